/*
 * Binds post images into square cells of a SuperAdapter. Each cell's side is one third of the
 * screen width minus a fixed horizontal inset. Tapping a cell opens ImageScanActivity over the
 * adapter's own list at the tapped position, which is kept as a view tag.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.imageview.FlagImageView;

import java.util.List;

public class PostDetailImageAdapter_new extends SuperAdapter<String> implements View.OnClickListener {
    private Context mContext;
    int contentWidth;

    public PostDetailImageAdapter_new(Context context, List<String> data) {
        super(context, data, R.layout.item_post_detail_img);
        this.mContext = context;
        // Integer division truncates. For example, with a screen width of 1080 and
        // getDimen750Px(156) returning 224, contentWidth is (1080 - 224) / 3 = 285.
        contentWidth = (AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(78 + 78)) / 3;
    }

    @Override
    protected void onBind(BaseViewHolder holder, String item, int position) {
        FlagImageView iv_flag = (FlagImageView) holder.getView(R.id.iv_flag);
        iv_flag.setTag(R.id.tag_first, position);
        iv_flag.setOnClickListener(this);
        LoaderFactory.getLoader().loadImage(iv_flag, item, ILoader.Options.create().setSizeType(2));
        iv_flag.setGifFlag(item);

        // Width and height are written into the existing layout params, giving a square cell of
        // contentWidth on each side.
        iv_flag.getLayoutParams().width = contentWidth;
        iv_flag.getLayoutParams().height = contentWidth;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.tag_first);
        // mList is the base adapter's data list. The tag set in onBind indexes it, so the viewer
        // starts at the tapped image.
        ImageScanActivity.launch(mContext, mList, position);
    }

}
