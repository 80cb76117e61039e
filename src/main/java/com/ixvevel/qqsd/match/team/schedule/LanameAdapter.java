/*
 * Renders the page tab labels, drawing the tab at index in the dark colour and every other tab in
 * grey; setClick moves that highlight and redraws the strip.
 */
package com.ixvevel.qqsd.match.team.schedule;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

public class LanameAdapter extends SuperAdapter<String> {

    /**
     * Position of the highlighted tab; 0 selects the first tab.
     */
    int index = 0;

    public LanameAdapter(Context context) {
        super(context, R.layout.item_schedule_laname);
    }

    @Override
    protected void onBind(BaseViewHolder viewHolder, String item, int position) {

        TextView textView = (TextView) viewHolder.getView(R.id.tv001);
        textView.setText(item);
        if (index == position)
            textView.setTextColor(mContext.getResources().getColor(R.color._010101));
        else
            textView.setTextColor(mContext.getResources().getColor(R.color._858585));
    }

    public void setClick(int position) {
        index = position;
        notifyDataSetChanged();
    }
}
