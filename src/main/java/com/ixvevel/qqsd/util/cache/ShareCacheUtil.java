/*
 * Reads and writes typed values in one SharedPreferences file named DEFAULT_FILE_NAME, through
 * MySharepreferences. The put methods turn the key into a string first; the get methods pass it
 * through as given.
 */
package com.ixvevel.qqsd.util.cache;

import android.content.Context;

import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

/**
 * 缓存在SharedPreferences中
 */
public class ShareCacheUtil {
    public static final String DEFAULT_FILE_NAME = "cache";

    public static void putString(Context context, String key, String value) {
        // Concatenating with "" turns a null key or value into the text "null". Storing null and
        // then reading it back therefore gives "null", not null.
        key = key + "";
        value = value + "";
        MySharepreferences.putString(context, DEFAULT_FILE_NAME, key, value);
    }


    /**
     * Returns null when the key is absent; getString2 returns "" in that case instead.
     */
    public static String getString(Context context,String key){
        return MySharepreferences.getString(context, DEFAULT_FILE_NAME, key, null);
    }


    /**
     * 获得某key对应的字符串。
     *
     * @param context  上下文。
     * @param key_name 缓存的key。
     * @return 缓存的字符串，不存在时返回空字符串。
     */
    public static String getString2(Context context, String key_name) {
        return MySharepreferences.getString(context, DEFAULT_FILE_NAME, key_name, "");
    }

    public static void putBoolean(Context context, String key, boolean e) {
        key = key + "";
        MySharepreferences.putBoolean(context, DEFAULT_FILE_NAME, key, e);
    }

    public static Boolean getBoolean(Context context, String key, boolean e) {
        return MySharepreferences.getBoolean(context, DEFAULT_FILE_NAME, key, e);
    }

    public static int getInt(Context context, String key, int defaultvalue) {
        return MySharepreferences.getInt(context, DEFAULT_FILE_NAME, key, defaultvalue);
    }

    public static void putInt(Context context, String key, int value) {
        key = key + "";
        MySharepreferences.putInt(context, DEFAULT_FILE_NAME, key, value);
    }


    /**
     * The int default is widened to long before the lookup.
     */
    public static long getLong(Context context, String key, int defaultvalue) {
        return MySharepreferences.getLong(context, DEFAULT_FILE_NAME, key, defaultvalue);
    }

    public static void putLong(Context context, String key, long value) {
        key = key + "";
        MySharepreferences.putLong(context, DEFAULT_FILE_NAME, key, value);
    }
}
