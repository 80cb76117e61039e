/*
 * Row holder that caches child views by id: each id is looked up with findViewById once per row,
 * and later getView calls are served from the SparseArray.
 */
package com.ixvevel.qqsd.lib.base.newfragment;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView 的通用 ViewHolder，缓存 findViewById 的结果
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    private MyViewHolder(View itemView) {
        super(itemView);
    }

    public static MyViewHolder get(View itemView) {
        return new MyViewHolder(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found stores null, so the next call searches for it again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }
}
