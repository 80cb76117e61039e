/*
 * Binds each menu entry into an item_home_service_menu grid cell, setting its title text and
 * loading its img address into the image view through the shared loader.
 */
package com.ixvevel.qqsd.mainjob.service;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.main.BaseAppGoItem;

public class ServiceMenuAdapter extends SuperAdapter<BaseAppGoItem> {
    public ServiceMenuAdapter(Context context) {
        super(context, R.layout.item_home_service_menu);
    }

    @Override
    protected void onBind(BaseViewHolder holder, BaseAppGoItem item, int position) {
        holder.setText(R.id.textView, item.title);
        // The cast requires imageView in the item layout to be an ImageView.
        ImageView view = (ImageView) holder.getView(R.id.imageView);
        LoaderFactory.getLoader().loadImage(view, item.img);
    }
}
