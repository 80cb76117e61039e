/*
 * Works with a subclass that supplies onCreateView; setViewPager attaches it, after which nextPage
 * can step the pager. A new view is created for each instantiated position and removed on destroy,
 * with no reuse.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 循环轮播的 ViewPager 适配器：多于一项时页数放大，从中间开始，可向两侧无限翻页；
 * 每页的视图由子类 {@link #onCreateView} 按数据项生成。
 */
public abstract class CycleAdapter<T> extends PagerAdapter {

    /**
     * With 3 items the pager has 3 * 1000 = 3000 pages.
     */
    private static final int CYCLE_TIMES = 1000;

    protected Context mContext;
    protected List<T> mDatas;
    protected ViewPager mViewPager;

    public CycleAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public abstract View onCreateView(T item);

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** 绑定到 ViewPager，并停在中间页（即第一项） */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        viewPager.setAdapter(this);
        if (getRealCount() > 1) {
            // count * 1000 / 2 equals count * 500, always a multiple of count, so position % count
            // is 0 and the first item shows; for 3 items that is page 1500.
            viewPager.setCurrentItem(getRealCount() * CYCLE_TIMES / 2, false);
        }
    }

    /** 翻到下一页（只有一项时不动） */
    public void nextPage() {
        if (mViewPager != null && getRealCount() > 1) {
            // Animated step forward; with 1000 copies per item it cannot realistically reach the
            // last page.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
    }

    public T getItem(int position) {
        // Maps a virtual page to its data item, e.g. page 1501 with 3 items gives item 1501 % 3 =
        // 2; for an empty list getCount is 0, so the pager asks for no page.
        return mDatas.get(position % getRealCount());
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        // One item or none is not multiplied, so a single page cannot be scrolled.
        return count > 1 ? count * CYCLE_TIMES : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = onCreateView(getItem(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
