/*
 * Draws one horizontal bar split between two weights, with the left share in red and the right
 * share in blue, each with rounded outer ends. setVSData stores the weights and requests a redraw.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;

public class ShootCompareView extends IBaseUserDefineView {

    Paint paint;
    RectF rectF;
    int leftColor = 0xFFDD4A4A;
    int rightColor = 0xFF4470AB;
    int leftWeight, rightWeight;

    public ShootCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
    }

    public void setVSData(int l, int r) {
        leftWeight = l;
        rightWeight = r;
        invalidate();
    }

    @Override
    protected int getDefaultHeight() {
        return 12;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0) return;
        int leftW = leftWeight;
        int rightW = rightWeight;
        // Two zero weights are drawn as equal halves instead of dividing by zero.
        if (leftW == 0 && rightW == 0) {
            leftW = rightW = 1;
        }
        // Example: width 300 with weights 3 and 1 gives point 225.
        int point = width * leftW / (leftW + rightW);
        int arc = height / 2;
        int arcLong = arc * 2;
        // When both sides show, the split stays at least one bar height from each end so each
        // rounded end still fits.
        if (leftW != 0 && rightW != 0) {
            if (point < arcLong) point = arcLong;
            if (width - point < arcLong) point = width - arcLong;
        }

        if (leftW != 0) {
            paint.setColor(leftColor);
            rectF.set(0, 0, point, height);
            canvas.drawRoundRect(rectF, arc, arc, paint);
            if (rightW != 0) {
                // Squares off the inner end so the two colours meet on a straight edge.
                canvas.drawRect(point - arc, 0, point, height, paint);
            }
        }
        if (rightW != 0) {
            paint.setColor(rightColor);
            rectF.set(point, 0, width, height);
            canvas.drawRoundRect(rectF, arc, arc, paint);
            if (leftW != 0) {
                canvas.drawRect(point, 0, point + arc, height, paint);
            }
        }
    }
}
