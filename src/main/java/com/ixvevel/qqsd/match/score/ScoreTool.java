/*
 * Holds the page-type codes for the score list (now, finished, not started, followed, bookable)
 * with a predicate for each, plus helpers that mark which list rows show a date header and decide
 * whether the football status animation may play.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.MatchConstants;
import com.ixvevel.qqsd.match.bball.BBallItem;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;

import java.util.List;

public class ScoreTool {
    public static final int PAGE_TYPE_NOW = 0;//即时
    public static final int PAGE_TYPE_END = 1;//完赛
    public static final int PAGE_TYPE_FUTURE = 2;//未开始
    public static final int PAGE_TYPE_ATTENTION = 3;//我的关注
    public static final int PAGE_TYPE_ORDER_YUE = 4;//可预约


    /**
     * A row gets a date header when its titleDate differs from the previous row's; the first row
     * is compared with null, so it gets one. For example, dates A, A, B give true, false, true,
     * and on the now page the first flag is then cleared.
     */
    public static void calcBBallListDateFlag(List<BBallItem> listDatas, int pager) {
        String date = null;
        for (BBallItem data : listDatas) {
            data.isHasDate = !data.titleDate.equals(date);
            date = data.titleDate;
        }
        if (isPagerNow(pager) && !listDatas.isEmpty()) {//即时页的第一个数据 不显示日期
            listDatas.get(0).setHasDate(false);
        }
    }

    /**
     * Same rule as the basketball version, applied to football score items.
     */
    public static void calcListDateFlag(List<ScoreNewItem> listDatas, int pager) {
        String date = null;
        for (ScoreNewItem data : listDatas) {
            data.isHasDate = !data.titleDate.equals(date);
            date = data.titleDate;
        }
        if (isPagerNow(pager) && !listDatas.isEmpty()) {//即时页的第一个数据 不显示日期
            listDatas.get(0).setHasDate(false);
        }

    }

    /**
     * 是否可以播放足球的状态切换动画,尽早判断,节约资源
     */
    public static boolean isPlayFBallAnim(Context mContext, int pager) {
        // Each check returns false early, from the cheapest global state down to the activity
        // state. mContext must be a MainNewActivity, or the cast fails.
        if (!AppSaveData.getAppConst().isMainActivityRunning()) {    //在MainActivity所在界面
            return false;
        }
        if (!AppSaveData.getAppConst().isPageType(MatchConstants.PAGE_TYPE_FBALL)) {   //在足球赛事导航界面
            return false;
        }
        if (!((MainNewActivity) mContext).isMatchItem()) {            //底栏选中比赛
            return false;
        }
        if (FilterAllConfig.getConfig().getMatchPager() != pager) {  //播放动画之前必须与当前界面是同一个
            return false;
        }
        // When every earlier check passes, only the now and followed pages animate.
        return ScoreTool.isPagerNow(pager) || ScoreTool.isPagerAttention(pager);       //即时,或者我的关注
    }


    public static boolean isPagerAttention(int pager) {
        return pager == PAGE_TYPE_ATTENTION;
    }

    public static boolean isPagerEnd(int pager) {
        return pager == PAGE_TYPE_END;
    }

    public static boolean isPagerFuture(int pager) {
        return pager == PAGE_TYPE_FUTURE;
    }

    public static boolean isPagerNow(int pager) {
        return pager == PAGE_TYPE_NOW;
    }


    public static boolean isPagerOrderYue(int pager) {
        return pager == PAGE_TYPE_ORDER_YUE;
    }


}
