/*
 * Lists the entries for one date. The "id1" intent extra is used as the page title and, with
 * slashes removed, as the date parameter of request "60002". Only the response's today list is
 * shown, through DsItemAdapter with headers turned off. Scroll-to-load is disabled.
 */
package com.ixvevel.qqsd.bye.singledouble.detail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.DsItemAdapter;
import com.ixvevel.qqsd.bye.singledouble.SingledoubleItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "单双→详情")
public class DsDetailFragment extends IBasePullListViewFragment<SingledoubleItem.SingledoubleData> {
    DsItemAdapter mAdapter;
    String mStrTitle;

    @Override
    protected void initTitleBarListView() {
        // The extra is used as-is for the title, and a stripped copy becomes the request's date.
        String id1 = mContext.getIntent().getStringExtra("id1");

        getListView().addHeaderLine();
        getTitleBar().setTitleText(id1);
        // Every slash is removed, so "x/y" becomes "xy". setAPIRequest reads this field, so this
        // method must run before it.
        mStrTitle = id1.replace("/", "");
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("date", mStrTitle);
        NetRequest.post("60002", maps, this);
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        SingledoubleItem singledoubleItem = JSON.parseObject(result.data, SingledoubleItem.class);
        // The yesterday list is ignored and no head types are set. With the adapter flag false, no
        // headers appear.
        listView.setDataFromNetWork(singledoubleItem.today);
    }

    @Override
    protected void onItemClickSafely(SingledoubleItem.SingledoubleData adapterItem, int position) {

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<SingledoubleItem.SingledoubleData> listData) {
        mAdapter = new DsItemAdapter(mContext, listData, false);
        return mAdapter;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
