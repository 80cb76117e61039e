/*
 * Holds a streamer's total income and one LiveList per stream, with every amount kept as the
 * server's string.
 */
package com.ixvevel.qqsd.usercenter.mylive;

import java.util.List;

/**
 * 直播收入:总收入与每场直播的收入
 */
public class LiveIncomeItem {
    public String income;
    public List<LiveList> list;

    public static class LiveList {
        public String title;
        public String starttime;
        public String ticket;// 门票收入
        public String rewardmoney;// 礼物收入
        public String count;// 合计
    }
}
