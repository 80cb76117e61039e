/*
 * One like notification; isStatusOK decides with Tools.isDataTrue whether the liked content still
 * exists.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 消息: 赞我的 (20023, t=3)
 */
public class LoveMeItem {
    public String id;
    public String threadid;
    public String postid;// "0" 为主帖
    public String byuserid;
    public String title;// "昵称 内容",以第一个空格分隔
    public String createtime;
    public String status;// 1 正常,其他为已删除
    public int type;// 4 为活动帖

    /**
     * The status check is delegated to Tools.isDataTrue.
     */
    public boolean isStatusOK() {
        return Tools.isDataTrue(status);
    }
}
