/*
 * Decides whether a basketball match passes the type filter: under the lottery filter a match
 * needs isjc == 1 and a non-empty jcordernum, and any other pager value lets every match through.
 */
package com.ixvevel.qqsd.match.bball.config;

import android.text.TextUtils;

import com.ixvevel.qqsd.match.basketball.BasketBall;

public class BBallFilterConsts {
    public static final int FILTER_TYPE_ALL = 0;
    public static final int FILTER_TYPE_JINCAI = 1;

    public static boolean isMatchTypeFilterOK(BasketBall item, int pagerIndex) {
        if(pagerIndex != FILTER_TYPE_JINCAI) return true;
        else {
            return item.isjc == 1 && !TextUtils.isEmpty(item.jcordernum);
        }
    }
}
