/*
 * Hosts the match "model" tabs as a ViewPager of child fragments, one per recognised subtag.
 * setSubtags must run before findView, because it builds both the urls list and the joined title
 * string that findView turns into pages and tab titles. Only the "panhelper" and "master" urls
 * create pages. currentIndex follows the selected tab so getScrollableView can forward to the
 * visible child. onLogin refreshes only the already-initialised handicap helper page.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.PagerChangerListenerImpl;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.fball.detail.incident_1.MatchInfo;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModeMainFragment extends ScrollAbleFragment implements Indicator {

    @Override
    protected void findView() {
        pstTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pts_tabstrip);
        pstTabStrip.setHasTopLine(true);

        //viewpager
        viewPager = (ViewPager) findViewById(R.id.vp_team);
        listFragments = createFragments();

        // titlename is built with a leading separator, so titles A and B give "|A|B".
        // getTitleString strips it to "A|B", and splitting gives ["A", "B"].
        String[] titles = getTitleString().split("\\|");
        mFrameAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragments, Arrays.asList(titles));
        viewPager.setAdapter(mFrameAdapter);
        // Keeping as many off-screen pages as there are fragments keeps every page alive once
        // created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(listFragments.size());

        // delayIndex holds a page chosen before the view existed; it is applied here, before the
        // tab strip is bound to the pager.
        if (delayIndex != -1) {
            viewPager.setCurrentItem(delayIndex);
            pstTabStrip.setCurrentPosition(delayIndex);
        }
        pstTabStrip.setViewPager(viewPager);
        pstTabStrip.setOnPageChangeListener(new PagerChangerListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                onPagerSelected(position);
            }
        });

        // Binds an indicator set before initialisation, now that viewPager exists.
        setIndicator(indicator);
    }

    int currentIndex = 0;

    /**
     * urls.get(index) relies on pages and urls sharing the same order, which holds while every url
     * yields a page.
     */
    public void onPagerSelected(int index) {
        currentIndex = index;
        String title = urls.get(index);
        switch (title) {
            case "panhelper":
                DataStatisticsUtils.onEvent(mContext, "模型", "比赛详情-亚盘助手");  //数据统计
                break;

            case "master":
                DataStatisticsUtils.onEvent(mContext, "模型", "比赛详情-Master");  //数据统计
                break;

            default:
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_odds_main;
    }


    /**
     * ------------------------------------给ViewPager的相关的视图和方法-------------------
     */
    protected PagerSlidingTabStrip pstTabStrip;
    protected ViewPager viewPager;
    protected List<ScrollAbleFragment> listFragments;

    PagerSlidingTabStrip indicator;
    protected MyFragmentPagerAdapter mFrameAdapter;

    List<MatchInfo.Subtags> subtags;
    List<String> urls = new ArrayList<>();
    String titlename = "";

    /**
     * Appends to the existing title and url lists, so a second call adds tabs instead of replacing
     * them. Returns this for chaining.
     */
    public ModeMainFragment setSubtags(List<MatchInfo.Subtags> subtags) {
        this.subtags = subtags;
        for (MatchInfo.Subtags item : subtags) {
            titlename += "|" + item.title;
            urls.add(item.url);
        }
        return this;
    }

    protected List<ScrollAbleFragment> createFragments() {
        List<ScrollAbleFragment> listFragments = new ArrayList<>();
        for (String urlName : urls) {
            switch (urlName) {
                case "panhelper":  //亚盘助手界面
                    listFragments.add(new AsianDetailFragment());
                    break;

                case "master":  //master
                    listFragments.add(new MasterFragment());
                    break;
                default:
            }
        }
        return listFragments;
    }

    protected String getTitleString() {
        // Needs at least one subtag; with an empty titlename, substring(1, 0) throws
        // StringIndexOutOfBoundsException.
        return titlename.substring(1, titlename.length());
    }

    @Override
    public View getScrollableView() {
        if (!isFirst) {
            return listFragments.get(currentIndex).getScrollableView();
        } else {
            return null;
        }
    }

    public void onLogin() {

        LogUitls.print("回调", "main" + isFirst);

        if (!isFirst) {
            // Only the Asian helper page (its data depends on the login) is refreshed, and only
            // once it has been initialised.
            for (ScrollAbleFragment fragment : listFragments) {
                if (fragment instanceof AsianDetailFragment && !fragment.isFirst) {
                    fragment.startGetMyData();
                    LogUitls.print("回调", "碎片" + isFirst);
                }
            }
        }
    }


    @Override
    public void onClick_Child(View v) {

    }

    /**
     * -1 means no page was preset, and the pager opens on its first page.
     */
    int delayIndex = -1;

    public void setDelayIndex(int index) {
        delayIndex = index;
    }

    /**
     * Before initialisation the indicator is only stored; findView later passes it back through
     * here to bind it.
     */
    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator = indicator;
        if (isInit() && indicator != null) {
            indicator.setViewPager(viewPager);
        }
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }
}
