package com.ixvevel.qqsd.lib.base;

import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.List;

public abstract class IOnLongItemSafelyClick<T> implements AdapterView.OnItemLongClickListener {
    public List<T> listData;
    public int headerCount;

    public IOnLongItemSafelyClick() {

    }

    public IOnLongItemSafelyClick(List<T> listData, int headerCount) {
        this.headerCount = headerCount;
        this.listData = listData;
    }

    public IOnLongItemSafelyClick(List<T> listData, PulltoRefreshAAMListView listView) {
        this.headerCount = listView.getHeaderViewsCount();
        this.listData = listData;
    }

    public IOnLongItemSafelyClick setListData(List<T> listData) {
        this.listData = listData;
        return this;
    }

    public IOnLongItemSafelyClick setHeaderCounts(int headerCounts) {
        this.headerCount = headerCounts;
        return this;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - headerCount;
        if (index < 0) {
            return true;
        }
        if (listData != null && index < listData.size()) {
            onItemLongClickSafely(listData.get(index), index);

        }
        return true;
    }

    protected abstract void onItemLongClickSafely(T t, int position);
}
