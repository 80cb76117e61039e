package com.ixvevel.qqsd.usercenter.message.detail;

/**
 * 消息: 系统通知 (20024)
 */
public class UserMsgNoticeItem {
    public String messageid;
    public String title;
    public String content;
    public String createtime;
    public String link;// http 开头走网页,否则走 app 内跳转
    public int contenttype;// 2 显示"我要申诉"
}
