/*
 * Thin subclass that only passes the view list on to MyPagerListAdapter; all paging behaviour
 * comes from there.
 */
package com.ixvevel.qqsd.chat.home;

import android.view.View;

import com.ixvevel.qqsd.lib.base.adapter.MyPagerListAdapter;

import java.util.List;

/**
 * 以现成 View 列表为页的 ViewPager 适配器。
 */
public class MyPagerAdapter extends MyPagerListAdapter {

    public MyPagerAdapter(List<View> views) {
        super(views);
    }
}
