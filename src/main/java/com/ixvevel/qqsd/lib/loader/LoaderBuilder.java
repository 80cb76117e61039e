/*
 * Collects image-load settings through chained calls and hands a single request to Glide. get
 * creates the builder, and the setters change placeholder and error drawables, the shape and gray
 * flags, the listener and an optional local file. loadImage then expands a relative url with
 * LoaderTools.getImageUrl and builds a bitmap request with the chosen transformations. An empty
 * url or a missing file never reaches Glide: the error drawable is shown and the listener is told
 * of the failure at once. Listeners always receive the url as the caller passed it, not the
 * expanded one.
 */
package com.ixvevel.qqsd.lib.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvevel.qqsd.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载构造类，交给 Glide 加载。
 * 例：LoaderBuilder.get(context).asPerson().asCircle().loadImage(imageView, url)
 * 相对路径自动补全图片服务器前缀。
 */
public class LoaderBuilder {
    private Context mContext;
    /**
     * Both drawables default to the big image until asPerson, setLoadingId or setErrorId changes
     * them.
     */
    private int loadingId = R.drawable.default_big;
    private int errorId = R.drawable.default_big;
    private boolean isCircle;
    private boolean isRoundRect;
    private boolean isGray;
    private LoadListener listener;
    /**
     * Set only by asFile and read only by loadImage(ImageView).
     */
    private File file;

    private LoaderBuilder(Context context) {
        mContext = context;
    }

    /**
     * @param context 为 null 时用 ImageView 的 context
     */
    public static LoaderBuilder get(Context context) {
        // Each call returns a new builder, so settings made for one load do not carry over to the
        // next.
        return new LoaderBuilder(context);
    }

    /**
     * 头像：默认头像占位
     */
    public LoaderBuilder asPerson() {
        loadingId = R.drawable.default_person;
        errorId = R.drawable.default_person;
        return this;
    }

    /**
     * 大图：默认大图占位
     */
    public LoaderBuilder asBig() {
        loadingId = R.drawable.default_big;
        errorId = R.drawable.default_big;
        return this;
    }

    public LoaderBuilder asCircle() {
        isCircle = true;
        return this;
    }

    public LoaderBuilder asRoundRect() {
        isRoundRect = true;
        return this;
    }

    /**
     * 加载本地文件，之后调用 loadImage(ImageView)
     */
    public LoaderBuilder asFile(String path) {
        file = new File(path);
        return this;
    }

    public LoaderBuilder setLoadingId(int loadingId) {
        this.loadingId = loadingId;
        return this;
    }

    public LoaderBuilder setErrorId(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public LoaderBuilder setGray(boolean gray) {
        isGray = gray;
        return this;
    }

    public LoaderBuilder setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadImage(ImageView imageView) {
        // Without asFile, file is null, and load shows the error drawable and reports a failure
        // with a null uri.
        load(imageView, file, file == null ? null : file.getPath());
    }

    public void loadImage(ImageView imageView, String url) {
        // Null or empty urls skip Glide; the original value is still passed on as the uri.
        if (TextUtils.isEmpty(url)) {
            load(imageView, null, url);
            return;
        }
        // Any url starting with "http", including "https", is used as is; anything else goes to
        // LoaderTools.getImageUrl. The expanded url becomes the model, and the caller's url stays
        // as the uri.
        String realUrl = url.startsWith("http") ? url : LoaderTools.getImageUrl(url);
        load(imageView, realUrl, url);
    }

    private void load(final ImageView imageView, Object model, final String uri) {
        // Falls back to the view's own context when get was given null.
        Context context = mContext != null ? mContext : imageView.getContext();
        if (model == null) {
            // Cancels any earlier Glide request on this view, so a late result cannot replace the
            // error drawable.
            Glide.clear(imageView);
            imageView.setImageResource(errorId);
            if (listener != null) listener.onLoadingFailed(uri, imageView);
            return;
        }
        // asBitmap decodes a single static bitmap, which the transformations below work on.
        BitmapRequestBuilder<Object, Bitmap> request = Glide.with(context).load(model).asBitmap()
                .placeholder(loadingId)
                .error(errorId);
        List<BitmapTransformation> transformations = new ArrayList<>();
        // Transformations apply in list order, so a gray image is converted before it is cropped
        // to a shape.
        if (isGray) transformations.add(new GrayTransformation(context));
        // Circle and rounded rectangle exclude each other, and the circle wins when both are set.
        if (isCircle) transformations.add(new CircleTransformation(context));
        else if (isRoundRect) transformations.add(new RoundRectTransformation(context));
        if (!transformations.isEmpty()) {
            request = request.transform(transformations.toArray(new BitmapTransformation[0]));
        }
        if (listener != null) {
            final LoadListener l = listener;
            request = request.listener(new RequestListener<Object, Bitmap>() {
                @Override
                public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    l.onLoadingFailed(uri, imageView);
                    // Returning false leaves Glide to set the error drawable or the bitmap on the
                    // view, while the listener is only notified.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    l.onLoadingComplete(uri, imageView, resource);
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    static class GrayTransformation extends BitmapTransformation {
        GrayTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Delegates to Loaders.getGrayBitmap, and the bitmap pool is not used.
            return Loaders.getGrayBitmap(toTransform);
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so gray and non-gray results for the same url
            // are cached apart.
            return "LoaderBuilder.Gray";
        }
    }

    static class CircleTransformation extends BitmapTransformation {
        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Center-crops to a square: a 200×100 source gives a size of 100, with x = 50 and y =
            // 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Draws a circle centered in the square with a radius of half its side, for example
            // (50, 50) with r 50. The corners stay transparent because the new ARGB_8888 bitmap
            // starts out transparent.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "LoaderBuilder.Circle";
        }
    }

    static class RoundRectTransformation extends BitmapTransformation {
        private final float radius;

        RoundRectTransformation(Context context) {
            super(context);
            // Converts 6dp to pixels, so at density 2.0 the corner radius is 12px.
            radius = 6 * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The output keeps the source size; outWidth and outHeight are ignored.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "LoaderBuilder.RoundRect";
        }
    }
}
