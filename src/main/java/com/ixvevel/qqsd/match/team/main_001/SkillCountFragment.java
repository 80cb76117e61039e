/*
 * Shows a team's technical statistics as a fixed column of 21 rows, each with a label and two
 * value cells. The rows are built once in initScrollView, and each row's two value TextViews are
 * saved by position into tvSTexts and tvQTexts. When the response arrives, onSuccess fills those
 * arrays from dataItem.teams and dataItem.steams in the same row order.
 */
package com.ixvevel.qqsd.match.team.main_001;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 球队页-技术统计
 */
@NameAnno(name = "球队页技术统计详情")
public class SkillCountFragment extends IBaseScrollViewFragment<SkillObject> {

    LinearLayout layout;

    /**
     * Both arrays are sized to match the 21 labels below. Adding a label without growing them
     * would index past their end in onBind.
     */
    TextView tvQTexts[] = new TextView[21];
    TextView tvSTexts[] = new TextView[21];
    String sid;
    String teamid;

    @Override
    protected void initScrollView() {
        getTitleBar().setTitleText("技术统计").setDarkStyle();
        teamid = mContext.getIntent().getStringExtra("id1");
        sid = mContext.getIntent().getStringExtra("id2");

        layout = (LinearLayout) findViewByID(R.id.ll_content);
        // The label order is the contract with onSuccess: index n here must match index n in both
        // value arrays built there. For example, index 7 is ball possession and pairs with
        // controlrate.
        String[] arr = new String[]{
                "进球",                 //0
                "运动战进球",             //1
                "任意球进球",             //2
                "场均进球",              //3
                "射门",                  //4
                "射正",                  //5
                "射门成功率",             //6
                "控球率",                //7
                "传球",                  //8
                "传球成功率",             //9
                "威胁传球",                 //10
                "传中",                  //11
                "失球",                  //12
                "场均失球",                //13
                "抢断",                  //14
                "解围",                  //15
                "拦截",                  //16
                "封堵",                  //17
                "黄牌",                  //18
                "红牌",                  //19
                "犯规",                  //20
        };
        new LinearLayoutAdapter<String>(layout, Arrays.asList(arr), R.layout.item_team_his_teck) {
            @Override
            public void onBind(BaseViewHolder holder, String dataItem, final int position) {
                holder.setText(R.id.textView10, dataItem);
                // textView11 is stored in the array that onSuccess fills from steams, and
                // textView12 in the one filled from teams.
                tvSTexts[position] = (TextView) holder.getView(R.id.textView11);
                tvQTexts[position] = (TextView) holder.getView(R.id.textView12);
            }

            @Override
            public void onBeforeAddedView(BaseViewHolder baseViewHolder, String o, int i) {
                //在进球, 射门, 控球率, 失球, 黄牌 前面添加分割线
                if (i == 0 || i == 4 || i == 7 || i == 12 || i == 18) {
                    // The separator goes into the same LinearLayout just before rows 0, 4, 7, 12
                    // and 18, which splits the list into five groups.
                    getLinearLayout().addView(ViewUtils.getInflateView(getLinearLayout(), R.layout.view_line_1_deep));
                }
            }
        };
    }

    @Override
    public void onSuccess(NetEntity response) throws Exception {
        // An empty response only shows the empty state; it skips super.onSuccess and all the
        // filling below.
        if (response.isDataEmpty()) {
            scrollView.showEmpty();
        } else {
            super.onSuccess(response);
            // dataItem is read only after super.onSuccess has run on this response.
            SkillObject.Teams teams = dataItem.teams;


            // With no teams object, the whole teams column gets the dash placeholder instead of
            // values.
            if (teams == null)
                Tools.setTextViewsArrayDatas(tvQTexts, "-");
            else {
                // The 21 entries follow the label order exactly. Only shot_rate and pass_rate get
                // a percent sign appended; controlrate is shown as received.
                String[] temp0 = new String[]{
                        teams.goals,
                        teams.goalsopenplay,
                        teams.freekickgoal,
                        teams.avg_goals,

                        teams.shot,
                        teams.shotin,
                        teams.shot_rate + "%",
                        teams.controlrate,

                        teams.passing,
                        teams.pass_rate + "%",
                        teams.totalattassist,
                        teams.accuratecrossnocorner,

                        teams.lost_goals,
                        teams.avg_lostgoals,
                        teams.steals,
                        teams.rescue,

                        teams.interception,
                        teams.outfielder,
                        teams.yellowcard,
                        teams.redcard,
                        teams.foul

                };

                Tools.setTextViewsArrayDatas(tvQTexts, temp0);
            }

            // The steams column is handled the same way and must keep the same 21-entry order. A
            // null steams gets the dash placeholder.
            SkillObject.Teams steams = dataItem.steams;
            if (steams != null) {
                String[] temp0 = new String[]{
                        steams.goals,
                        steams.goalsopenplay,
                        steams.freekickgoal,
                        steams.avg_goals,

                        steams.shot,
                        steams.shotin,
                        steams.shot_rate + "%",
                        steams.controlrate,

                        steams.passing,
                        steams.pass_rate + "%",
                        steams.totalattassist,
                        steams.accuratecrossnocorner,

                        steams.lost_goals,
                        steams.avg_lostgoals,
                        steams.steals,
                        steams.rescue,
                        steams.interception,

                        steams.outfielder,
                        steams.yellowcard,
                        steams.redcard,
                        steams.foul
                };

                Tools.setTextViewsArrayDatas(tvSTexts, temp0);
            } else {
                Tools.setTextViewsArrayDatas(tvSTexts, "-");
            }
        }
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> mMap = new HashMap<>();
        // Both values come from the intent extras read in initScrollView: id2 becomes sid and id1
        // becomes id.
        mMap.put("sid", sid);
        mMap.put("id", teamid);
        NetRequest.post("50028", mMap, this);
    }

    @Override
    protected int setBodyID() {
        return R.layout.activity_teamskill;
    }
}
