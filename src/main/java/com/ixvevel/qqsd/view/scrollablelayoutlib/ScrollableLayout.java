/*
 * Vertical container measured taller than its parent by the header's collapsible height, so
 * scrolling the whole layout hides the header and lets the rest fill the screen. Touch
 * interception decides whether a vertical drag moves this layout or stays with the children. Moves
 * drive scrollBy, scrollTo clamps the range, and each scroll change reports progress to the
 * listener. mMaxY is recomputed on every measure pass.
 */
package com.ixvevel.qqsd.view.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可折叠的竖直布局: 第一个子 View 是头部, 其余是内容(通常是 ViewPager).
 * 向上拖动时先把头部滚出屏幕, 再交给内容滚动; 向下拖动且内容已在顶部时把头部滚回来.
 * 每次滚动回调 IOnTopChangedListener.
 */
public class ScrollableLayout extends LinearLayout {

    public interface IOnTopChangedListener {
        /**
         * @param scale      已滚出的比例 0..1
         * @param top        当前滚动距离
         * @param maxTopToKeep 最大滚动距离(头部高度)
         */
        void onTopChanged(float scale, int top, int maxTopToKeep);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private IOnTopChangedListener mListener;
    /**
     * Header height minus the kept offset, floored at 0. It is the largest scrollY allowed.
     */
    private int mMaxY = 0;
    private int mOffsetHeight = 0;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnTopChangedListener(IOnTopChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * 头部滚动到顶后仍保留的高度
     */
    public void setOffsetHeight(int offsetHeight) {
        this.mOffsetHeight = offsetHeight;
        // mMaxY is only recomputed in onMeasure, hence the layout request.
        requestLayout();
    }

    public int getMaxY() {
        return mMaxY;
    }

    public boolean isSticked() {
        // When mMaxY is 0 this is true at any scroll position.
        return getScrollY() >= mMaxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            // Example: header 300px, offset 50px gives mMaxY 250. An offset of 400px gives 0.
            mMaxY = Math.max(0, head.getMeasuredHeight() - mOffsetHeight);
        }
        // 内容区高度 = 本布局高度, 头部滚出后内容占满
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean up = dy < 0;
                    // Upward drags are taken while the header can still collapse. Downward drags
                    // are taken only when the layout is scrolled and mHelper.isTop() returns true.
                    // Any other drag stays with the children.
                    if ((up && !isSticked()) || (!up && getScrollY() > 0 && mHelper.isTop())) {
                        mDragging = true;
                        // Restarting mLastY here keeps the first scroll step from including the
                        // slop already travelled.
                        mLastY = ev.getY();
                    }
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Finger moving up gives a positive delta: from 500 to 480 the layout scrolls 20px
                // further up.
                int delta = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                scrollBy(0, delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy ends here too, so every scroll is clamped to 0..mMaxY.
        y = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Example: t 125 with mMaxY 250 reports 0.5. A zero mMaxY reports 0 instead of
            // dividing by zero.
            mListener.onTopChanged(mMaxY == 0 ? 0 : t / (float) mMaxY, t, mMaxY);
        }
    }
}
