/*
 * Adds message-summary fields to the shared user base; getIssign turns the issign string into a
 * boolean through Tools.isDataTrue.
 */
package com.ixvevel.qqsd.chat;

import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 关注消息项：用户信息加最近一条消息的标题、时间、等级和未读数。
 */
public class AttentionObject extends BaseUInfoItem {

    public String title = "";
    public String time = "";
    public String level = "";
    public int num;
    public String issign = "";

    public boolean getIssign() {
        return Tools.isDataTrue(issign);
    }
}
