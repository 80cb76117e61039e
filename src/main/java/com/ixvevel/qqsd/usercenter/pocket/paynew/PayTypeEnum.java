/*
 * Defines index constants for a chosen payment method and their Chinese labels. Each constant's
 * value is its position in the label array, so the two must stay in the same order.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

public class PayTypeEnum {


    public static final int PAY_WEIXIN = 0;

    public static final int PAY_ZHIFUBAO = 1;

    public static final int PAY_REDPAY = 2;

    public static final int PAY_QIUPIAO = 3;
    public static final int PAY_WEB_OTHER = 4;
    public static final int PAY_OTHER = 5;

    private static final String[] PAY_TYPE_CONSTS = {
            "微信支付",
            "支付宝支付",
            "红包支付",
            "球票支付",
            "undefine",
            "支付宝支付"
    };

    public static final String getPayTypeString(int type) {
        // Out-of-range indexes such as -1 or 6 give "undefine", the same text as index 4.
        if (type >= 0 && type < PAY_TYPE_CONSTS.length) {
            return PAY_TYPE_CONSTS[type];
        } else {
            return "undefine";
        }
    }



}
