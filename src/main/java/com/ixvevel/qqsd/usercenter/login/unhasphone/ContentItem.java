/*
 * One appeal question with the user's answer; answer starts as an empty string instead of null.
 */
package com.ixvevel.qqsd.usercenter.login.unhasphone;

/**
 * 无手机号申诉的一道问题,answer 为用户填写的答案
 */
public class ContentItem {
    public String id;
    public String content;// 问题
    public String answer = "";

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
