/*
 * Shows a team's transfers on two swipeable pages, each with its own list, and a two-button
 * selector kept in step with the pager. Tapping a button calls setPagerIfGetData for that page and
 * then moves the pager. Swiping the pager calls onPagerSelectedCallback, which moves the selector.
 * Each page index serves as both the request type and the adapter type, and tapping a row opens
 * that player's page.
 */
package com.ixvevel.qqsd.match.team.lineup.transfer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.List;

public class TransferFragment extends IBaseViewPagerPullListViewFragment<TransferItem> {

    String teamID;
    ShapeCornerSelectView selectView;

    @Override
    protected void onConfigView(int view_Index, View view, PulltoRefreshAAMListView listView) {

        // Every page gets the same header layout. Only page 1 then relabels its textViewB, which
        // is looked up through this list view so that it finds the header just added.
        listView.addHeaderView(R.layout.view_header_transfer);
        if (view_Index == 1) {
            TextView textViewB = (TextView) listView.findViewById(R.id.textViewB);
            textViewB.setText("前往");
        }

    }

    @Override
    protected void initViewPagerListView() {

        setScrollLoadEnabledFalse();
        getTitleBar().setDarkStyle();
        // The team id is read from the launching intent's "id1" extra here because setAPIRequest
        // later sends it as "id".
        teamID = mContext.getIntent().getStringExtra("id1");

        selectView = (ShapeCornerSelectView) findViewByID(R.id.shape_select_view);
        selectView.initButtons(new String[]{"转入", "转出"}, (click_index) -> {
            switch (click_index) {
                case 0:
                    setPagerIfGetData(0, false);
                    viewPager.setCurrentItem(0);
                    break;
                case 1:
                    setPagerIfGetData(1, false);
                    viewPager.setCurrentItem(1);
                    break;
            }
        });


    }

    @Override
    protected void onPagerSelectedCallback(int view_Index) {
        selectView.setCurrentIndex(view_Index);
    }

    @Override
    protected String setTitleString() {
        return "1|2";
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<TransferItem> mListData, int view_index) {
        return new TransferAdapter(mContext, mListData, view_index);
    }

    @Override
    protected void setAPIRequest(int view_Index) {
        HashMap<String, String> mMap = new HashMap<>();
        // The request type is one-based, so page 0 sends t=1 and page 1 sends t=2. The page index
        // is also passed to NetRequest along with this fragment as the callback.
        mMap.put("t", "" + (view_Index + 1));
        mMap.put("id", teamID);
        NetRequest.post("50026", mMap, view_Index, this);
    }

    @Override
    protected void onItemClickSafely(TransferItem dataItem, int position) {
        DataStatisticsUtils.onEvent(mContext, "联赛", "球员页");
        PlayerMainFragment.launch(mContext, dataItem.playerid, "");
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_transfer;
    }
}
