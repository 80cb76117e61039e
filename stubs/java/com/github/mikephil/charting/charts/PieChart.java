// Stand-in for MPAndroidChart (com.github.mikephil.charting, com.github.PhilJay:MPAndroidChart 2.x API), not served by the registry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Slices in proportion to the entries' values, starting at the rotation angle, with an
 * optional hole in the middle.
 */
public class PieChart extends Chart<PieData> {
    private boolean mHoleTransparent = false;
    private float mHoleRadiusPercent = 50f;
    /**
     * The centre text, rotation and percent-value flags are only stored. Nothing draws slice
     * values, labels or centre text, and no touch rotates the chart, unlike MPAndroidChart.
     */
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolePaint.setColor(0xFFFFFFFF);
    }

    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Sweep angle of each entry of the data set, in degrees (for drawing and for tests).
     */
    public float[] getDrawAngles() {
        PieDataSet set = mData.getDataSet();
        float sum = set.getYValueSum();
        float[] angles = new float[set.getEntryCount()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum == 0 ? 0 : Math.abs(set.getYVals().get(i).getVal()) / sum * 360f;
        }
        return angles;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2 * mDensity;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] angles = getDrawAngles();
        float angle = mRotationAngle;
        boolean punch = mDrawHole && mHoleTransparent;
        int save = punch ? canvas.saveLayer(oval, null) : -1;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i];
            if (sweep > 0) {
                float space = Math.min(set.getSliceSpace(), sweep / 2);
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + space / 2, sweep - space, true, mPaint);
            }
            angle += sweep;
        }
        // Draws no translucent ring around the hole, unlike MPAndroidChart, which draws one by
        // default.
        if (mDrawHole) {
            float hole = radius * mHoleRadiusPercent / 100f;
            if (punch) {
                // clear the centre of the slices' layer so the background shows through
                Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
                clear.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
                canvas.drawCircle(cx, cy, hole, clear);
                canvas.restoreToCount(save);
            } else {
                canvas.drawCircle(cx, cy, hole, mHolePaint);
            }
        }
    }
}
