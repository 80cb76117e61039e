/*
 * Binds stage names into a list and highlights one chosen row in a darker color than the rest.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

public class ScorestagesAdapter extends SuperAdapter<ScorestagesItem> {
    public ScorestagesAdapter(Context mContext) {
        super(mContext, R.layout.item_schedule_laname);
    }

    /**
     * The highlighted position starts at 0. An index outside the list highlights nothing.
     */
    int index= 0;
    @Override
    protected void onBind(BaseViewHolder holder, ScorestagesItem entity, int position) {
        TextView textView = (TextView) holder.getView(R.id.tv001);
        textView.setText(entity.stagename);
        if(index == position){
            textView.setTextColor(mContext.getResources().getColor(R.color._010101));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color._858585));
        }
    }

    /**
     * `notifyDataSetChanged` rebinds every row, so the old highlight is cleared.
     */
    public void setClick(int index){
        this.index = index;
        notifyDataSetChanged();
    }
}
