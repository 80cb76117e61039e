/*
 * Splits its width between two colors by a left-to-right weight ratio. init reads both colors from
 * the MyProgressView styleable attributes, and onSizeChanged records the size. onDraw fills the
 * right color across the whole view, then paints the left share over it.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;

/**
 * 按左右权重显示两种颜色的进度条
 */
public class MyProgressView extends View {
    Paint paint = new Paint();
    /**
     * The default 2:1 ratio gives the left color two thirds of the width.
     */
    float leftWeight = 2;
    float rightWeight = 1;
    int width, height, leftColor, rightColor;

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs,
                R.styleable.MyProgressView);
        // The colours fall back to blue and gray.
        leftColor = arr.getColor(R.styleable.MyProgressView_mpvLeftColor, Color.BLUE);
        rightColor = arr.getColor(R.styleable.MyProgressView_mpvRightColor, Color.GRAY);
        arr.recycle();
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MyProgressView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(rightColor);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(leftColor);
        // The left share is width * left / (left + right): width 300 with weights 2 and 1 gives
        // 200 px.
        canvas.drawRect(0, 0, width * leftWeight / (leftWeight + rightWeight), height, paint);
        super.onDraw(canvas);
    }

    public void setWeight(float leftWeight, float rightWeight) {
        this.leftWeight = leftWeight;
        this.rightWeight = rightWeight;
        // A sum that truncates to 0, such as 0.3 + 0.4 = 0.7, is replaced by equal weights, so the
        // bar shows half and half instead of dividing by a zero or near-zero sum.
        if ((int) (leftWeight + rightWeight) == 0) {
            this.leftWeight = 1;
            this.rightWeight = 1;
        }
        invalidate();
    }
}
