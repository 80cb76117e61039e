/*
 * Holds three OddsFragment pages in a view pager, built with types 0, 1 and 2: European odds,
 * Asian handicap and over/under.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;

/**
 * 赔率的主Fragment
 */
public class OddsMainFragment extends IBaseViewPagerFragment {
    @Override
    protected void initViewPagerView() {
    }

    boolean isFirst = true;

    @Override
    protected Fragment[] setFragmentLists() {
        OddsFragment oddsFragment = OddsFragment.newInstance(0);
        OddsFragment asianFragment = OddsFragment.newInstance(1);
        OddsFragment bigSmallFragment = OddsFragment.newInstance(2);

        return new Fragment[]{oddsFragment, asianFragment, bigSmallFragment};
    }

    @Override
    protected String setTitleString() {
        // The titles are separated by '|' and follow the page order from setFragmentLists.
        return "欧赔|亚盘|大小球";
    }


    @Override
    public int setLayoutID() {
        return R.layout.framgent_foddmain;
    }

    public void setNotRequestData() {

    }
}
