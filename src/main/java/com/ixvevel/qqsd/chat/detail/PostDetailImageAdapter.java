/*
 * Lays out a post's images one under another in a LinearLayout and opens a full-screen viewer when
 * one is tapped. Each image view is sized when it is added: the size Tools.getUrlImageSize returns
 * for the image string is scaled against containerWidth. The view is then centred and loaded.
 * setDatas keeps the raw array, and onClick passes that array to ImageScanActivity together with
 * the tapped view's position, which is stored as a tag. onBind is empty, so all per-row work
 * happens in onAddedView.
 */
package com.ixvevel.qqsd.chat.detail;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.imageview.FlagImageView;

import java.util.Arrays;

public class PostDetailImageAdapter extends LinearLayoutAdapter<String> implements View.OnClickListener {
    /**
     * Width that each image is scaled to fit. It is read only when a row is added, so changing it
     * later does not resize existing rows.
     */
    private int containerWidth;
    private String[] imgs;

    public PostDetailImageAdapter setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        LogUitls.print("tttaa", "设置宽度为" + containerWidth);
        return this;
    }

    public PostDetailImageAdapter(LinearLayout mLayout) {
        // The layout's width is read at construction time. Before the layout has been measured,
        // getWidth returns 0, so setContainerWidth may need to be called before data are set.
        this(mLayout, mLayout.getWidth());
    }

    public PostDetailImageAdapter(LinearLayout mLayout, int containerWidth) {
        super(mLayout, R.layout.item_post_detail_img);
        setContainerWidth(containerWidth);
        LogUitls.print("tttaa", mLayout.getWidth());
    }

    @Override
    public void onBind(BaseViewHolder holder, String item, int position) {

    }

    /**
     * Use this overload rather than the base list setter. onClick reads imgs, which only this
     * method assigns.
     */
    public void setDatas(String[] imgs) {
        this.imgs = imgs;
        super.setDatas(Arrays.asList(imgs));
    }

    @Override
    public void onAddedView(BaseViewHolder holder, String item, int position) {
        FlagImageView iv_flag = (FlagImageView) holder.getView(R.id.iv_flag);
        Point imageSize = Tools.getUrlImageSize(item);
        int w = imageSize.x;
        int h = imageSize.y;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_flag.getLayoutParams();
        // The returned Point carries the displayed width in x and the height in y, derived from
        // the image's w and h and the container width.
        Point networkImageViewWidth = Tools.getNetworkImageViewWidth(w, h, containerWidth);
        layoutParams.width = networkImageViewWidth.x;
        layoutParams.height = networkImageViewWidth.y;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Puts 5dp of space above and below each image, converted to pixels for the current screen
        // density.
        int margin = Tools.dip2px(mContext, 5);
        layoutParams.setMargins(0, margin, 0, margin);
        iv_flag.setLayoutParams(layoutParams);
        // This index is also the image's index in imgs, because both come from the same array in
        // setDatas.
        iv_flag.setTag(R.id.tag_first, position);
        iv_flag.setOnClickListener(this);
        LoaderFactory.getLoader().loadImage(iv_flag, item, ILoader.Options.create().setSizeType(2));
        iv_flag.setGifFlag(item);

    }

    @Override
    public void onClick(View v) {
        // Reads back the tag set in onAddedView and opens the viewer at that image of the same
        // array.
        int position = (int) v.getTag(R.id.tag_first);
        ImageScanActivity.launch(mContext, imgs, position);
    }
}
