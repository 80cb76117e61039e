/*
 * Shows the signed-in user's own recommendations as two PMrecFragment pages, under the titles from
 * setTitleString. Both pages take the userid from AppSaveData. The title bar's right text is a
 * shortcut to the expert income screen.
 */
package com.ixvevel.qqsd.usercenter.havearticle;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.pocket.shouru.ExpertIncomeFragment;
import com.ixvevel.qqsd.usercenter.usermain.per.PMrecFragment;

@NameAnno(name = "我的→我的推荐")
public class HaveRecdFragment extends IBaseViewPagerFragment {
    String income;

    @Override
    protected void initViewPagerView() {
        // Passing this as the listener is what routes taps on the right text to onClick.
        getTitleBar().setTitleText("我的推荐").setRightText("¥ 我的收入", this);

    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The two pages differ only in tab type 1 and 2, and their order matches the two titles
        // from setTitleString.
        PMrecFragment fragment_red = new PMrecFragment().setUserId(AppSaveData.getUserInfoItem().userid).setRec(true).setismy(true).setTabType(1);
        PMrecFragment fragment_black = new PMrecFragment().setUserId(AppSaveData.getUserInfoItem().userid).setRec(true).setismy(true).setTabType(2);
        // The array is stored in the inherited fragments field as well as being returned.
        fragments =new PMrecFragment[]{fragment_red,fragment_black};
        return fragments;
    }


    @Override
    public void onClick(View v) {
        // The view is not checked, so any click routed here opens the income screen.
        startFragment(ExpertIncomeFragment.class);
    }
    @Override
    protected String setTitleString() {
        return "足球|篮球";
    }


}
