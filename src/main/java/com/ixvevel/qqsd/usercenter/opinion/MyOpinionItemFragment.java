/*
 * Configures the inherited PMrecFragment list to show the current user's own viewpoints for one
 * tab type, and exposes a reload.
 */
package com.ixvevel.qqsd.usercenter.opinion;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.usermain.per.PMrecFragment;

public class MyOpinionItemFragment extends PMrecFragment {

    @Override
    protected void initTitleBarListView() {
        super.initTitleBarListView();
    }

    /**
     * Reads the stored user's id at call time and returns this, so it can be chained inside an
     * array initializer.
     */
    public MyOpinionItemFragment setViewPointType2(int mType) {
        setUserId(AppSaveData.getUserInfoItem().userid);
        setismy(true);
        setRec(false);
        setTabType(mType);
        return this;
    }

    public void doGetData() {
        listView.doGetData();
    }
}
