/*
 * Fills each GiftGridAdapter cell from a PropObject; the price text is followed by 球票, so price
 * "10" shows "10球票" and an unset price shows only "球票".
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;

import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

/**
 * 可送礼物网格：礼物图、名称与价格（球票）。
 */
public class PropAdapter extends GiftGridAdapter<PropObject> {

    public PropAdapter(Context context, List<PropObject> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, PropObject item) {
        LoaderFactory.getLoader().loadImage(holder.ivImg, item.img);
        holder.tvName.setText(item.name);
        holder.tvSub.setText(item.price + "球票");
    }
}
