package com.ixvevel.qqsd.usercenter.help;

/**
 * 反馈/客服会话列表中的一条
 */
public class RetroactionObject {
    public String id;
    public String roomid;
    public String nickname;
    public String addtime;// yyyy-MM-dd HH:mm:ss
    public String type;// 1 文字 2 图片 3 语音
    public String content;
    public String newmsgnum;
    public String handled;// 1 已处理
}
