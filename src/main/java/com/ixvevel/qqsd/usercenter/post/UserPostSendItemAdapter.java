/*
 * Binds one sent-post row: creation time, face-converted title, and either a vote count or a
 * comment count depending on the post type.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class UserPostSendItemAdapter extends SuperAdapter<UserSendpostObjet> {

    public UserPostSendItemAdapter(Context context, List<UserSendpostObjet> data) {
        super(context, data, R.layout.item_user_postsend);
    }

    @Override
    protected void onBind(BaseViewHolder holder, UserSendpostObjet item, int position) {
        holder.setText(R.id.tv_time, item.createtime);
        TextView tvText = holder.getView(R.id.tv_title);
        tvText.setText(item.title);
        Tools.changeTextToFace(tvText);
        TextView tvCount = holder.getView(R.id.tv_commentcount);
        TextView tvVote = holder.getView(R.id.tv_votecount);

        // Type 2 shows only the vote line, for example votecount "12" becomes "12人参与投票", and hides
        // it when votecount is null; any other type hides the vote line and shows the comment
        // count.
        if (2 ==item.type) {
            if(item.votecount!=null) {
                tvVote.setText(item.votecount + "人参与投票");
                tvVote.setVisibility(View.VISIBLE);
            }else{
                tvVote.setVisibility(View.GONE);
            }
            tvCount.setVisibility(View.GONE);
        } else {
            tvVote.setVisibility(View.GONE);
            // Only the exact string "0" hides the count; a null commentcount is not equal to "0",
            // so the view is shown.
            if ("0".equals(item.commentcount)) {
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(item.commentcount);
                Tools.changeTextToFace(tvCount);
            }
        }
    }
}
