/*
 * Grid adapter over ImageItem objects that draws each cell's image and, for selected items, a
 * dimmed image with an overlay number showing its place in the selection. setnotifyData recomputes
 * those numbers from a caller-supplied selection list and redraws the grid. getView then reads
 * isSelected and seletedIndex from each item. When setShowTakePhotoPicture(true) is set, cell 0
 * shows the take-photo drawable instead of its item's image, but its selection overlay is still
 * drawn from that item.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageItem> mDataList;
    private boolean isShowTakePhotoPicture = false;

    public ImageGridAdapter(Context mContext, List<ImageItem> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    //是否显示照相图片
    public void setShowTakePhotoPicture(boolean b) {
        isShowTakePhotoPicture = b;
    }

    //更新数据
    public void setnotifyData(List<ImageItem> mselectImgs) {
        //更新Adapter数据
        for (ImageItem mImageItem : this.mDataList) {
            // Only items already marked selected get a number: the 1-based position of the entry
            // in mselectImgs with the same sourcePath. Example: if the selection holds paths P and
            // Q and this item's path is Q, seletedIndex becomes 2. A selected item with no match
            // keeps its previous number.
            if (mImageItem.isSelected == true) {
                for (int i = 0; i < mselectImgs.size(); i++) {
                    ImageItem asi = mselectImgs.get(i);
                    if (asi.sourcePath.equals(mImageItem.sourcePath)) {
                        mImageItem.seletedIndex = i + 1;
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_image_numberchoose_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.vSelected = convertView.findViewById(R.id.image_selected_num_bg);
            viewHolder.tvSelectedNum = (TextView) convertView.findViewById(R.id.tv_imgchoose_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        /**
         *每次获取视图时更新选择状态
         */
        final ImageItem item = mDataList.get(position);
        if (isShowTakePhotoPicture && position == 0) {//显示第一张拍照图片
            if (position == 0) {
                viewHolder.ivImage.setImageResource(R.drawable.img_takephoto);
                viewHolder.ivImage.setBackgroundResource(R.color._E1E1E1);
            }
        } else {
            ImageDisplayer.getInstance(mContext).displayBmp(viewHolder.ivImage, item.thumbnailPath, item.sourcePath);
        }
        // Both branches set visibility and alpha. Recycled views otherwise keep the previous
        // item's overlay and dimming.
        if (item.isSelected) {
            viewHolder.vSelected.setVisibility(View.VISIBLE);
            viewHolder.tvSelectedNum.setText(String.valueOf(item.seletedIndex));
            viewHolder.tvSelectedNum.setVisibility(View.VISIBLE);
            viewHolder.ivImage.setAlpha(0.5f);
        } else {
            viewHolder.tvSelectedNum.setVisibility(View.GONE);
            viewHolder.vSelected.setVisibility(View.GONE);
            viewHolder.ivImage.setAlpha(1.0f);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;
        View vSelected;
        TextView tvSelectedNum;
    }

}
