/*
 * Team info page. The caller sets the team id, the base class triggers setAPIRequest, and
 * onSuccess fills two text views: one line per non-empty field, plus the introduction or a default
 * string.
 */
package com.ixvevel.qqsd.match.team.encyclopedia;

import android.text.TextUtils;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;

/**
 * 球队页-百科：球队资料（team/info/）
 */
public class EncyclopediaFragment extends IBaseScrollViewFragment<EncyclopediaFragment.TeamInfo> {

    private String teamID;

    /**
     * Returns this for chaining. Call it before the request runs, or teamid is sent as null.
     */
    public EncyclopediaFragment setTeamID(String teamID) {
        this.teamID = teamID;
        return this;
    }

    @Override
    protected void initScrollView() {
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).asNewApi().add("teamid", teamID).start("team/info/", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // On empty data, the base class handling is skipped and dataItem is not read.
        if (entity.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        super.onSuccess(entity);
        // titles and values are parallel arrays. Keep them in the same order and length when
        // adding a field.
        String[] titles = {"球队", "英文名", "国家", "城市", "成立时间", "主场", "容量", "主教练"};
        String[] values = {dataItem.teamname, dataItem.enname, dataItem.country, dataItem.city,
                dataItem.found, dataItem.venue, dataItem.capacity, dataItem.coach};
        ((TextView) findViewByID(R.id.tv_info)).setText(TeamInfo.joinLines(titles, values));
        ((TextView) findViewByID(R.id.tv_introduce)).setText(
                TextUtils.isEmpty(dataItem.introduce) ? getString(R.string.default_) : dataItem.introduce);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_team_encyclopedia;
    }

    public static class TeamInfo {
        public String teamname;
        public String logo;
        public String enname;
        public String country;
        public String city;
        public String found;//成立时间
        public String venue;//主场
        public String capacity;//主场容量
        public String coach;//主教练
        public String introduce;//简介

        /**
         * "标题：值" 每行一项，值为空的项不显示
         */
        public static String joinLines(String[] titles, String[] values) {
            // Empty values are skipped, and a newline goes only between kept lines. For example,
            // titles {"球队","国家"} with values {"A",""} give "球队：A". values must be at least as long
            // as titles.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < titles.length; i++) {
                if (TextUtils.isEmpty(values[i]))
                    continue;
                if (sb.length() > 0)
                    sb.append("\n");
                sb.append(titles[i]).append("：").append(values[i]);
            }
            return sb.toString();
        }
    }
}
