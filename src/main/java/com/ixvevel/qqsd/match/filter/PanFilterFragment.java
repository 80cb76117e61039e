/*
 * Loads the handicap values for the current filter from request "41002" and lists them as
 * selectable items, sorted by value. The request carries the time window, competition, data type
 * and score page from the main filter fragment. It also carries any leagues the user left
 * unselected. The response is parsed into items whose selection comes from the saved handicap
 * list, or all selected when nothing is saved. onSaveData writes the selected handicap strings
 * back into that list. A reset flag on the main fragment clears the saved list, either on the next
 * load or on save.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.entity.LidPanItem;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 盘口筛选
 */
public class PanFilterFragment extends IBaseTipsGirdViewFragment<LidPanItem> implements NetCallback, ISaveDataHandle {

    MatchFilterMainFragment fragment;
    /**
     * League items from the league page; they must be set before the first load, since
     * startGetMyData reads their size.
     */
    List<LidCommonItem> listItems;
    /**
     * Odds type ID as a string; it is sent as "stid" and is also the key of the sub-object read
     * from the response.
     */
    String dataTypeStr = FilterAllConfig.getConfig().getOddTypeID() + "";
    /**
     * Saved handicap selection, taken from the main fragment's condition list and rewritten by
     * onSaveData.
     */
    ArrayList<String> mDXPDataList;

    public PanFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public PanFilterFragment setListItems(List<LidCommonItem> listItems) {
        this.listItems = listItems;
        // A changed league selection after the view exists triggers a new request right away;
        // before init, initTitleBarListView does the first load.
        if (isInited()) {
            startGetMyData();
        }
        return this;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.bt_all, R.id.bt_inverse};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_all:
                doSelection(true);
                break;
            // Inverse flips every item individually, so an empty list is a no-op without an
            // explicit check.
            case R.id.bt_inverse:
                for (LidPanItem pan : getListData()) {
                    pan.setSelected(!pan.isSelected());
                }
                getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Only ever called with true here, for the select-all button.
     */
    private void doSelection(boolean isSel) {
        if (getListData().isEmpty()) {
            return;
        }

        List<LidPanItem> pans = getListData();
        for (LidPanItem pan : pans) {
            pan.setSelected(isSel);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initTitleBarListView() {
        // Must be read before startGetMyData, which may clear it and later compares items against
        // it.
        mDXPDataList = fragment.getConditionList();
        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();
        getTipsView().setErrorDataInterface(this);
        startGetMyData();
        findViewByID(R.id.llv_menu).setVisibility(View.VISIBLE);
    }

    @Override
    public void startGetMyData() {
        // Old items are cleared first so stale handicaps never show beside the loading view.
        if (!getListData().isEmpty()) {
            getListData().clear();
            getAdapter().notifyDataSetChanged();
        }
        // The reset flag is consumed once: clearing the saved list makes onSuccess select every
        // returned handicap.
        if (fragment.isPanResetFlag()) {
            fragment.setPanResetFlag(false);
            mDXPDataList.clear();
        }
        getTipsView().showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("stime", fragment.getStartTime());
        params.put("etime", fragment.getEndTime());
        params.put("cid", FilterAllConfig.getConfig().getCompID() + "");
        params.put("stid", dataTypeStr);
        // The server expects the score page 1-based, so page 0 is sent as "1".
        params.put("t", (fragment.getScoreItemPager() + 1) + "");
        // Maps filter page 0-3 to ltype 0, 2, 4, 5; for example page 2 sends "4", and a page above
        // 3 would throw ArrayIndexOutOfBoundsException.
        int typesLid[] = {0, 2, 4, 5};
        params.put("ltype", typesLid[fragment.getFilterPager()] + "");
        int type = 0;
        if (listItems.size() != 0) {
            boolean isSelectAll = true;
            StringBuilder builder = new StringBuilder();
            // 只上传未选中的联赛id
            for (LidCommonItem item : listItems) {
                if (item.isSelected()) {
                    continue;
                }
                isSelectAll = false;
                // type is only a first-item marker: with leagues A selected and B, C unselected
                // the builder yields "B,C" with no leading comma.
                if (type != 0) {
                    builder.append(",");
                }
                type = 1;
                builder.append(item.getLid());
            }
            // When every league is selected, "lid" is left out entirely rather than sent empty.
            if (!isSelectAll) {
                params.put("lid", builder.substring(0));
            }
        }
        NetRequest.post("41002", params, this);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LidPanItem> listData) {
        return new HandicapAdapter(mContext, listData);
    }

    /**
     * Ascending by panValue: bb1 = -0.5 and bb2 = 0.25 gives -1, so -0.5 is listed first.
     */
    private Comparator<LidPanItem> comparator = new Comparator<LidPanItem>() {
        @Override
        public int compare(LidPanItem bb1, LidPanItem bb2) {
            if (bb2.panValue > bb1.panValue) {
                return -1;
            } else if (bb2.panValue < bb1.panValue) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        JsonUtil jsonUtil = new JsonUtil(entity.data);
        String list = jsonUtil.getString("list");
        JsonUtil listJsonUtil = new JsonUtil(list);
        // The response nests data.list.<dataTypeStr>; a literal "[]" there means no handicaps,
        // which leads to the empty view.
        String alist = listJsonUtil.getString(dataTypeStr);
        if (!"[]".equals(alist)) {
            JsonUtil objJsonUtil = new JsonUtil(alist);
            Iterator it = objJsonUtil.keys();
            List<LidPanItem> items = new ArrayList<LidPanItem>();
            String key = "";
            LidPanItem item;
            String value = "";
            // An empty saved list means no prior choice, so all items start selected.
            boolean isInitPanTag = mDXPDataList.size() == 0;
            while (it.hasNext()) {
                key = "" + it.next();
                value = objJsonUtil.getString(key);
                item = new LidPanItem();
                items.add(item);
                item.countNum = value;
                // Each key must hold "value|group" (for example "1.5|A"); a key with no "|" makes
                // arr[1] throw ArrayIndexOutOfBoundsException.
                String[] arr = key.split("\\|");
                item.panStr = arr[0];
                // panValue is used only for sorting; saved selection matches on the exact panStr
                // text.
                item.panValue = StringUtil.string2Float(item.panStr);
                item.groupName=arr[1];
                if (isInitPanTag) {
                    item.isSelected = true;
                } else {
                    item.isSelected = mDXPDataList.contains(item.panStr);
                }
            }
            Collections.sort(items, comparator);
            setListDataAndNotifyData(items);
        } else {
            //无盘口列表数据
            getTipsView().showEmpty();
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        getTipsView().showError();
    }

    @Override
    public void onSaveData() {
        if (isInited()) {
            // With the reset flag still set, nothing is kept, so the next load reselects
            // everything.
            if (fragment.isPanResetFlag()) {
                mDXPDataList.clear();
            } else {
                // Saving with nothing selected also leaves an empty list, which the next load
                // treats as all selected.
                mDXPDataList.clear();
                for (LidPanItem item : getListData()) {
                    if (item.isSelected()) {
                        mDXPDataList.add(item.getPanStr());
                    }
                }
            }
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_item;
    }
}
