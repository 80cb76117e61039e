/*
 * Binds each BaseAppGoItem to an item_home_menu row, with the item's image in the ImageView and
 * its title in the TextView.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.main.BaseAppGoItem;

public class HomeMenuAdapter extends SuperAdapter<BaseAppGoItem> {
    public HomeMenuAdapter(Context context) {
        super(context, R.layout.item_home_menu);
    }

    @Override
    protected void onBind(BaseViewHolder holder, BaseAppGoItem item, int positon) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        // The image is loaded through whatever loader LoaderFactory returns.
        LoaderFactory.getLoader().loadImage(imageView,item.img);
        holder.setText(R.id.textView,item.title);
    }
}
