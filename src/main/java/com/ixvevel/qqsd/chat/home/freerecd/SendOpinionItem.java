package com.ixvevel.qqsd.chat.home.freerecd;

/**
 * 加锁观点帖的价格档（20099）：金额、价格 id，type 1 可选不中退款、2 必选不中退款。
 */
public class SendOpinionItem {
    public String money;
    public String priceid;
    public int type;
}
