/*
 * Shows a team's squad as one list under a header holding the coach name, total team worth and a
 * link to recent transfers. The request posts the team id, and the response is parsed into a
 * LineupItem whose grouped players are flattened for LineupAdapter. Tapping a player opens that
 * player's page. Pull-to-refresh and load-on-scroll are turned off, so the list holds just what
 * one response returns.
 */
package com.ixvevel.qqsd.match.team.lineup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.match.team.lineup.transfer.TransferFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

import java.util.HashMap;
import java.util.List;

public class LineupFragment extends IBasePullListViewFragment<LineupItem.PlayerInfo> {

    private TextView tvCoachName;

    private TextView tvTeamPrice;
    private String teamID;

    /**
     * Must be set before the fragment loads, since both setAPIRequest and the transfer link use
     * teamID; returns this so it can be chained after the constructor.
     */
    public LineupFragment setTeamID(String teamID) {
        this.teamID = teamID;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setNoDivider();
        listView.addHeaderView(R.layout.view_team_lineup_head);

        tvTeamPrice = (TextView) findViewByID(R.id.tv_price);
        tvCoachName = (TextView) findViewByID(R.id.tv_name);
        findViewByID(R.id.tv_zhuanhui).setOnClickListener(this);

        // With both turned off, setAPIRequest is the only source of list data.
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhuanhui:
                DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-阵容-近期转会");
                startFragment(TransferFragment.class, teamID);
                break;
        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // An empty response shows the empty view and leaves the coach and worth text as they were.
        if (netEntity.isDataEmpty()){
            listView.showEmpty();return;
        }
        LineupItem item = netEntity.getObjectData(LineupItem.class);

        tvCoachName.setText(item.coach);
        tvTeamPrice.setText("球队总身价 : " + item.worth);

        // Players arrive in the four-group order set by LineupItem, with the first of each group
        // marked for a heading.
        listView.setDataFromNetWork(item.getPlayerInfos());

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LineupItem.PlayerInfo> listData) {
        return new LineupAdapter(mContext, listData);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamid", teamID);

        NetRequest.post("50021", params, this);
    }

    @Override
    protected void onItemClickSafely(LineupItem.PlayerInfo data, int position) {
        DataStatisticsUtils.onEvent(mContext, "联赛", "球员页");
        PlayerMainFragment.launch(mContext,data.playerid,"");
    }
}
