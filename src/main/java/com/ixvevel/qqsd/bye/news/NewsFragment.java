/*
 * A view-pager fragment with three tabs: DujiaFragment, YaowenFragment and QianzhanFragment. It
 * sets its title text with itself as the click handler and forwards clicks to the current tab.
 */
package com.ixvevel.qqsd.bye.news;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name = "发现→足球新声")
public class NewsFragment extends IBaseViewPagerFragment {
    /**
     * Same array returned by setFragmentLists; index equals tab position, which mType indexes.
     */
    IBaseFragment[] iBaseFragments;

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText(getString(R.string.news_title), this);
    }

    @Override
    protected String setTitleString() {
        return getString(R.string.news_title_menu);
    }

    @Override
    public void onClick(View v) {
        // Forwards only to an initialised tab, since tabs such as DujiaFragment initialise lazily.
        if (iBaseFragments[mType].isInited())
            iBaseFragments[mType].onClick(v);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // Filled before it is returned, so onClick can index it by mType.
        iBaseFragments = new IBaseFragment[3];

        iBaseFragments[0] = new DujiaFragment();
        iBaseFragments[1] = new YaowenFragment();
        iBaseFragments[2] = new QianzhanFragment();

        return iBaseFragments;
    }
}
