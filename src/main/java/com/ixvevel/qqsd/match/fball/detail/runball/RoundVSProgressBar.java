/*
 * Draws a ring split into two coloured arcs that start at the top and run clockwise, showing one
 * side's share of two weights. `progress` is kept on a 0–90 scale: `setLeftRightWeight` turns the
 * right side's share into that scale, and `onDraw` maps it to degrees. `onSizeChanged` builds
 * `rectF` from the view size, so it must run before `onDraw` paints. Two thin white marks show
 * where the arcs start and where they meet.
 */
package com.ixvevel.qqsd.match.fball.detail.runball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.lib.utils.DensityUtils;

public class RoundVSProgressBar extends View {
    private int progress = 45;
    private RectF rectF;
    private float radiusWidth = 50f;
    private float progressWidth = 1;
    private Paint paint;
    private int progressBColor = 0xFF000000;
    private int progressColor;
    private int textColor;

    public RoundVSProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public RoundVSProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundVSProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        progressColor = 0xFFDD4A4A;
        progressBColor = 0xFF000000;
        progressWidth = DensityUtils.getDimenPx(11);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Half the stroke width is inset on every side so the stroke stays inside the view. For
        // w=200, h=100 and a stroke of 22: inset 11, radius (100-22)/2=39, rect 11..89.
        int maxWidth = (int) (progressWidth / 2);
        radiusWidth = (Math.min(w, h) - maxWidth * 2) / 2;
        rectF = new RectF(maxWidth, maxWidth, radiusWidth * 2 + maxWidth, radiusWidth * 2 + maxWidth);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        if (width == 0) {
            return;
        }
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressWidth);
        // Integer maths maps 0–90 to 0–360 degrees, e.g. progress 45 gives 180 and progress 30
        // gives 120.
        float angle = progress * 360 / 90;
        canvas.drawArc(rectF, -90, angle, false, paint);
        paint.setColor(progressBColor);
        canvas.drawArc(rectF, -90 + angle, 360 - angle, false, paint);
        // These 2-degree white ticks mark the top and the join between the two arcs.
        paint.setColor(0xFFFFFFFF);
        canvas.drawArc(rectF, -91, 2, false, paint);
        canvas.drawArc(rectF, -90 + angle - 1, 2, false, paint);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setLeftRightWeight(float leftWeigth, float rightWeigth) {
        // If both weights are zero, the ring splits evenly.
        if (leftWeigth == 0 && rightWeigth == 0) {
            progress = 45;
        } else {
            // Left 3 and right 1 give 90*0.25=22.5, truncated to 22, so the first arc spans 88
            // degrees.
            progress = (int) (90 * (rightWeigth / (leftWeigth + rightWeigth)));
        }
        invalidate();
    }

    /**
     * The colour setters do not invalidate, so a new colour appears only on the next redraw.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressBColor(int progressBColor) {
        this.progressBColor = progressBColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
