/*
 * Binds ChatListItem posts into list rows with the same three-layout choice, argue-banner binding,
 * display flags and profile-opening taps as ChatListAdapter, but with a different post row. That
 * row adds a level icon and an expert type label. It shows one view-info text in place of the
 * reply and support counts, and only the first URL of the image list. Its footprint section
 * appears only for viewpoint posts that carry fixtures. The constructor selects the layout, onBind
 * fills it, and onClick uses the position tag that onBind stores.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ChatListAdapter_hr extends SuperAdapter<ChatListItem> implements
        View.OnClickListener {

    /**
     * When true, non-vote posts show their buy count.
     */
    private boolean isShowBuySum = false;
    private boolean isClickLogo = true;
    /**
     * When true, the pay badge is hidden on every row.
     */
    private boolean isHaveBuy = false;
    /**
     * Chooses the analytics click event in onClick; only 1 and 2 record one.
     */
    private int from = 0;

    /**
     * Controls v_line15 in post rows and argue rows alike.
     */
    boolean isshowLine15 = false;

    public void setSHowLine15(boolean flg) {
        this.isshowLine15 = flg;
    }

    public ChatListAdapter_hr(Context context, List<ChatListItem> datas) {
        super(context, datas, new IMultiItemViewType<ChatListItem>() {
            @Override
            public int[] createLayoutIds() {
                // getLayoutIDsIndex indexes this array: 0 is the post row, 1 the argue banner, 2
                // the divider.
                return new int[]{R.layout.item_chat_list_hr,
                        R.layout.item_chat_list001, R.layout.view_line_1_deep};
            }

            @Override
            public int getLayoutIDsIndex(ChatListItem item, int position) {
                // Null items map to the divider, and onBind skips them.
                if (item == null) {
                    return 2;
                }
                if (item.isArgue()) {
                    return 1;
                }
                return 0;
            }
        });
    }

    public void setShowBuySum(boolean showBuySum) {
        this.isShowBuySum = showBuySum;
    }

    public void setHaveBuy(boolean isHaveBuy) {
        this.isHaveBuy = isHaveBuy;
    }

    public void setClickLogo(boolean isClick) {
        this.isClickLogo = isClick;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected void onBind(BaseViewHolder holder, ChatListItem item, int position) {
        if (item == null) {
            return;
        }
        int layoutId = holder.getLayoutResId();

        // The argue banner binds its own views and returns, so the post-row steps never run for
        // it.
        if (layoutId == R.layout.item_chat_list001) {
            // An empty agrees is replaced and stored back on the item, so the reads below never
            // hit null.
            if (Tools.isObjectEmpty(item.agrees))
                item.agrees = new ChatListItem.Argees();
            ChatListItem.Argees argue = item.agrees;

            ImageView imageView = (ImageView) holder.getView(R.id.niv_img);
            LoaderFactory.getLoader().loadImage(imageView, argue.img);
            View rel_argueframe = holder.getView(R.id.rel_argueframe);
            // The frame height is derived from the screen width through getRealHeight, then
            // reapplied through setLayoutParams so it relayouts.
            int height = Loaders.getRealHeight(AppDeviceInfo.mScreenWidth, 640,
                    189);
            rel_argueframe.getLayoutParams().height = height;

            rel_argueframe
                    .setLayoutParams(rel_argueframe.getLayoutParams());

            holder.setText(R.id.tv_subject, argue.subject);
            holder.setText(R.id.tv_num, item.arguecount + "人参与");

            holder.setVisibility(R.id.v_line15, isshowLine15 ? View.VISIBLE
                    : View.GONE);
            return;
        }

        holder.setVisibility(R.id.v_line15, isshowLine15 ? View.VISIBLE
                : View.GONE);

        UserImageView headImage = (UserImageView) holder
                .getView(R.id.cim_headimg);
        // The position tag lets onClick find the tapped row's item.
        headImage.setUserImage(item);
        headImage.setTag(position);
        headImage.setOnClickListener(this);

        final TextView nickname = ((TextView) holder
                .getView(R.id.tv_username002));
        // Next to the nickname, the level icon comes from Tools.imgLevel(item.level).
        nickname.setText(item.nickname);
        ((ImageView) holder.getView(R.id.im_level)).setImageResource(Tools.imgLevel(item.level));
        Tools.setVipName2(nickname, item.isVip());
        nickname.setTag(position);
        nickname.setOnClickListener(this);

        // 发布时间
        holder.setText(R.id.tv_createtime, StringUtil.getPostTime(item.createtime));

        TextView contentTitle = (TextView) holder.getView(R.id.tv_title);
        // The title shows whenever it is non-empty, with no exception for viewpoint or
        // expert-thread posts.
        if (TextUtils.isEmpty(item.title)) {
            contentTitle.setVisibility(View.GONE);
        } else {
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.setText(item.title);
            Tools.changeTextToFace(contentTitle);
        }


        TextView contentV = (TextView) holder.getView(R.id.tv_content);
        if (TextUtils.isEmpty(item.partcontent)) {
            contentV.setVisibility(View.GONE);
        } else {
            contentV.setVisibility(View.VISIBLE);
            contentV.setText(item.partcontent);
            Tools.changeTextToFace(contentV);
        }

        holder.setVisibility(R.id.iv_hotlogo, item.isHot() ? View.VISIBLE : View.GONE);

        TextView tv_recommread = (TextView) holder.getView(R.id.tv_recommread);

        VoteView vote_vote = (VoteView) holder.getView(R.id.vote_vote);

        // Vote posts show the count and a static VoteView. Otherwise the buy count shows only when
        // isShowBuySum is set.
        if (item.isVote()) {
            tv_recommread.setVisibility(View.VISIBLE);
            tv_recommread.setText(item.votecount + "人参与投票");

            vote_vote.setVisibility(View.VISIBLE);
            vote_vote.setHasAnimation(false);
            vote_vote.setHasHandIcon(false);


            vote_vote.setDatas(item.votes, null);

        } else {
            if (isShowBuySum) {
                tv_recommread.setVisibility(View.VISIBLE);
                tv_recommread.setText(item.buynum + "人已购买");
                vote_vote.setVisibility(View.GONE);
            } else {
                tv_recommread.setVisibility(View.GONE);
                vote_vote.setVisibility(View.GONE);
            }
        }

        TextView tvViewInfo = (TextView) holder.getView(R.id.tv_view_info);
        // A single text from buildViewInfo stands in for the reply and support counts; it is
        // hidden for expert threads and votes.
        if (item.isExpertThread() || item.isVote()) {
            tvViewInfo.setVisibility(View.GONE);
        } else {
            tvViewInfo.setText(item.buildViewInfo());
            tvViewInfo.setVisibility(View.VISIBLE);
        }

        TextView tv_experttype = ((TextView) holder
                .getView(R.id.tv_experttype));
        TextView tv_isrefund = (TextView) holder.getView(R.id.tv_isrefund);
        TextView iv_paylogo = (TextView) holder.getView(R.id.iv_paylogo);

        // Expert threads show the refund label and type name. The pay badge reads "已解锁" when paid;
        // when unpaid, its text is cleared and it shows only the lock icon. The badge is hidden on
        // the viewer's own posts.
        if (item.isExpertThread()) {
            BasePostTypeItem.Fixtures fixtures = item.getFixtures();

            tv_isrefund.setVisibility(fixtures.isRefund() ? View.VISIBLE
                    : View.GONE);
            tv_isrefund.setText(fixtures.getRefundStr());
            // The type label is hidden only when getTypename() returns exactly the empty string.
            tv_experttype.setVisibility("".equals(item.getTypename()) ? View.GONE
                    : View.VISIBLE);
            tv_experttype.setText(item.getTypename());

            if (fixtures.isPay()) {
                iv_paylogo.setText("已解锁");
                iv_paylogo.setCompoundDrawables(null, null, null, null);
            } else {
                iv_paylogo.setText(null);
                TextViewUtils.setDrawable(iv_paylogo,R.drawable.ic_pay_lock_red,0);
            }
            iv_paylogo.setVisibility(AppSaveData.getUserVInfo().isMySelf(
                    item.userid) ? View.GONE : View.VISIBLE);
        } else {
            tv_experttype.setVisibility(View.GONE);
            tv_isrefund.setVisibility(View.GONE);
            iv_paylogo.setVisibility(View.GONE);
        }

        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        // Applied after the expert block, so it overrides the badge visibility chosen there.
        if (isHaveBuy)
            iv_paylogo.setVisibility(View.GONE);
        // Only the first URL is loaded: "a.jpg,b.jpg" shows a.jpg.
        if (TextUtils.isEmpty(item.imglist)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            LoaderFactory.getLoader().loadImage(imageView, item.imglist.split(",")[0]);
        }

        // 足迹相关
        TextView tv_foot_paint = (TextView) holder.getView(R.id.tv_foot_paint);
        TextView tv_foot_paint2 = (TextView) holder
                .getView(R.id.tv_foot_paint2);
        ShapeCornerBgView svViewPoint = (ShapeCornerBgView) holder
                .getView(R.id.sv_viewpoint_result);
        View ivLock = holder.getView(R.id.iv_lock);

        TextView tvMatchEvent = (TextView) holder.getView(R.id.tvMatchEvent);

        BasePostTypeItem.Fixtures fixtures = item.getFixtures();

        tvMatchEvent.setVisibility(View.GONE);
        // The footprint views appear only for viewpoint posts that have fixtures; any other post
        // hides all four of them.
        if (!(item.isViewPoint()) || fixtures == null) {
            tv_foot_paint.setVisibility(View.GONE);
            tv_foot_paint2.setVisibility(View.GONE);
            ivLock.setVisibility(View.GONE);
            svViewPoint.setVisibility(View.GONE);
        } else {
            tv_foot_paint.setVisibility(View.VISIBLE);
            // This overwrites the refund visibility chosen in the expert block.
            tv_isrefund.setVisibility(fixtures.isRefund() ? View.VISIBLE
                    : View.GONE);
            tv_isrefund.setText(fixtures.getRefundStr());
            // The first footer line shows fixtures.title; the second shows resulttimestr and is
            // hidden when that is null or empty.
            tv_foot_paint.setText(fixtures.title);
            if (item.resulttimestr == null || "".equals(item.resulttimestr)) {
                tv_foot_paint2.setVisibility(View.GONE);
            } else {
                tv_foot_paint2.setVisibility(View.VISIBLE);
                tv_foot_paint2.setText(item.resulttimestr);
            }

            // With no result yet, the result view is hidden and the lock depends on
            // isShowOpenLockDialog. With a result, the lock is hidden and the result text goes to
            // svViewPoint and tvMatchEvent.
            if (TextUtils.isEmpty(fixtures.result)) {
                svViewPoint.setVisibility(View.GONE);
                if (item.isShowOpenLockDialog()) {
                    ivLock.setVisibility(View.VISIBLE);
                } else {
                    ivLock.setVisibility(View.GONE);
                }

            } else {
                ivLock.setVisibility(View.GONE);

                MainjobUtils.setRoundResultTextWithCancelStatus(svViewPoint,
                        tvMatchEvent, fixtures.result);
            }
        }

        View llVideo = holder.getView(R.id.llVideo);
        // Video posts show the thumbnail block, with its height set through Loaders.configHeight.
        if (item.isVideo()) {
            llVideo.setVisibility(View.VISIBLE);
            Loaders.configHeight(llVideo, 376);

            holder.setImageUrl(R.id.videoThumb, item.getVideoimg());
        } else {
            llVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (isClickLogo) {
            // Reads the position stored in onBind, so it must still index getAllData() when the
            // view is tapped.
            int pos = (Integer) v.getTag();
            switch (from) {
                case 1:
                    DCEventUtils.addClickEvent("A00229");
                    break;
                case 2:
                    DCEventUtils.addClickEvent("A00228");
                    break;
                default:
                    break;
            }
            ChatListItem item = getAllData().get(pos);
            PersonMainInfoFragment.launch(mContext, item.userid);
        }
    }
}
