/*
 * Hosts three ShiledingItemFragment tabs under the blacklist title. The index order 2, 1, 3 in
 * setFragmentLists must stay aligned with the pipe-separated titles from setTitleString.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;

/**
 * 黑名单管理主页，包含ViewPager
 *
 */
public class ShiledingMainFragment extends IBaseViewPagerFragment {

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("黑名单管理");
    }

    @Override
    protected String setTitleString() {
        return "禁言|不看他|不让他看";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{
                new ShiledingItemFragment().setIndex(2),
                new ShiledingItemFragment().setIndex(1),
                new ShiledingItemFragment().setIndex(3),

        };
    }
}
