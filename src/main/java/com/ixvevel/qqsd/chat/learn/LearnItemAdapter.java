/*
 * Binds one post row in a list: the author's avatar, name, level and VIP style, then a view-info
 * line. The title, content snippet, image and video thumbnail are each shown or hidden depending
 * on whether the item has them. Every optional view gets its visibility set in both cases, so
 * recycled rows never keep another post's parts.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class LearnItemAdapter extends SuperAdapter<LearnPostItem> implements View.OnClickListener {

    public LearnItemAdapter(Context context, List<LearnPostItem> listData) {
        super(context, listData, R.layout.item_community_recd);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, LearnPostItem data, int position) {
        UserImageView headerImg = (UserImageView) viewHolder.getView(R.id.cim_headimg);
        headerImg.setUserImage(data);
        TextView tv_username = (TextView) viewHolder.getView(R.id.tv_username);
        tv_username.setText(data.getUsername());
        ((ImageView) viewHolder.getView(R.id.im_level)).setImageResource(Tools.imgLevel(data.level));
        Tools.setVipName(tv_username, data.isVip());
        ((TextView) viewHolder.getView(R.id.tv_view_info)).setText(data.buildViewInfo());
        TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
        // An empty or null title hides the view entirely, so no blank line is left.
        if (TextUtils.isEmpty(data.title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(data.title);
            Tools.changeTextToFace(tv_title);
            // Clearing the movement method after changeTextToFace stops the text from taking
            // touches, so taps fall through to the row's item click.
            tv_title.setMovementMethod(null);
        }
        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
        if (TextUtils.isEmpty(data.partcontent)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(data.partcontent);
            Tools.changeTextToFace(tv_content);
            tv_content.setMovementMethod(null);
        }
        ImageView iv_show_img = (ImageView) viewHolder.getView(R.id.imageView);
        String imgUrl = data.getImg();

        // Only null hides the image, so an empty URL string still shows the view and is passed to
        // the loader.
        if (imgUrl == null) {
            iv_show_img.setVisibility(View.GONE);
        } else {
            iv_show_img.setVisibility(View.VISIBLE);
            // Loads with rounded corners and size type 0. The image view is never cleared on the
            // hide branch, which is harmless because it is gone.
            LoaderFactory.getLoader().loadImage(
                    iv_show_img,
                    imgUrl,
                    ILoader.Options.create().setRound(true).setSizeType(0));
        }

        //设置视频
        View llVideo = viewHolder.getView(R.id.llVideo);
        if (data.isVideo()) {
            llVideo.setVisibility(View.VISIBLE);
            // The video block's height is configured with 376 before its thumbnail is loaded.
            Loaders.configHeight(llVideo, 376);
            viewHolder.setImageUrl(R.id.videoThumb, data.getVideoimg());
        } else {
            llVideo.setVisibility(View.GONE);
        }

    }

    /**
     * Left empty: no click handling is done here.
     */
    @Override
    public void onClick(View view) {

    }

}
