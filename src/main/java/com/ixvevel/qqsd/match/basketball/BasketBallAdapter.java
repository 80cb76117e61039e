/*
 * Binds a list of basketball matches to rows of a list view whose date header stays pinned at the
 * top while scrolling. The page number passed in fixes several behaviours: pages 0 and 1 hide the
 * pinned header above the first dated row, page 1 drops the follow button, and page 3 keeps the
 * caller's order and always prefixes the match number. Each row shows the match time, status text,
 * odds, live or final scores and overtime totals. A follow button posts the change to the server
 * and reports it through AttentionListener. A score change can play a goal sound, but only when
 * the basketball screen is the one in front.
 */
package com.ixvevel.qqsd.match.basketball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pushmsg.FixtureMsgSimpDialog;
import com.ixvevel.qqsd.usercenter.pushmsg.MsgSimpDialog;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;
import com.ixvevel.qqsd.view.textview.BBScoreTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BasketBallAdapter extends PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Rows in display order; notifyData sorts this same list object in place, so the caller's list
     * is reordered too.
     */
    private List<BasketBall> list;
    /**
     * True for pages 0 and 1; only then is the pinned header hidden above the first dated row.
     */
    private boolean isFirstPage = false;
    /**
     * Index of the first row with dateFirsrtAttention == 1, or -1 when there is none or the page
     * is not a first page.
     */
    private int dateHeadPosition = -1;
    /**
     * Header text view, looked up once from the first header passed to configurePinnedHeader and
     * reused on later calls.
     */
    private TextView textView;
    private int page = 0;
    private Context mContext;

    /**
     * The list is stored as given and is not sorted here; sorting and the date-head scan happen
     * only in notifyData.
     */
    public BasketBallAdapter(List<BasketBall> list, int pager, Context context) {
        this.list = list;
        this.page = pager;
        isFirstPage = pager == 0 || pager == 1;
        this.mContext = context;
    }

    /**
     * Returns 0 to hide the header, 2 to push it up as the next date group arrives, and 1 to show
     * it normally.
     */
    @Override
    public int getPinnedHeaderState(int positon) {
        if (isFirstPage && (dateHeadPosition == -1 || positon < dateHeadPosition)) {
            return 0; // header gone
        }
        // True whenever a row follows this position, so the next row can be read safely.
        boolean isLastPosition = list.size() > (positon + 1);
        // Applies when the next row starts a date group; for example, if row 5 is 0 and row 6 is
        // 1, scrolling to 5 returns 2.
        if (isLastPosition && (list.get(positon).dateFirsrtAttention == 1 && list.get(positon + 1).dateFirsrtAttention == 1
                || list.get(positon).dateFirsrtAttention == 0 && list.get(positon + 1).dateFirsrtAttention == 1)) {
            return 2; // header pushed up
        }
        return 1; // header visible
    }

    /**
     * The header text is always the date of the row at the given position.
     */
    @Override
    public void configurePinnedHeader(View header, int position) {
        if (textView == null) {
            textView = (TextView) header.findViewById(R.id.tv_score_date);
        }
        // The size check keeps a position past the end of a shrunk list from throwing.
        if (list != null && list.size() > position) {
            textView.setText(list.get(position).dateShow);
        }
    }

    /**
     * Replaces the data and then runs the same rescan, sort and refresh as notifyData.
     */
    public void setList(List<BasketBall> list) {
        this.list = list;
        notifyData();
    }

    /**
     * Call after every change to the list contents, so that dateHeadPosition and the sort order
     * stay current before the view redraws.
     */
    public void notifyData() {
        // Scans rows in their current order and stops at the first dated one; if none is found,
        // the value stays -1 and the header stays hidden.
        if (isFirstPage) {
            dateHeadPosition = -1;
            int i = 0;
            for (BasketBall basketBall : list) {
                if (basketBall.dateFirsrtAttention == 1) {
                    dateHeadPosition = i;
                    break;
                }
                i++;
            }
        }
        // Uses the natural ordering of BasketBall, so that type must stay Comparable; on page 3
        // the order from the caller is kept.
        if (page != 3) {
            Collections.sort(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Standard view recycling: a row is inflated only once, and its ViewHolder rides on the view's
     * tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_basketball, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set again on each bind, because a recycled row still shows the previous
        // match.
        BasketBall basketBall = list.get(position);
        setDate(holder.tvDate, holder.tvDateLine, basketBall);
        setAttention(holder, holder.ivAttention, basketBall);
        holder.tvName1.setText(basketBall.getHname());
        holder.tvName2.setText(basketBall.getAname());
        holder.tvTip1.setText(basketBall.getHstanding());
        holder.tvTip2.setText(basketBall.getAstanding());
        // singorder decides with the page number whether the icon shows.
        holder.imSinger.setVisibility(basketBall.singorder(page) ? View.VISIBLE : View.GONE);
        setTime(holder.tvTime, basketBall);
        if(AppSaveData.getAppConst().isRev()){//审核状态下不显示赔率
            holder.tvUp.setVisibility(View.GONE);
            holder.tvDown.setVisibility(View.GONE);
        }
        else{
            holder.tvUp.setVisibility(View.VISIBLE);
            holder.tvDown.setVisibility(View.VISIBLE);
            setOdds(holder.tvUp, holder.tvDown, basketBall);
        }
        // setScore also clears the row's change flags, so the goal animation and sound fire only
        // on the first bind after an update.
        setScore(holder.tvScore1, holder.tvScore2, basketBall);
        holder.score1.setText(basketBall.getHscore1());
        holder.score2.setText(basketBall.getHscore2());
        holder.score3.setText(basketBall.getHscore3());
        holder.score4.setText(basketBall.getHscore4());
        holder.score6.setText(basketBall.getAscore1());
        holder.score7.setText(basketBall.getAscore2());
        holder.score8.setText(basketBall.getAscore3());
        holder.score9.setText(basketBall.getAscore4());
        // Fills the overtime total cells, or hides them when the status has no overtime.
        setAddScore(holder.score5,holder.score10,basketBall);
        return convertView;
    }

    /**
     * 设置是否显示时间线
     */
    private void setDate(TextView tvDate, View tvLine, BasketBall bean) {
        // Only the first row of a date group shows the inline date and divider line; all other
        // rows hide both, so recycled rows stay correct.
        if (bean.dateFirsrtAttention == 1) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(bean.dateShow);
            tvLine.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置赔率
     */
    private void setOdds(TextView up, TextView down, BasketBall bean) {
        // The odds type comes from the static BasketballFragment.stid, so every row and adapter
        // follows the same selection.
        if (BasketballFragment.stid.equals("1")) {
            // With type "1", a leading minus moves the value to the lower line. For example,
            // "-3.5" shows as "" on top and "3.5" below, while "4.5" shows on top.
            if (bean.getP().contains("-")) {
                up.setText("");
                down.setText(bean.getP().replace("-", ""));
            } else {
                up.setText(bean.getP());
                down.setText("");
            }
        } else if (BasketballFragment.stid.equals("2")) {
            up.setText(bean.getW());
            down.setText(bean.getL());
        } else if (BasketballFragment.stid.equals("3")) {
            up.setText(bean.getP());
            down.setText("");
        } else {
            up.setText("");
            down.setText("");
        }
    }

    /**
     * 设置关注按钮状态
     */
    private void setAttention( final ViewHolder holer, final ImageView ivAttention, final BasketBall bean) {
        // Page 1 has no follow button; both score views are aligned to the parent's right edge
        // with an n40px margin, and no click listener is set.
        if(page ==1){
            ivAttention.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holer.tvScore1.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.rightMargin  = (int)holer.tvScore1.getResources().getDimension(R.dimen.n40px);
            holer.tvScore1.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp2 = ( RelativeLayout.LayoutParams)holer.tvScore2.getLayoutParams();
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp2.rightMargin  = (int)holer.tvScore2.getResources().getDimension(R.dimen.n40px);
            holer.tvScore2.setLayoutParams(lp2);
            return;
        }
        // A follow flag of "1" means the user already follows this match.
        ivAttention.setImageResource(bean.getIsfollow().equals("1") ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
        // Each bind sets a new listener that closes over the current bean, so a recycled row never
        // acts on an old match.
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so repeated taps cannot send duplicate requests;
                // it is re-enabled only inside onResult or when the login check fails.
                ivAttention.setEnabled(false);
                // When the login check returns false, nothing is sent and the button is only
                // re-enabled.
                if (LoginManager.isLoginAndRedict(ivAttention.getContext())) {
                    // flag holds the state before the tap; true means this tap unfollows.
                    final boolean flag = bean.getIsfollow().equals("1");
                    // The icon flips at once, before the server replies, while the bean's follow
                    // flag changes only in onResult.
                    ivAttention.setImageResource(flag ? R.drawable.ic_bye_ring : R.drawable.ic_bye_ring_ok);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("fid", bean.getFid());
                    map.put("number", bean.getJcordernum());
                    // dealtype "2" asks to unfollow and "1" asks to follow.
                    map.put("dealtype", flag ? "2" : "1");
                    // The listener receives the new state (!flag) before the request is sent, not
                    // after it succeeds.
                    if(attentionListener != null){
                        attentionListener.change(bean.getFid(),!flag);
                    }
                    // Sends a POST with request code "43002" and the match id, match number and
                    // deal type.
                    NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                        @Override
                        public void onResult(int code, String msg, String result) throws Exception {
                            ToastUtils.makeTextAndShow(flag ? "取消关注" : "关注成功");
                            // Only here does the bean's flag change, so later binds show the
                            // server-confirmed state.
                            bean.setIsfollow(flag ? "0" : "1");
                            // After a successful follow, a FixtureMsgSimpDialog opens for the
                            // match; failures from that dialog appear as a toast.
                            if(!flag){
                                FixtureMsgSimpDialog dialog = new FixtureMsgSimpDialog(mContext);
                                dialog.setshow(bean.getFid(),true, new MsgSimpDialog.PMCallback() {
                                    @Override
                                    public void onError(NetEntity error) {
                                        ToastUtils.makeTextAndShow(error.msg);
                                    }
                                });
                            }
                            // The button is enabled again only on this success path.
                            ivAttention.setEnabled(true);
                        }
                    }, "43002", map, true);
                }else {
                    ivAttention.setEnabled(true);
                }
            }
        });
    }

    /**
     * Optional; when unset, follow changes are only sent to the server.
     */
    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    private AttentionListener attentionListener;
    /**
     * Receives the match id and the new follow state at tap time.
     */
    public interface AttentionListener{
        void change(String fid ,boolean isFollow);
    }
    /**
     * 设置联赛、开赛时间及比赛状态
     */
    private void setTime(TextView tvTime, BasketBall bean) {
        // The text is built as match-number prefix, league name, formatted start time, four
        // spaces, then a status suffix.
        String text;
        if(page !=3){
            // On pages other than 3, the match number shows only when this page's filter item is
            // the JINCAI inner page.
            if(BBallFilterConfig.getConfig().getFilterItem(page).getFilterPager()==BBallFilterItem.INNER_PAGE_JINCAI){
                text = bean.getJcordernum() + " ";
            }else {
                text = "";
            }
        }else{
            // Page 3 always starts with the match number, with no space after it.
            text = bean.getJcordernum() + "";
        }
        String name = bean.getLname();
        String date = Tools.formatTime(bean.getVsdate());
        text = text + name + " " + date + "    ";
        String status = bean.getStatus();
        // Switching on a String throws NullPointerException when the status is null, so getStatus
        // must never return null here.
        switch (status) {
            case "1":
            case "13":
                break;
            case "2":
                text = text + "1th " + bean.getTime();
                break;
            case "3":
                text = text + "2th " + bean.getTime();
                break;
            case "4":
                text = text + "中场";
                break;
            case "5":
                text = text + "3th " + bean.getTime();
                break;
            case "6":
                text = text + "4th " + bean.getTime();
                break;
            case "7":
            case "8":
            case "9":
            case "10":
                text = text + "0T " + bean.getTime();
                break;
            case "11":
                // Status 11 shows the gap and the total; for example, 102 to 98 gives "分差4 总分200".
                int hSocre = StringUtil.string2Int(bean.getHscore());
                int aSocre = StringUtil.string2Int(bean.getAscore());
                text = text + "分差" + (hSocre - aSocre) + " 总分" + (hSocre + aSocre);
                break;
            // Any status not listed above, including unknown codes, is shown as "改期".
            default:
                text = text + "改期";
                break;
        }
        tvTime.setText(text);
    }

    /**
     * Hides the second, third and fourth score cells and score10 when the period type is "2", and
     * shows them otherwise.
     */
    private void setOtherScore(TextView score2,TextView score3, TextView score4,TextView score10,BasketBall basketBall){
        score2.setVisibility(basketBall.getPeriodtype().equals("2")? View.GONE:View.VISIBLE);
        score3.setVisibility(basketBall.getPeriodtype().equals("2")? View.GONE:View.VISIBLE);
        score4.setVisibility(basketBall.getPeriodtype().equals("2")? View.GONE:View.VISIBLE);
        score10.setVisibility(basketBall.getPeriodtype().equals("2")? View.GONE:View.VISIBLE);
    }
    /**
     * Statuses 7 to 11 show the summed overtime points for each side; every other status hides
     * both cells.
     */
    private void setAddScore(TextView h ,TextView a,BasketBall basketBall){
        switch (basketBall.getStatus()){
            case "7":
            case "8":
            case "9":
            case "10":
            case "11":{
                // Sums four overtime values; for example, home values that parse to 5, 3, 0 and 0
                // show as "8".
                int hAddscore = StringUtil.string2Int(basketBall.getHscoreadd1()) + StringUtil.string2Int(basketBall.getHscoreadd2())
                        + StringUtil.string2Int(basketBall.getHscoreadd3()) + StringUtil.string2Int(basketBall.getHscoreadd4());
                int aAddscore =StringUtil.string2Int(basketBall.getAscoreadd1())+ StringUtil.string2Int(basketBall.getAscoreadd2())
                        + StringUtil.string2Int(basketBall.getAscoreadd3()) + StringUtil.string2Int(basketBall.getAscoreadd4());
                // For a finished match (status 11) with no overtime points at all, both cells are
                // hidden rather than showing 0.
                boolean isZero = hAddscore + aAddscore ==0;
                if(isZero &&basketBall.getStatus().equals("11")){
                    h.setVisibility(View.GONE);
                    a.setVisibility(View.GONE);
                    break;
                }
                h.setText(""+hAddscore);
                h.setVisibility(View.VISIBLE);
                a.setText(""+aAddscore);
                a.setVisibility(View.VISIBLE);
                break;
            }
            default:{
                h.setVisibility(View.GONE);
                a.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * 设置比分 开赛，中场，完场
     */
    private void setScore(BBScoreTextView tvSoce1, BBScoreTextView tvSocre2, BasketBall bean) {
        // Statuses 2 to 6 are live play in green, 7 to 10 overtime in red, 11 the final score in
        // red, and any other status a grey dash.
        switch (bean.getStatus()) {
            case "2":
            case "3":
            case "4":
            case "5":
            case "6": {
                String hScore = bean.getHscore();
                int score1Color = tvSoce1.getResources().getColor(R.color._18BC4E);
                // A change flag of "1" marks a score that changed since the last bind; it makes
                // the view animate.
                boolean hShowAnim = bean.getIfHChange().equals("1");
                tvSoce1.setScore(hScore,score1Color, hShowAnim);
                String aScore = bean.getAscore();
                int score2Color = tvSocre2.getResources().getColor(R.color._18BC4E);
                boolean aShowAnim = bean.getIfAHange().equals("1");
                tvSocre2.setScore(aScore,score2Color, aShowAnim);
                // Because | binds tighter than &&, the sound plays when either side changed and
                // isShowBallInAnim returns true.
                if(aShowAnim|hShowAnim &&isShowBallInAnim()){
                    ballingSound(bean.getIsfollow().equals("1"));
                }
                // Resetting both flags stops scrolling or another refresh from replaying the
                // animation and sound for the same change.
                bean.setIfHChange("0");
                bean.setIfAHange("0");
                break;
            }
            // This branch is the same as the live one apart from the red colour.
            case "7":
            case "8":
            case "9":
            case "10": {
                String hScore = bean.getHscore();
                int score1Color = tvSoce1.getResources().getColor(R.color._DD4A4A);
                boolean hShowAnim = bean.getIfHChange().equals("1");
                tvSoce1.setScore(hScore,score1Color, hShowAnim);
                String aScore = bean.getAscore();
                int score2Color = tvSocre2.getResources().getColor(R.color._DD4A4A);
                boolean aShowAnim = bean.getIfAHange().equals("1");
                tvSocre2.setScore(aScore,score2Color, aShowAnim);
                if (aShowAnim | hShowAnim && isShowBallInAnim()) {
                    ballingSound(bean.getIsfollow().equals("1"));
                }
                bean.setIfHChange("0");
                bean.setIfAHange("0");
                break;
            }
            // The final score is shown as plain text, with no animation and no sound.
            case "11": {
                tvSoce1.setText(bean.getHscore());
                tvSoce1.setTextColor(tvSoce1.getResources().getColor(R.color._DD4A4A));
                tvSocre2.setText(bean.getAscore());
                tvSocre2.setTextColor(tvSocre2.getResources().getColor(R.color._DD4A4A));
                break;
            }
            // Matches not started or in an unknown state show " - " on both sides.
            default: {
                tvSoce1.setText(" - ");
                tvSoce1.setTextColor(tvSoce1.getResources().getColor(R.color._AAAAAA));
                tvSocre2.setText(" - ");
                tvSocre2.setTextColor(tvSocre2.getResources().getColor(R.color._AAAAAA));
                break;
            }
        }
    }

    /**
     * 篮球页可见、主界面运行中、当前为本页且本页为第0或第3页时才提示进球
     *
     * @return boolean
     */
    private boolean isShowBallInAnim() {
        // The context is cast to MainNewActivity, so any other context would throw
        // ClassCastException here; && stops the check early when the basketball screen is not
        // visible.
        if (AppSaveData.getAppConst().isBasketBall()
                && ((MainNewActivity) mContext).isMatchItem()
                && AppSaveData.getAppConst().isMainActivityRunning()
                && page == BasketballFragment.currentPageIndex
                && (page == 0 || page == 3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Plays sound 3 for a goal unless the user has chosen alerts only for followed matches and
     * this match is not followed.
     */
    private void ballingSound(boolean isFollow) {
        // The setting defaults to false, so by default every match can trigger the sound.
        if (ShareCacheUtil.getBoolean(App.getContext(), "only_tips_my_attention_basket", false) && !isFollow) {
            return;
        }
        MySoundPlayer.getInstance().playSound(3);
    }


    /**
     * Its fields are filled by MyBufferKnifeUtils.inject from the view ids in their MyBindView
     * annotations.
     */
    static class ViewHolder {
        @MyBindView(R.id.tv_score_date)
        TextView tvDate;
        @MyBindView(R.id.tv_hint)
        View tvDateLine;                                               //时间线
        @MyBindView(R.id.iv_attention)
        ImageView ivAttention;                                         //关注按钮
        @MyBindView(R.id.tv_time)
        TextView tvTime;                                               //开赛时间
        @MyBindView(R.id.tv_tip_1)
        TextView tvTip1;                                               //主队提示
        @MyBindView(R.id.tv_tip_2)
        TextView tvTip2;                                               //客队提示
        @MyBindView(R.id.imSinger)
        ImageView imSinger;
        @MyBindView(R.id.tv_name_1)
        TextView tvName1;                                              //主队名
        @MyBindView(R.id.tv_name_2)
        TextView tvName2;                                              //客队名
        @MyBindView(R.id.tv_up)
        TextView tvUp;                                                 //赔率上盘
        @MyBindView(R.id.tv_down)
        TextView tvDown;                                               //赔率下盘
        @MyBindView(R.id.scores_up)
        LinearLayout scoresUp;
        @MyBindView(R.id.scores_down)
        LinearLayout scoresDown;
        @MyBindView(R.id.tv_score_1)
        BBScoreTextView tvScore1;                                           //主队数字比分
        @MyBindView(R.id.tv_score_2)
        BBScoreTextView tvScore2;                                           //客队数字比分

        @MyBindView(R.id.score1)
        TextView score1;                                               //主队第一节比分
        @MyBindView(R.id.score2)
        TextView score2;                                               //主队第二节比分
        @MyBindView(R.id.score3)
        TextView score3;
        @MyBindView(R.id.score4)
        TextView score4;
        @MyBindView(R.id.score10)
        TextView score10;
        @MyBindView(R.id.score5)
        TextView score5;                                                 //加时

        @MyBindView(R.id.score6)
        TextView score6;
        @MyBindView(R.id.score7)
        TextView score7;
        @MyBindView(R.id.score8)
        TextView score8;
        @MyBindView(R.id.score9)
        TextView score9;

        /**
         * Injection runs once, when the row is inflated; recycled rows reuse the holder from the
         * tag.
         */
        ViewHolder(View view) {
            MyBufferKnifeUtils.inject(this, view);
        }
    }
}
