package com.ixvevel.qqsd.bye.news;

/**
 * Plain data for one post row; imglist holds comma-separated image URLs.
 */
public class DujiaItem {
    public String threadid;
    public String createtime;
    public String title;
    public String tag;
    public String imglist;
    public String type;
}
