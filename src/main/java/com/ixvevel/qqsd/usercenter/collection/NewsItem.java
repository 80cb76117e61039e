/*
 * Holds one collected news entry as parsed from the reply, with every field kept as a string.
 */
package com.ixvevel.qqsd.usercenter.collection;

/**
 * 我收藏的资讯 (50015)
 */
public class NewsItem {
    public String infoid;
    public String type;
    public String title;
    public String createtime;
}
