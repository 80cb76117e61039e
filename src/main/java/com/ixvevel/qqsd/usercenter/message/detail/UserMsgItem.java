/*
 * One @-mention or reply notification, with the floor being replied to held in the nested Posts
 * object and the status check delegated to Tools.isDataTrue.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 消息: @我的 / 回复我的 (20023)
 */
public class UserMsgItem {
    public String id;
    public String threadid;
    public String postid;
    public String headimg;
    public String username;
    public String createtime;
    public String partcontent;
    public String status;// 1 正常,其他为已删除
    /**
     * Filled from the nested posts object of the same reply entry.
     */
    public Posts posts;

    public boolean isStatusOK() {
        return Tools.isDataTrue(status);
    }

    /**
     * 被回复的楼层;字段全空时按无楼层处理 (Tools.isObjectEmptyFinal)
     */
    public static class Posts {
        public String postid;
        public String fatherid;
        public String content;
    }
}
