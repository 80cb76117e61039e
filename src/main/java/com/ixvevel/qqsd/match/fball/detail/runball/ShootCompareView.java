/*
 * Draws a horizontal bar split at a point set by two weights: the left part is in `leftColor` and
 * the right part in `rightColor`. The outer ends of the bar are rounded. `setVSData` stores the
 * weights and triggers a redraw. `onDraw` uses the base view's `width` and `height` to find and
 * clamp the split point.
 */
package com.ixvevel.qqsd.match.fball.detail.runball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;

public class ShootCompareView extends IBaseUserDefineView {


    Paint paint;
    int leftWeight;
    RectF rectF;
    int rightWeight;

    int leftColor = 0xff000000, rightColor = 0xFFDD4A4A;

    public ShootCompareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    protected void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectF = new RectF();
    }

    public void setVSData(int leftWeight, int rightWeight) {
        this.leftWeight = leftWeight;
        this.rightWeight = rightWeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0) {
            return;
        }


        int leftWeight = this.leftWeight;
        int rightWeight = this.rightWeight;
        // Both weights zero are drawn as an even split.
        if (leftWeight == 0 && rightWeight == 0) {
            leftWeight = 1;
            rightWeight = 1;
        }

        // Width 300 with left 2 and right 1 gives leftPlace 300*2/3=200.
        int leftPlace = (width * leftWeight / (leftWeight + rightWeight));

        int halfHeight = height / 2;

        int twoHeight = halfHeight * 2;

        // When both sides are present, each keeps at least one bar height of width. For example,
        // height 12, width 300, left 1 and right 99 give leftPlace 3, which is raised to 12.
        if (leftWeight != 0 && rightWeight != 0) {
            if (leftPlace < twoHeight) {
                leftPlace = twoHeight;
            }
            if (width - leftPlace < twoHeight) {
                leftPlace = width - twoHeight;
            }
        }

        if (leftWeight != 0) {
            paint.setColor(leftColor);
            rectF.set(0, 0, leftPlace, height);
            canvas.drawRoundRect(rectF, halfHeight, halfHeight, paint);

            // A plain rectangle covers the rounded inner end, so the join between the colours is
            // straight.
            if (rightWeight != 0) {
                canvas.drawRect(leftPlace - halfHeight, 0, leftPlace, height, paint);
            }
        }
        if (rightWeight != 0) {
            paint.setColor(rightColor);
            rectF.set(leftPlace, 0, width, height);
            canvas.drawRoundRect(rectF, halfHeight, halfHeight, paint);

            if (leftWeight != 0) {
                canvas.drawRect(leftPlace, 0, leftPlace + halfHeight, height, paint);
            }
        }

    }

    @Override
    protected int getDefaultHeight() {
        return 12;
    }
}
