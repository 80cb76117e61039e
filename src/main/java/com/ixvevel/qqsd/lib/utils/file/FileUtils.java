/*
 * Static helpers for UTF-8 text files and for deleting and creating paths. Reading and writing
 * return null or false on I/O failure after printing the stack trace, and each stream is closed
 * through QuietlyClose in a finally block.
 */
package com.ixvevel.qqsd.lib.utils.file;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写、删除
 */
public class FileUtils {

    /**
     * 读 dir 下 fileName 的全部文字（UTF-8），不存在或失败为 null
     */
    public static String readFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding only after all bytes are collected keeps multi-byte characters that
            // straddle 4096-byte chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            QuietlyClose(in);
        }
    }

    /**
     * 把 content 写入 dir 下的 fileName（覆盖，目录不存在时创建），content 为 null 时删除该文件
     */
    public static boolean writeFile(String dir, String fileName, String content) {
        // The directory is created before any write or delete.
        File file = new File(createDirectoryFile(dir), fileName);
        if (content == null) {
            // A file that is already absent counts as a successful delete.
            return !file.exists() || file.delete();
        }
        OutputStream out = null;
        try {
            // Opening the stream truncates an existing file, so the write replaces its content.
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            QuietlyClose(out);
        }
    }

    /**
     * 删除文件；是目录时连同其中内容一起删除
     */
    public static void removeFile(String path) {
        if (path == null) return;
        removeFile(new File(path));
    }

    private static void removeFile(File file) {
        // listFiles is null for plain files, which ends the recursion; children go first because a
        // non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFile(child);
            }
        }
        // Delete failures are not reported.
        file.delete();
    }

    /**
     * 目录不存在时创建（含上级目录）
     */
    public static File createDirectoryFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void QuietlyClose(Closeable closeable) {
        if (closeable == null) return;
        // Close errors are swallowed so cleanup in a finally block never throws.
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
