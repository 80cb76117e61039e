/*
 * Binds each item into an item_home_service_att row inside the given LinearLayout, filling the
 * title, tag, info and content texts.
 */
package com.ixvevel.qqsd.mainjob.service;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

public class TodayAttAdapter extends FullListViewAdapter<ServiceAttItem> {
    public TodayAttAdapter(LinearLayout mLayout) {
        super(mLayout, R.layout.item_home_service_att);
    }

    @Override
    public void onBind(BaseViewHolder holder, ServiceAttItem item, int position) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tv_tag, item.getTag());
        holder.setText(R.id.tv_info, item.getInfo());
        // Hides the info line when it is null or empty and shows it otherwise. Setting both cases
        // ties the row's visibility to the current item only.
        if (TextUtils.isEmpty(item.getInfo())) {
            holder.setVisibility(R.id.tv_info, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_info, View.VISIBLE);
        }
        holder.setText(R.id.tv_content, item.getContent());
    }
}
