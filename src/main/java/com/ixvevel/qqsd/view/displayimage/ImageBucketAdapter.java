/*
 * Adapts a list of image buckets to list rows showing a cover image, the bucket name and the image
 * count in parentheses. Rows are built in code on first use and reused through a ViewHolder kept
 * in the row's tag. Each bind fills in the texts and asks the shared ImageDisplayer to load the
 * first image, using its thumbnail and source paths.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.model.ImageBucket;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.List;

/**
 * 相册目录列表: 第一张图片、目录名、图片数
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ImageBucket> mDataList;

    public ImageBucketAdapter(Context context, List<ImageBucket> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for rows or items.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position rather than the bucket
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are built; a recycled row keeps its views and only receives new data
        // below.
        if (convertView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            // Padding is 10 dp, which is 20 px on a density-2 screen.
            int pad = (int) (10 * density);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // AbsListView.LayoutParams is used because the rows are children of a list view.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.ivCover = new ImageView(mContext);
            holder.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover is a 60 dp square, cropped to fill it.
            int size = (int) (60 * density);
            row.addView(holder.ivCover, new LinearLayout.LayoutParams(size, size));
            holder.tvName = new TextView(mContext);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.tvName.setPadding(pad, 0, pad, 0);
            row.addView(holder.tvName);
            holder.tvCount = new TextView(mContext);
            holder.tvCount.setTextColor(Color.parseColor("#999999"));
            holder.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(holder.tvCount);
            // The holder saved in the tag lets recycled rows reach their views without rebuilding
            // them.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = getItem(position);
        holder.tvName.setText(bucket.bucketName);
        holder.tvCount.setText("(" + bucket.count + ")");
        // Buckets with no images clear the cover, so a recycled row does not keep the previous
        // bucket's picture.
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            ImageItem first = bucket.imageList.get(0);
            ImageDisplayer.getInstance(mContext).displayBmp(holder.ivCover, first.thumbnailPath, first.sourcePath);
        } else {
            holder.ivCover.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvCount;
    }
}
