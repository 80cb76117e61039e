/*
 * Adds paging, loading/empty/error tips and list styling helpers to the pull-to-refresh list.
 * listData is the caller's list, shared with the adapter. setDataFromNetWork fills it, notifies
 * the adapter and switches between the empty and normal states. showError steps back the page
 * number of a failed load-more. The usual order is initAllDatas, then a pull or doGetData triggers
 * the listener, whose result goes to setDataFromNetWork or showError.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.List;

/**
 * 分页的下拉刷新列表.
 * pager 是正在请求(或刚收到)的页码, 从 1 开始: 下拉刷新和 doGetData 把它设为 1, 加载更多把它加 1,
 * 然后回调监听器发请求; 请求方把结果交给 setDataFromNetWork, 第 1 页时先清空旧数据.
 */
public class PulltoRefreshAAMListView extends PullToRefreshListView {

    /**
     * Called on each touch-down reaching this view, before its children handle the event.
     */
    public interface OnTapListener {
        void onTap();
    }

    private int pager = 1;
    /**
     * Page size kept for callers building requests; the paging here does not read it.
     */
    private int pagerCount = 20;
    /**
     * The raw list shared with the adapter; while null, nothing is filled and the empty checks
     * treat the list as empty.
     */
    private List listData;
    private BaseAdapter mAdapter;
    /**
     * When false, the loading, empty and error tips are suppressed.
     */
    private boolean hasEmptyLayout = true;
    private OnTapListener onTapListener;

    public PulltoRefreshAAMListView(Context context) {
        this(context, null);
    }

    public PulltoRefreshAAMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollLoadEnabled(true);
    }

    // ---------------------------------------------------------------- 分页

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public int getPagerCount() {
        return pagerCount;
    }

    public void setPagerCount(int pagerCount) {
        this.pagerCount = pagerCount;
    }

    public boolean isFirstPager() {
        return pager == 1;
    }

    /**
     * Same test as isFirstPager: whether the current request is for page 1.
     */
    public boolean isFirstRequest() {
        return pager == 1;
    }

    /**
     * 绑定数据与请求: list 与适配器用的是同一个列表, isGetDataNow 为 true 时立即请求第 1 页
     */
    public void initAllDatas(List list, boolean isGetDataNow, BaseAdapter adapter, OnRefreshPulldownListener listener) {
        this.listData = list;
        // A null adapter keeps whatever setAdapter stored earlier.
        if (adapter != null) {
            this.mAdapter = adapter;
        }
        setOnRefreshPulldownListener(listener);
        if (isGetDataNow) {
            doGetData();
        }
    }

    public void initAllDatas(List list, boolean isGetDataNow, OnRefreshPulldownListener listener) {
        initAllDatas(list, isGetDataNow, null, listener);
    }

    /**
     * 从第 1 页重新请求
     */
    public void doGetData() {
        pager = 1;
        setHasMoreData(true);
        // The loading tip shows only when no rows are displayed yet, so a reload keeps existing
        // rows visible.
        if (hasEmptyLayout && (listData == null || listData.isEmpty())) {
            showLoading();
        }
        // The request itself is made by the listener; with none set, only the page and the
        // more-data flag are reset.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    protected void onPullDownToRefresh() {
        // Reset before the superclass runs, so any listener it notifies reads page 1.
        pager = 1;
        setHasMoreData(true);
        super.onPullDownToRefresh();
    }

    @Override
    protected void onPullUpToRefresh() {
        // The page advances before the request; if it fails, showError steps it back, so a failed
        // page 3 returns pager to 2.
        pager++;
        super.onPullUpToRefresh();
    }

    /**
     * 第 1 页时清空已有数据
     */
    public void clearDatasIfRefresh() {
        if (isFirstPager() && listData != null) {
            listData.clear();
        }
    }

    /**
     * 收到一页数据: 第 1 页替换旧数据, 之后的页追加; 空页表示没有更多
     */
    public void setDataFromNetWork(List list) {
        setDataFromNetWork(list, true);
    }

    /**
     * @param isNotify 为 false 时不刷新适配器(调用方处理完数据后自己刷新)
     */
    public void setDataFromNetWork(List list, boolean isNotify) {
        setDataFromNetWork(list, isNotify, false);
    }

    /**
     * @param isNotify 为 false 时不刷新适配器
     * @param isNoMore 为 true 时这是最后一页
     */
    public void setDataFromNetWork(List list, boolean isNotify, boolean isNoMore) {
        // On page 1 the old rows are dropped before adding, even when list is null.
        clearDatasIfRefresh();
        if (listData != null && list != null) {
            listData.addAll(list);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
        // More data is assumed only for a non-empty page not marked last. A page of 20 items with
        // isNoMore false keeps load-more on; an empty page turns it off.
        setHasMoreData(!isNoMore && list != null && !list.isEmpty());
        onPullUpDownComplete();
        // The tip follows the whole shared list, not the received page, so an empty page 3 after
        // 40 rows still shows the list.
        if (listData != null && listData.isEmpty()) {
            showEmpty();
        } else {
            showNormal();
        }
    }

    private void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Keeps a BaseAdapter reference for notifyDataSetChanged; other adapter types leave the
        // earlier reference in place.
        if (adapter instanceof BaseAdapter) {
            mAdapter = (BaseAdapter) adapter;
        }
    }

    // ---------------------------------------------------------------- 空数据提示

    public void setHasEmptyLayout(boolean hasEmptyLayout) {
        this.hasEmptyLayout = hasEmptyLayout;
        // Turning tips off also hides any tip already showing.
        if (!hasEmptyLayout) {
            showNormal();
        }
    }

    @Override
    public void showLoading() {
        if (hasEmptyLayout) super.showLoading();
    }

    @Override
    public void showEmpty() {
        if (hasEmptyLayout) super.showEmpty();
    }

    @Override
    public void showError() {
        // Ends the pull or load-more indicator before adjusting the page.
        onPullUpDownComplete();
        // Rolls back a failed load-more so the next attempt asks for the same page; page 1 is
        // never rolled back.
        if (pager > 1) {
            pager--;
        }
        // 已有数据时保留列表, 只结束加载
        if (hasEmptyLayout && (listData == null || listData.isEmpty())) {
            super.showError();
        }
    }

    /**
     * 没有更多数据时底部显示的文字
     */
    public void setLoadingFooterText(String text) {
        getFooterLoadingLayout().setNoMoreDataText(text);
    }

    // ---------------------------------------------------------------- 头部与分隔线

    public int getHeaderCounts() {
        return getRefreshableView().getHeaderViewsCount();
    }

    private View line(int height, int color) {
        View v = new View(getContext());
        v.setBackgroundColor(color);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return v;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: a density of 2.75 and 10dp give 27.5 + 0.5, which truncates
        // to 28.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * 顶部加一条 10dp 的灰色间隔
     */
    public void addHeaderLine() {
        // Added as a non-selectable header, so taps on the gap do not fire item clicks.
        getRefreshableView().addHeaderView(line(dp(10), Color.parseColor("#F5F5F5")), null, false);
    }

    /**
     * 顶部加一个高度为 0 的头(让第一项上方也画分隔线)
     */
    public void addHeaderLineNoHeight() {
        getRefreshableView().addHeaderView(line(0, Color.TRANSPARENT), null, false);
    }

    public void setNoDivider() {
        getRefreshableView().setDivider(null);
        getRefreshableView().setDividerHeight(0);
    }

    public void setDividerBigHeight() {
        setDivider(new ColorDrawable(Color.parseColor("#F5F5F5")));
        setDividerHeight(dp(10));
    }

    public void setDivider1pxHeight() {
        setDivider(new ColorDrawable(Color.parseColor("#EDEDED")));
        setDividerHeight(1);
    }

    /**
     * @param colorRes 颜色资源
     * @param height   像素
     */
    public void setDivider(int colorRes, int height) {
        // Takes a colour resource id, which is resolved here, not a colour value.
        setDivider(new ColorDrawable(getResources().getColor(colorRes)));
        setDividerHeight(height);
    }

    // ---------------------------------------------------------------- 其它

    /**
     * 快速滑动时暂停图片加载, 停下后恢复
     */
    public void setOnScrollPauseLoadingPicture() {
        final OnScrollListenerHolder holder = new OnScrollListenerHolder();
        setOnScrollListener(holder);
    }

    /**
     * 把布局加为列表头, 返回加入的 View
     */
    public View addHeaderView(int layoutId) {
        // Inflated against the inner list to get its layout params, then attached as a header by
        // addHeaderView.
        View view = android.view.LayoutInflater.from(getContext()).inflate(layoutId, getRefreshableView(), false);
        getRefreshableView().addHeaderView(view);
        return view;
    }

    public View addFooterView(int layoutId) {
        View view = android.view.LayoutInflater.from(getContext()).inflate(layoutId, getRefreshableView(), false);
        getRefreshableView().addFooterView(view);
        return view;
    }

    private class OnScrollListenerHolder implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any state other than a fling, including idle and finger scrolling, resumes loading,
            // so images still load while the user drags.
            if (scrollState == SCROLL_STATE_FLING) {
                Glide.with(getContext()).pauseRequests();
            } else {
                Glide.with(getContext()).resumeRequests();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires on touch-down before the children see the event, and does not consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && onTapListener != null) {
            onTapListener.onTap();
        }
        return super.dispatchTouchEvent(ev);
    }
}
