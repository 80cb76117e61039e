/*
 * Draws a Monday-first month calendar: a shaded weekday header, then one cell per day with its
 * number, an optional count subtitle and a filled circle behind the selected day. year and month
 * choose the month shown, while curSelInfo holds the chosen day separately, so paging through
 * months keeps the choice. Each draw rebuilds infoLists from year, month, curSelInfo and
 * subObject, except the draw right after a touch, which reuses the list whose flags calcSelectInfo
 * just set. Sizes are worked out once in onSizeChanged, and a posted requestLayout then makes
 * onMeasure report the computed height.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GameDateView extends IBaseUserDefineView {
    private static final String TAG = "CalendarView";
    public static final int colorTitleBg = 0xfff8f8f8;
    public int toYear, toMonth, toDay;
    public int year, month;
    Paint mPaint;

    static final int colorGray = 0xff999999;
    static final int colorSel = 0xff1a2646;

    static final int colorNormal = 0xff333333;

    /**
     * These sizes are converted through DensityUtils before use: the text sizes and selWidth in
     * the constructor, paddingLeftRight and titleHeight on the first size change.
     */
    float textSizeTitle = 18f;
    float textSizeContent = 24;
    float textSizeContentSub = 16;


    int paddingLeftRight = 10;

    float titleHeight = 46;
    float workHeight;
    float onePiece, height;
    float workHeightOnePiece, selWidth = 32;

    String[] titles = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Column and row of the last touch inside the grid; both stay -1 until the first touch.
     */
    int selX = -1, selY = -1;
    List<ItemInfo> infoLists;
    private ItemInfo curSelInfo;
    private IComCallBacks<ItemInfo> onSelCallBack;
    /**
     * Per-day counts, keyed by the day number as text, which is the same string as ItemInfo.title.
     */
    JSONObject subObject;

    public GameDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        textSizeTitle = DensityUtils.getDimenPxFloat(textSizeTitle);
        textSizeContent = DensityUtils.getDimenPxFloat(textSizeContent);
        textSizeContentSub = DensityUtils.getDimenPxFloat(textSizeContentSub);
        selWidth = DensityUtils.getDimenPxFloat(selWidth);
        today();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width == 0) {
            return;
        }
        LogUitls.print(TAG, "DRAW__----");
        drawTitle(canvas);
        drawBoard(canvas);
    }

    private void drawTitle(Canvas canvas) {

        mPaint.setTextSize(textSizeTitle);
        float fontHeight = getFontHeight(mPaint);
        mPaint.setFakeBoldText(false);
        mPaint.setColor(colorTitleBg);
        canvas.drawRect(0, 0, width, titleHeight, mPaint);
        // Baseline for the header text: with titleHeight 100 and a font height of 40 it is (100 +
        // 20) / 2 = 60.
        float baseYTitle = titleHeight + fontHeight / 2;
        baseYTitle /= 2;
        mPaint.setColor(colorGray);
        for (int i = 0; i < 7; i++) {
            String str = titles[i];
            // Centre of column i: with padding 10 and onePiece 100, column 2 is at 200 + 50 + 10 =
            // 260.
            float x = onePiece * i + onePiece / 2 + paddingLeftRight;
            canvas.drawText(str, x, baseYTitle, mPaint);
        }
    }

    /**
     * 设置年月
     */
    public void setData(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    /**
     * Marks a day and jumps the shown month to it; the redraw rebuilds the list, so the circle
     * lands on that day.
     */
    public void setCurSelInfo(int year, int month, int day) {
        this.curSelInfo = new ItemInfo();
        this.curSelInfo.year = year;
        this.curSelInfo.month = month;
        this.curSelInfo.day = day;
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setSubObject(JSONObject subObject) {
        this.subObject = subObject;
        invalidate();
    }

    /**
     * 根据年月 返回数据集
     */
    private List<ItemInfo> buildItems() {
        LogUitls.print(TAG, "重新构建");
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // 获取本月1号是周几
        int monthFirstDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // 获取本月有几天
        int monthDay = CalendarUtils.getMonthDay(year, month);
        // Turns the Sunday-based weekday into a Monday-first column: Sunday 0 gives 6, Monday 1
        // gives 0, Wednesday 3 gives 2.
        int offsetPosi = (monthFirstDayWeek + 7 - 1) % 7;
        List<ItemInfo> itemInfos = new ArrayList<>();
        for (int i = 0; i < monthDay; i++) {
            ItemInfo info = new ItemInfo();
            info.setDay(i + 1);
            info.setDate(year, month, i + 1);
            info.week = (monthFirstDayWeek + i) % 7;
            // Grid position counted from the first cell: with offset 2, day 6 has tempOffset 7,
            // which is column 0 of row 1.
            int tempOffset = i + offsetPosi;
            info.x = tempOffset % 7;
            info.y = tempOffset / 7;
            itemInfos.add(info);
            // The selection is matched by year, month and day, so the circle shows only while the
            // chosen day's month is on screen.
            if (curSelInfo != null && curSelInfo.equals(info)) {
                info.isSelect = true;
            }
        }
        if (subObject != null) {
            for (ItemInfo info : itemInfos) {
                // Days with no value keep subTitle null, so drawBoard skips the second line for
                // them.
                String ints = subObject.getString(info.title);
                if (!TextUtils.isEmpty(ints)) {
                    info.subTitle = ints + "场";
                }
            }

        }
        return itemInfos;
    }

    private void drawRectSel(Canvas canvas, float x, float y, float perHeight) {
        canvas.drawCircle(onePiece * x + onePiece / 2 + paddingLeftRight, titleHeight + y * perHeight + perHeight / 2, selWidth, mPaint);
    }

    private void drawBoard(Canvas canvas) {
        List<ItemInfo> lists = infoLists;
        // A touch sets isNeedRebuild to false, so this draw keeps the isSelect flags from
        // calcSelectInfo; setting it back to true makes every later draw rebuild the list.
        if (isNeedRebuild) {
            lists = buildItems();
            infoLists = lists;
        }
        isNeedRebuild = true;
        // The last day's row gives the row count: a month spanning 6 rows gets cells workHeight /
        // 6 tall and one spanning 5 rows gets workHeight / 5.
        final ItemInfo itemInfo = lists.get(lists.size() - 1);
        int temp = itemInfo.y + 1;
        workHeightOnePiece = workHeight / temp;
        for (ItemInfo info : lists) {
            float textX = onePiece * info.x + onePiece / 2 + paddingLeftRight;
            float baseYText = titleHeight + workHeightOnePiece * info.y + workHeightOnePiece / 3 + textSizeContent / 2;
            final int selC = info.getSelectColor();
            if (selC != 0) {
                mPaint.setColor(selC);
                drawRectSel(canvas, info.x, info.y, workHeightOnePiece);
            }
            mPaint.setColor(info.getTitleTextColor());
            mPaint.setTextSize(textSizeContent);
            mPaint.setFakeBoldText(true);
            canvas.drawText(info.title, textX, baseYText, mPaint);
            if (info.getSubTitle() != null) {
                mPaint.setFakeBoldText(false);
                mPaint.setTextSize(textSizeContentSub);
                mPaint.setColor(info.getTitleSubTextColor());
                baseYText = titleHeight + workHeightOnePiece * info.y + workHeightOnePiece * 2 / 3 + textSizeContentSub / 2;
                canvas.drawText(info.getSubTitle(), textX, baseYText, mPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // height is 0 only before the first size change, so the unit conversions run once and are
        // never applied to values that were already converted.
        if (height == 0) {
            paddingLeftRight = DensityUtils.getDimenPx(paddingLeftRight);
            onePiece = (w - paddingLeftRight * 2) / 7f;
            // 设置title高度
            titleHeight = DensityUtils.getDimenPxFloat(titleHeight);
            // 设置内容区高度
            workHeight = onePiece * 5;
            height = titleHeight + workHeight;
            // The grid area is five column widths tall whatever the row count. The new height only
            // takes effect through onMeasure, so a layout pass is posted to run after the current
            // one.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(width, (int) height);
        }
    }

    /**
     * 减少一年
     */
    public void lastYear() {
        // Years are held within 1900 to 2099: from 1900, lastYear stays at 1900, and from 2098,
        // nextYear gives 2099.
        if ((year - 1) < 1900) {
            year = 1900;
        } else {
            year--;
        }
        setYear(year);
        invalidate();
    }

    /**
     * 增加一年
     */
    public void nextYear() {
        if ((year + 1) >= 2099) {
            year = 2099;
        } else {
            year++;
        }
        setYear(year);
        invalidate();
    }

    /**
     * 减少一个月
     */
    public void lastMonth() {
        // January wraps to December of the previous year; only the year is carried over, with no
        // limit on it here.
        if ((month - 1) <= 0) {
            month = 12;
            setYear(year - 1);
        } else {
            month--;
        }
        invalidate();
    }

    /**
     * 增加一个月
     */
    public void nextMonth() {
        if (month + 1 > 12) {
            month = 1;
            setYear(year + 1);
        } else {
            month = month + 1;
        }
        invalidate();
    }

    /**
     * 返回到当天
     */
    public void today() {
        // Shows the current month and selects today, also storing the date in toYear, toMonth and
        // toDay.
        Calendar calendar = Calendar.getInstance();
        toYear = calendar.get(Calendar.YEAR);
        toMonth = calendar.get(Calendar.MONTH) + 1;
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        setYear(toYear);
        month = toMonth;
        curSelInfo = new ItemInfo();
        curSelInfo.year = toYear;
        curSelInfo.month = toMonth;
        curSelInfo.day = toDay;
        invalidate();
    }

    /**
     * 设置年
     */
    public void setYear(int year) {
        if (year != this.year) {
            this.year = year;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            // The touch point is made relative to the grid; taps on the header or the left padding
            // are consumed and ignored.
            float y = event.getY() - titleHeight;//减去Title高度 获取内容纵坐标

            x = x - paddingLeftRight;
            if (y < 0 || x < 0) {
                return true;
            }
            // Cell under the finger: with onePiece 100, an x of 250 after removing the padding
            // gives column 2. workHeightOnePiece comes from the last draw, so a touch depends on
            // the view having drawn at least once.
            selX = (int) (x / onePiece);
            selY = (int) (y / workHeightOnePiece);
            final boolean b = calcSelectInfo();
            if (b) {
                // Redraws only when a different day was picked, and keeps the list so that the new
                // flags are shown.
                isNeedRebuild = false;
                invalidate();
            }
        }
        return true;
    }


    private boolean isNeedRebuild = true;

    /**
     * Sets isSelect on the cell at selX and selY, clears it on all others, and calls onSelCallBack
     * for a hit even when it is the same day. Returns true only when the hit differs from
     * curSelInfo. A tap on an empty cell clears every flag but returns false, so nothing is
     * redrawn and curSelInfo keeps the previous day.
     */
    private boolean calcSelectInfo() {
        boolean result = false;
        for (ItemInfo info : infoLists) {
            info.isSelect = selX == info.x && selY == info.y;
            if (info.isSelect) {
                if (onSelCallBack != null) {
                    onSelCallBack.call(info);
                }
                result = !info.equals(curSelInfo);
                curSelInfo = info;
            }
        }
        return result;
    }


    public void setMonth(int month) {
        this.month = month;
    }

    public void setOnSelCallBack(IComCallBacks<ItemInfo> onSelCallBack) {
        this.onSelCallBack = onSelCallBack;
    }

    public ItemInfo getCurSelInfo() {
        return curSelInfo;
    }


    /**
     * One day cell. Equality compares year, month and day only, so a cell from a rebuilt list
     * matches the stored selection.
     */
    static class ItemInfo {
        public int year;//年
        public int month;//月
        public int day;//日
        public int week;//周
        public int x, y;//在界面上位置
        public String title;//主要显示内容
        public String subTitle = null;//显示内容


        public boolean isSelect;

        public String getSubTitle() {
            return subTitle;
        }

        public int getTitleTextColor() {
            return isSelect ? 0xffffffff : 0xff333333;
        }

        public int getTitleSubTextColor() {
            return isSelect ? 0xffffffff : 0xff999999;
        }

        public int getSelectColor() {
            return isSelect ? colorSel : 0;
        }

        public void setDay(int day) {
            this.day = day;
            // title is the day number as text and is also the key looked up in subObject.
            title = "" + day;
        }

        public void setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) obj;
                return info.year == year && info.month == month && info.day == day;
            }
            return false;
        }
    }

}
