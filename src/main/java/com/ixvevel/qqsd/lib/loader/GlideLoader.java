/*
 * Overrides cache clearing so that both the disk cache and the memory cache are cleared through
 * Glide's singleton, which is obtained from the application context.
 */
package com.ixvevel.qqsd.lib.loader;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 基于 Glide 的加载器，清缓存走 Glide。
 */
public class GlideLoader extends UniversalLoader {

    @Override
    public void clearDiskCache(final Context mContext) {
        // 磁盘缓存只能在后台线程清
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a new thread and returns before the disk cache is actually
                // cleared.
                Glide.get(mContext.getApplicationContext()).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void clearMemoryCache(Context mContext) {
        // Runs on the calling thread, and Glide requires clearMemory to be called on the main
        // thread.
        Glide.get(mContext.getApplicationContext()).clearMemory();
    }
}
