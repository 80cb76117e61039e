package com.ixvevel.qqsd.bye.yapannew;

/**
 * 亚盘助手的一场比赛。type：-1/1 可看详情（免费或已购），2 需付 fee 球币解密。
 * result 非空表示已结算。showTitle 为本地日期标题，只在当天第一行有值。
 */
public class YanpanItem {
    public String fid = "";
    public String lname = "";
    public String vstime = "";
    public String hname = "";
    public String aname = "";
    public String result = "";
    public int type;
    public int fee;
    public String showTitle;
}
