/*
 * Hosts a single basketball-mode opinion page in a view pager and links it to a tab strip supplied
 * from outside through the Indicator interface. An indicator handed over before the pager is ready
 * is only stored, and initViewPagerView passes it through setIndicator again so it gets attached
 * once the pager exists. Send and login success events are forwarded to the hosted page if it has
 * been created.
 */
package com.ixvevel.qqsd.match.basketball.info.opinion;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointHolderFragment;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

public class OpinionMainFragment extends IBaseViewPagerFragment implements Indicator {

    PagerSlidingTabStrip indicator;
    ViewPointHolderFragment fragment;

    @Override
    protected void initViewPagerView() {
        setIndicator(indicator);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        fragment = new ViewPointHolderFragment().setIsBaskball(true);
        return new Fragment[]{ fragment };
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator = indicator;
        // Attaching only after init and with a non-null strip keeps the pager from being wired
        // before it exists; the pager then jumps to the strip's current tab so both show the same
        // page.
        if (isInited() && indicator != null) {
            indicator.setViewPager(viewPager);
            viewPager.setCurrentItem(indicator.getCurrentPosition());
        }
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    public void onPageChecked(boolean isChecked) {
    }

    @Override
    protected String setTitleString() {
        // Two labels joined by "|": "精选" (featured) and "全部" (all).
        return "精选|全部";
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion;
    }

    public void onSendSuccess() {
        if (fragment != null) {
            fragment.onSendSuccess();
        }
    }

    public void onLoginSuccess() {
        if (fragment != null) {
            fragment.onLoginSuccess();
        }
    }
}
