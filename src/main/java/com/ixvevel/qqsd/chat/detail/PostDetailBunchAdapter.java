/*
 * Fills a LinearLayout with one row per recommended match, with dividers. Each row shows the VS
 * name at a fixed size and the match title. The recommendation text appears only when the last
 * setDatas call was given ispay true.
 */
package com.ixvevel.qqsd.chat.detail;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class PostDetailBunchAdapter extends LinearLayoutAdapter<PostHeadItem.BaseMatchRecdItem> {

    private boolean ispay;

    public PostDetailBunchAdapter(LinearLayout mLayout) {
        super(mLayout, R.layout.item_recommendmore_detal);

    }
/**
 * The flag is stored before super.setDatas, so rows bound from these datas see the new value.
 */
public void setDatas(List<PostHeadItem.BaseMatchRecdItem> datas,boolean ispay){
    this.ispay=ispay;
    super.setDatas(datas);
}
    @Override
    public int setDividerHeight() {
        // The divider is 1 unit of the 750-based dimension scale, converted to pixels.
        return Tools.getDimen750Px(1);
    }

    @Override
    public void onBind(BaseViewHolder holder, PostHeadItem.BaseMatchRecdItem data, int position) {
        TextView c1 =  holder.getView(R.id.tv_teamname);
        TextView ctv2 = holder.getView( R.id.tv_teamlable);
        TextView ctvtips =   holder.getView(R.id.tv_tip);



        if(ispay){
            ctvtips.setVisibility(View.VISIBLE);
            ctvtips.setText(data.getRecomsString());
        }else{
            ctvtips.setVisibility(View.GONE);
        }

        c1.setText(data.getVSName());
        // The size is 28 units on the 750-based scale, applied in pixels so that no further
        // scaling happens.
        c1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(28));

        ctv2.setVisibility(View.VISIBLE);
        ctv2.setText(data.getMatchTitleInfo());
    }


    @Override
    protected boolean isDivider() {
        return true;
    }

}
