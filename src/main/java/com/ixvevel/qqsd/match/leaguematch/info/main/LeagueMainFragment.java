/*
 * Renders a league's home tab. A request for the season id in the shared LeagueInfoParams returns
 * one summary object. That object fills the logo, names, season progress, a three-mode results
 * breakdown, and two five-cell lists of common scores and title favourites. The mode strip is
 * hidden, yet its page listener still drives setCountDatas, and currentPosition keeps the chosen
 * mode across reloads. Both list adapters are built on the first successful load and afterwards
 * only receive new data.
 */
package com.ixvevel.qqsd.match.leaguematch.info.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoParams;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.HashMap;

public class LeagueMainFragment extends IBaseScrollViewFragment<LMatchMainObject> {

    /**
     * Last results mode shown: 0 win/draw/loss, 1 handicap, 2 over/under; reapplied whenever data
     * reloads.
     */
    int currentPosition;
    /**
     * The five text views each list container holds; both adapters bind into these same ids, so
     * each list has five cells to fill.
     */
    int ids[] = {R.id.tv_score_001, R.id.tv_score_002, R.id.tv_score_003, R.id.tv_score_004, R.id.tv_score_005};
    View vScore, vTeam;
    FindViewAdapter<LMatchMainObject.ScoresBean> adapterScore;
    FindViewAdapter<LMatchMainObject.HotteamsBean> adapterTeam;
    PagerSlidingTabStrip tabStrip;

    @Override
    protected void initScrollView() {
        vScore = findViewByID(R.id.v_score);
        vTeam = findViewByID(R.id.v_team);
        // Both blocks share one layout, so the same heading id is looked up inside each container
        // to set its own title.
        TextView tvText = (TextView) vScore.findViewById(R.id.tv_score_text);
        tvText.setText("比分分布");
        tvText = (TextView) vTeam.findViewById(R.id.tv_score_text);
        tvText.setText("夺冠热门");
        tabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        tabStrip.setVisibility(View.GONE);
        tabStrip.initButtons(new String[]{"胜平负", "亚盘", "大小球"});
        // The listener stays attached though the strip is hidden, so a page selection still
        // switches the mode.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCountDatas(position);
            }
        });
    }

    /**
     * Fills the three count cells for the given mode from dataItem, plus the played-match total;
     * an index outside 0 to 2 leaves the cells unchanged and shows a total of 0.
     */
    private void setCountDatas(int mCountType) {
        currentPosition = mCountType;
        int totalCount = 0;
        switch (mCountType) {
            case 0:
                // e.g. win 10, draw 5, lost 3 gives 18 played; each cell shows a rate, a smaller
                // percent sign and its label on a new line.
                totalCount += dataItem.win + dataItem.draw + dataItem.lost;
                setText(R.id.tv_count_001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.winrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n主胜").setResSize(mContext, R.dimen.n24px)));

                setText(R.id.tv_count_002, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.drawrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n平局").setResSize(mContext, R.dimen.n24px)));

                setText(R.id.tv_count_003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.lostrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n客胜").setResSize(mContext, R.dimen.n24px)));
                break;
            case 1:
                // Handicap mode totals the upper, level and lower counts the same way.
                totalCount += dataItem.sp + dataItem.pp + dataItem.xp;
                setText(R.id.tv_count_001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.sprate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n上盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_002, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.pprate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.xprate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n下盘").setResSize(mContext, R.dimen.n24px)));
                break;
            case 2:
                // Over/under has two outcomes, so only big and small are added.
                totalCount += dataItem.big + dataItem.small + 0;
                setText(R.id.tv_count_001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.bigrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n大球").setResSize(mContext, R.dimen.n24px)));
                // The middle cell shows a fixed 2.5-goal line in grey instead of a rate.
                setText(R.id.tv_count_002, ITextStyle.getTexts(
                        ITextStyle.createColorText("2.5").setColor(0xFFAAAAAA),
                        ITextStyle.create("球").setResSize(mContext, R.dimen.n24px).setColor(0xFFAAAAAA).setUp(true),
                        ITextStyle.create("\n盘口").setResSize(mContext, R.dimen.n24px)));

                setText(R.id.tv_count_003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(dataItem.smallrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n小球").setResSize(mContext, R.dimen.n24px)));
                break;
        }
        //已赛场次
        setText(R.id.tv_current_count, String.format("已赛%d场", totalCount));
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        // The season id comes from the params the host page keeps in LeagueInfoManager, so after a
        // season switch the next request asks for the new season.
        LeagueInfoParams params = LeagueInfoManager.get().getItem(mContext);
        map.put("sid", params.seasonID);
        NetRequest.post("50017", map, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Empty data goes straight to the empty state without calling super.onSuccess or touching
        // the views.
        if (entity.isDataEmpty()) {
            scrollView.showEmpty();
        } else {
            // Everything below reads dataItem, so the base handling runs first.
            super.onSuccess(entity);
            ImageView ivLmatch = (ImageView) findViewByID(R.id.iv_lmatch);
            LoaderFactory.getLoader().loadImage(ivLmatch,
                    dataItem.getLogo(), ILoader.Options.create().setSizeType(0));
            setText(R.id.tv_match_name_c, dataItem.lname);
            setText(R.id.tv_match_name_e, dataItem.seasonenname);
            ProgressBar pbProgress = (ProgressBar) findViewByID(R.id.pg_season);
            TextView tvStageName = (TextView) findViewByID(R.id.tv_stagename);
            // Cup seasons (iscup "1") show the current stage name. Any other value shows a round
            // bar: e.g. round 12 of 38 sets max 38 and progress 12, with the text 12/38.
            if ("1".equals(dataItem.iscup)) {
                tvStageName.setText("当前进行到: " + dataItem.stagename);
                pbProgress.setVisibility(View.GONE);
                tvStageName.setVisibility(View.VISIBLE);
            } else {
                tvStageName.setVisibility(View.GONE);
                pbProgress.setVisibility(View.VISIBLE);
                setText(R.id.tv_progress, ITextStyle.getTexts(
                        ITextStyle.createColorText(dataItem.round).setColor(0xFF293968), ITextStyle.createDefaultText("/" + dataItem.totalround))
                );
                pbProgress.setMax(StringUtil.string2Int(dataItem.totalround));
                pbProgress.setProgress(StringUtil.string2Int(dataItem.round));
            }

            // Reapplies the last chosen mode rather than resetting to mode 0.
            setCountDatas(currentPosition);
            initScoreData();
            initTeamData();
        }
    }

    private void initScoreData() {
        // Created once per fragment; later loads only pass new lists to setDatas.
        if (adapterScore == null) {
            adapterScore = new FindViewAdapter<LMatchMainObject.ScoresBean>((ViewGroup) vScore, ids) {
                @Override
                public void onBind(BaseViewHolder holder, LMatchMainObject.ScoresBean item, int position) {
                    TextView tv = (TextView) holder.getItemView();
                    // The first cell stacks the score above its match count; other cells keep both
                    // on one line, separated by a full-width space.
                    if (position == 0) {
                        tv.setText(ITextStyle.getTexts(
                                ITextStyle.createDefaultText(item.getScore() + "\n"),
                                ITextStyle.create(item.getNum() + "场").setColor(0xFF999999).setResSize(LeagueMainFragment.this.mContext, R.dimen.n24px)
                        ));
                    } else {
                        tv.setText(ITextStyle.getTexts(
                                ITextStyle.createDefaultText(item.getScore() + "　"),
                                ITextStyle.create(item.getNum() + "场").setColor(0xFF999999).setResSize(LeagueMainFragment.this.mContext, R.dimen.n24px)
                        ));
                    }
                }
            };
        }
        adapterScore.setDatas(dataItem.scores);
        // The no-data label shows when Tools.isListEmpty reports the score list empty, and hides
        // otherwise.
        vScore.findViewById(R.id.tv_nodata).setVisibility(Tools.isListEmpty(dataItem.scores) ? View.VISIBLE : View.GONE);
    }

    private void initTeamData() {
        if (adapterTeam == null) {
            // Same layout rule as the score list, with team name and odds in place of score and
            // match count.
            adapterTeam = new FindViewAdapter<LMatchMainObject.HotteamsBean>((ViewGroup) vTeam, ids) {
                @Override
                public void onBind(BaseViewHolder holder, LMatchMainObject.HotteamsBean item, int position) {
                    TextView tv = (TextView) holder.getItemView();
                    if (position == 0) {
                        tv.setText(ITextStyle.getTexts(
                                ITextStyle.createDefaultText(item.getName() + "\n"),
                                ITextStyle.create(item.getOdds()).setColor(0xFF999999).setResSize(LeagueMainFragment.this.mContext, R.dimen.n24px)
                        ));
                    } else {
                        tv.setText(ITextStyle.getTexts(
                                ITextStyle.createDefaultText(item.getName() + "　"),
                                ITextStyle.create(item.getOdds()).setColor(0xFF999999).setResSize(LeagueMainFragment.this.mContext, R.dimen.n24px)
                        ));
                    }

                }
            };
        }
        adapterTeam.setDatas(dataItem.hotteams);
        // Same empty-label rule for the favourites list.
        vTeam.findViewById(R.id.tv_nodata).setVisibility(Tools.isListEmpty(dataItem.hotteams) ? View.VISIBLE : View.GONE);
    }


    @Override
    protected int setBodyID() {
        return R.layout.fragment_lmatchmain;
    }


    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }
}
