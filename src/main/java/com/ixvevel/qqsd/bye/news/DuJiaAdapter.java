/*
 * Binds post rows for a SuperAdapter, setting title, optional tag label, relative post time and
 * images. The image layout depends on the AppSaveData review flag and on the row position. Images
 * come from the item's comma-separated imglist and are loaded through LoaderFactory's loader.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class DuJiaAdapter extends SuperAdapter<DujiaItem> {

    public DuJiaAdapter(Context context, List<DujiaItem> items) {
        super(context, items, R.layout.item_chat_chatmain_infoitem);
    }

    /**
     * View ids of the three-image strip; at most this many images are shown in multi-image mode.
     */
    final int[] imgids = {R.id.niv_much000, R.id.niv_much001, R.id.niv_much002};
    @Override
    protected void onBind(BaseViewHolder viewHolder, DujiaItem item, int position) {
            viewHolder.setText(R.id.tv_title, item.title);

            TextView label = (TextView)viewHolder.getView(R.id.tv_label);
            // An empty or null tag hides the label; the VISIBLE branch resets recycled rows.
            if (TextUtils.isEmpty(item.tag)) {
                label.setVisibility(View.GONE);
            } else {
                label.setVisibility(View.VISIBLE);
                label.setText(item.tag);
            }

            viewHolder.setText(R.id.tv_time, StringUtil.getPostTime(item.createtime));

            // Outside review mode only positions 0, 4, 8, … can show images; e.g. position 5 gives
            // flag 1 and no images.
            int flag = position % 4;
            View fv = viewHolder.getView(R.id.llv_frameimg);
            ImageView iv = (ImageView)viewHolder.getView(R.id.iv_Image001);
            // In this branch only imgs[0] is loaded, whatever the position or image count.
            if (AppSaveData.getAppConst().isRev() && !TextUtils.isEmpty(item.imglist)) {
                //审核期间，只显示第一张图
                String[] imgs = item.imglist.split(",");
                fv.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                LoaderFactory.getLoader().loadImage(iv, imgs[0]);
            } else {
                if (flag == 0 && !TextUtils.isEmpty(item.imglist)) {
                    String[] imgs = item.imglist.split(",");
                    // One URL uses the single large image; two or more switch to the three-slot
                    // strip.
                    if (imgs.length == 1) {
                        fv.setVisibility(View.GONE);
                        iv.setVisibility(View.VISIBLE);
                        LoaderFactory.getLoader().loadImage(iv, imgs[0]);
                    } else {
                        iv.setVisibility(View.GONE);
                        fv.setVisibility(View.VISIBLE);

                        // Slots past the URL count are hidden, e.g. two URLs hide the third slot,
                        // and URLs past the third are ignored.
                        for (int i = 0; i < imgids.length; i++) {
                            ImageView img3 = (ImageView)viewHolder.getView(imgids[i]);
                            if (i < imgs.length) {
                                img3.setVisibility(View.VISIBLE);
                                LoaderFactory.getLoader().loadImage(img3, imgs[i]);
                            } else {
                                img3.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Rows without images hide both containers so recycled rows drop their old
                    // pictures.
                    fv.setVisibility(View.GONE);
                    iv.setVisibility(View.GONE);
                }
            }
    }
}
