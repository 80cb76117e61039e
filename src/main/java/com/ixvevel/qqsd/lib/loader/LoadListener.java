/*
 * Gives both callbacks empty bodies, so a subclass overrides only the outcome it needs. Each
 * callback receives the uri and the view the load was made for.
 */
package com.ixvevel.qqsd.lib.loader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载监听，按需重写
 */
public abstract class LoadListener {

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    public void onLoadingFailed(String imageUri, View view) {
    }
}
