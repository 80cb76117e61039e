/*
 * Static helpers for text checks and filtering, number parsing with fallback values, thousands
 * separators and decimal cutting, stream-to-string conversion, phone masking, and short time
 * labels. The time-label helpers parse input with the shared formatter from Global and compare it
 * with the server time held by AppSaveData; thistime is the one helper that reads the device
 * clock. The string2 parsers never throw on bad input and instead return a fallback value (0, -2
 * or 0.0). Callers must know which fallback each one uses. One helper builds a request URL from
 * HappyDnsRequestUtils and JSuidManager.
 */
package com.ixvevel.qqsd.util.ohter;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.util.happydns.HappyDnsRequestUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {
    public static boolean checkNull(String str) { //检查是否为空的方法，避免与系统的冲突
        // Whitespace-only input also counts as empty, because the length is checked after trim.
        return str == null || str.trim().length() == 0;
    }

    // 是否数字
    public static boolean isDigit(String strNum) {
        // matches() requires the whole string to be ASCII digits, so "" and "12a" give false and
        // "007" gives true. A new Pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        return pattern.matcher(strNum).matches();
    }

    /**
     * 去除特殊字符（包括中文标点）
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Listed ASCII and full-width punctuation is removed. Spaces are not in the class, so
        // inner spaces stay and only the outer ones are trimmed.
        return m.replaceAll("").trim();

    }

    /**
     * 只保留字母、数字和允许的密码符号
     */
    public static String stringPassword(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9!#$%^@&*.~]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // The class is negated, so every other character is dropped, including spaces, letters
        // outside ASCII and punctuation not listed. For example, "ab c_1!" becomes "abc1!".
        return m.replaceAll("").trim();

    }

    public static String getDecimal(String source, int bit) {
        BigDecimal bd = new BigDecimal(source);
        // HALF_UP rounds ties away from zero, so ("2.345", 2) gives "2.35" and ("2", 2) gives
        // "2.00". A source that is not numeric makes the BigDecimal constructor throw.
        bd = bd.setScale(bit, BigDecimal.ROUND_HALF_UP);
        return bd.toString();

    }

    public static String fromatValue(String s) {
        // 19000899.99 19,000,899.99
        if (s == null) return "";
        StringBuffer buffer = new StringBuffer();
        String str = "";
        // Every "-" is removed before grouping and only one is added back at the end, so the sign
        // is handled apart from the digits.
        int flag = s.indexOf("-");
        int dian;
        if (flag != -1) {
            s = s.replace("-", "");
        }
        dian = s.indexOf(".");
        if (dian == -1) {
            buffer.append(s);
            buffer.reverse();
        } else {
            buffer.append(s.substring(0, dian));
            // Only the integer part is reversed, so a comma can be placed after every third
            // character counting from the units end.
            buffer.reverse();
        }
        for (int i = 0; i < buffer.length(); i++) {
            if (i != 0 && i % 3 == 0) str += ",";
            str += buffer.substring(i, i + 1);
        }
        // Worked example: "-19000899.99" gives integer part 19000899, which reversed is 99800091.
        // Grouped, that is 998,000,91. Reversed again it is 19,000,899, then ".99" and the "-" are
        // put back.
        str = new StringBuffer(str).reverse().toString();
        if (dian != -1) {
            str += s.substring(s.indexOf("."), s.length());
        }
        if (flag != -1) {
            str = "-" + str;
        }
        return str;
    }

    public static String inputStreamToString(InputStream in) {
        OutputStream out = new ByteArrayOutputStream(1024);
        try {
            byte[] buf = new byte[1024];
            int len;
            // The stream is copied in 1 KB chunks until read returns -1 (or 0).
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in every case, including the failure path that falls through
            // to return "".
            FileUtils.QuietlyClose(in);
            FileUtils.QuietlyClose(out);
        }
        return "";
    }

    public static InputStream stringToInputStrem(String data) {
        // getBytes uses the platform default charset, so bytes match inputStreamToString only when
        // both sides run with the same default.
        return new ByteArrayInputStream(data.getBytes());
    }

    public static OutputStream stringToOutputStream(String data) {
        // The data is written straight to standard output, and that same stream is returned.
        OutputStream out = System.out;
        try {
            out.write(data.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static String getRecommendTime(String timeString) {
        String returntime = "刚刚";

        Date posttime;
        try {
            posttime = Global.getGlobal().getSimpleDate().parse(timeString);
        } catch (ParseException e) {
            // Input that cannot be parsed is shown as "刚刚" rather than as an error.
            return "刚刚";
        }

        /*如果时间超过1小时了，返回小时*/
        long posttimelong = posttime.getTime();
        // The server time is kept in seconds, so it is scaled to milliseconds to match
        // Date.getTime.
        Date nowdate2 = new Date(AppSaveData.getAppConst().getServerTime()*1000L);
        long diff2 = (nowdate2.getTime() - posttimelong) / 1000;
        long hours = diff2 / (60 * 60);
        // The minutes are the remainder inside the current hour. For example, 5400 seconds gives
        // hours 1 and minute 30, and 2700 seconds gives hours 0 and minute 45.
        long minute = (diff2 / 60) % 60;

        /*判断年份是否相同，不同返回yyyy-MM-dd*/
        int nowyear = nowdate2.getYear();
        int postyear = posttime.getYear();
        if (nowyear != postyear) {
            // The year check comes before the hour checks, so a post from a different calendar
            // year shows the first 10 characters of the input however recent it is.
            returntime = timeString.substring(0, 10);
            return returntime;
        }

        // Order matters: 23 hours or more shows characters 5 to 15 of the input, 1 to 22 hours
        // gives "N小时前", and under an hour gives "N分钟前". Under a minute, or a negative difference
        // for a future time, keeps "刚刚".
        if (hours >= 23) {
            returntime = timeString.substring(5, 16);
        } else if (hours >= 1) {
            returntime = hours + "小时前";
        } else {
            if (minute >= 1) {
                returntime = minute + "分钟前";
            }
        }
        return returntime;
    }

    public static boolean isHaveSpaceTime(String lasttimeString, String posttimeString, int spacetime) {
        Date lasttime = null;
        Date posttime = null;
        try {
            lasttime = Global.getGlobal().getSimpleDate().parse(lasttimeString);
            posttime = Global.getGlobal().getSimpleDate().parse(posttimeString);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure counts as enough time having passed.
            return true;
        }
        /*计算两个时间的间隔*/
        long lastposttimelong = lasttime.getTime();
        long posttimelong = posttime.getTime();
        long timediff = (posttimelong - lastposttimelong) / 1000;
        long hours = timediff / (60 * 60);
        long minute = (timediff / 60) % 60;
        /*判断年份是否相同，不同返回true*/
        int nowyear = posttime.getYear();
        int postyear = lasttime.getYear();
        if (nowyear != postyear) {
            return true;
        }

        // Any gap of one hour or more, or a different year, returns true. Below an hour, the
        // minute part is compared with spacetime: with spacetime 5, a 3-minute gap gives false and
        // a 7-minute gap gives true.
        if (hours >= 23) {
            return true;
        } else if (hours >= 1) {
            return true;
        } else {
            if (minute >= spacetime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取聊天消息时间：不同年 yyyy-MM-dd HH:mm，同年非当天 MM-dd HH:mm，当天 HH:mm
     *
     * @param posttime
     * @return
     */
    public static String getScoketChatPostTime(String posttime) {
        Date postDate = null;
        try {
            postDate = Global.getGlobal().getSimpleDate().parse(posttime);
        } catch (Exception e) {
            // Input that cannot be parsed is returned unchanged, not replaced by a placeholder.
            return posttime;
        }
        // This uses the server time already in milliseconds, not the seconds value scaled by 1000
        // as the other helpers do.
        Date nowdate = new Date(AppSaveData.getAppConst().getServerTimeMillis());
        if (postDate.getYear() != nowdate.getYear()) {
            posttime = posttime.substring(0, 16);
        } else if (postDate.getMonth() != nowdate.getMonth()
                || postDate.getDate() != nowdate.getDate()) {
            posttime = posttime.substring(5, 16);
        } else {
            posttime = posttime.substring(11, 16);
        }
        return posttime;
    }

    public static String getPostTime(String posttime) {
        return posttime;
    }

    /**
     * 比赛开赛时间，如：05/04 12:15
     *
     * @param RaceTime
     * @return
     */

    public static String getmatchtime(String RaceTime) {
        String time = "";
        if (RaceTime == null || RaceTime.equals("")) {
            return "";
        }

        Date posttime;
        try {
            posttime = Global.getGlobal().getSimpleDate().parse(RaceTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // This returns null on a parse failure but "" on empty input, so callers may receive
            // either.
            return null;
        }
        long posttimelong = posttime.getTime();
        Date nowdate2 = new Date(AppSaveData.getAppConst().getServerTime() * 1000L);
        /*判断年份是否相同，不同时带上两位年份*/

        long diff2 = (nowdate2.getTime() - posttimelong) / 1000;
        long hours = diff2 / (60 * 60);
        long minute = (diff2 / 60) % 60;
        int nowyear = nowdate2.getYear();
        int postyear = posttime.getYear();
        if (nowyear != postyear) {
            // A different year keeps two more leading characters than the same-year branch. The
            // "-" separators in the kept part then become "/".
            time = RaceTime.substring(2, 16);
        } else {
            time = RaceTime.substring(5, 16);
        }
        time = time.replace("-", "/");
        return time;

    }

    /**
     * 对 paw 做 MD5，yan 未使用
     */
    public static String stringMD5(String paw, String yan) {
        return MD5.encrypt(paw);
    }

    /**
     * Same behaviour as stringNotNull: null becomes "" and any other value comes back unchanged.
     */
    public static String checkNullIfOrNot(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }

    public static String stringNotNull(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * Null, decimals such as "12.5", overflow and text all give 0, so a real 0 cannot be told
     * apart from a failure.
     */
    public static int string2Int(String str) {
        if (str == null) {
            return 0;
        }
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
        return result;
    }

    /**
     * 为空或无法解析时返回 -2
     *
     * @param str
     * @return
     */
    public static int string2Int2(String str) {
        if ("".equals(str) || str == null) {
            return -2;
        }
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            return -2;
        }
        return result;
    }

    /**
     * 如果空返回“-”
     *
     * @param str
     * @param ss:单位
     * @return
     */
    public static String stringNotNull_(String str, String ss) {
        // Only null and "" count as empty, so a whitespace-only value still gets the unit
        // appended.
        if (str == null || "".equals(str)) {
            return "-";
        } else {
            str = str + ss;
            return str;
        }
    }

    /**
     * 如果空返回“-”
     *
     * @param str
     * @return
     */
    public static String stringNotNull_(String str) {
        if (str == null || "".equals(str)) {
            return "-";
        } else {
            return str;
        }
    }

    public static long string2Long(String str) {
        if (str == null) {
            return 0;
        }
        long result = 0;
        try {
            // Parse failures are swallowed, so result keeps its initial 0.
            result = Long.parseLong(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static float string2Float(String str) {
        if (str == null) {
            return 0.00f;
        }
        float result = 0.00f;
        try {
            // Null and unparsable input both give 0.0f.
            result = Float.parseFloat(str);
        } catch (Exception e) {
            return 0.00f;
        }
        return result;
    }

    public static double string2Double(String str) {
        if (str == null) {
            return 0.00;
        }
        double result = 0;
        try {
            result = Double.parseDouble(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static String numberWithDelimiter2(final String s) {
        // numberWithDelimiter returns null for null input, and formatPointNumberWith2 then turns
        // that into "".
        String s1 = numberWithDelimiter(s);
        return formatPointNumberWith2(s1, 2);
    }

    public static String formatPointNumberWith2(String str, int frontLen) {
        if (str == null) {
            return "";
        }
        int index = str.indexOf(".");
        //如果没有点
        if (index == -1) {
            return str;
        }
        //有点
        int afterLen = str.length() - index;
        if (frontLen == 0) {
            str = str.substring(0, index);
        } else if (afterLen > frontLen ? true : false) {
            str = str.substring(0, index + frontLen + 1);
        }
        return str;
    }

    /**
     * Formats a <code>String</code> (which represents a number,
     * possibly negative) for humans by separating every three places of the
     * integer part with a ",".
     *
     * @param s The <code>String</code> to format
     * @return The formatted <code>String</code> or null if the input is null
     */
    public static String numberWithDelimiter(final String s) {
        String returnString;
        int length = 0;
        int header = 0;

        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        int s1Int = sb.length();
        // header = 1 stops the loop from putting a comma straight after a leading minus.
        if (s1Int > 0 && s.charAt(0) == '-') header = 1;
        //判断是否有小数点
        int s1DotLen = s.indexOf(".");
        if (-1 != s1DotLen) {
            //有小数点时
            s1Int -= s1Int - s1DotLen;
        }
        if (s1Int <= 3) {
            return s;
        }
        length = s1Int;
        // Worked example: for "-1234567.89", s1Int is 8, so commas go in at positions 5 and then
        // 2, giving "-1,234,567.89". The loop stops once i reaches header.
        for (int i = length; (i -= 3) > header; ) sb.insert(i, ",");
        returnString = sb.substring(0);

        return returnString;
    }

    /**
     * 拼接带手机号和 suid 的接口地址
     *
     * @param api
     * @return
     */
    public static String getGTestAPI1(String api, String shoujihao) {
        // The domain in api is first swapped for its DNS-resolved form. Both query values are then
        // appended as given, without encoding.
        String dnsurl = HappyDnsRequestUtils.getInstance().getDnsIpUrlWithDomainUrl(api);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dnsurl);
        stringBuilder.append("?m=");
        stringBuilder.append(shoujihao);
        stringBuilder.append("&suid=");

        String jsuid2 = JSuidManager.getInstance().getJSuid2();

        stringBuilder.append(jsuid2);
        LogUitls.print("getGTestAPI1", stringBuilder.toString());
        return stringBuilder.toString();
    }

    public static String getDateFormatString(String inString, String inFormat, String outFormat) {
        if (inString == null) {
            return "";
        }
        SimpleDateFormat fm = null;
        try {
            // Both formats are built on each call. An invalid pattern throws
            // IllegalArgumentException, which is not caught; only a ParseException falls through
            // to "".
            fm = new SimpleDateFormat(inFormat);
            Date d = fm.parse(inString);
            fm = new SimpleDateFormat(outFormat);
            return fm.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 隐藏手机中间4位
     *
     * @param str 手机号
     * @return
     */
    public static String mobileStrHide(String str) {
        if (str == null) {
            return "";
        }
        // Only strings of exactly 11 characters are masked. They keep the first 3 and last 4
        // characters with "****" between; other lengths come back unchanged.
        if (str.length() != 11) {
            return str;
        }
        String head = str.substring(0, 3);
        String center = "****";
        String footer = str.substring(str.length() - 4);
        str = head + center + footer;
        return str;
    }

    /**
     * 字符串转bool型，“1”为真
     *
     * @param str
     * @return
     */
    public static boolean String2Boolean(String str) {
        // Only the exact string "1" is true; null, "true" and " 1" are all false.
        if ("1".equals(str)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 时间转换格式
     *
     * @param time
     * @return String
     */
    public static String timeConversion(int time) {
        int h = 0;
        int d = 0;
        int s = 0;
        // Worked example: 3725 seconds gives h 1, temp 125, then d 2 and s 5, so the result is
        // "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
        int temp = time % 3600;
        if (time >= 3600) {
            h = time / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = time / 60;
            if (time % 60 != 0) {
                s = time % 60;
            }
        }
        return (h < 10 ? ("0" + h) : h) + ":" + (d < 10 ? ("0" + d) : d) + ":"
                + (s < 10 ? ("0" + s) : s);
    }

    /*
     * 当前时间(yyyy-MM-dd)
     */
    public static String thistime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Unlike the other time helpers, this reads the device clock.
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 服务器当前时间距指定日期的秒数
     */
    public static long distancethistime(String stime) {
        Date posttime;
        if (stime == null || stime.equals("")) {
            return 0;
        }
        try {
            posttime = Global.getGlobal().getSimpleDateYYYYMMDD().parse(stime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long posttimelong = posttime.getTime();
        Date nowdate2 = new Date(AppSaveData.getAppConst().getServerTime() * 1000L);
        // The result is in seconds and is negative when the date is after the server's current
        // time. Null, empty or unparsable input gives 0.
        return (nowdate2.getTime() - posttimelong) / 1000;
    }

    public static String getpan(String d) {
        // A value without a leading sign gets "+", so "3" becomes "+3" while "-1" and "+2" stay as
        // they are.
        if (!d.startsWith("+") && !d.startsWith("-")) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("+");
            stringBuilder.append(d);
            return stringBuilder.toString();
        }
        return d;
    }
}
