/*
 * A TextView drawn as a filled circle behind its text, used as a count badge. Measuring forces a
 * square, and drawing paints the circle before the text so the digits stay on top.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 圆形底色的数字角标(未读数)
 */
public class CircleView extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#DD4A4A"));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setCircleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the larger side so the circle is never clipped: text measured at 30x20 becomes
        // 30x30.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side in case the parent still lays the view out non-square, keeping the
        // circle inside the bounds.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
        // The superclass draws the text after the circle, so the text lands on top of it.
        super.onDraw(canvas);
    }
}
