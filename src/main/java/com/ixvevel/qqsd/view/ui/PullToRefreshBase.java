/*
 * LinearLayout holding a zero-height header above a weighted frame with the list. A downward drag
 * at the list top is intercepted and turned into header height. Releasing past the header's
 * content size calls onPullDownToRefresh; otherwise the header collapses. Load-more runs from the
 * list's scroll callback: when the last item is visible, the footer goes to REFRESHING and
 * onPullUpToRefresh is called. The header and footer states also act as the busy flags that keep
 * the two from overlapping. Subclasses end each one with the matching complete method.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 下拉刷新 + 滚动到底部加载更多的列表容器.
 * 结构: 头部 RotateLoadingLayout(高度随拉动变化) + FrameLayout(ListView + 空数据提示层);
 * 加载更多的底部作为 ListView 的 footer.
 * 子类在 onPullDownToRefresh / onPullUpToRefresh 中发起请求, 完成后调用
 * onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout implements EmptyLayout.IOnEmptyDataChangedListener {
    /**
     * Example: a 200px finger drag makes the header 100px tall.
     */
    private static final float FRICTION = 2.0f;

    protected RotateLoadingLayout mHeaderLayout;
    protected FooterLoadingLayout mFooterLayout;
    protected ListView mRefreshableView;
    protected FrameLayout mContentFrame;
    protected EmptyLayout mEmptyLayout;

    private boolean mPullRefreshEnabled = true;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;
    private boolean mFooterAdded = false;
    private final int mTouchSlop;
    /**
     * -1 marks that no ACTION_DOWN has been seen since construction.
     */
    private float mDownY = -1;
    private boolean mIsBeingDragged;
    private AbsListView.OnScrollListener mOuterScrollListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = createHeaderLayout(context);
        // Height 0 keeps the header hidden until a drag sets its height.
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mContentFrame = new FrameLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mContentFrame.addView(mRefreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 gives the frame all space below the header.
        addView(mContentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mEmptyLayout = new EmptyLayout(context, mRefreshableView);

        // The footer is only put into the list by setScrollLoadEnabled(true).
        mFooterLayout = new FooterLoadingLayout(context);
        // ListView keeps one scroll listener and this one drives load-more. Outside listeners go
        // through setOnScrollListener and are forwarded. Setting one on the list directly would
        // stop load-more.
        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isReadyForPullUp(firstVisibleItem, visibleItemCount, totalItemCount)) {
                    startLoading();
                }
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    protected RotateLoadingLayout createHeaderLayout(Context context) {
        return new RotateLoadingLayout(context);
    }

    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    /**
     * 下拉刷新触发
     */
    protected abstract void onPullDownToRefresh();

    /**
     * 滚动到底部加载更多触发
     */
    protected abstract void onPullUpToRefresh();

    public ListView getRefreshableView() {
        return mRefreshableView;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    public RotateLoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public FooterLoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    // ---------------------------------------------------------------- 下拉刷新

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mFooterLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    private boolean isReadyForPullDown() {
        // An empty list, or one with no laid-out children, counts as at the top.
        if (mRefreshableView.getCount() == 0 || mRefreshableView.getChildCount() == 0) {
            return true;
        }
        // Example: padding top 0 with the first child at -5 means partly scrolled, so this returns
        // false.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, nothing is intercepted and the list gets every event.
        if (!mPullRefreshEnabled || isPullRefreshing()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Only downward moves past the slop from the down point, with the list at its top,
                // start a drag. Upward moves are never intercepted here.
                if (mDownY >= 0 && dy > mTouchSlop && isReadyForPullDown()) {
                    mIsBeingDragged = true;
                }
                break;
            default:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag of its own this class falls back to LinearLayout's handling.
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Height counts from the down point, including the slop: slop 16 and a first move
                // of 20px give height 10.
                int height = (int) Math.max(0, (ev.getY() - mDownY) / FRICTION);
                setHeaderHeight(height);
                // Example: content size 180px, drag 360px, height 180, scale 1, state
                // RELEASE_TO_REFRESH.
                float scale = height / (float) mHeaderLayout.getContentSize();
                mHeaderLayout.onPull(scale);
                mHeaderLayout.setState(scale >= 1 ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                // Releasing past the threshold starts a refresh. Anything shorter collapses the
                // header.
                if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else {
                    resetHeader();
                }
                return true;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
        // Layout is only requested when the height really changes.
        if (lp.height != height) {
            lp.height = height;
            mHeaderLayout.setLayoutParams(lp);
        }
    }

    private void resetHeader() {
        setHeaderHeight(0);
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
    }

    /**
     * 显示刷新头部并触发刷新(与手指下拉松开的效果相同)
     */
    public void doPullRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        startRefreshing();
    }

    protected void startRefreshing() {
        // The header stays at its content size while refreshing. REFRESHING is set before the
        // callback, so isPullRefreshing is already true inside it and blocks new drags.
        setHeaderHeight(mHeaderLayout.getContentSize());
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        onPullDownToRefresh();
    }

    public void onPullDownRefreshComplete() {
        // Does nothing unless a refresh is running, so extra calls are harmless.
        if (isPullRefreshing()) {
            resetHeader();
        }
    }

    // ---------------------------------------------------------------- 加载更多

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
        // mFooterAdded prevents adding the footer twice or removing it when it is absent. Passing
        // false as the last argument makes the footer not selectable.
        if (enabled && !mFooterAdded) {
            mRefreshableView.addFooterView(mFooterLayout, null, false);
            mFooterAdded = true;
        } else if (!enabled && mFooterAdded) {
            mRefreshableView.removeFooterView(mFooterLayout);
            mFooterAdded = false;
        }
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    private boolean isReadyForPullUp(int first, int visible, int total) {
        // Example: total 23 with 1 header and 2 footers gives 20 data rows. Zero data rows never
        // trigger loading.
        int dataCount = total - mRefreshableView.getHeaderViewsCount() - mRefreshableView.getFooterViewsCount();
        return mScrollLoadEnabled && mHasMoreData && dataCount > 0 && !isPullLoading() && !isPullRefreshing()
                && first + visible >= total;
    }

    protected void startLoading() {
        // REFRESHING makes isPullLoading true, so later scroll callbacks do not start a second
        // load.
        mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        onPullUpToRefresh();
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            // Whether the footer resets or shows the no-more text depends on mHasMoreData. Calling
            // setHasMoreData(false) before this shows the no-more text.
            mFooterLayout.setState(mHasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // While loading, the footer change waits for onPullUpRefreshComplete.
        if (!isPullLoading()) {
            mFooterLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    // ---------------------------------------------------------------- 空数据提示

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    public void showNormal() {
        mEmptyLayout.setViewGone();
    }

    public void setEmptyView(View view) {
        mEmptyLayout.setEmptyView(view);
    }

    // ---------------------------------------------------------------- ListView 的方法

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return mRefreshableView.getAdapter();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mRefreshableView.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public void addHeaderView(View v) {
        mRefreshableView.addHeaderView(asListChild(v));
    }

    public void addFooterView(View v) {
        mRefreshableView.addFooterView(asListChild(v));
    }

    /**
     * ListView 的头尾要 AbsListView.LayoutParams（以别的父布局 inflate 的 View 带的是别的类型）
     */
    private static View asListChild(View v) {
        // ListView headers and footers need AbsListView.LayoutParams. Other params are converted,
        // keeping width and height; null params are left as they are.
        if (v.getLayoutParams() != null && !(v.getLayoutParams() instanceof AbsListView.LayoutParams)) {
            v.setLayoutParams(new AbsListView.LayoutParams(v.getLayoutParams()));
        }
        return v;
    }

    public int getHeaderViewsCount() {
        return mRefreshableView.getHeaderViewsCount();
    }

    public void setSelection(int position) {
        mRefreshableView.setSelection(position);
    }

    public void setDivider(Drawable divider) {
        mRefreshableView.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        mRefreshableView.setDividerHeight(height);
    }
}
