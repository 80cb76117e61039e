/*
 * A pager of basketball odds tabs. setSubtags must run before findView: it builds a "|"-prefixed
 * title string and a list of url codes. findView splits the string into tab titles and creates one
 * OddsFragment for each known code. Selecting a page records currentIndex, logs a statistics event
 * and asks that page to load. A pending delayIndex chooses the starting page, and an outside tab
 * strip can be attached to the same pager.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.common.interfaceImpl.PagerChangerListenerImpl;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OddsMainFragment extends ScrollAbleFragment implements Indicator {
    protected PagerSlidingTabStrip pstTabStrip;
    protected ViewPager viewPager;
    // 切换滑动页面
    protected List<ScrollAbleFragment> listFragments;
    // 界面适配器

    protected MyFragmentPagerAdapter mFrameAdapter;

    int currentIndex = 0;
    /**
     * -1 means no starting page was requested; findView leaves the pager on page 0.
     */
    int delayIndex = -1;

    List<BasketBall.Subtags> subtags;


    List<String> urls = new ArrayList<>();
    String titlename = "";

    String fid;

    @Override
    public int setContentView() {
        return R.layout.fragment_odds_main;
    }

    @Override
    protected void findView() {
        pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
        pstTabStrip.setHasTopLine(true);
        viewPager = (ViewPager) findViewById(R.id.vp_team);
        listFragments = createFragments(ScoreItemManager.getInstance().getItem(mContext).getFid());
        // Example: subtags titled A and B give titlename "|A|B". getTitleString trims it to "A|B",
        // which splits into [A, B].
        List<String> titles = Arrays.asList(getTitleString().split("\\|"));
        mFrameAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragments, titles);
        viewPager.setAdapter(mFrameAdapter);
        // Keeps every odds page alive, so switching tabs never destroys a loaded list.
        viewPager.setOffscreenPageLimit(listFragments.size());
        // The page is selected before setViewPager, so the strip starts on it.
        if (delayIndex != -1) {
            viewPager.setCurrentItem(delayIndex);
            pstTabStrip.setCurrentPosition(delayIndex);
        }
        pstTabStrip.setViewPager(viewPager);
        pstTabStrip.setOnPageChangeListener(new PagerChangerListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                onPagerSelected(position);
                ScrollAbleFragment fragment = listFragments.get(position);
                // Each OddsFragment loads only once through its own ifGetData guard, so selecting
                // a page again does not refetch.
                if (!fragment.isFirst) {
                    fragment.startGetMyData();
                }
            }
        });

        setIndicator(indicator);
    }

    protected List<ScrollAbleFragment> createFragments(String mFid) {
        List<ScrollAbleFragment> list = new ArrayList<>();
        for (String url : urls) {
            // Codes other than rfsf, dxf and sf add no page.
            switch (url) {
                case "rfsf":
                    list.add(OddsFragment.newInstance(0, mFid));
                    break;
                case "dxf":
                    list.add(OddsFragment.newInstance(1, mFid));
                    break;
                case "sf":
                    list.add(OddsFragment.newInstance(2, mFid));
                    break;
            }
        }
        return list;
    }

    public void onPagerSelected(int position) {
        currentIndex = position;

        // Event labels are chosen by position, so they match the tab only when the tabs come in
        // the order rfsf, dxf, sf.
        switch (position) {
            case 0:

                DataStatisticsUtils.onEvent(mContext, "赔率", "篮球比赛详情-赔率-让分胜负");
                break;
            case 1:

                DataStatisticsUtils.onEvent(mContext, "赔率", "篮球比赛详情-赔率-大小分");
                break;
            case 2:

                DataStatisticsUtils.onEvent(mContext, "赔率", "篮球比赛详情-赔率-胜负");
                break;
        }
    }

    protected String getTitleString() {
        return titlename.substring(1, titlename.length());
    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    public View getScrollableView() {
        if (!isFirst) {
            // Delegates to the page currently shown, which may itself return null.
            return listFragments.get(currentIndex).getScrollableView();
        }
        return null;
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    public void setDelayIndex(int delayIndex) {
        this.delayIndex = delayIndex;
    }

    /**
     * Each call appends to the existing titles and urls rather than replacing them. It returns
     * this so it can be chained after construction.
     */
    public OddsMainFragment setSubtags(List<BasketBall.Subtags> subtags) {
        this.subtags = subtags;
        for (BasketBall.Subtags tags : subtags) {
            titlename = titlename + "|" + tags.title;
            urls.add(tags.url);
        }
        return this;
    }

    PagerSlidingTabStrip indicator;

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator = indicator;
        // Before init only the reference is kept; findView calls this again to attach the strip
        // once viewPager exists.
        if (isInit() && indicator != null) {
            indicator.setViewPager(viewPager);
        }
    }
}
