/*
 * A pager screen for "我的Live". It always has a tab of type 0 and adds a type 1 tab only for
 * presenters. The title bar's right button opens LiveIncomeFragment. Non-presenters have that
 * button and the tab strip hidden.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

@NameAnno(name = "我的→我的直播")
public class MyLiveFragment extends IBaseViewPagerFragment {

    @Override
    public void onClick(View v) {
        // This handler is registered on the right title text in setFragmentLists.
        if (v.getId() == R.id.tvRight) {
            startFragment(LiveIncomeFragment.class);
        }
    }


    @Override
    protected void initViewPagerView() {


    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The title bar is set up here, since initViewPagerView is empty.
        getTitleBar().setTitleText("我的Live").setRightText("我的收入", this);
        MyLiveItemFragment part = new MyLiveItemFragment().setDataType(0);

        if (AppSaveData.getUserInfoItem().isPresenter()) {
            //如果是主播
            MyLiveItemFragment create = new MyLiveItemFragment().setDataType(1);
            return new Fragment[]{part, create};
        }

        // Non-presenters get one tab, so the income button and the tab strip are both hidden.
        getTitleBar().getTvRight().setVisibility(View.GONE);
        getPstTabStip().setVisibility(View.GONE);
        return new Fragment[]{part};
    }

    @Override
    protected String setTitleString() {
        // Both labels are returned even when only one tab exists; the strip is hidden in that
        // case.
        return "我参与的|我发布的";
    }
}
