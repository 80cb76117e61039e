/*
 * Supplies a divider-less PulltoRefreshAAMListView as the fragment body, keeps it in listView, and
 * hands its inner refreshable view to ScrollableHelper as the scrollable container.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.List;

public abstract class IBasePullListViewFragment<T> extends IBasePullListViewComFragment<T,PulltoRefreshAAMListView> implements ScrollableHelper.ScrollableContainer {
    public IBasePullListViewFragment() {
        super();
    }

    @Override
    protected View setBodyView(Context mContext) {
        listView = new PulltoRefreshAAMListView(mContext);
        listView.setNoDivider();
        LogUitls.print("ttt", "create");
        return listView;
    }

    /**
     * @return the last item, or null when the list is empty or on the first page
     */
    public T getTailItem() {
        List<T> listData = getListData();
        // Returns null on the first pager even when data exists; it reads listView, which
        // setBodyView assigns, so it needs the body created first.
        return (listData.isEmpty()||listView.isFirstPager() )? null:listData.get(listData.size() - 1);
    }
    @Override
    public View getScrollableView() {
        // Gives null until isInited() is true, so callers must handle a missing view.
        return isInited()?getListView().getRefreshableView():null;
    }
}
