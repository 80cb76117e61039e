/*
 * One page of the basketball filter screen, listing leagues as LidCommonItem rows through a
 * HandicapAdapter. When the base class initialises the list, it asks DataDelayerHelper for the
 * items of this page's filterPager and of the parent's scoreItemPager. It then lets the parent
 * BasketFilterMainFragment decide which rows start selected, and only after that hands the list
 * over for display. setFilterPager and setFragment must both be called before initialisation,
 * because the data callback dereferences fragment.
 */
package com.ixvevel.qqsd.match.basketball.filter;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.match.basketball.db.DataDelayerHelper;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

public class BasketFilterFragment extends IBaseTipsGirdViewFragment<LidCommonItem> {
    int filterPager;
    BasketFilterMainFragment fragment;
    public BasketFilterFragment setFilterPager(int filterPager) {
        this.filterPager = filterPager;
        return this;
    }
    public BasketFilterFragment setFragment(BasketFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();
        getTipsView().getEmptyLayout().setEmptyMessage(getString(R.string.empty_msg_shaixuan));
        // The request is keyed by two numbers: this page's filterPager (0 or 1) and the score tab
        // index that the parent read from its intent.
        DataDelayerHelper.getInstence().getMatchPorpertyItems(filterPager, fragment.getScoreItemPager(), new DataDelayerHelper.CallBackImpl() {
            @Override
            public void onGetDataFidCommonItem(List<LidCommonItem> list) {
                try {
                    // Selection is marked before setListDataAndNotifyData, so the first draw
                    // already shows the restored choices.
                    fragment.initListItemsSelectedStatus(list, filterPager);
                    setListDataAndNotifyData(list);
                } catch (Exception e) {
                    DataStatisticsUtils.reportError(mContext, e);
                }
            }
        });
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LidCommonItem> listData) {
        return new HandicapAdapter(mContext, listData);
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * The parent calls this with true for bt_all and with false for bt_inverse. Every loaded row
     * takes the same value, and then the adapter is refreshed.
     */
    public void setSelected(boolean b) {
        for (LidCommonItem item : getListData()) {
            item.setSelected(b);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_item;
    }
}
