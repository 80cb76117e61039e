/*
 * Holds one cached comment's fields. getUname falls back to nickname when uname is null or empty.
 */
package com.ixvevel.qqsd.chat.info;

public class CommentcacheObject {

    public String nickname;
    public String pid;
    public String userid;
    public String uname;
    public String content;

    public String getUname() {
        return uname == null || "".equals(uname) ? nickname : uname;
    }
}
