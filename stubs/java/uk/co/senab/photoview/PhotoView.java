// Stand-in for PhotoView (uk.co.senab.photoview, com.github.chrisbanes:PhotoView), not served by the registry.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that zooms (see PhotoViewAttacher).
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Unlike the library's PhotoView, this stub does not override onDetachedFromWindow, so nothing
     * here tells the attacher to clean up when the view is detached.
     */
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // long press comes from the attacher's gesture detector, which owns the touch events
        if (mAttacher != null) {
            mAttacher.setOnLongClickListener(l);
        }
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    public void setScale(float scale) {
        mAttacher.setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public PhotoViewAttacher getAttacher() {
        return mAttacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
