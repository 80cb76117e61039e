/*
 * Binds OpinionItem2 entries into the third viewpoint row layout: author, hit rate, up to two
 * tags, optional content, a refund label and one of three result states. The final branch picks
 * the state in order. Expert threads show only a lock for unpaid posts by others. Other threads
 * without a result show a lock with the price, and threads with a result show the result badge.
 * Avatar and name taps open the author's profile through the position stored as the view tag.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ViewPointAdapter3 extends SuperAdapter<OpinionItem2> implements View.OnClickListener {

    public ViewPointAdapter3(Context context, List<OpinionItem2> data) {
        super(context, data, R.layout.item_viewpointnew3);
    }

    @Override
    protected void onBind(BaseViewHolder holder, OpinionItem2 item, int position) {
        UserImageView userImageView = holder.getView(R.id.cim_headimg);
        userImageView.setUserImage(item);
        userImageView.setTag(position);
        userImageView.setOnClickListener(this);

        TextView tvUserNick = holder.getView(R.id.tv_username);
        // Uses the raw nickname field, not getUsername as the other adapters do.
        tvUserNick.setText(item.nickname);
        tvUserNick.setTag(position);
        tvUserNick.setOnClickListener(this);

        holder.setText(R.id.tvInfo, item.rate);
        holder.setText(R.id.tvLable002, item.ratestr);
        BasePostTypeItem.Fixtures fixtures = item.getFixtures();
        // Only an exactly empty refund string hides the label; any other value, including null,
        // leaves it visible.
        holder.setVisibility(R.id.tv_isrefund, "".equals(fixtures.refund) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_isrefund, fixtures.refund);

        ShapeCornerBgView shapeCornerBgView = holder.getView(R.id.sv_viewpoint_result);

        TextView tvTags01 = holder.getView(R.id.tvtags1);
        TextView tvTags02 = holder.getView(R.id.tvtags2);
        // Null or empty tags hide both tag views and their container. Only the first two tags are
        // shown: ["A"] shows A and hides the second view, while ["A","B","C"] shows A and B.
        if (item.tags == null||item.tags.length == 0) {
            tvTags01.setVisibility(View.GONE);
            tvTags02.setVisibility(View.GONE);
            holder.setVisibility(R.id.lltags, View.GONE);

        } else {
            holder.setVisibility(R.id.lltags, View.VISIBLE);
            if (item.tags.length > 0) {
                Tools.setTextViewtags(mContext,item.tags[0],tvTags01);
                tvTags01.setVisibility(View.VISIBLE);
                tvTags01.setText(item.tags[0]);
            } else {
                tvTags01.setVisibility(View.GONE);

            }
            if (item.tags.length > 1) {
                Tools.setTextViewtags(mContext,item.tags[1],tvTags02);
                tvTags02.setVisibility(View.VISIBLE);
                tvTags02.setText(item.tags[1]);
            } else {
                tvTags02.setVisibility(View.GONE);
            }

        }
        holder.setText(R.id.tv_experttype, fixtures.typename);

        TextView iv_lock = holder.getView(R.id.iv_lock);
        TextView tvEvent = holder.getView(R.id.tvMatchEvent);
        tvEvent.setVisibility(View.GONE);
        //显示帖子部分内容
        if (!TextUtils.isEmpty(item.partcontent)) {
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
            holder.setText(R.id.tv_content, item.partcontent);
            TextView tvContent = holder.getView(R.id.tv_content);
            Tools.changeTextToFace(tvContent);
        } else {
            holder.setVisibility(R.id.tv_content, View.GONE);
        }

        // Checked first, so an expert thread never shows the result badge even when a result
        // exists. Its lock uses isShowVIEWPOINTDialog, which ignores both the result and the
        // thread kind.
        if (item.isExpertThread()) {
            shapeCornerBgView.setVisibility(View.GONE);
            iv_lock.setVisibility(item.isShowVIEWPOINTDialog()?View.VISIBLE:View.GONE);
            iv_lock.setText("");

        } else if (TextUtils.isEmpty(item.getresult())) {
            shapeCornerBgView.setVisibility(View.GONE);
            iv_lock.setVisibility(item.isShowOpenLockDialog()?View.VISIBLE:View.GONE);
            // The price is written only while the lock is visible; if reading or setting it
            // throws, the lock shows no text.
            if (iv_lock.getVisibility() == View.VISIBLE) {//显示价格
                try {
                    iv_lock.setText(fixtures.price);
                }catch (Exception e){
                    iv_lock.setText("");
                }
            }else {
                iv_lock.setText("");
            }

        } else {
            // The badge is made visible here explicitly because the earlier branches hide it on
            // reused rows.
            shapeCornerBgView.setVisibility(View.VISIBLE);
            iv_lock.setVisibility(View.GONE);
            MainjobUtils.setRoundResultTextWithCancelStatus(shapeCornerBgView, tvEvent,
                    item.getresult()
            );
        }
    }

    @Override
    public void onClick(View v) {
        DCEventUtils.addClickEvent("A00226");
        // The position tag from onBind maps back to the item in getAllData.
        int position = (int) v.getTag();
        OpinionItem2 opinionItem = getAllData().get(position);

        PersonMainInfoFragment.launch(mContext,opinionItem.userid,opinionItem.getThreadType());
    }

}
