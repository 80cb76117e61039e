/*
 * Clips the image drawing to a rounded rectangle that matches the view bounds. The corner radius
 * starts at 6dp and setRadius changes it in pixels.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片(默认 6dp 圆角)
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels, so a display density of 3.0 gives 18px.
        mRadius = 6 * getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so size changes and new radii take effect without
        // extra bookkeeping.
        mPath.reset();
        mPath.addRoundRect(0, 0, getWidth(), getHeight(), mRadius, mRadius, Path.Direction.CW);
        // Restoring to the saved count removes the clip afterwards, so it does not affect later
        // drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
