/*
 * Binds one fixture row of the league schedule: kickoff time, short team names and score. Rows
 * that ScheduleBean.parseData marked with a group or leg name also show that name as a header.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.List;

public class ScheduleAdapter extends SuperAdapter<ScheduleItem> {

    public ScheduleAdapter(Context mContext, List<ScheduleItem> list) {
        super(mContext, list, R.layout.item_league_schedule);
    }

    @Override
    protected void onBind(BaseViewHolder holder, ScheduleItem item, int position) {
        holder.setText(R.id.tv_time, StringUtil.getmatchtime(item.stime));
        // Only the first fixture of each group or leg gets a name in parseData, so every other row
        // hides the header here.
        if (item.getGroupName() == null) {
            holder.setVisibility(R.id.tv_title, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_title, View.VISIBLE);
            holder.setText(R.id.tv_title, item.getGroupName());
        }

        holder.setText(R.id.tv_namea, item.homesxname);
        holder.setText(R.id.tv_nameb, item.awaysxname);

        // Only status 4 shows the score; any other status shows a bare dash.
        if (item.status == 4) {
            holder.setText(R.id.tv_result, item.homescore + " - " + item.awayscore);
        } else {
            holder.setText(R.id.tv_result," - ");
        }

    }


}
