/*
 * Lays out a collapsible header, a tab strip and a NoScrollViewPager inside a ScrollableLayout
 * under the title bar. initTitleBarView builds the pager from createFragments(), or from
 * createViews() when that returns null, splits setTitleString() into tab labels and binds the tab
 * strip. On each page change, the current page becomes the ScrollableLayout's scroll container if
 * it is a ScrollableHelper.ScrollableContainer, so the layout can hand scrolling over to it once
 * the header is collapsed. Header movement fades the title text and is forwarded to onTopChanged.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableLayout;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

/**
 * 标题栏 + 可折叠头部（setScrollableHeadID）+ 标签条 + ViewPager。
 * 向上滑先收起头部，再滚动当前页（当前页实现 ScrollableHelper.ScrollableContainer 时）。
 * 重写 setLayoutID 时，这部分加在布局末尾。
 */
public abstract class IBaseScrollableFragment extends IBaseTitleBarFragment implements ScrollableLayout.IOnTopChangedListener {
    /**
     * Null when the pages are plain views; getCurFragment then returns null for every page.
     */
    protected IBaseFragment[] fragments;
    protected ScrollableLayout slLayout;
    /**
     * 当前页下标
     */
    protected int pageType;
    protected FrameLayout topFrame;
    protected PagerSlidingTabStrip pstTabStrip;
    protected ViewPager viewPager;
    private String[] titles;

    @Override
    protected View setBodyView(Context mContext) {
        slLayout = new ScrollableLayout(mContext);
        topFrame = new FrameLayout(mContext);
        // With 0 the frame stays empty and, being WRAP_CONTENT, takes no height.
        if (setScrollableHeadID() != 0) {
            LayoutInflater.from(mContext).inflate(setScrollableHeadID(), topFrame, true);
        }
        slLayout.addView(topFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pstTabStrip = new PagerSlidingTabStrip(mContext);
        pstTabStrip.setId(R.id.pst_tabstrip);
        // The tab strip is 44dp tall: 44 × density, e.g. 132 px at density 3, truncated to int.
        slLayout.addView(pstTabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * mContext.getResources().getDisplayMetrics().density)));
        viewPager = new NoScrollViewPager(mContext);
        viewPager.setId(R.id.viewPager);
        slLayout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slLayout.setOnTopChangedListener(new ScrollableLayout.IOnTopChangedListener() {
            @Override
            public void onTopChanged(float scale, int top, int maxTopToKeep) {
                // scale goes straight to setAlpha, so the title text fades with the header
                // position that ScrollableLayout reports.
                if (isTitleAlpha() && getTitleBar() != null) {
                    getTitleBar().getTvTitle().setAlpha(scale);
                }
                IBaseScrollableFragment.this.onTopChanged(scale, top, maxTopToKeep);
            }
        });
        return slLayout;
    }

    @Override
    protected void initTitleBarView() {
        if (slLayout == null) {
            addBodyToLayout(setBodyView(mContext));
        }
        fragments = createFragments();
        // Views are created only when no fragments are given; the PagerAdapter below then serves
        // them.
        final View[] views = fragments == null ? createViews() : null;
        String titleString = setTitleString();
        // "Home|Hot|New" gives three labels; a null string gives none, and getPageTitle then
        // returns null for every page.
        titles = titleString == null ? new String[0] : titleString.split("\\|");
        viewPager.setAdapter(fragments != null ? new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < titles.length ? titles[position] : null;
            }
        } : new PagerAdapter() {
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
                container.addView(views[position]);
                return views[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position < titles.length ? titles[position] : null;
            }
        });
        // Keeps every page alive, e.g. 4 pages give a limit of 4; with no pages the limit is 1.
        viewPager.setOffscreenPageLimit(Math.max(1, viewPager.getAdapter().getCount()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageType = position;
                // The container is swapped before onPagerSelected, so subclass code already sees
                // the new page wired up for scrolling.
                updateScrollableContainer();
                onPagerSelected(position);
            }
        });
        pstTabStrip.setViewPager(viewPager);
        initScrollAbleView();
        // Called once here because onPageSelected does not fire for the page shown when the
        // adapter is set.
        updateScrollableContainer();
    }

    private void updateScrollableContainer() {
        Fragment fragment = getCurFragment();
        // A page that is not a ScrollableContainer, or any page when views are used, clears the
        // container by passing null.
        slLayout.getHelper().setCurrentScrollableContainer(
                fragment instanceof ScrollableHelper.ScrollableContainer ? (ScrollableHelper.ScrollableContainer) fragment : null);
    }

    /**
     * 页面 Fragment；返回 null 时用 createViews() 的 View 作为页面
     */
    protected IBaseFragment[] createFragments() {
        return null;
    }

    protected View[] createViews() {
        return null;
    }

    /**
     * 头部收起时标题是否随之淡入
     */
    protected boolean isTitleAlpha() {
        return true;
    }

    /**
     * @return 标签文字，"|" 分隔
     */
    protected abstract String setTitleString();

    /**
     * 可折叠头部的布局
     */
    protected int setScrollableHeadID() {
        return 0;
    }

    protected abstract void initScrollAbleView();

    protected void onPagerSelected(int position) {
    }

    /**
     * 头部滚动时回调
     */
    @Override
    public void onTopChanged(float scale, int top, int maxTopToKeep) {
    }

    public IBaseFragment getCurFragment() {
        // Reads the pager's current item directly, so it is correct even before pageType is first
        // updated.
        return fragments == null ? null : fragments[viewPager.getCurrentItem()];
    }

    /**
     * 当前页下标
     */
    public int getPageType() {
        return pageType;
    }

    public FrameLayout getTopFrame() {
        return topFrame;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPstTabStip() {
        return pstTabStrip;
    }

    public ScrollableLayout getScrollableLayout() {
        return slLayout;
    }
}
