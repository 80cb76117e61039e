/*
 * Binds rows of the match choice list: teams, versus info, two optional flags and a checked or
 * unchecked icon, plus a date header that appears only where isNeedTitle(position) is true.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class GVPointRListAdapter extends SuperAdapter<GVPointRListItem> {

    public GVPointRListAdapter(Context mContext, List<GVPointRListItem> listData) {
        super(mContext, listData, R.layout.item_game_viewpoint_recd_list);
    }

    @Override
    protected void onBind(BaseViewHolder holder, GVPointRListItem t, int position) {

        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        View llLine = holder.getView(R.id.ll_line);
        View llHead = holder.getView(R.id.ll_head);

        tvDate.setText(t.sdate);
        boolean isNeedTitle = isNeedTitle(position);
        // The separator shows only above headers that are not the first row; e.g. a header at
        // position 0 has no line, a header at position 5 has one.
        llLine.setVisibility(isNeedTitle && position != 0 ? View.VISIBLE : View.GONE);
        llHead.setVisibility(isNeedTitle ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_info, t.getTeamNameInfo());
        holder.setText(R.id.tv_vs, t.getVSInfo());
        // Each flag is shown only when its match option is enabled.
        holder.setVisibility(R.id.tv_flag, t.isSfEnable() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_flag2, t.isRfEnable() ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        if (t.isChecked()){
            imageView.setImageResource(R.drawable.ic_checked);
        }else{
            imageView.setImageResource(R.drawable.ic_checked_false);
        }
    }


}
