/*
 * Binds each string item into the tvEvent text of an item_events row inside the given
 * LinearLayout, through the FullListViewAdapter base.
 */
package com.ixvevel.qqsd.chat.main;

import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

/**
 * 事件的adapter
 */

public class EventAdapter extends FullListViewAdapter<String> {


    public EventAdapter(LinearLayout mLayout) {
        super(mLayout, R.layout.item_events);
    }

    @Override
    public void onBind(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.tvEvent,item);
    }
}
