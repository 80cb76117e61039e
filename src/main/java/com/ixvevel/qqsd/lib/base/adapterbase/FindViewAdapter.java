/*
 * Binds a list onto a fixed set of Views that already exist in a layout, one holder per id in the
 * given order. Each refresh shows and binds the first min(size, ids) Views and hides the rest with
 * GONE. Data beyond the number of ids is ignored.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * 数据绑定到布局里已有的一组 View（按 ids 顺序）：第 i 条数据绑定 ids[i]，没有数据的 View 隐藏
 */
public abstract class FindViewAdapter<T> {
    protected ViewGroup mLayout;
    private final BaseViewHolder[] holders;
    protected List<T> mList;

    public FindViewAdapter(ViewGroup layout, int[] ids) {
        mLayout = layout;
        holders = new BaseViewHolder[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each found View is wrapped, not inflated. Every id must exist in layout, because
            // getItemView() of each holder is used without a null check.
            holders[i] = BaseViewHolder.get(layout.findViewById(ids[i]));
        }
    }

    public FindViewAdapter(ViewGroup layout, T[] array, int[] ids) {
        // The holders must exist before setDatas binds, which is why the other constructor runs
        // first.
        this(layout, ids);
        setDatas(array);
    }

    public void setDatas(T[] array) {
        setDatas(array == null ? null : Arrays.asList(array));
    }

    public void setDatas(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mList;
    }

    public void notifyDataSetChanged() {
        // Example: with 3 ids and 2 items, ids[0] and ids[1] are shown and bound and ids[2] is
        // hidden; a null list hides them all.
        int count = mList == null ? 0 : mList.size();
        for (int i = 0; i < holders.length; i++) {
            if (i < count) {
                holders[i].getItemView().setVisibility(View.VISIBLE);
                onBind(holders[i], mList.get(i), i);
            } else {
                holders[i].getItemView().setVisibility(View.GONE);
            }
        }
    }

    public abstract void onBind(BaseViewHolder holder, T item, int position);
}
