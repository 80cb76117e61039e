/*
 * Pull-to-refresh list fragment for posts, loaded lazily, paging through request "10061" and bound
 * with DuJiaAdapter. Each page request sends the thread id of the last loaded item. Tapping a row
 * logs a statistics event and opens the post detail screen.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

import java.util.HashMap;
import java.util.List;

public class DujiaFragment extends IBasePullListViewFragment<DujiaItem> {

    @Override
    protected void initTitleBarListView() {
        // The fragment hides its own title bar.
        getTitleBar().setVisibility(View.GONE);
        listView.addHeaderLineNoHeight();
        listView.setDividerBigHeight();
    }

    @Override
    public void onClick(View v) {
        // A tap on tvTitle jumps the list back to the top, but only when data is loaded.
        if (v.getId() == R.id.tvTitle) {
            if (!getListData().isEmpty())
                getListView().getRefreshableView().setSelection(0);
        }
    }

    @Override
    protected boolean isLacyInit() {
        // Returning true asks the base fragment for lazy initialisation.
        return true;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Paging cursor: later pages send the last item's threadid, while the first page or an
        // empty list sends an empty id.
        if (getListData().size() != 0 && !getListView().isFirstPager()) {
            DujiaItem item = getListData().get(getListData().size() - 1);
            params.put("id", item.threadid + "");
        } else {
            params.put("id", "");
        }
        // The fragment itself receives the response as the callback.
        NetRequest.post("10061", params, this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<DujiaItem> listData) {
        return new DuJiaAdapter(mContext, listData);
    }

    @Override
    protected void onItemClickSafely(DujiaItem dujiaItem, int i) {
        // Logs the event before the detail screen opens, with the item's type passed to choose how
        // it launches.
        DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-球讯详情");
        PostDetailManager.ParamsBuilder paramsBuilder = PostDetailManager.ParamsBuilder.create()
                .setThreadID(dujiaItem.threadid).setFromQiuxun(true);
        PostDetailManager.launch(mContext, paramsBuilder, dujiaItem.type);
    }
}
