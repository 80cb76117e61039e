/*
 * Shows a team's summary page: a strength radar, recent results, four technical averages, league
 * or cup standings, result-rate figures and a season picker. setAPIRequest posts teamid and sid,
 * and onSuccess then fills each section from dataItem and takes the season id from the reply.
 * Picking another season changes sid and starts a new fetch, so the same fill path runs again. The
 * fields sid and index are shared by the season row binding, the click listener and the header
 * text, so the selected row and the request always point at the same season.
 */
package com.ixvevel.qqsd.match.team.main_001;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.RadarView;

import java.util.HashMap;

/**
 * Call setParams before the first request, because setAPIRequest sends teamid and sid as they
 * stand at that moment.
 */
public class TeamMainFragment extends IBaseScrollViewFragment<TeamMainObject> {

    private String teamid;
    private String sid;
    private String teamName;

    /**
     * Each of these arrays holds six TextViews in column order: standing, played, W/D/L, rate,
     * goals for/against and score. They line up with the six-element arrays built in
     * initRanksData.
     */
    private TextView[] tvAllRanks;
    private TextView[] tvhomeRanks;
    private TextView[] tvAwayRanks;
    private TextView[] tvCupRanks;

    private LinearLayout llvRankframe001;
    private LinearLayout llvRankframe002;
    private LinearLayout layoutType;
    private TextView tvSeasonName;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Position of the selected season in dataItem.seasons. Its row in the dropdown is hidden, and
     * the season header shows its name.
     */
    private int index;

    /**
     * Both adapters are built once and reused on every reload, so a reload only replaces their
     * data.
     */
    FullListViewAdapter<TeamMainObject.Seasons> adapterSeason;
    FullListViewAdapter<String> adapterRecent;


    /**
     * Returns this so it can be chained when the fragment is created.
     */
    public TeamMainFragment setParams(String tid, String teamName, String sid) {
        this.teamid = tid;
        this.teamName = teamName;
        this.sid = sid;
        return this;
    }

    @Override
    protected void initScrollView() {
        tvSeasonName = (TextView) findViewByID(R.id.tv_season);
        layoutType = (LinearLayout) findViewByID(R.id.ll_type);
        // The season dropdown starts closed; tapping tv_season opens it.
        layoutType.setVisibility(View.GONE);
        llvRankframe001 = (LinearLayout) findViewByID(R.id.llv_rankframe001);
        llvRankframe002 = (LinearLayout) findViewByID(R.id.llv_rankframe002);
        tabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        tvAllRanks = Tools.getTextViewsByIds(llvRankframe001, new int[]{R.id.tv_rank012, R.id.tv_rank013, R.id.tv_rank014, R.id.tv_rank015, R.id.tv_rank016, R.id.tv_rank017});
        tvhomeRanks = Tools.getTextViewsByIds(llvRankframe001, new int[]{R.id.tv_rank022, R.id.tv_rank023, R.id.tv_rank024, R.id.tv_rank025, R.id.tv_rank026, R.id.tv_rank027});
        tvAwayRanks = Tools.getTextViewsByIds(llvRankframe001, new int[]{R.id.tv_rank032, R.id.tv_rank033, R.id.tv_rank034, R.id.tv_rank035, R.id.tv_rank036, R.id.tv_rank037});
        // The cup cells are looked up in the second frame, because cup standings have only one
        // row.
        tvCupRanks = Tools.getTextViewsByIds(llvRankframe002, new int[]{R.id.tv_rank041, R.id.tv_rank042, R.id.tv_rank043, R.id.tv_rank044, R.id.tv_rank045, R.id.tv_rank046});
    }


    @Override
    public void onSuccess(NetEntity response) throws Exception {

        // An empty reply shows the empty state and returns before the base call, so the page keeps
        // its previous data.
        if (response.isDataEmpty()){
            scrollView.showEmpty();
            return;
        }
        super.onSuccess(response);
        // Uses the sid the server returns, so later season matching and drill-down pages use the
        // season that was actually loaded.
        this.sid = dataItem.sid;
        initRadarData();
        initRecentData();
        initTeckData();
        initRanksData();
        // Result rates are drawn for the tab that is selected when the data arrives.
        setRateData(tabStrip.getCurrentPosition());
        initSeasonData();
    }

    private void initSeasonData() {
        if (adapterSeason == null)
            adapterSeason = new FullListViewAdapter<TeamMainObject.Seasons>(layoutType, R.layout.item_player_career_select) {
                @Override
                public void onBind(BaseViewHolder helper, TeamMainObject.Seasons item, int position) {
                    TextView tv = (TextView) helper.getView(R.id.textView1);
                    tv.setText(item.seasonname);
                    tv.setId(position);
                    tv.setOnClickListener(onClickListener);
                    if (sid.equals(item.sid)) {
                        index = position;
                    }
                }
            };
        adapterSeason.setDatas(dataItem.seasons);
        // Uses index as onBind last matched it. If no season matched, index keeps its earlier
        // value, which is 0 on the first load. The selected row is hidden so the dropdown only
        // offers other seasons.
        if (dataItem.seasons.size() > 0) {
            tvSeasonName.setText(dataItem.seasons.get(index).seasonname);
            layoutType.getChildAt(index).setVisibility(View.GONE);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // For a different season: show the previously hidden row again, move index, update sid
            // and the header, and refetch. Tapping the current season only closes the list.
            if (index != i) {
                layoutType.getChildAt(index).setVisibility(View.VISIBLE);
                index = i;
                TeamMainObject.Seasons select = dataItem.seasons.get(index);
                sid = select.sid;
                tvSeasonName.setText(select.seasonname);
                startGetMyData();
            }
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    /**
     * Call this after each visibility change. A visible list gets the down arrow; a closed list
     * gets the up arrow.
     */
    private void changeArrow() {
        TextViewUtils.setDrawable(tvSeasonName, layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 : R.drawable.ic_arrow_up1, 2);
    }

    private void initRecentData() {
        LinearLayout llvRsultlist = (LinearLayout) findViewByID(R.id.llv_rsultlist);
        // With zero results, the placeholder text replaces the list. Otherwise the list shows and
        // the placeholder hides.
        findViewByID(R.id.tv_rsultnull).setVisibility(dataItem.results.size() == 0 ? View.VISIBLE : View.GONE);
        llvRsultlist.setVisibility(dataItem.results.size() == 0 ? View.GONE : View.VISIBLE);

        if (adapterRecent == null)
            adapterRecent = new FullListViewAdapter<String>(llvRsultlist, R.layout.item_team_recent_result) {
                @Override
                public void onBind(BaseViewHolder helper, String item, int position) {
                    // Each result string is handed whole to MainjobUtils, which styles the row's
                    // TextView.
                    MainjobUtils.setRoundResultText((TextView) helper.getItemView(), item);
                }
            };
        adapterRecent.setDatas(dataItem.results);
    }

    private void initRadarData() {
        RadarView radarView = (RadarView) findViewByID(R.id.radarView);
        View radarNull = findViewByID(R.id.llRadarNull);

        if (!Tools.isObjectEmpty(dataItem.power)) {
            TeamMainObject.RadarItem power = dataItem.power;
            // The five scores go in this fixed order: attack, defend, state, tech, worth. The
            // radar's axis order follows this array.
            radarView.setDatas(new String[]{power.attack_score, power.defend_score, power.state_score, power.tech_score, power.worth_score}, null, null);
            radarView.setVisibility(View.VISIBLE);
            radarNull.setVisibility(View.GONE);
        } else {
            radarView.setVisibility(View.GONE);
            radarNull.setVisibility(View.VISIBLE);
        }
    }


    //技术统计数据
    private void initTeckData() {
        // Needs exactly four entries: goals scored per match, goals conceded per match, possession
        // and pass success. Any other count skips the section and leaves the previous text on
        // screen.
        if (Tools.isListEmpty(dataItem.tech) || dataItem.tech.size() != 4) return;
        // Each cell shows the value, then a grey label on a new line in the smaller n24px size.
        // The two percentage cells also get a small raised "%".
        setText(R.id.tv_tech001, ITextStyle.getTexts(
                ITextStyle.createDefaultText(dataItem.tech.get(0)),
                ITextStyle.create("\n场均进球").setColor(0xFF999999).setResSize(mContext, R.dimen.n24px)));
        setText(R.id.tv_tech002, ITextStyle.getTexts(
                ITextStyle.createDefaultText(dataItem.tech.get(1)),
                ITextStyle.create("\n场均失球").setColor(0xFF999999).setResSize(mContext, R.dimen.n24px)));
        setText(R.id.tv_tech003, ITextStyle.getTexts(
                ITextStyle.createDefaultText(dataItem.tech.get(2)),
                ITextStyle.create("%").setUp(true).setResSize(mContext, R.dimen.n24px),
                ITextStyle.create("\n控球率").setColor(0xFF999999).setResSize(mContext, R.dimen.n24px)));
        setText(R.id.tv_tech004, ITextStyle.getTexts(
                ITextStyle.createDefaultText(dataItem.tech.get(3)),
                ITextStyle.create("%").setUp(true).setResSize(mContext, R.dimen.n24px),
                ITextStyle.create("\n传球成功率").setColor(0xFF999999).setResSize(mContext, R.dimen.n24px)
        ));
    }

    private void initRanksData() {
        TeamMainObject.Ranks ranks = dataItem.ranks;
        if (ranks == null) return;
        // iscup "1" shows the single cup row and hides the league frame, which has overall, home
        // and away rows. Any other value, including null, shows the league frame.
        if ("1".equals(dataItem.iscup)) {
            llvRankframe001.setVisibility(View.GONE);
            llvRankframe002.setVisibility(View.VISIBLE);

            // Derived cells join counts with slashes. For example, win 10, draw 5 and lost 3 give
            // "10/5/3", and innum 30 with lostnum 12 gives "30/12". The rate gets a "%" suffix.
            String[] rankCups = new String[]{ranks.standing, ranks.total, ranks.win + "/" + ranks.draw + "/" + ranks.lost, ranks.rate + "%", ranks.innum + "/" + ranks.lostnum, ranks.score};
            Tools.setTextViewsArrayDatas(tvCupRanks, rankCups);

        } else {
            llvRankframe001.setVisibility(View.VISIBLE);
            llvRankframe002.setVisibility(View.GONE);
            String[] rankAlls = new String[]{ranks.standing, ranks.total, ranks.win + "/" + ranks.draw + "/" + ranks.lost, ranks.rate + "%", ranks.innum + "/" + ranks.lostnum, ranks.score};
            // The home and away rows use the h- and a-prefixed fields in the same six-column order
            // as the overall row.
            String[] rankHomes = new String[]{ranks.homestanding, ranks.htotal, ranks.hwin + "/" + ranks.hdraw + "/" + ranks.hlost, ranks.hrate + "%", ranks.hinnum + "/" + ranks.hlostnum, ranks.hscore};
            String[] rankAways = new String[]{ranks.awaystanding, ranks.atotal, ranks.awin + "/" + ranks.adraw + "/" + ranks.alost, ranks.arate + "%", ranks.ainnum + "/" + ranks.alostnum, ranks.ascore};
            Tools.setTextViewsArrayDatas(tvAllRanks, rankAlls);
            Tools.setTextViewsArrayDatas(tvhomeRanks, rankHomes);
            Tools.setTextViewsArrayDatas(tvAwayRanks, rankAways);

        }
    }


    /**
     * The match count is always updated. The three stat cells change only for tab positions 0, 1
     * and 2; any other position leaves them as they were.
     */
    private void setRateData(int currentPosition) {
        TeamMainObject.Stat stat = dataItem.stat;
        setText(R.id.tv_stattotal001, String.format("已赛%s场", stat.total));
        switch (currentPosition) {
            // Tab 0: the win, draw and loss rates.
            case 0://胜负
                setText(R.id.tv_stat001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.winrate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n一赔").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_stat002, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.drawrate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n二赔").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_stat003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.lostrate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n三赔").setResSize(mContext, R.dimen.n24px)
                ));
                break;
            // Tab 1: the handicap rates for covering, push and failing to cover.
            case 1://让胜负
                setText(R.id.tv_stat001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.sprate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n赢盘").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_stat002, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.pprate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_stat003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.xprate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n输盘").setResSize(mContext, R.dimen.n24px)
                ));
                break;
            // Tab 2: the over rate and the under rate, with a fixed grey "2.5 goals" line label in
            // the middle cell instead of a rate.
            case 2://大小球
                setText(R.id.tv_stat001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.bigrate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n大球").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_stat002, ITextStyle.getTexts(
                        ITextStyle.createColorText("2.5").setColor(0xFFAAAAAA),
                        ITextStyle.create("球").setResSize(mContext, R.dimen.n24px).setColor(0xFFAAAAAA).setUp(true),
                        ITextStyle.create("\n盘口").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_stat003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(stat.smallrate),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n小球").setResSize(mContext, R.dimen.n24px)
                ));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each drill-down logs an analytics event, then opens the detail page with the current
            // teamid and sid. After a season switch, that detail page shows the newly chosen
            // season.
            case R.id.iv_resultsmore:
                DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-首页-近期战绩更多");
                startFragment(TeamHistoryFragment.class, teamid, sid, teamName);
                break;
            case R.id.iv_techmore:
                DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-首页-技术统计更多");
                startFragment(SkillCountFragment.class, teamid, sid);
                break;
            // Tapping the season header toggles the dropdown and updates the arrow to match.
            case R.id.tv_season:
                layoutType.setVisibility(layoutType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                changeArrow();
                break;
        }
    }

    @Override
    public int[] setClickIDs() {
        // These are the ids handled in onClick; the two lists must stay in step.
        return new int[]{R.id.iv_resultsmore, R.id.iv_techmore, R.id.tv_season};
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamid", teamid);
        params.put("sid", sid);
        // Passes this fragment as the callback, so the reply comes back through onSuccess.
        NetRequest.post("50019", params, this);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_team_main_001;
    }

}
