/*
 * Lists news items of request type t=2 under a pinned header view and marks which rows begin a new
 * date. Each reply is merged into the list, the date flags are recomputed over the whole list, and
 * then the adapter refreshes. Tapping a row marks it read and opens NewsWebViewFragment. Collect
 * events from that page update the matching row's isfollow, so the next open of that row starts
 * from the new state.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullPHListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class QianzhanFragment extends IBasePullPHListViewFragment<LimitItem> {
    @Override protected void initTitleBarListView() {
        getTitleBar().setVisibility(View.GONE);
        getListView().setPinnedHeaderView(R.layout.item_news_live_float);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                if (!getListData().isEmpty()) {
                    getListView().getRefreshableView().setSelection(0);
                }
                break;
        }
    }

    @Override protected boolean isLacyInit() {
        return true;
    }

    @Override protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", "" + getListView().getPager());
        params.put("pagesize", "" + getListView().getPagerCount());
        params.put("t", "2");
        NetRequest.post("50014", params, this);
    }

    @Override protected BaseAdapter setBaseAdapter(Context mContext, List<LimitItem> listData) {
        return new LimitAdapter(mContext, listData);
    }

    @Override public void onSuccess(NetEntity result) throws Exception {
        // result.data is parsed as a JSON array of tClass and given to the list view before any
        // date flags are set.
        List<LimitItem> parseArray = JSON.parseArray(result.data, tClass);
        listView.setDataFromNetWork(parseArray, false);
        // This runs over all of getListData() and not just the new page, so a date that carries
        // over from the previous page keeps its header only on its first row.
        onConfigureData(getListData());
        adapter.notifyDataSetChanged();
    }

    // Only the first item of each date shows the date header
    protected void onConfigureData(List<LimitItem> newsItems) {
        String lastDate = null;
        for (LimitItem item : newsItems) {
            // Example: showdates A, A, B give flags true, false, true. An empty or null showdate
            // never matches, so that row always gets a header and becomes the new lastDate.
            if (!TextUtils.isEmpty(item.showdate) && item.showdate.equals(lastDate)) {
                item.setHasTitle(false);
            } else {
                item.setHasTitle(true);
                lastDate = item.showdate;
            }
        }
    }

    @Override protected boolean isEventBus() {
        return true;
    }

    @Subscribe public void onEventBackup(EventItem.BallNewsBackupEventItem item) {
        LogUitls.print(item);
        String id = item.strId;
        boolean isBackup = item.isBackup;
        for (LimitItem liveNewsItem : getListData()) {
            // Only the first row with this infoid changes, and no adapter refresh follows.
            if (id.equals(liveNewsItem.infoid)){
                liveNewsItem.isfollow = isBackup ?  "1": "0";
                break;
            }
        }
    }


    @Override protected void onItemClickSafely(LimitItem item, int position) {
        if (!item.isRead()) {
            item.setIsRead(true);
            getAdapter().notifyDataSetChanged();
        }
        NewsWebViewFragment.launch(mContext, item.type + "-" + item.infoid, item.title, item.infoid, "1".equals(item.isfollow));
    }
}
