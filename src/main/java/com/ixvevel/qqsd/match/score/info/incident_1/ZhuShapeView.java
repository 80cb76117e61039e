/*
 * Draws a bar chart of home and away counts over eight match time ranges on a grid of six labelled
 * lines from 0 to 25+. Sizes are scaled once in initViews, and setListDatas swaps in the data and
 * redraws. onDraw paints the range labels, then the bars with white minor lines, then the grey
 * major lines and their labels on top. All steps share one Paint, so each one sets its own colour
 * and alignment.
 */
package com.ixvevel.qqsd.match.score.info.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class ZhuShapeView extends IBaseUserDefineView {
    int textColor = 0xFF999999;
    int lineColor = 0xFFEAEAEA;
    int hinColor = 0xFFDD4A4A;
    int ainColor = 0xFF4470AB;
    int zhuWidth = 10;   //柱宽
    int zhuXiWidth = 4;  //主客两柱之间的间距
    int serHeight = 60;  //格子间高度  各5个格子间
    int marginTop = 60;  //最上面一条线距离顶部距离
    int textSize = 20;   //字体大小
    int marginLeft = 80;  //X 轴开始
    int marginRight = 40;
    int textMarginLeft = 55;
    int bottomTextMarginEndLine = 38;

    Paint paint;

    final String[] strys = {"25+", "20", "15", "10", "5", "0"};
    final String[] strxs = {"0-15'", "15-30'", "30-45'", "45+", "45-60'", "60-75'",
            "75-90'", "90+"};
    List<MyDataItem> listDatas;//对应 strxs 数组所示意的范围

    public ZhuShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected int getDefaultHeight() {
        return 432;
    }

    private void initViews() {
        marginTop = Tools.getDimen750Px(marginTop);
        textSize = Tools.getDimen750Px(textSize);
        serHeight = Tools.getDimen750Px(serHeight);
        marginLeft = Tools.getDimen750Px(marginLeft);
        marginRight = Tools.getDimen750Px(marginRight);
        textMarginLeft = Tools.getDimen750Px(textMarginLeft);
        bottomTextMarginEndLine = Tools.getDimen750Px(bottomTextMarginEndLine);
        zhuWidth = Tools.getDimen750Px(zhuWidth);
        zhuXiWidth = Tools.getDimen750Px(zhuXiWidth);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        listDatas = new ArrayList<>();

        // One empty item per range lets the grid draw before any data is set.
        for (int i = 0; i < strxs.length; i++) {
            listDatas.add(new MyDataItem());
        }

        paint.setTextSize(textSize);
    }

    private void paintY(Canvas canvas) {
        paint.setTextAlign(Paint.Align.RIGHT);
        // Half the font height moves each right-aligned label down so it sits about centred on its
        // line.
        int fontH = (int) (getFontHeight(paint) / 2.0F);

        for (int i = 0; i < strys.length; i++) {
            // The first line, at marginTop, is the 25+ line, and the sixth is the 0 baseline.
            int y0 = marginTop + serHeight * i;

            paint.setColor(lineColor);
            canvas.drawLine(marginLeft, y0, width - marginRight, y0, paint);
            paint.setColor(textColor);
            canvas.drawText(strys[i], textMarginLeft, y0 + fontH, paint);
        }
    }

    private void paintX(Canvas canvas) {
        // This stroke width stays on the shared Paint for the lines drawn later in paintValues and
        // paintY, so paintX has to run first.
        paint.setStrokeWidth(getDimenSize(1));

        // Integer division can leave a few pixels unused at the right end of the plot.
        int gap = (width - marginRight - marginLeft) / strxs.length;

        paint.setTextAlign(Paint.Align.CENTER);
        int y0 = marginTop + serHeight * (strys.length - 1) + bottomTextMarginEndLine;

        for (int i = 0; i < strxs.length; i++) {
            int x0 = marginLeft + gap / 2 + gap * i;
            canvas.drawText(strxs[i], x0, y0, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0) return;
        paintX(canvas);
        paintValues(canvas); //放 Y之前
        paintY(canvas);
    }

    private void paintValues(Canvas canvas) {//数据区画
        // A null or empty list skips both the bars and the white minor lines.
        if (listDatas == null || listDatas.size() == 0) {
            return;
        }

        int gap = (width - marginRight - marginLeft) / strxs.length;
        int y0 = marginTop + serHeight * (strys.length - 1);
        // Only the first eight items are drawn, and a shorter list leaves the later columns empty.
        for (int i = 0; i < strxs.length && i < listDatas.size(); i++) {
            int x0 = marginLeft + gap / 2 + gap * i;
            MyDataItem item = listDatas.get(i); //主队柱在左，客队柱在右
            if (item.getHomeNum() != 0) {
                // One unit is a fifth of serHeight, so a count of 10 reaches two major lines up
                // and the capped 25 reaches the top line.
                int zhuHeight = item.getHomeNum() * serHeight / 5;
                // The home bar ends zhuXiWidth/2 left of the column centre and the away bar starts
                // the same distance to the right, leaving a gap between them.
                int startX = x0 - (zhuWidth + zhuXiWidth / 2);

                paint.setColor(hinColor);
                canvas.drawRect(startX, y0 - zhuHeight, startX + zhuWidth, y0, paint);
            }
            if (item.getAwayNum() != 0) {
                int zhuHeight = item.getAwayNum() * serHeight / 5;
                int startX = x0 + zhuXiWidth / 2;

                paint.setColor(ainColor);
                canvas.drawRect(startX, y0 - zhuHeight, startX + zhuWidth, y0, paint);
            }
        }

        // This walks 25 steps and skips every fifth, drawing 20 white lines that cut the bars into
        // unit blocks.
        int line = (strys.length - 1) * 5;
        paint.setColor(0xFFFFFFFF);
        for (int i = 0; i < line; i++) {  //5个小格子一个大格子间距  线的颜色白色
            if (i % 5 != 0) {
                int y = marginTop + serHeight * i / 5;
                canvas.drawLine(marginLeft, y, width - marginRight, y, paint);
            }
        }
    }

    public static final class MyDataItem {
        static final int MAX_BALL_NUM = 25;

        public int homeNum,   //显示时最大为 25
                awayNum; //大于 25 算是 25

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

    public void setListDatas(List<MyDataItem> l) {
        this.listDatas = l;
        invalidate();
    }
}
