/*
 * Binds a league row: the logo image goes through the shared loader with size type 0, and the
 * league name goes into the name text.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class LeagueBAdapter extends SuperAdapter<LeagueBItem> {

    public LeagueBAdapter(Context context, List<LeagueBItem> listData) {
        super(context, listData, R.layout.item_match_leaugefragment_cupitem);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LeagueBItem item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.nimg_logo);
        LoaderFactory.getLoader().loadImage(imageView, item.img, ILoader.Options.create()
                .setSizeType(0));
        holder.setText(R.id.tv_name, item.lname);
    }
}
