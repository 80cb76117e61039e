/*
 * Holds one basketball match as sent by the server and derives its display text. That text covers
 * bracketed standings, summed extra-time scores, a status-dependent match line and a weekday title
 * date. compareTo orders items by status group: finished first, then in progress, then not
 * started, then any other status. Follow state is the int isfollow, read by isFollow and flipped
 * by toggleFollow.
 */
package com.ixvevel.qqsd.match.bball;

import android.text.TextUtils;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 篮球item实体类对象
 */
public class BBallItem implements Comparable<BBallItem> {
    public String lname;
    public String hid;
    public String hname;
    public int hscore;
    public String l;//主队赔率
    public String hstanding;
    public String aid;
    public String aname;
    public int ascore;
    public String w;//客队赔率
    /**
     * Only 1 counts as followed. toggleFollow turns 0 into 1 and any other value into 0.
     */
    public int isfollow;
    public String p;//让分
    /**
     * Status codes used in this code: 1 not started, 2, 3, 5 and 6 quarters, 4 half-time, 7–10
     * extra time, 11 finished, 12 rescheduled.
     */
    public int status;//状态
    public String timeprocess;//时间
    public String fid;
    public String vsdate;
    public String lid;
    public String astanding;
    public boolean isHasDate; // 记录item是否有时间头部
    public String titleDate;
    public String diff;//分差
    public String score;//完场比分
    public String jcordernum; // 竞彩单号
    public String periodtype;
    public String hscore1, hscore2, hscore3, hscore4;
    public String ascore1, ascore2, ascore3, ascore4;

    public int hscoreadd1,hscoreadd2,hscoreadd3,hscoreadd4; // 主队加时
    public int ascoreadd1,ascoreadd2,ascoreadd3,ascoreadd4; // 客队加时
    public String ftime;
    public String isneutrality; // 是否为中立场的标志

    /**
     * Adds the four extra-time periods, for example 5+3+0+0 gives 8.
     */
    public int getHScoreAddAll() {
        return hscoreadd1+hscoreadd2+hscoreadd3+hscoreadd4;
    }

    public int getAScoreAddAll() {
        return ascoreadd1+ascoreadd2+ascoreadd3+ascoreadd4;
    }

    @Override
    public int compareTo(BBallItem another) {
        int a = status2compareValue(getStatus());
        int b = status2compareValue(another.getStatus());
        return a-b;
    }

    private int status2compareValue(int status) {
        int result;
        switch (status){
            case 1: // 未开，放后面
                result = 3;
                break;
            case 2: // 进行中
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                result = 2;
                break;
            case 11: // 完场，放第一
                result = 1;
                break;
            default:
                result = 4;
                break;
        }
        return result;
    }

    public boolean isFollow() {
        return 1 == isfollow;
    }

    /**
     * An empty or null standing gives null, which clears the text view. "3" gives "[3]".
     */
    public String getHStanding() {
        if(TextUtils.isEmpty(hstanding)) {
            return null;
        }
        return String.format("[%s]",hstanding);
    }

    public String getAStanding() {
        if(TextUtils.isEmpty(astanding)) {
            return null;
        }
        return String.format("[%s]",astanding);
    }

    /**
     * 1th05:15
     2th02:33
     3th05:15
     4th02:33
     中场
     分差1
     总分156
     0T05:00, 5:00, 05:00
     0T00:10
     0T00:01
     改期
     */
    public String getMatchInfo(BBallFilterItem pagerFilterItem) {
        // The line is built as an optional jcordernum and a space, then lname, the formatted
        // vsdate, four spaces and a status suffix. Statuses 1 and 13, and codes outside the
        // switch, get no suffix.
        StringBuilder builder = new StringBuilder();
        // The jingcai filter pager puts jcordernum in front of the text.
        if(pagerFilterItem != null && pagerFilterItem.getFilterPager() == BBallFilterItem.INNER_PAGE_JINCAI) {
            builder.append(jcordernum);
            builder.append(" ");
        }
        builder.append(lname);
        builder.append(" ");
        builder.append(Tools.formatTime(vsdate));
        builder.append("    ");
        switch (status){
            case 2:
                builder.append("1th");
                builder.append(timeprocess);
                break;
            case 3:
                builder.append("2th");
                builder.append(timeprocess);
                break;
            case 4:
                builder.append("中场");
                break;
            case 5:
                builder.append("3th");
                builder.append(timeprocess);
                break;
            case 6:
                builder.append("4th");
                builder.append(timeprocess);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                builder.append("0T");
                builder.append(timeprocess);
                break;
            case 11:
                builder.append("分差");
                // The difference is home minus away, so 80–76 gives "分差4 总分156" and 70–76 gives
                // "分差-6".
                builder.append(hscore - ascore);
                builder.append(" 总分");
                builder.append(hscore + ascore);
                break;
            case 12:
                builder.append("改期");
                break;
        }
        return builder.substring(0);
    }

    public void toggleFollow() {
        isfollow = (isfollow==0)?1:0;
    }

    public void setHasDate(boolean isHasDate) {
        this.isHasDate = isHasDate;
    }

    /**
     * vsdate is formatted as "yyyy/MM/dd E" and the weekday prefix "星期" is shortened to "周".
     * BBallAdapter reads the result for the date strip and the pinned header.
     */
    public void buildTitleDate() {
        Global.getGlobal();
        titleDate = Tools.getDateFormatString(
                vsdate,
                "yyyy/MM/dd E")
                .replace("星期","周");
    }

    public int getStatus() {
        return status;
    }
}
