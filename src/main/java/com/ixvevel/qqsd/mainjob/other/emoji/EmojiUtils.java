/*
 * Asks the server, with request code "10048", whether emoji are enabled and which pack version is
 * current. It then downloads and unpacks the pack zip into the app's custom face folder and
 * records the result in EmojiManager. When the server turns emoji off, the folder is removed and
 * the manager is reset through fail(). Otherwise a download starts only if none is running, and
 * only if the folder is missing or the server version is higher. After unzipping, each .gif is
 * renamed to the MD5 of its name, and the name without ".gif" is registered with the manager.
 * Every failure path ends in fail().
 */
package com.ixvevel.qqsd.mainjob.other.emoji;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.download.DownListener;
import com.ixvevel.qqsd.lib.net.download.DownUtil;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.FileUtil;
import com.ixvevel.qqsd.util.ohter.MD5;

import java.io.File;
import java.io.FileFilter;

/**
 * @Description: Emoji配置
 */

public class EmojiUtils {
    private static final String TAG = "EmojiDownloadThread";

    public static void startDownload() {
        NetBuilder.create().start("10048", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netResult) throws Exception {
                EmojiManager manager = EmojiManager.get();
                LogUitls.print(TAG, manager);
                ParseItem parseResult = JSON.parseObject(netResult.data, ParseItem.class);
                // Stored before the check so the manager's isOpen() reflects the server's answer
                // in both branches.
                manager.isOpen = parseResult.isopen;
                if (!manager.isOpen()) {
                    FileUtils.removeFile(AppFilePathProvider.getAppCustomFacePath());
                    manager.fail();
                } else {
                    LogUitls.print(TAG,
                            manager.version + " " + parseResult.version + " " + manager.isDowning + " exist " + new File(
                                    AppFilePathProvider.getAppCustomFacePath()).exists());
                    // isDowning guards against a second request starting a parallel download while
                    // one is still running.
                    if (!manager.isDowning) {
                        if (!new File(AppFilePathProvider.getAppCustomFacePath()).exists() || //没有
                                manager.version < parseResult.version) {//有新版本
                            manager.isDowning = true;
                            // The new version is recorded before the download finishes; if it then
                            // fails, fail() resets it to 0 so the next request retries.
                            manager.version = parseResult.version;
                            startDownloadImpl(parseResult.url);
                        }
                    }

                }
            }
        });
    }

    private static void startDownloadImpl(final String url) {
        final EmojiManager manager = EmojiManager.get();
        try {
            LogUitls.print(TAG, url + " startDownloadImpl url");
            // Takes the text between the last "/" and ".zip", e.g. ".../emoji/pack.zip" gives
            // "pack". A URL without ".zip" makes indexOf return -1, substring throws, and the
            // outer catch calls fail().
            final String filename = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".zip"));
            LogUitls.print(TAG, filename + " filename");


            //先下载 再解压
            DownUtil downUtil = new DownUtil();
            downUtil.setDownUrl(url).setDownName(filename + ".zip").setDownPath(AppFilePathProvider.getAppCustomFacePath());
            downUtil.downFile(new DownListener() {
                @Override
                public void downStart() {
                    LogUitls.print(TAG, "downStart");
                }
                @Override
                public void downProgress(int progress, long speed) {
                    LogUitls.print(TAG, "progress" + progress + " SPEED "+speed);
                }
                @Override
                public void downSuccess(String savePath) {
                    // savePath is the zip's full path; its parent is the custom face folder, and
                    // the pack is unpacked into a subfolder named after the zip.
                    savePath = new File(savePath).getParent();
                    String dirPath = savePath + File.separator + filename;
                    manager.dirPath = dirPath;
                    LogUitls.print(TAG, "dirPath" + manager.dirPath);
                    try {
                        //直接替换解压  dirPath是否存在并不清楚
                        FileUtil.unZipFiles(new File(savePath, filename + ".zip"), dirPath);
                        //解压成功就进行 转换一波
                        File[] list = getFile(new File(dirPath));
                        if (list == null) {
                            throw new Exception("files is null");
                        } else {
                            // Cleared only after the listing succeeds, so entries from an earlier
                            // pack remain until a new listing replaces them.
                            manager.clearAll();
                            //把所有文件转换在放到集合里面 所有资源文件都转换一次
                            for (File childFile : list) {
                                String fileName0 = childFile.getName();
                                String fileName = MD5.encrypt(fileName0);
                                // Each file is renamed to the MD5 of its original name, and that
                                // hashed name is what the manager stores and getPath later joins
                                // to dirPath.
                                new File(dirPath, fileName0).renameTo(new File(dirPath, fileName));
                                //去掉gif
                                fileName0 = fileName0.replace(".gif", "");
                                LogUitls.print(TAG, fileName0 + " key " + fileName + " fileName");
                                manager.put(fileName0, fileName);
                            }
                        }
                        // The zip is deleted only after every file is registered; on an exception
                        // it is left in place and fail() runs.
                        new File(savePath, filename + ".zip").delete();
                        manager.success();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUitls.print(TAG, "下载解压出现异常" + e);
                        manager.fail();
                    }
                }
                @Override
                public void downFailed(String msg) {
                    LogUitls.print(TAG, "downFailed" + msg);
                    manager.fail();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            manager.fail();
        }
    }


    /**
     * 列出目录下的gif文件
     */
    public static File[] getFile(File filePath) {
        return filePath.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile() && pathname.getName().toLowerCase().endsWith(".gif");
            }
        });
    }
    /**
     * Target type for fastjson parsing of the response data; the field names must match the JSON
     * keys.
     */
    public static class ParseItem {
        public int version;
        public String url;
        public int isopen;//是否显示表情 1显示
    }


}
