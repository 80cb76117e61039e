/*
 * Gives IBaseViewPagerFragment its title bar text, three tab titles and three LimitItemFragment
 * pages that differ only by the index passed to setPagerIndex.
 */
package com.ixvevel.qqsd.bye.limit;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

/**
 * 极限提点：胜平负、亚盘、大小球三页 {@link LimitItemFragment}。
 */
@NameAnno(name = "发现→极限提点")
public class LimitMainFragment extends IBaseViewPagerFragment {

    @Override
    protected String setTitleString() {
        // Tab order must match the array below: 胜平负 is page 0, 亚盘 page 1, 大小球 page 2.
        return "胜平负|亚盘|大小球";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{
                new LimitItemFragment().setPagerIndex(0),
                new LimitItemFragment().setPagerIndex(1),
                new LimitItemFragment().setPagerIndex(2)};
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("极限提点");
    }
}
