/*
 * Shows one page of league/match-property items as a selectable grid. The items come from
 * ScoreDBNewHelper for this page and the main filter fragment's score page. The main fragment then
 * sets their initial selection and receives the adapter's callbacks. The two bulk-selection
 * methods act only once the lazily created view exists.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.match.score.db.ScoreDBNewHelper;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

/**
 * 按赛事属性分页的筛选列表
 */
public class OtherFilterFragment extends IBaseTipsGirdViewFragment<LidCommonItem> {
    /**
     * Owning filter fragment; it must be set before the view is built, because
     * initTitleBarListView and setBaseAdapter both dereference it.
     */
    MatchFilterMainFragment fragment;
    /**
     * {@link ScoreDBNewHelper#getMatchPorpertyItems(int, int)}
     */
    int filterPager;

    /**
     * The page index is passed straight to getMatchPorpertyItems, so it picks which property group
     * this instance lists.
     */
    public OtherFilterFragment setFilterPager(int filterPager) {
        this.filterPager = filterPager;
        return this;
    }

    public OtherFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();
        getTipsView().getEmptyLayout().setEmptyMessage(getString(R.string.empty_msg_shaixuan));

        List<LidCommonItem> items = ScoreDBNewHelper.getInstance().getMatchPorpertyItems(filterPager, fragment.getScoreItemPager());
        // Selection is restored before the data reaches the adapter, so the first draw already
        // shows the saved state.
        fragment.initListItemsSelectedStatus(items, filterPager);
        setListDataAndNotifyData(items);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LidCommonItem> listData) {
        HandicapAdapter adapter = new HandicapAdapter(mContext, listData);
        // Item clicks are reported to the main fragment, which keeps the selection state across
        // pages.
        adapter.setComCallBacks(fragment);
        return adapter;
    }


    public void setSelected(boolean isSelected) {
        // isLacyInit returns true, so the list may not be built yet; without this guard
        // getListData and getAdapter would act on an uninitialised view.
        if(!isInited()){
            return;
        }
        List<LidCommonItem> items = getListData();
        for (LidCommonItem item : items) {
            item.setSelected(isSelected);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setFiveBigMatchSelected(List<String> lids) {
        if(!isInited()){
            return;
        }
        List<LidCommonItem> items = getListData();
        for (LidCommonItem item : items) {
            // Each item decides for itself whether it belongs to the given lid list.
            item.setFiveBigMatchSelected(lids);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_item;
    }
}
