/*
 * Shows the pre-match analysis page of a football match. setAPIRequest sends the current match's
 * fid to match/fixtureanalyze/, and onSuccess then redraws six blocks from dataItem: head-to-head
 * history, recent meetings, home form, away form, league ranks and tips. Team names come from the
 * ScoreItem fetched in initScrollView, so that method must run before any update method. Each
 * block switches between its content and an empty placeholder, depending on whether its part of
 * the response is null or empty.
 */
package com.ixvevel.qqsd.match.fball.detail.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullScrollFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.fball.detail.fundamentals.data.AnalyseRankView;
import com.ixvevel.qqsd.match.fball.detail.fundamentals.data.FBallDataItem;
import com.ixvevel.qqsd.match.fball.detail.fundamentals.data.FBallVSView;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;

import java.util.Arrays;

/**
 * The type argument FBallDataItem is the type of dataItem, which every update method below reads
 * without assigning it.
 */
public class FBallDataFragment extends IBasePullScrollFragment<FBallDataItem> {
    /**
     * These annotated fields are filled by MyBufferKnifeUtils.inject in initScrollView and stay
     * null until that call.
     */
    @MyBindView(R.id.rankView)
    AnalyseRankView rankView;
    @MyBindView(R.id.viewRankEmpty)
    View viewRankEmpty;

    @MyBindView(R.id.fViewAway)
    FBallVSView fViewAway;
    @MyBindView(R.id.fViewHome)
    FBallVSView fViewHome;
    @MyBindView(R.id.llRecentAgainst)
    View llRecentAgainst;
    @MyBindView(R.id.fViewRecent)
    FBallVSView fViewRecent;
    @MyBindView(R.id.viewHistoryAgainstEmpty)
    View viewHistoryAgainstEmpty;
    @MyBindView(R.id.llHistoryAgainst)
    View llHistoryAgainst;
    @MyBindView(R.id.llTips)
    LinearLayout llTips;
    @MyBindView(R.id.llTipsNull)
    TextView llTipsNull;
    /**
     * Supplies the home and away team names used by the history, rank, home and away blocks.
     */
    ScoreItem scoreItem;

    @Override
    protected void initScrollView() {
        // The same manager item is read again in setAPIRequest, so both reads must
        // see the same object.
        scoreItem = ScoreItemManager.getInstance().getItem(mContext);
        // Injection must come before the two calls below, because fViewRecent and fViewAway are
        // only bound by it.
        MyBufferKnifeUtils.inject(this);

        // Done once at setup rather than in the update methods, so a refresh does not repeat it.
        fViewRecent.setBottomMenuGone();
        fViewAway.asAwayKeChang();
    }

    @Override
    protected void setAPIRequest() {
        // The same manager lookup is typed here as FBallDetailItem to read fid, which identifies
        // the match in the request; passing this as the listener routes the reply to onSuccess.
        FBallDetailItem detailItem = ScoreItemManager.getInstance().getItem(mContext);
        NetBuilder.create(mContext).asNewApi()
                .add("fid", detailItem.fid)
                .start("match/fixtureanalyze/", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The base handling runs first, and upateUI follows it so that every update method reads
        // dataItem only after this response has been handled.
        super.onSuccess(entity);
        upateUI();
    }

    private void upateUI() {
        updateHistoryUI();
        updateAgainstUI();
        updateHomeUI();
        updateAwayUI();
        updateRankUI();
        setTipsData();
    }

    private void updateRankUI() {
        // A null or empty ranks list shows the placeholder; otherwise team names are set on
        // rankView before its rows.
        if (Utils.isListEmpty(dataItem.ranks)) {
            rankView.setVisibility(View.GONE);
            viewRankEmpty.setVisibility(View.VISIBLE);
        } else {
            rankView.setHomeNameAwayName(scoreItem.getHname(), scoreItem.getAname());
            rankView.setDatas(dataItem.ranks);
            rankView.setVisibility(View.VISIBLE);
            viewRankEmpty.setVisibility(View.GONE);
        }
    }

    private void updateHistoryUI() {
        FBallDataItem.StatsItem stats = dataItem.stats;
        // With no stats, the whole history block is hidden and the method returns early, so the
        // text views below are not rewritten.
        if (stats == null) {
            viewHistoryAgainstEmpty.setVisibility(View.VISIBLE);
            llHistoryAgainst.setVisibility(View.GONE);
            return;
        } else {
            llHistoryAgainst.setVisibility(View.VISIBLE);
            viewHistoryAgainstEmpty.setVisibility(View.GONE);
        }
        setText(R.id.tvHistoryTitle, String.format("历史交锋%s次", stats.count));
        setText(R.id.tvHistoryResult, ITextStyle.getTexts(ITextStyle.createColorText(stats.win + "胜 ").setColor(0xffe92c42),
                ITextStyle.createColorText(stats.draw + "平 ").setColor(0xff18bc4e),
                ITextStyle.createColorText(stats.lost + "负").setColor(0xff3465a6)
        ));
        // Index 0 is the home win rate, 1 the draw rate and 2 the loss rate; each is passed
        // through removeEndQuto, and a separate '%' is appended in a larger size.
        String[] ss = {MainjobUtils.removeEndQuto(stats.winrate), MainjobUtils.removeEndQuto(stats.drawrate), MainjobUtils.removeEndQuto(stats.lostrate)};
        // Only the rate at this index is drawn in red (0xffe92c42) and the other two in grey. For
        // example, if getMaxRateIndex returns 1, only tvDrawRate turns red.
        int max = MainjobUtils.getMaxRateIndex(ss);
        int px = DensityUtils.getDimenPxForText(22);
        int px2 = DensityUtils.getDimenPxForText(32);
        setText(R.id.tvWinRate, ITextStyle.getTexts(
                ITextStyle.createBoldText(ss[0]),
                ITextStyle.createSizeText("%").setPxSize(px2),
                ITextStyle.createSizeText("\n" + scoreItem.getHname()).setPxSize(px)));
        setText(R.id.tvDrawRate, ITextStyle.getTexts(
                ITextStyle.createBoldText(ss[1]),
                ITextStyle.createSizeText("%").setPxSize(px2),
                ITextStyle.createSizeText("\n平局").setPxSize(px)));
        setText(R.id.tvLoseRate, ITextStyle.getTexts(
                ITextStyle.createBoldText(ss[2]),
                ITextStyle.createSizeText("%").setPxSize(px2),
                ITextStyle.createSizeText("\n" + scoreItem.getAname()).setPxSize(px)));
        setTextColor(R.id.tvWinRate, 0 == max ? 0xffe92c42 : 0xff333333);
        setTextColor(R.id.tvDrawRate, 1 == max ? 0xffe92c42 : 0xff333333);
        setTextColor(R.id.tvLoseRate, 2 == max ? 0xffe92c42 : 0xff333333);

        // These fields go through %s, so a null field prints as the text "null" instead of
        // failing.
        setText(R.id.tvHistoryBallIn, String.format("%s球，场均 %s 球  ", stats.scorenum, stats.avgnum));
        setText(R.id.tvHistoryScore, String.format("%s     %s  ", stats.oftenscore, stats.oftenscorerate));
        setText(R.id.tvHistoryHomeWinRate, String.format("%s    %s  ", scoreItem.getHname(), stats.hhomewinrate));
    }

    private void updateHomeUI() {
        fViewHome.setTitle(scoreItem.getHname());
        // The stat item and list are set even when empty, but only homedetail decides between the
        // empty and normal states.
        fViewHome.setStatItem(dataItem.homestat);
        fViewHome.setListDatas(dataItem.homedetail);
        if (Utils.isListEmpty(dataItem.homedetail)) {
            fViewHome.showEmpty();
        } else {
            fViewHome.showNormal();
        }
    }

    private void updateAwayUI() {
        fViewAway.setTitle(scoreItem.getAname());
        // This mirrors updateHomeUI with the away team's name, stats and list.
        fViewAway.setStatItem(dataItem.awaystat);
        fViewAway.setListDatas(dataItem.awaydetail);
        if (Utils.isListEmpty(dataItem.awaydetail)) {
            fViewAway.showEmpty();
        } else {
            fViewAway.showNormal();
        }
    }

    private void updateAgainstUI() {
        FBallDataItem.AgainststatItem against = dataItem.againststat;
        // The block is hidden only when both parts are empty: againststat counts as empty when
        // isObjectEmptyFinal treats "" and "-" as empty values, and againstdetail has no items. If
        // either part has data, the block is shown.
        if (Utils.isObjectEmptyFinal(against, Arrays.asList("", "-")) && Utils.isListEmpty(dataItem.againstdetail)) {
            fViewRecent.showEmpty();
            llRecentAgainst.setVisibility(View.GONE);
        } else {
            llRecentAgainst.setVisibility(View.VISIBLE);
            fViewRecent.showNormal();
            // The list is set before the null check, so recent matches still appear when
            // againststat is missing.
            fViewRecent.setListDatas(dataItem.againstdetail);
            // A missing againststat is replaced by a new item so the format calls below do not
            // dereference null; the text shown then reflects that item's default fields.
            if (against == null)
                against = new FBallDataItem.AgainststatItem();
            fViewRecent.setTitle(String.format("近%s场交锋", against.count));
            fViewRecent.setResult(ITextStyle.getTexts(ITextStyle.createColorText(against.win + "胜 ").setColor(0xffe92c42),
                    ITextStyle.createColorText(against.draw + "平 ").setColor(0xff18bc4e),
                    ITextStyle.createColorText(against.lost + "负").setColor(0xff3465a6)
            ));
            // One text size for all six stat cells. Each cell puts its label on the first line and
            // the value in bold black on the second.
            int px = DensityUtils.getDimenPxForText(30);

            setText(R.id.tvRecentBallIn, ITextStyle.getTexts(
                    ITextStyle.createDefaultText("总进球数\n"),
                    ITextStyle.createComplexText(against.scorenum).setBold(true).setPxSize(px).setColor(0xff000000)
            ));
            setText(R.id.tvRecentBanBallIn, ITextStyle.getTexts(
                    ITextStyle.createDefaultText("半场进球\n"),
                    ITextStyle.createComplexText(against.halfnum).setBold(true).setPxSize(px).setColor(0xff000000)
            ));
            setText(R.id.tvRecentBallInCha, ITextStyle.getTexts(
                    ITextStyle.createDefaultText("进球差\n"),
                    ITextStyle.createComplexText(against.diffnum).setBold(true).setPxSize(px).setColor(0xff000000)
            ));
            setText(R.id.tvRecentHAShoot, ITextStyle.getTexts(
                    ITextStyle.createDefaultText("主客射门\n"),
                    ITextStyle.createComplexText(String.format("%s / %s", against.hshootnum, against.ashootnum)).setBold(true).setPxSize(px).setColor(0xff000000)
            ));
            setText(R.id.tvRecentHACorner, ITextStyle.getTexts(
                    ITextStyle.createDefaultText("主客角球\n"),
                    ITextStyle.createComplexText(String.format("%s / %s", against.hcornernum, against.acornernum)).setBold(true).setPxSize(px).setColor(0xff000000)
            ));
            setText(R.id.tvRecentHAControl, ITextStyle.getTexts(
                    ITextStyle.createDefaultText("主客控球\n"),
                    ITextStyle.createComplexText(String.format("%s / %s", against.hcontroltime, against.acontroltime)).setBold(true).setPxSize(px).setColor(0xff000000)
            ));
        }

    }

    private void setTipsData() {
        // Both null and an empty battle list show the llTipsNull placeholder instead of llTips.
        if (dataItem.battle != null && dataItem.battle.size() > 0) {
            llTips.setVisibility(View.VISIBLE);
            // The adapter is not kept; its constructor receives llTips as the container and battle
            // as the rows, and each row shows one tip string in R.layout.view_analyse_point.
            new FullListViewAdapter<String>(llTips, dataItem.battle, R.layout.view_analyse_point) {
                @Override
                public void onBind(BaseViewHolder holder, String data, int pos) {
                    holder.setText(R.id.textView, data);
                }
            };
            llTipsNull.setVisibility(View.GONE);
        } else {
            llTips.setVisibility(View.GONE);
            llTipsNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_fball_detail_data;
    }
}
