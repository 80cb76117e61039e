/*
 * One collected post, adding collect id, thread id, title and time to the inherited BaseUInfoItem
 * fields.
 */
package com.ixvevel.qqsd.usercenter.collection;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;

/**
 * 我收藏的帖子 (20019),带发帖人信息
 */
public class UserCollectObjet extends BaseUInfoItem {
    public String collectid;
    public String threadid;
    public String title;
    public String createtime;
}
