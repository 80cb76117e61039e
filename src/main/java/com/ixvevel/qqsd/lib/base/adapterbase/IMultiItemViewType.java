package com.ixvevel.qqsd.lib.base.adapterbase;

/**
 * 多布局条目：createLayoutIds 给出全部布局，getLayoutIDsIndex 给出某条目使用的布局下标
 */
public abstract class IMultiItemViewType<T> {
    private int[] layoutIds;

    public abstract int[] createLayoutIds();

    public abstract int getLayoutIDsIndex(T t, int position);

    public final int[] getLayoutIDs() {
        if (layoutIds == null) {
            layoutIds = createLayoutIds();
        }
        return layoutIds;
    }
}
