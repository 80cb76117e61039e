package com.ixvevel.qqsd.usercenter.coupon;

import com.ixvevel.qqsd.main.BaseAppGoItem;

/**
 * 我的优惠券 (user/couponlist/);点击时按 BaseAppGoItem 的 url 跳转
 */
public class MyCouponItem extends BaseAppGoItem {
    public String couponid;// "20" 为改名卡
    public String name;// 如 "10元"
    public String typename;
    public String condition;// 使用条件,含"新用户"的显示标签
    public String validendtime;
}
