/*
 * Hosts the user's posts in a view pager holding a single FatieFragment page, with the tab strip
 * hidden and the title bar set to mine_post_title.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name = "用户帖子")
public class UserPostFragment extends IBaseViewPagerFragment {
    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText(getString(R.string.mine_post_title));
        getPstTabStip().setVisibility(View.GONE);
    }

    @Override
    protected String setTitleString() {
        return getString(R.string.mine_post_menu);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // With only one page, the hidden tab strip would have nothing to switch between.
        return new Fragment[]{new FatieFragment()};
    }
}
