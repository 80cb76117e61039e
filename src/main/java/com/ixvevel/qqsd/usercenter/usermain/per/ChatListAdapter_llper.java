/*
 * Binds ChatListItem entries into item_chat_per rows inside a given LinearLayout. onBind passes
 * each item to init456Thread, which reads the item's fixtures and sets the title, match events,
 * refund note, publish footer, pay label and result badge. The setters change how later binds
 * behave: isHaveBuy hides the pay label, and isClickLogo gates onClick, which opens the author's
 * profile page for the row whose position the clicked view carries as its tag.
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
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter_llper extends FullListViewAdapter<ChatListItem> implements View.OnClickListener {
    public Context mContext;
    private boolean isShowBuySum = false;
    private boolean isClickLogo = true;
    private boolean isHaveBuy = false;
    private int from = 0;
    boolean isshowLine15 = false;

    public ChatListAdapter_llper(LinearLayout mLayout) {
        super(mLayout, R.layout.item_chat_per);
        mContext = mLayout.getContext();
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
        // Clicks are ignored while isClickLogo is false. The tag must hold the row's Integer
        // position, which indexes getDatas() to find the user id.
        if (isClickLogo) {
            int pos = (int) v.getTag();
            // from picks the click event to record: 1 and 2 log different ids, and any other value
            // logs nothing.
            if (from == 1) {
                DCEventUtils.addClickEvent("A00229");
            } else if (from == 2) {
                DCEventUtils.addClickEvent("A00228");
            }
            PersonMainInfoFragment.launch(mContext, getDatas().get(pos).userid);
        }
    }

    private void init456Thread(BaseViewHolder holder, ChatListItem info, int position) {
        TextView mtv_title_2 = holder.getView(R.id.tv_title);
        // A null or empty partcontent hides the title. Otherwise the text is set first, so
        // changeTextToFace works on text already in the view.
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
        // Hidden for every row before the result helpers below, which receive it along with the
        // badge.
        score_num.setVisibility(View.GONE);
        LinearLayout llvfevents = holder.getView(R.id.llvfevents);
        LinearLayout llvevents = holder.getView(R.id.llvevents);
        //查看所有事件
        ImageView imeventsall = holder.getView(R.id.immevents);
        TextView tvisrefund = holder.getView(R.id.tv_isrefund);
        TextView getTvfoot_paint = holder.getView(R.id.tv_foot_paint);
        // The event list, refund note and footer appear only for expert or viewpoint threads.
        // Other items hide all three.
        if (info.isExpertThread() || info.isViewPoint()) {
            llvfevents.setVisibility(View.VISIBLE);
            List<BasePostTypeItem.Event> eventlist = new ArrayList<>();
            if (f.eventlist != null && f.eventlist.size() > 0) {
                llvfevents.setVisibility(View.VISIBLE);
                // With more than two events and ishowevents true, only the first two are shown,
                // plus the expand icon. Five events show two. Tapping the icon clears ishowevents,
                // and notifyDataSetChanged rebinds the rows, so the else branch then shows all
                // five.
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
                // A new EventAdapter_per is built over llvevents on each bind and is given the
                // chosen events.
                eventAdapter = new EventAdapter_per(llvevents);
                eventAdapter.setDatas(eventlist);
            } else {
                llvfevents.setVisibility(View.GONE);
                imeventsall.setVisibility(View.GONE);
            }
            getTvfoot_paint.setVisibility(View.VISIBLE);
            getTvfoot_paint.setText(info.createtime + "发布");
            // The refund note shows only for a refunded fixture that has no result yet.
            if ((f.isRefund()) && "".equals(f.result)) {
                tvisrefund.setVisibility(View.VISIBLE);
                tvisrefund.setText(f.getRefundStr());
            } else {
                tvisrefund.setVisibility(View.GONE);
            }
        } else {
            llvfevents.setVisibility(View.GONE);
            tvisrefund.setVisibility(View.GONE);
            getTvfoot_paint.setVisibility(View.GONE);
        }
        // Set both ways so the title style matches the current item: bold for expert threads,
        // normal for all others.
        mtv_title_2.setTypeface(info.isExpertThread() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView mtv_paylogo = holder.getView(R.id.iv_paylogo);
        Tools.showlocker(mContext, mtv_paylogo, info);
        // Overrides whatever visibility showlocker gave the pay label.
        if (isHaveBuy) {
            mtv_paylogo.setVisibility(View.GONE);
        }

        if (f == null) {
            result.setVisibility(View.GONE);
        } else {
            // A null fixture or empty result hides the badge. A result of 输 goes to the second
            // helper, using mixresultstr when it is non-empty and the plain result otherwise. Any
            // other result goes to the first helper unchanged.
            if (TextUtils.isEmpty(f.result)) {
                result.setVisibility(View.GONE);
            } else {
                result.setVisibility(View.VISIBLE);
                if (f.result.equals("输")) {

                    MainjobUtils.setRoundResultTextWithCancelStatus2(result, score_num, f.mixresultstr.equals("") ? f.result : f.mixresultstr);

                } else {
                    MainjobUtils.setRoundResultTextWithCancelStatus(result, score_num, f.result);
                }

            }
        }

    }

    @Override
    public void onBind(BaseViewHolder holder, ChatListItem info, int position) {

        init456Thread(holder, info, position);
    }
}
