/*
 * One fan entry: the inherited BaseUInfoItem fields plus the mutual-follow flag.
 */
package com.ixvevel.qqsd.usercenter.fans;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

/**
 * 我的粉丝中的一个用户 (legal/myfans/)
 */
public class UserFandataObjet extends BaseUInfoItem {
    public String eachother;// "0" 非互相关注
}
