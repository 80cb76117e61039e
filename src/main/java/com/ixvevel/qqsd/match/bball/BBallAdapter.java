/*
 * Fills the rows of the basketball score list and acts as the pinned-header source for a
 * PinnedHeaderListView. onBind runs six setters per row. Several of them branch on pagerIndex, so
 * setPagerIndex must be called before rows are bound. A click on the follow icon sends request
 * "43002" and changes the item only after the server replies with success. That handler posts an
 * AttEvent and may remove the item from the list. Every notifyDataSetChanged first recomputes
 * dateHeadPosition, which getPinnedHeaderState then reads.
 */
package com.ixvevel.qqsd.match.bball;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.score.ScoreTool;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pushmsg.FixtureMsgSimpDialog;
import com.ixvevel.qqsd.usercenter.pushmsg.MsgSimpDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 篮球比分列表adapter
 */
public class BBallAdapter extends SuperAdapter<BBallItem> implements
        PinnedHeaderListView.PinnedHeaderAdapterInter,View.OnClickListener {

    /**
     * 列表中日期头标签的位置
     */
    int dateHeadPosition = -1;
    /**
     * Cached from the first header passed to configurePinnedHeader. Later calls reuse it and
     * assume the header view is the same one.
     */
    TextView tvFloatDate;

    /**
     * Stays 0 until setPagerIndex is called. ScoreTool maps it to a page kind: now, finished,
     * attention and so on.
     */
    private int pagerIndex;

    public BBallAdapter(Context context, List<BBallItem> mList) {
        super(context, mList, R.layout.item_score_new_bball);
    }

    @Override
    protected void onBind(BaseViewHolder h, BBallItem data, int pos) {
        setDate(h, data);
        setAttention(h, data);
        setBasicInfo(h, data);
        setMatchInfo(h, data);
        setOddsInfo(h, data);
        setAddScore(h, data);
    }

    /**
     * For statuses 7–11 the four extra-time periods are summed per side and shown, for example
     * hscoreadd1=5 and hscoreadd2=3 show "8". Statuses 1–6, 12 and 13 hide both views, and any
     * other status leaves them unchanged.
     */
    private void setAddScore(BaseViewHolder h, BBallItem data) {
        TextView tv_home_add = (TextView) h.getView(R.id.tv_home_add);
        TextView tv_away_add = (TextView) h.getView(R.id.tv_away_add);
        switch (data.status) {
            case 7: // 加时
            case 8:
            case 9:
            case 10:
            case 11: // 完场
                int hAdd = data.getHScoreAddAll();
                int aAdd = data.getAScoreAddAll();
                // The views are hidden only for a finished match whose sums are both 0. Statuses
                // 7–10 still show "0" and "0".
                if(hAdd + aAdd == 0 && data.status == 11) { // 完场无数据时
                    tv_home_add.setVisibility(View.GONE);
                    tv_away_add.setVisibility(View.GONE);
                } else {
                    tv_home_add.setText(hAdd + "");
                    tv_home_add.setVisibility(View.VISIBLE);
                    tv_away_add.setText(aAdd + "");
                    tv_away_add.setVisibility(View.VISIBLE);
                }
                break;
            case 1: // 未开
            case 2: // 第1节
            case 3: // 第2节
            case 4: // 中场
            case 5: // 第3节
            case 6: // 第4节
            case 12: // 改期
            case 13:
                tv_home_add.setVisibility(View.GONE);
                tv_away_add.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The layout depends on the global odds type. For type 1, a p containing "-" has the minus
     * removed and goes on the home side, so "-5.5" shows home "5.5", while "3.5" shows on the away
     * side. Type 2 shows w away and l home. Type 3 shows p away only. Any other type leaves the
     * texts unchanged.
     */
    private void setOddsInfo(BaseViewHolder h, BBallItem data) {
        TextView tv_away_rangfen = (TextView) h.getView(R.id.tv_away_rangfen);
        TextView tv_home_rangfen = (TextView) h.getView(R.id.tv_home_rangfen);
        int typeID = BBallFilterConfig.getConfig().getOddTypeID();
        switch (typeID) {
            case 1:
                if(data.p.contains("-")) {
                    tv_away_rangfen.setText(null);
                    tv_home_rangfen.setText(data.p.replace("-", ""));
                }else {
                    tv_away_rangfen.setText(data.p);
                    tv_home_rangfen.setText(null);
                }
                break;
            case 2:
                tv_away_rangfen.setText(data.w);
                tv_home_rangfen.setText(data.l);
                break;
            case 3:
                tv_away_rangfen.setText(data.p);
                tv_home_rangfen.setText(null);
                break;
        }
    }

    private void setMatchInfo(BaseViewHolder h, BBallItem data) {
        // The filter item of this pager decides whether jcordernum is put in front of the text.
        String matchInfo = data.getMatchInfo(BBallFilterConfig.getConfig().getFilterItem(pagerIndex));
        h.setText(R.id.tv_time, matchInfo);
    }

    private void setBasicInfo(BaseViewHolder h, BBallItem data) {
        h.setText(R.id.tv_home_score1, data.hscore1);
        h.setText(R.id.tv_home_score2, data.hscore2);
        h.setText(R.id.tv_home_score3, data.hscore3);
        h.setText(R.id.tv_home_score4, data.hscore4);
        h.setText(R.id.tv_away_score1, data.ascore1);
        h.setText(R.id.tv_away_score2, data.ascore2);
        h.setText(R.id.tv_away_score3, data.ascore3);
        h.setText(R.id.tv_away_score4, data.ascore4);
        h.setText(R.id.tv_home, data.hname);
        h.setText(R.id.tv_away, data.aname);
        h.setText(R.id.tv_home_rank, data.getHStanding());
        h.setText(R.id.tv_away_rank, data.getAStanding());
    }

    private void setDate(BaseViewHolder h, BBallItem data) {
        TextView tv_date = (TextView) h.getView(R.id.tv_score_date);
        View hint = h.getView(R.id.tv_hint);
        // Only rows flagged isHasDate show the date strip. Its text comes from titleDate, so
        // buildTitleDate must have run for that item.
        if(data.isHasDate) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(data.titleDate);
            hint.setVisibility(View.VISIBLE);
        } else {
            tv_date.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
        }
    }

    private void setAttention(BaseViewHolder h, BBallItem data) {
        ImageView attIcon = (ImageView) h.getView(R.id.iv_attention);
        // Finished-match pages show no follow icon. Elsewhere the icon reflects isFollow, and the
        // item is stored as the view tag for onClick to read back.
        if(ScoreTool.isPagerEnd(pagerIndex)) { // 完场
            attIcon.setVisibility(View.GONE);
        } else {
            attIcon.setVisibility(View.VISIBLE);
            attIcon.setImageResource(data.isFollow()?R.drawable.ic_bye_ring_ok:R.drawable.ic_bye_ring);
            attIcon.setTag(data);
            attIcon.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Tools.setDisableForAWhile(v);
        // Without a login no request is sent.
        if(!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        final BBallItem item = (BBallItem) v.getTag();
        HashMap<String,String> map = new HashMap<>();
        map.put("fid",item.fid);
        map.put("number",item.jcordernum);
        // The value comes from the state before toggling: a followed item sends "2" and an
        // unfollowed one sends "1".
        map.put("dealtype",item.isFollow()?"2":"1"); // 1新增关注 2取消关注
        NetBuilder.create(mContext).addAll(map).setiMessage(IMessage.errorMessage).start("43002", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // The local toggle happens only after the server reports success, so a failed
                // request leaves the icon as it was.
                item.toggleFollow();
                // On the attention page an unfollowed item no longer belongs in the list. After
                // removing it, the date flags are recalculated so the next item of the same day
                // can carry the header.
                if(ScoreTool.isPagerAttention(pagerIndex)) { // 关注列表
                    if(!item.isFollow()) { // 取消关注
                        mList.remove(item);
                        ScoreTool.calcBBallListDateFlag(mList,pagerIndex);
                    }
                }
                // The event carries the new state. BBallNewFragment subscribes to it to refresh
                // its follow count.
                EventBus.getDefault().post(
                        new EventItem.AttEvent(item.isFollow(),item.fid,pagerIndex));
                notifyDataSetChanged();

                // The reminder dialog opens only when the item has just been followed. Errors from
                // it are shown as a toast of entity.msg.
                if (item.isFollow()) { // 显示提醒设置弹窗
                    new FixtureMsgSimpDialog(mContext).setshow(item.fid, true, new MsgSimpDialog.PMCallback() {
                        @Override
                        public void onError(NetEntity entity) {
                            ToastUtils.makeTextAndShow(entity.msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // The header position is recomputed before super notifies, so the redrawn list already
        // sees the new dateHeadPosition.
        caculPosition();
        super.notifyDataSetChanged();
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    /**
     * Runs only on the "now" page. Other pages leave dateHeadPosition untouched. The index of the
     * first item with isHasDate is kept, for example flags [false, false, true] give 2. With no
     * such item it stays -1.
     */
    private void caculPosition() {
        if(!ScoreTool.isPagerNow(pagerIndex)) { // 非即时分页，不需要处理
            return;
        }
        dateHeadPosition = -1;

        int position = 0;
        for (BBallItem data : getAllData()) {
            if (data.isHasDate) {
                dateHeadPosition = position;
                break;
            }
            position++;
        }
        LogUitls.print("lgdxPosition", dateHeadPosition);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 (no floating header) on the "now" page when no date row exists or the row is
        // above the first one. It returns 2 when the next row starts a new date, and 1 otherwise.
        // For example, with dateHeadPosition 2, row 1 gives 0, and row 4 with row 5 flagged gives
        // 2.
        if (ScoreTool.isPagerNow(pagerIndex)
                && (dateHeadPosition == -1 || position < dateHeadPosition)) {
            return 0; // 不显示悬浮头
        }
        if ((position + 1) < mList.size() && mList.get(position + 1).isHasDate) {
            return 2; // 被下一个日期头顶起
        } else {
            return 1; // 显示悬浮头
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        if (tvFloatDate == null) {
            tvFloatDate = (TextView) header.findViewById(R.id.tv_score_date);
        }
        // The bounds check keeps a stale position from reading past the list after items are
        // removed.
        if (position < mList.size()) {
            tvFloatDate.setText(mList.get(position).titleDate);
        }
    }
}
