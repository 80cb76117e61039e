/*
 * Shows one tab of a circle's thread list, loading pages through request "10042" with the circle
 * id and sort choice read from the parent ChatListFragment given to setFragment. Each response is
 * parsed by ChatListItem.paraseList inside RxJavaUtils.doTask and handed to the list view, which
 * returns to the top after a first-page load. A click goes to ViewPointPayHelper first and
 * otherwise opens the post detail screen. Event bus handlers patch the matching loaded thread in
 * place for likes, votes, payment and deletion, and each ignores events until the fragment is
 * initialised.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 圈子的列表
 */

public class ChatListItemFragment extends IBasePullListViewFragment<ChatListItem> implements ScrollableHelper.ScrollableContainer {

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * Chained setter; the index picks this tab's thread type, which is sent as pageIndex + 1, so
     * index 0 requests threadtype 1.
     */
    public ChatListItemFragment setPageIndex(int index) {
        this.pageIndex = index;
        return this;
    }

    int pageIndex;

    ChatListFragment fragment;

    /**
     * Must be set before the first request, because setAPIRequest dereferences this parent to read
     * the circle id and the menu index.
     */
    public ChatListItemFragment setFragment(ChatListFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setVisibility(View.GONE);
        //放在底部,不可以下拉加载
        setPullRefreshEnabledFalse();
        listView.setDividerBigHeight();
        getListView().setOnScrollPauseLoadingPicture();
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("groupid", fragment.getCircleID());
        map.put("threadtype", (pageIndex + 1) + "");
        //1 按时间降序；2 按热度降序；
        int order = 1;
        if (fragment.getIndexMenu() != 0) {
            //热门就是热度从大到小
            order = 2;
        }
        map.put("order", order + "");
        // The paging cursor comes from the last loaded item; an empty id is sent when nothing is
        // loaded yet.
        ChatListItem item = getTailItem();
        if (item == null) {
            map.put("id", "");
        } else {
            // The cursor field follows the sort: time order sends the tail item's lastreplytime
            // with spaces encoded, so a value "a b" is sent as "a%20b", while hot order sends the
            // tail item's threadid.
            if (fragment.getIndexMenu() == 0) {
                //时间降序
                map.put("id", item.lastreplytime.replace(" ", "%20"));
            } else {
                //热门
                map.put("id", item.threadid);
            }
        }
        NetRequest.post("10042", map, this);
    }

    @Override
    public void onSuccess(final NetEntity entity) throws Exception {
        // Parsing happens in onDoTask, and the list view only receives data in onTaskCompleted
        // with the parsed list.
        RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<List<ChatListItem>>() {

            @Override
            public List<ChatListItem> onDoTask() throws Exception {
                return ChatListItem.paraseList(entity);
            }

            @Override
            public void onTaskCompleted(List<ChatListItem> chatListItems) {
                getListView().setDataFromNetWork(chatListItems);
                // After a first-page load the list jumps back to row 0, but only when there is
                // data to select.
                if (getListView().isFirstPager()) {
                    if (!getListData().isEmpty()) {
                        getListView().getRefreshableView().setSelection(0);
                    }
                }
            }
        });
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData) {
        ChatListAdapter adapter = new ChatListAdapter(mContext, listData);
        adapter.setFrom(2);
        return adapter;
    }

    ViewPointPayHelper viewPointPayHelper;

    @Override
    protected void onItemClickSafely(ChatListItem object, int position) {
        // Created on the first click and reused; onGetActivityResult forwards results only once it
        // exists.
        if (viewPointPayHelper == null) {
            viewPointPayHelper = new ViewPointPayHelper(this);
        }
        // When the helper handles the click nothing else happens; otherwise expert threads open
        // the detail by thread id and type, and other threads open it through ParamsBuilder marked
        // as coming from the list, each branch recording a statistics event first.
        if (viewPointPayHelper.onHandleViewPoint(object, position)) {
        } else {
            if (object.isExpertThread()) {
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-付费帖子详情");
                PostDetailManager.launch(mContext, object.threadid, object.type + "");
            } else {
                DCEventUtils.addClickEvent("A00136");
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-帖子详情");
                PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(object.threadid).setFromList(true), object.type + "");
            }
        }

    }


    @Override
    public void onGetActivityResult(boolean resultOK, int requestCode, Intent data) {
        if (!isInited()) {
            return;
        }
        // The helper receives every result, including not-OK ones, because this call comes before
        // the resultOK check.
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
        if (!resultOK) return;
        // For request 1451 with an OK result the list reloads its data after a 200 ms delay posted
        // on the list view.
        if (requestCode == 1451) {
            listView.postDelayed(() -> getListView().doGetData(), 200);
        }
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem eventItem) {
        if (!isInited()) {
            return;
        }
        LogUitls.print(eventItem);
        String threadId = eventItem.threadid;
        int issupport = eventItem.issupport;
        int supportCount = eventItem.supportcount;
        // Updates only the first item whose threadid matches, storing the counts as strings, then
        // refreshes the adapter and stops.
        for (ChatListItem item : getListData()) {
            if (threadId.equals(item.threadid)) {
                item.issupport = issupport + "";
                item.supportcount = supportCount + "";
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void onEventDelete(EventItem.DeleteItem eventItem) {
        if (!isInited()) {
            return;
        }
        String threadId = eventItem.threadId;
        // Loops by index so the match can be removed by position; returning right after the
        // removal keeps the loop off the shifted list.
        for (int i = 0; i < getListData().size(); i++) {
            if (threadId.equals(getListData().get(i).threadid)) {
                getListData().remove(i);
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void onEventVote(EventItem.VoteEvent event) {
        if (!isInited()) {
            return;
        }
        String threadId = event.threadid;
        List<VoteView.VotesItem> votes = event.votes;
        int total = event.total;
        for (ChatListItem item : getListData()) {
            if (threadId.equals(item.threadid)) {
                // The first matching thread takes the new vote list and the total, stored as a
                // string.
                item.votes = votes;
                item.votecount = total + "";
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent event) {
        if (!isInited()) {
            return;
        }
        String threadId = event.threadId;
        for (ChatListItem item : getListData()) {
            if (threadId.equals(item.threadid)) {
                // Marks the first matching thread's fixtures as paid, then redraws the list.
                item.getFixtures().setPay();
                getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Returns true so the base class treats this fragment as an event bus subscriber, which the
     * Subscribe methods here depend on.
     */
    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * Scrolls to row 0 only when initialised and the list is non-empty; the second log line prints
     * whenever the fragment is initialised.
     */
    public void setSelection0() {
        if (isInited()) {
            if (!getListData().isEmpty()) {
                getListView().getRefreshableView().setSelection(0);
                LogUitls.print("aa", "选中一个");
            }
            LogUitls.print("aa", "选中一个1");
        }
    }
}
