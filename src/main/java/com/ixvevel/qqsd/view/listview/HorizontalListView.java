/*
 * Lays out one child per adapter item in a single left-to-right row, shifted by a scroll offset;
 * scrolling moves the row through a fresh layout rather than View scrolling. Any adapter change
 * rebuilds every child through resetChildren. A GestureDetector turns drags into scrollToX calls
 * and taps into performItemClick. onLayout recomputes mMaxScrollX from the total child width, and
 * scrollToX clamps against the value from the most recent layout, which is 0 before the first one.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表: 条目从左到右排开, 左右拖动滚动, 点击回调 OnItemClickListener.
 * 不复用条目 View, 适合条目不多的场合(已选图片、头像等).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Horizontal offset in pixels applied in onLayout, kept between 0 and mMaxScrollX.
     */
    private int mScrollX = 0;
    /**
     * Total child width minus the inner width, set in onLayout; it is 0 when every child fits.
     */
    private int mMaxScrollX = 0;
    /**
     * Stored even when out of range, in which case getSelectedView returns null.
     */
    private int mSelection = 0;
    private final GestureDetector mGesture;
    /**
     * Both a data change and an invalidation rebuild all children from the adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetChildren();
        }

        @Override
        public void onInvalidated() {
            resetChildren();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector reports the following scroll and tap events only if the down
                // event is accepted.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive distance, raises the offset and moves the content left.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                // Hit rects and the event share this view's coordinates; children are added in
                // adapter order, so the child index doubles as the adapter position.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                // Taps that land between or beyond the children are not consumed.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its changes from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts scrolled to the left edge.
        mScrollX = 0;
        resetChildren();
    }

    private void resetChildren() {
        // There is no view recycling: each item view is created anew with a null convertView.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Items without layout params default to their own width and the full row
                    // height.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // The true flag skips a layout request for each child; one requestLayout follows
                // the loop.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return mSelection < getChildCount() ? getChildAt(mSelection) : null;
    }

    @Override
    public void setSelection(int position) {
        mSelection = position;
        if (position >= 0 && position < getChildCount()) {
            // A child's left is the padding minus the offset plus its place in the row, so this
            // gives the target offset. With padding 8, offset 50 and child left 108, the target is
            // 150, which puts the child at the left padding unless clamped.
            scrollToX(getChildAt(position).getLeft() - getPaddingLeft() + mScrollX);
        }
    }

    private void scrollToX(int x) {
        mScrollX = Math.max(0, Math.min(x, mMaxScrollX));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Fixed heights are exact; otherwise children size freely under an unspecified parent,
            // and under a bounded parent they match or wrap within its height.
            int hSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            // Width is unconstrained unless fixed, so each child takes its natural width and the
            // row may grow wider than this view.
            int wSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(wSpec, hSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // Unless the parent fixed the height, the view wraps its tallest child plus vertical
        // padding, capped by an AT_MOST limit. Children 40 and 60 tall with 10px padding on each
        // side give 80.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int h = maxChildHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                h = Math.min(h, height);
            }
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed side by side from the left padding, shifted left by the offset.
        int x = getPaddingLeft() - mScrollX;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
            total += w;
        }
        // Children totalling 500px in a 320px inner width allow an offset of up to 180.
        mMaxScrollX = Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
        // If the data shrank and the old offset now overshoots, it is clamped and the view is laid
        // out again.
        if (mScrollX > mMaxScrollX) {
            mScrollX = mMaxScrollX;
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 点击和拖动都由自身处理
        mGesture.onTouchEvent(ev);
        // Only a move is taken from the children; downs and ups still reach them, so they can
        // handle taps while the detector sees the whole gesture.
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After interception, later events reach the detector here; events it does not consume
        // fall back to AdapterView handling.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
