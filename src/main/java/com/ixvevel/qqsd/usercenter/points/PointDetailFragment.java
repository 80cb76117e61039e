/*
 * Lists point history entries as hooks into IBasePullListViewFragment: setAPIRequest builds the
 * paged request and onAdapterBind fills one row per PointDetailItem. It reuses the item_coin row
 * layout and the 20039 endpoint of the income list, with t=1.
 */
package com.ixvevel.qqsd.usercenter.points;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.Map;

public class PointDetailFragment extends IBasePullListViewFragment<PointDetailItem> {

    @Override
    protected void initTitleBarListView() {
        // Only pull-to-refresh is turned off here, whereas PointTaskFrament also calls
        // setScrollLoadEnabledFalse.
        setPullRefreshEnabledFalse();
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coin;
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> postParam = new HashMap<String, String>();
        // Paging values come from the list view on each call, so every request targets the list's
        // current page.
        postParam.put("pagesize", "" + getListView().getPagerCount());
        postParam.put("pageno", "" + getListView().getPager());
        postParam.put("t", "1");
        NetRequest.post("20039", postParam, this);
    }


    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, PointDetailItem item, int position) {
        holder.setText(R.id.tv_name, item.name);
        // The point value goes into the tv_money slot, because the shared layout's field ids are
        // named for income.
        holder.setText(R.id.tv_money, item.point);
        holder.setText(R.id.tv_date, Tools.getDateFormatString(item.createtime, "yyyy-MM-dd"));
        // Hidden on every bind so recycled rows never show the arrow.
        holder.setVisibility(R.id.iv_next, View.INVISIBLE);
    }

    @Override
    protected void onItemClickSafely(PointDetailItem item, int position) {

    }
}
