package com.ixvevel.qqsd.lib.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以 View 数组为页的 ViewPager 适配器
 */
public class MyPagerAdapter extends PagerAdapter {
    private final View[] views;

    public MyPagerAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position];
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
