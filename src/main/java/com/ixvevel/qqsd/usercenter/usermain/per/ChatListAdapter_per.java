/*
 * Binds a list of ChatListItem entries into item_chat_per rows through SuperAdapter, with the same
 * per-row display as the LinearLayout-based variant. onBind skips null items and otherwise calls
 * init456Thread, which reads the item's fixtures to set the title, events, refund note, footer,
 * pay label and result badge. Setter flags are read at bind or click time. isHaveBuy hides the pay
 * label, and isClickLogo gates onClick, which opens the author's profile for the position stored
 * in the clicked view's tag.
 */
package com.ixvevel.qqsd.usercenter.usermain.per;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter_per extends SuperAdapter<ChatListItem> implements View.OnClickListener {
    public Context mContext;
    private boolean isShowBuySum = false;
    private boolean isClickLogo = true;
    private boolean isHaveBuy = false;
    private int from = 0;
    boolean isshowLine15 = false;

    public ChatListAdapter_per(Context context, List<ChatListItem> data) {
        super(context, data, R.layout.item_chat_per);
        // Kept for showlocker and for launching the profile page.
        mContext = context;

    }

    public void setSHowLine15(boolean flg) {
        isshowLine15 = flg;
    }

    public void setShowBuySum(boolean showBuySum) {
        this.isShowBuySum = showBuySum;
    }

    public void setHaveBuy(boolean haveBuy) {
        isHaveBuy = haveBuy;
    }

    public void setClickLogo(boolean isClickLogo) {
        this.isClickLogo = isClickLogo;
    }

    @Override
    public void onClick(View v) {
        // When isClickLogo is false nothing happens. The tag must be the row's Integer position,
        // used to look up the user id in getAllData().
        if (isClickLogo) {
            int pos = (int) v.getTag();
            // from selects the event id to log: 1 and 2 log different ids, and any other value
            // logs none.
            if (from == 1) {
                DCEventUtils.addClickEvent("A00229");
            } else if (from == 2) {
                DCEventUtils.addClickEvent("A00228");
            }
            PersonMainInfoFragment.launch(mContext, getAllData().get(pos).userid);
        }
    }


    private void init456Thread(BaseViewHolder holder, ChatListItem info, int position) {
        TextView mtv_title_2 = holder.getView(R.id.tv_title);
        if (TextUtils.isEmpty(info.partcontent)) {
            mtv_title_2.setVisibility(View.GONE);
        } else {
            mtv_title_2.setVisibility(View.VISIBLE);
            mtv_title_2.setText(info.partcontent);
            Tools.changeTextToFace(mtv_title_2);

        }
        ShapeCornerBgView result = holder.getView(R.id.sv_viewpoint_result);
        TextView score_num = holder.getView(R.id.tvMatchEvent);

        BasePostTypeItem.Fixtures f = info.getFixtures();
        score_num.setVisibility(View.GONE);
        LinearLayout llvfevents = holder.getView(R.id.llvfevents);
        LinearLayout llvevents = holder.getView(R.id.llvevents);
        //查看所有事件
        ImageView imeventsall = holder.getView(R.id.immevents);
        TextView tvisrefund = holder.getView(R.id.tv_isrefund);
        TextView getTvfoot_paint = holder.getView(R.id.tv_foot_paint);
        // Events and the refund note are handled only for expert or viewpoint threads. Other items
        // hide both.
        if (info.isExpertOrViewPointThread()) {
            llvfevents.setVisibility(View.VISIBLE);
            List<BasePostTypeItem.Event> eventlist = new ArrayList<>();
            if (f.eventlist != null && f.eventlist.size() > 0) {
                llvfevents.setVisibility(View.VISIBLE);
                // Collapsed mode applies with three or more events while ishowevents is true. Only
                // the first two are listed and the expand icon appears. The tap clears the flag on
                // the item's fixtures and rebinds, so the else branch then lists every event.
                if (f.eventlist.size() > 2 && f.ishowevents) {
                    imeventsall.setVisibility(View.VISIBLE);
                    eventlist.add(f.eventlist.get(0));
                    eventlist.add(f.eventlist.get(1));
                    imeventsall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            info.getFixtures().ishowevents = false;
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    imeventsall.setVisibility(View.GONE);
                    eventlist = f.eventlist;
                }
                EventAdapter_per eventAdapter;
                // A fresh EventAdapter_per is created over llvevents each bind and fed the
                // selected events.
                eventAdapter = new EventAdapter_per(llvevents);
                eventAdapter.setDatas(eventlist);
                getTvfoot_paint.setVisibility(View.GONE);
            } else {
                llvfevents.setVisibility(View.GONE);
                imeventsall.setVisibility(View.GONE);
            }
            // A null refund also passes the first test, since only an exactly empty string fails
            // it. The note also needs an empty result, meaning no outcome yet.
            if (!"".equals(f.refund) && "".equals(f.result)) {
                tvisrefund.setVisibility(View.VISIBLE);
                tvisrefund.setText(f.getRefundStr());
            } else {
                tvisrefund.setVisibility(View.GONE);
            }
        } else {
            llvfevents.setVisibility(View.GONE);
            tvisrefund.setVisibility(View.GONE);
        }

        // Applied in both branches so the style matches the current item: bold for expert threads,
        // normal for all others.
        mtv_title_2.setTypeface(info.isExpertThread() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView mtv_paylogo = holder.getView(R.id.iv_paylogo);
        // Runs for every item, so the footer ends up visible with createtime and the 发布 suffix,
        // whatever the branch above set.
        getTvfoot_paint.setVisibility(View.VISIBLE);
        getTvfoot_paint.setText(info.createtime + " 发布");

        Tools.showlocker(mContext, mtv_paylogo, info);
        // Overrides the visibility showlocker chose for the pay label.
        if (isHaveBuy) {
            mtv_paylogo.setVisibility(View.GONE);
        }

        if (f == null) {
            result.setVisibility(View.GONE);
        } else {
            // An empty result hides the badge. The result 输 uses the second helper, preferring
            // mixresultstr when it is non-empty. Every other result goes to the first helper as
            // is.
            if (TextUtils.isEmpty(f.result)) {
                result.setVisibility(View.GONE);
            } else {
                result.setVisibility(View.VISIBLE);
                if (f.result.equals("输")) {

                    MainjobUtils.setRoundResultTextWithCancelStatus2(result, score_num, TextUtils.isEmpty(f.mixresultstr) ? f.result : f.mixresultstr);

                } else {
                    MainjobUtils.setRoundResultTextWithCancelStatus(result, score_num, f.result);
                }

            }
        }
    }

    @Override
    public void onBind(BaseViewHolder holder, ChatListItem info, int position) {
        // A null item is skipped, so that row's views keep whatever they showed before.
        if(info == null)
            return;
        init456Thread(holder, info, position);

    }

}
