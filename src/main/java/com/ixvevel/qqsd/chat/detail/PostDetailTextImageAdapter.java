/*
 * Renders a post body as a column that mixes image rows and text rows in a LinearLayout, choosing
 * each row's layout by ContentItem.isPicture. Text rows are filled in onBind and turned into rich
 * text. Image rows are sized from the container width and loaded in onAddedView, where each one
 * takes the next value of count as its image index. A tap opens ImageScanActivity on the strings
 * array at that index, so strings must list the images in the same order they are added.
 */
package com.ixvevel.qqsd.chat.detail;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.imageview.FlagImageView;

public class PostDetailTextImageAdapter extends LinearLayoutAdapter<ImageContentManager.ContentItem> implements View.OnClickListener {
    /**
     * Number of picture rows added so far. Its current value becomes the index of the next picture
     * in strings.
     */
    int count = 0;
    private int containerWidth;
    /**
     * Image list shown by the viewer. It must be set through setStrings before any image is
     * tapped.
     */
    String[] strings;

    public PostDetailTextImageAdapter setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        LogUitls.print("tttaa", "设置宽度为" + containerWidth);
        return this;
    }

    public PostDetailTextImageAdapter(LinearLayout mLayout) {
        // No initial data is passed; rows come from a later setDatas. The second argument maps
        // each item to an index into createLayoutIds: 0 selects the image layout and 1 selects the
        // text layout.
        super(mLayout, null, new IMultiItemViewType<ImageContentManager.ContentItem>() {
            @Override
            public int[] createLayoutIds() {
                return new int[]{R.layout.item_post_detail_img, R.layout.item_post_detail_text};
            }

            @Override
            public int getLayoutIDsIndex(ImageContentManager.ContentItem contentItem, int position) {
                if (contentItem.isPicture()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    public PostDetailTextImageAdapter setStrings(String[] strings) {
        this.strings = strings;
        return this;
    }

    @Override
    public void onBind(BaseViewHolder holder, ImageContentManager.ContentItem item, int position) {
        // onBind runs for both row kinds, so only text rows are filled here.
        if (holder.getLayoutResId() == R.layout.item_post_detail_text) {
            TextView textView = (TextView) holder.getView(R.id.textView);
            textView.setText(item.content);
            Tools.changeTextToFace(textView);
        }
    }

    @Override
    public void onAddedView(BaseViewHolder holder, ImageContentManager.ContentItem item, int position) {
        if (item.isPicture()) {
            FlagImageView iv_flag = (FlagImageView) holder.getView(R.id.iv_flag);
            Point imageSize = Tools.getUrlImageSize(item.content);
            int w = imageSize.x;
            int h = imageSize.y;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_flag.getLayoutParams();
            Point networkImageViewWidth = Tools.getNetworkImageViewWidth(w, h, containerWidth);
            layoutParams.width = networkImageViewWidth.x;
            layoutParams.height = networkImageViewWidth.y;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            int margin = Tools.dip2px(mContext, 5);
            layoutParams.setMargins(0, margin, 0, margin);
            iv_flag.setLayoutParams(layoutParams);
            // Tags are counted over pictures only, not over all rows. With content [text, image,
            // text, image], the images sit at positions 1 and 3 but are tagged 0 and 1, matching
            // their indexes in strings.
            iv_flag.setTag(R.id.tableA, count++);
            iv_flag.setOnClickListener(this);
            LoaderFactory.getLoader().loadImage(iv_flag, item.content, ILoader.Options.create().setSizeType(2));
            iv_flag.setGifFlag(item.content);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads back the picture index stored when the row was added and opens the viewer at that
        // image of strings.
        int position = (int) v.getTag(R.id.tableA);
        ImageScanActivity.launch(mContext, strings, position);
    }
}
