/*
 * The scroll, selection and scroll-state callbacks are empty, so a subclass overriding only
 * onPageSelected works wherever a full ViewPager.OnPageChangeListener is required.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener 空实现，按需重写
 */
public class PagerChangerListenerImpl implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
