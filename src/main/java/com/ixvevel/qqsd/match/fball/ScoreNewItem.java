/*
 * Holds one match row of the main lottery list: ids, team and league names, status code, scores,
 * odds and list display flags. It derives display text from these fields: the issue and league
 * header, the running minute and the extra-time or penalty result. The running minute comes from
 * halfstarttime, parsed with the global date format and measured against the stored server time.
 * Rows sort by a weight derived from status, and isMatchBallsCondition filters them by scoring
 * pattern. clone gives a field-by-field copy.
 */
package com.ixvevel.qqsd.match.fball;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.DateUtils;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.screen.RBFilterConfig;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;

/**
 * 竞彩主列表的比赛数据
 */
public class ScoreNewItem implements Comparable<ScoreNewItem>, Cloneable, Serializable {

    /**
     * 未开赛
     */
    public static final int MATCH_STATUS_NO_START = 0;
    /**
     * 上半场
     */
    public static final int MATCH_STATUS_ING_FIRST_HALF = 1;
    /**
     * 中场休息
     */
    public static final int MATCH_STATUS_ING_MIDDLE = 2;
    /**
     * 下半场
     */
    public static final int MATCH_STATUS_ING_SECOND_HALF = 3;
    /**
     * 完场
     */
    public static final int MATCH_STATUS_END = 4;
    /**
     * 取消
     */
    public static final int MATCH_STATUS_CANCEL = 5;
    /**
     * 推迟
     */
    public static final int MATCH_STATUS_DATE_DELAY = 6;
    /**
     * 腰斩
     */
    public static final int MATCH_STATUS_CUT = 7;
    /**
     * 中断
     */
    public static final int MATCH_STATUS_INTERRUPT = 8;
    /**
     * 未知
     */
    public static final int MATCH_STATUS_UNDEFINE = 9;

    /**
     * 主队比分
     */
    public int hscore;
    /**
     * 客队比分
     */
    public int ascore;

    /**
     * 比赛id
     */
    public String fid;

    /**
     * 主队名
     */
    public String hname;
    /**
     * 客队名
     */
    public String aname;

    /**
     * 主队简名称
     */
    public String hsxname;
    /**
     * 客队简名称
     */
    public String asxname;
    /**
     * 联赛名称
     */
    public String lname;

    /**
     * 联赛id
     */
    public String lid;

    /**
     * 比赛时间(yyyy-MM-dd HH:mm:ss)
     */
    public String stime;
    /**
     * 半场比赛开始时间 (yyyy-MM-dd HH:mm:ss)
     */
    public String halfstarttime;
    /**
     * 比赛状态  0:未开始 1:上半场 2:中场休息 3:下半场 4:已完场 5:已取消 6:推迟 7:腰斩  8:中断
     */
    public int status;

    /**
     * 主队上半场的得分
     */
    public String hhalfscore;
    /**
     * 客队上半场的得分
     */
    public String ahalfscore;

    /**
     * 主队的红卡
     */
    public int hredcard;
    /**
     * 客队的红卡
     */
    public int aredcard;

    /**
     * 让球
     */
    public int zl;


    /**
     * 比赛积分带动画
     */
    public boolean isHomeAnim;
    /**
     * Away-side counterpart of isHomeAnim.
     */
    public boolean isAwayAnim;


    public String ordernum;  // 竞彩比赛序号 如周一001
    public String titleDate; // (日期)

    public String sfcordernum; // 14场比赛的期号
    public String dcordernum; // 单场比赛的期号


    public String hstanding;//主队排名
    public String astanding;//客队排名

    //recom": "比分=0:1+1:1,胜负=平+负,进球数=3+2~3",专家预测数据
    public String recom; // 专家预测数据

    public String pshow; //(0, "收起"),(1, "展开")

    public String remark; //备注

    /**
     * 胜平负赔率
     */
    public String w;

    /**
     * With w, the three odds of the 胜平负 set; formatWPLData formats all three.
     */
    public String p;

    public String l;


    public String isjczq;//是否是竞彩 0不是,1是
    public String iswdls;//0 胜平负 , 1让球胜平负
    public String ismain;//1=主页显示,0=分析页显示

    public String vsdate;//日期

    public int isfollow;//是否关注

    /**
     * Change flags for the draw, lose and win odds.
     */
    public boolean isDrawChanged;
    public boolean isLoseChanged;
    public boolean isWinChanged;

    /**
     * Read by getEndMatchExtraInfo: 0 means no extra result, 10 and 11 mean extra time, 12 and 13
     * mean penalties.
     */
    public int extrastatusid;
    public String extrascore;


    /**
     * 比赛信息：期号/序号 + 联赛名 + 比赛时间
     */
    public String getMatchInfo(FilterItem filter) {
        // The prefix depends on the filter page: ordernum, the single-match issue or the 14-match
        // issue. For example, JINCAI gives "周一001 <lname> <stime>". With a null filter, or a page
        // not listed, only league and time remain.
        StringBuilder builder = new StringBuilder();
        if (filter != null) {
            switch (filter.filterPager) {
                case FilterItem.FILTER_TYPE_JINCAI:
                    builder.append(ordernum);
                    break;
                case FilterItem.FILTER_TYPE_SINGLE:
                    builder.append(getSingleMatchInfo());
                    break;
                case FilterItem.FILTER_TYPE_14FOOTBALL:
                    builder.append(get14MatchInfo());
                    break;
            }
            // A space is added only if a prefix was written, so an empty issue string leaves no
            // leading space.
            if (builder.length() != 0) builder.append(" ");
        }

        builder.append(lname + " " + stime);
        return builder.substring(0);
    }

    /**
     * Splits the first five characters off as the issue. For example, "ABCDE12" gives "ABCDE期 12".
     * Five characters or fewer give "".
     */
    private String get14MatchInfo() {
        String desc = "";
        if (sfcordernum != null && sfcordernum.length() > 5) {
            desc = sfcordernum.substring(0, 5) + "期 " + sfcordernum.substring(5);
        }
        return desc;
    }

    /**
     * Same as get14MatchInfo, with a six-character issue part.
     */
    private String getSingleMatchInfo() {
        String desc = "";
        if (dcordernum != null && dcordernum.length() > 6) {
            desc = dcordernum.substring(0, 6) + "期 " + dcordernum.substring(6);
        }
        return desc;
    }

    public void formatWPLData() {
        w = StringUtil.formatPointNumberWith2(w, 2);

        // Turning null into "" lets the contains check run. A draw value with "/" is kept as is;
        // the others are formatted to two decimals.
        if (p == null) p = "";

        if (!p.contains("/"))
            p = StringUtil.formatPointNumberWith2(p, 2);

        l = StringUtil.formatPointNumberWith2(l, 2);
    }

    /**
     * The "E" pattern writes the weekday. Where it comes out as 星期X, the replace shortens it to
     * 周X.
     */
    public void buildTitleDate() {
        titleDate = DateUtils.getDateFormatString(vsdate,
                "yyyy/MM/dd E");
        titleDate = titleDate.replace("星期", "周");
    }

    public void setHasDate(boolean isHasDate) {
        this.isHasDate = isHasDate;
    }


    public String getHomeScore() {
        return Integer.toString(hscore);
    }

    public String getAwayScore() {
        return Integer.toString(ascore);
    }


    public boolean isFollow() {
        return 1 == isfollow;
    }

    public boolean isZl() {
        return 1 == zl;
    }

    public boolean isHasDate;//是否有日期

    /**
     * Any value other than 0, not only 1, becomes 0.
     */
    public void toggleFollow() {
        isfollow = (isfollow == 0) ? 1 : 0;
    }


    /**
     * 比赛当前时间
     */
    public String getMatchCurTime() {
        // First half: minutes since halfstarttime, at least 1; above 45 it shows "45+". Second
        // half: the same count plus 45, capped at "90+". For example, 50 minutes into the second
        // half gives 95, shown as "90+". Other statuses give "".
        if (status == MATCH_STATUS_ING_FIRST_HALF || status == MATCH_STATUS_ING_SECOND_HALF) {
            int curTime = getOriginalTime();
            // The clamp also covers a negative count and the 0 that getOriginalTime returns when
            // parsing fails.
            curTime = Math.max(1, curTime);
            int allTime = 45;
            if (status == MATCH_STATUS_ING_FIRST_HALF) {
                if (curTime > allTime) {
                    curTime = allTime;
                    return curTime + "+";
                } else {
                    return String.valueOf(curTime);
                }

            } else {
                curTime += allTime;
                if (curTime > allTime * 2) {
                    curTime = allTime * 2;
                    return curTime + "+";
                } else {
                    return String.valueOf(curTime);
                }
            }
        }
        return "";
    }

    /**
     * 按状态权重排序：完场、下半场、中场、上半场、未开始，其余状态排在最后
     */
    @Override
    public int compareTo(ScoreNewItem another) {
        // Ascending weights give this order: ended 0, second half 1, half time 2, first half 3,
        // not started 4, any other status 5.
        return getStatusWeight(this.status) - getStatusWeight(another.status);
    }

    /**
     * 在进行的比赛中 是否匹配筛选条件
     */
    public boolean isMatchBallsCondition(RBFilterConfig config) {
        // The selected options are joined by OR; the first one that matches returns true.
        if (config.isAllSelect()) return true;

        boolean isMatch = false;
        if (config.isNoBallIn()) {
            isMatch = isNoBallIn();
            if (isMatch) return isMatch;
        }
        if (config.isOneSideBallIn()) {
            isMatch = isOneSideBallIn();
            if (isMatch) return isMatch;
        }

        if (config.isBothBallIn()) {
            isMatch = isBothSideBallIn();
        }

        return isMatch;
    }

    //双方都没有进球
    private boolean isNoBallIn() {
        return (hscore + ascore) == 0;
    }

    //单方进球
    private boolean isOneSideBallIn() {
        // Exactly one side has scored: the product is 0 but the sum is positive, as in 2:0.
        return hscore * ascore == 0 && (hscore + ascore > 0);
    }

    //双方都进球 均大于0
    private boolean isBothSideBallIn() {
        return hscore * ascore > 0;
    }

    private int getStatusWeight(int status) {
        if (status >= 0 && status <= 4) {
            return MATCH_STATUS_END - status;
        }
        return MATCH_STATUS_END + 1;
    }

    /**
     * 是否是进行中的比赛
     */
    public boolean isMatchPlaying() {
        return status == MATCH_STATUS_ING_FIRST_HALF ||
                status == MATCH_STATUS_ING_MIDDLE ||// 中场也显示比分 和进行中的比赛一样
                status == MATCH_STATUS_ING_SECOND_HALF;
    }

    /**
     * 比赛当前分钟数，未在进行中返回 -1
     */
    public int getCalCurrentTime() {
        // Unlike getMatchCurTime, this has no "+" marker. The second half counts from 46 up to 90
        // and half time reads 45.
        int curTime = -1;
        int defaultFirstHalfTime = 45;
        switch (status) {
            case MATCH_STATUS_ING_FIRST_HALF:
                curTime = getOriginalTime();
                curTime = (curTime > defaultFirstHalfTime) ? defaultFirstHalfTime : Math.max(1, curTime);
                break;
            case MATCH_STATUS_ING_MIDDLE:
                curTime = defaultFirstHalfTime;
                break;
            case MATCH_STATUS_ING_SECOND_HALF:
                curTime = getOriginalTime();
                curTime = (curTime > defaultFirstHalfTime) ? defaultFirstHalfTime : Math.max(1, curTime);
                curTime += defaultFirstHalfTime;
                break;
        }
        return curTime;
    }

    /**
     * 从半场开始时间到服务器当前时间经过的分钟数
     */
    private int getOriginalTime() {
        // Server time is in seconds, hence ×1000. For example, a start 10 minutes earlier gives
        // 600000 ms / 60000 = 10. Integer division drops partial minutes, and a parse failure
        // gives 0.
        long start = 0;
        try {
            start = Global.getGlobal().getSimpleDate().parse(halfstarttime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (((AppSaveData.getAppConst().getServerTime() * 1000L) - (start)) / 60000L);
    }


    /**
     * 获取胜赔率
     */
    public float getFloatW() {
        return StringUtil.string2Float(w);
    }

    /**
     * 比赛是否结束
     */
    public boolean isMatchEnd() {
        // Counts every status from 4 up as ended, including cancelled, delayed, cut, interrupted
        // and unknown.
        return status >= MATCH_STATUS_END;
    }

    /**
     * 是否在上半场或下半场进行中
     */
    public boolean isMatchPlayingWithTime() {
        return status == MATCH_STATUS_ING_FIRST_HALF ||
                status == MATCH_STATUS_ING_SECOND_HALF;
    }

    /**
     * extrascore holds "120-min home,120-min away,penalty home,penalty away" and must not be null
     * when extrastatusid is non-zero. For example, id 12 with "-1,-1,4,3" gives "点球 4-3". With
     * "1,1,4,3" it gives "120分钟 1-1 点球 4-3", and id 10 with "2,1,0,0" gives "120分钟 2-1". Any other
     * id gives null.
     */
    public String getEndMatchExtraInfo() {
        if (extrastatusid == 0) return null;
        String[] extraScores = extrascore.split(",");
        if (extraScores.length < 4) return null;
        String resultExtra = null;
        switch (extrastatusid) {
            case 10: // 加时赛
            case 11:
                resultExtra = "120分钟 " + extraScores[0] + "-" + extraScores[1];
                break;
            case 12: // 点球
            case 13:
                if ("-1".equals(extraScores[0]) || "-1".equals(extraScores[1])) { // -1 表示无120分钟比分，不展示该值
                    resultExtra = "点球 " + extraScores[2] + "-" + extraScores[3];
                } else {
                    resultExtra = "120分钟 " + extraScores[0] + "-" + extraScores[1] +
                            " 点球 " + extraScores[2] + "-" + extraScores[3];
                }
                break;
        }
        return resultExtra;
    }

    @Override
    protected ScoreNewItem clone() {
        // All fields are primitives or Strings, so the copy shares no mutable state with the
        // original. It returns null only if super.clone throws.
        ScoreNewItem item = null;
        try {
            item = (ScoreNewItem) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
