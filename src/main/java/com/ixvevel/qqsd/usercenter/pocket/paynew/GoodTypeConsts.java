/*
 * Maps the integer good-type codes used when starting a payment to readable Chinese labels. Codes
 * 1 to 13 and 20 are declared as constants. getGoodTypeString finds a label by looking up code
 * minus one in a parallel array, so each array position must stay aligned with its code value.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GoodTypeConsts {

    /**
     * SOURCE retention and no members mean this marker only tags int parameters for readers and
     * tools; nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GoodType{}
    /**
     * 购买球币
     */
    public static final int GOOD_TYPE_COIN= 1;
    /**
     * 亚盘服务
     */
    public static final int GOOD_YANPAN_SERVE = 2 ;
    /**
     * h5
     */
    public static final int GOOD_TYPE_H5 = 3 ;
    /**
     * vip
     */
    public static final int GOOD_TYPE_VIP = 4;
    /**
     * 充值
     */
    public static final int GOOD_TYPE_RECHARGE =  5 ;
    /**
     * 付费贴
     */
    public static final int GOOD_TYPE_THREAD = 6 ;
    /**
     * 打赏
     */
    public static final int GOOD_TYPE_REWARD = 7;
    /**
     * 直播入场
     */
    public static final int GOOD_TYPE_LIVE_ENTRY = 8;
    /**
     * 直播观众送主持人礼物
     */
    public static final int GOOD_TYPE_LIVE_GIVE_GIFT = 9;
    /**
     * 直播主持人送球票
     */
    public static final int GOOD_TYPE_LIVE_HOST_SEND_QIUPIAO = 10;

    /**
     * A String key rather than an int good-type code, so it has no label in GOOD_TYPE_STRING.
     */
    public static final String GOOD_THREADID_ID = "threadid";


    /**
     * 视频直播观众送主持人礼物
     */
    public static final int GOOD_TYPE_VIDEO_GIVE_GIFT = 11;

    /**
     * 视频直播主持人发红包
     */
    public static final int GOOD_TYPE_VIDEO_REDPACKET = 12;


    /**
     * 查看观点帖
     */
    public static final int GOOD_TYPE_SEE_VIEWPOINT = 13;

    /**
     * 改昵称
     */
    public static final int GOOD_TYPE_CHANGENAME = 20;

    /**
     * Index i holds the label for code i+1. The six "undifine" entries fill codes 14 to 19 so that
     * "改昵称" lands at index 19 for code 20. A new code above 20 needs fillers up to its position.
     */
    private static final String[] GOOD_TYPE_STRING = {
            "买球币",
            "亚盘服务",
            "h5",
            "vip",
            "充值",
            "付费贴",
            "打赏",
            "直播入场",
            "直播观众送主持人礼物",
            "直播主持人送球票",
            "视频直播观众送主持人礼物",
            "视频直播主持人发红包",
            "查看观点帖",
            "undifine",
            "undifine",
            "undifine",
            "undifine",
            "undifine",
            "undifine",
            "改昵称"

    };

    public static final String getGoodTypeString(@GoodType int type) {
        // Example: code 20 gives index 19, which is "改昵称". Code 0 gives -1 and code 21 gives 20;
        // both fall outside 0..19 and return "undifine".
        int targetIndex = type - 1;
        if (targetIndex >= 0 && targetIndex < GOOD_TYPE_STRING.length) {
            return GOOD_TYPE_STRING[targetIndex];
        } else {
            return "undifine";
        }
    }

}
