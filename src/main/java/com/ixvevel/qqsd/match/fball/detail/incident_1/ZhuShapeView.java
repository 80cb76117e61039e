/*
 * Draws a paired bar chart of home and away counts across eight match-time slots. Construction
 * converts the layout sizes and fills the list with eight empty items, and setListDatas swaps in
 * real data and triggers a redraw. onDraw draws the x labels first, then the bars with white
 * divider lines, then the horizontal grid and y labels, so the grid lands on top of the bars. All
 * three passes share one Paint, so its colour, alignment and stroke width carry over from one pass
 * to the next.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;
import com.ixvevel.qqsd.lib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 柱状图
 */

public class ZhuShapeView extends IBaseUserDefineView {

    /**
     * Items are read by index against the eight x slots; a null or empty list draws no bars, and a
     * shorter list leaves the trailing slots empty.
     */
    List<MyDataItem> listDatas;

    Paint mPaint;
    int textColor = 0xff999999;
    int lineColor = 0xffEAEAEA;
    int hinColor = 0xffDD4A4A;
    int ainColor = 0xff4470AB;
    int zhuWidth = 10;
    int zhuXiWidth = 4;

    /**
     * Pixel gap between neighbouring y grid lines; each gap stands for five counts, so the five
     * gaps cover 0 to 25.
     */
    int serHeight = 60;
    int marginTop = 60;
    int textSize = 20;
    int marginLeft = 80;
    int marginRight = 40;
    int textMarginLeft = 55;
    int bottomTextMarginEndLine = 38;

    /**
     * Y labels run top to bottom: index 0 sits on the top line and "0" on the baseline at
     * marginTop + 5 * serHeight.
     */
    final String[] strys = new String[]{"25+", "20", "15", "10", "5", "0"};
    final String[] strxs = new String[]{"0-15\'", "15-30\'", "30-45\'", "45+", "45-60\'", "60-75\'", "75-90\'", "90+"};


    public ZhuShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Converts every size field in place through DensityUtils.getDimenPx before any drawing, so
     * the drawing code only sees the converted values.
     */
    private void initViews() {
        marginTop = DensityUtils.getDimenPx(marginTop);
        textSize = DensityUtils.getDimenPx(textSize);
        serHeight = DensityUtils.getDimenPx(serHeight);
        marginLeft = DensityUtils.getDimenPx(marginLeft);
        marginRight = DensityUtils.getDimenPx(marginRight);
        textMarginLeft = DensityUtils.getDimenPx(textMarginLeft);
        bottomTextMarginEndLine = DensityUtils.getDimenPx(bottomTextMarginEndLine);
        zhuWidth = DensityUtils.getDimenPx(zhuWidth);
        zhuXiWidth = DensityUtils.getDimenPx(zhuXiWidth);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Eight empty items give each x slot a zero pair, so the bar pass draws nothing until
        // setListDatas supplies data.
        listDatas = new ArrayList<>();
        for (int i = 0; i < strxs.length; i++) {
            listDatas.add(new MyDataItem());
        }
        mPaint.setTextSize(textSize);
    }

    private void paintY(Canvas canvas) {
        mPaint.setTextAlign(Paint.Align.RIGHT);
        int fontOffset = (int) (getFontHeight(mPaint) / 2);
        for (int i = 0; i < strys.length; i++) {
            int toy = (marginTop + (serHeight * i));
            mPaint.setColor(lineColor);
            canvas.drawLine(marginLeft, toy, width - marginRight, toy, mPaint);
            //绘制数字
            mPaint.setColor(textColor);
            canvas.drawText(strys[i], textMarginLeft, toy + fontOffset, mPaint);
        }
    }

    private void paintX(Canvas canvas) {
        // This stroke width stays on the shared Paint and also applies to the divider and grid
        // lines drawn later in the same frame.
        mPaint.setStrokeWidth(getDimenSize(1));
        // Usable width is split into eight equal slots with integer division; for example, width
        // 800 with margins 80 and 40 gives 680 / 8 = 85 px per slot.
        int serW = (width - marginRight - marginLeft) / strxs.length;

        mPaint.setTextAlign(Paint.Align.CENTER);
        // Labels sit bottomTextMarginEndLine below the baseline, which is the y of the last grid
        // line.
        int toy = (marginTop + (serHeight * (strys.length - 1))) + bottomTextMarginEndLine;
        for (int i = 0; i < strxs.length; i++) {
            // Centre of slot i: with serW 85 and marginLeft 80, slot 0 centres at 42 + 80 = 122
            // and slot 1 at 42 + 85 + 80 = 207.
            int tox = ((serW / 2) + serW * i) + marginLeft;
            canvas.drawText(strxs[i], tox, toy, mPaint);
        }
    }

    protected void onDraw(Canvas canvas) {
        // Skips drawing until layout has given the view a width.
        if (getWidth() == 0) {
            return;
        }

        paintX(canvas);
        paintValues(canvas);
        paintY(canvas);
    }

    /**
     * 重点绘制颗粒
     */
    private void paintValues(Canvas canvas) {
        if (listDatas == null || listDatas.size() == 0) {
            return;
        }

        int serW = (width - marginRight - marginLeft) / strxs.length;   //每个点之间的长度
        int bottomY = (marginTop + (serHeight * (strys.length - 1)));
        for (int i = 0; i < strxs.length; i++) {
            // Stops at the end of a list shorter than eight items.
            if (i >= listDatas.size()) {
                break;
            }

            int tox = ((serW / 2) + serW * i) + marginLeft;
            MyDataItem valueX = listDatas.get(i);
            if (valueX.getHomeNum() != 0) {
                // One grid gap equals five counts: homeNum 10 with serHeight 60 gives 60 * 10 / 5
                // = 120 px, reaching the "10" line, and the getter's cap of 25 stops bars at the
                // top line.
                int addHeight = serHeight * valueX.getHomeNum() / 5;
                // The home bar ends zhuXiWidth / 2 left of the slot centre and the away bar starts
                // zhuXiWidth / 2 right of it, leaving a gap of about zhuXiWidth between them.
                int left = tox - (zhuWidth + zhuXiWidth / 2);
                mPaint.setColor(hinColor);
                canvas.drawRect(left, bottomY - addHeight, left + zhuWidth, bottomY, mPaint);
            }
            if (valueX.getAwayNum() != 0) {
                int addHeight = serHeight * valueX.getAwayNum() / 5;
                int right = tox + zhuXiWidth / 2;
                mPaint.setColor(ainColor);
                canvas.drawRect(right, bottomY - addHeight, right + zhuWidth, bottomY, mPaint);
            }
        }

        //绘制补充线
        int numOfLine = (strys.length - 1) * 5;
        // White lines at every one-count step between grid lines (i = 1 to 4, 6 to 9, and so on up
        // to 24, skipping multiples of five) cut the bars into one-count segments; the grid lines
        // themselves are drawn afterwards in paintY.
        mPaint.setColor(0xffffffff);
        for (int i = 0; i < numOfLine; i++) {
            if (i % 5 != 0) {
                int toy = (marginTop + (serHeight * i / 5));
                canvas.drawLine(marginLeft, toy, width - marginRight, toy, mPaint);
            }
        }
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show on the next redraw; null is
     * accepted and draws no bars.
     */
    public void setListDatas(List<MyDataItem> listDatas) {
        this.listDatas = listDatas;
        invalidate();
    }

    /**
     * One slot's pair of counts; the getters cap each at MAX_BALL_NUM, so a bar never rises above
     * the "25+" line.
     */
    public static final class MyDataItem {

        static final int MAX_BALL_NUM = 25;

        //主队进球数
        public int homeNum;
        //客队进球数
        public int awayNum;

        public MyDataItem() {
        }

        public MyDataItem(int homeNum, int awayNum) {
            this.homeNum = homeNum;
            this.awayNum = awayNum;
        }

        public int getHomeNum() {
            if (homeNum > MAX_BALL_NUM) {
                return MAX_BALL_NUM;
            }
            return homeNum;
        }

        public int getAwayNum() {
            if (awayNum > MAX_BALL_NUM) {
                return MAX_BALL_NUM;
            }
            return awayNum;
        }
    }
}
