/*
 * Holds the user's unread counts and reward info, and turns them into red-dot decisions for the
 * chat entry, the top-left badge and the score item. All data fields are public and start at zero
 * or null. isothershow reads two stored preference flags, each counting as true when unset.
 */
package com.ixvevel.qqsd.main;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.List;

public class UserRedPoint {
    public static class Newaward {
        public String title;
        public String content;
        public String type;
        public String ishow;
    }

    public static class Oldaward {
        public String title;
        public List<Coupon> coupon;
    }

    public static class Coupon {
        public String title;
        public String desc;
        public String num;
    }

    //回复提醒
    public int fanthreads = 0;
    //粉丝数量
    public int fan = 0;
    //@提醒
    public int atnum = 0;
    //新手彩金
    public Oldaward oldaward;
    //首存极速返点
    public Newaward newaward;
    //评论回复
    public int replynum = 0;
    //系统文档
    public int systemmsg = 0;
    //中奖提醒
    public int supports = 0;
    //公告提醒
    public int noticemsg = 0;
    //私信提醒
    public int ims = 0;
    //猜胜赔率提醒
    public int odds = 0;
    //积分提醒
    public int ballroll = 0;
    //是否显示签到提醒
    public int sign = 0;

    private final String KEY_VIPCOM = "vipcommunity";
    private final String KEY_VIPDATA = "vipdata";
    /**
     * Name of the preference file that holds the two flags read by isothershow.
     */
    private final String FILE_NAME = "file_name";

    public boolean isChatShowPoint() {
        return fanthreads > 0;
    }

    /**
     * 消息路由的点击
     */
    public void clearChatPoint() {
        fanthreads = 0;
    }

    /**
     * True when the top-left sum is positive. fanthreads, fan, ims, odds, ballroll and the reward
     * objects are not part of it.
     */
    public boolean isLeftTopShowPoint40() {
        if ((atnum + replynum + systemmsg + supports + noticemsg) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 左上角的显示
     */
    public int getLeftTopShowPoint() {
        return atnum + replynum + systemmsg + supports + noticemsg;
    }

    /**
     * Only the exact value 1 shows the sign-in dot.
     */
    public boolean isMineShowScorePoint() {
        return sign == 1;
    }

    /**
     * Static, so it is shared by all instances rather than held per user object.
     */
    public static boolean isNeedUpdate;

    /**
     * Returns false only when both flags have been stored as false; a missing key defaults to
     * true.
     */
    public boolean isothershow(){
        boolean isCom = MySharepreferences.getBoolean(App.getContext() ,FILE_NAME,KEY_VIPCOM,true);
        boolean isData = MySharepreferences.getBoolean(App.getContext(),FILE_NAME,KEY_VIPDATA,true);
        return isCom || isData;
    }
}
