/*
 * Shows the home tab of a basketball team page: standing, per-game stats, recent results,
 * odds-based percentages and a season dropdown. setParams must be called before the request,
 * because setAPIRequest posts the team id and selected season id to the "43026" endpoint. Each
 * successful response fills every section and passes the team image up to the parent page.
 * Choosing another season in the dropdown changes mSid and index and triggers a new request, which
 * redraws everything. The dropdown state (index, mSid, seasonChosen) is shared by the adapter
 * binding, the row click listener and the results-more button.
 */
package com.ixvevel.qqsd.match.basketball.team;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.basketball.team.history.TeamHisFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;

public class TeamHomeFragment extends IBaseScrollViewFragment<TeamHomeItem> {
    TextView tvCount001, tvCount002, tvCount003, tvCurrentCount;
    PagerSlidingTabStrip tabStrip;
    BBallTeamMainFragment fragment;
    String teamid;
    String mName;
    LinearLayout layoutType, layoutContent;
    LinearLayout llvResultConcent;
    TextView tvType;

    /**
     * Season id sent with each request. It starts as the value from setParams and is replaced by
     * the current season on the first bind or by the user's pick.
     */
    String mSid = "";
    /**
     * Position of the selected season in listSeasons and among the rows of layoutType. Its row is
     * hidden, so the dropdown only lists the other seasons.
     */
    int index = 0;
    /**
     * Once the user picks a season, rebinding after reloads stops overriding index and mSid with
     * the row flagged current.
     */
    private boolean seasonChosen = false;
    /**
     * Last selected odds tab, reused by onSuccess so a reload redraws the same odds view.
     */
    int currentPosi = 0;

    List<TeamHomeItem.SeasonList> listSeasons;
    FullListViewAdapter<TeamHomeItem.SeasonList> adapterSeason;
    FullListViewAdapter<String> adapterRecent;

    public TeamHomeFragment setParams(String teamId, String name, String mSid, BBallTeamMainFragment fragment) {
        this.teamid = teamId;
        this.mName = name;
        this.mSid = mSid;
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initScrollView() {
        tabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        findViewByID(R.id.llcurrent).setVisibility(View.GONE);
        // While the strip is hidden it gets no taps, which leaves currentPosi at 0 and the
        // win/lose figures on screen.
        tabStrip.setVisibility(View.GONE);
        tabStrip.initButtons(new String[]{"胜负", "让分", "大小"});
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosi = position;
                setCountData(position);
            }
        });

        layoutType = (LinearLayout) findViewByID(R.id.ll_type);
        layoutContent = (LinearLayout) findViewByID(R.id.ll_content);
        // The season dropdown starts closed; tapping tv_type toggles it.
        layoutType.setVisibility(View.GONE);

        tvCount001 = (TextView) findViewByID(R.id.tv_count_001);
        tvCount002 = (TextView) findViewByID(R.id.tv_count_002);
        tvCount003 = (TextView) findViewByID(R.id.tv_count_003);
        tvCurrentCount = (TextView) findViewByID(R.id.tv_current_count);

        llvResultConcent = (LinearLayout) findViewByID(R.id.llv_rsultlist);
        tvType = (TextView) findViewByID(R.id.tv_type);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", teamid);
        map.put("sid", mSid);
        NetRequest.post("43026", map, this);
    }

    private void initSelect() {
        if (adapterSeason == null)
            adapterSeason = new FullListViewAdapter<TeamHomeItem.SeasonList>(layoutType, R.layout.item_player_career_select) {
                @Override
                public void onBind(BaseViewHolder holder, TeamHomeItem.SeasonList entity, int position) {
                    TextView view = (TextView) holder.getView(R.id.textView1);
                    view.setText(entity.sname);
                    // The row's id is overwritten with its position so the shared click listener
                    // can read which season was tapped from getId.
                    view.setId(position);
                    view.setOnClickListener(onClickListener);
                    // Until a season is picked, a row flagged current becomes the selected season,
                    // setting index and mSid.
                    if (entity.iscurrent == 1 && !seasonChosen) {
                        index = position;
                        mSid = entity.sid;
                    }
                }
            };
        adapterSeason.setDatas(listSeasons);
        // For example, with seasons A, B, C and B flagged current, binding sets index to 1 and
        // mSid to B's sid, so the label reads B and row 1 is hidden. An empty list leaves the
        // label and the rows untouched.
        if (listSeasons.size() > 0) {
            tvType.setText(listSeasons.get(index).sname);
            layoutType.getChildAt(index).setVisibility(View.GONE);
        }
    }

    private void changeArrow() {
        // Picks the arrow from the dropdown's current visibility, so it must be called after that
        // visibility changes.
        TextViewUtils.setDrawable(tvType, layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 : R.drawable.ic_arrow_up1, 2);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty response shows the empty state and leaves every section as it was.
        if (entity.isDataEmpty()) scrollView.showEmpty();
        else {
            // The steps below read dataItem, so they run only after the superclass has handled the
            // response.
            super.onSuccess(entity);
            // This has an effect only if the parent has not already loaded a logo.
            fragment.updateLogo(dataItem.info.img);
            listSeasons = dataItem.seasonList;
            initSelect();
            initRecentData();
            setScoreRank();
            setSkillCount();
            setCountData(currentPosi);
        }
    }

    private void setSkillCount() {
        TeamHomeItem.Stat temp = dataItem.stat;
        // Missing stats leave the four stat views unchanged.
        if (Tools.isObjectEmpty(temp)) return;
        int[] ids = new int[]{R.id.tv_tech001, R.id.tv_tech002, R.id.tv_tech003, R.id.tv_tech004};
        TextView[] tvs = new TextView[4];
        for (int i = 0; i < ids.length; i++)
            tvs[i] = (TextView) findViewByID(ids[i]);
        String[] data = new String[]{temp.avg_score, temp.avg_lostscore, temp.max_diff, temp.min_diff};
        String[] titles = new String[]{"场均得分", "场均失分", "最高净胜", "最高净负"};
        // Each view gets its value in large dark text with its label on the next line in smaller
        // grey text.
        for (int i = 0; i < data.length; i++)
            ITextStyle.setTextStyle(tvs[i],
                    ITextStyle.create(data[i])
                            .setResSize(mContext, R.dimen.n48px)
                            .setColor(0xff464646),
                    ITextStyle.create("\n" + titles[i])
                            .setResSize(mContext, R.dimen.n24px)
                            .setColor(0xff999999));
    }

    private void setScoreRank() {
        TeamHomeItem.Standing temp = dataItem.standing;
        // Missing standing data leaves the seven rank views unchanged.
        if (Tools.isObjectEmpty(temp)) return;
        int[] ids = new int[]{R.id.tv_rank011, R.id.tv_rank012, R.id.tv_rank013, R.id.tv_rank014, R.id.tv_rank015, R.id.tv_rank016, R.id.tv_rank017};
        TextView[] tvs = new TextView[7];
        for (int i = 0; i < ids.length; i++)
            tvs[i] = (TextView) findViewByID(ids[i]);
        // The order must match ids: rank, wins, losses, points for, points against, windif, and
        // win rate with a percent sign added.
        String[] data = new String[]{temp.standing, temp.win, temp.lost, temp.avg_score, temp.avg_lostscore, temp.windif, temp.win_rate + "%"};
        Tools.setTextViewsArrayDatas(tvs, data);
    }

    private void initRecentData() {
        // With no recent results the empty label shows and the list hides; otherwise the reverse.
        findViewByID(R.id.tv_rsultnull).setVisibility(dataItem.hisData.size() == 0 ? View.VISIBLE : View.GONE);
        llvResultConcent.setVisibility(dataItem.hisData.size() == 0 ? View.GONE : View.VISIBLE);
        // The adapter is built once and reused, so later reloads only replace its data.
        if (adapterRecent == null) {
            adapterRecent = new FullListViewAdapter<String>(llvResultConcent, R.layout.item_team_recent_result) {
                @Override
                public void onBind(BaseViewHolder holder, String entity, int position) {
                    MainjobUtils.setRoundResultText((TextView) holder.getItemView(), entity);
                }
            };
        }
        adapterRecent.setDatas(dataItem.hisData);
    }


    /**
     * mCountType is the odds tab: 0 is win/lose, 1 is handicap and 2 is over/under. Any other
     * value skips the switch but still updates the played count.
     */
    private void setCountData(int mCountType) {
        TeamHomeItem.Oddsstat temp = dataItem.oddsstat;
        if (Tools.isObjectEmpty(temp)) return;
        switch (mCountType) {
            case 0:
                tvCount001.setText(getCharSequence(temp.win, "%", "主场胜率"));
                // Win/lose has no draw, so the middle view is hidden. The other two tabs show it
                // again unless their draw rate is the string "0".
                tvCount002.setVisibility(View.GONE);
                tvCount003.setText(getCharSequence(temp.lost, "%", "客场胜率"));
                break;
            case 1:
                tvCount001.setText(getCharSequence(temp.rf_win, "%", "主场赢盘"));
                tvCount002.setText(getCharSequence(temp.rf_draw, "%", "走盘"));
                tvCount003.setText(getCharSequence(temp.rf_lost, "%", "客场赢盘"));
                tvCount002.setVisibility("0".equals(temp.rf_draw) ? View.GONE : View.VISIBLE);
                break;
            case 2:
                tvCount001.setText(getCharSequence(temp.dxq_win, "%", "大球"));
                tvCount002.setText(getCharSequence(temp.dxq_draw, "%", "走盘"));
                tvCount003.setText(getCharSequence(temp.dxq_lost, "%", "小球"));
                tvCount002.setVisibility("0".equals(temp.dxq_draw) ? View.GONE : View.VISIBLE);
                break;
        }
        // total fills the played-games label for every tab.
        tvCurrentCount.setText(String.format("已赛%s场", temp.total));
    }

    /**
     * Builds value, separator and label in falling sizes. For example, ("60", "%", "主场胜率") gives a
     * large 60, a smaller %, and the label on a new line.
     */
    private CharSequence getCharSequence(String st001, String seq, String st002) {
        return ITextStyle.getTexts(
                ITextStyle.createSizeText(st001)
                        .setResSize(mContext, R.dimen.n54px),
                ITextStyle.createSizeText(seq)
                        .setResSize(mContext, R.dimen.n30px),
                ITextStyle.createSizeText("\n" + st002)
                        .setResSize(mContext, R.dimen.n24px)
        );
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_resultsmore, R.id.tv_type};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_resultsmore:   //查看近期战绩
                DataStatisticsUtils.onEvent(mContext, "联赛", "篮球球队页-首页-近期战绩更多");
                // Opens the results history for the season currently selected in the dropdown.
                AppLauncherUtils.startFragment(mContext, TeamHisFragment.class, teamid, mSid, mName);
                break;
            case R.id.tv_type:  //类型选择
                // Toggles the dropdown, then updates the arrow to match its new state.
                layoutType.setVisibility(layoutType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                changeArrow();
                break;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // Tapping the already selected season only closes the dropdown, without a new request.
            if (index != id) {
                // The previously selected row is shown again. The new one is hidden when the
                // reload rebinds through initSelect.
                layoutType.getChildAt(index).setVisibility(View.VISIBLE);
                index = id;
                seasonChosen = true;
                mSid = listSeasons.get(index).sid;
                tvType.setText(listSeasons.get(id).sname);
                //获取数据
                startGetMyData();
            }
            // The dropdown closes whether or not the season changed.
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    @Override
    protected int setBodyID() {
        return R.layout.fragment_basket_team_main;
    }
}
