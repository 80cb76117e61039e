/*
 * List with pull-down refresh and optional load-more that sends both triggers to one listener.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 下拉刷新列表: 下拉(以及开启 setScrollLoadEnabled 后滚到底部)时回调 OnRefreshPulldownListener
 */
public class PullToRefreshListView extends PullToRefreshBase {

    public interface OnRefreshPulldownListener {
        void onRefresh();
    }

    /**
     * Pull-down and load-more call the same onRefresh. Each state is set before its callback, so
     * the listener can tell them apart with isPullRefreshing or isPullLoading.
     */
    protected OnRefreshPulldownListener mRefreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshPulldownListener(OnRefreshPulldownListener listener) {
        this.mRefreshListener = listener;
    }

    @Override
    protected void onPullDownToRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 下拉刷新与加载更多都结束
     */
    public void onPullUpDownComplete() {
        // Each call only acts while its own state is active, so this works after either kind of
        // request.
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /**
     * 两行空提示, 文字资源用 "|" 分成两行
     */
    public void setEmptyViewOfDoubleLine(int resID) {
        getEmptyLayout().setEmptyView(Tools.getEmptyViewOfDoubleLine(getContext(), resID));
    }

    /**
     * 列表底部加一条 1px 分隔线
     */
    public void addFooterLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#EDEDED"));
        // 1px high, full width.
        line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        // Not selectable. It counts in getFooterViewsCount and is excluded from the load-more data
        // count.
        mRefreshableView.addFooterView(line, null, false);
    }
}
