// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/**
 * Charts with an x axis of labelled slots and a y axis of values. Maps an entry (x index, value)
 * into the content rectangle and draws the x labels and axis line.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDrawGridBackground = true;
    protected boolean mDrawBorders = false;
    /**
     * The border flag and these touch flags are only stored. This stub draws no border and handles
     * no gestures, unlike MPAndroidChart, which drags, zooms and highlights by them.
     */
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDoubleTapToZoom = true;
    protected boolean mDragEnabled = true;
    protected boolean mHighlightPerDrag = true;
    protected boolean mHighlightIndicator = true;
    protected final Paint mGridBackgroundPaint = new Paint();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(0xFFF0F0F0);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicator = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        setCustomOffsets(left, top, right, bottom);
        invalidate();
    }

    /**
     * Lowest value on the y axis: 0 when the axis starts at zero and no value is negative.
     */
    public float getYChartMin() {
        // Only the left axis sets the range, with no margin above or below the data, unlike
        // MPAndroidChart, whose y axes add a top and bottom space by default.
        float min = mData.getYMin();
        return mAxisLeft.isStartAtZeroEnabled() ? Math.min(0, min) : min;
    }

    public float getYChartMax() {
        float max = Float.isNaN(mAxisLeft.getAxisMaxValue()) ? mData.getYMax() : mAxisLeft.getAxisMaxValue();
        float min = getYChartMin();
        return max <= min ? min + 1 : max;
    }

    /**
     * Number of x slots: the x labels, or the largest x index + 1.
     */
    protected int getXSlotCount() {
        return Math.max(1, mData.getXValCount());
    }

    protected float yToPixel(float value, RectF rect) {
        float min = getYChartMin(), max = getYChartMax();
        return rect.bottom - (value - min) / (max - min) * rect.height();
    }

    /**
     * Draws no y axes, grid lines or value texts, unlike MPAndroidChart, which draws them by the
     * axis and data set settings.
     */
    @Override
    protected void drawData(Canvas canvas) {
        RectF rect = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(rect, mGridBackgroundPaint);
        }
        drawValues(canvas, rect);
        drawXAxis(canvas, rect);
    }

    protected abstract void drawValues(Canvas canvas, RectF rect);

    /**
     * x coordinate of the centre of slot i
     */
    protected abstract float xSlotCenter(int i, RectF rect);

    private void drawXAxis(Canvas canvas, RectF rect) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // BOTH_SIDED draws the x axis only at the bottom, and the INSIDE positions draw it outside
        // the content rectangle, unlike MPAndroidChart, which draws both sides or inside.
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        float lineY = bottom ? rect.bottom : rect.top;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(rect.left, lineY, rect.right, lineY, mPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mXAxis.getTextColor());
        paint.setTextSize(mXAxis.getTextSize() * mDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        List<String> labels = mData.getXVals();
        float y = bottom ? rect.bottom + paint.getTextSize() + 2 * mDensity : rect.top - 2 * mDensity;
        for (int i = 0; i < labels.size(); i += mXAxis.getLabelsToSkip() + 1) {
            String label = labels.get(i);
            if (label != null && label.length() > 0) {
                canvas.drawText(label, xSlotCenter(i, rect), y, paint);
            }
        }
    }
}
