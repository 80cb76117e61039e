/*
 * One vote notification entry, parsed field by field from the reply.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

/**
 * 消息: 投票 (20023)
 */
public class VoteItem {
    public String id;
    public String threadid;
    public String userid;
    public String partcontent;// "昵称 内容",以第一个空格分隔
    public String title;
    public String createtime;
}
