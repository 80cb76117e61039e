/*
 * Wraps the scroll-view detail page in a SwipeRefreshLayout so that a pull from the top re-runs
 * setAPIRequest(). Whenever either request callback arrives, it stops the spinner and then hands
 * on to the parent's handling.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * IBaseScrollViewFragment 加下拉刷新：下拉时重新 setAPIRequest()，请求结束收起刷新圈
 */
public abstract class IBasePullScrollFragment<T> extends IBaseScrollViewFragment<T> {
    /**
     * Stays null when the scroll view comes from a custom layout, because the parent's
     * initTitleBarView never calls setBodyView in that case; hence the null check below.
     */
    protected SwipeRefreshLayout refreshLayout;

    @Override
    protected View setBodyView(Context mContext) {
        View scrollBody = super.setBodyView(mContext);
        refreshLayout = new SwipeRefreshLayout(mContext);
        refreshLayout.addView(scrollBody, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Asks the inner content rather than the wrapper, so the refresh gesture starts only once
        // the content is scrolled to its top.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return scrollView.getContentView().canScrollVertically(-1);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setAPIRequest();
            }
        });
        return refreshLayout;
    }

    /**
     * 结束下拉刷新
     */
    public void onPullDownRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The spinner is stopped first so it collapses even if the parent's handling throws.
        onPullDownRefreshComplete();
        super.onSuccess(entity);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        onPullDownRefreshComplete();
        super.onError(entity);
    }
}
