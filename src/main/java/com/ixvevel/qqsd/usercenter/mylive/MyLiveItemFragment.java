/*
 * Lists one tab of lives, loaded with request "60517" when pagerType is 0 and "60518" otherwise.
 * Paging works by a time cursor: the first page sends an empty "time", and later pages send the
 * starttime of the last loaded item. The list view is built in code in setLayoutView and is set up
 * in initView. A header line means click positions must be shifted by the header count.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.bye.live.list.LiveAdapter;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLiveItemFragment extends IBaseFragment implements AdapterView.OnItemClickListener, NetCallback {

    PulltoRefreshAAMListView listView;
    LiveAdapter adapter;
    List<LiveItem> listData = new ArrayList<>();

    int pagerType;

    /**
     * Call this before the fragment is shown. It returns this for chaining, and pagerType stays 0
     * if it is never called.
     */
    public MyLiveItemFragment setDataType(int type) {
        this.pagerType = type;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come first. With one header, position 3 maps to listData index 2, and a tap
        // on the header gives -1 and is ignored.
        int dataPosition = position - listView.getHeaderCounts();
        if (dataPosition < 0) {
            return;
        }

        startFragment(LiveDetailFragment.class, listData.get(dataPosition).id);
    }


    @Override
    protected void initView() {
        listView.addHeaderLineNoHeight();
        listView.setOnItemClickListener(this);
        adapter = new LiveAdapter(mContext,listData,R.layout.item_rb_live_list2);
        listView.initAllDatas(listData, true, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                HashMap<String, String> map = new HashMap<String, String>();
                // The cursor comes from the last item only when the page is not the first and data
                // exists. Otherwise "time" is empty, which starts from the beginning.
                if (!listView.isFirstPager() && listData.size() != 0) {
                    LiveItem item = listData.get(listData.size() - 1);
                    map.put("time", item.starttime);
                } else {
                    map.put("time", "");
                }
                // Any type other than 0 uses "60518".
                if (pagerType == 0) {
                    NetRequest.post("60517", map, MyLiveItemFragment.this);
                } else {
                    NetRequest.post("60518", map, MyLiveItemFragment.this);
                }
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    protected View setLayoutView(Context mContext) {
        // initView uses listView without creating it, so it relies on this view having been built
        // first.
        listView = new PulltoRefreshAAMListView(mContext);
        listView.setDividerBigHeight();
        listView.getRefreshableView().setSelector(R.color._00000000);
        return listView;
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The response data is parsed as a JSON array of LiveItem and passed to the list view,
        // which manages listData.
        List<LiveItem> itemList = JSON.parseArray(entity.data, LiveItem.class);
        listView.setDataFromNetWork(itemList);
        LogUitls.print(itemList.size());
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        listView.showError();
    }
}
