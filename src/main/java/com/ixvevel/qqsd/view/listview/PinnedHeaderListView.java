/*
 * Draws one extra header view over the list, not as a child, and its content and vertical offset
 * follow the first visible row. The adapter must implement PinnedHeaderAdapterInter; it may sit
 * behind a HeaderViewListAdapter. It gives the state for the first data position and fills in the
 * header. The header is measured in onMeasure and placed at the top in onLayout. It is then
 * reconfigured in dispatchDraw and drawn after the rows, so it sits above them.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 顶部固定一个分组头的 ListView: 滚动时由适配器决定分组头的状态与内容
 */
public class PinnedHeaderListView extends ListView {

    /**
     * 分组头不显示
     */
    public static final int PINNED_HEADER_GONE = 0;
    /**
     * 分组头固定在顶部
     */
    public static final int PINNED_HEADER_VISIBLE = 1;
    /**
     * 下一组到达, 分组头被往上推
     */
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Positions passed to both methods exclude the list's own header views.
     */
    public interface PinnedHeaderAdapterInter {
        /**
         * @param position 数据位置(不含列表头)
         * @return PINNED_HEADER_GONE / VISIBLE / PUSHED_UP
         */
        int getPinnedHeaderState(int position);

        /**
         * 把 position 所在组的内容填入分组头
         */
        void configurePinnedHeader(View header, int position);
    }

    /**
     * A convenience base whose items carry no object and use their position as id.
     */
    public static abstract class PinnedHeaderAdapter extends com.ixvevel.qqsd.common.BaseAdapter implements PinnedHeaderAdapterInter {
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private View mHeaderView;
    /**
     * The result of the last configureHeaderView call, which dispatchDraw reads to decide whether
     * to draw the header.
     */
    private boolean mHeaderVisible;
    /**
     * The measured size is cached for the repeated layout calls in configureHeaderView.
     */
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setPinnedHeaderView(int layoutId) {
        // Inflated against the list only to get layout params; the header is never added as a
        // child.
        setPinnedHeaderView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public View getPinnedHeaderView() {
        return mHeaderView;
    }

    /**
     * 分组头当前是否显示
     */
    public boolean isPinnedHeaderVisible() {
        return mHeaderVisible;
    }

    private PinnedHeaderAdapterInter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Adding list headers or footers makes ListView wrap the adapter, so the pinned interface
        // is looked for on the wrapped adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedHeaderAdapterInter ? (PinnedHeaderAdapterInter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, so ListView does not measure it; this measures it with
            // the list's own specs.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            // Layout moves the rows, so the header is worked out again for the new first position.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见项计算分组头的状态、内容和位置
     */
    public void configureHeaderView(int firstVisiblePosition) {
        PinnedHeaderAdapterInter adapter = getPinnedAdapter();
        if (mHeaderView == null || adapter == null) {
            mHeaderVisible = false;
            return;
        }
        // Converts a list position to a data position. With 2 header views, first visible 5
        // becomes data position 3. List headers give a negative value, which hides the pinned
        // header.
        int position = firstVisiblePosition - getHeaderViewsCount();
        int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (position < 0 || position >= dataCount) {
            mHeaderVisible = false;
            return;
        }
        switch (adapter.getPinnedHeaderState(position)) {
            case PINNED_HEADER_GONE:
                mHeaderVisible = false;
                break;
            case PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(mHeaderView, position);
                // Relayout happens only when an earlier push-up left the header offset.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // With no rows, the header stays fully in place.
                int bottom = firstView == null ? mHeaderHeight : firstView.getBottom();
                // Once the first row's bottom rises above the header height, the header moves up
                // with it. A 40px header and a row bottom of 25 give y = -15, so the header spans
                // -15 to 25.
                int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
                adapter.configurePinnedHeader(mHeaderView, position);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Recomputed on every draw, because scrolling can change the first row without a new
        // layout.
        configureHeaderView(getFirstVisiblePosition());
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // drawChild draws the non-child header at its layout position on this canvas, above
            // the rows.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
