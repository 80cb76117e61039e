/*
 * Hosts the analysis sub-tabs in a ViewPager with one page per kept subtag. setSubtags must run
 * before the view is built: it filters the subtags down to fundamentals, lineup and skill, then
 * records their titles and urls. findView turns the urls into fragments and the joined titles into
 * tab labels, so page index, url and title share one order. Page changes record the index and send
 * a statistics event. The scrollable view and the tab strip are taken from the current child and
 * bound to the pager.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.utils.quickjob.CollectionUtils;
import com.ixvevel.qqsd.lib.utils.quickjob.HdPredicate;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.score.info.analyse_1.skill.SkillFragment;
import com.ixvevel.qqsd.match.score.info.lineup_1.LineupFragment;
import com.ixvevel.qqsd.match.fball.detail.incident_1.MatchInfo;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分析Tab
 */
public class AnalyseMainFragment extends ScrollAbleFragment implements Indicator {
    private static final String TAG = "AnalyseMainFragment";
    /**
     * Set by createFragments when a fundamentals page exists, otherwise null; returned by
     * getFgAnalyse.
     */
    protected AnalyseFramment fgAnalyse;
    PagerSlidingTabStrip indicator;

    public AnalyseMainFragment() {
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_odds_main;
    }

    protected PagerSlidingTabStrip pstTabStrip;
    protected ViewPager viewPager;
    protected MyFragmentPagerAdapter mFrameAdapter;
    /**
     * In the same order as urls and the titles, so page index i matches urls.get(i).
     */
    protected List<Fragment> listFragments;
    String[] stringTitle;
    List<MatchInfo.Subtags> subtags;
    /**
     * The page last selected, which getScrollableView uses to pick the child.
     */
    private int currentIndex = 0;

    List<String> urls = new ArrayList<>();
    String titlename = "";

    /**
     * Subtags whose url is not fundamentals, lineup or skill (such as "pan") are removed from
     * the passed list before titles and urls are collected. Each call appends to titlename and urls.
     */
    public AnalyseMainFragment setSubtags(List<MatchInfo.Subtags> subtags) {
        // Changes the caller's list in place; afterwards only the three handled urls remain, so
        // each url yields exactly one fragment in createFragments.
        CollectionUtils.removeIf(subtags, new HdPredicate<MatchInfo.Subtags>() {
            @Override
            public boolean test(MatchInfo.Subtags subtags) {
                return !("fundamentals".equals(subtags.url) || "lineup".equals(subtags.url)
                        || "skill".equals(subtags.url));
            }
        });
        this.subtags = subtags;
        for (MatchInfo.Subtags subtag : subtags) {
            // Titles are joined with a leading separator, for example "|A|B", which getTitleString
            // trims.
            titlename = titlename + "|" + subtag.title;
            urls.add(subtag.url);
        }
        return this;
    }

    /**
     * Builds one page per url in the order of urls, so it relies on setSubtags having run first.
     */
    protected List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        for (String url : urls) {
            switch (url) {
                case "fundamentals":
                    fgAnalyse = new AnalyseFramment();
                    list.add(fgAnalyse);
                    break;
                case "lineup":
                    list.add(new LineupFragment());
                    break;
                case "skill":
                    list.add(new SkillFragment());
                    break;
            }
        }
        return list;
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    protected void findView() {
        viewPager = (ViewPager) findViewById(R.id.vp_team);
        listFragments = createFragments();
        // Titles and fragments line up because both come from the same filtered subtags.
        stringTitle = getTitleString().split("\\|");
        mFrameAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
                listFragments, Arrays.asList(stringTitle));
        viewPager.setAdapter(mFrameAdapter);
        // Keeping urls.size() pages on each side retains every page, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(urls.size());

        // delayIndex only takes effect here, so it must be set before the view is created.
        if (delayIndex != -1) {
            viewPager.setCurrentItem(delayIndex);
        }
        // Binds a strip that was passed in before the view existed.
        setIndicator(indicator);
    }

    public AnalyseFramment getFgAnalyse() {
        return fgAnalyse;
    }

    protected void onPagerSelected(int pager) {
        currentIndex = pager;
        // The page index maps to urls because fragments were built in url order; a url with no
        // matching case sends no event.
        switch (urls.get(pager)) {
            case "pan":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-盘面");
                break;
            case "fundamentals":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-基本面");
                break;
            case "lineup":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-阵容面");
                break;
            case "skill":
                DataStatisticsUtils.onEvent(mContext, "分析", "比赛详情-分析-技术面");
                break;
        }
    }


    /**
     * For example, titlename "|A|B" returns "A|B", which findView splits into two titles.
     */
    protected String getTitleString() {
        // With no subtags, titlename is empty and an empty string is returned.
        return titlename.isEmpty() ? "" : titlename.substring(1, titlename.length());
    }

    @Override
    public View getScrollableView() {
        if (!isFirst) {
            // Each child must implement ScrollableContainer, or this cast throws
            // ClassCastException.
            return ((ScrollableHelper.ScrollableContainer) listFragments.get(currentIndex)).getScrollableView();
        }
        return null;
    }

    // 页面创建后要选中的页序号，-1 表示不指定
    int delayIndex = -1;

    public void setDelayIndex(int delayIndex) {
        this.delayIndex = delayIndex;
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator = indicator;
        // Before init the strip is only stored; findView binds it later.
        if (isInit() && indicator != null) {
            indicator.setViewPager(viewPager);
            indicator.setCurrentPosition(viewPager.getCurrentItem());
        }
    }
}
