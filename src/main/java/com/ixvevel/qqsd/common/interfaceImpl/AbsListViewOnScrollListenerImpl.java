/*
 * Both callbacks do nothing, so a subclass that overrides only onScroll can still be passed to
 * AbsListView.setOnScrollListener.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.widget.AbsListView;

/**
 * AbsListView.OnScrollListener 空实现，按需重写
 */
public class AbsListViewOnScrollListenerImpl implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
