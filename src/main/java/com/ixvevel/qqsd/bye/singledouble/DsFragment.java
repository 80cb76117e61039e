/*
 * Shows the single/double recommendation list. It posts request "60002" with no parameters, parses
 * the response into today's and yesterday's entries, and merges them into one list for
 * DsItemAdapter. The adapter draws section headers from a head type stored on the first entry of
 * each group, so onSuccess tags those entries before merging. The list header opens
 * DsSevenFragment, and the title bar's right icon opens an explanation web page through onClick.
 * Scroll-to-load is switched off.
 */
package com.ixvevel.qqsd.bye.singledouble;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.seven.DsSevenFragment;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;

import java.util.List;

@NameAnno(code = "1111", name = "单双→推荐列表")
public class DsFragment extends IBasePullListViewFragment<SingledoubleItem.SingledoubleData> {


    DsItemAdapter mAdapter;

    /**
     * Block inside the list header; onSuccess shows it only when there are no entries for today.
     */
    View viewTop;

    @Override
    protected void initTitleBarListView() {
        // Passing this as the listener routes taps on the right icon to onClick at the bottom of
        // the class.
        getTitleBar().setTitleText("单双攻略").setRightImageResource(R.drawable.ic_info_blue, this);
        View view = listView.addHeaderView(R.layout.item_bye_ds_top);
        viewTop = view.findViewById(R.id.ll_top);
        // The whole header view is clickable, not only viewTop, and it opens the seven-period
        // hit-rate page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLauncherUtils.startFragment(mContext, DsSevenFragment.class);
            }
        });
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        NetRequest.post("60002", null, this);
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        SingledoubleItem singledoubleItem = JSON.parseObject(result.data, SingledoubleItem.class);
        // With zero entries for today the top block is shown, and with one or more it is gone.
        viewTop.setVisibility((singledoubleItem.today.size() == 0) ? View.VISIBLE : View.GONE);
        if (singledoubleItem.today.size() > 0)
            singledoubleItem.today.get(0).setHeadType(1);
        // Yesterday's rows are appended after today's, so the type 2 header sits between the
        // groups. If today is empty, the list starts directly with yesterday's header.
        if (singledoubleItem.yesterday.size() > 0) {
            singledoubleItem.yesterday.get(0).setHeadType(2);
            singledoubleItem.today.addAll(singledoubleItem.yesterday);
        }
        // The merged today list is handed over, so it now holds both groups.
        listView.setDataFromNetWork(singledoubleItem.today);
    }

    @Override
    protected void onItemClickSafely(SingledoubleItem.SingledoubleData adapterItem, int position) {

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<SingledoubleItem.SingledoubleData> listData) {
        // true turns on head-type headers in the adapter; the detail page passes false.
        mAdapter = new DsItemAdapter(mContext, listData, true);
        return mAdapter;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public void onClick(View v) {
        WebViewManager.launch(mContext, "单双说明", Constants.url_dangshuang);
    }
}
