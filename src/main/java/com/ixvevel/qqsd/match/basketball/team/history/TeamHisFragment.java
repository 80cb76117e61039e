/*
 * Shows a team's recent results as a pull-to-refresh list. The team id, the "sid" value and the
 * team name come from the launching intent's extras. The id and "sid" are posted as request
 * "43028", and each returned HistoryItem is bound into one row. Tapping a row opens
 * BasketDetailActivity for that match's fid.
 */
package com.ixvevel.qqsd.match.basketball.team.history;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;

import java.util.HashMap;

public class TeamHisFragment extends IBasePullListViewFragment<HistoryItem> {
    String teamid ,sid;

    @Override
    protected void initTitleBarListView() {
        // The extras "id1", "id2" and "id3" are read here because setAPIRequest sends teamid and
        // sid, so both must be set before the request is built.
        teamid = mContext.getIntent().getStringExtra("id1");
        sid = mContext.getIntent().getStringExtra("id2");
        String name = mContext.getIntent().getStringExtra("id3");
        getTitleBar().setTitleText(name+" 近期战绩").setDarkStyle();
        getListView().addHeaderLine();
        listView.setDivider1pxHeight();

        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String,String> params = new HashMap<>();
        params.put("id",teamid);
        params.put("sid",sid);
        NetRequest.post("43028",params,this);
    }

    @Override
    protected void onItemClickSafely(HistoryItem data, int pos) {
        BasketDetailActivity.launch(mContext,data.fid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder h, HistoryItem data, int pos) {
        // Every "-" in matchdate becomes "/". The replace call needs matchdate to be non-null.
        h.setText(R.id.tv_time,data.matchdate.replace("-","/"));
        TextView tv_hname = (TextView) h.getView(R.id.tv_awayname);
        TextView tv_aname = (TextView) h.getView(R.id.tv_homename);
        tv_hname.setText(data.hname);
        tv_aname.setText(data.aname);
        int colorred = mContext.getResources().getColor(R.color._A85757);
        int colorgray = 0xFF464646;
        // The name matching teamid is shown in the red color resource and the other name in dark
        // gray. Calling equals on hid and aid needs both to be non-null.
        tv_hname.setTextColor(data.hid.equals(this.teamid) ? colorred : colorgray);
        tv_aname.setTextColor(data.aid.equals(this.teamid) ? colorred : colorgray);

        // The score text is built as ascore, then "-", then hscore.
        h.setText(R.id.tv_score,data.ascore + "-" + data.hscore);

        TextView ctv_state = (TextView) h.getView(R.id.ctv_state);
        MainjobUtils.setRoundResultText(ctv_state,data.result);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_match_teammain_historylist;
    }
}
