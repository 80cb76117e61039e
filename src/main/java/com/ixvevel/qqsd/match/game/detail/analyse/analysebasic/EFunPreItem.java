/*
 * One row of left/right comparison data. setData fills all three fields and returns this for
 * chaining, and the two getters pass each side through StringUtil.checkNullIfOrNot before it is
 * shown.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import com.ixvevel.qqsd.util.ohter.StringUtil;

/**
 * 一行左右对比数据：左值、标题、右值
 */
public class EFunPreItem {
    public String leftdata;
    public String lable;
    public String rightdata;

    public EFunPreItem setData(String leftdata, String lable, String rightdata) {
        this.leftdata = leftdata;
        this.lable = lable;
        this.rightdata = rightdata;
        return this;
    }

    public String getLeftdata() {
        return StringUtil.checkNullIfOrNot(leftdata);
    }

    public String getRightdata() {
        return StringUtil.checkNullIfOrNot(rightdata);
    }
}
