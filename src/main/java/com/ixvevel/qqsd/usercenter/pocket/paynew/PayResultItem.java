/*
 * Carries a payment outcome back from the pay page. Only payStatus 1 counts as success, so both -1
 * (cancel) and -2 (failure) read as not paid.
 */
package com.ixvevel.qqsd.usercenter.pocket.paynew;

import java.io.Serializable;

/**
 * 支付页返回的结果:payStatus 1 成功,-1 取消,-2 失败
 */
public class PayResultItem implements Serializable {
    public String priceId;
    public int payStatus;

    public PayResultItem(String priceId, int payStatus) {
        this.priceId = priceId;
        this.payStatus = payStatus;
    }

    public String getPriceId() {
        return priceId;
    }

    public boolean isPaySuccess() {
        return payStatus == 1;
    }
}
