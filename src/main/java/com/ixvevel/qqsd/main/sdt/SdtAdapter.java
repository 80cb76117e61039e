/*
 * Binds each ChatListItem into an item_sdt row. A row holds an avatar and nickname that open the
 * poster's profile, the post excerpt and an expert type label. It also holds a list of event
 * strings that can collapse to two, a footer text, refund and result badges, a pay lock icon, up
 * to two coloured tags and a two-line rate text. The setters change how rows bind: isHaveBuy hides
 * the lock icon and isClickLogo turns off profile navigation. Expanding the events changes the
 * item's own fixtures, so the choice lasts across rebinds.
 */
package com.ixvevel.qqsd.main.sdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.List;

public class SdtAdapter extends SuperAdapter<ChatListItem> implements View.OnClickListener {
    private boolean isShowBuySum = false;
    private boolean isClickLogo = true;
    private boolean isHaveBuy = false;
    /**
     * 1 and 2 select which click event onClick records; any other value records none.
     */
    private int from = 0;

    public Context mContext;

    public SdtAdapter(Context mContext) {
        super(mContext, R.layout.item_sdt);
        this.mContext = mContext;

    }

    public void setShowBuySum(boolean showBuySum) {
        isShowBuySum = showBuySum;
    }

    public void setHaveBuy(boolean haveBuy) {
        isHaveBuy = haveBuy;
    }

    public void setClickLogo(boolean clickLogo) {
        isClickLogo = clickLogo;
    }

    @Override
    public void onClick(View v) {
        if (!isClickLogo) {
            return;
        }
        // onBind stored the row position as the tag of both avatar and nickname, and it indexes
        // mList to find the user.
        int position = (int) v.getTag();
        if (from == 1) {
            DCEventUtils.addClickEvent("A00229");
        } else if (from == 2) {
            DCEventUtils.addClickEvent("A00228");
        }
        PersonMainInfoFragment.launch(mContext, mList.get(position).userid);

    }

    boolean isshowLine15 = false;

    @Override
    public void onBind(BaseViewHolder holder, final ChatListItem data, int position) {
        UserImageView mivSimage = (UserImageView) holder.getView(R.id.cim_headimg);
        mivSimage.setUserImage(data);
        mivSimage.setTag(position);
        mivSimage.setOnClickListener(this);
        TextView tv_username002 = (TextView) holder.getView(R.id.tv_username002);
        tv_username002.setText(data.nickname);
        ImageView im_vip = (ImageView) holder.getView(R.id.im_vip);
        Tools.setVipName(tv_username002, im_vip, data.isVip(), data.userid);

        tv_username002.setTag(position);
        tv_username002.setOnClickListener(this);

        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        if (TextUtils.isEmpty(data.partcontent)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(data.partcontent);
            Tools.changeTextToFace(tv_content);
        }
        TextView tv_experttype = (TextView) holder.getView(R.id.tv_experttype);
        BasePostTypeItem.Fixtures fixtures = data.getFixtures();

        // Expert threads show the type name here, and all others except view points hide the
        // label; view points keep their state until the typename check further down.
        if (data.isExpertThread()) {
            tv_experttype.setVisibility(View.VISIBLE);
            tv_experttype.setText(fixtures.typename);
            LogUitls.printString("fixtures", JSON.toJSONString(fixtures));
        } else if (!data.isViewPoint()) {
            tv_experttype.setVisibility(View.GONE);
        }
        ShapeCornerBgView sv_viewpoint_result = (ShapeCornerBgView) holder.getView(R.id.sv_viewpoint_result);//结果
        TextView tvMatchEvent = (TextView) holder.getView(R.id.tvMatchEvent);
        tvMatchEvent.setVisibility(View.GONE);
        LinearLayout llvfevents = (LinearLayout) holder.getView(R.id.llvfevents);
        LinearLayout llvevents = (LinearLayout) holder.getView(R.id.llvevents);
        ImageView immevents = (ImageView) holder.getView(R.id.immevents);
        TextView tv_isrefund = (TextView) holder.getView(R.id.tv_isrefund);
        TextView tv_foot_paint = (TextView) holder.getView(R.id.tv_foot_paint);
        // The event, footer and refund section applies only to expert threads and view points; all
        // other rows hide footer and refund.
        if (data.isExpertThread() || data.isViewPoint()) {
            llvfevents.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            if (fixtures.events != null && fixtures.events.size() > 0) {
                llvfevents.setVisibility(View.VISIBLE);
                // With more than two events and ishowevents still true, only the first two are
                // shown beside an expand icon. Tapping it clears ishowevents on this item's
                // fixtures and redraws the list, so the next bind takes the else branch and shows
                // all of them. Example: five events show two, then all five after the tap.
                if (fixtures.events.size() > 2 && fixtures.ishowevents == true) {
                    immevents.setVisibility(View.VISIBLE);
                    list.add(fixtures.events.get(0));
                    list.add(fixtures.events.get(1));
                    immevents.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fixtures.ishowevents = false;
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    immevents.setVisibility(View.GONE);
                    list = fixtures.events;
                }

                // Each bind builds a new EventAdapter_s over llvevents to fill it with the chosen
                // strings; the footer is hidden whenever events are shown.
                new EventAdapter_s(llvevents).setDatas(list);
                tv_foot_paint.setVisibility(View.GONE);
            } else {
                llvfevents.setVisibility(View.GONE);
                immevents.setVisibility(View.GONE);
                // Without events the footer falls back in order: matchtitle, then
                // fixtures.teamtitle, else hidden.
                if (TextUtils.isEmpty(data.matchtitle)) {
                    if (fixtures != null) {
                        if (TextUtils.isEmpty(fixtures.teamtitle)) {
                            tv_foot_paint.setVisibility(View.GONE);
                        } else {
                            tv_foot_paint.setText(fixtures.teamtitle);
                            tv_foot_paint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_foot_paint.setVisibility(View.GONE);
                    }

                } else {
                    tv_foot_paint.setText(data.matchtitle);
                    tv_foot_paint.setVisibility(View.VISIBLE);
                }
            }
            if (fixtures.isRefund()) {
                tv_isrefund.setVisibility(View.VISIBLE);
                tv_isrefund.setText(fixtures.getRefundStr());
            } else {
                tv_isrefund.setVisibility(View.GONE);
            }
        } else {
            tv_foot_paint.setVisibility(View.GONE);
            tv_isrefund.setVisibility(View.GONE);
        }

        if (data.isViewPoint()) {
            // For view points the label shows only when typename is non-empty, and this replaces
            // the choice made earlier.
            tv_experttype.setVisibility(!TextUtils.isEmpty(fixtures.typename) ? View.VISIBLE : View.GONE);
            tv_experttype.setText(fixtures.typename);
        }
        TextView iv_paylogo = (TextView) holder.getView(R.id.iv_paylogo);
        Tools.showlocker(mContext, iv_paylogo, data);

        // Runs after showlocker, so with isHaveBuy set the lock is hidden whatever showlocker
        // chose.
        if (isHaveBuy) {
            iv_paylogo.setVisibility(View.GONE);
        }

        if (fixtures == null) {
            sv_viewpoint_result.setVisibility(View.GONE);
        } else {
            // The result badge appears only with a non-empty result; MainjobUtils then fills it
            // and tvMatchEvent, which was hidden above.
            if (TextUtils.isEmpty(fixtures.result)) {
                sv_viewpoint_result.setVisibility(View.GONE);
            } else {
                sv_viewpoint_result.setVisibility(View.VISIBLE);
                MainjobUtils.setRoundResultTextWithCancelStatus(sv_viewpoint_result, tvMatchEvent, fixtures.result);

            }
        }
        TextView tvtags1 = (TextView) holder.getView(R.id.tvtags1);
        TextView tvtags2 = (TextView) holder.getView(R.id.tvtags2);
        boolean isHaveTag = false;
        // Only the first two tags are shown. isHaveTag becomes true only when there is no first
        // tag, that is, when tags is null or empty.
        if (data.tags != null) {

            if (data.tags.length > 0) {
                setTextViewtags(mContext, data.tags[0], tvtags1);
                tvtags1.setVisibility(View.VISIBLE);
                tvtags1.setText(data.tags[0]);
            } else {
                isHaveTag = true;
                tvtags1.setVisibility(View.GONE);
            }
            if (data.tags.length > 1) {
                setTextViewtags(mContext, data.tags[1], tvtags2);
                tvtags2.setVisibility(View.VISIBLE);
                tvtags2.setText(data.tags[1]);
            } else {
                tvtags2.setVisibility(View.GONE);
            }
        } else {
            tvtags2.setVisibility(View.GONE);
            tvtags1.setVisibility(View.GONE);
            isHaveTag = true;

        }
        // The label row is hidden only for expert threads without tags. Example: an expert thread
        // with an empty tags array hides it, one tag keeps it visible, and non-expert rows always
        // keep it visible.
        holder.setVisibility(R.id.llvLable, data.isExpertThread() && isHaveTag ? View.GONE : View.VISIBLE);

        TextView tvHits = (TextView) holder.getView(R.id.tvHits);

        if (TextUtils.isEmpty(data.rate)) {
            tvHits.setVisibility(View.GONE);
        } else {
            // rate goes on the first line in the default style and ratestr on the second, at the
            // pixel size Tools.getDimen750Px(14) returns.
            CharSequence span = ITextStyle.getTexts(
                    ITextStyle.createDefaultText(data.rate + "\n"),
                    ITextStyle.createSizeText(data.ratestr).setPxSize(Tools.getDimen750Px(14))
            );
            tvHits.setText(span);
            tvHits.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fills a LinearLayout with one item_events_s row per event string.
     */
    private class EventAdapter_s extends FullListViewAdapter<String> {
        public EventAdapter_s(LinearLayout mLayout) {
            super(mLayout, R.layout.item_events_s);
        }

        @Override
        public void onBind(BaseViewHolder holder, String data, int position) {
            holder.setText(R.id.tvEvent, data);
        }


    }


    public static void setTextViewtags(Context mContext, String tags00, TextView tvtags) {

        // Tags containing the character 连 get the frame_circle_red030 background and _DD4C4C text
        // colour, and all others get frame_circle_bule0090 and _4979B4. tags00 must be non-null
        // because indexOf is called on it.
        if (tags00.indexOf("连") == -1) {
            tvtags.setBackground(mContext.getResources().getDrawable(R.drawable.frame_circle_bule0090));
            tvtags.setTextColor(mContext.getResources().getColor(R.color._4979B4));
        } else {
            tvtags.setBackground(mContext.getResources().getDrawable(R.drawable.frame_circle_red030));
            tvtags.setTextColor(mContext.getResources().getColor(R.color._DD4C4C));
        }


    }


}
