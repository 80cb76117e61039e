// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of the charts: holds the data, the legend and the content rectangle, and draws the
 * "no data" text when there is nothing to draw. Animations are not played (drawn at once).
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    /**
     * The description and the no-data description are only stored. Nothing here draws them, unlike
     * MPAndroidChart, which draws the description in a corner and the no-data description under
     * the no-data text.
     */
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected String mNoDataTextDescription;
    protected boolean mTouchEnabled = true;
    /**
     * The legend is held but never drawn in this stub, unlike MPAndroidChart, which draws it while
     * it is enabled.
     */
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mDensity;
    private boolean mCustomOffsets = false;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * mDensity);
    }

    public void setData(T data) {
        mData = data;
        calculateOffsets();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    public void notifyDataSetChanged() {
        calculateOffsets();
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void animateX(int durationMillis) {
        // Plays no animation and ignores the duration, unlike MPAndroidChart, which animates over
        // the given time. All three animate methods only redraw at once.
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected void setCustomOffsets(float left, float top, float right, float bottom) {
        mCustomOffsets = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    /**
     * Default offsets leave room for the x labels.
     */
    protected void calculateOffsets() {
        if (!mCustomOffsets) {
            float pad = 10 * mDensity;
            mViewPortHandler.restrainViewPort(pad, pad, pad, pad + 12 * mDensity);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calculateOffsets();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (50 * mDensity);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);
}
