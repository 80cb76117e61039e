/*
 * Shows the goal-time breakdown of the current match's home and away teams for the current or
 * previous season. A selector sets the season flag in params and re-requests, and setAPIRequest
 * posts the match id with that flag. Once super.onSuccess has run, onSuccess reads dataItem and
 * writes two summary lines. It then feeds the same eight per-interval counts into a bar chart, and
 * those counts with their rates into a GoalinTabView table.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 进球分布详情
 */
@NameAnno(name = "进球分布")
public class GoalinCountFragment extends IBaseScrollViewFragment<GoalinItem> {
    /**
     * Season flag sent as "t": "0" for the current season and "1" for the previous one. The
     * default "0" matches the first button.
     */
    String params = "0";

    @Override
    protected void initScrollView() {
        getTitleBar().setVisibility(View.GONE);
        ((ShapeCornerSelectView)findViewByID(R.id.shape_select_view)).initButtons(
                new String[]{"本赛季","上赛季"},i->{
                    // Button index 0 maps to "0" and index 1 to "1". Any other index leaves params
                    // unchanged but still reloads.
                    switch (i){
                        case 0:
                            params = "0";
                            break;
                        case 1:
                            params = "1";
                            break;
                    }
                    // setAPIRequest reads params when the request is built, so params must be set
                    // before this reload.
                    startGetMyData();
                });
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String,String> values = new HashMap<>();
        // fid comes from ScoreItemManager's current item for this context, so that item must exist
        // before any request.
        values.put("fid",ScoreItemManager.getInstance()
                .getItem(mContext).fid);
        values.put("t",params);//上赛季或本赛季
        // Posts to endpoint code 41115 with this fragment as callback, so the response lands in
        // onSuccess.
        NetRequest.post("41115",values,this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
        // replace acts on the literal before concatenation. With hname "A", htotal 10 and havg
        // "1.5", the text is "A赛季共统计10场比赛,场均进球1.5".
        setText(R.id.tv_home,ScoreItemManager.getInstance()
                .getItem(mContext).hname+"赛季共统计#场比赛,场均进球"
                .replace("#",dataItem.htotal+"")+ dataItem.havg);
        setText(R.id.tv_away,ScoreItemManager.getInstance()
                .getItem(mContext).aname+"赛季共统计#场比赛,场均进球"
                .replace("#",dataItem.atotal+"")+ dataItem.aavg);
        int homeNums[];
        String homeRates[];
        GoalinItem.Scores hscores = dataItem.hscores;
        // A missing scores block becomes an empty Scores, so the counts read 0 and the rates read
        // null.
        if(hscores==null){
            hscores = new GoalinItem.Scores();
        }
        // Fixed order 0-15, 15-30, 30-45, 45+, 45-60, 60-75, 75-90, 90+. This matches the eight
        // interval headers GoalinTabView draws after its label column.
        homeNums = new int[]{
                hscores.score15,
                hscores.score30,
                hscores.score45,
                hscores.score45m,
                hscores.score60,
                hscores.score75,
                hscores.score90,
                hscores.score90m
        };
        // Same eight-slot order as homeNums, so index i of both arrays describes the same
        // interval.
        homeRates = new String[]{
                hscores.score15_rate,
                hscores.score30_rate,
                hscores.score45_rate,
                hscores.score45m_rate,
                hscores.score60_rate,
                hscores.score75_rate,
                hscores.score90_rate,
                hscores.score90m_rate
        };

        int awayNums[];
        String awayRates[];
        GoalinItem.Scores ascores = dataItem.ascores;
        if(ascores==null){
            ascores = new GoalinItem.Scores();
        }
        awayNums = new int[]{
                ascores.score15,
                ascores.score30,
                ascores.score45,
                ascores.score45m,
                ascores.score60,
                ascores.score75,
                ascores.score90,
                ascores.score90m
        };
        awayRates = new String[]{
                ascores.score15_rate,
                ascores.score30_rate,
                ascores.score45_rate,
                ascores.score45m_rate,
                ascores.score60_rate,
                ascores.score75_rate,
                ascores.score90_rate,
                ascores.score90m_rate
        };

        // Pairs the home and away count of each of the eight intervals into one chart entry.
        List<ZhuShapeView.MyDataItem> datas = new ArrayList<>(8);
        for(int i=0;i<8;i++){
            datas.add(new ZhuShapeView.MyDataItem(homeNums[i],awayNums[i]));
        }
        ((ZhuShapeView)findViewByID(R.id.view_001)).setListDatas(datas);

        //分布表格
        GoalinTabView tabView = (GoalinTabView) findViewByID(R.id.view_002);
        // The arrays are handed over by reference and drawn from until the next response replaces
        // them.
        tabView.setIntHNums(homeNums);
        tabView.setIntANums(awayNums);
        tabView.setStrHRates(homeRates);
        tabView.setStrARates(awayRates);
        // A team with zero counted matches gets dashes instead of counts and rates in its row.
        tabView.setHomeEmpty(dataItem.htotal==0);
        tabView.setAwayEmpty(dataItem.atotal==0);
        // The setters only store values, so the table needs an explicit redraw.
        tabView.invalidate();
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_goalin_count;
    }
}
