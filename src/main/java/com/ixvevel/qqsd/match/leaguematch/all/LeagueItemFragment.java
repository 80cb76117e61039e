/*
 * One list tab of the league library. It keeps the list passed to setListData and shows it once
 * the lazily built view is ready, or at once if the view already exists. Tapping a group toggles
 * its expansion and redraws the list; tapping a plain league opens its info page and logs a click.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;

import java.util.List;

public class LeagueItemFragment extends IBaseTipsListViewFragment<LeagueItem> {

    /**
     * May be set before or after the view exists; getListDataOut lets the pager collect it for
     * search.
     */
    private List<LeagueItem> listDataOut;


    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void initTitleBarListView() {
        // 设置无分隔线
        getTipsView().setNoDivider();
        // 添加头部分隔线
        getTipsView().addHeaderLine();

        // Shows the list that was stored before the view existed.
        setListDataAndNotifyData(listDataOut);
    }

    @Override
    protected void onItemClickSafely(LeagueItem data, int position) {
        if (data.isGrouplist()) {
            //展开或者缩放
            data.exchangeOpen();
            // Rebinding lets LeagueAdapter show or hide the group's inline list.
            getAdapter().notifyDataSetChanged();

        } else {
            LeagueInfoFragment.launch(mContext, data.MATCHID, data.SEASONID);
            DCEventUtils.addClickEvent("A00230");
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LeagueItem> listDatas) {
        return new LeagueAdapter(context, listDatas);
    }

    public List<LeagueItem> getListDataOut() {
        return listDataOut;
    }

    @Override
    public void setListData(List<LeagueItem> listDatas) {
        listDataOut = listDatas;

        // Before init the list is only stored, and initTitleBarListView shows it later.
        if (isInited()) {
            setListDataAndNotifyData(listDataOut);
        }
    }
}
