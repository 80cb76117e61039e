/*
 * Draws a vertical wheel of text items from a WheelViewAdapter, with the selected item centred
 * between two divider lines and its neighbours fading with distance. Dragging builds up a pixel
 * offset, and the selection moves one item for each item height travelled. A tap selects the row
 * under the finger, and release or cancel clears the offset so the wheel rests on the current
 * item. Every selection change goes through setCurrentItem, which wraps indices when cyclic,
 * ignores out-of-range ones otherwise and notifies each listener.
 */
package com.ixvevel.qqsd.view.citypickerview.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevel.qqsd.view.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 选中项在中间两条线之间, 上下拖动换项, 松手停在最近的一项; 点击上下方的项直接选中它.
 * 选中项改变时回调 OnWheelChangedListener.
 */
public class WheelView extends View {
    private WheelViewAdapter mAdapter;
    private int mCurrentItem = 0;
    /**
     * Number of rows the measured height fits; it also sets how many rows onDraw paints.
     */
    private int mVisibleItems = 5;
    private boolean mCyclic = false;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Pixel shift of all rows from their rest position; it is positive when the finger has moved
     * down, which brings the previous item toward the centre.
     */
    private float mScrollOffset = 0;
    /**
     * mLastY holds the previous event's position for per-move deltas, and mDownY holds the
     * touch-down position for telling a tap from a drag.
     */
    private float mLastY;
    private float mDownY;
    /**
     * Becomes true once the finger strays more than a quarter item height from mDownY.
     */
    private boolean mMoved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // A new adapter starts at rest; a selection beyond the new item count falls back to 0
        // without calling listeners.
        mScrollOffset = 0;
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = 0;
        }
        // Row height comes from the adapter's text size and padding, so the view is measured
        // again.
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 选中 index 项, 改变时回调监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // Wraps into range: with 5 items, -1 becomes 4 and 7 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Any drag offset is cleared here; moveBy restores it during a drag.
        mScrollOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Listeners are called on a copy, so one may add or remove listeners inside onChanged.
            for (OnWheelChangedListener l : new ArrayList<>(mChangingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (mAdapter == null) {
            // Without an adapter, rows fall back to 40 dp.
            return (int) (40 * getResources().getDisplayMetrics().density);
        }
        // For example, 36 px text with 16 px padding gives 68 px rows.
        return mAdapter.getTextSize() + mAdapter.getPadding() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 68 px rows and 5 visible items the wanted height is 340 px plus padding;
        // resolveSize keeps it within the parent's limit.
        int h = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        // The divider lines are drawn even when there are no items.
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        mTextPaint.setTextSize(mAdapter.getTextSize());
        // Paints one extra row on each side, so rows sliding in during a drag are already drawn: 5
        // visible items draw indices from current-3 to current+3.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // Rows sit one item height apart around the centre, and the drag offset moves all of
            // them together.
            float y = centerY + i * itemHeight + mScrollOffset;
            // With half equal to 3 and no offset, the row one step away has distance 1/3.5, about
            // 0.29, and alpha 182; alpha never drops below 20 percent, which is 51.
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            int alpha = (int) (255 * Math.max(0.2f, 1 - distance));
            // setColor replaces the alpha too, so setAlpha must come after it.
            mTextPaint.setColor(mAdapter.getTextColor());
            mTextPaint.setAlpha(alpha);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty wheel pass touches on.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                mMoved = false;
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                // The tap threshold is a quarter item height from the down point, which is 17 px
                // for 68 px rows.
                if (Math.abs(event.getY() - mDownY) > itemHeight / 4f) {
                    mMoved = true;
                }
                mScrollOffset += dy;
                // 拖过一项的高度就换项
                while (mScrollOffset > itemHeight / 2f && (mCyclic || mCurrentItem > 0)) {
                    mScrollOffset -= itemHeight;
                    moveBy(-1);
                }
                // Dragging up mirrors this, moving toward the last item.
                while (mScrollOffset < -itemHeight / 2f && (mCyclic || mCurrentItem < getItemsCount() - 1)) {
                    mScrollOffset += itemHeight;
                    moveBy(1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // 点击: 选中点到的那一项
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (steps != 0) {
                        setCurrentItem(mCurrentItem + steps);
                    }
                }
                // Clearing the offset snaps the wheel onto the current item at once, without
                // animation.
                mScrollOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(int steps) {
        float offset = mScrollOffset;
        // setCurrentItem zeroes the offset, so it is saved and put back to keep the drag
        // continuous; listeners fire once for each item passed.
        setCurrentItem(mCurrentItem + steps);
        mScrollOffset = offset;
    }
}
