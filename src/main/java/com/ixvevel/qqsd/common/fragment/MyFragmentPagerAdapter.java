/*
 * Adds tab titles to the library fragment pager adapter, looked up by page position in a parallel
 * list.
 */
package com.ixvevel.qqsd.common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 带标题的 Fragment 页适配器（标题供 PagerSlidingTabStrip 显示）
 */
public class MyFragmentPagerAdapter extends com.ixvevel.qqsd.lib.base.adapter.MyFragmentPagerAdapter {
    private final List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles, or fewer titles than pages, give null instead of an exception: three pages
        // and two titles leave page 2 without a title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
