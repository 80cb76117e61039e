/*
 * Grid adapter that loads one image per string entry, with isOut choosing between two item
 * layouts.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.util.ohter.StringUtil;

/**
 * 推荐出装图片展示
 */

public class SpellFitAapter extends SuperAdapter<String> {

    public SpellFitAapter(Context context,boolean isOut) {
        super(context, isOut?R.layout.item_spellfitout2:R.layout.item_spellfitout);
    }

    @Override
    protected void onBind(BaseViewHolder holder, String item, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.ivImg);

        // A null or empty entry hides its image but keeps its cell, so the grid stays aligned.
        if ("".equals(StringUtil.stringNotNull(item))){
            imageView.setVisibility(View.INVISIBLE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            LoaderBuilder.get(mContext).loadImage(imageView,item);
        }

    }
}
