/*
 * Lets a View array feed MyPagerListAdapter through a fixed-size list view over the array. A null
 * array gives a null list and so zero pages.
 */
package com.ixvevel.qqsd.lib.base.adapter;

import android.view.View;

import java.util.Arrays;

/**
 * 以 View 数组为页的 ViewPager 适配器
 */
public class MyPagerAdapter extends MyPagerListAdapter {

    public MyPagerAdapter(View[] views) {
        super(views == null ? null : Arrays.asList(views));
    }
}
