/*
 * Fills in android.widget.BaseAdapter defaults: getItem always returns null, ids equal positions,
 * and getInflateView inflates a row with the parent's layout params without attaching it.
 */
package com.ixvevel.qqsd.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 项目内列表适配器的公共父类
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View getInflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
