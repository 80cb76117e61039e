/*
 * Builds a tabbed pager under the title bar from setFragmentLists(), or from setViewLists() when
 * that returns null. The tab strip gets its labels from setTitleString() or setArrayTitles().
 * initTitleBarView picks the first page, either a stored initPagerIndex or, for a top-level page,
 * the launch intent's KEY_PAGER_INDEX. It then registers the page listener, binds the tab strip
 * and runs initViewPagerView, followed by onPagerSelected for that first page. mType tracks the
 * current page from then on.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * 标题栏 + 标签条 + ViewPager 的多页页面。
 * 页面来自 setFragmentLists()（或以 View 为页的 setViewLists()），标签文字来自 setTitleString()（用 "|" 分隔，为 null 时用 setArrayTitles 给的）。
 * 重写 setLayoutID 时，标签条取 R.id.pst_tabstrip、ViewPager 取 R.id.viewPager，没有则加在布局末尾。
 * 直接由 AppLauncherUtils.startFragmentWithPager 打开时定位到传入的页。
 */
public abstract class IBaseViewPagerFragment<F extends Fragment> extends IBaseTitleBarFragment {
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStip;
    /**
     * 页面（setFragmentLists 的结果）
     */
    protected F[] fragments;
    /**
     * 以 View 为页时的页面（setViewLists 的结果）
     */
    protected View[] views;
    /**
     * 当前页下标
     */
    protected int mType;
    private String[] titles;
    /**
     * -1 means not set; setInitPagerIndex can store a value here before initialisation, and a
     * top-level page may fill it from the intent.
     */
    private int initPagerIndex = -1;

    @Override
    protected View setBodyView(Context mContext) {
        LinearLayout body = new LinearLayout(mContext);
        body.setOrientation(LinearLayout.VERTICAL);
        pstTabStip = new PagerSlidingTabStrip(mContext);
        pstTabStip.setId(R.id.pst_tabstrip);
        body.addView(pstTabStip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * mContext.getResources().getDisplayMetrics().density)));
        viewPager = new ViewPager(mContext);
        viewPager.setId(R.id.viewPager);
        body.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return body;
    }

    @Override
    protected void initTitleBarView() {
        if (viewPager == null) {
            viewPager = rootView.findViewById(R.id.viewPager);
            pstTabStip = rootView.findViewById(R.id.pst_tabstrip);
            // A custom layout may have the pager but no tab strip; pstTabStip then stays null and
            // is skipped below.
            if (viewPager == null) {
                addBodyToLayout(setBodyView(mContext));
            }
        }
        // Titles first: a pager built from a reply (DLKPlayerFragment) keeps the page keys it reads there
        String titleString = setTitleString();
        fragments = setFragmentLists();
        if (fragments == null) {
            views = setViewLists();
        }
        // A non-null setTitleString() wins over titles given earlier by setArrayTitles; the labels
        // become empty only when neither exists.
        if (titleString != null) {
            titles = titleString.split("\\|");
        } else if (titles == null) {
            titles = new String[0];
        }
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
        // Keeps all pages alive, e.g. 3 pages give a limit of 3; with no pages the limit is 1.
        viewPager.setOffscreenPageLimit(Math.max(1, viewPager.getAdapter().getCount()));
        // A page nested in another Fragment skips the intent, so the host's KEY_PAGER_INDEX does
        // not move the inner pager.
        if (initPagerIndex < 0 && getParentFragment() == null) {
            initPagerIndex = mContext.getIntent().getIntExtra(AppLauncherUtils.KEY_PAGER_INDEX, -1);
        }
        // Index 0 is already current, so only indexes from 1 to count - 1 are applied, without
        // animation; e.g. 5 with 3 pages is ignored.
        if (initPagerIndex > 0 && initPagerIndex < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(initPagerIndex, false);
        }
        // Added after the initial page is set, so onPagerSelected first runs below, after initViewPagerView
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mType = position;
                onPagerSelected(position);
            }
        });
        if (pstTabStip != null) {
            pstTabStip.setViewPager(viewPager);
        }
        // Read after any initial jump, so mType and the first onPagerSelected call match the page
        // actually shown.
        mType = viewPager.getCurrentItem();
        initViewPagerView();
        onPagerSelected(mType);
    }

    /**
     * 初始化页面（页面与标签已就绪）
     */
    protected abstract void initViewPagerView();

    /**
     * @return 标签文字，"|" 分隔
     */
    protected abstract String setTitleString();

    /**
     * 页面 Fragment；返回 null 时用 setViewLists() 的 View 作为页面
     */
    protected F[] setFragmentLists() {
        return null;
    }

    protected View[] setViewLists() {
        return null;
    }

    /**
     * 切换到第 position 页（含初始化后的首页）
     */
    protected void onPagerSelected(int position) {
    }

    /**
     * 切页时是否带滑动动画
     */
    protected boolean isViewPagerTransAnimation() {
        return true;
    }

    /**
     * 初始化前设置则打开时显示该页，初始化后直接切换
     */
    public void setInitPagerIndex(int index) {
        initPagerIndex = index;
        // Before initialisation only the stored value counts; afterwards the pager switches at
        // once, animated as isViewPagerTransAnimation() says.
        if (isInited() && viewPager != null) {
            viewPager.setCurrentItem(index, isViewPagerTransAnimation());
        }
    }

    public F getCurrentFragment() {
        // Null when the pages are views rather than fragments.
        return fragments == null ? null : fragments[viewPager.getCurrentItem()];
    }

    public F[] getFragments() {
        return fragments;
    }

    /**
     * 当前页下标
     */
    public int getType() {
        return mType;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPstTabStip() {
        return pstTabStip;
    }

    public String[] getArrayTitles() {
        return titles;
    }

    /**
     * 用数据设置标签文字（setTitleString 返回 null 时使用）
     */
    public void setArrayTitles(List<String> titles) {
        // Stored even before initialisation; initTitleBarView keeps these labels when
        // setTitleString() returns null.
        this.titles = titles.toArray(new String[0]);
        // After initialisation the adapter is notified and the strip is rebound so the new labels
        // appear.
        if (pstTabStip != null && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            pstTabStip.setViewPager(viewPager);
        }
    }
}
