/*
 * Holds the payment page URL and order number returned by order request 88007.
 */
package com.ixvevel.qqsd.usercenter.pocket.pay;

/**
 * 其他支付方式下单结果 (88007):在网页中打开的支付地址
 */
public class OtherResultItem {
    public String url;
    public String intradeno;// 订单号,网页关闭后用来查询结果
}
