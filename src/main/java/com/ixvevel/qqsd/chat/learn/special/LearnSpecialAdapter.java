/*
 * Binds each special-topic item to a fixed row layout: its imglist is loaded into the background
 * image with size type 2, and the title and a count line "共N篇文章" are built from num.
 */
package com.ixvevel.qqsd.chat.learn.special;

import android.content.Context;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

/**
 * Description：专题adapter
 */

public class LearnSpecialAdapter extends SuperAdapter<LearnSpecialItem> {
    public LearnSpecialAdapter(Context context, List<LearnSpecialItem> list) {
        // The layout is fixed here, so callers supply only the context and the data list.
        super(context, list, R.layout.item_learmspecial);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LearnSpecialItem item, int position) {
        ImageView imageView=(ImageView)holder.getView(R.id.nim_bg);
        LoaderFactory.getLoader().loadImage(imageView,item.imglist,ILoader.Options.create().setSizeType(2));
        holder.setText(R.id.tv_title,item.title)
        .setText(R.id.tv_sum,"共"+item.num+"篇文章");
    }
}
