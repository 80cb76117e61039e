/*
 * Lists news items of request type t=1 in a pull-to-refresh list with a header line and wider
 * dividers. Reply parsing is left to the base class. The flow matches QianzhanFragment: a lazy
 * first load, paging values taken from the list view, and a tap that marks the row read and opens
 * NewsWebViewFragment. Collect events update the matching row's isfollow.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class YaowenFragment extends IBasePullListViewFragment<LimitItem> {
    @Override protected void initTitleBarListView() {
        getTitleBar().setVisibility(View.GONE);
        listView.addHeaderLineNoHeight();
        listView.setDividerBigHeight();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                // Scrolls to the top only when there are rows.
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
        // The page number and page size come from the list view's pager state.
        params.put("pageno", "" + getListView().getPager());
        params.put("pagesize", "" + getListView().getPagerCount());
        params.put("t", "1");
        NetRequest.post("50014", params, this);
    }

    @Override protected BaseAdapter setBaseAdapter(Context mContext, List<LimitItem> listData) {
        return new ImpAdapter(mContext, listData);
    }

    @Override protected boolean isEventBus() {
        return true;
    }

    @Subscribe public void onEventBackup(EventItem.BallNewsBackupEventItem item) {
        LogUitls.print(item);
        String id = item.strId;
        boolean isBackup = item.isBackup;
        for (LimitItem liveNewsItem : getListData()) {
            // Only the first row whose infoid equals the event's strId changes, and the list is
            // not redrawn here.
            if (id.equals(liveNewsItem.infoid)){
                liveNewsItem.isfollow = isBackup ?  "1": "0";
                break;
            }
        }
    }

    @Override protected void onItemClickSafely(LimitItem item, int position) {
        // Redraws only when the read flag actually changes.
        if (!item.isRead()) {
            item.setIsRead(true);
            getAdapter().notifyDataSetChanged();
        }
        // The row's current isfollow is used, so a collect made on an earlier visit shows up in
        // the dialog.
        NewsWebViewFragment.launch(mContext, item.type + "-" + item.infoid, item.title, item.infoid, "1".equals(item.isfollow));
    }
}
