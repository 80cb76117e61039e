/*
 * One thread the user replied in, holding its title, total reply count and the user's replies as a
 * Posts list.
 */
package com.ixvevel.qqsd.usercenter.post;

import java.util.List;

/**
 * 我的跟帖 (20022):原帖与我在其中的回复
 */
public class UserReplypostObjet {
    public String threadid;
    public String title;
    public int count;// 回复总数
    public List<Posts> posts;

    public static class Posts {
        public String content;
        public String createtime;
    }
}
