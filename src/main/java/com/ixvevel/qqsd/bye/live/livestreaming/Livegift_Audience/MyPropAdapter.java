/*
 * Fills each GiftGridAdapter cell from a MyPropObject: the image loads through the shared loader
 * and the count gets an "x" prefix, so num "3" shows as "x3".
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;

import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

/**
 * 主播收到的礼物网格：礼物图、名称与数量。
 */
public class MyPropAdapter extends GiftGridAdapter<MyPropObject> {

    public MyPropAdapter(Context context, List<MyPropObject> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, MyPropObject item) {
        LoaderFactory.getLoader().loadImage(holder.ivImg, item.img);
        holder.tvName.setText(item.name);
        holder.tvSub.setText("x" + item.num);
    }
}
