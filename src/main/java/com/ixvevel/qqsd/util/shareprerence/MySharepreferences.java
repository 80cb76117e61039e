/*
 * Reads and writes single values in private SharedPreferences files chosen by name, opening the
 * file on each call. Every write uses commit, so it runs synchronously and reports whether the
 * value was saved.
 */
package com.ixvevel.qqsd.util.shareprerence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写, 每个值按 文件名 + 键 保存
 */
public class MySharepreferences {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String fileName, String key, String value) {
        // commit blocks the calling thread until the disk write ends, and returns false if the
        // write fails.
        return sp(context, fileName).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String fileName, String key) {
        // A missing key gives null.
        return getString(context, fileName, key, null);
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return sp(context, fileName).getString(key, defValue);
    }

    public static boolean putBoolean(Context context, String fileName, String key, boolean value) {
        return sp(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String fileName, String key) {
        // A missing key gives false.
        return getBoolean(context, fileName, key, false);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException.
     */
    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return sp(context, fileName).getBoolean(key, defValue);
    }

    public static boolean putInt(Context context, String fileName, String key, int value) {
        return sp(context, fileName).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String fileName, String key, int defValue) {
        return sp(context, fileName).getInt(key, defValue);
    }

    public static boolean putLong(Context context, String fileName, String key, long value) {
        return sp(context, fileName).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String fileName, String key) {
        // A missing key gives 0.
        return getLong(context, fileName, key, 0L);
    }

    public static long getLong(Context context, String fileName, String key, long defValue) {
        return sp(context, fileName).getLong(key, defValue);
    }
}
