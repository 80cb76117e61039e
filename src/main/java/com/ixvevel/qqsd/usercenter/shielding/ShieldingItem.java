/*
 * One blocked user: the inherited BaseUInfoItem fields plus forbiduserid from the 20066 list.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

/**
 * 屏蔽/禁言列表中的一个用户 (20066, user/block/)
 */
public class ShieldingItem extends BaseUInfoItem {
    public String forbiduserid;// 20066 列表中的被屏蔽用户id
}
