/*
 * Lists one tab's threads for the parent circle screen, fetched a page at a time from
 * correct/threadlist/. The circle ID and sort order are read from the parent on every request. The
 * page is created lazily, so isInited stays false until it is first shown. Every event handler and
 * reload call checks that flag first. EventBus events for likes, deletions, votes and payments
 * patch the loaded items in place and stop at the first thread whose ID matches.
 */
package com.ixvevel.qqsd.mainjob.community.chat_sjb;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.main.ChatListAdapter_new;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewChatListItemFragment extends IBasePullListViewFragment<ChatListItem> implements ScrollableHelper.ScrollableContainer {
    /**
     * Tab position: 0 for 全部, 1 for 精华. The request sends it plus one as the type.
     */
    int pageIndex;
    /**
     * Parent screen. It must be set before the first request, which reads the circle ID and sort
     * order from it.
     */
    NewChatListFragment fragment;

    public NewChatListItemFragment setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public NewChatListItemFragment setFragment(NewChatListFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setVisibility(View.GONE);
        // Pull-to-refresh is turned off here because the parent's swipe layout handles refreshing.
        setPullRefreshEnabledFalse();
        listView.setDividerBigHeight();
        getListView().setOnScrollPauseLoadingPicture();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", fragment.getCircleID());
        map.put("type", (pageIndex + 1) + "");
        // Newest posts (indexMenu 1) is sent as order 2 and newest replies (indexMenu 0) as order
        // 1.
        map.put("order", (fragment.getIndexMenu() != 0 ? 2 : 1) + "");
        ChatListItem tailItem = getTailItem();
        // The cursor is the last loaded item. It is empty for the first page. After that it is the
        // tail item's lastreplytime when sorting by reply, or its threadid when sorting by post.
        // The cursor must match the sort key, or the next page would not continue where the list
        // ended.
        if (tailItem == null) {
            map.put("id", "");
        } else {
            if (fragment.getIndexMenu() == 0) {
                map.put("id", tailItem.lastreplytime);
            } else {
                map.put("id", tailItem.threadid);
            }
        }
        NetBuilder.create(mContext).asNewApi().addAll(map).start("correct/threadlist/", this);
    }

    @Override
    public void onSuccess(final NetEntity entity) throws Exception {
        // Parsing runs in onDoTask. The list is applied in onTaskCompleted.
        RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<List<ChatListItem>>() {
            @Override
            public List<ChatListItem> onDoTask() throws Exception {
                return ChatListItem.paraseList(entity);
            }

            @Override
            public void onTaskCompleted(List<ChatListItem> chatListItems) {
                getListView().setDataFromNetWork(chatListItems);
                // A first page that contains data scrolls back to the top.
                if (getListView().isFirstPager() && !getListData().isEmpty()) {
                    getListView().getRefreshableView().setSelection(0);
                }
            }
        });
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData) {
        ChatListAdapter_new adapter_new = new ChatListAdapter_new(mContext, listData);
        adapter_new.setFrom(2);
        return adapter_new;
    }

    @Override
    protected void onItemClickSafely(ChatListItem object, int position) {
        if (viewPointPayHelper == null) viewPointPayHelper = new ViewPointPayHelper(this);
        // The pay helper can take the click itself. Only when it does not is the thread opened:
        // expert threads go to the paid detail screen, and all others go to the normal detail
        // screen marked as coming from the list.
        if (!viewPointPayHelper.onHandleViewPoint(object, position)) {
            if (object.isExpertThread()) {
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-付费帖子详情");
                PostDetailManager.launch(mContext, object.threadid, object.type + "");
            } else {
                DCEventUtils.addClickEvent("A00136");
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-帖子详情");
                PostDetailManager
                        .launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(object.threadid).setFromList(true), object.type + "");
            }
        }
    }

    ViewPointPayHelper viewPointPayHelper;

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        if (!isInited()) return;
        // The pay helper sees every result, even one that was not OK. A successful result with
        // request code 1452 reloads the list after one second.
        if (viewPointPayHelper != null) viewPointPayHelper.onGetActivityResult(requestCode, data);
        if (!isResultOK) return;
        if (requestCode == 1452) {
            listView.postDelayed(() -> getListView().doGetData(), 1000);
        }
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem item) {
        if (!isInited()) return;
        LogUitls.print(item);
        String threadid = item.threadid;
        int issupport = item.issupport;
        int supportcount = item.supportcount;
        // Support state and count are stored as strings on the item, so the event's ints are
        // converted before the adapter is refreshed.
        for (ChatListItem listItem : getListData()) {
            if (threadid.equals(listItem.threadid)) {
                listItem.issupport = issupport + "";
                listItem.supportcount = supportcount + "";
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void onEventDelete(EventItem.DeleteItem item) {
        if (!isInited()) return;
        String threadId = item.threadId;
        for (int i = 0; i < getListData().size(); i++) {
            if (threadId.equals(getListData().get(i).threadid)) {
                // Removing by index and returning at once means only the first matching thread is
                // removed.
                getListData().remove(i);
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void onEventVote(EventItem.VoteEvent item) {
        if (!isInited()) return;

        String threadid = item.threadid;
        List<VoteView.VotesItem> votes = item.votes;
        int total = item.total;
        for (ChatListItem listItem : getListData()) {
            if (threadid.equals(listItem.threadid)) {
                listItem.votes = votes;
                listItem.votecount = total + "";
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent item) {
        if (!isInited()) return;
        String threadId = item.threadId;
        for (ChatListItem listItem : getListData()) {
            if (threadId.equals(listItem.threadid)) {
                listItem.getFixtures().setPay();
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    public void setSelection0() {
        // Does nothing until the page is initialised or while its list is empty.
        if (isInited()) {
            if (!getListData().isEmpty()) {
                getListView().getRefreshableView().setSelection(0);
                LogUitls.print("aa", "选中一个");
            }
            LogUitls.print("aa", "选中一个1");

        }
    }

}
