/*
 * Binds each match row of a pinned-header score list: team names, ranks, scores, a status or
 * minute label, odds, red cards, an extra-time and penalty summary, and a follow toggle. The owner
 * sets pagerIndex and isRBList, and these pick the page-specific rules that onBind applies through
 * ScoreTool, FilterAllConfig and the item's own methods. Per-item one-shot flags such as
 * isWinChanged and isHomeAnim are read and cleared during binding, so a highlight or score
 * animation plays once per change. notifyDataSetChanged recomputes the first dated row before
 * redrawing, and getPinnedHeaderState uses that row to decide the floating date header. Tapping
 * the follow icon sends a request; on success it toggles the item, may drop it from the followed
 * page, posts an event and refreshes.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.setting.MatchSettingConfig;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pushmsg.FixtureMsgSimpDialog;
import com.ixvevel.qqsd.usercenter.pushmsg.MsgSimpDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.ColorfulTextView;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScoreNewAdapter extends SuperAdapter<ScoreNewItem> implements PinnedHeaderListView.PinnedHeaderAdapterInter, View.OnClickListener {


    /**
     * Takes effect only together with the "now" page check in isRBListPager; when both hold, the
     * raw p value goes to the home odds column.
     */
    private boolean isRBList;
    /**
     * Passed to nearly every page-dependent check; stays 0 until setPagerIndex is called.
     */
    private int pagerIndex;
    /**
     * Index of the first item with isHasDate, or -1 when there is none; recomputed only on the
     * "now" page.
     */
    int dateHeadPosition = -1;
    /**
     * Cached from the pinned header view on the first configurePinnedHeader call and reused after
     * that.
     */
    TextView tvFloatDate;

    public ScoreNewAdapter(Context mContext, List<ScoreNewItem> mList) {
        super(mContext, mList, R.layout.item_score_new);
    }

    @Override
    protected void onBind(BaseViewHolder holder, final ScoreNewItem item, int position) {

        // The date title and hint appear only on rows flagged isHasDate; both are hidden
        // otherwise, so recycled rows don't keep a stale date.
        TextView tvDate = holder.getView(R.id.tv_score_date);
        View tvHint = holder.getView(R.id.tv_hint);
        if (item.isHasDate) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(item.titleDate);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
        }

        FilterAllConfig.getConfig().getFilterItem(pagerIndex);
        holder.setText(R.id.tv_score_label, item.getMatchInfo(pagerIndex));

        holder.setVisibility(R.id.imSinger, item.singorder(pagerIndex) ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_score_h_rank, item.hstanding);
        holder.setText(R.id.tv_score_a_rank, item.astanding);
        // Rank badges are hidden when the text is empty, so no blank badge takes up space.
        holder.setVisibility(R.id.tv_score_h_rank, TextUtils.isEmpty(item.hstanding) ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.tv_score_a_rank, TextUtils.isEmpty(item.astanding) ? View.GONE : View.VISIBLE);

        ScoreViewFlipper fvHname = holder.getView(R.id.fv_score_hname);
        // Gravity is set on every bind: home name and score anchor to the top, away name and score
        // to the bottom, so the two pairs stack inside their flippers.
        fvHname.setGravity(Gravity.LEFT | Gravity.TOP);
        ScoreViewFlipper fvHscore = holder.getView(R.id.fv_score_hscore);
        fvHscore.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        ScoreViewFlipper fvAname = holder.getView(R.id.fv_score_aname);
        fvAname.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        ScoreViewFlipper fvAscore = holder.getView(R.id.fv_score_ascore);
        fvAscore.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);


        // Example: isvideo "1" with status 3 shows the video icon; the same item at status 4 or
        // above hides it.
        holder.setVisibility(R.id.imVideo, ("1".equals(item.isvideo) && 4 > item.status) ? View.VISIBLE : View.GONE);

        fvHname.setText(item.hname);
        fvAname.setText(item.aname);

        // Name colours are reset because a recycled row or an earlier animation may have left
        // another colour.
        fvHname.setColorDefault();
        fvAname.setColorDefault();

        String scoreH;
        String scoreA;
        // Scores show only for statuses from the live first half through ended; ended uses the
        // over colour and live states the theme colour. Any status outside that range shows "-".
        if (item.status >= ScoreNewItem.MATCH_STATUS_ING_FIRST_HALF && item.status <= ScoreNewItem.MATCH_STATUS_END) {
            scoreH = item.hscore + "";
            scoreA = item.ascore + "";
            if (item.status == ScoreNewItem.MATCH_STATUS_END) {
                fvHscore.setColorOver();
                fvAscore.setColorOver();
            } else {
                fvHscore.setColorTheme();
                fvAscore.setColorTheme();
            }
        } else {
            fvHscore.setColor_();
            fvAscore.setColor_();
            scoreH = "-";
            scoreA = "-";
        }
        fvHscore.setText(scoreH);
        fvAscore.setText(scoreA);

        TextView tvTime = holder.getView(R.id.iv_score_time);
        TextView tvHalfScore = holder.getView(R.id.tv_score_halfscore);
        // The half score is cleared and the glint hidden up front, because only some status
        // branches set them; a recycled row would otherwise keep old values.
        tvHalfScore.setText(null);
        TextView tvGlint = holder.getView(R.id.tv_score_glint);
        tvGlint.setVisibility(View.GONE);
        String textTime;
        int textTimeColor;
        boolean textTimeBold;
        // Maps status to a label, a bold flag and an ARGB colour. Statuses 1 and 3 show the
        // running minute from getMatchCurTime in bold dark text with the glint. Statuses 3 and 4
        // add the half-time score. The rest show fixed labels in light gray, and any unknown
        // status falls to the default label.
        switch (item.status) {
            case 0:
                textTime = "未";
                textTimeBold = false;
                textTimeColor = 0xFFAAAAAA;
                break;
            case 1:
                textTime = item.getMatchCurTime();
                textTimeBold = true;
                textTimeColor = 0xFF464646;
                tvGlint.setVisibility(View.VISIBLE);
                break;
            case 2:
                textTime = "中";
                textTimeBold = false;
                textTimeColor = 0xFF464646;
                break;
            case 3:
                textTime = item.getMatchCurTime();
                textTimeBold = true;
                textTimeColor = 0xFF464646;
                tvHalfScore.setText("半场" + item.hhalfscore + "-" + item.ahalfscore);
                tvGlint.setVisibility(View.VISIBLE);
                break;
            case 4:
                textTime = "完";
                textTimeBold = false;
                textTimeColor = 0xFFAAAAAA;
                tvHalfScore.setText("半场" + item.hhalfscore + "-" + item.ahalfscore);
                break;
            case 5:
                textTime = "取消";
                textTimeBold = false;
                textTimeColor = 0xFFAAAAAA;
                break;
            case 6:
                textTime = "改期";
                textTimeBold = false;
                textTimeColor = 0xFFAAAAAA;
                break;
            case 7:
                textTime = "腰斩";
                textTimeBold = false;
                textTimeColor = 0xFFAAAAAA;
                break;
            case 8:
                textTime = "中断";
                textTimeBold = false;
                textTimeColor = 0xFFAAAAAA;
                break;
            default:
                textTime = "待定";
                textTimeBold = false;
                textTimeColor = 0xFFAAAAAA;
                break;
        }
        tvTime.setText(textTime);
        // Bold is faked on the Paint so it can be toggled per row without changing the typeface.
        tvTime.getPaint().setFakeBoldText(textTimeBold);
        tvTime.setTextColor(textTimeColor);

        holder.setVisibility(R.id.tv_score_zl, item.isZl() ? View.VISIBLE : View.GONE);

        ImageView ivAttention = holder.getView(R.id.iv_score_attention);
        // Finished matches hide the follow icon except on the followed page, where it stays so the
        // match can still be unfollowed there.
        ivAttention.setVisibility((item.status >= ScoreNewItem.MATCH_STATUS_END && !ScoreTool.isPagerAttention(pagerIndex)) ? View.GONE : View.VISIBLE);
        ivAttention.setImageResource(item.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
        // The item is stored as the view tag so onClick can tell which match was tapped; this view
        // is the only one this adapter gives this click listener.
        ivAttention.setTag(item);
        ivAttention.setOnClickListener(this);

        ColorfulTextView lvOddwin = holder.getView(R.id.lv_score_oddwin);
        ColorfulTextView lvOddDraw = holder.getView(R.id.lv_score_odddraw);
        ColorfulTextView lvOddloss = holder.getView(R.id.lv_score_oddlost);
        TextView tvHAsian = holder.getView(R.id.tv_score_hasian);
        TextView tvAAsian = holder.getView(R.id.tv_score_aasian);

        lvOddwin.setVisibility(View.GONE);
        tvHAsian.setVisibility(View.GONE);
        lvOddDraw.setVisibility(View.GONE);
        lvOddloss.setVisibility(View.GONE);
        tvAAsian.setVisibility(View.GONE);

        // A change flag is consumed here. Example: after an odds update sets isWinChanged, this
        // bind shows w with the colourful effect and clears the flag, so the next bind shows plain
        // text.
        if (item.isWinChanged) {
            item.isWinChanged = false;
            lvOddwin.setTextColorful(item.w);
        } else {
            lvOddwin.setText(item.w);
        }
        if (item.isLoseChanged) {
            item.isLoseChanged = false;
            lvOddloss.setTextColorful(item.l);
        } else {
            lvOddloss.setText(item.l);
        }
        // The odds type from the shared filter config picks the layout: 1 puts the handicap on one
        // side, 2 shows p in the draw cell, and 3 or the live list puts raw p in the home column.
        int typeID = FilterAllConfig.getConfig().getOddTypeID();

        if (!isRBListPager() && typeID != 3) {
            if (typeID == 1) {
                lvOddDraw.setText(null);
                if (TextUtils.isEmpty(item.p)) {
                    tvAAsian.setText(null);
                    tvHAsian.setText(null);
                } else if (item.p.contains("-") || item.p.equals("0")) {
                    tvAAsian.setText(null);
                    tvHAsian.setText(item.pshow);
                } else {
                    tvHAsian.setText(null);
                    tvAAsian.setText(item.pshow);
                }
            } else if (typeID == 2) {
                tvHAsian.setText(null);
                tvAAsian.setText(null);
                if (item.isDrawChanged) {
                    item.isDrawChanged = false;
                    lvOddDraw.setTextColorful(item.p);
                } else {
                    lvOddDraw.setText(item.p);
                }
            }
        } else {
            tvHAsian.setText(item.p);
            tvAAsian.setText(null);
            lvOddDraw.setText(null);
        }


        TextView tvRa = holder.getView(R.id.tv_score_hredcard);
        TextView tvRb = holder.getView(R.id.tv_score_aredcard);
        // Red card counts show only when positive, so 0 hides the badge.
        if (item.hredcard > 0) {
            tvRa.setText(item.hredcard + "");
            tvRa.setVisibility(View.VISIBLE);
        } else {
            tvRa.setVisibility(View.GONE);
        }
        if (item.aredcard > 0) {
            tvRb.setText(item.aredcard + "");
            tvRb.setVisibility(View.VISIBLE);
        } else {
            tvRb.setVisibility(View.GONE);
        }
        TextView tvShuoMing = holder.getView(R.id.tv_score_shuoming);
        // When isRev is set the description is blank; otherwise only the ended page shows
        // getEndMatchExtraInfo and every other page clears it.
        if (AppSaveData.getAppConst().isRev()) {
            tvShuoMing.setText("");
        } else {
            if (ScoreTool.isPagerEnd(pagerIndex)) {
                tvShuoMing.setText(item.getEndMatchExtraInfo());
            } else {
                if (MatchSettingConfig.getInstance().isExpertOpinion()) {
                    tvShuoMing.setText(null);
                } else {
                    tvShuoMing.setText(null);
                }
            }

        }

        // The flag is cleared before the ScoreTool check, so a disabled animation is dropped, not
        // deferred. Example: hscore 2 first shows 1, then rolls to 2, and the name animates
        // alongside.
        if (item.isHomeAnim) {
            item.isHomeAnim = false;
            if (ScoreTool.isPlayFBallAnim(mContext, pagerIndex)) {
                fvHscore.setText((item.hscore - 1) + "");
                fvHscore.setTextAnim(item.hscore + "", true);
                fvHname.setTextAnim(item.hname, false);
            }
        }
        if (item.isAwayAnim) {
            item.isAwayAnim = false;
            if (ScoreTool.isPlayFBallAnim(mContext, pagerIndex)) {
                fvAscore.setText((item.ascore - 1) + "");
                fvAscore.setTextAnim(item.ascore + "", true);
                fvAname.setTextAnim(item.aname, false);
            }
        }

        TextView tvExtraInfo = holder.getView(R.id.tvExtraInfo);
        TextView tvJiaShiInfo = holder.getView(R.id.tvJiaShiInfo);
        // The summary always starts with the 90-minute score, and extrastatusid picks what
        // follows, joined by " / ". In extraScore, items 0 and 1 are the extra-time score and 2
        // and 3 the penalties, with "-1" meaning no value. Example: score 1-1, id 13, extra
        // ["2","2","4","3"] gives "90分钟[1-1] / 120分钟加时[2-2] / 点球[4-3] / " followed by the home
        // name and 胜出.
        if (item.isHasExtra()) {//加时或点球
            tvHalfScore.setText("半场" + item.hhalfscore + "-" + item.ahalfscore);
            tvHalfScore.setVisibility(View.VISIBLE);
            tvJiaShiInfo.setVisibility(View.GONE);
            String[] extraScore = item.getExtraScoreArray();
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("90分钟[%s-%s]", item.hscore, item.ascore));
            switch (item.extrastatusid) {
                case 10://120分钟加时等待中
                    builder.append(" / ");
                    builder.append("等待加时");
                    break;
                case 11:
                    addExtraInfo(builder, extraScore);
                    builder.append(" / ");
                    // Case 11 decides the winner from the extra-time score; case 13 decides it
                    // from the penalties.
                    addExtraWhoWin(item, extraScore[0], extraScore[1], builder);
                    break;
                case 12://等待点球
                    addExtraInfo(builder, extraScore);
                    builder.append(" / ");
                    builder.append("等待点球");
                    break;
                case 13://点球赛
                    addExtraInfo(builder, extraScore);
                    addPenaltyInfo(builder, extraScore);
                    builder.append(" / ");
                    addExtraWhoWin(item, extraScore[2], extraScore[3], builder);
                    break;
                case 15://加时赛中场
                    tvJiaShiInfo.setVisibility(View.VISIBLE);
                    // In-progress extra-time states turn "-1" into "0", so the label reads [0-0]
                    // before any extra-time goal.
                    checkExtraScore(extraScore);
                    builder.append(" / ");
                    builder.append(String.format("加时中场[%s-%s]", extraScore[0], extraScore[1]));
                    break;
                case 16://下半场
                    item.getMatchCurTime();
                    tvJiaShiInfo.setVisibility(View.VISIBLE);
                    checkExtraScore(extraScore);
                    builder.append(" / ");
                    builder.append(String.format("加时下半场[%s-%s]", extraScore[0], extraScore[1]));
                    tvGlint.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    addExtraInfo(builder, extraScore);
                    addPenaltyInfo(builder, extraScore);
                    // Case 18 lists the extra-time and penalty scores but adds no winner text; any
                    // id not listed keeps only the 90-minute part.
                    break;
                case 14://加时上半场
                    tvJiaShiInfo.setVisibility(View.VISIBLE);
                    checkExtraScore(extraScore);
                    builder.append(" / ");
                    builder.append(String.format("加时上半场[%s-%s]", extraScore[0], extraScore[1]));
                    item.getMatchCurTime();
                    tvGlint.setVisibility(View.VISIBLE);
                    break;
            }
            if (builder.length() == 0) {
                tvExtraInfo.setVisibility(View.GONE);
            } else {
                tvExtraInfo.setVisibility(View.VISIBLE);
                tvExtraInfo.setText(builder.toString());
            }
        } else {
            tvExtraInfo.setVisibility(View.GONE);
            tvJiaShiInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the array in place, so later reads in the same bind see "0"; expects at least two
     * entries.
     */
    private void checkExtraScore(String[] extraScore) {
        if ("-1".equals(extraScore[0])) {
            extraScore[0] = "0";
        }
        if ("-1".equals(extraScore[1])) {
            extraScore[1] = "0";
        }
    }

    /**
     * Appends only when both extra-time values are present, separator included, so a missing score
     * adds nothing and leaves no dangling " / ".
     */
    private void addExtraInfo(StringBuilder builder, String[] extraScore) {
        if (!"-1".equals(extraScore[0])) {
            if (!"-1".equals(extraScore[1])) {
                builder.append(" / ");
                builder.append(String.format("120分钟加时[%s-%s]", extraScore[0], extraScore[1]));
            }
        }
    }

    /**
     * Has no "-1" check; it expects at least four entries and prints them as given.
     */
    private void addPenaltyInfo(StringBuilder builder, String[] extraScore) {
        builder.append(" / ");
        builder.append(String.format("点球[%s-%s]", extraScore[2], extraScore[3]));
    }

    /**
     * Parses both strings with NumberUtil.convertToInt and appends the higher side's team name, or
     * a placeholder on a tie, then the win suffix.
     */
    private void addExtraWhoWin(ScoreNewItem item, String scoreHome, String scoreAway, StringBuilder builder) {
        int iHomeScore = NumberUtil.convertToInt(scoreHome);
        int iAwayScore = NumberUtil.convertToInt(scoreAway);
        if (iHomeScore > iAwayScore) {
            builder.append(item.hname);
        } else if (iAwayScore > iHomeScore) {
            builder.append(item.aname);
        } else {
            builder.append("???");
        }
        builder.append("胜出");
    }


    /**
     * Read on each bind, so a change shows after the next notifyDataSetChanged.
     */
    public void setRBList(boolean RBList) {
        isRBList = RBList;
    }


    /**
     * Raw odds mode needs both the "now" page and the flag; isRBList alone has no effect on other
     * pages.
     */
    private boolean isRBListPager() {
        return ScoreTool.isPagerNow(pagerIndex) && isRBList;
    }


    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    /**
     * Recomputes dateHeadPosition before the list redraws, so later header-state queries use the
     * current data.
     */
    @Override
    public void notifyDataSetChanged() {
        caculPosition();
        super.notifyDataSetChanged();
    }

    /**
     * Stops at the first dated item. On other pages the field is left as it was and
     * getPinnedHeaderState skips the check that uses it.
     */
    private void caculPosition() {
        if (ScoreTool.isPagerNow(pagerIndex)) {
            dateHeadPosition = -1;
            int index = 0;
            for (ScoreNewItem newItem : getAllData()) {
                if (newItem.isHasDate) {
                    dateHeadPosition = index;
                    break;
                }
                index++;
            }
            LogUitls.print("lgdxPosition", dateHeadPosition);
        }
    }

    /**
     * On the "now" page, rows above the first dated row, or a list with no dated row, return 0.
     * Otherwise 2 is returned when the next row starts a new date, so the header is pushed up, and
     * 1 in all other cases. Example: dateHeadPosition 3 gives 0 at position 2, and 2 at position 5
     * if row 6 has a date.
     */
    @Override
    public int getPinnedHeaderState(int position) {//作用:在固有头下滑的过程中判断 滑动到 某个item时应该做的现在 header所处的状态
        //0. 该header完全不显示
        //1. 现在的header正常显示,  正常样式
        //2. 现在的header正常显示,  修改样式
        if (ScoreTool.isPagerNow(pagerIndex)) {
            if (dateHeadPosition == -1 || position < dateHeadPosition) {
                return 0;
            }
        }
        // This bounds check keeps the last row from reading past the end; the last row returns 1.
        if (position + 1 < mList.size()) {
            if (mList.get(position + 1).isHasDate) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        if (null == tvFloatDate) {
            tvFloatDate = (TextView) header.findViewById(R.id.tv_score_date);
        }
        // Guards against a position left over from before the list shrank.
        if (position < mList.size()) {
            tvFloatDate.setText(mList.get(position).titleDate);
        }
    }

    @Override
    public void onClick(final View v) {//关注
        // The event is logged and the view briefly disabled before the login check, so repeated
        // taps don't send duplicate requests; without a login the method returns after a redirect.
        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-关注比赛");
        Tools.setDisableForAWhile(v);
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        final ScoreNewItem item = (ScoreNewItem) v.getTag();
        HashMap<String, String> params = new HashMap<>();
        params.put("fid", item.fid);
        // "2" is sent when the match is already followed and "1" when it isn't, so one handler
        // both follows and unfollows.
        params.put("type", item.isFollow() ? "2" : "1");
        params.put("ordernum", item.getAttHeadInfo(pagerIndex));
        NetBuilder.create(mContext).addAll(params).setiMessage(IMessage.errorMessage)
                .asNewApi().start("match/managefixture/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // The local state flips only after the server reports success, so a failed request
                // leaves the icon unchanged.
                item.toggleFollow();
                // On the followed page an unfollowed match is removed at once, and the date flags
                // are recomputed so the date header moves to the new first row of its group.
                if (ScoreTool.isPagerAttention(pagerIndex)) {
                    if (!item.isFollow()) {
                        mList.remove(item);
                        ScoreTool.calcListDateFlag(mList, pagerIndex);
                    }
                }
                // Posts the new state with the page index so other pages can update their copy of
                // the match.
                EventBus.getDefault().post(new EventItem.AttEvent(item.isFollow(), item.fid, pagerIndex));
                notifyDataSetChanged();
                // After a new follow, a notification dialog is shown for the match, and its errors
                // are shown as a toast.
                if (item.isFollow()) {
                    new FixtureMsgSimpDialog(mContext).setshow(item.fid, false, new MsgSimpDialog.PMCallback() {
                        @Override
                        public void onError(NetEntity netEntity) {
                            ToastUtils.makeTextAndShow(netEntity.msg);
                        }
                    });
                }
            }
        });
    }
}
