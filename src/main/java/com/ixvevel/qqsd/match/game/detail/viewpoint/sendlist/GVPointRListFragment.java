/*
 * Lets the user pick exactly one match to publish a viewpoint on. Request "71015" returns matches
 * grouped by date, which are flattened into allList; helper items for the filter screen are built
 * from them and the shown list is allList narrowed by the last filter result. The filter button
 * opens GVPointRFilterFragment, whose result sets filterGameId and filterSelGameLids and
 * re-filters. Confirm sends the checked match to GVPSendPreFragment, and when that screen returns
 * OK this one finishes with OK too.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVPSendPreFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GVPointRListFragment extends IBasePullListViewFragment<GVPointRListItem> {

    private static final String TAG = "GVPointRListFragment";
    /**
     * 筛选界面
     */
    final int REQUEST_CODE_FILTER = 1451;
    /**
     * 进入下一步界面
     */
    final int REQUEST_CODE_NEXT = 1452;
    /**
     * Every loaded match, unfiltered; listData holds only what is shown.
     */
    List<GVPointRListItem> allList;
    List<GVPointRFilterHelpItem> filterHelpItems;
    String circleID;
    @MyBindView(R.id.btnConfirm)
    ShapeCornerBgView btnConfirm;
    @MyBindView(R.id.tvPlayWay)
    TextView tvPlayWay;
    /**
     * Stays true when opened through launch, which passes no extras; launchExpert passes false.
     */
    boolean isViewPoint = true;
    /**
     * Both stay null until the filter screen returns; filtering applies only when both are set.
     */
    Integer filterGameId;
    HashSet<String> filterSelGameLids;
    @MyBindView(R.id.tv_date1)
    TextView tvDate1;
    public GVPointRListFragment() {
    }

    public static void launch(Context mContext, int requestCode) {
        AppLauncherUtils.startFragmentForRestult(mContext, GVPointRListFragment.class, requestCode);
    }

    public static void launchExpert(Context mContext, String circleId) {
        // The extras are false and circleId, read back as id1 and id2 in initTitleBarListView.
        AppLauncherUtils.startFragmentForRestult(mContext, GVPointRListFragment.class, 1451, false, circleId);
    }

    @Override
    protected void initTitleBarListView() {
        isViewPoint = mContext.getIntent().getBooleanExtra("id1", isViewPoint);
        circleID = (String) getSerializableExtra("id2");
        LogUitls.print(TAG, "circleID " + circleID + " isViewPoint " + isViewPoint);

        // Paging and pull to refresh are off, so one request supplies the whole list.
        setScrollLoadEnabledFalse();
        setPullRefreshEnabledFalse();

        MyBufferKnifeUtils.inject(this);

        getTitleBar().setLeftText("取消");
        getTitleBar().setTitleText("赛事选择");
        getTitleBar().setRightText("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter button does nothing until the first load has built the helper items.
                if (filterHelpItems != null) {
                    GVPointRFilterFragment.launch(mContext, REQUEST_CODE_FILTER, filterHelpItems, filterGameId, filterSelGameLids);
                }
            }
        });

        listView.getRefreshableView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Keeps tvDate1 showing the date of the first visible row.
                setDate(firstVisibleItem);

            }
        });
        tvPlayWay.setVisibility(btnConfirm.isEnabled() ? View.VISIBLE : View.GONE);
    }

    public void setDate(int firstVisibleItem){
        // Skips positions beyond the shown data, such as those reported while the list is empty.
        if(listData != null && firstVisibleItem < listData.size()){
            tvDate1.setText(listData.get(firstVisibleItem).sdate);
        }
    }
    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).start("71015", this);
    }

    @Override
    protected void onItemClickSafely(GVPointRListItem t, int position) {
        // Single selection: tapping an unchecked item clears all others first, because after the
        // increment the count is at least 1; tapping the checked item drops the count, e.g. from 1
        // to 0, which disables confirm.
        int tmpCount = getCheckedCount();
        if (!t.isChecked()) {
            tmpCount++;
            if (tmpCount > 0) {
                chearAllCheck();
            }
        } else {
            tmpCount--;
        }

        t.toggle();
        adapter.notifyDataSetChanged();
        btnConfirm.setEnabled(tmpCount <= 0 ? false : true);
        tvPlayWay.setVisibility(btnConfirm.isEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * 清除所有选中的
     */
    private void chearAllCheck() {

        for (GVPointRListItem item : listData) {
            if (item.isChecked()) {
                item.setChecked(false);
            }
        }
    }

    /**
     * 获取选中的数
     */
    private int getCheckedCount() {

        int count = 0;
        for (GVPointRListItem item : listData) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<GVPointRListItem> listData) {

        return new GVPointRListAdapter(mContext, listData);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {


        // Each group's dates are copied onto its items so the adapter and the date header can read
        // them per row.
        List<GVPointRBean> keyList = netEntity.getArrayData(GVPointRBean.class);

        List<GVPointRListItem> showList = new ArrayList<>();
        for (GVPointRBean kv : keyList) {
            for (GVPointRListItem item : kv.list) {
                item.sdate = kv.sdate;
                item.date = kv.date;
            }
            showList.addAll(kv.list);
        }
        allList = showList;
        // Helper items come from allList, so the filter screen always offers every league, not
        // only the ones shown.
        buildFilterHelpItems();

        // Reapplies the last filter to freshly loaded data.
        showList = filterDatas();

        listView.setDataFromNetWork(showList);
        setDate(0);
    }

    /**
     * 进行过滤
     */
    private List<GVPointRListItem> filterDatas() {
        // Without a filter the same allList object is returned; with one, only matches of
        // filterGameId whose lid is in the set remain, e.g. game 3 with {a} hides all other games
        // and leagues, and an empty set gives an empty list.
        if (filterGameId == null || filterSelGameLids == null) {
            return allList;
        } else {

            List<GVPointRListItem> result = new ArrayList<>();
            for (GVPointRListItem item : allList) {

                if (item.gameid == filterGameId) {
                    if (filterSelGameLids.contains(item.lid)) {
                        result.add(item);
                    }
                }
            }

            return result;
        }

    }

    /**
     * 建立赛事选项数据
     */
    private void buildFilterHelpItems() {

        // The same list object is emptied and refilled on every load.
        if (filterHelpItems == null) {
            filterHelpItems = new ArrayList<>();
        } else {
            filterHelpItems.clear();
        }
        for (GVPointRListItem item : allList) {
            GVPointRFilterHelpItem mhItem = new GVPointRFilterHelpItem();
            mhItem.gameid = item.gameid;
            mhItem.lid = item.lid;
            mhItem.lname = item.lname;

            filterHelpItems.add(mhItem);
        }
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        if (isOk) {

            switch (requestCode) {
                case REQUEST_CODE_FILTER:

                    // 清除所有点击选中的内容
                    filterGameId = (Integer) data.getSerializableExtra("id1");
                    filterSelGameLids = (HashSet<String>) data.getSerializableExtra("id2");
                    // Shown items are unchecked and confirm disabled, so the user must choose
                    // again after filtering.
                    listData.clear();

                    List<GVPointRListItem> showList = filterDatas();
                    for (GVPointRListItem item : showList) {
                        item.setChecked(false);
                    }
                    btnConfirm.setEnabled(false);
                    tvPlayWay.setVisibility(btnConfirm.isEnabled() ? View.VISIBLE : View.GONE);
                    listView.setDataFromNetWork(showList);
                    setDate(0);
                    break;
                case REQUEST_CODE_NEXT:
                    // Passes the send screen's OK back up so the caller closes this screen as
                    // well.
                    mContext.setResult(Activity.RESULT_OK);
                    mContext.finish();
                    break;
            }

        }

    }

    @Override
    @MyOnClick({R.id.btnConfirm})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnConfirm:
                // Only the first checked match is sent; with single selection at most one is
                // checked.
                for (GVPointRListItem item : getListData()) {
                    if (item.isChecked()) {
                        GVPSendPreFragment.launchExpert(mContext, REQUEST_CODE_NEXT, item, isViewPoint, circleID);
                        break;
                    }
                }

                break;
        }
    }


    @Override
    public int setLayoutID() {

        return R.layout.fragment_game_send_viewpoint_list;
    }

}
