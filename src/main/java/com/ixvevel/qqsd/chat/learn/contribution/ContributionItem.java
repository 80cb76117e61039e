/*
 * Contribution candidate whose status string decides eligibility; getStatus turns null into "", so
 * a null status also counts as not yet submitted.
 */
package com.ixvevel.qqsd.chat.learn.contribution;

/**
 * 可投稿的帖子（10038）。status：""未投稿、"0"待审核、"1"已通过、"2"未通过。
 */
public class ContributionItem {

    public String threadid = "";
    public String title = "";
    public String createtime = "";
    public String status = "";
    /** 本地选中 */
    public boolean isChecked;

    public String getStatus() {
        return status == null ? "" : status;
    }

    /** 只有未投稿的帖子可以投稿 */
    public boolean isCanTougao() {
        return "".equals(getStatus());
    }

    /** 切换选中，返回切换后的状态 */
    public boolean exchangeCheck() {
        isChecked = !isChecked;
        return isChecked;
    }
}
