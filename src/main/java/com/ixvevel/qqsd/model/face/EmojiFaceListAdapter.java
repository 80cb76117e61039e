/*
 * Builds one emoji page for a grid. Positions start from 0 map to face ids from startFaceId, and
 * the last position is a delete key whose click goes to the optional listener. Images and texts
 * come from EmojiFaceMan.
 */
package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 表情面板一页的网格适配器：显示 [startFaceId, endFaceId) 的表情，末尾多一格删除键，
 * 点删除键回调 {@link OnEmojBackClickListener}。
 */
public class EmojiFaceListAdapter extends BaseAdapter {

    private final Context mContext;
    private final int startFaceId;
    private final int endFaceId;
    private OnEmojBackClickListener onEmojBackClickListener;

    public EmojiFaceListAdapter(Context context, int startFaceId, int endFaceId) {
        this.mContext = context;
        this.startFaceId = startFaceId;
        this.endFaceId = endFaceId;
    }

    public void setOnEmojBackClickListener(OnEmojBackClickListener listener) {
        this.onEmojBackClickListener = listener;
    }

    @Override
    public int getCount() {
        // The end is exclusive, and one cell is added for delete. For example, start 0 and end 20
        // give 21 cells: 0 to 19 are faces and 20 is delete.
        return endFaceId - startFaceId + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete cell has no face text.
        return position == getCount() - 1 ? null : EmojiFaceMan.getFaceText(startFaceId + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new view is created on every call.
        ImageView imageView = new ImageView(mContext);
        // 36dp converted to pixels. For example, density 2.0 gives 72 px.
        int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (position == getCount() - 1) {
            // 删除键
            imageView.setImageResource(android.R.drawable.ic_input_delete);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, tapping delete does nothing.
                    if (onEmojBackClickListener != null) {
                        onEmojBackClickListener.onEmojBackClicked(v);
                    }
                }
            });
        } else {
            imageView.setImageResource(EmojiFaceMan.getFaceResourceId(startFaceId + position));
        }
        return imageView;
    }

    public interface OnEmojBackClickListener {
        void onEmojBackClicked(View backView);
    }
}
