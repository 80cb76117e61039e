/*
 * One ticket package: id, description and price text, kept in private fields with plain getters
 * and setters.
 */
package com.ixvevel.qqsd.usercenter.pocket.qiupiao;

/**
 * 可购买的球票套餐 (pay/buylist/)
 */
public class BuyQiupiaoItem {
    private String id;
    private String describe;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * The price stays as the server's string and is never parsed here.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
