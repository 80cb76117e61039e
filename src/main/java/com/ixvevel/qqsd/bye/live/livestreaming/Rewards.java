/*
 * Public String fields starting empty; mon is text and is not parsed here.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import java.io.Serializable;

/**
 * 直播打赏榜的一位用户：头像与打赏金额。
 */
public class Rewards implements Serializable {
    public String userid = "";
    public String headimg = "";
    public String mon = "";
}
