package com.ixvevel.qqsd.usercenter.pocket.getcash;

import java.io.Serializable;

/**
 * 提现信息:第一步 (20080) 返回金额与手续费,提现结果 (20081) 返回完成后的记录
 */
public class TixianObject implements Serializable {
    public String cash;// 提现金额
    public String fee;// 手续费
    public String incash;// 实际到账
    public String truename;
    public String cardnum;// 提现账号
    public String mobile;// 接收验证码的手机号
    public String addtime;
}
