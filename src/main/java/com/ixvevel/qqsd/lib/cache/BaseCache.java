/*
 * Key-value contract for reading and writing strings.
 */
package com.ixvevel.qqsd.lib.cache;

/**
 * 按键存取字符串的缓存
 */
public interface BaseCache {
    String getString(String key);

    void putString(String key, String val);
}
