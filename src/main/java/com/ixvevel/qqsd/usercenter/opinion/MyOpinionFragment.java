/*
 * Hosts two pager tabs of the user's own viewpoints, built as MyOpinionItemFragment instances of
 * types 1 and 2 and kept in iBaseFragments. The title bar's right button opens a screen chosen by
 * mType. A successful activity result reloads the current tab's list through doGetData.
 */
package com.ixvevel.qqsd.usercenter.opinion;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdListFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListFragment;

public class MyOpinionFragment extends IBaseViewPagerFragment {


    MyOpinionItemFragment[] iBaseFragments;
    @Override
    protected String setTitleString() {
        return "足球|篮球";
    }

    @Override
    protected void initViewPagerView() {

        getTitleBar().setTitleText("我的观点")
                .setRightTextAndImageResource("发观点", R.drawable.ic_chat_send_viewpoint, 0)
                .setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvRight) {
            // When mType is 2 this opens GVPointRListFragment; any other value opens
            // RecdListFragment's viewpoint screen, flagged true only when mType is 1.
            if (mType == 2) {
                GVPointRListFragment.launch(mContext, 1451);
            } else {
                RecdListFragment.launchViewPoint(mContext, mType == 1);
            }
        }
    }

    @Override
    protected Fragment[] setFragmentLists() {
        iBaseFragments = new MyOpinionItemFragment[]{new MyOpinionItemFragment().setViewPointType2(1), new MyOpinionItemFragment().setViewPointType2(2)};
        return iBaseFragments;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        if (isResultOK) {
            // This needs setFragmentLists to have filled the array first, because mType indexes it
            // directly.
            iBaseFragments[mType].doGetData();
        }
    }

    @Override
    public int[] setClickIDs() {
        // Registers tvRight so its taps reach onClick.
        return new int[]{R.id.tvRight};
    }
}
