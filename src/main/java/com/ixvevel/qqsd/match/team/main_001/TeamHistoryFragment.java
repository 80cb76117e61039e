/*
 * Lists a team's recent matches using the team id, sid and team name passed as the intent extras
 * id1, id2 and id3. Each row shows a shortened kickoff time, both team names with this team
 * highlighted, the score and a result badge. Tapping a row opens that match's detail page by its
 * fixtureid. The list loads with one request, and scroll loading is turned off.
 */
package com.ixvevel.qqsd.match.team.main_001;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;

import java.util.HashMap;

/**
 * 球队页面-历史对战数据
 */

@NameAnno(name = "球队→历史比赛")
public class TeamHistoryFragment extends IBasePullListViewFragment<TeamMainHistoryItem> {

    String teamId;
    String sid;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setDarkStyle();
        teamId = mContext.getIntent().getStringExtra("id1");
        sid = mContext.getIntent().getStringExtra("id2");
        String teamName = mContext.getIntent().getStringExtra("id3");
        getTitleBar().setTitleText(teamName + " 近期战绩");
        listView.addHeaderLine();
        listView.setDivider1pxHeight();
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {

        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("sid", sid);
        mMap.put("teamid", teamId);
        NetRequest.post("50020", mMap, this);
    }

    @Override
    protected void onItemClickSafely(TeamMainHistoryItem dataItem, int position) {
        FBallDetailFragment_new.launch(mContext, dataItem.fixtureid);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_match_teammain_historylist;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, TeamMainHistoryItem dataItem, int position) {

        // The joined date and time must be at least 16 characters long. Characters 2 to 15 are
        // kept and dashes become slashes, so "yyyy-MM-dd HH:mm:ss" becomes "yy/MM/dd HH:mm".
        String dateStr = (dataItem.matchdate + " " + dataItem.matchtime).substring(2, 16).replace("-", "/");
        holder.setText(R.id.tv_time, dateStr);

        holder.setText(R.id.tv_homename, dataItem.hname);
        // Whichever side's id equals teamId is colored with _A85757 from resources; the other side
        // uses a fixed dark grey ARGB value. The same test is repeated for the away name below.
        holder.setTextColor(R.id.tv_homename, dataItem.hometeamid.equals(teamId) ? mContext.getResources().getColor(R.color._A85757) : 0xFF464646);

        holder.setText(R.id.tv_awayname, dataItem.aname);
        holder.setTextColor(R.id.tv_awayname, dataItem.awayteamid.equals(teamId) ? mContext.getResources().getColor(R.color._A85757) : 0xFF464646);

        holder.setText(R.id.tv_score, dataItem.homescore + "-" + dataItem.awayscore);

        TextView ctv_state = (TextView) holder.getView(R.id.ctv_state);
        // The raw result value is handed to MainjobUtils, which sets the badge text.
        MainjobUtils.setRoundResultText(ctv_state, dataItem.result);
    }
}
