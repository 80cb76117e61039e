/*
 * Shows an income total and a paged list of income records. initView binds the list view and
 * ShouRuDetailAdapter to the same mDataList and registers startGetMyData as the list's refresh
 * callback. onResume asks the list view to load. startGetMyData posts request "20039" with t=5 and
 * the list's current page size and number, with this fragment as the callback. The reply comes
 * back to onSuccess or onError, which hand the parsed page or the failure state to the list view.
 */
package com.ixvevel.qqsd.usercenter.pocket.shouru;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NameAnno(name = "专家→收入列表")
public class ExpertIncomeFragment extends IBaseFragment implements NetCallback {
    PulltoRefreshAAMListView pralList;
    TextView tvMoney;

    @Override
    protected void initView() {
        pralList = (PulltoRefreshAAMListView) findViewByID(R.id.listview);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
        // The total first shows the launching Intent's "id1" extra, so a figure is visible before
        // any reply; onSuccess replaces it when the first page arrives.
        tvMoney.setText(mContext.getIntent().getStringExtra("id1"));
        // The adapter and initAllDatas receive the same mDataList instance rather than separate
        // lists.
        mDetailAdapter = new ShouRuDetailAdapter(mContext, mDataList);
        // Pull-down refresh is switched off, but the listener below is still the list view's only
        // route to startGetMyData.
        pralList.setPullRefreshEnabled(false);
        pralList.setAdapter(mDetailAdapter);
        pralList.initAllDatas(mDataList, false, mDetailAdapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        pralList.doGetData();
    }


    /**
     * Created by the field initializer, so it is already non-null when initView passes it on.
     */
    List<ShouRuObject> mDataList = new ArrayList<>();
    ShouRuDetailAdapter mDetailAdapter;

    @Override
    public void startGetMyData() {
        pralList.showLoading();
        Map<String, String> postParam = new HashMap<String, String>();
        // Page size and number are read from the list view on every call, so each request asks for
        // the page the list currently points at; t is the only parameter that differs from the
        // other 20039 requests here (t=1 and t=3).
        postParam.put("pagesize", "" + pralList.getPagerCount());
        postParam.put("pageno", "" + pralList.getPager());
        postParam.put("t", "5");
        NetRequest.post("20039", postParam, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // An empty reply switches the list to its empty state and skips parsing entirely.
        if (entity.isDataEmpty()) {
            pralList.showEmpty();
            return;
        }
        JsonUtil json = new JsonUtil(entity.data);
        // Only the first page carries the total onto the screen; later pages leave tvMoney
        // unchanged.
        if (pralList.isFirstPager())
            tvMoney.setText(json.getString("income"));
        // The "list" field is parsed by fastjson into ShouRuObject rows and handed to the list
        // view as one page.
        List<ShouRuObject> dsList = JSON.parseArray(json.getString("list"), ShouRuObject.class);
        pralList.setDataFromNetWork(dsList);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        pralList.showError();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_expert_income;
    }
}
