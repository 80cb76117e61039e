/*
 * Supplies IBaseViewPagerFragment with the title bar text, three tab titles and three
 * ColdHotItemFragment pages that differ only by the index passed to setIndex.
 */
package com.ixvevel.qqsd.bye.coldhot;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

/**
 * 冷热指数：三页 {@link ColdHotItemFragment}，第 0 页看冷热比，第 1、2 页看盈亏。
 */
@NameAnno(name = "发现→冷热指数")
public class ColdHotMainFragment extends IBaseViewPagerFragment {

    @Override
    protected String setTitleString() {
        // Titles split on "|" pair by position with the array below, so 冷热比 goes with index 0 and
        // 大额盈亏 with index 2.
        return "冷热比|必发盈亏|大额盈亏";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{
                new ColdHotItemFragment().setIndex(0),
                new ColdHotItemFragment().setIndex(1),
                new ColdHotItemFragment().setIndex(2)};
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("冷热指数");
    }
}
