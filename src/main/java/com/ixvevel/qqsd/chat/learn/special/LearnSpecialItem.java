/*
 * Serializable topic record; num is a string count defaulting to "0".
 */
package com.ixvevel.qqsd.chat.learn.special;

import java.io.Serializable;

/**
 * 讲堂专题：标题、简介、封面图与文章数。
 */
public class LearnSpecialItem implements Serializable {
    public String id = "";
    public String title = "";
    public String summary = "";
    public String imglist = "";
    public String num = "0";
}
