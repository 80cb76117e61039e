/*
 * Custom view that draws a rounded two-colour bar whose split follows the ratio of two
 * non-negative values, or a single grey rounded bar when there is no data. setDatas and
 * setDataEmpty only store state and call postInvalidate. onDraw works everything out from the
 * current size and padding.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左右对比条：左边占 left%，右边占 right%，中间留一道缝；没有数据时整条显示灰色
 */
public class MyPre extends View {

    private static final int COLOR_LEFT = 0xffdd4c4c;
    private static final int COLOR_RIGHT = 0xff2f7bd8;
    private static final int COLOR_EMPTY = 0xffe5e5e5;

    private int left = 50;
    private int right = 50;
    /**
     * Starts true so the bar stays grey until setDatas supplies a non-zero total.
     */
    private boolean isEmpty = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public MyPre(Context context) {
        this(context, null);
    }

    public MyPre(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPre(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 两边的百分比，不必正好加到 100，按两者之比分配宽度
     */
    public void setDatas(int left, int right) {
        // Negative values clamp to 0. When both are 0 the bar counts as empty, which also keeps
        // onDraw from dividing by zero.
        this.left = Math.max(left, 0);
        this.right = Math.max(right, 0);
        isEmpty = this.left + this.right == 0;
        postInvalidate();
    }

    public void setDataEmpty() {
        isEmpty = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until layout gives a positive content size.
        if (width <= 0 || height <= 0) {
            return;
        }
        float top = getPaddingTop();
        float start = getPaddingLeft();
        // Half the height, so both ends of each segment are fully round.
        float radius = height / 2f;
        if (isEmpty) {
            mPaint.setColor(COLOR_EMPTY);
            rectF.set(start, top, start + width, top + height);
            canvas.drawRoundRect(rectF, radius, radius, mPaint);
            return;
        }
        // The gap is half the height. For example, with width 200, height 10, left 30 and right
        // 10: the gap is 5, the left part is 195*30/40 = 146.25, and the right part starts at
        // 151.25.
        float gap = height / 2f;
        float leftWidth = (width - gap) * left / (float) (left + right);
        mPaint.setColor(COLOR_LEFT);
        rectF.set(start, top, start + leftWidth, top + height);
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
        mPaint.setColor(COLOR_RIGHT);
        rectF.set(start + leftWidth + gap, top, start + width, top + height);
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
    }
}
