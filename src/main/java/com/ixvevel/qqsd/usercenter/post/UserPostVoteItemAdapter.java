/*
 * Binds one voted-post row: the "原帖: " prefixed title with faces converted, a fixed participation
 * line and the creation time.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class UserPostVoteItemAdapter extends SuperAdapter<UserVotepostObject> {

	public UserPostVoteItemAdapter(Context context,List<UserVotepostObject> data) {
		super(context, data, R.layout.item_user_postvote);
	}

	@Override
	protected void onBind(BaseViewHolder holder, UserVotepostObject item, int position) {
		TextView tvTitle=holder.getView(R.id.tv_title);
		tvTitle.setText("原帖: "+item.title);
		Tools.changeTextToFace(tvTitle);
		// The same fixed text appears on every row; no per-item vote detail is shown.
		holder.setText(R.id.tv_content, "我参与了投票");
		holder.setText(R.id.tv_date, item.createtime);
	}

}
