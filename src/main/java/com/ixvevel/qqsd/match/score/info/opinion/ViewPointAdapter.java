/*
 * Binds OpinionItem entries into viewpoint rows: title, optional content, time and match info.
 * From the item's fixtures it also shows a refund label and either a result badge or a lock icon.
 * Avatar and name taps go through onClick, which reads the row position stored as each view's tag
 * to open the author's profile. Every visibility is set on each bind, so a reused row carries
 * nothing over from the item it showed before.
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
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ViewPointAdapter extends SuperAdapter<OpinionItem> implements View.OnClickListener {

    public ViewPointAdapter(Context context, List<OpinionItem> data) {
        super(context, data, R.layout.item_score_opinion_viewpoint);
    }

    @Override
    protected void onBind(BaseViewHolder holder, OpinionItem item, int position) {
        UserImageView userImageView = holder.getView(R.id.cim_headimg);
        userImageView.setUserImage(item);
        userImageView.setTag(position);
        userImageView.setOnClickListener(this);

        TextView tvUserNick = holder.getView(R.id.tv_username);
        tvUserNick.setText(item.getUsername());
        tvUserNick.setTag(position);
        tvUserNick.setOnClickListener(this);
        holder.setText(R.id.tv_title, item.title);
        // Empty or null content hides the content view instead of leaving a blank line.
        if (!TextUtils.isEmpty(item.partcontent)) {
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
            holder.setText(R.id.tv_content, item.partcontent);
            TextView tvContent = holder.getView(R.id.tv_content);
            Tools.changeTextToFace(tvContent);
        } else {
            holder.setVisibility(R.id.tv_content, View.GONE);
        }
        holder.setText(R.id.tv_createtime, StringUtil.getPostTime(item.createtime));
        holder.setText(R.id.tvInfo, item.str);

        ShapeCornerBgView shapeCornerBgView = holder.getView(R.id.sv_viewpoint_result);
        View lockView = holder.getView(R.id.iv_lock);
        TextView tvEvent = holder.getView(R.id.tvMatchEvent);
        // Hidden first on every bind; it is passed to the result helper below only when a result
        // exists.
        tvEvent.setVisibility(View.GONE);
        BasePostTypeItem.Fixtures fixtures = item.getFixtures();
        if (fixtures != null) {
            holder.setVisibility(R.id.tv_isrefund, fixtures.isRefund() ? View.VISIBLE : View.GONE);
            holder.setText(R.id.tv_isrefund, fixtures.getRefundStr());
            if (TextUtils.isEmpty(fixtures.result)) {//未出结果就不显示结果
                shapeCornerBgView.setVisibility(View.GONE);
                // Without a result, the lock appears only when the item reports that an unlock
                // dialog applies.
                if (item.isShowOpenLockDialog()) {
                    lockView.setVisibility(View.VISIBLE);
                } else {
                    lockView.setVisibility(View.GONE);

                }
            } else {
                // With a result the lock is always hidden, and MainjobUtils draws the badge from
                // the result text.
                lockView.setVisibility(View.GONE);
                MainjobUtils.setRoundResultTextWithCancelStatus(shapeCornerBgView, tvEvent,
                        fixtures.result
                );
            }
        } else {
            // Without fixtures no refund, result or lock can be shown, so all three are hidden.
            lockView.setVisibility(View.GONE);
            shapeCornerBgView.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_isrefund, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        DCEventUtils.addClickEvent("A00226");
        // The tag set in onBind is the adapter position, used to fetch the item from getAllData.
        int position = (int) v.getTag();
        OpinionItem opinionItem = getAllData().get(position);
        PersonMainInfoFragment.launch(mContext,opinionItem.userid,opinionItem.getThreadType());
    }
}
