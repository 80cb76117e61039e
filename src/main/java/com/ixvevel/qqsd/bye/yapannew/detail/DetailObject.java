/*
 * Plain holder for one decrypted match detail. All scalar fields are strings defaulting to "", and
 * both lists start empty. Each handilist entry is a raw String array, and its length is not
 * checked here.
 */
package com.ixvevel.qqsd.bye.yapannew.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * 亚盘助手解密详情（20060）：对阵与比分，初盘、理论盘、即时盘及两边水位，
 * name 为上盘球队；handilist 每行 [主队, 盘口, 客队, 比例]，qqsdnote 为解读文字。
 */
public class DetailObject {
    public String lname = "";
    public String vstime = "";
    public String hname = "";
    public String aname = "";
    public String hscore = "";
    public String ascore = "";
    public String name = "";
    public String handi = "";
    public String homemoneyline = "";
    public String awaymoneyline = "";
    public String newhandi = "";
    public String result1 = "";
    public String result2 = "";
    public String nowhandi = "";
    public String nowhomemoneyline = "";
    public String nowawaymoneyline = "";
    public String result = "";
    public List<String[]> handilist = new ArrayList<>();
    public List<String> qqsdnote = new ArrayList<>();
}
