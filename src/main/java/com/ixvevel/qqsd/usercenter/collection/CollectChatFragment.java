/*
 * Lists the user's collected posts in a paged list, loaded by a request that carries the page
 * number and page size. Each row shows the author's avatar, the title with emoticons converted,
 * and a relative time. Tapping a row opens the post, and tapping the avatar opens the author's
 * profile page. A confirmed long press removes the row locally and then posts its collection id to
 * the server.
 */
package com.ixvevel.qqsd.usercenter.collection;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IOnLongItemSafelyClick;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;

public class CollectChatFragment extends IBasePullListViewFragment<UserCollectObjet> {

	@Override
	public int setAdapterLayoutID() {
		return R.layout.item_user_collect;
	}

	@Override
	protected void initTitleBarListView() {
		// The title text is read from the serializable extra keyed id1, which whoever launches
		// this fragment has to supply.
		String title=(String)getSerializableExtra("id1");
		getTitleBar().setTitleText(title);
		getListView().addHeaderLine();
		getListView().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext,R.string.empty_msg_mine_backup));
		getListView().setOnItemLongClickListener(new IOnLongItemSafelyClick<UserCollectObjet>(getListData(), getListView()) {
			@Override
			protected void onItemLongClickSafely(UserCollectObjet data, final int position) {
				SimpleDialog.create(mContext).setTvContent("是否取消收藏").setBtnLeft("取消").setBtnRight("确定")
						.setOnClickListener(new SimpleDialog.SimpleDialogClick() {
					@Override
					public void onRightClick(SimpleDialog simpleDialog) {
						HashMap<String, String> params = new HashMap<>();
						// The collection id is read before the row is removed, because afterwards
						// position would point at the next item.
						params.put("id", getListData().get(position).collectid);
						// The list changes before the request is sent, and the request has no
						// callback, so the view does not wait for the server.
						getListData().remove(position);
						getAdapter().notifyDataSetChanged();
						NetRequest.post("20020", params, NetParams.create().setiMessage(IMessage.allMessage), null);
					}
				});
			}
		});
	}
	@Override
	protected void setAPIRequest() {
		HashMap<String, String> params = new HashMap<>();
		params.put("pageno", "" + getListView().getPager());
		params.put("pagesize", "" + getListView().getPagerCount());
		// Page number and size are read from the list view's pager and sent as strings; the
		// fragment itself is passed as the callback for the response.
		NetRequest.post("20019", params, this);
	}

	@Override
	protected void onAdapterBind(BaseViewHolder viewHolder, UserCollectObjet userCollectObjet, int i) {
		UserImageView civ_logo=(UserImageView)viewHolder.getView(R.id.civ_logo);
		civ_logo.setUserImage(userCollectObjet);
		// The row index is stored as the avatar's tag so that the one shared clickListener can
		// find the item. Each bind overwrites the tag, so recycled views stay correct.
		civ_logo.setTag(i);
		civ_logo.setOnClickListener(clickListener);

		TextView tv_title=(TextView)viewHolder.getView(R.id.tv_name);
		tv_title.setText(userCollectObjet.title);
		Tools.changeTextToFace(tv_title);

		viewHolder.setText(R.id.tv_time, StringUtil.getPostTime(userCollectObjet.createtime));
		// The divider is hidden only on the first row.
		viewHolder.setVisibility(R.id.v_line, i == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onItemClickSafely(UserCollectObjet userCollectObjet, int i) {
		PostDetailManager.launch(mContext,userCollectObjet.threadid);
	}


	private View.OnClickListener clickListener=new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// The tag set in onAdapterBind is the row's index into the list data, and that item's
			// userid opens the user's main page.
			int pos=(int)view.getTag();
			PersonMainInfoFragment.launch(mContext,getListData().get(pos).userid);
		}
	};
}
