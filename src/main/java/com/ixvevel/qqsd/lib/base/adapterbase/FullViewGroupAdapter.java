/*
 * A thin subclass whose constructors only forward to LinearLayoutAdapter, so every item gets its
 * own View inside the given ViewGroup.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import java.util.List;

/**
 * 在 ViewGroup 中展开全部条目（不滚动复用），用于嵌在滚动页里的短列表
 */
public abstract class FullViewGroupAdapter<T> extends LinearLayoutAdapter<T> {

    public FullViewGroupAdapter(ViewGroup layout, @LayoutRes int layoutResId) {
        super(layout, layoutResId);
    }

    public FullViewGroupAdapter(ViewGroup layout, List<T> list, @LayoutRes int layoutResId) {
        super(layout, list, layoutResId);
    }

    public FullViewGroupAdapter(ViewGroup layout, List<T> list, IMultiItemViewType<T> multiItemViewType) {
        super(layout, list, multiItemViewType);
    }
}
