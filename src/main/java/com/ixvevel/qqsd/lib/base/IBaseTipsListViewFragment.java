/*
 * Supplies a ListView without dividers as the list widget for IBaseTipsViewFragment, and reports
 * its header count so item clicks are mapped past any header rows.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.widget.ListView;

import com.ixvevel.qqsd.R;

/**
 * 标题栏 + 带提示的 ListView（自定义布局中 id 为 R.id.listView）
 */
public abstract class IBaseTipsListViewFragment<T> extends IBaseTipsViewFragment<T, ListView> {

    @Override
    protected ListView createContentView(Context mContext) {
        ListView listView = new ListView(mContext);
        listView.setDivider(null);
        return listView;
    }

    @Override
    protected int contentViewID() {
        return R.id.listView;
    }

    @Override
    protected int getHeaderCount() {
        return getContentView().getHeaderViewsCount();
    }
}
