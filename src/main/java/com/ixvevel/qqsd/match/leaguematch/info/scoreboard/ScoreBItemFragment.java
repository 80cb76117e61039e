/*
 * Shows one league standings table, loading it from request "50002" and binding each row to a
 * team. The request carries the season ID, the `t` type and the `stid` stage. The reply can be a
 * flat array of rows or an object whose keys are group names. `index` picks the layout: 3 gives a
 * six-match form table, and any other value gives the full points table. Index 0 also adds a color
 * legend footer. Rows for the home and away teams set through `setTeamID` get a highlighted
 * background.
 */
package com.ixvevel.qqsd.match.leaguematch.info.scoreboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.team.FBallTeamMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ScoreBItemFragment extends IBasePullListViewFragment<ScoreBItem> {

    /**
     * Sent as the `t` parameter of the standings request.
     */
    private String typeString;

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    /**
     * Read when the header, footer and adapter are built, so it has to be set before the list is
     * created. Changing it later does not switch the layout.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Inflated once here. `onSuccess` removes it and then adds it back only for untitled flat
     * data.
     */
    View headerView;

    @Override
    protected void initTitleBarListView() {
        if (index == 3) {
            listView.setDivider1pxHeight();
            headerView = ViewUtils.getInflateView(getListView().getRefreshableView(), R.layout.head_league_score_last6);
            // `isscorestages` is read at build time, so `setTeamID` must run before this method.
            headerView.findViewById(R.id.v_line_10).setVisibility(isscorestages?View.GONE:View.VISIBLE);
        } else {
            listView.setDivider1pxHeight();
            headerView = ViewUtils.getInflateView(getListView().getRefreshableView(), R.layout.head_league_score);
            headerView.findViewById(R.id.v_line_10).setVisibility(isscorestages?View.GONE:View.VISIBLE);
            if (index == 0) {
                // Only index 0 gets this footer, so `fullListViewAdapter` stays null for other
                // indexes. `onSuccess` touches it only under the same index 0 check.
                LinearLayout llvFootFrame = (LinearLayout) getListView().addFooterView(R.layout.item_match_leagueinfo_statisticsfoot)
                        .findViewById(R.id.llv_footframe);
                fullListViewAdapter = new FullListViewAdapter<ScoreBItem>(llvFootFrame, R.layout.view_scorefoot) {
                    @Override
                    public void onBind(BaseViewHolder holder, ScoreBItem item, int position) {
                        // `Color.parseColor` needs a form it accepts, such as "#DD4A4A", and
                        // throws `IllegalArgumentException` otherwise. The legend only receives
                        // items whose color is non-empty.
                        holder.setBackgroundColor(R.id.v_dot, Color.parseColor(item.color));
                        holder.setText(R.id.tv_league, item.colorname);
                    }
                };
            }
        }

        getListView().addFooterLine();

        // Both pull-to-refresh and scroll loading are off, so each request replaces the whole
        // list.
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();

    }

    FullListViewAdapter<ScoreBItem> fullListViewAdapter;


    /**
     * `homeID` and `awayID` mark the rows to highlight, and `stageid` is sent as `stid`.
     */
    String awayID, homeID,stageid;

    @Override
    protected void setAPIRequest() {
        // Nothing is sent until the fragment has been initialized.
        if (isInited()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("sid", LeagueInfoManager.get().getItem(mContext).getSeasonID());
            params.put("t", typeString);
            params.put("stid",stageid);
            NetRequest.post("50002", params, this);
        }
    }

    /**
     * Records which reply shape arrived last. The adapter reads it on every bind to choose the
     * grouped or flat row layout.
     */
    boolean isShowGroup = false;
    boolean isscorestages = false;
    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The header is removed first so that repeated replies never stack a second copy.
        getListView().getRefreshableView().removeHeaderView(headerView);
        Object object = JSON.parse(entity.data);
        if (object instanceof JSONArray) {
            isShowGroup = false;
            List<ScoreBItem> listdata = JSON.parseArray(entity.data, ScoreBItem.class);
            // For an empty list, or a first row that has a title, no header is added. Titled rows
            // show their own inline headings instead.
            if (!listdata.isEmpty() && (listdata.get(0) == null || "".equals(listdata.get(0).title))) {
                getListView().addHeaderView(headerView);
            }
            listView.setDataFromNetWork(listdata);
        } else if (object instanceof JSONObject) {
            isShowGroup = true;
            JSONObject jsonObject = (JSONObject) object;
            List<String> grouplist = new ArrayList<>();
            // The keys are copied and sorted as plain strings. For example "B","A" becomes A then
            // B, and "Group 10" comes before "Group 2".
            for (String s : jsonObject.keySet()) {
                grouplist.add(s);

            }
            List<ScoreBItem> result = new ArrayList<>();
            Collections.sort(grouplist);
            for (String s : grouplist) {
                List<ScoreBItem> listdata = JSON.parseArray(jsonObject.getString(s), ScoreBItem.class);
                if (!listdata.isEmpty()) {
                    // Only the first row of each group gets the key as its title, and that title
                    // is what makes the grouped bind show a heading. Empty groups are dropped
                    // entirely.
                    listdata.get(0).title = s;
                    result.addAll(listdata);
                }
            }
            listView.setDataFromNetWork(result);
        }
        // Builds the legend from the first row carrying each distinct color, in list order. For
        // example the colors red, red, "", blue, blue give two legend entries, red then blue.
        if (index == 0) {
            List<ScoreBItem> items = new ArrayList<>();
            HashSet<String> check = new HashSet<>();
            for (ScoreBItem item : getListData()) {
                if (!TextUtils.isEmpty(item.color) && !check.contains(item.color)) {
                    items.add(item);
                    check.add(item.color);
                }
            }
            fullListViewAdapter.setDatas(items);
        }
    }

    @Override
    protected void onItemClickSafely(ScoreBItem scoreBItem, int position) {
        // Opens the team's page for the currently selected season.
        FBallTeamMainFragment.launch(mContext,scoreBItem.teamid,LeagueInfoManager.get().getItem(mContext).getSeasonID(),scoreBItem.teamname,scoreBItem.img);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, final List<ScoreBItem> listData) {
        if (index == 3) {
            return new SuperAdapter<ScoreBItem>(mContext, listData, R.layout.item_league_score2) {
                // Six form cells, filled left to right from the comma-separated `result` string.
                final int[] ids = new int[]{
                        R.id.tv001,
                        R.id.tv002,
                        R.id.tv003,
                        R.id.tv004,
                        R.id.tv005,
                        R.id.tv006
                };

                @Override
                protected void onBind(BaseViewHolder holder, ScoreBItem item, int position) {
                    TextView tv_rank = (TextView) holder.getView(R.id.tv_number);
                    tv_rank.setText(item.order);
                    holder.setText(R.id.tv_name, item.teamsxname);
                    holder.setText(R.id.tv_score, item.score);
                    holder.setBackgroundColor(R.id.llvFrame, mContext.getResources().getColor(homeID.equals(item.teamid) ||
                            awayID.equals(item.teamid) ? R.color._FFRDE8 : R.color._FFFFFF));

                    // Every cell is cleared to blank first because the holder is reused. Without
                    // this, a shorter result would leave marks from the previous row.
                    for (int id : ids) {
                        setText((TextView) holder.getView(id), -2);
                    }

                    if (!TextUtils.isEmpty(item.result)) {
                        String[] x2 = item.result.split(",");
                        // The loop stops at whichever is shorter. For example "1,0,-1" fills cells
                        // one to three and leaves cells four to six blank. Entries past the sixth
                        // are ignored.
                        for (int i = 0, length = Math.min(x2.length, ids.length); i < length; i++) {
                            setText((TextView) holder.getView(ids[i]), NumberUtil.convertToint(x2[i], -2));
                        }
                    }
                }

                private void setText(TextView tvView, int i) {
                    // -1, 0 and 1 become loss, draw and win, each with its own circle. Any other
                    // value, including the -2 used for clearing, shows empty text on a transparent
                    // background.
                    switch (i) {
                        case -1:
                            tvView.setText("负");
                            tvView.setBackgroundResource(R.drawable.frame_circle_bule001);
                            break;
                        case 0:
                            tvView.setText("平");
                            tvView.setBackgroundResource(R.drawable.frame_circle_green001);
                            break;
                        case 1:
                            tvView.setText("胜");
                            tvView.setBackgroundResource(R.drawable.frame_circle_red001);
                            break;
                        default:
                            tvView.setText(null);
                            tvView.setBackgroundResource(R.color._00000000);
                            break;
                    }
                }
            };
        } else {
            return new SuperAdapter<ScoreBItem>(mContext, listData, R.layout.item_leagle_cup) {
                @Override
                protected void onBind(BaseViewHolder holder, ScoreBItem item, int position) {
                    // Flat mode shows inline headings between rows and tints the rank cell with
                    // the zone color.
                    if (!isShowGroup) {
                        holder.setVisibility(R.id.llv_groupframe, View.GONE);
                        TextView tv_rank = (TextView) holder.getView(R.id.tv_number);
                        if (item.title != null && !"".equals(item.title)) {
                            if (position == 0) {
                                holder.setVisibility(R.id.llv_ngroup, View.VISIBLE);
                                holder.setText(R.id.tv_teamgroup2, item.title);
                            } else {
                                // A heading appears only at the start of each run of equal titles.
                                // For example the titles A, A, B show headings on rows 0 and 2.
                                if (item.title.equals(listData.get(position - 1).title)) {
                                    holder.setVisibility(R.id.llv_ngroup, View.GONE);
                                } else {
                                    holder.setVisibility(R.id.llv_ngroup, View.VISIBLE);
                                    holder.setText(R.id.tv_teamgroup2, item.title);
                                }
                            }
                        } else {
                            holder.setVisibility(R.id.llv_ngroup, View.GONE);
                        }
                        // A non-empty color fills the rank cell with white text; otherwise the
                        // cell gets dark text on a transparent background.
                        if (!TextUtils.isEmpty(item.color)) {
                            tv_rank.setTextColor(Color.WHITE);
                            tv_rank.setBackgroundColor(Color.parseColor(item.color));
                        } else {
                            tv_rank.setTextColor(0xff464646);
                            tv_rank.setBackgroundColor(0);
                        }
                        tv_rank.setText(item.order);
                        holder.setText(R.id.tv_name, item.teamsxname);
                        holder.setText(R.id.tv_score, item.score);
                        holder.setText(R.id.tv_total, item.total);
                        holder.setText(R.id.tv_win, item.win + "/" + item.draw + "/" + item.lost);
                        holder.setText(R.id.tv_jqsq, item.jq + "/" + item.sq);
                        holder.setText(R.id.tv_js, item.js);
                        holder.setBackgroundColor(R.id.llvFrame, mContext.getResources().getColor(homeID.equals(item.teamid) || awayID.equals(item.teamid) ? R.color._FFRDE8 : R.color._FFFFFF));
                    } else {
                        holder.setVisibility(R.id.llv_ngroup, View.GONE);
                        // In grouped mode only each group's first row has a title, so exactly that
                        // row shows the group frame.
                        if (item.title == null) {
                            holder.setVisibility(R.id.llv_groupframe, View.GONE);
                        } else {
                            holder.setVisibility(R.id.llv_groupframe, View.VISIBLE);
                            holder.setText(R.id.tv_teamgroup, item.title);
                        }
                        TextView tv_rank = (TextView) holder.getView(R.id.tv_number);
                        // Rows whose `isOver()` is true draw their rank and name in red.
                        if (item.isOver()) {
                            tv_rank.setTextColor(0xffdd4a4a);
                            holder.setTextColor(R.id.tv_name, 0xffdd4a4a);
                        } else {
                            tv_rank.setTextColor(0xff464646);
                            holder.setTextColor(R.id.tv_name, 0xff000000);
                        }
                        tv_rank.setBackgroundColor(0);
                        tv_rank.setText(item.order);
                        holder.setText(R.id.tv_name, item.teamsxname);
                        holder.setText(R.id.tv_score, item.score);
                        holder.setText(R.id.tv_total, item.total);
                        holder.setText(R.id.tv_win, item.win + "/" + item.draw + "/" + item.lost);
                        holder.setText(R.id.tv_jqsq, item.jq + "/" + item.sq);
                        holder.setText(R.id.tv_js, item.js);
                        holder.setBackgroundColor(R.id.llvFrame, mContext.getResources().getColor(homeID.equals(item.teamid) || awayID.equals(item.teamid) ? R.color._FFRDE8 : R.color._FFFFFF));
                    }
                }
            };
        }
    }

    /**
     * Returns this so calls can be chained. It must run before the list is built because both the
     * header and bind read these values.
     */
    public ScoreBItemFragment setTeamID(String homeID, String awayID,boolean isscorestages) {
        this.homeID = homeID;
        this.awayID = awayID;
        this.isscorestages = isscorestages;
        return this;
    }

    public ScoreBItemFragment setStageId(String stageId) {
        this.stageid = stageId;
        return this;
    }
}
