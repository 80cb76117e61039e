/*
 * Holds one basketball match: ids, names, per-quarter and total scores as strings, status, odds,
 * follow state, display flags and tags. The status code drives the sort order in compareTo as well
 * as isPlaying and isEndStatus, so changing a status mapping affects all three together. singorder
 * combines the page index, the trade code, jcsfdg and the basketball filter config to decide
 * whether the match is orderable on a page. The class and its nested tag types are Serializable,
 * so the whole object graph can be serialized.
 */
package com.ixvevel.qqsd.match.basketball;

import android.text.TextUtils;

import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasketBall implements Comparable<BasketBall>, Serializable {
    /**
     * String fields start as empty, or as "0"/"1" for the change flags and the period, so getters
     * don't return null unless a setter passes null. tags alone starts null.
     */
    public String fid = "";
    public String lid = "";// 联赛id
    public String aid = "";// 客队id
    public String lname = "";//联赛名
    public String hid = "";// 主队id
    public String hname = "";//主队
    /**
     * The quarter scores are kept as strings; nothing in this class converts them to numbers.
     */
    public String hscore1 = "";//主队一节得分
    public String hscore2 = "";//主队二节得分
    public String hscore3 = "";//主队三节得分
    public String hscore4 = "";//主队四节得分
    public String hscoreadd1 = "";//主队一节落后得分
    public String hscoreadd2 = "";//主队二节落后得分
    public String hscoreadd3 = "";//主队三节落后得分
    public String hscoreadd4 = "";//主队四节落后得分
    public String hscore = "";//主队比分
    public String aname = "";//客队
    public String ascore1 = "";//客队一节得分
    public String ascore2 = "";//客队二节得分
    public String ascore3 = "";//客队三节得分
    public String ascore4 = "";//客队四节得分
    public String ascoreadd1 = "";//客队一节落后得分
    public String ascoreadd2 = "";//客队二节落后得分
    public String ascoreadd3 = "";//客队三节落后得分
    public String ascoreadd4 = "";//客队四节落后得分
    public String ascore = "";//客队 比分
    public String hstanding = "";//主队排名
    public String astanding = "";//客队排名
    public String status = "";//场次状态
    public String vsdate = "";//开赛时间
    public String isneutrality = "";//是否是中立场，0为中立场
    public String jcordernum = "";//交易代码
    public String isfollow = "";//是否关注，值为0/1（1：关注）
    public String w = "";
    public String p = "";
    public String l = "";
    public String timeprocess = "";//比赛时长，赛前为末输出
    public String ifHChange = "0";
    public String ifAHange = "0";
    public String upOdds = "";//赔率  不用详情时候的赔率
    public String downOdds = "";//让分
    public String periodtype = "1";//赛事阶段 ，1为常规赛
    public String dateShow = "";
    public int dateFirsrtAttention = 0;//列表中时间部分显示日月00->选中 01*->未选中列表中第一个日期
    public String himg = "";//队标
    public String aimg = "";//队标
    public String tags;//标签
    public int isjc;


    @Override
    public int compareTo(BasketBall another) {
        // Each status becomes a rank and the ranks are subtracted. An ascending sort therefore
        // puts 11 first (rank 1), then 2 to 10 (rank 2), then 1 (rank 3), then every other value
        // (rank 4). For example, "11" against "5" gives 1 - 2 = -1, so the finished match sorts
        // before the live one. Equal ranks compare as 0.
        int s1 = StringUtil.string2Int(getStatus());
        int s2 = StringUtil.string2Int(another.getStatus());
        if (s1 == 1) {
            s1 = 3;
        } else if (s1 >= 2 && s1 <= 10) {
            s1 = 2;
        } else if (s1 == 11) {
            s1 = 1;
        } else {
            s1 = 4;
        }

        // Repeats the s1 mapping for s2. Both blocks must stay identical, or the ordering stops
        // being consistent.
        if (s2 == 1) {
            s2 = 3;
        } else if (s2 >= 2 && s2 <= 10) {
            s2 = 2;
        } else if (s2 == 11) {
            s2 = 1;
        } else {
            s2 = 4;
        }
        return s1 - s2;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public int getDateFirsrtAttention() {
        return dateFirsrtAttention;
    }

    public void setDateFirsrtAttention(int dateFirsrtAttention) {
        this.dateFirsrtAttention = dateFirsrtAttention;
    }

    public String getIfHChange() {
        return ifHChange;
    }

    public void setIfHChange(String ifHChange) {
        this.ifHChange = ifHChange;
    }

    public String getIfAHange() {
        return ifAHange;
    }

    public void setIfAHange(String ifAHange) {
        this.ifAHange = ifAHange;
    }

    public String getPeriodtype() {
        return periodtype;
    }

    public void setPeriodtype(String periodtype) {
        this.periodtype = periodtype;
    }

    public String getUpOdds() {
        return upOdds;
    }

    public void setUpOdds(String upOdds) {
        this.upOdds = upOdds;
    }

    public String getDownOdds() {
        return downOdds;
    }

    public void setDownOdds(String downOdds) {
        this.downOdds = downOdds;
    }


    /**
     * getTime and setTime read and write timeprocess; there is no separate time field.
     */
    public String getTime() {
        return timeprocess;
    }

    public void setTime(String time) {
        this.timeprocess = time;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHname() {
        return hname;
    }

    /**
     * Appends " [主]" after the home name, so "X" becomes "X [主]".
     */
    public String getHNameWithZhu() {
        return String.format("%s [主]", getHname());
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getHscore1() {
        return hscore1;
    }

    public void setHscore1(String hscore1) {
        this.hscore1 = hscore1;
    }

    public String getHscore2() {
        return hscore2;
    }

    public void setHscore2(String hscore2) {
        this.hscore2 = hscore2;
    }

    public String getHscore3() {
        return hscore3;
    }

    public void setHscore3(String hscore3) {
        this.hscore3 = hscore3;
    }

    public String getHscore4() {
        return hscore4;
    }

    public void setHscore4(String hscore4) {
        this.hscore4 = hscore4;
    }

    public String getHscoreadd1() {
        return hscoreadd1;
    }

    public void setHscoreadd1(String hscoreadd1) {
        this.hscoreadd1 = hscoreadd1;
    }

    public String getHscoreadd2() {
        return hscoreadd2;
    }

    public void setHscoreadd2(String hscoreadd2) {
        this.hscoreadd2 = hscoreadd2;
    }

    public String getHscoreadd3() {
        return hscoreadd3;
    }

    public void setHscoreadd3(String hscoreadd3) {
        this.hscoreadd3 = hscoreadd3;
    }

    public String getHscoreadd4() {
        return hscoreadd4;
    }

    public void setHscoreadd4(String hscoreadd4) {
        this.hscoreadd4 = hscoreadd4;
    }

    public String getHscore() {
        return hscore;
    }

    public void setHscore(String hscore) {
        this.hscore = hscore;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getAscore1() {
        return ascore1;
    }

    public void setAscore1(String ascore1) {
        this.ascore1 = ascore1;
    }

    public String getAscore2() {
        return ascore2;
    }

    public void setAscore2(String ascore2) {
        this.ascore2 = ascore2;
    }

    public String getAscore3() {
        return ascore3;
    }

    public void setAscore3(String ascore3) {
        this.ascore3 = ascore3;
    }

    public String getAscore4() {
        return ascore4;
    }

    public void setAscore4(String ascore4) {
        this.ascore4 = ascore4;
    }

    public String getAscoreadd1() {
        return ascoreadd1;
    }

    public void setAscoreadd1(String ascoreadd1) {
        this.ascoreadd1 = ascoreadd1;
    }

    public String getAscoreadd2() {
        return ascoreadd2;
    }

    public void setAscoreadd2(String ascoreadd2) {
        this.ascoreadd2 = ascoreadd2;
    }

    public String getAscoreadd3() {
        return ascoreadd3;
    }

    public void setAscoreadd3(String ascoreadd3) {
        this.ascoreadd3 = ascoreadd3;
    }

    public String getAscoreadd4() {
        return ascoreadd4;
    }

    public void setAscoreadd4(String ascoreadd4) {
        this.ascoreadd4 = ascoreadd4;
    }

    public String getAscore() {
        return ascore;
    }

    public void setAscore(String ascore) {
        this.ascore = ascore;
    }

    public String getHstanding() {
        // Returns null for a null or empty standing and wraps any other value in brackets, so "3"
        // becomes "[3]". Callers must handle null.
        if (TextUtils.isEmpty(hstanding))
            return null;
        else
            return "[" + hstanding + "]";
    }

    public void setHstanding(String hstanding) {
        this.hstanding = hstanding;
    }

    /**
     * Same rule as getHstanding, applied to the away standing.
     */
    public String getAstanding() {
        if (TextUtils.isEmpty(astanding))
            return null;
        else
            return "[" + astanding + "]";
    }

    public void setAstanding(String astanding) {
        this.astanding = astanding;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Treats only status "11" as finished, the code compareTo ranks first.
     */
    public boolean isEndStatus() {
        return "11".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVsdate() {
        return vsdate;
    }

    public void setVsdate(String vsdate) {
        this.vsdate = vsdate;
    }

    public String getIsneutrality() {
        return isneutrality;
    }

    public void setIsneutrality(String isneutrality) {
        this.isneutrality = isneutrality;
    }

    public String getJcordernum() {
        return jcordernum;
    }

    public void setJcordernum(String jcordernum) {
        this.jcordernum = jcordernum;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    /**
     * Any value other than "1", including empty or null, becomes "1", and "1" becomes "0".
     */
    public void toggleFollow() {
        isfollow = "1".equals(isfollow) ? "0" : "1";
    }


    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    /**
     * Statuses "2" to "10" count as in play, the same range compareTo gives rank 2. A switch on a
     * string throws NullPointerException when status is null, so status must be non-null.
     */
    public boolean isPlaying() {
        switch (status) {
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                return true;
            default:
                return false;
        }
    }


    /**
     * pagerIndex 3 is decided here: the match is orderable only when jcordernum is non-empty and
     * contains 周 and jcsfdg is "1". Any exception in that branch, such as from a null field, is
     * swallowed and leaves false. For example, jcordernum "周二301" with jcsfdg "1" returns true,
     * while "301" returns false. Other pages go through the filter config below.
     */
    public boolean singorder(int pagerIndex) {
        boolean isOrder = false;
        if (pagerIndex == 3) {
            try {
                if (jcordernum.length() > 0 && jcordernum.contains("周")) {
                    if (jcsfdg.equals("1")) {
                        isOrder = true;
                    } else {
                        isOrder = false;
                    }
                } else {
                    isOrder = false;
                }
            } catch (Exception e) {

            }
        } else {
            // A missing filter item, or one whose page is not INNER_PAGE_JINCAI, makes the match
            // not orderable.
            BBallFilterItem bball = BBallFilterConfig.getConfig().getFilterItem(pagerIndex);
            if (bball == null || bball.getFilterPager() != BBallFilterItem.INNER_PAGE_JINCAI) {
                isOrder = false;
            } else {
                // jcsfdg.equals is called on the field, so jcsfdg must be non-null here; unlike
                // the pagerIndex 3 branch, nothing catches an exception.
                isOrder = jcsfdg.equals("1") ? true : false;
            }
        }

        return isOrder;
    }

    /**
     * Read by singorder; it starts empty like the other string fields.
     */
    public String jcsfdg = "";//是否支持在线投注1-支持0-不支持

    /**
     * A tag group with a title, a url and nested subtags. subtags starts as an empty list, so it
     * can be iterated before it is filled.
     */
    public static class Tags implements Serializable {
        public String title;
        public List<Subtags> subtags = new ArrayList<>();
        public String url;
    }

    /**
     * One entry inside a Tags group; it is Serializable like its parent, so a Tags object
     * serializes whole.
     */
    public static class Subtags implements Serializable {
        public String title;
        public String url;
    }
}
