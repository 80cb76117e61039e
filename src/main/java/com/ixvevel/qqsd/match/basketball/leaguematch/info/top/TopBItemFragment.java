/*
 * Shows one standings table: setAPIRequest posts sid with type as "t", where type is "0" unless
 * setType set it before the request. A header row is added in setup and removed when the response
 * lists groups. Each row shows team stats, and a row carrying a groupName also shows a group
 * label. Tapping a row opens the team page with the league's sid.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.top;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.match.basketball.team.BBallTeamMainFragment;

import java.util.HashMap;

public class TopBItemFragment extends IBasePullListViewFragment<TopDataBean.TopBItem> {
    String type = "0";

    public TopBItemFragment setType(String type) {
        this.type = type;
        return this;
    }

    View viewHeader;

    @Override
    protected void initTitleBarListView() {
        listView.setDivider1pxHeight();
        // Kept so onSuccess can remove this header later.
        viewHeader = listView.addHeaderView(R.layout.item_basket_leagueinfo_tophead);
        listView.addFooterLine();
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", LeagueBInfoManager.get().getItem(mContext).getSid());
        map.put("t", type);
        NetRequest.post("43023", map, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        TopDataBean item = TopDataBean.parseData(netEntity);
        listView.setDataFromNetWork(item.getLists());
        // With groups present, the shared header is removed; the group label then appears on the
        // first row of each group.
        if (item.group.size() != 0) {
            listView.getRefreshableView().removeHeaderView(viewHeader);
        }
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, TopDataBean.TopBItem item, int position) {
        if (item.groupName == null) {

            holder.setVisibility(R.id.llv_groupframe, View.GONE);
        } else {
            holder.setText(R.id.tv_teamgroup, item.groupName);
            holder.setVisibility(R.id.llv_groupframe, View.VISIBLE);
        }
        holder.setText(R.id.tv_standing, item.standing);
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_win, item.win);
        holder.setText(R.id.tv_lost, item.lost);
        holder.setText(R.id.tv_windif, item.windif);
        // win_rate is shown with a percent sign appended.
        holder.setText(R.id.tv_winrate, item.win_rate + "%");
        holder.setText(R.id.tv_avgscore, item.avg_score);
        holder.setText(R.id.tv_avglostscore, item.avg_lostscore);
    }

    @Override
    protected void onItemClickSafely(TopDataBean.TopBItem item, int position) {
        // The last argument is passed as an empty string.
        BBallTeamMainFragment.launch(mContext, item.teamid, LeagueBInfoManager.get().getItem(mContext).getSid(), item.name, "");
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_baskest_leagueinfo_top;
    }
}
