/*
 * Wallet data shared by several replies, so each reply fills only some fields and the others stay
 * null. The class and its nested Coupon are Serializable, so the whole object can be put into an
 * Intent or written to a stream. isBindMobile is the only value derived here; every other accessor
 * returns its field as it is.
 */
package com.ixvevel.qqsd.usercenter.pocket;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包信息 (20044 红包, user/money/ 球币/球票, 支付页的余额与可用优惠券)
 */
public class PocketInfo implements Serializable {
    public String money;// 红包余额(元)
    public String ticketng;// 球票余额(张)
    public String coins;// 球币
    public String redpacketvalid;// 红包有效期,空为不显示
    public String freeze;// 冻结金额
    public String ablemoney;// 余额
    public String limitmoney;// 最低提现金额
    public String canuseredpacket;// 可提金额
    public String limitredpacket;// 冻结金额
    public String truename;
    public String cardnum;// 提现账号
    public String mobile;// 绑定的手机号,空为未绑定
    public List<Coupon> coupon;// 可用优惠券

    public String getAblemoney() {
        return ablemoney;
    }

    public String getLimitmoney() {
        return limitmoney;
    }

    public String getCanuseredpacket() {
        return canuseredpacket;
    }

    public String getLimitredpacket() {
        return limitredpacket;
    }

    public String getTruename() {
        return truename;
    }

    public String getCardnum() {
        return cardnum;
    }

    /**
     * Null and the empty string both count as not bound. Any other value, such as a masked number,
     * counts as bound.
     */
    public boolean isBindMobile() {
        return !TextUtils.isEmpty(mobile);
    }

    /**
     * 一张可用优惠券
     */
    public static class Coupon implements Serializable {
        public String id;
        public String name;
        public String note;
        public float amount;// 抵用金额
        public String validendtime;
    }
}
