/*
 * Shows how the goals of the two teams in the current match spread over eight time spans, for this
 * season or the last. A two-tab selector sets params and restarts loading. setAPIRequest builds
 * the request from the match fid and params. onSuccess reads dataItem after calling
 * super.onSuccess, writes a summary line per team, and copies each team's eight counts and rate
 * strings into parallel arrays. The arrays feed both the ZhuShapeView chart and the GoalinTabView
 * table.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：进球分布
 */

@NameAnno(name = "进球分布")
public class GoalinCountFragment extends IBaseScrollViewFragment<GoalinItem> {

    /**
     * Sent as request parameter t and read each time setAPIRequest builds a request, so changing
     * it alone does not refetch.
     */
    String params = "0"; //0本赛季 1上赛季

    protected void initScrollView() {
        getTitleBar().setVisibility(View.GONE);

        ShapeCornerSelectView scsvTabs = (ShapeCornerSelectView) findViewByID(R.id.shape_select_view);
        // The callback argument is the tab index, in the order of the two labels; any other index
        // leaves params unchanged but still reloads.
        scsvTabs.initButtons(new String[]{"本赛季", "上赛季"}, (o) -> {
            int type = (int) o;
            switch (type) {
                case 0:
                    params = "0";
                    break;
                case 1:
                    params = "1";
                    break;
            }
            // Called only after params is updated, so a request built from it carries the newly
            // chosen season.
            startGetMyData();
        });
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        // The match id comes from the item ScoreItemManager holds for this context, the same item
        // onSuccess uses for team names.
        FBallDetailItem detailItem = ScoreItemManager.getInstance().getItem(mContext);
        map.put("fid", detailItem.fid);
        map.put("t", params);

        // All parameters go in with one call, and the request is started under code 41115 with
        // this fragment passed as the listener.
        NetBuilder.create(mContext)
                .addAll(map)
                .start("41115", this);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_goalin_count;
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);

        FBallDetailItem detailItem = ScoreItemManager.getInstance().getItem(mContext);
        String text = "赛季共统计#场比赛,场均进球";
        // For example, with htotal 10 and havg 1.5, the home line becomes hname +
        // "赛季共统计10场比赛,场均进球1.5".
        setText(R.id.tv_home, detailItem.hname + text.replace("#", dataItem.htotal + "") + dataItem.havg);
        setText(R.id.tv_away, detailItem.aname + text.replace("#", dataItem.atotal + "") + dataItem.aavg);

        // 主队数据
        GoalinItem.Scores scoresH = dataItem.hscores;
        // An absent score block becomes a new Scores, so the arrays below still get eight entries
        // holding whatever defaults Scores gives.
        if (scoresH == null) {
            scoresH = new GoalinItem.Scores();
        }
        // The bucket order must match GoalinTabView's headers after 时间: index i is the same time
        // span in all four arrays.
        final int[] intHNums = new int[]{
                scoresH.score15,
                scoresH.score30,
                scoresH.score45,
                scoresH.score45m,
                scoresH.score60,
                scoresH.score75,
                scoresH.score90,
                scoresH.score90m,
        };
        final String[] strHRates = new String[]{
                scoresH.score15_rate,
                scoresH.score30_rate,
                scoresH.score45_rate,
                scoresH.score45m_rate,
                scoresH.score60_rate,
                scoresH.score75_rate,
                scoresH.score90_rate,
                scoresH.score90m_rate,
        };

        // 客队数据
        GoalinItem.Scores scoresA = dataItem.ascores;
        if (scoresA == null) {
            scoresA = new GoalinItem.Scores();
        }
        final int[] intANums = new int[]{
                scoresA.score15,
                scoresA.score30,
                scoresA.score45,
                scoresA.score45m,
                scoresA.score60,
                scoresA.score75,
                scoresA.score90,
                scoresA.score90m,
        };
        final String[] strARates = new String[]{
                scoresA.score15_rate,
                scoresA.score30_rate,
                scoresA.score45_rate,
                scoresA.score45m_rate,
                scoresA.score60_rate,
                scoresA.score75_rate,
                scoresA.score90_rate,
                scoresA.score90m_rate,
        };

        // View赋值
        List<ZhuShapeView.MyDataItem> list = new ArrayList<>(8);
        // Pairs home and away counts per time span, one chart item each, so both count arrays need
        // at least eight entries.
        for (int i = 0; i < 8; i++) {
            list.add(new ZhuShapeView.MyDataItem(intHNums[i], intANums[i]));
        }

        ZhuShapeView zsv1 = (ZhuShapeView) findViewByID(R.id.view_001);
        zsv1.setListDatas(list);

        GoalinTabView gtv = (GoalinTabView) findViewByID(R.id.view_002);
        gtv.setIntHNums(intHNums);
        gtv.setIntANums(intANums);
        gtv.setStrHRates(strHRates);
        gtv.setStrARates(strARates);
        // A team with zero counted matches gets dashes in the table instead of counts and rates.
        gtv.setHomeEmpty(dataItem.htotal == 0 ? true : false);
        gtv.setAwayEmpty(dataItem.atotal == 0 ? true : false);
        // The setters only store values, so this redraw is what makes the new data appear.
        gtv.invalidate();
    }
}
