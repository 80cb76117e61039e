/*
 * One vote thread the user joined: thread id, title and creation time.
 */
package com.ixvevel.qqsd.usercenter.post;

/**
 * 我参与的投票 (20022)
 */
public class UserVotepostObject {
    public String threadid;
    public String title;
    public String createtime;
}
