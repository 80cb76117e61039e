/*
 * Builds a tabbed pager from match subtags. setSubtags collects each subtag's url and title,
 * setFragmentLists turns the urls into pages, and setTitleString joins the titles for the tab
 * strip, so setSubtags has to run before the pager is built. The tab strip is attached through
 * setIndicator, which binds it to the pager only once the fragment is initialised.
 * initViewPagerView repeats that call, so an indicator given earlier is bound at that point.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.score.info.Indicator;
import com.ixvevel.qqsd.match.fball.detail.incident_1.MatchInfo;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager holding one tab per subtag. The subtag url picks the page type, and the "normal" page
 * receives send and login callbacks.
 */
public class OpinionHolderFragment extends IBaseViewPagerFragment implements
        Indicator {
    List<MatchInfo.Subtags> subtags;
    List<String> urls = new ArrayList<>();
    String titlename = "";
    PagerSlidingTabStrip indicator;
    ViewPointHolderFragment fragment;
    TextView viewSend;

    /**
     * Calling this twice appends to the title string and url list instead of replacing them.
     */
    public OpinionHolderFragment setSubtags(List<MatchInfo.Subtags> subtags) {
        this.subtags = subtags;
        for (MatchInfo.Subtags element : subtags) {
            // Every title gets a leading "|", so for subtags "A" and "B" titlename becomes "|A|B".
            titlename += "|" + element.title;
            urls.add(element.url);
        }
        return this;
    }

    @Override
    protected void initViewPagerView() {
        setIndicator(indicator);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        Fragment[] fragments = new Fragment[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            switch (urls.get(i)) {
                case "normal":
                    // Kept in a field so send and login callbacks reach it; with several "normal"
                    // urls the field holds the last one created.
                    fragment = new ViewPointHolderFragment();
                    fragments[i] = fragment;
                    break;
                case "expert":
                    fragments[i] = new ExpertItemFragment();
                    break;
                // Any other url leaves its slot in the array null.
                default:
                    break;
            }
        }
        return fragments;
    }

    /**
     * Forwarded only when a "normal" tab was created.
     */
    public void onSendSuccess() {
        if (fragment != null)
            fragment.onSendSuccess();
    }
    public void onLoginSuccess() {
        if (fragment != null)
            fragment.onLoginSuccess();
    }

    @Override
    protected void onPagerSelected(int mType) {

    }

    @Override
    protected String setTitleString() {
        // Drops the leading "|", so "|A|B" gives "A|B"; titlename must hold at least one subtag by
        // the time this is called.
        return titlename.substring(1, titlename.length());
    }

    @Override
    public void setIndicator(PagerSlidingTabStrip indicator) {
        this.indicator = indicator;
        if (isInited()) {
            if (indicator != null)
                indicator.setViewPager(viewPager);
        }
    }

    public void onPageChecked(boolean isChecked) {

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion;
    }


    @Override
    protected boolean isLacyInit() {
        return true;
    }
}
