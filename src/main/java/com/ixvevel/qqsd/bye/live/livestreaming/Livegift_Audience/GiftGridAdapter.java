/*
 * Owns the cell layout and list handling for the gift grids; subclasses only map one item onto the
 * holder's image and two text lines in bind, which getView calls for every new or recycled cell.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.List;

/**
 * 礼物网格：每格礼物图、名称与一行小字，由子类填写（bind）。
 */
abstract class GiftGridAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> mList;

    GiftGridAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Null is accepted; getCount then reports 0.
     */
    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // dp sizes are converted only when a cell is built; at density 2 the padding is 12
            // pixels and the image 96 by 96.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (6 * density);
            layout.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.ivImg = new ImageView(context);
            int size = (int) (48 * density);
            layout.addView(holder.ivImg, new LinearLayout.LayoutParams(size, size));
            holder.tvName = new TextView(context);
            holder.tvName.setTextSize(12);
            layout.addView(holder.tvName);
            holder.tvSub = new TextView(context);
            holder.tvSub.setTextSize(11);
            layout.addView(holder.tvSub);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind runs for reused cells too, so an implementation must set all three views or old
        // values stay visible.
        bind(holder, mList.get(position));
        return convertView;
    }

    protected abstract void bind(ViewHolder holder, T item);

    /**
     * Package-private so subclasses in this package can fill the views directly.
     */
    static class ViewHolder {
        ImageView ivImg;
        TextView tvName;
        TextView tvSub;
    }
}
