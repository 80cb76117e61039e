/*
 * Draws a table with a header row of nine columns and two rows, home and away, that show each
 * team's goal count and rate per time span. Callers pass arrays and empty flags through setters
 * and then call invalidate, because the setters do not redraw. initViews scales the size fields
 * once. onDraw derives column and row sizes from the view's width and height, then draws
 * backgrounds, grid lines, headers and team names. Column 0 holds labels, so data index i is drawn
 * in column i + 1.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView2;

public class GoalinTabView extends IBaseUserDefineView2 {

    Paint paint;
    /**
     * Its length sets the column width, so eight data entries fill the columns after the label
     * column.
     */
    final String[] strxs = new String[]{
            "时间", "0-15'", "15-30'", "30-45'", "45+", "45-60'", "60-75'", "75-90'", "90+"
    };
    int[] intHNums; //0:15, 1:30, 2:45, 3:45+, 4:60, 5:75, 6:90, 7:90+
    int[] intANums; // 0:15, 1:30, 2:45, 3:45+, 4:60, 5:75, 6:90, 7:90+
    String[] strHRates; //0:15, 1:30, 2:45, 3:45+, 4:60, 5:75, 6:90, 7:90+
    String[] strARates; //0:15, 1:30, 2:45, 3:45+, 4:60, 5:75, 6:90, 7:90+
    public boolean isHomeEmpty; //主队无数据时显示-
    public boolean isAwayEmpty; //客队无数据时显示-

    //尺寸
    int titleHeight = 57;
    int textSizeTitle = 22;
    int textSize01 = 24;
    int textSize02 = 18;

    /**
     * Baseline offsets from the top of a team row: the count sits at textPosi01 and the rate below
     * it at textPosi02.
     */
    int textPosi01 = 45;
    int textPosi02 = 90;

    //颜色
    int textColorTitle = Color.WHITE;
    int textColor01 = 0xff666666;
    int textColor02 = 0xff999999;

    int colorTitle = 0xff4779b6;
    int colorTitle2 = 0xffebf0f5;
    int colorLine = 0xffbdbdbd;

    public GoalinTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Overrides the base-class height hook with a fixed 285.
     */
    protected int setDimenHeight() {
        return 285;
    }

    /**
     * Each size field is converted in place. A second call would scale the values again, and the
     * stroke width stays at 1 unscaled.
     */
    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER); //先居中对齐
        titleHeight = getDimenSize(titleHeight);
        textSizeTitle = getDimenSize(textSizeTitle);
        textSize01 = getDimenSize(textSize01);
        textSize02 = getDimenSize(textSize02);
        textPosi01 = getDimenSize(textPosi01);
        textPosi02 = getDimenSize(textPosi02);
        paint.setStrokeWidth(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (0 == getWidth()) return; //尚未测量时不绘制

        // Integer division: a width of 905 gives columns of 100, and the 5 left over lie between
        // the last column and the edge line drawn at width.
        final int widthXEach = width / strxs.length;
        // The two team rows share the space below the header; for example, a height of 285 with a
        // titleHeight of 57 gives 114 per row.
        final int heightYEach = (height - titleHeight) / 2;

        paint.setColor(colorTitle); // 1.上一行背景色
        canvas.drawRect(0, 0, width, titleHeight, paint);

        paint.setColor(colorTitle2); // 2.左侧两行背景色
        canvas.drawRect(0, titleHeight, widthXEach, height, paint);

        paint.setColor(colorLine); // 3.2条横线
        // The first line lies 1 pixel above the boundary between the rows, and the second lies at
        // the bottom of the away row.
        canvas.drawLine(0, titleHeight + heightYEach - 1, width, titleHeight + heightYEach - 1, paint);
        canvas.drawLine(0, titleHeight + heightYEach * 2, width, titleHeight + heightYEach * 2, paint);

        // 4.9竖线，包括第一根
        for (int i = 0; i < strxs.length; i++) {
            final int curPosi = i * widthXEach;
            canvas.drawLine(curPosi, 0, curPosi, height, paint);
        }
        // The loop draws only the left edge of each column, so this line closes the right side.
        canvas.drawLine(width, 0, width, height, paint);

        // 5. 第一行文字【时间：0-15'】
        paint.setTextSize(textSizeTitle);
        paint.setColor(textColorTitle);
        // Putting the baseline half a font height below the header's middle makes the text look
        // vertically centred.
        final int baseline0 = titleHeight / 2 + getFontHeight(paint) / 2;
        for (int i = 0; i < strxs.length; i++) {
            final int curPosi = i * widthXEach + widthXEach / 2;
            canvas.drawText(strxs[i], curPosi, baseline0, paint);
        }

        // 6.主客队名称
        paint.setColor(textColor01);
        String[] names = new String[]{"主队", "客队"};
        // Only the colour has changed, so this centring within a row is measured at the title text
        // size.
        final int baseline0Y = heightYEach / 2 + getFontHeight(paint) / 2;
        for (int i = 0; i < 2; i++) {
            final int curPosi = titleHeight + baseline0Y + heightYEach * i;
            canvas.drawText(names[i], widthXEach / 2, curPosi, paint);
        }

        // 7.显示数字
        if (intHNums == null) return; //未设置数据时不绘制
        if (isHomeEmpty) { //无数据显示-
            paint.setColor(textColor01);
            paint.setTextSize(textSize02);
            int baselineA = titleHeight + heightYEach / 2 + getFontHeight(paint) / 2;
            for (int i = 0; i < strxs.length - 1; i++) {
                // Data index i goes at the middle of column i + 1, at i*w + 3w/2; with w = 100,
                // index 0 falls at x = 150.
                canvas.drawText("-", i * widthXEach + widthXEach * 3 / 2, baselineA, paint);
            }
        } else {
            paint.setColor(textColor01);
            paint.setTextSize(textSize01);
            int baselineB = titleHeight + textPosi01;
            for (int i = 0; i < intHNums.length; i++) { //数字
                canvas.drawText(intHNums[i] + "", i * widthXEach + widthXEach * 3 / 2, baselineB, paint);
            }

            paint.setColor(textColor02);
            paint.setTextSize(textSize02);
            int baselineC = titleHeight + textPosi02;
            for (int i = 0; i < strHRates.length; i++) { //比例
                // A percent sign is added to each rate, so a null entry would print as "null%".
                canvas.drawText(strHRates[i] + "%", i * widthXEach + widthXEach * 3 / 2, baselineC, paint);
            }
        }

        if (isAwayEmpty) {
            paint.setColor(textColor01);
            paint.setTextSize(textSize02);
            // The same centred dash as the home row, moved down by one row height.
            int baselineA = heightYEach / 2 + getFontHeight(paint) / 2 + titleHeight + heightYEach;
            paint.setColor(textColor01);
            paint.setTextSize(textSize02);
            for (int i = 0; i < strxs.length - 1; i++) {
                canvas.drawText("-", i * widthXEach + widthXEach * 3 / 2, baselineA, paint);
            }
        } else {
            paint.setColor(textColor01); //数字
            paint.setTextSize(textSize01);
            // Each away baseline is the matching home offset plus one row height.
            int baselineA = heightYEach + titleHeight + textPosi01;
            for (int i = 0; i < intANums.length; i++) {
                canvas.drawText(intANums[i] + "", i * widthXEach + widthXEach * 3 / 2, baselineA, paint);
            }

            paint.setColor(textColor02);
            paint.setTextSize(textSize02);
            int baselineB = heightYEach + titleHeight + textPosi02;
            for (int i = 0; i < strARates.length; i++) { //比例
                canvas.drawText(strARates[i] + "%", i * widthXEach + widthXEach * 3 / 2, baselineB, paint);
            }
        }
    }

    public void setHomeEmpty(boolean homeEmpty) {
        isHomeEmpty = homeEmpty;
    }

    public void setAwayEmpty(boolean awayEmpty) {
        isAwayEmpty = awayEmpty;
    }

    public void setIntANums(int[] intANums) {
        this.intANums = intANums;
    }

    public void setIntHNums(int[] intHNums) {
        this.intHNums = intHNums;
    }

    public void setStrARates(String[] strARates) {
        this.strARates = strARates;
    }

    public void setStrHRates(String[] strHRates) {
        this.strHRates = strHRates;
    }
}
