package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoFragment;

import java.util.List;

/**
 * One area's page of leagues inside the league library pager, showing rows without dividers and
 * opening a league's info page on tap. Data can arrive before the page is set up: setListData
 * always stores it, pushes it at once if the page is ready, and otherwise initTitleBarListView
 * applies it later.
 */
public class LeagueBItemFragment extends IBaseTipsListViewFragment<LeagueBItem> {

    /**
     * Kept apart from the adapter's data so the owning fragment can read each page's leagues
     * through getListDataOut, even for pages not yet set up.
     */
    List<LeagueBItem> listDataOut;

    public List<LeagueBItem> getListDataOut() {
        return listDataOut;
    }

    @Override
    protected void initTitleBarListView() {
        getTipsView().setNoDivider();
        getTipsView().addHeaderLine();
        setListDataAndNotifyData(listDataOut);
    }

    @Override
    public void setListData(List<LeagueBItem> listData) {

        listDataOut = listData;
        if (isInited()) {
            setListDataAndNotifyData(listData);
        }
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LeagueBItem> listData) {
        return new LeagueBAdapter(mContext, listData);
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void onItemClickSafely(LeagueBItem item, int position) {
        // The league and season ids of the tapped row pick which league info page opens.
        LeagueBInfoFragment.launch(mContext, item.lid, item.sid);
    }
}
