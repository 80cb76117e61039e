/*
 * Implements BaseCache by handing each get and put to ShareCacheUtil, together with the
 * application context from App.
 */
package com.ixvevel.qqsd.lib.cache;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

public class SPCache implements BaseCache {
    @Override
    public String getString(String key) {
        return ShareCacheUtil.getString(App.getContext(), key);
    }

    @Override
    public void putString(String key, String val) {
        ShareCacheUtil.putString(App.getContext(), key, val);
    }
}
