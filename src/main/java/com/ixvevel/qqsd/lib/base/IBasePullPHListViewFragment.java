/*
 * Supplies a divider-less RTPullPinnedHeaderAAMListView as the fragment body and stores it in the
 * inherited listView field.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.view.listview.RTPullPinnedHeaderAAMListView;

public abstract class IBasePullPHListViewFragment<T> extends IBasePullListViewComFragment<T,RTPullPinnedHeaderAAMListView> {

    @Override
    protected View setBodyView(Context mContext) {
        listView = new RTPullPinnedHeaderAAMListView(mContext);
        listView.setNoDivider();
        return listView;
    }
}
