package com.ixvevel.qqsd.lib.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public abstract class IOnItemSafelyClick<T> implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    public List<T> listData;
    public int headerCount;

    public IOnItemSafelyClick() {

    }

    public IOnItemSafelyClick(List<T> listData, int headerCount) {
        this.headerCount = headerCount;
        this.listData = listData;
    }

    public IOnItemSafelyClick setListData(List<T> listData) {
        this.listData = listData;
        return this;
    }

    public IOnItemSafelyClick setHeaderCounts(int headerCounts) {
        this.headerCount = headerCounts;
        return this;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemLongClick(parent, view, position, id);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - headerCount;
        if (index < 0) {
            return true;
        }
        if (listData != null && index < listData.size()) {
            onItemClickSafely(listData.get(index), index);

        }
        return true;
    }

    protected abstract void onItemClickSafely(T t, int position);
}
