/*
 * Binds OpinionItem entries into expert opinion rows and opens the author's profile when the
 * avatar or name is tapped. onBind stores each row's position as the tag of both clickable views.
 * onClick reads that tag back to find the item in the adapter's data, so the two methods must
 * agree on what the tag holds. Refund and pay state both come from the item's fixtures.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ExpertAdapter extends SuperAdapter<OpinionItem> implements View.OnClickListener {

    public ExpertAdapter(Context context, List<OpinionItem> data) {
        super(context, data, R.layout.item_score_opinion_expert);
    }

    @Override
    protected void onBind(BaseViewHolder holder, OpinionItem item, int position) {
        UserImageView userImageView = holder.getView(R.id.cim_headimg);
        userImageView.setUserImage(item);
        // The tag carries the list position, and onClick casts it back to int, so nothing else may
        // be stored as this view's tag.
        userImageView.setTag(position);
        userImageView.setOnClickListener(this);

        TextView textView = holder.getView(R.id.tv_username);
        textView.setText(item.getUsername());
        textView.setTag(position);
        textView.setOnClickListener(this);
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_content, item.partcontent);
        TextView tvContent = holder.getView(R.id.tv_content);
        Tools.changeTextToFace(tvContent);
        holder.setText(R.id.tv_createtime, StringUtil.getPostTime(item.createtime));

        TextView tvIsRefund = holder.getView(R.id.tv_isrefund);
        BasePostTypeItem.Fixtures fixtures = item.getFixtures();
        // The refund label is hidden unless fixtures report a refund, but its text is set either
        // way.
        tvIsRefund.setVisibility(fixtures.isRefund() ? View.VISIBLE : View.GONE);
        tvIsRefund.setText(fixtures.getRefundStr());

        holder.setText(R.id.tv_experttype, fixtures.getExpertMatchTypeStr());
        holder.setVisibility(R.id.tv_experttype, View.GONE);
        TextView payLogo = holder.getView(R.id.iv_paylogo);
        // Each branch sets both the text and the drawable, so a reused row never keeps the other
        // state's lock icon or unlock text.
        if (fixtures.isPay()) {
            payLogo.setText("已解锁");
            payLogo.setCompoundDrawables(null, null, null, null);
        } else {
            TextViewUtils.setDrawable(payLogo, R.drawable.ic_pay_lock_red, 0);
            payLogo.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        DCEventUtils.addClickEvent("A00226");
        int position = (int) v.getTag();
        OpinionItem opinionItem = getAllData().get(position);
        PersonMainInfoFragment.launch(mContext, opinionItem.userid, opinionItem.getThreadType());
    }
}
