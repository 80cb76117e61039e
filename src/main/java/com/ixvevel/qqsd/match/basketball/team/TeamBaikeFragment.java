/*
 * Basketball team encyclopedia tab. It requests the team's profile by team id, then fills one text
 * view with labelled profile lines and another with the introduction. setTeamID must be called
 * before the request, because the id is sent as the teamid parameter.
 */
package com.ixvevel.qqsd.match.basketball.team;

import android.text.TextUtils;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.team.encyclopedia.EncyclopediaFragment;

/**
 * 篮球球队页-百科：球队资料（bteam/info/）
 */
public class TeamBaikeFragment extends IBaseScrollViewFragment<TeamBaikeFragment.TeamInfo> {

    private String teamID;

    public TeamBaikeFragment setTeamID(String teamID) {
        this.teamID = teamID;
        return this;
    }

    @Override
    protected void initScrollView() {
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).asNewApi().add("teamid", teamID).start("bteam/info/", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Empty data shows the empty state and returns before super.onSuccess and before dataItem
        // is read.
        if (entity.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        super.onSuccess(entity);
        // Titles and values are paired by index, so a new field must go into both arrays at the
        // same position. An empty introduction falls back to the default string resource.
        String[] titles = {"球队", "英文名", "联盟", "城市", "成立时间", "主场", "主教练"};
        String[] values = {dataItem.teamname, dataItem.enname, dataItem.league, dataItem.city,
                dataItem.found, dataItem.venue, dataItem.coach};
        ((TextView) findViewByID(R.id.tv_info)).setText(EncyclopediaFragment.TeamInfo.joinLines(titles, values));
        ((TextView) findViewByID(R.id.tv_introduce)).setText(
                TextUtils.isEmpty(dataItem.introduce) ? getString(R.string.default_) : dataItem.introduce);
    }

    @Override
    protected int setBodyID() {
        // Reuses the football encyclopedia layout, so that layout must contain tv_info and
        // tv_introduce.
        return R.layout.fragment_team_encyclopedia;
    }

    public static class TeamInfo {
        public String teamname;
        public String logo;
        public String enname;
        public String league;//所属联盟/分区
        public String city;
        public String found;//成立时间
        public String venue;//主场
        public String coach;//主教练
        public String introduce;//简介
    }
}
