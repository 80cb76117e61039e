/*
 * Hosts two ZJMainItemFragment pages in a view pager. They are built as type 1 and then type 2, so
 * pager index 0 shows type 1 and index 1 shows type 2. Selecting index 1 calls setClearChatFocus.
 * An outside caller picks the starting page through initPager.
 */
package com.ixvevel.qqsd.mainjob.community.zj_2;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;

public class CommunityZJMainFragment extends IBaseViewPagerFragment implements OnPageCheckedListener, IterInitPager {

    @Override
    public Boolean isHideTitleBar() {
        return true;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected String setTitleString() {
        return "足球|篮球";
    }

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        onPageChecked();
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The array order fixes the page order, so initPager index 0 opens the type-1 page.
        return new Fragment[]{
                new ZJMainItemFragment().setType(1),
                new ZJMainItemFragment().setType(2),
        };
    }

    @Override
    protected void onPagerSelected(int position) {

        if (1 == position) {
            setClearChatFocus();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_expert_main;
    }


    @Override
    public void initPager(int[] values) {
        // Only values[0] is read, and it is taken as the page index to open first; an empty array
        // throws ArrayIndexOutOfBoundsException.
        setInitPagerIndex(values[0]);
    }

    public void showChatRedPoint(boolean show) {
        if (!isInited()) {
            return;
        }
    }

    @Override
    public void onPageUnChecked() {

    }

    @Override
    public void onPageChecked() {
        if (!isInited()) {
            return;
        }
    }

    public void setClearChatFocus() {
    }
}
