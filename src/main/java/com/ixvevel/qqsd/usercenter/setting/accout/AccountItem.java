/*
 * Account info reply: the bound mobile number and the int field ischeck.
 */
package com.ixvevel.qqsd.usercenter.setting.accout;

/**
 * 账户信息 (20031)
 */
public class AccountItem {
    public String mobile;// 绑定的手机号,空为未绑定
    public int ischeck;
}
