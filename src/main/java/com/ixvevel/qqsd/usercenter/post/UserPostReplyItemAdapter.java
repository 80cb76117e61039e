/*
 * Draws each reply row as its thread title plus a nested list of the user's replies in that
 * thread. The nested list is a FullListViewAdapter kept in the row's LinearLayout tag, so it is
 * built once per row view and then fed new data on each bind. A "more" label appears when the
 * reply count passes five.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class UserPostReplyItemAdapter extends SuperAdapter<UserReplypostObjet> {


    public UserPostReplyItemAdapter(Context context, List<UserReplypostObjet> data) {
        super(context, data, R.layout.item_user_postreply);
    }

    @Override
    protected void onBind(BaseViewHolder holder, UserReplypostObjet item, int position) {
        TextView tvVerify = holder.getView(R.id.tv_ftitle);
        // The title is prefixed before face conversion runs, so the conversion sees the whole
        // displayed string.
        tvVerify.setText("原帖: " + item.title);
        Tools.changeTextToFace(tvVerify);
        TextView tvMore = holder.getView(R.id.tv_more);
        // Only counts above five show the label; for example, count 7 shows "查看更多 (7)", and a
        // count of 5 hides it.
        if (item.count > 5) {
            tvMore.setText("查看更多 (" + item.count + ")");
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }

        LinearLayout listViewAdd = holder.getView(R.id.llv_content);
        // The tag caches the nested adapter, so a recycled row reuses it and only its data is
        // replaced by setDatas below.
        FullListViewAdapter addRecordListViewAdapter = (FullListViewAdapter) listViewAdd.getTag();
        if (null == addRecordListViewAdapter) {
            addRecordListViewAdapter = new FullListViewAdapter<UserReplypostObjet.Posts>(listViewAdd, R.layout.item_mine_tizi_comment) {
                @Override
                public void onBind(BaseViewHolder holder, UserReplypostObjet.Posts item, int position) {
                    TextView comment = holder.getView(R.id.tv_comment);
                    TextView tvdate = holder.getView(R.id.tv_date);
                    comment.setText(item.content);
                    tvdate.setText(item.createtime);
                    Tools.changeTextToFace(comment);
                    Tools.changeTextToFace(tvdate);
                    // Checked after face conversion, so a reply whose content leaves the view
                    // empty shows the "[图片]" placeholder instead.
                    if (comment.length() == 0) {
                        comment.setText("[图片]");
                    }
                }
            };
            listViewAdd.setTag(addRecordListViewAdapter);
        }
        addRecordListViewAdapter.setDatas(item.posts);
    }
}
