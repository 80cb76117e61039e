/*
 * Match filter screen with two pages, "全部" (filterPager 0) and "竞彩" (filterPager 1). It reads the
 * score tab index from the "id1" intent extra and works on a clone of that tab's saved
 * BBallFilterItem. Edits therefore leave the stored config untouched until the right title button
 * saves. Each child BasketFilterFragment calls back into initListItemsSelectedStatus once its list
 * loads. Saving collects the selected lids of the visible page into the clone, records that page,
 * and passes the clone to BBallFilterConfig.saveFilterItem, which stores it in the slot set by
 * setMatchPager.
 */
package com.ixvevel.qqsd.match.basketball.filter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

@NameAnno(name = "比分→篮球筛选")
public class BasketFilterMainFragment extends IBaseViewPagerFragment {
    BBallFilterItem filterItemCopy;
    int scoreItemPager = 0;

    @Override
    protected void initViewPagerView() {
        getTitleBar().setRightText("确定",this).setTitleText("赛事筛选");
        // Without the extra, the tab index defaults to 0.
        scoreItemPager = mContext.getIntent().getIntExtra("id1", 0);
        filterItemCopy = BBallFilterConfig.getConfig().getFilterItem(scoreItemPager).clone();
        // This must happen before saving, because saveFilterItem writes into
        // filterItems[matchPager].
        BBallFilterConfig.getConfig().setMatchPager(scoreItemPager);
        // Opens on the page that was saved last, 0 for a fresh item.
        viewPager.setCurrentItem(filterItemCopy.getFilterPager());
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.bt_all, R.id.bt_inverse};
    }

    @Override
    protected String setTitleString() {
        return "全部|竞彩";
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_basket_filter;
    }

    /**
     * Filled in setFragmentLists and indexed by mType, which the click handler treats as the
     * current page: 0 or 1.
     */
    private BasketFilterFragment[] fragments;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                try {
                    // The set is cleared first, so only the visible page's selection is saved, and
                    // lids chosen on the other page are dropped.
                    filterItemCopy.listLids.clear();
                    for (LidCommonItem item : fragments[this.mType].getListData()) {
                        // Rows with a null or empty lid are skipped even when selected. If every
                        // selected row lacks a lid, the set stays empty and saveAndFinish refuses
                        // to save.
                        if (item.isSelected() && !TextUtils.isEmpty(item.getLid())) {
                            filterItemCopy.listLids.add(item.getLid());
                        }
                    }
                    filterItemCopy.setFilterPager(this.mType);
                    //保存
                    saveAndFinish();
                } catch (Exception e) {
                    DataStatisticsUtils.reportError(mContext, e);
                }
                break;
            case R.id.bt_all:
                fragments[this.mType].setSelected(true);
                break;
            case R.id.bt_inverse:
                fragments[this.mType].setSelected(false);
                break;
        }
    }

    @Override
    protected void onPagerSelected(int position) {
        String[] titles = new String[]{"全部", "竞彩"};
        // position picks the label. For example, position 1 sends "赛事-篮球筛选-筛选竞彩".
        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-篮球筛选-筛选"+titles[position]);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments = new BasketFilterFragment[]{
                new BasketFilterFragment().setFilterPager(0).setFragment(this),
                new BasketFilterFragment().setFilterPager(1).setFragment(this)
        };
    }

    public int getScoreItemPager() {
        return scoreItemPager;
    }



    public BBallFilterItem getmScreenItem() {
        return filterItemCopy;
    }


    /**
     * There are three cases. If there is no copy, or it was saved for the other page, every row is
     * selected. If it was saved for this page with an empty lid set, every row is also selected.
     * Otherwise only rows whose lid is in the saved set are set to true.
     */
    public void initListItemsSelectedStatus(List<LidCommonItem> listItems, int pager) {
        if (getmScreenItem() == null || getmScreenItem().getFilterPager() != pager) {
            // listItems 全是选项
            for (LidCommonItem commonItem : listItems) {
                commonItem.isSelected = true;
            }
            return;
        }
        //上一次， 没有筛选
        if (getmScreenItem().listLids.size() == 0) {
            for (LidCommonItem commonItem : listItems) {
                commonItem.isSelected = true;
            }
            return;
        }
        //上一次， 保存筛选情况
        for (LidCommonItem commonItem : listItems) {
            // Rows whose lid is not in the set are not set to false; they keep whatever isSelected
            // value they arrived with.
            if (getmScreenItem().listLids.contains(commonItem.lid)) {
                commonItem.isSelected = true;
            }
        }
    }

    private void saveAndFinish() {
        // An empty selection shows a toast and returns, so nothing is stored and the screen stays
        // open.
        if (filterItemCopy.listLids.size() == 0) {
            ToastUtils.makeTextAndShow(R.string.filter_choose_range);
            return;
        }

        LogUitls.print("save_1", filterItemCopy);
        BBallFilterConfig.getConfig().saveFilterItem(filterItemCopy);
        // The static flag is raised before the activity finishes.
        BasketballFragment.isChangeSreenData = true;
        ToastUtils.makeTextAndShow(String.format("赛事筛选已切换至【%s】", filterItemCopy.filterPagerToString()));
        mContext.finish();
    }


}
