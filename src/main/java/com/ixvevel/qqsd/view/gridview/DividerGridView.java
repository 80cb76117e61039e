/*
 * Adds optional 1px divider lines to the show-all grid and turns a plain click listener into an
 * item-click listener that reports the grid itself. The lines are drawn over the cells after the
 * cells themselves are drawn. Dividers stay off until setHasDivider(true) is called, which also
 * triggers a redraw.
 */
package com.ixvevel.qqsd.view.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示全部条目的 GridView, 可在格子之间画 1px 分隔线
 */
public class DividerGridView extends ShowAllGridView {
    /**
     * Read in dispatchDraw; while false, no divider lines are drawn at all.
     */
    private boolean hasDivider = false;
    private final Paint paint = new Paint();

    public DividerGridView(Context context) {
        this(context, null);
    }

    public DividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One paint holds the colour and 1px stroke for every right and bottom line.
        paint.setColor(Color.parseColor("#EDEDED"));
        paint.setStrokeWidth(1);
    }

    /**
     * 整个格子区域作为一个按钮 (如直播详情的参与者头像): 点任一格子都交给该监听, 参数为本 View
     * (GridView 本身不接受 setOnClickListener)
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        // A null listener clears the item-click listener rather than wrapping null, which would
        // throw at l.onClick when a cell is tapped.
        setOnItemClickListener(l == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                l.onClick(DividerGridView.this);
            }
        });
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the lines land on top of the cell content.
        super.dispatchDraw(canvas);
        if (!hasDivider || getChildCount() == 0) {
            return;
        }
        // Clamping to 1 keeps the modulo below from dividing by zero or by a negative column
        // count.
        int columns = Math.max(1, getNumColumns());
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 右边线: 不是每行最后一格
            if ((i + 1) % columns != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
            }
            // 下边线: 不是最后一行
            if (i + columns < count) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
