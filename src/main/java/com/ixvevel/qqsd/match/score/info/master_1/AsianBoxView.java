/*
 * Draws a fixed table of four columns and four rows: a filled header band with four column titles,
 * a shaded left column with three row labels, an outer border, two row dividers, and up to nine
 * value strings placed row by row into the three value columns. setDatas stores the values and
 * calls invalidate, and onDraw paints from that stored array. The one Paint set up in initViews is
 * restyled step by step during each draw.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;

public class AsianBoxView extends IBaseUserDefineView {
    Paint paint;
    /**
     * Values in row-major order: index s goes to row s/3 and value column s%3, and null entries
     * are skipped when drawing.
     */
    private String[] strings;//9个数
    /**
     * Starts as the raw size 26. initViews replaces it with the result of getDimenSize, so after
     * construction it holds the converted size.
     */
    int textSize = 26;

    public AsianBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textSize = getDimenSize(textSize);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected int getDefaultHeight() {
        return 282;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning while the width is zero avoids laying out zero-width columns before the view
        // has been measured.
        if (getWidth() == 0) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        final int tableHeight = getDimenSize(57);
        final int tableWidth = width / 4;
        // The header gets a fixed height and the rest is split into three equal rows; e.g. height
        // 300 with a 57 header gives footHeight 81, so the dividers fall at 138 and 219.
        final int footHeight = (height - tableHeight) / 3;
        //画标题
        int black = getColor(R.color._4779B6);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(black);
        canvas.drawRect(0, 0, width, tableHeight, paint);
        //画左侧标签
        paint.setColor(getColor(R.color._EBF0F5));
        canvas.drawRect(0, tableHeight, tableWidth, height, paint);

        //画边栏
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getColor(R.color._BDBDBD));
        paint.setStrokeWidth(1);
        canvas.drawRect(0, 0, width - 1, height - 1, paint);
        //分割线
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(0, tableHeight + footHeight, width, tableHeight + footHeight, paint);
        canvas.drawLine(0, tableHeight + footHeight * 2, width, tableHeight + footHeight * 2, paint);

        // Text is positioned by its baseline, so half the font height is added to each row's
        // centre to centre the text vertically.
        final int offsetY = (int) (getFontHeight(paint) / 2.0f);//获取字体偏移 来修复字体位置
        {//画标题字
            paint.setColor(getColor(R.color._FFFFFF));
            String[] strings = {"盘面", "上水", "盘口", "下水"};
            for (int i = 0; i < 4; i++) {
                canvas.drawText(strings[i], tableWidth * i + tableWidth / 2, tableHeight / 2 + offsetY, paint);
            }
        }
        {//绘制标签
            paint.setColor(getColor(R.color._666666));
            String[] strings = {"理论盘", "即时盘", "即时偏差"};
            for (int s = 0; s < 3; s++) {
                canvas.drawText(strings[s], tableWidth / 2, footHeight * s + footHeight / 2 + tableHeight + offsetY, paint);
            }
        }
        if (strings != null) {//绘制值
            for (int s = 0; s < strings.length; s++) {
                if (strings[s] == null) continue;
                int row = s / 3;
                int col = s % 3;
                // Adding one tableWidth skips the label column; e.g. with width 400, s=5 lands in
                // row 1, value column 2, at x = 200+50+100 = 350.
                canvas.drawText(strings[s], tableWidth * col + tableWidth / 2 + tableWidth, footHeight * row + footHeight / 2 + tableHeight + offsetY, paint);
            }
        }
    }

    /**
     * An array whose length is not nine throws IllegalArgumentException; otherwise invalidate
     * schedules onDraw to paint the new values.
     */
    public void setDatas(String[] strings) {
        this.strings = strings;
        if (strings.length != 9) {
            throw new IllegalArgumentException("数据长度必为9");
        }
        invalidate();
    }
}
