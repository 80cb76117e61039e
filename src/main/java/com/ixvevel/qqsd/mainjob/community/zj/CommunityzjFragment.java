/*
 * Hosts two NewzjHomeRFragment pages, typed "1" and "2" and titled 足球 and 篮球, in a view pager.
 * Setup hides the title bar's left and right parts and the red dot, and turns the title text
 * white. The initial page comes from initPager through setInitPagerIndex. Views marked with
 * @MyBindView are bound by MyBufferKnifeUtils.inject, which must run before viewDot is used.
 */
package com.ixvevel.qqsd.mainjob.community.zj;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;

public class CommunityzjFragment extends IBaseViewPagerFragment implements
        OnPageCheckedListener,IterInitPager{
    @Override
    protected String setTitleString() {
        return "足球|篮球";
    }

    @Override
    protected void initViewPagerView() {
        // Binds viewDot from R.id.iv_dot; without it the setVisibility call below would throw on a
        // null field.
        MyBufferKnifeUtils.inject(this);
        onPageChecked();
        getTitleBar().setRightVisibility(View.GONE);
        getTitleBar().setLeftVisibility(View.GONE);
        viewDot.setVisibility(View.GONE);
        getTitleBar().getTvTitle().setTextColor(Color.WHITE);
    }

    @Override
    protected void onPagerSelected(int position) {

        switch (position) {
            case 0:
                break;
            case 1:
                setClearChatFocus();
                break;
        }
    }

    @MyBindView(R.id.iv_dot)
    View viewDot;

    @Override
    public int[] setClickIDs() {
        // Registers the title bar's left and right views so their taps reach onClick.
        return new int[]{R.id.tvLeft, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvLeft:
            case R.id.tvRight:
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_community_holder;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // Each call builds new page instances; the type string passed to setType selects what each
        // page loads.
        return new Fragment[]{
                new NewzjHomeRFragment().setType("1"),
                new NewzjHomeRFragment().setType("2"),
        };
    }


    @Override
    public void initPager(int[] indexs) {
        // Needs at least one element in indexs; only the first one is used as the starting page.
        setInitPagerIndex(indexs[0]);
    }


    public void setClearChatFocus() {

    }

    @Override
    public void onPageChecked() {
        if (isInited()) {

        }
    }

    @Override
    public void onPageUnChecked() {

    }

    /**
     * Does nothing before the fragment is inited, and viewDot is checked for null because
     * injection may not have happened yet.
     */
    public void showChatRedPoint(boolean isShow) {
        if (!isInited()) {
            return;
        }
        if (viewDot != null) {
            viewDot.setVisibility(View.GONE);
        }
    }
}
