/*
 * Keeps string settings in a properties file in the app's files directory and extracts zip
 * archives into a folder. Settings are not cached: every read loads the file again, and every
 * write loads it, changes one key and stores the whole set back. Both settings methods are
 * synchronized on the class, so they do not interleave within the process.
 */
package com.ixvevel.qqsd.util.ohter;

import com.ixvevel.qqsd.common.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具: 设置项保存在应用目录的 properties 文件; 解压 zip
 */
public class FileUtil {
    private static final String SETTING_FILE = "system_setting.properties";

    private static File settingFile() {
        return new File(App.getContext().getFilesDir(), SETTING_FILE);
    }

    private static Properties loadSettings() {
        Properties p = new Properties();
        File f = settingFile();
        // A missing file gives an empty set, so every lookup returns null.
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return p;
    }

    public static synchronized String getSystemSetting(String key) {
        return loadSettings().getProperty(key);
    }

    public static synchronized void setSystemSetting(String key, String val) {
        Properties p = loadSettings();
        // A null value deletes the key instead of storing it.
        if (val == null) {
            p.remove(key);
        } else {
            p.setProperty(key, val);
        }
        try (OutputStream out = new FileOutputStream(settingFile())) {
            p.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把 zipFile 解压到 descDir, 同名文件直接覆盖
     */
    public static void unZipFiles(File zipFile, String descDir) throws IOException {
        File dir = new File(descDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator makes the prefix test exact: a target of /a/out does not accept
        // /a/out2/x, and an entry that resolves to the target folder itself also fails the test.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // 拒绝跳出目标目录的条目
                if (!out.getCanonicalPath().startsWith(root)) {
                    // Such entries are skipped without an error, and extraction carries on with
                    // the next one.
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive need not list directory
                // entries before the files inside them.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // read returns -1 at the end of the current entry, which ends this copy; the
                    // same buffer serves every entry.
                    while ((len = zis.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                }
            }
        }
    }
}
