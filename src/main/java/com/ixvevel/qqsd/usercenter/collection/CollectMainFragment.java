/*
 * Hosts the collection screen as a two-page view pager, with posts first and news second, under a
 * title taken from resources.
 */
package com.ixvevel.qqsd.usercenter.collection;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name="个人→收藏")
public class CollectMainFragment extends IBaseViewPagerFragment {
	@Override
	protected void initViewPagerView() {
		getTitleBar().setTitleText(R.string.mine_backup_title);
	}

	@Override
	protected Fragment[] setFragmentLists() {
		// The order of this array sets the page order: index 0 is posts and index 1 is news.
		return new Fragment[]{
				new CollectChatFragment(), new CollectNewsFragment()
		};
	}
	@Override
	protected String setTitleString() {
		return getString(R.string.mine_backup_menu);
	}


}
