/*
 * Scratch code for checking data mapping and small parsers. main parses a fixed sample post JSON
 * into PostHeadItem with fastjson and prints it serialized again. The static helpers work
 * independently of each other and share no state. isNeedUpdate compares dotted version strings.
 * mytimes, timesRegx2 and times each turn a string that marks minutes and seconds with ' and "
 * into a "min … second …" text, each by a different method.
 */
package com.ixvevel.qqsd;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.chat.detail.PostHeadItem;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Test implements Runnable {
    String t1 = "t";
    String t = "t";

    public static void main(String[] args) throws Exception {
        String s = "{\"isofficial\":\"0\",\"threadid\":\"5589\",\"votes\":[],\"videolist\":\"\",\"nickname\":\"示例用户\",\"remark\":\"足彩分析师，擅长亚盘分析及赔率精算，这里没有所谓的重注料、内幕料、梭哈料，只做良心推荐！\",\"isexpert\":\"0\",\"votetitle\":\"\",\"rewards\":[\"1\",\"5\",\"10\",\"18\",\"38\",\"58\"],\"imglist\":\"\",\"content\":\"dfgdfgdfgdfgsdfsdfsdf\",\"threads\":\"272\",\"userid\":\"160\",\"commentcount\":\"0\",\"isfollow\":\"0\",\"groupid\":\"3\",\"votecount\":\"0\",\"fans\":\"18\",\"createtime\":\"02-13 16:33\",\"rewardcount\":\"0\",\"grade\":\"LV11\",\"groupname\":\"足球庄园\",\"pay\":\"1\",\"tags\":[],\"type\":\"5\",\"rewardusers\":[],\"isvip\":\"0\",\"supportcount\":\"0\",\"agrees\":[],\"headimg\":\"http://c2.datahost.example/upload/pic/user/headimg/23.png\",\"data\":{\"hname\":\"埃青年\",\"explains\":\"\",\"hlogo\":\"http://c2.datahost.example/soccerdata/images/teampic/teamsignnew_5468.png\",\"fid\":\"937340\",\"isrefund\":\"0\",\"isbunch\":\"0\",\"spfoddsarr\":[],\"gid\":\"211\",\"isfollow\":\"0\",\"gname\":\"海  牙\",\"starttime\":\"2023-02-14 03:00\",\"maxreturn\":\"0\",\"result\":\"\",\"type\":\"3\",\"ishidematch\":\"0\",\"hid\":\"5468\",\"mixarr\":[],\"typenames\":\"大小球\",\"minreturn\":\"0\",\"refund\":\"\",\"remaintime\":\"0\",\"alogo\":\"http://c2.datahost.example/soccerdata/images/teampic/teamsignnew_211.png\",\"select\":\"-1\",\"couponmoney\":\"0\",\"priceintro\":\"0金币\",\"priceid\":\"0\",\"oddsarr\":{\"tips\":\"PS：进球数为3时，选择至少进3球损失一半，选择最多进2球命中一半\",\"away\":[\"常规时间 2.5/3\",\"最多进2球 0.85\"],\"home\":[\"常规时间 2.5/3\",\"至少进3球 0.75\"]},\"price\":\"0\",\"ordernum\":\"周一001\",\"recoms\":\"小球 2.5/3球 @0.85\",\"matchtype\":\"1\",\"couponid\":\"0\",\"lname\":\"荷乙\"},\"imgfixture\":[],\"viewcount\":\"26\",\"videoimg\":\"\",\"priceid\":\"13\",\"title\":\"小于2.5/3球 @0.85\",\"isvote\":\"0\",\"issupport\":\"0\",\"iscollect\":\"0\"}";
        // fastjson binds the JSON keys onto PostHeadItem; printing it back shows which keys
        // survived the round trip.
        PostHeadItem postHeadItem = JSON.parseObject(s, PostHeadItem.class);
        System.out.println(JSON.toJSONString(postHeadItem));
    }

    /**
     * Adds a random non-negative int to the current millisecond time and returns MD5.encrypt of
     * its decimal text, so calls in the same millisecond usually hash different input.
     */
    private String createRandomSUID() {
        int randomInt = (new Random()).nextInt(2147483647);
        String time = Long.toString(System.currentTimeMillis() + randomInt);
        return MD5.encrypt(time);
    }

    /**
     * Returns true only when sver is newer than ver, comparing up to four dot-separated parts left
     * to right; missing parts count as 0 and parts past the fourth are ignored. E.g. "1.2" against
     * "1.2.1" gives cu {1,2,0,0} and on {1,2,1,0}, so index 2 returns true; "1.10" against "1.9"
     * returns false at index 1. ver must not be null, because isEmpty is called outside the try.
     */
    public static boolean isNeedUpdate(String ver, String sver) {
        boolean result = false;
        ver.isEmpty();
        try {
            // Identical strings return false without any parsing.
            if (ver.equals(sver)) {
                return result;
            }
            int[] cu = {0, 0, 0, 0}, on = {0, 0, 0, 0};
            String[] serverVers = sver.split("\\.");
            String[] currentVers = ver.split("\\.");
            for (int i = 0; i < 4 && i < currentVers.length; i++) {
                cu[i] = StringUtil.string2Int(currentVers[i]);
            }
            for (int j = 0; j < 4 && j < serverVers.length; j++) {
                on[j] = StringUtil.string2Int(serverVers[j]);
            }
            // The first differing part decides; if all four match (e.g. "1.0" against "1.0.0"),
            // the loop ends and false is returned.
            for (int k = 0; k < 4; k++) {
                if (cu[k] < on[k]) {
                    return true;
                } else if (cu[k] > on[k]) {
                    return result;
                }
            }
        } catch (Exception e) {
            // An exception inside the try is printed and reported as no update needed.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Splits by position. When both marks are present, text before ' is minutes and text between '
     * and " is seconds. With only ", the text before it goes to min; with only ', the text before
     * it goes to seconds. E.g. 12'30" gives "min 12 second 30".
     */
    private static String mytimes(String s) {
        String min = "";
        String seconds = "";
        try {
            if (s.contains("\"") && s.contains("'")) {
                min = s.substring(0, s.indexOf("'"));
                seconds = s.substring(s.indexOf("'") + 1, s.indexOf("\""));
            } else if (s.contains("\"")) {
                min = s.substring(0, s.indexOf("\""));
            } else if (s.contains("'")) {
                seconds = s.substring(0, s.indexOf("'"));
            }
        } catch (Exception e) {
            // Reached when s is null, or when " comes before ' (e.g. 30"12'), because the
            // substring end is then below its start.
            return "min null second null";
        }
        return "min " + min + " second " + seconds;
    }

    /**
     * Returns the first match of pattern in time, or null when nothing matches; the pattern is
     * compiled on every call.
     */
    private static String regex(String time, String pattern) {
        Pattern pt = Pattern.compile(pattern);
        Matcher mc = pt.matcher(time);
        String result = null;
        if (mc.find()) {
            result = mc.group();
        }
        return result;
    }

    // 正则表达式
    private static String timesRegx2(String s) {
        // 匹配[0-9]"0-9'" and 注意区分 0-9'0-9"
        System.out.println("old ->>>>>>>>" + mytimes(s));
        // Minutes are the first run of digits followed by ', and seconds the first run followed by
        // ". The mark is then cut off, and a missing part becomes "0". E.g. 12'30" gives "min 12
        // second 30", and 45" gives "min 0 second 45".
        String regex = "[0-9]+'";
        String min = regex(s, regex);
        regex = "[0-9]+\"";
        String seconds = regex(s, regex);
        if (min != null) {
            min = min.substring(0, (min.length() - 1));
        } else {
            min = "0";
        }
        if (seconds != null) {
            seconds = seconds.substring(0, (seconds.length() - 1));
        } else {
            seconds = "0";
        }
        return "min " + min + " second " + seconds;
    }

    /**
     * Both toString results are discarded; a null view throws NullPointerException.
     */
    public static void ignoreView(TextView view) {
        view.toString();
        view.toString();
    }

    /**
     * Parses character by character without substrings. The first loop looks only at the first
     * non-digit: if it is ', the string starts with minutes; anything else means it starts with
     * seconds. An all-digit or empty string leaves includeMM true, so "90" counts as 90 minutes.
     */
    private static String times(String gameTime) {
        String result;
        char[] chars = gameTime.toCharArray();
        // 判断是不是包括分秒
        boolean includeMM = true;
        for (int i = 0, len = chars.length; i < len; i++) {
            char c = chars[i];
            if (Character.isDigit(c)) {
                continue;
            }
            if (c == '\'') {
                includeMM = true;
                break;
            }
            includeMM = false;
            break;
        }
        // 分
        int min = 0;
        // 秒
        int second = 0;
        // Digits build min in base ten until ' switches to second; " ends the scan and other
        // characters are skipped. E.g. 12'30" gives min 12 and then second 30, while 45" gives
        // second 45 because its first non-digit was ".
        for (char aChar : chars) {
            if (Character.isDigit(aChar)) {
                if (includeMM) {
                    min = min * 10 + aChar - '0';
                } else {
                    second = second * 10 + aChar - '0';
                }
            } else {
                if (aChar == '\'') {
                    includeMM = false;
                } else if (aChar == '"') {
                    break;
                }
            }
        }
        // The text has no space before second, e.g. "min 12second 30".
        result = "min " + min + "second " + second;
        return result;
    }

    @Override
    public void run() {
    }

    /**
     * The field names match the keys of the oddsarr object in the sample JSON, so fastjson can
     * fill the public fields directly.
     */
    public static class TransData {
        public String[] away;   //客队赔率
        public String[] home;     //主队赔率
        public String tips;      //最后一条的tips,
    }
}
