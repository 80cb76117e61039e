// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Bars: each x slot holds one bar per data set, side by side, from the zero line to the value.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected int getXSlotCount() {
        int max = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getYVals()) max = Math.max(max, e.getXIndex() + 1);
        }
        return Math.max(Math.max(1, mData.getXValCount()), max);
    }

    @Override
    protected float xSlotCenter(int i, RectF rect) {
        float slot = rect.width() / getXSlotCount();
        return rect.left + slot * (i + 0.5f);
    }

    /**
     * Rectangle of one bar (for drawing and for tests).
     */
    public RectF getBarBounds(int dataSetIndex, BarEntry e) {
        RectF rect = mViewPortHandler.getContentRect();
        int sets = Math.max(1, mData.getDataSetCount());
        float slot = rect.width() / getXSlotCount();
        BarDataSet set = mData.getDataSetByIndex(dataSetIndex);
        // The bars of one slot share its whole width and BarData's group space is never read,
        // unlike MPAndroidChart, which leaves that space between groups of several data sets.
        float barWidth = slot / sets;
        float space = barWidth * set.getBarSpace() / 2f;
        float left = rect.left + slot * e.getXIndex() + barWidth * dataSetIndex + space;
        float zero = yToPixel(Math.max(0, getYChartMin()), rect);
        float top = yToPixel(e.getVal(), rect);
        return new RectF(left, Math.min(top, zero), left + barWidth - space * 2, Math.max(top, zero));
    }

    /**
     * Draws no value texts or highlights over the bars, unlike MPAndroidChart.
     */
    @Override
    protected void drawValues(Canvas canvas, RectF rect) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getYVals().get(i);
                RectF bar = getBarBounds(s, e);
                if (mDrawBarShadow) {
                    mPaint.setColor(0x33000000);
                    canvas.drawRect(bar.left, rect.top, bar.right, rect.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mPaint);
            }
        }
    }
}
