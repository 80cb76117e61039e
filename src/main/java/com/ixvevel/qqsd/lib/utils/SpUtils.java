/*
 * Static SharedPreferences helpers keyed by file name and key. Each call opens the private
 * preferences file of that name from the context returned by App.getContext().
 */
package com.ixvevel.qqsd.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevel.qqsd.common.App;

/**
 * SharedPreferences 读写：每个值按 文件名 + 键 保存
 */
public class SpUtils {

    private static SharedPreferences sp(String fileName) {
        return App.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(String fileName, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp(fileName).edit().putString(key, value).apply();
    }

    public static String getString(String fileName, String key, String defValue) {
        return sp(fileName).getString(key, defValue);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        sp(fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return sp(fileName).getBoolean(key, defValue);
    }

    public static void putLong(String fileName, String key, long value) {
        sp(fileName).edit().putLong(key, value).apply();
    }

    /**
     * 没有保存过为 0
     */
    public static long getLong(String fileName, String key) {
        // A stored 0 and an absent key read the same.
        return sp(fileName).getLong(key, 0);
    }
}
