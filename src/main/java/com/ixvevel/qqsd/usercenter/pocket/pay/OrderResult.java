/*
 * One detail reply that is read in two ways: the withdrawal fields are filled for t=2 and the
 * order fields for t=3. The fields of the other group are left unset by the reply. Each getter
 * only returns its public field, and state stays a string that callers compare themselves.
 */
package com.ixvevel.qqsd.usercenter.pocket.pay;

/**
 * 明细详情 (20057):红包提现 (t=2) 或球票订单 (t=3)
 */
public class OrderResult {
    // 提现
    public String cash;
    public String fee;
    public String truename;
    public String cardnum;
    public String createtime;
    public String statusnote;
    // 订单
    public String money;
    public String buytypename;
    public String paytime;
    public String intradeno;
    public String statenote;
    public String state;// 0,1,2 成功,其他失败

    public String getCash() {
        return cash;
    }

    public String getFee() {
        return fee;
    }

    public String getTruename() {
        return truename;
    }

    public String getCardnum() {
        return cardnum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStatusnote() {
        return statusnote;
    }

    public String getMoney() {
        return money;
    }

    public String getBuytypename() {
        return buytypename;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getIntradeno() {
        return intradeno;
    }

    public String getStatenote() {
        return statenote;
    }

    public String getState() {
        return state;
    }
}
