/*
 * Backs a horizontal RecyclerView of icon cells that are built in code from drawable resource ids.
 * The adapter keeps its own copy of the ids and one selected position. A click moves the
 * selection, rebinds every cell and then reports the position to the listener, while setBg lets
 * other code move the highlight without a click.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板底部的横向选项条：每项一个图标，选中项带浅灰底色，点击回调所在位置。
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter's own copy of the ids; setData replaces its contents, and a null list just
     * empties it.
     */
    private final List<Integer> mData = new ArrayList<>();
    /**
     * Starts at 0, so the first icon is highlighted before any click.
     */
    private int selected;
    private OnItemClickListener onItemClickListener;

    public HorizontalAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Integer> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 选中第 position 项（与表情页同步） */
    public void setBg(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(mContext);
        // Cells are 60 by 40 dp after density scaling, e.g. 180 by 120 px at density 3.
        imageView.setLayoutParams(new RecyclerView.LayoutParams((int) (60 * density), (int) (40 * density)));
        int pad = (int) (8 * density);
        imageView.setPadding(pad, pad, pad, pad);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.imageView.setImageResource(mData.get(position));
        // The highlight depends only on selected, so after setBg rebinds everything only one cell
        // stays grey.
        holder.imageView.setBackgroundColor(position == selected ? Color.parseColor("#EEEEEE") : Color.TRANSPARENT);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound position, which
                // can be out of date after the list changes.
                int pos = holder.getAdapterPosition();
                setBg(pos);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
