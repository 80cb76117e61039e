/*
 * Describes item layouts for multi-layout adapters. An index into the cached array from
 * createLayoutIds picks each item's layout, and adapters also use that index as the view type.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

/**
 * 多布局条目：createLayoutIds 给出全部布局，getLayoutIDsIndex 给出某条目使用的布局下标
 */
public abstract class IMultiItemViewType<T> {
    private int[] layoutIds;

    public abstract int[] createLayoutIds();

    public abstract int getLayoutIDsIndex(T t, int position);

    /**
     * 只有一种布局
     */
    public static <T> IMultiItemViewType<T> single(final int layoutResId) {
        return new IMultiItemViewType<T>() {
            @Override
            public int[] createLayoutIds() {
                return new int[]{layoutResId};
            }

            @Override
            public int getLayoutIDsIndex(T t, int position) {
                // Every item maps to index 0, the only entry in the array.
                return 0;
            }
        };
    }

    public final int[] getLayoutIDs() {
        // createLayoutIds runs once and later calls return the same array, so the set of layouts
        // stays fixed for the adapter's lifetime.
        if (layoutIds == null) {
            layoutIds = createLayoutIds();
        }
        return layoutIds;
    }
}
