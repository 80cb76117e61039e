/*
 * Shows the user's live income: a total amount above a list of per-live entries. The pull-down
 * refresh posts request "60519" with no parameters. The one response fills both the total and the
 * list.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LiveIncomeFragment extends IBaseFragment implements NetCallback {

    private PulltoRefreshAAMListView listView;
    private TextView textViewMoney;

    @Override
    protected void initView() {
        listView = (PulltoRefreshAAMListView) findViewByID(R.id.pralv_list);
        textViewMoney= (TextView) findViewByID(R.id.tv_money);

        // The adapter and the list view share the same listData, so the list view's updates are
        // what the adapter draws.
        adapter = new LiveIncomeAdapter(mContext, listData);

        listView.setAdapter(adapter);
        // Scroll loading is off, so all entries come from the single refresh request and no
        // further pages are asked for.
        listView.setScrollLoadEnabled(false);
        listView.initAllDatas(listData, true, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                NetRequest.post("60519",null,LiveIncomeFragment.this);
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_income;
    }

    /**
     * These fields are declared below initView but set at construction, so both exist before
     * initView runs.
     */
    LiveIncomeAdapter adapter;
    List<LiveIncomeItem.LiveList> listData = new ArrayList<>();


    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty response changes neither the total nor the list.
        if (!entity.isDataEmpty()) {
            LiveIncomeItem item = JSON.parseObject(entity.data, LiveIncomeItem.class);
            // The income total is shown through numberWithDelimiter.
            textViewMoney.setText(StringUtil.numberWithDelimiter(item.income));
            listView.setDataFromNetWork(item.list);
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        listView.showError();
    }
}
