/*
 * Supplies a three-column GridView as the list widget for IBaseTipsViewFragment, and names
 * R.id.gridView as the id to look up in a custom layout.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.widget.GridView;

import com.ixvevel.qqsd.R;

/**
 * 标题栏 + 带提示的 GridView（自定义布局中 id 为 R.id.gridView，默认 3 列）
 */
public abstract class IBaseTipsGirdViewFragment<T> extends IBaseTipsViewFragment<T, GridView> {

    @Override
    protected GridView createContentView(Context mContext) {
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(3);
        return gridView;
    }

    @Override
    protected int contentViewID() {
        return R.id.gridView;
    }
}
