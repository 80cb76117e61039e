/*
 * Wraps a Date built from milliseconds, a Date, a string parsed with a default or given pattern,
 * or the current server time from DateUtils. A failed parse is only printed and leaves the date
 * null. In that case getTime returns 0, getDate fills in server time lazily, and format returns
 * the original string.
 */
package com.ixvevel.qqsd.util.date;

import com.ixvevel.qqsd.util.DateUtils;

import java.util.Date;

public class HdDate {
    private Date mDate;
    /**
     * Raw input kept so format can return it when parsing failed. It stays "" for the constructors
     * that take no string.
     */
    private String dateOrgStr="";
    public HdDate() {
        defaultTime();
    }

    public HdDate(long dateMillions) {
        mDate = new Date();
        mDate.setTime(dateMillions);
    }

    /**
     * 解析后台时间，使用默认日期格式
     * @param date
     */
    public HdDate(String date) {
        dateOrgStr=date;
        try {
            mDate = DateUtils.getDefalutDateFormat().parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HdDate(String date,String pattern) {
        dateOrgStr=date;
        try {
            mDate = DateUtils.getDateFormatByPattern(pattern).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void defaultTime(){
        mDate = new Date();
        mDate.setTime(DateUtils.getServerTimeMillis());
    }

    public HdDate(Date date) {
        // A null argument gives the same null state as a failed parse.
        mDate = date;
    }

    public long getTime() {
        if (mDate == null) {
            return 0;
        }
        return mDate.getTime();
    }

    public Date getDate(){
        if(mDate==null){
            // Replaces a missing date with server time, which also changes what getTime and format
            // return afterwards.
            defaultTime();
        }
        return  mDate;
    }

    public String format(String pattern) {
        if (mDate == null) {
            return dateOrgStr;
        }
        return DateUtils.getDateFormatByPattern(pattern).format(mDate);
    }

}
