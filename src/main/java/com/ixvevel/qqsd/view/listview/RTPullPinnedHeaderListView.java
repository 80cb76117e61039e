/*
 * Pull-to-refresh list without the paging layer, whose inner list is a PinnedHeaderListView
 * supplied through createRefreshableView. Its helpers cast back to that list and set its pinned
 * header layout.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

/**
 * 带固定分组头的下拉刷新列表
 */
public class RTPullPinnedHeaderListView extends PullToRefreshListView {

    public RTPullPinnedHeaderListView(Context context) {
        super(context);
    }

    public RTPullPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Attributes go to the outer view only; the inner list is built with defaults.
        return new PinnedHeaderListView(context);
    }

    public PinnedHeaderListView getPinnedHeaderListView() {
        // The cast relies on createRefreshableView above supplying the inner list.
        return (PinnedHeaderListView) getRefreshableView();
    }

    public void setPinnedHeaderView(int layoutId) {
        getPinnedHeaderListView().setPinnedHeaderView(layoutId);
    }
}
