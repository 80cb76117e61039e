/*
 * Shows the point tasks as a single, unpaged list using IBasePullListViewFragment's hooks. The
 * request sends only t=3 to endpoint 20039, and each PointTaskItem fills an item_mine_points row
 * with its name, description and two status badges.
 */
package com.ixvevel.qqsd.usercenter.points;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class PointTaskFrament extends IBasePullListViewFragment<PointTaskItem> {

    @Override
    protected void initTitleBarListView() {
        setPullRefreshEnabledFalse();
        // With both pull-refresh and scroll loading off, and no page parameters in the request,
        // the list is loaded by one request only.
        setScrollLoadEnabledFalse();
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_mine_points;
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> postParam = new HashMap<String, String>();
        // No pagesize or pageno is sent, unlike the other 20039 requests with t=1 and t=5.
        postParam.put("t", "3");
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
    protected void onAdapterBind(BaseViewHolder holder, PointTaskItem item, int position) {
        holder.setText(R.id.tv_title, item.name);
        holder.setText(R.id.tv_note, item.describe);
        // GONE rather than INVISIBLE, so a hidden badge takes no space; for example, a task that
        // is done but not of today type shows only tv_done.
        holder.setVisibility(R.id.tv_done, item.isDone() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_today, item.isTodayType() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemClickSafely(PointTaskItem item, int position) {

    }
}
