/*
 * Adapts a fixed list of fragments for a ViewPager; the constructor only passes the fragment
 * manager and list on, so all paging behaviour comes from MyFragmentPagerAdapter.
 */
package com.ixvevel.qqsd.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvevel.qqsd.lib.base.adapter.MyFragmentPagerAdapter;

import java.util.List;

/**
 * 固定页面列表的 ViewPager 适配器
 */
public class MainViewPagerAdapter extends MyFragmentPagerAdapter {

    public MainViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
