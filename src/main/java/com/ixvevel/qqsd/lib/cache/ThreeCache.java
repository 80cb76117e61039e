/*
 * Layers two caches: a write goes to both, and a read returns the first non-empty value it finds.
 */
package com.ixvevel.qqsd.lib.cache;

import android.text.TextUtils;

public class ThreeCache implements BaseCache {

    /**
     * The order matters: SPCache is read first, and FileCache is read only when SPCache returns
     * null or "".
     */
    BaseCache[] caches = new BaseCache[]{new SPCache(), new FileCache()};


    @Override
    public String getString(String key) {
        String val;
        for (BaseCache cache : caches) {
            val = cache.getString(key);
            if (!TextUtils.isEmpty(val)) {
                return val;
            }
        }
        // Reached only when every cache returns null or an empty string.
        return null;
    }

    @Override
    public void putString(String key, String val) {
        for (BaseCache cache : caches) {
            cache.putString(key, val);
        }
    }
}
