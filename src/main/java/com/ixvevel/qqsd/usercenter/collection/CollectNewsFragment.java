/*
 * Lists the user's collected news items as a paged list with no title bar of its own, for use as a
 * page inside the collection pager. Rows show a title and a relative time and open the article on
 * tap. A confirmed long press removes the row and sends its infoid to the server. It also listens
 * for backup events on the event bus, so an article un-collected elsewhere disappears from this
 * list.
 */
package com.ixvevel.qqsd.usercenter.collection;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.news.NewsWebViewFragment;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IOnLongItemSafelyClick;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CollectNewsFragment extends IBasePullListViewFragment<NewsItem> {
	@Override
	public int setAdapterLayoutID() {
		return R.layout.item_mine_backup_news;
	}

	@Override
	protected boolean isInitHasTitleBar() {
		// No title bar of its own, since CollectMainFragment sets the screen title.
		return false;
	}

	@Override
	protected boolean isEventBus() {
		// Must stay true for onEventBackup to receive events from the bus.
		return true;
	}

	@Override
	protected void initTitleBarListView() {

		getListView().addHeaderLine();
		getListView().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext,R.string.empty_msg_mine_backup_ballshi));
		getListView().setOnItemLongClickListener(new IOnLongItemSafelyClick<NewsItem>(getListData(), getListView()) {

			@Override
			protected void onItemLongClickSafely(NewsItem data, final int position) {
				SimpleDialog.create(mContext).setTvContent("是否取消收藏").setBtnLeft("取消").setBtnRight("确定")
						.setOnClickListener(new SimpleDialog.SimpleDialogClick() {
							@Override
							public void onRightClick(SimpleDialog simpleDialog) {
								HashMap<String, String> params = new HashMap<>();
								params.put("t", "2");
								// t is sent as 2 along with the item's id, and the infoid is read
								// before the row is removed so that position still points at the
								// chosen item.
								params.put("id", getListData().get(position).infoid);
								getListData().remove(position);
								getAdapter().notifyDataSetChanged();
								// Sent with no callback, so the list neither waits for the reply
								// nor reacts to it.
								NetRequest.post("50016", params, null);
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
		// The same paging parameters as the posts list; the fragment itself handles the response.
		NetRequest.post("50015", params, this);
	}

	@Override
	protected void onAdapterBind(BaseViewHolder viewHolder, NewsItem newsItem, int i) {
		viewHolder.setText(R.id.tv_title, newsItem.title);
		viewHolder.setText(R.id.tv_time, StringUtil.getPostTime(newsItem.createtime));
	}

	@Override
	protected void onItemClickSafely(NewsItem newsItem, int i) {
		// The first argument joins type and infoid with a hyphen, so type 3 and id 99 give "3-99".
		NewsWebViewFragment.launch(mContext, newsItem.type + "-" + newsItem.infoid,newsItem.title, newsItem.infoid,true);
	}

	@Subscribe
	public void onEventBackup(EventItem.BallNewsBackupEventItem event) {
		LogUitls.print(event);
		String id = event.strId;
		// Only un-collect events matter; an event with isBackup true leaves the list unchanged.
		if (!event.isBackup) {
			for (NewsItem item : getListData()) {
				if (id.equals(item.infoid)) {
					// Removes the first item whose infoid matches and then breaks at once, since
					// going on with the for-each after a removal would throw
					// ConcurrentModificationException.
					getListData().remove(item);
					getAdapter().notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
