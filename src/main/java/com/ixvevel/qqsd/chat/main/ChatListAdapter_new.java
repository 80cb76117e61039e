/*
 * Binds a multi-layout list of chat threads. Null entries get a divider, debate threads get a
 * banner with subject and participant count, and other threads get a user header, title and
 * content, vote or count info, images, tags, expert hit rate, video and expert or viewpoint match
 * details. onBind picks the path by layout, then passes normal rows through initImgs,
 * init456Thread, initZhongTag, initExpertHints and initVideoThread in that order. Flags set
 * through the setters shape each bind, so they take effect on rows bound after they change. Avatar
 * and name clicks all go to this adapter's onClick, which finds the item through the position
 * stored in the view tag.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.usercenter.usermain.per.EventAdapter_per;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.FlagImageView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatListAdapter_new extends SuperAdapter<ChatListItem> implements View.OnClickListener {

    private boolean isShowBuySum=false;//是否显示已购买人数
    private boolean isClickLogo=true;//点击头像/用户名时是否进入个人主页
    private boolean isHaveBuy=false;//设置为已购买
    /**
     * Selects which click event onClick logs: 1 and 2 log different event ids, and any other value
     * logs none.
     */
    private int from = 0;
    private boolean isHideLevel = false;
    /**
     * Controls the v_line15 view on both debate and normal rows.
     */
    boolean isshowLine15 = false;

    public ChatListAdapter_new(Context context, List<ChatListItem> data) {
        super(context,data, new IMultiItemViewType<ChatListItem>() {
            @Override
            public int[] createLayoutIds() {
                // The index returned by getLayoutIDsIndex picks from this array, so the order
                // matters: 0 is a normal thread, 1 a debate thread and 2 the divider for null
                // entries.
                return new int[]{ R.layout.item_chat_list_new,R.layout.item_chat_list001,R.layout.view_line_1_deep};
            }

            @Override
            public int getLayoutIDsIndex(ChatListItem postSimpInfo, int position) {
                // A null entry maps to the divider layout, and onBind returns before touching it,
                // so that layout is shown as inflated.
                if(postSimpInfo == null){
                    return 2;
                }
                if (postSimpInfo.isArgue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Nothing in this class clears the flag again once it is set.
     */
    public void asHideLevel() {
        isHideLevel = true;
    }

    public void setSHowLine15(boolean flg) {
        isshowLine15 = flg;
    }

    public void setShowBuySum(boolean showBuySum){
        isShowBuySum=showBuySum;
    }

    /**
     * Sets the bought state; init456Thread uses it to show the buy time instead of the publish
     * time and to hide the lock badge.
     */
    public void setHaveBuy(boolean seller){
        isHaveBuy=seller;
    }

    public void setClickLogo(boolean clickLogo){
        isClickLogo=clickLogo;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected void onBind(BaseViewHolder holder, final ChatListItem item, final int position) {

        // Null entries use the divider layout and carry nothing to bind.
        if(item == null){
            return;
        }

        final int layoutResId =  holder.getLayoutResId();
        // 辩论帖
        if (layoutResId == R.layout.item_chat_list001) {
            // A missing debate object is replaced with an empty one stored on the item, so the
            // field reads below never see null and later binds reuse it.
            if (Tools.isObjectEmpty(item.agrees)) {
                item.agrees = new ChatListItem.Argees();
            }
            ChatListItem.Argees data = item.agrees;
            ImageView img = (ImageView) holder.getView(R.id.niv_img);
            LoaderBuilder.get(mContext).loadImage(img, data.img);

            View view = holder.getView(R.id.rel_argueframe);
            // The banner height comes from Loaders.getRealSize with the screen width and 640 and
            // 189, and it is written into the existing layout params; setLayoutParams is called
            // again so the view takes the new height.
            final int imgH = Loaders.getRealSize(AppDeviceInfo.mScreenWidth, 640, 189);
            view.getLayoutParams().height = imgH;
            view.setLayoutParams(view.getLayoutParams());

            holder.setText(R.id.tv_subject, data.subject);
            holder.setText(R.id.tv_num, item.arguecount + "人参与");
            holder.setVisibility(R.id.v_line15,isshowLine15? View.VISIBLE : View.GONE);
            // Returning here keeps every normal-row step below from running for the debate layout.
            return;
        }

        holder.setVisibility(R.id.v_line15,isshowLine15? View.VISIBLE : View.GONE);

        //用户
        UserImageView cim_headimg = (UserImageView) holder.getView(R.id.cim_headimg);
        cim_headimg.setUserImage(item);
        // onClick reads this position back to find the item in getAllData().
        cim_headimg.setTag(position);
        cim_headimg.setOnClickListener(this);

        //用户名
        TextView tvname = (TextView) holder.getView(R.id.tv_username002);
        tvname.setText(item.getUsername());
        //会员等级
        ImageView ivlevel = (ImageView) holder.getView(R.id.im_level);
        // When hidden, the level view is only set to GONE; the other branch sets the image but
        // leaves visibility as it is.
        if (isHideLevel) {
            ivlevel.setVisibility(View.GONE);
        } else {
            ivlevel.setImageResource(Tools.imgLevel(item.getLevel()));
        }
        Tools.setVipName(tvname, item.isVip(), item.userid);
        tvname.setTag(position);
        tvname.setOnClickListener(this);
        // 发布时间
        if (item.isExpertOrViewPointThread()) {
            holder.setVisibility(R.id.tv_createtime,View.GONE);
        }else{
            holder.setText(R.id.tv_createtime, item.createtime);
            holder.setVisibility(R.id.tv_createtime,View.VISIBLE);
        }
        // 标题
        if (!item.isExpertOrViewPointThread()) {
            TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
            if (TextUtils.isEmpty(item.title) || item.isExpertThread() || item.isViewPointThread()) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.title);
                Tools.changeTextToFace(tvTitle);
            }
            //内容
            TextView tvcontent = (TextView) holder.getView(R.id.tv_content);
            // Whitespace-only content counts as empty, so a value like "  " hides the view rather
            // than showing blank space.
            if (TextUtils.isEmpty(item.partcontent) || item.partcontent.trim().length() == 0) {
                tvcontent.setVisibility(View.GONE);
            } else {
                tvcontent.setVisibility(View.VISIBLE);
                tvcontent.setText(item.partcontent);
                Tools.changeTextToFace(tvcontent);
            }
        }else {
            ((TextView) holder.getView(R.id.tv_title)).setVisibility(View.GONE);
        }
        holder.setVisibility(R.id.iv_hotlogo, item.isHot()?View.VISIBLE:View.GONE);
        //评论数
        TextView tv_isreply = (TextView) holder.getView(R.id.tv_isreply);
        //赞数
        TextView tv_support = (TextView) holder.getView(R.id.tv_support);
        //投票人数或已购买人数
        TextView tv_recommread = (TextView) holder.getView(R.id.tv_recommread);
        // 投票
        VoteView vpVote = (VoteView) holder.getView(R.id.vote_vote);
        // Vote rows reuse tv_recommread for the vote count. Otherwise it shows the purchase count
        // only when setShowBuySum(true) was called, e.g. buynum 3 gives "3人已购买".
        if(item.isVote()){
            tv_recommread.setVisibility(View.VISIBLE);
            tv_recommread.setText(item.votecount+"人参与投票");
            vpVote.setVisibility(View.VISIBLE);
            vpVote.setHasAnimation(false);
            vpVote.setHasHandIcon(false);
            vpVote.setDatas(item.votes,null);
        }else{
            if(isShowBuySum){
                tv_recommread.setVisibility(View.VISIBLE);
                tv_recommread.setText(item.buynum+"人已购买");
            }else{
                tv_recommread.setVisibility(View.GONE);
            }
            vpVote.setVisibility(View.GONE);
        }
        // Reply and like counts are hidden for expert threads and vote rows; on other rows the
        // like icon follows isSupport.
        if(item.isExpertThread() || item.isVote()){
            tv_isreply.setVisibility(View.GONE);
            tv_support.setVisibility(View.GONE);
        }else{
            tv_isreply.setText(item.commentcount);
            tv_support.setText(item.supportcount);
            TextViewUtils.setDrawable(tv_support, item.isSupport()? R.drawable.chat_like :R.drawable.chat_unlike,0);
            tv_isreply.setVisibility(View.VISIBLE);
            tv_support.setVisibility(View.VISIBLE);
        }

        //图片列表
        initImgs(holder,item,position);

        // Runs for every normal row, because its early branch also resets the content typeface
        // that an expert row may have left bold on a recycled view.
        init456Thread(holder,item,position);

        //标签
        initZhongTag(holder,item,position);
        //命中率
        initExpertHints(holder,item,position);
        //判断视频
        initVideoThread(holder,item,position);
    }

    /**
     * imglist is a comma-separated URL string. For example, "a.jpg,b.gif" gives two image cells,
     * and String.split drops trailing empty pieces, so "a,b," gives two as well.
     */
    private void initImgs(final BaseViewHolder holder, final ChatListItem item, int position) {
        if (TextUtils.isEmpty(item.imglist)) {
            holder.setVisibility(R.id.ll_topicimglist, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_topicimglist, View.VISIBLE);
            LinearLayout ll = (LinearLayout) holder.getView(R.id.ll_content);
            FullListViewAdapter<String> adapter = (FullListViewAdapter<String>) ll.getTag();
            // The child adapter is cached in the container's tag, so a recycled row builds it once
            // and afterwards only swaps its data.
            if (adapter == null) {
                adapter = new FullListViewAdapter<String>(ll, R.layout.item_chat_list_img) {

                    private View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tag_default holds the cell's index, so a tap opens the image viewer
                            // on this row's full URL list at that image.
                            int pos = (int) v.getTag(R.id.tag_default);
                            ImageScanActivity.launch(ChatListAdapter_new.this.mContext,getDatas(), pos);
                        }
                    };

                    @Override
                    public void onBind(BaseViewHolder holder, String item, int position) {
                        FlagImageView imageView = (FlagImageView) holder.getView(R.id.imageView);
                        LoaderBuilder.get(ChatListAdapter_new.this.mContext).loadImage(imageView,item);
                        imageView.setTag(R.id.tag_default, position);
                        imageView.setOnClickListener(clickListener);
                        imageView.setGifFlag(item);
                    }
                };
                ll.setTag(adapter);
            }
            adapter.setDatas(Arrays.asList(item.imglist.split(",")));
        }
    }

    /**
     * The hit-rate view shows only for expert threads with a non-empty rate. Its text is two
     * lines: the rate, then ratestr sized by Tools.getDimen750Px(18). For example, rate "80%"
     * becomes "80%\n" followed by ratestr.
     */
    private void initExpertHints(final BaseViewHolder holder, final ChatListItem item, int position){
        TextView tvHitsHint = (TextView) holder.getView(R.id.tvHits);
        if (TextUtils.isEmpty(item.rate) || !item.isExpertThread()) {
            tvHitsHint.setVisibility(View.GONE);
        }else {
            tvHitsHint.setText(
                    ITextStyle.getTexts(
                            ITextStyle.createDefaultText(item.rate + "\n"),
                            ITextStyle.createSizeText(item.ratestr).setPxSize(Tools.getDimen750Px(18)))
            );
            tvHitsHint.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows up to the first two tags, each styled by Tools.setTextViewtags. hiddenView turns false
     * only when a first tag exists, and the lltags container appears only for expert or viewpoint
     * rows that have one.
     */
    private void initZhongTag(final BaseViewHolder holder, final ChatListItem item, int position) {
        TextView tvtags1 = (TextView) holder.getView(R.id.tvtags1);
        TextView tvtags2 = (TextView) holder.getView(R.id.tvtags2);
        boolean hiddenView = true;
        if (item.tags != null) {
            if (item.tags.length > 0) {
                Tools.setTextViewtags(mContext, item.tags[0], tvtags1);
                tvtags1.setVisibility(View.VISIBLE);
                tvtags1.setText(item.tags[0]);
                hiddenView = false;
            }else {
                tvtags1.setVisibility(View.GONE);
                hiddenView = true;
            }
            if (item.tags.length > 1) {
                Tools.setTextViewtags(mContext, item.tags[1], tvtags2);
                tvtags2.setVisibility(View.VISIBLE);
                tvtags2.setText(item.tags[1]);
            }else {
                tvtags2.setVisibility(View.GONE);
            }

        } else {
            tvtags2.setVisibility(View.GONE);
            tvtags1.setVisibility(View.GONE);
        }

        if (item.isExpertOrViewPointThread() && hiddenView == false) {
            holder.setVisibility(R.id.lltags, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.lltags, View.GONE);
        }
    }
    private void initVideoThread(final BaseViewHolder holder, final ChatListItem item, int position){
        View llVideo = holder.getView(R.id.llVideo);
        if (item.isVideo()) {
            llVideo.setVisibility(View.VISIBLE);
            // The video block gets its height from Loaders.configHeight with 376 before the
            // thumbnail is loaded.
            Loaders.configHeight(llVideo, 376);
            holder.setImageUrl(R.id.videoThumb, item.getVideoimg());
        }else {
            llVideo.setVisibility(View.GONE);
        }
    }
    /**
     * Non-expert and non-viewpoint rows hide the whole block and reset the content typeface, then
     * return. The rest binds content, match events, refund text, footer time, lock badge and
     * result badge.
     */
    private void init456Thread(final BaseViewHolder holder, final ChatListItem item, int position){

        View vGone = holder.getView(R.id.llExpertVP);
        if (!item.isExpertOrViewPointThread()) {
            vGone.setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            return;
        } else
            vGone.setVisibility(View.VISIBLE);

        TextView tvcontent = (TextView) holder.getView(R.id.tv_content);//内容
        if (TextUtils.isEmpty(item.partcontent) || item.partcontent.trim().isEmpty()) {
            tvcontent.setVisibility(View.GONE);
        } else {
            tvcontent.setVisibility(View.VISIBLE);
            tvcontent.setText(item.partcontent);
            Tools.changeTextToFace(tvcontent);
        }


        ShapeCornerBgView svViewpoint_result = (ShapeCornerBgView) holder.getView(R.id.sv_viewpoint_result);
        final TextView tvMatchEvent = (TextView) holder.getView(R.id.tvMatchEvent);

        final BasePostTypeItem.Fixtures fixtures = item.getFixtures();
        tvMatchEvent.setVisibility(View.GONE);
        final LinearLayout llVfevents = (LinearLayout) holder.getView(R.id.llvfevents);
        final LinearLayout llEvents = (LinearLayout) holder.getView(R.id.llvevents);
        ImageView tvMoreEvents = (ImageView) holder.getView(R.id.immevents);
        TextView tv_isrefund = (TextView) holder.getView(R.id.tv_isrefund);

        TextView tverwangguo = (TextView) holder.getView(R.id.tv_foot_paint);
        tverwangguo.setVisibility(View.GONE);

        if (item.isExpertOrViewPointThread()) {
            llVfevents.setVisibility(View.VISIBLE);
            List<BasePostTypeItem.Event> events = new ArrayList<BasePostTypeItem.Event>();
            if (fixtures.eventlist != null && fixtures.eventlist.size() > 0) {
                llVfevents.setVisibility(View.VISIBLE);
                // With more than two events and ishowevents still true, only the first two are
                // listed and the expand icon is shown; e.g. 5 events show 2 until the icon is
                // tapped.
                if(fixtures.eventlist.size() > 2 && fixtures.ishowevents){
                    tvMoreEvents.setVisibility(View.VISIBLE);
                    events.add(fixtures.eventlist.get(0));
                    events.add(fixtures.eventlist.get(1));
                    tvMoreEvents.setOnClickListener(new View.OnClickListener() {//显示更多 点击后展示全部
                        @Override
                        public void onClick(View v) {
                            // The flag lives on the item's data rather than on the view, so after
                            // the full refresh every later bind of this item lists all events,
                            // even in a recycled view.
                            item.getFixtures().ishowevents = false;
                            notifyDataSetChanged();
                        }
                    });
                }else{
                    tvMoreEvents.setVisibility(View.GONE);
                    events = fixtures.eventlist;
                }
                // A new EventAdapter_per is built around llEvents on each bind and filled with the
                // chosen events.
                new EventAdapter_per(llEvents).setDatas(events);
                tverwangguo.setVisibility(View.GONE);
            } else {
                llVfevents.setVisibility(View.GONE);
                tvMoreEvents.setVisibility(View.GONE);
            }
            // Refund text shows only when refund is not exactly "" and result is exactly "", so it
            // disappears once a result is set.
            if (!"".equals(fixtures.refund) && "".equals(fixtures.result)) {
                tv_isrefund.setVisibility(View.VISIBLE);
                tv_isrefund.setText(fixtures.getRefundStr());
            } else {
                tv_isrefund.setVisibility(View.GONE);
            }
        } else {
            llVfevents.setVisibility(View.GONE);
            tv_isrefund.setVisibility(View.GONE);
        }

        //粗体
        tvcontent.setTypeface(item.isExpertThread() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

        tverwangguo.setVisibility(View.VISIBLE);
        // A bought list shows buytime + " 解锁"; otherwise the footer shows createtime + " 发布".
        if(isHaveBuy){
            tverwangguo.setText(item.buytime+" 解锁");
        }else{
            tverwangguo.setText(item.createtime + " 发布");
        }


        final TextView iv_paylogo = (TextView) holder.getView(R.id.iv_paylogo);
        // The lock badge is set first and hidden afterwards for bought lists; reversing these
        // steps would let showlocker show it again.
        Tools.showlocker(mContext, iv_paylogo, item);
        if(isHaveBuy){
            iv_paylogo.setVisibility(View.GONE);
        }

        if (fixtures == null) {
            svViewpoint_result.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(fixtures.result)) {
            svViewpoint_result.setVisibility(View.GONE);
        } else {
            svViewpoint_result.setVisibility(View.VISIBLE);
            // A "输" result shows mixresultstr when it is non-empty and falls back to result; any
            // other result goes through the other MainjobUtils helper.
            if (fixtures.result.equals("输")) {
                MainjobUtils.setRoundResultTextWithCancelStatus2(svViewpoint_result, tvMatchEvent, TextUtils.isEmpty(fixtures.mixresultstr) ? fixtures.result : fixtures.mixresultstr);
            } else {
                MainjobUtils.setRoundResultTextWithCancelStatus(svViewpoint_result, tvMatchEvent, fixtures.result);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the row position set in onBind on the avatar and name views. When isClickLogo
        // is false, a click does nothing; otherwise it may log an event chosen by from, then open
        // that user's profile.
        int pos = (int) v.getTag();
        if(isClickLogo){
            if(from == 1){
                DCEventUtils.addClickEvent("A00229");
            }else if(from == 2){
                DCEventUtils.addClickEvent("A00228");
            }
            PersonMainInfoFragment.launch(mContext, getAllData().get(pos).userid);
        }

    }
}
