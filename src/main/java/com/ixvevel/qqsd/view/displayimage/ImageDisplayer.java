/*
 * Loads an image into an ImageView with Glide, using the source path or, when that is empty, the
 * thumbnail path. For local thumbnails it shows the thumbnail while the full image loads. The
 * single instance holds the application context, so Glide requests are tied to the application
 * rather than to a screen.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * 显示本地或网络图片: 有缩略图时先显示缩略图, 再换成原图
 */
public class ImageDisplayer {
    private static ImageDisplayer instance;
    private final Context mContext;

    private ImageDisplayer(Context context) {
        // Keeping only the application context means the shared instance holds no Activity; the
        // context from the first call is the one kept.
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayer(context);
        }
        return instance;
    }

    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
        displayBmp(imageView, thumbPath, sourcePath, true);
    }

    /**
     * @param showThumb 为 true 时先显示缩略图
     */
    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, boolean showThumb) {
        String path = TextUtils.isEmpty(sourcePath) ? thumbPath : sourcePath;
        if (TextUtils.isEmpty(path)) {
            // With neither path set, the view is cleared, so a reused view shows no stale image.
            imageView.setImageDrawable(null);
            return;
        }
        RequestManager manager = Glide.with(mContext);
        DrawableRequestBuilder<?> request = load(manager, path);
        // The thumbnail request is added only when asked for, when it differs from the main path
        // and when it exists as a local file; remote thumbnails are never used.
        if (showThumb && !TextUtils.isEmpty(thumbPath) && !thumbPath.equals(path) && new File(thumbPath).exists()) {
            request = request.thumbnail(load(manager, thumbPath));
        }
        request.into(imageView);
    }

    private static DrawableRequestBuilder<?> load(RequestManager manager, String path) {
        // http and https paths load as URLs; anything else is treated as a local file path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return manager.load(path);
        }
        return manager.load(new File(path));
    }
}
