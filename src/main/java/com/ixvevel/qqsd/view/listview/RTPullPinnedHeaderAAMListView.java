/*
 * Paged pull-to-refresh list whose inner list is a PinnedHeaderListView supplied through
 * createRefreshableView. Its helpers cast back to that list and set its pinned header layout.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带固定分组头的分页下拉刷新列表
 */
public class RTPullPinnedHeaderAAMListView extends PulltoRefreshAAMListView {

    public RTPullPinnedHeaderAAMListView(Context context) {
        super(context);
    }

    public RTPullPinnedHeaderAAMListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are not passed on, so the inner list is built with defaults.
        return new PinnedHeaderListView(context);
    }

    public PinnedHeaderListView getPinnedHeaderListView() {
        // The cast relies on createRefreshableView above having supplied the inner list.
        return (PinnedHeaderListView) getRefreshableView();
    }

    public void setPinnedHeaderView(int layoutId) {
        getPinnedHeaderListView().setPinnedHeaderView(layoutId);
    }
}
