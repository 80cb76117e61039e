/*
 * Football filter type codes, their display labels, and the per-match test for each type. The
 * labels come from one string resource split on '|' and are read once when the class loads, so the
 * order of the segments must match the code values 0 to 3.
 */
package com.ixvevel.qqsd.match.fball;

import android.text.TextUtils;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.score.info.ScoreItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FBallFilterConsts {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {}

    public static final int FILTER_TYPE_ALL = 0;
    public static final int FILTER_TYPE_JINCAI = 1;
    public static final int FILTER_TYPE_DANCHANG = 2;
    public static final int FILTER_TYPE_ZHUCAI = 3;

    /**
     * For example, a resource with four segments gives indexes 0..3; filterPagerToString throws
     * for any code at or beyond the segment count.
     */
    public static final String[] filterPagerInfo = App.getContext().getResources().getString(R.string.str_fball_filter_tabs).split("\\|");

    public static String filterPagerToString(int filterPager) {
        return filterPagerInfo[filterPager];
    }

    public static boolean isMatchTypeFilterOK(ScoreItem item, int pagerIndex) {
        switch (pagerIndex) {
            case FBallFilterConsts.FILTER_TYPE_JINCAI:
                // Each lottery filter needs its own order number to be set, and this one also
                // needs isjczq == 1; any code other than 1..3 accepts every match.
                return item.isjczq == 1 && !TextUtils.isEmpty(item.ordernum);
            case FBallFilterConsts.FILTER_TYPE_DANCHANG:
                return !TextUtils.isEmpty(item.dcordernum);
            case FBallFilterConsts.FILTER_TYPE_ZHUCAI:
                return !TextUtils.isEmpty(item.sfcordernum);
            default:
                return true;
        }
    }
}
