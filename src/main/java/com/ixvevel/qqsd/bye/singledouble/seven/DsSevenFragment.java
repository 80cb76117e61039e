/*
 * Shows the hit rate for the last seven periods. It posts request "60003" with day "7" and fills
 * both the row list and a header holding a trend text and a line chart. The chart data comes from
 * DsSevenItem's reversed arrays. Tapping a row opens DsDetailFragment with that row's mdate. Rows
 * whose rate is 50 or more are drawn in red, and the others in grey.
 */
package com.ixvevel.qqsd.bye.singledouble.seven;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.detail.DsDetailFragment;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.MasterLineChartView;

import java.util.HashMap;

@NameAnno(name = "单双→7天命中率")
public class DsSevenFragment extends IBasePullListViewFragment<DsSevenItem.ListData> {

    MasterLineChartView mlcRecent;
    TextView tvRemind;

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        getTitleBar().setTitleText("近7期命中率");

        listView.setDivider1pxHeight();
        // The header has to be added before the findViewByID calls below so that its views can be
        // found.
        listView.addHeaderView(R.layout.item_bye_ds_seven_header);

        tvRemind = (TextView) findViewByID(R.id.tv_remind);
        mlcRecent = (MasterLineChartView) findViewByID(R.id.mlcv_recent);
        setScrollLoadEnabledFalse();
    }

    @Override
    protected void setAPIRequest() {
        // The loading state is shown before the request is posted.
        listView.showLoading();

        HashMap<String, String> maps = new HashMap<>();
        maps.put("day", "7");
        NetRequest.post("60003", maps, this);
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        DsSevenItem singledoubleItem = JSON.parseObject(result.data, DsSevenItem.class);
        getListView().setDataFromNetWork(singledoubleItem.list);

        tvRemind.setText("走势解读: " + singledoubleItem.trend);

        mlcRecent.setType(2);
        // Labels and values come from the same reversed order, so each x label lines up with its
        // rate.
        mlcRecent.setXStr(singledoubleItem.getDateStrings());
        mlcRecent.setList(singledoubleItem.getDoubles());
    }

    @Override
    protected void onItemClickSafely(DsSevenItem.ListData adapterItem, int position) {
        // The row's mdate is passed as the argument for the detail page.
        startFragment(DsDetailFragment.class, adapterItem.mdate);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, DsSevenItem.ListData adapterItem, int position) {
        holder.setText(R.id.tv_date, adapterItem.mdate);
        // The rate string is shown with "%" appended. The total is shown as-is, and the hit count
        // is prefixed with "中".
        holder.setText(R.id.tv_rate, (adapterItem.rate + "%"));
        holder.setText(R.id.tv_reuslt1, adapterItem.total);
        holder.setText(R.id.tv_reuslt2, "中" + adapterItem.right);

        // The rate string is parsed to a number for the threshold. For example, "50" gives red and
        // "49.5" gives grey.
        if (StringUtil.string2Float(adapterItem.rate) >= 50)
            holder.setTextColor(R.id.tv_rate, 0xffdd4a4a);
        else
            holder.setTextColor(R.id.tv_rate, 0xff666666);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_bye_ds_seven;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
