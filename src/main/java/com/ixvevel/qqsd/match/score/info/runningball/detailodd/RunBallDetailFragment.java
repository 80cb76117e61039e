/*
 * Shows the in-play odds for one match as three pager tabs, one for each odds kind. onPreInitView
 * reads the match id and the opening-odds records from the extras, and it must run before
 * onConfigView, which indexes strArray by tab. Each tab then sets its header line and three column
 * titles, and requests its own list data from the server.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detailodd;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.score.info.runningball.RateDataItem;
import com.ixvevel.qqsd.match.score.info.runningball.RunningAdapter;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.List;

// 滚球详情（指数）: 接口 40032
public class RunBallDetailFragment extends IBaseViewPagerPullListViewFragment<RunBallItem> {
    String fid;
    String[] strArray;
    /**
     * Rows are indexed by tab type: 0 is win/draw/loss, 1 is home/handicap/away, and 2 is
     * over/line/under. The order matches the tab title and the labels in buildTitles.
     */
    String titles[][] = new String[][]{
            new String[]{"胜", "平", "负"},
            new String[]{"主队", "让球", "客队"},
            new String[]{"大", "盘口", "小"}
    };

    @Override
    protected void setAPIRequest(int mType) {
        // The request sends t as the tab index plus one, so tab 0 asks for t=1. setFlag tags the
        // request with the tab so its response lands in that tab.
        NetBuilder.create(mContext)
                .add("fid", fid)
                .setFlag(mType)
                .add("t", mType + 1)
                .start("40032", this);
    }

    @Override
    protected void onPreInitView() {
        fid = (String) getSerializableExtra("id1");
        strArray = buildTitles((List<RateDataItem.RateDataTemp>) getSerializableExtra("id2"));
    }

    /**
     * Maps the records to tabs by position, so the list must hold at most three entries. A null
     * entry gives the first two characters of its label, so "欧赔初赔" becomes "欧赔". A shorter list
     * leaves the trailing slots null.
     */
    private String[] buildTitles(List<RateDataItem.RateDataTemp> dataTemps) {
        String[] result = new String[3];
        String[] labels = new String[]{"欧赔初赔", "亚盘初盘", "大小初盘"};
        int i = 0;
        for (RateDataItem.RateDataTemp data : dataTemps) {
            if (null != data) {
                // For example, the second record with first values a, b and c renders as "亚盘初盘: a
                // b c".
                result[i] = String.format("%s: %s %s %s", labels[i], data.first.win, data.first.draw, data.first.lost);
            } else {
                result[i] = labels[i].substring(0, 2);
            }
            ++i;
        }
        return result;
    }

    @Override
    protected void onConfigView(int mType, View rootView, PulltoRefreshAAMListView listView) {
        ((TextView) rootView.findViewById(R.id.tv_odd_initial)).setText(strArray[mType]);
        ((TextView) rootView.findViewById(R.id.tv_001)).setText(titles[mType][0]);
        ((TextView) rootView.findViewById(R.id.tv_002)).setText(titles[mType][1]);
        ((TextView) rootView.findViewById(R.id.tv_003)).setText(titles[mType][2]);
    }

    @Override
    protected void initViewPagerListView() {
        setScrollLoadEnabledFalse();
        getTitleBar().setTitleText("滚球赔率");
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<RunBallItem> listData, int mType) {
        return new RunningAdapter(mContext, listData, mType);
    }

    @Override
    protected void onItemClickSafely(RunBallItem mData, int position) {
    }

    @Override
    protected int setItemLayoutId(int mType) {
        return R.layout.view_pop_score_odd;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_runball_odd_detail;
    }

    @Override
    protected String setTitleString() {
        // The three "|"-separated titles follow the same order as titles and labels, so tab index
        // 0 to 2 lines up across all three.
        return "欧赔|亚盘|大小";
    }
}
