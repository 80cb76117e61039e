// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Lines through the entries of each data set, x index spread over the width; optional circles
 * at the points and a smoothed (cubic) path.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSlotCenter(int i, RectF rect) {
        int count = getXSlotCount();
        return count <= 1 ? rect.centerX() : rect.left + rect.width() * i / (count - 1);
    }

    /**
     * Pixel position of an entry (for drawing and for tests).
     */
    public PointF getPosition(Entry e) {
        RectF rect = mViewPortHandler.getContentRect();
        return new PointF(xSlotCenter(e.getXIndex(), rect), yToPixel(e.getVal(), rect));
    }

    /**
     * Draws no value texts, no fill under the line and no highlight, unlike MPAndroidChart.
     */
    @Override
    protected void drawValues(Canvas canvas, RectF rect) {
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) continue;
            Path path = new Path();
            PointF prev = null;
            for (Entry e : entries) {
                PointF p = getPosition(e);
                if (prev == null) {
                    path.moveTo(p.x, p.y);
                } else if (set.isDrawCubicEnabled()) {
                    float cx = (prev.x + p.x) / 2;
                    path.cubicTo(cx, prev.y, cx, p.y, p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
                prev = p;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            if (set.isDrawCirclesEnabled()) {
                for (Entry e : entries) {
                    PointF p = getPosition(e);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(p.x, p.y, set.getCircleSize() * mDensity, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(p.x, p.y, set.getCircleSize() * mDensity / 2, mPaint);
                    }
                }
            }
        }
    }
}
