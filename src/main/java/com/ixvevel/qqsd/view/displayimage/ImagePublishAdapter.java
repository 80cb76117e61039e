/*
 * Adapter for a publish grid that shows the chosen images followed by one add tile, until the list
 * holds Image_size items. getCount, getItem and isShowAddItem each decide the tile from the list
 * size. getView either draws the add button or loads the image. Local items go through
 * ImageDisplayer, and items marked isnet go through LoaderBuilder.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于发表图片的Adapter
 */

public class ImagePublishAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageItem> mDataList = new ArrayList<>();  //需要展示的数据


    /**
     * 最多图片数
     */
    private int Image_size = 9;

    public ImagePublishAdapter(Context mContext, List<ImageItem> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setImageSize(int size) {
        this.Image_size = size;
    }

    /**
     * 最多显示 Image_size 张
     */
    @Override
    public int getCount() {
        // Example with Image_size 9: 0 images give 1 cell (only the add tile), 4 give 5, and 9
        // give 9 with no add tile. A null list still shows the add tile.
        if (mDataList == null) {
            return 1;
        } else if (mDataList.size() == Image_size) {
            return Image_size;
        } else {
            return mDataList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // At the limit every position is an image. Below it, the extra last position returns null
        // because it is the add tile.
        if (mDataList != null && mDataList.size() == Image_size) {
            return mDataList.get(position);
        }

        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call; convertView is not reused.
        convertView = View.inflate(mContext, R.layout.item_image_publish_item, null);
        ImageView imageView = convertView.findViewById(R.id.item_grid_image);
        //最后一个需要添加Append

        if (isShowAddItem(position)) {
            imageView.setImageResource(R.drawable.btn_add_pic);
            imageView.setBackgroundResource(R.color._E1E1E1);
        } else {
            ImageItem item = mDataList.get(position);
            if (!item.isnet) {
                ImageDisplayer.getInstance(mContext).displayBmp(imageView, item.thumbnailPath, item.sourcePath);   //本地显示为源图,或者缩略图
            } else {
                LoaderBuilder.get(mContext).asFile(item.sourcePath)
                        .loadImage(imageView);
            }
        }
        return convertView;
    }

    /**
     * The add tile is the position just after the last image. At the limit, getCount stops before
     * that position, so the tile is not shown.
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }
}
