/*
 * Holds the detail in public fields; isBuy and setBuy wrap the int isbuy as a boolean, and
 * joinusers starts as an empty list, so it can be iterated without a null check unless replaced.
 */
package com.ixvevel.qqsd.bye.live.detail;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情（60500）：主持人、时间、简介、票价与已购状态；livestatus 0 未开始、1 直播中、2 已结束。
 * joinusers 为已参与用户头像。
 */
public class LiveDetailItem {
    public String userid = "";
    public String nickname = "";
    public String headimg = "";
    public String title = "";
    public String summary = "";
    public String tip = "";
    public String showtime = "";
    public String showentime = "";
    public String buynum = "0";
    public String price = "";
    public String priceid = "";
    public String pricedesc = "";
    public int livestatus;
    /** 1 已购票 */
    public int isbuy;
    public List<BaseUInfoItem> joinusers = new ArrayList<>();

    /**
     * Only the value 1 counts as bought; 0, 2 or any other value reads false.
     */
    public boolean isBuy() {
        return isbuy == 1;
    }

    public void setBuy(boolean buy) {
        // Writes back 1 or 0, keeping the int in the form isBuy expects.
        isbuy = buy ? 1 : 0;
    }
}
