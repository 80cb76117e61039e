package com.ixvevel.qqsd.usercenter.message.detail;

/**
 * 消息: 赛事/指数提醒 (20024)
 */
public class RemindItem {
    public String id;
    public String title;
    public String content;
    public String createtime;
    public String link;// http 开头走网页,否则走 app 内跳转
}
