/*
 * One of the user's posts; vote and comment counts are kept as strings and type as an int.
 */
package com.ixvevel.qqsd.usercenter.post;

/**
 * 我的发帖 (legal/mythreads/)
 */
public class UserSendpostObjet {
    public String userid;
    public String threadid;
    public String title;
    public String createtime;
    public int type;// 2 投票帖
    public String votecount;
    public String commentcount;
}
