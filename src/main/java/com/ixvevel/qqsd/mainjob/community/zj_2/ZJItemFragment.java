/*
 * Loads and shows one pull-to-load list of threads inside a ZJMainItemFragment. Each request pages
 * by page number and also by the thread id of the last loaded item. The filter values come from
 * the parent: its type, its indexMenu (mapped to stype), and this fragment's own pageIndex (sent
 * as order). A tap on an item first goes to ViewPointPayHelper, and the post detail screen opens
 * only when the helper does not take it. A paid-post event marks the matching loaded item as paid
 * and redraws the list.
 */
package com.ixvevel.qqsd.mainjob.community.zj_2;

import android.content.Context;
import android.content.Intent;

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
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ZJItemFragment extends IBasePullListViewFragment<ChatListItem> implements ScrollableHelper.ScrollableContainer {
    /**
     * Zero-based position within the parent; it is sent as order = pageIndex + 1, so page 0 sends
     * "1" and page 1 sends "2".
     */
    int pageIndex;
    /**
     * Built on the first item click and reused after that; it also receives every activity result
     * that reaches this fragment.
     */
    ViewPointPayHelper viewPointPayHelper;
    /**
     * Parent that supplies type and indexMenu; it must be set through setFragment before
     * setAPIRequest runs, because the request dereferences it.
     */
    ZJMainItemFragment fragment;
    /**
     * Kept in a field so paid-post events can redraw the rows after changing an item.
     */
    ChatListAdapter_new adapter;

    public ZJItemFragment setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public ZJItemFragment setFragment(ZJMainItemFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        // Pull-to-refresh is turned off here because the parent's swipe layout drives refreshes
        // through refreshItemFragmentData.
        setPullRefreshEnabledFalse();
        listView.setDividerBigHeight();
        getListView().setOnScrollPauseLoadingPicture();
        getListView().showNormal();
    }

    @Override
    protected void setAPIRequest() {
        // The last loaded item's threadid serves as a paging cursor alongside the page number;
        // with no items loaded, tid is sent as an empty string.
        ChatListItem tailItem = getTailItem();
        // stype is "2" when the parent's indexMenu is 0 and "1" otherwise; in order, pageIndex + 1
        // is added as an int before the concatenation, so pageIndex 1 yields "2", not "11".
        NetBuilder.create(mContext)
                .add("type", fragment.getType())
                .add("tid", tailItem == null ? "" : tailItem.threadid)
                .add("page", getListView().getPager())
                .add("stype", fragment.getIndexMenu() == 0 ? 2 + "" : 1 + "")
                .add("order", pageIndex + 1 + "")
                .asNewApi().start("correct/expertthreadsfilter/", this);
    }

    @Override
    public void onSuccess(NetEntity mNetEntity) throws Exception {
        if (mNetEntity.isDataEmpty()) {
            // Empty data is still passed to the list, as null, rather than skipped.
            listView.setDataFromNetWork(null);
        } else {
            listView.setDataFromNetWork(ChatListItem.paraseList(mNetEntity));
            // The list jumps back to row 0 only when the first page holds at least one item; later
            // pages keep the scroll position so appended rows don't move the view.
            if (!getListView().isFirstPager()) {

            } else if (!getListData().isEmpty()) {
                getListView().getRefreshableView().setSelection(0);
            }
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ChatListItem> mListData) {
        adapter = new ChatListAdapter_new(context, mListData);
        adapter.setFrom(2);
        adapter.asHideLevel();
        return adapter;
    }


    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        if (viewPointPayHelper == null) {
            viewPointPayHelper = new ViewPointPayHelper(this);
        }
        // A true result means the helper dealt with the tap itself, so no detail screen opens.
        if (viewPointPayHelper.onHandleViewPoint(item, position)) {

        } else if (item.isExpertThread()) {
            DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-付费帖子详情");
            PostDetailManager.launch(mContext, item.threadid, "" + item.type);
        } else {
            DCEventUtils.addClickEvent("A00136");
            DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-帖子详情");
            PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(item.threadid).setFromList(true), "" + item.type);
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Results that arrive before the view is initialised are dropped entirely, including the
        // pay helper's share.
        if (!isInited()) {
            return;
        }
        // The pay helper sees every result, cancelled ones included, because it runs before the
        // isResultOK check.
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
        if (!isResultOK) {
            return;
        }

        switch (requestCode) {

            case 1451:
                // For this request code the list reloads after a 200 ms delay posted on the list
                // view.
                listView.postDelayed(() -> getListView().doGetData(), 200L);
                break;
        }
    }


    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Subscribe()
    public void onEventPaypost(EventItem.PaypostEvent event) {
        if (!isInited()) {
            return;
        }
        String threadId = event.threadId;
        List<ChatListItem> listDatas = getListData();
        // Only the first item whose threadid matches is marked paid and redrawn; the loop stops
        // there.
        for (ChatListItem item : listDatas) {
            if (threadId.equals(item.threadid)) {
                item.getFixtures().setPay();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
}
