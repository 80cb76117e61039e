/*
 * One income entry: item name, amount and time, all kept as strings in private fields with getters
 * and setters.
 */
package com.ixvevel.qqsd.usercenter.pocket.shouru;

/**
 * 专家收入明细中的一条
 */
public class ShouRuObject {
    private String name;
    private String money;
    private String createtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The amount stays as the server's text; nothing here parses or formats it.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
