/*
 * Plain search-result record; only fans is numeric, and every flag is kept as a string.
 */
package com.ixvevel.qqsd.chat.search;

/**
 * 搜索球友结果项。isvip/isexpert/isofficial 为 "1"/"0" 字符串；isfllowed 为 "1" 表示已关注。
 */
public class SearchRenItem {
    public String userid = "";
    public String nickname = "";
    public String headimg = "";
    public String vipheadimg = "";
    public String isvip = "0";
    public String isexpert = "0";
    public String isofficial = "0";
    public String isfllowed = "";
    public int fans;
}
