/*
 * Lists the user's own posts, using UserPostSendItemAdapter for rows. The title comes from the
 * "id1" extra. A long press asks for confirmation and then deletes the post both on the server and
 * in the local list. Pages are fetched from legal/mythreads/ with the last loaded thread id as a
 * cursor. A tap opens the post's detail screen.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IOnLongItemSafelyClick;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "发帖")
public class FatieFragment extends IBasePullListViewFragment<UserSendpostObjet> {

	@Override
	protected BaseAdapter setBaseAdapter(Context mContext, List list) {
		return new UserPostSendItemAdapter(mContext, list);
	}

	@Override
	protected void initTitleBarListView() {
		// The cast assumes the extra was put as a String; any other Serializable type throws
		// ClassCastException.
		String title = (String) getSerializableExtra("id1");
		getTitleBar().setTitleText(title);
		getListView().addHeaderLine();
		getListView().setEmptyViewOfDoubleLine(R.string.empty_msg_mine_fatie);
		// The long-click helper is given the header count, because the header line added above
		// shifts row positions.
		getListView().setOnItemLongClickListener(new IOnLongItemSafelyClick<UserSendpostObjet>(getListData(), getListView().getHeaderCounts()) {
			@Override
			protected void onItemLongClickSafely(final UserSendpostObjet item, int position) {
				SimpleDialog.create(mContext).setTvTitle("提示!").setTvContent("删除帖子").setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
					@Override
					public void onRightClick(SimpleDialog dialog) {
						// The delete request has a null callback, and the row is removed locally
						// right away without waiting for a reply.
						HashMap map = new HashMap<>();
						map.put("uid", "" + item.userid);
						map.put("tid", "" + item.threadid);
						NetBuilder.create(mContext).asNewApi().addAll(map).start("thread/delthread/", null);
						getListData().remove(item);
						getAdapter().notifyDataSetChanged();
					}
				});
			}
		});
	}


	@Override
	protected void setAPIRequest() {
		HashMap<String, String> map = new HashMap<>();
		// Cursor paging: the first load sends an empty tid, and each later load sends the threadid
		// of the current tail item.
		UserSendpostObjet item = getTailItem();
		if (item == null) {
			map.put("tid", "");
		} else {
			map.put("tid", item.threadid);
		}
		NetBuilder.create(mContext).addAll(map).asNewApi().start("legal/mythreads/", this);
	}

	@Override
	protected void onItemClickSafely(UserSendpostObjet item, int position) {
		PostDetailManager.launch(mContext, item.threadid);
	}
}
