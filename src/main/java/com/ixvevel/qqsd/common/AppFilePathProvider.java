/*
 * Builds absolute paths for the app's named subfolders under one root, which is resolved again on
 * each call.
 */
package com.ixvevel.qqsd.common;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件目录：都在应用自己的外部文件目录下（不可用时用内部目录）。
 * 只给路径，不创建目录（表情目录是否存在表示是否已下载），使用方自己创建
 */
public class AppFilePathProvider {

    private static String getRootPath() {
        Context context = App.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so paths then fall
        // back to internal storage. The same name can therefore resolve to different folders
        // between calls.
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }

    private static String getPath(String name) {
        // For example, the name "cache" gives <root>/cache.
        return new File(getRootPath(), name).getAbsolutePath();
    }

    /**
     * 缓存（图片、拍照、裁剪等）
     */
    public static String getAppCachePath() {
        return getPath("cache");
    }

    /**
     * 自定义表情
     */
    public static String getAppCustomFacePath() {
        return getPath("face");
    }

    /**
     * 保存的图片
     */
    public static String getAppPicturePath() {
        return getPath("picture");
    }

    /**
     * 需要长期保存的数据（FileCache）
     */
    public static String getAppSaveDataPath() {
        return getPath("savedata");
    }

    /**
     * 下载的安装包
     */
    public static String getAppUpdatePath() {
        return getPath("update");
    }
}
