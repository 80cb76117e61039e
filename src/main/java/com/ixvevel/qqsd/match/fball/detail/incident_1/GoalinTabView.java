/*
 * Draws a three-row, nine-column table: a colored header of time intervals, then a home row and an
 * away row. Each team row shows a goal count and a percentage per interval. Callers set the four
 * arrays and two empty flags through the setters and then invalidate. onDraw reads them on every
 * pass and draws dashes for a row flagged empty. width, height and getDimenSize are inherited from
 * the base view.
 */
package com.ixvevel.qqsd.match.fball.detail.incident_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;

/**
 * @description: 进球分布
 */
public class GoalinTabView extends IBaseUserDefineView {

    /**
     * The first entry labels the row-header column. The other eight line up with the data arrays,
     * so those arrays need eight entries to fill every column.
     */
    final String strxs[] = {"时间","0-15'","15-30'","30-45'","45+","45-60'","60-75'","75-90'","90+"};
    int[] intHNums,intANums;
    String[] strHRates,strARates;

    /**
     * Design units, converted once in initViews by getDimenSize. textPosi01 and textPosi02 are the
     * baselines of the count and rate lines, measured from the top of each team row.
     */
    int titleHeight = 57;
    int textSizeTitle = 22;
    int textSize01 = 24;
    int textSize02 = 18;
    int textPosi01 = 45;
    int textPosi02 = 90;

    int textColorTitle = 0xFFffffff;
    int textColor01 = 0xff666666;
    int textColor02 = 0xff999999;

    int colorTitle = 0xff4779b6;
    int colorTitle2= 0xffebf0f5;
    int colorLine  = 0xffbdbdbd;

    Paint paint;

    public boolean isHomeEmpty,isAwayEmpty;

    public GoalinTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs once from the constructor. Running it again would convert already-converted sizes a
     * second time.
     */
    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);

        titleHeight = getDimenSize(titleHeight);
        textSizeTitle = getDimenSize(textSizeTitle);
        textSize01    = getDimenSize(textSize01);
        textSize02    = getDimenSize(textSize02);
        textPosi01    = getDimenSize(textPosi01);
        textPosi02    = getDimenSize(textPosi02);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startY = 0;
        // Skips drawing until the view has been laid out.
        if(getWidth()==0)return;
        // Example: width 900 gives itemW 100, and height 257 with titleHeight 57 gives itemH 100
        // per team row.
        int itemW = width/strxs.length;
        int itemH= (height-titleHeight)/2;
        //绘制背景
        paint.setColor(colorTitle);
        canvas.drawRect(0,0,width,titleHeight,paint);
        paint.setColor(colorTitle2);
        // Tints the label column below the header so the row names stand apart from the data.
        canvas.drawRect(0,titleHeight,itemW,height,paint);
        //绘制分割线
        paint.setColor(colorLine);
        // Drawn one pixel above the row boundary so it stays inside the home row. The next line
        // marks the bottom of the away row.
        canvas.drawLine(0,startY+titleHeight+itemH-1,width,startY+titleHeight+itemH-1,paint);
        canvas.drawLine(0,startY+titleHeight+itemH+itemH,width,startY+titleHeight+itemH+itemH,paint);

        // Vertical lines at each column's left edge. The extra line after the loop closes the
        // right edge.
        for(int i=0;i<strxs.length;i++){
            canvas.drawLine(itemW*i,startY,itemW*i,height,paint);
        }
        canvas.drawLine(width,startY,width,height,paint);

        //绘制字体
        paint.setTextSize(textSizeTitle);
        paint.setColor(textColorTitle);
        // Baseline that vertically centers the header text: half the header height plus half the
        // font height.
        int posiText = (int) (startY+titleHeight/2+getFontHeight(paint)/2);
        for(int i=0;i<strxs.length;i++){
            canvas.drawText(strxs[i],itemW*i+itemW/2,posiText,paint);
        }

        //主队客队
        paint.setColor(textColor01);
        String homeORaway[] = new String[]{"主队","客队"};
        posiText = (int) (startY+titleHeight+itemH/2+getFontHeight(paint)/2);
        for(int i=0;i<2;i++){
            canvas.drawText(homeORaway[i],itemW/2,posiText+itemH*i,paint);
        }

        // Without home counts, only the frame and labels are drawn. Once intHNums is set, the rate
        // arrays and away arrays must be set too.
        if(intHNums==null)return;
        //绘制分布
        if(isHomeEmpty){
            paint.setColor(textColor01);
            paint.setTextSize(textSize02);
            posiText = (int) (startY+titleHeight+itemH/2+getFontHeight(paint)/2);
            //暂无数据
            for(int i=0;i<strxs.length-1;i++){
                // Data column i occupies itemW*(i+1), so its center is itemW*i + 1.5*itemW. With
                // itemW 100, column 0 centers at 150.
                canvas.drawText("-",itemW*i+itemW*3/2,posiText,paint);
            }
        }else {
            paint.setColor(textColor01);
            paint.setTextSize(textSize01);
            // Count on the upper line and rate plus "%" on the lower line, both offset from the
            // top of the home row.
            for(int i=0;i<intHNums.length;i++){
                canvas.drawText(intHNums[i]+"",itemW*i+itemW*3/2,startY+titleHeight+textPosi01,paint);
            }
            //比率
            paint.setColor(textColor02);
            paint.setTextSize(textSize02);
            for(int i=0;i<strHRates.length;i++){
                canvas.drawText(strHRates[i]+"%",itemW*i+itemW*3/2,startY+titleHeight+textPosi02,paint);
            }
        }

        if(isAwayEmpty){
            paint.setColor(textColor01);
            paint.setTextSize(textSize02);
            // Away content repeats the home layout shifted down by one itemH.
            posiText = (int) (startY+titleHeight+itemH+itemH/2+getFontHeight(paint)/2);
            for(int i=0;i<strxs.length-1;i++){
                paint.setColor(textColor01);
                paint.setTextSize(textSize02);
                canvas.drawText("-",itemW*i+itemW*3/2,posiText,paint);
            }
        }else {
            paint.setColor(textColor01);
            paint.setTextSize(textSize01);
            for(int i=0;i<intANums.length;i++){
                canvas.drawText(intANums[i]+"",itemW*i+itemW*3/2,startY+titleHeight+textPosi01+itemH,paint);
            }
            //比率
            paint.setColor(textColor02);
            paint.setTextSize(textSize02);
            for(int i=0;i<strARates.length;i++){
                canvas.drawText(strARates[i]+"%",itemW*i+itemW*3/2,startY+titleHeight+textPosi02+itemH,paint);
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
