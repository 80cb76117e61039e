/*
 * Hosts the match's record and lineup pages in a view pager: FBallDataFragment first,
 * FBallLineupFragment second. The title string holds two '|'-separated labels in that same order.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.fball.detail.data.FBallDataFragment;
import com.ixvevel.qqsd.match.fball.detail.lineup.FBallLineupFragment;

public class FundamentalsFragment extends IBaseViewPagerFragment{

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{
                new FBallDataFragment(),
                new FBallLineupFragment()
        };
    }

    /**
     * Nothing is set up here beyond what the base pager does.
     */
    @Override
    protected void initViewPagerView() {
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_fdt;
    }

    @Override
    protected String setTitleString() {
        return "战绩|阵容";
    }
}
