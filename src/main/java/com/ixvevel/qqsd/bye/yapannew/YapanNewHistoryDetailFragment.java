/*
 * Shows one plan's historical record: a header of four summary numbers taken from the HistoryStats
 * passed in the intent, and below it a list of matches fetched from the server. The stats' week
 * string, saved in initTitleBarListView, is what setAPIRequest sends as the "t" parameter, so that
 * setup has to run before the request. onSuccess flattens the returned day groups into one list,
 * and a tapped match opens its detail screen after a login check.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.yapannew.detail.AsiaHelperDetailFragment;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.LoginManager;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "亚盘助手→历史详情")
public class YapanNewHistoryDetailFragment extends IBasePullListViewFragment<YanpanItem> {
    YapanAdapter adapter;
    String dateStr;

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        listView.setDivider1pxHeight();
        // The intent extra "id1" is expected to hold a YapanNewItem.HistoryStats; its week is kept
        // for the request and its name forms the title.
        YapanNewItem.HistoryStats yapanItem = (YapanNewItem.HistoryStats) mContext.getIntent().getSerializableExtra("id1");
        dateStr = yapanItem.week;
        listView.addHeaderView(R.layout.item_yapan_history_head);
        getTitleBar().setTitleText(yapanItem.name + "方案");

        int[] id = {R.id.textView001, R.id.textView002, R.id.textView003, R.id.textView004};
        String[] str = {yapanItem.total, "" + yapanItem.win, "" + yapanItem.winper, "" + yapanItem.winmoneyper};
        TextView[] tv = new TextView[4];
        for (int i = 0; i < 4; i++) {
            TextView m = (TextView) findViewByID(id[i]);
            m.setText(str[i]);
            tv[i] = m;
        }
        // Red marks a good figure and grey the rest: win above 0, winper at least 50, winmoneyper
        // at least 100; for example winper 49 stays grey and 50 turns red.
        tv[1].setTextColor((yapanItem.win > 0) ? 0xffdd4a4a : 0xff464646);
        tv[2].setTextColor((yapanItem.winper >= 50) ? 0xffdd4a4a : 0xff464646);
        // The symbol views next to winper and winmoneyper then copy these two colors, so each
        // number matches its symbol.
        tv[3].setTextColor(yapanItem.winmoneyper < 100 ? 0xff464646 : 0xffdd4a4a);

        ((TextView) findViewByID(R.id.textView003_simble)).setTextColor(tv[2].getCurrentTextColor());
        ((TextView) findViewByID(R.id.textView004_simble)).setTextColor(tv[3].getCurrentTextColor());

        // Paging is off, so the list holds only what one request returns.
        setScrollLoadEnabledFalse();

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<YanpanItem> mDatas) {
        adapter = new YapanAdapter(mDatas);
        return adapter;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", dateStr);
        NetRequest.post("60601", params, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The response data is a JSON array of day groups, each carrying its own rows.
        List<YapanNewItem.Fixtures> e = JSON.parseArray(entity.data, YapanNewItem.Fixtures.class);
        listView.setDataFromNetWork(YapanNewItem.getListYapanItems(e));
    }

    @Override
    protected void onItemClickSafely(YanpanItem item, int position) {//点击某条赛事，进入详情
        // When the user is not logged in, isLoginAndRedict returns false and nothing opens; rows
        // with type 2 open no detail even when logged in.
        if (!LoginManager.isLoginAndRedict(mContext)) return;
        if (item.type != 2)
            AsiaHelperDetailFragment.launch(mContext, item.fid);
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

}
