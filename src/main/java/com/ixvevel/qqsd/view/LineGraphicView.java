/*
 * Draws a line chart onto a Canvas: horizontal grid lines with Y labels, X labels along the
 * bottom, then each series in listDatas as a straight or cubic-smoothed line, with an optional
 * filled area under it and a dot at each value. One of the setData methods fixes the Y range
 * (maxValue, minValue), the step between grid lines (averageValue) and the gap count
 * (spacingHeight). It also pads single-value series and sizes the label array, then invalidates.
 * onDraw draws the grid, then the X labels, then the extra Yapan-mode marks, then the series;
 * drawAllYLine has to run before the series because it fills xList, which getPoints reads for
 * every x pixel. Plot geometry comes from the margins, blwidh and paddingLeft set at construction
 * and from the sizes taken in onSizeChanged.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LineGraphicView extends View {

    /**
     * Fractions from 0 to 1 of the plot width, one per X label; when null the labels are spread
     * evenly. With a plot width of 920 and blwidh 40, an offset of 0.5 places its column at x = 40
     * + 460 = 500.
     */
    private double[] xOffsets;
    private Linestyle mStyle = Linestyle.Curve;
    private int bheight = 0;//折线图实际高度（远算）
    private int canvasWidth;//Canvas的宽
    private int canvasHeight;//Canvas的高
    /**
     * Size fields are taken only on the first onSizeChanged call; later size changes keep the
     * first canvasWidth, canvasHeight and bheight.
     */
    private boolean isMeasure = true;//是不是第一次onSizeChanged()
    private double maxValue = 100;//数据的最大值,由这个值来计算最大值在折线图的位置
    private double minValue = 0;//数据的最小值,由这个值来计算最小值在折线图的位置
    private double averageValue = 25;// Y轴相邻刻度线之间的数值间隔
    private int marginTop = 50;//上面空出marginTop距离
    private int marginBottom = 70;//下面空出marginBottom距离 要加上字的高度
    private Paint mPaint, mPaintText;//画笔
    private int colorLine;//线的颜色
    private int colorText;//字的颜色
    private Context mContext;
    private Resources res;
    /**
     * The plot spans from blwidh + paddingLeft to canvasWidth - blwidh + paddingLeft, so this gap
     * is left on both sides.
     */
    private int blwidh;//折线图左右两边预留的空间
    private String[] xRawDatas;//X轴下面的字符串数组
    public static final int LINE_MODE_DEFAULT = 0;
    public static final int LINE_MODE_YAPAN_OUTER = 1; //亚盘外盘的显示，第二条横线画为带刻度的虚线
    public static final int LINE_MODE_YAPAN_SCORE_INNER = 2; //亚盘内盘的显示，在realLevel处画虚线
    private int lineMode = LINE_MODE_DEFAULT;
    private String bottomString = null;
    /**
     * Pixel x of each X label column, rebuilt by drawAllYLine on every draw and indexed by
     * getPoints with a value's position in its series.
     */
    private ArrayList<Integer> xList = new ArrayList<>();
    /**
     * drawAllXLine draws a line for each i while i < spacingHeight + 1, so 4 gives five lines and
     * a fraction such as 4.5 gives six.
     */
    private double spacingHeight = 4;//折线图总共分为多少份
    public List<MyData> listDatas;//要显示的数据
    private int paddingLeft = 0;
    private YNumStyle yNumStyle = YNumStyle.IntegerPercent;

    /**
     * NaN means no level is set; setDataAutoCalcMaxMinAndRealLevel widens the Y range to include
     * it, and drawForYapanInnerMode draws it.
     */
    double realLevel = Double.NaN;

    public LineGraphicView(Context context) {
        this(context, null);
    }

    public LineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Margins pass through dip2px here, before initSize may replace them with raw padding pixel
     * values.
     */
    private void initView() {
        res = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorLine = res.getColor(R.color._DCDCDC);
        colorText = res.getColor(R.color._999999);
        marginTop = dip2px(marginTop);
        marginBottom = dip2px(marginBottom);
        initSize();
    }

    /**
     * A nonzero padding replaces the default top margin, bottom margin or side gap blwidh, which
     * otherwise is dip2px(40); left padding shifts the whole chart right.
     */
    private void initSize() {
        paddingLeft = getPaddingLeft();
        int topPadding = getPaddingTop();
        if(topPadding != 0){
            marginTop = topPadding;
        }
        int bottomPadding = getPaddingBottom();
        if(bottomPadding != 0){
            marginBottom = bottomPadding;
        }
        int rightPadding = getPaddingRight();
        if(rightPadding != 0){
            blwidh = rightPadding;
        } else {
            blwidh = dip2px(40);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isMeasure) {
            canvasHeight = getHeight();
            // canvasWidth excludes the left padding because every x coordinate adds paddingLeft
            // back; bheight is the pixel height left between the margins.
            canvasWidth = getWidth() - paddingLeft;
            bheight = canvasHeight - marginBottom - marginTop;
            isMeasure = false;
        }
    }

    /**
     * Draws only in LINE_MODE_YAPAN_SCORE_INNER with realLevel set: a dashed line across the plot
     * at realLevel with twice the current stroke width, then a vertical line from the last point
     * of the last series up to y = Tools.getDimen750Px(18) and a short stub leftward from there.
     */
    private void drawForYapanInnerMode(Canvas canvas){
        if(!Double.isNaN(realLevel)){
            if(LINE_MODE_YAPAN_SCORE_INNER == lineMode){
                int realLevelY = yValue2Ypoint(realLevel);
                mPaint.setColor(getResources().getColor(R.color._4779B6));
                drawDashEffect(canvas,blwidh + paddingLeft, realLevelY, canvasWidth - blwidh + paddingLeft, realLevelY,mPaint.getStrokeWidth() * 2);

                // Restores the grid colour after the dashed line so the marker lines use
                // colorLine.
                mPaint.setColor(colorLine);
                // getPoints reads xList, so drawAllYLine must already have run in this frame.
                Point[] points = getPoints(listDatas.get(listDatas.size() - 1).doubles);
                Point endPoint = points[points.length - 1];
                int lineLength = Tools.getDimen750Px(18);
                int textMargin = Tools.getDimen750Px(37);
                canvas.drawLine(endPoint.x,endPoint.y,endPoint.x, lineLength,mPaint);
                canvas.drawLine(endPoint.x,lineLength,endPoint.x - textMargin,lineLength,mPaint);
            }
        }
    }

    /**
     * Larger values sit higher; for minValue 0, maxValue 100, bheight 400 and marginTop 50, the
     * value 25 gives 50 + 400 × 0.75 = 350.
     */
    private int yValue2Ypoint(double value){
        double percent = (value - minValue) / (maxValue - minValue);
        return (int)(marginTop + bheight * (1 - percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset each frame because the series loop leaves mPaint with the last series' width and
        // colour.
        mPaint.setStrokeWidth(dip2px(1));
        mPaint.setColor(colorLine);
        // With no series only the centred message is drawn.
        if (listDatas == null || listDatas.size() == 0) {
            drawText("暂无数据", getWidth() / 2, getHeight() / 2, canvas, true);
            return;
        }
        switch (lineMode){
            case LINE_MODE_DEFAULT:
                drawAllXLine(canvas);
                break;
            case LINE_MODE_YAPAN_OUTER:
                drawAllXLineForYapanMode(canvas);
                break;
            // LINE_MODE_YAPAN_SCORE_INNER also gets the plain grid; its extra marks come from
            // drawForYapanInnerMode.
            default:
                drawAllXLine(canvas);
                break;
        }
        drawAllYLine(canvas);
        drawForYapanInnerMode(canvas);
        drawBottomString(canvas);
        for (MyData d : listDatas) {
            Point[] mPoints = getPoints(d.doubles);
            // The fill goes down before the line so the line stays on top; it is skipped when
            // isShandow is set but shandowColor is 0.
            if (d.isShandow && d.shandowColor != 0) {
                mPaint.setColor(d.shandowColor);
                mPaint.setStyle(Paint.Style.FILL);
                if (mStyle == Linestyle.Curve) {
                    drawScrollLineShandow(canvas, mPoints);
                } else {
                    drawLineShandow(canvas, mPoints);
                }
            }
            mPaint.setColor(d.color);
            mPaint.setStrokeWidth(dip2px(d.lineWidth));
            mPaint.setStyle(Paint.Style.STROKE);
            if (mStyle == Linestyle.Curve) {
                drawScrollLine(canvas, mPoints);
            } else {
                drawLine(canvas, mPoints);
            }
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < mPoints.length; j++) {
                // Each point gets a dot of half the line width; the integer division drops any
                // half pixel.
                canvas.drawCircle(mPoints[j].x, mPoints[j].y, dip2px(d.lineWidth) / 2, mPaint);
                // The highlighted point gets a larger dot in colorBigPoint unless that is 0, then
                // the paint returns to the series colour for the remaining dots.
                if (d.indexBigPoint == j) {
                    if (d.colorBigPoint != 0) {
                        mPaint.setColor(d.colorBigPoint);
                    }
                    canvas.drawCircle(mPoints[j].x, mPoints[j].y, dip2px(d.lineWidth * 2), mPaint);
                    mPaint.setColor(d.color);
                }
            }
        }
    }

    private void drawBottomString(Canvas canvas){
        if(!TextUtils.isEmpty(bottomString)){
            mPaintText.setTextSize(Tools.getDimen750Px(22));
            mPaintText.setColor(colorText);
            mPaintText.setTextAlign(Paint.Align.CENTER);
            // Sits further below the plot bottom than the X labels, dip2px(45) against their
            // dip2px(35).
            canvas.drawText(bottomString, getWidth() / 2, marginTop + bheight + dip2px(45), mPaintText);
        }
    }

    /**
     * Same line positions as drawAllXLine, but only the line at i = 1 gets a label, and that line
     * is dashed and starts just past the label's right edge.
     */
    private void drawAllXLineForYapanMode(Canvas canvas){
        for (int i = 0; i < spacingHeight + 1; i++) {
            int startY = 0;
            if (spacingHeight >= 1) {
                startY = (int) (bheight - bheight / spacingHeight * i + marginTop);
            } else {
                // For spacingHeight below 1 the step is bheight times spacingHeight rather than
                // bheight divided by it.
                startY = (int) (bheight - bheight * spacingHeight * i + marginTop);
            }
            if(1 == i){
                String yNum = getYNumString(minValue + averageValue * i);
                drawText(yNum, (blwidh + paddingLeft)/2, startY, canvas, false);
                // measureText uses the text size drawText just set, so the label has to be drawn
                // before the dash start is measured.
                float textWidth = mPaintText.measureText(yNum);
                textWidth += dip2px(3);
                drawDashEffect(canvas, blwidh + paddingLeft + textWidth, startY, canvasWidth - blwidh + paddingLeft, startY,mPaint.getStrokeWidth());
            } else {
                canvas.drawLine(blwidh + paddingLeft, startY, canvasWidth - blwidh + paddingLeft, startY, mPaint);
            }
        }
    }

    /**
     * A separate Paint copies only mPaint's colour, so the dash effect and the given width never
     * stay on mPaint; the pattern alternates dip2px(5) drawn and dip2px(5) blank.
     */
    private void drawDashEffect(Canvas canvas, float startx, float starty, float endx, float endy, float borderWidth){
        float[] pattern = new float[]{dip2px(5), dip2px(5), dip2px(5), dip2px(5)};
        DashPathEffect pathEffect = new DashPathEffect(pattern, 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(mPaint.getColor());
        paint.setStrokeWidth(borderWidth);
        paint.setPathEffect(pathEffect);
        paint.setStyle(Paint.Style.STROKE);
        Path completePath = new Path();
        completePath.moveTo(startx, starty);
        completePath.lineTo(endx, endy);
        canvas.drawPath(completePath, paint);
    }

    private void drawAllXLine(Canvas canvas) {
        for (int i = 0; i < spacingHeight + 1; i++) {
            int startY = 0;
            if (spacingHeight >= 1) {
                // With spacingHeight 4, bheight 400 and marginTop 50, i from 0 to 4 gives y = 450,
                // 350, 250, 150, 50, from the bottom up.
                startY = (int) (bheight - bheight / spacingHeight * i + marginTop);
            } else {
                startY = (int) (bheight - bheight * spacingHeight * i + marginTop);
            }

            canvas.drawLine(blwidh + paddingLeft, startY, canvasWidth - blwidh + paddingLeft, startY, mPaint);
            // Line i is labelled minValue + i × averageValue, so minValue 0 and averageValue 25
            // give 0%, 25%, 50%, 75%, 100% in the IntegerPercent style, drawn left-aligned at half
            // the left gap.
            String yNum = getYNumString(minValue + averageValue * i);
            drawText(yNum, (blwidh + paddingLeft)/2, (int) (bheight - bheight / spacingHeight * i + marginTop), canvas, false);
        }
    }

    /**
     * Bottom-left plot corner; with the bottom-right from getStartYEndXPoint it closes the filled
     * area under a series.
     */
    private Point getStartXYPoint() {
        Point p = new Point();
        p.y = bheight + marginTop;
        p.x = blwidh + paddingLeft;
        return p;
    }

    private Point getStartYEndXPoint() {
        Point p = new Point();
        p.y = bheight + marginTop;
        p.x = canvasWidth - blwidh + paddingLeft;
        return p;
    }

    private void drawAllYLine(Canvas canvas) {
        // A null or empty label array returns before clearing, so xList keeps the previous draw's
        // columns.
        if (xRawDatas == null || xRawDatas.length == 0) return;
        int intervalCount = 1;
        if(xRawDatas.length != 1){
            // Columns split the plot width into length - 1 intervals: width 920 and 5 labels give
            // steps of 230, at 0, 230, 460, 690 and 920 from the left edge; a single label sits at
            // the left edge.
            intervalCount = xRawDatas.length - 1;
        }
        xList.clear();

        for (int i = 0; i < xRawDatas.length; i++) {
            int startx;
            if(xOffsets != null){
                // xOffsets needs at least as many entries as xRawDatas.
                startx = paddingLeft + blwidh + (int)(xOffsets[i] * (canvasWidth - blwidh * 2));
            } else {
                startx = paddingLeft + blwidh + (canvasWidth - blwidh * 2) / intervalCount * i;
            }
            xList.add(startx);
            // Null labels, as in arrays made by changeDataFormat, still get a column in xList but
            // no text.
            if (xRawDatas[i] != null) {
                drawText(xRawDatas[i], startx, marginTop + bheight + dip2px(35), canvas, true);
            }
        }
    }

    /**
     * Draws nothing with fewer than two points, as completePath stays null. changeDataFormat turns
     * single-value series into two points.
     */
    private void drawScrollLine(Canvas canvas, Point[] mPoints) {
        Path completePath = null;
        for (int i = 0; i < mPoints.length - 1; i++) {
            Point startp = mPoints[i];
            Point endp = mPoints[i + 1];
            // Both control points sit at the horizontal midpoint, each at its own end's height, so
            // every segment leaves and enters its points horizontally, an S-shape that never goes
            // past the two y values.
            int wt = (startp.x + endp.x) / 2;
            if (completePath == null) {
                completePath = new Path();
                completePath.moveTo(startp.x, startp.y);
            }
            Point p3 = new Point();
            Point p4 = new Point();
            p3.y = startp.y;
            p3.x = wt;
            p4.y = endp.y;
            p4.x = wt;
            completePath.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
        }
        if (completePath != null) {
            canvas.drawPath(completePath, mPaint);
        }
    }

    /**
     * Same curve as drawScrollLine, closed down through the plot's bottom-right and bottom-left
     * corners to fill the area under it; fewer than two points draw nothing.
     */
    private void drawScrollLineShandow(Canvas canvas, Point[] mPoints) {
        Path completePath = null;
        for (int i = 0; i < mPoints.length - 1; i++) {
            Point startp = mPoints[i];
            Point endp = mPoints[i + 1];
            int wt = (startp.x + endp.x) / 2;
            if (completePath == null) {
                completePath = new Path();
                completePath.moveTo(startp.x, startp.y);
            }
            Point p3 = new Point();
            Point p4 = new Point();
            p3.y = startp.y;
            p3.x = wt;
            p4.y = endp.y;
            p4.x = wt;
            completePath.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
        }
        if (completePath == null) {
            return;
        }
        Point p_start = getStartYEndXPoint();
        completePath.lineTo(p_start.x, p_start.y);
        Point p_end = getStartXYPoint();
        completePath.lineTo(p_end.x, p_end.y);
        completePath.close();

        canvas.drawPath(completePath, mPaint);
    }

    private void drawLine(Canvas canvas, Point[] mPoints) {
        for (int i = 0; i < mPoints.length - 1; i++) {
            Point startp = mPoints[i];
            Point endp = mPoints[i + 1];
            canvas.drawLine(startp.x, startp.y, endp.x, endp.y, mPaint);
        }
    }

    /**
     * Straight-segment counterpart of drawScrollLineShandow, closed through the same two bottom
     * corners.
     */
    private void drawLineShandow(Canvas canvas, Point[] mPoints) {
        Path completePath = null;
        for (int i = 0; i < mPoints.length - 1; i++) {
            Point startp = mPoints[i];
            Point endp = mPoints[i + 1];
            if (completePath == null) {
                completePath = new Path();
                completePath.moveTo(startp.x, startp.y);
            }
            completePath.lineTo(endp.x, endp.y);
        }
        Point p_start = getStartYEndXPoint();
        completePath.lineTo(p_start.x, p_start.y);
        Point p_end = getStartXYPoint();
        completePath.lineTo(p_end.x, p_end.y);
        completePath.close();
        canvas.drawPath(completePath, mPaint);
    }

    /**
     * The y given is treated as the text's middle: the baseline moves down by a quarter of
     * getFontHeight so the label sits roughly centred on its grid line or position.
     */
    private void drawText(String text, int startx, int starty, Canvas canvas, boolean isCenter) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float tSize = dip2px(22);
        mPaintText.setTextSize(tSize);
        mPaintText.setColor(colorText);
        if (isCenter) {
            mPaintText.setTextAlign(Paint.Align.CENTER);
        } else {
            mPaintText.setTextAlign(Paint.Align.LEFT);
        }
        canvas.drawText(text, startx, starty + (getFontHeight(mPaintText) / 4.0F), mPaintText);
    }

    //换算高度
    private Point[] getPoints(double[] doubles) {
        // Value i takes its x from xList.get(i) and its y from the same mapping as yValue2Ypoint;
        // changeDataFormat keeps the label array at least as long as the longest series so xList
        // has enough columns.
        Point[] mPoints = new Point[doubles.length];
        for (int i = 0; i < doubles.length; i++) {
            int startX = xList.get(i);
            int startY = (int) (bheight - bheight * ((doubles[i] - minValue) / (maxValue - minValue)) + marginTop);
            mPoints[i] = new Point(startX, startY);
        }
        return mPoints;
    }

    /**
     * A single offset becomes {0, 1}, matching how changeDataFormat turns single-value series into
     * two columns.
     */
    public void setXOffSet(double[] offsets) {
        if(offsets.length == 1){
            offsets = new double[]{0,1};
        }
        this.xOffsets = offsets;
        LogUitls.print("aa xoffset", offsets);
    }

    //设置数据
    public void setData(List<MyData> datas, String[] lineDatas, int total, int pjvalue) {
        this.listDatas = datas;
        if (listDatas != null) {
            lineDatas = changeDataFormat(datas, lineDatas);
            maxValue = total;
            minValue = 0;
            averageValue = pjvalue;
            xRawDatas = lineDatas;
            spacingHeight = (total - minValue) / averageValue;
        }
        invalidate();
    }

    /**
     * The Y range is the data range widened by 5% of each bound's magnitude: max 80 and min 20
     * give 84 and 19, and count 5 gives averageValue 13. An empty list keeps the previous range
     * but still sets spacingHeight to count.
     */
    public void setDataAutoCalcMaxMin(List<MyData> datas, String[] lineDatas, int count) {
        this.listDatas = datas;
        if (listDatas != null) {
            if(listDatas.size() > 0){
                double[] maxMin = getMinMaxVar(datas);
                maxValue = maxMin[0] + Math.abs(maxMin[0]) * 0.05;
                minValue = maxMin[1] - Math.abs(maxMin[1]) * 0.05;
                averageValue = (maxValue - minValue)/ count;
            }
            lineDatas = changeDataFormat(datas, lineDatas);
            spacingHeight = count;
            xRawDatas = lineDatas;
        }
        invalidate();
    }

    public void setDataAutoCalcMaxMinAndRealLevel(List<MyData> datas, String[] lineDatas, int count,boolean asianPankou, double realLevel) {
        this.listDatas = datas;
        this.realLevel = realLevel;
        if (listDatas != null) {
            if(listDatas.size() > 0){
                double[] maxMin = getMinMaxVar(datas);
                // A set realLevel is folded into the range so its dashed line falls inside the
                // plot.
                double maxDataValue = Double.isNaN(realLevel) ? maxMin[0] : Math.max(realLevel,maxMin[0]);
                double minDataValue = Double.isNaN(realLevel) ? maxMin[1] : Math.min(realLevel,maxMin[1]);
                // Asian mode pads by 0.25 and recomputes count so each grid step is exactly 0.25:
                // data from 0.5 to 1.5 gives 0.25 to 1.75 and count 6.
                if(asianPankou){
                    double value = 0.25;
                    maxValue = maxDataValue + value;
                    minValue = minDataValue - value;
                    count = (int) ((maxValue - minValue) / value);
                } else {
                    // Otherwise the bounds scale by 10%: 200 and 100 become 220 and 90.
                    maxValue = maxDataValue * 1.1;
                    minValue = minDataValue * 0.9;
                }
                LogUitls.print("值计算","" +  maxValue + " maxValueminValue " + minValue + " " + asianPankou);
                averageValue = (maxValue - minValue) / count;
            }
            lineDatas = changeDataFormat(datas, lineDatas);
            spacingHeight = count;
            xRawDatas = lineDatas;
        }
        invalidate();
    }

    /**
     * Scans every value of every series and returns {max, min}; with no values at all both are 0.
     */
    private double[] getMinMaxVar(List<LineGraphicView.MyData> datas){
        double max = 0, min = 0,d1;
        boolean isFirst = true;
        double[] mayDoubles;
        for(LineGraphicView.MyData data : datas){
            mayDoubles = data.doubles;
            for(double i : mayDoubles){
                d1 = i;
                if(isFirst){
                    max = d1;
                    min = d1;
                    isFirst = false;
                }
                min = Math.min(min,d1);
                max = Math.max(max,d1);
            }
        }
        return new double[]{max,min};
    }

    /**
     * The Y axis starts at 0 and tops out 5% above the largest value: 200 gives 210, and count 7
     * gives steps of 30.
     */
    public void setDataAutoCalcMax(List<MyData> datas, String[] lineDatas,int count) {
        this.listDatas = datas;
        if (listDatas != null) {
            if(listDatas.size() > 0){
                double[] maxMin = getMinMaxVar(datas);
                maxValue = maxMin[0] * 1.05;
                minValue = 0;
                averageValue = (maxValue - minValue)/ count;
            }
            lineDatas = changeDataFormat(datas, lineDatas);
            spacingHeight = count;
            xRawDatas = lineDatas;
        }
        invalidate();
    }

    /**
     * Mutates the given series, so a single-value series draws as a flat line between two columns.
     * The label array comes back unchanged if it is long enough; otherwise it is replaced by an
     * all-null array sized to the longest series, so no X labels show.
     */
    private String[] changeDataFormat(List<MyData> datas, String[] lineDatas){
        int maxXLength = 0;
        double[] mayDoubles;
        for (MyData a : datas) {
            mayDoubles = a.doubles;
            if (mayDoubles.length == 1) {
                //把长度为1的数组设置为2个相同的值的数组
                a.doubles = new double[]{a.doubles[0], a.doubles[0]};
            }
            maxXLength = Math.max(a.doubles.length, maxXLength);
        }
        if (lineDatas == null) {
            lineDatas = new String[maxXLength];
        } else if (lineDatas.length < maxXLength) {
            lineDatas = new String[maxXLength];
        }
        return lineDatas;
    }

    public String getBottomString() {
        return bottomString;
    }

    public void setBottomString(String bottomString) {
        this.bottomString = bottomString;
    }

    public void setTotalvalue(int total) {
        this.maxValue = total;
    }

    public void setPjvalue(int pjvalue) {
        this.averageValue = pjvalue;
    }

    /**
     * These raw values are not converted by dip2px and do not recompute bheight, and none of these
     * setters invalidates the view.
     */
    public void setMargint(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginb(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMstyle(Linestyle mStyle) {
        this.mStyle = mStyle;
    }

    public void setBheight(int bheight) {
        this.bheight = bheight;
    }

    public void setBlwidh(int blwidh) {
        this.blwidh = blwidh;
    }

    public void setYNumStyle(YNumStyle yNumStyle){
        this.yNumStyle = yNumStyle;
    }

    public void setColorLine(int colorLine) {
        this.colorLine = colorLine;
    }

    public int getColorLine(){
        return colorLine;
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
    }

    /**
     * Curve selects drawScrollLine and drawScrollLineShandow; Line draws straight segments.
     */
    public static enum Linestyle {
        Line,
        Curve,
    }

    public static class MyData {
        public double[] doubles;   //Y轴的数据
        public int color = Color.BLUE;    //线的颜色
        public float lineWidth = 0.5f;//线的宽度、单位是dip
        /**
         * 2.5 for a main line and 0.5 otherwise, in the units dip2px takes.
         */
        public void setLineWidthType(boolean main){
            lineWidth = main ? 2.5f : 0.5f;
        }
        /**
         * -1 means no highlighted point; otherwise the index of the value drawn with the larger
         * dot.
         */
        public int indexBigPoint = -1;
        public int colorBigPoint;//大圆点的颜色
        public int shandowColor;
        public boolean isShandow;

        public void setShandow(boolean shandow) {
            isShandow = shandow;
        }

        public void setShandowColor(int shandowColor) {
            this.shandowColor = shandowColor;
        }

        public double[] getDoubles() {
            return doubles;
        }

        public void setDoubles(double[] doubles) {
            this.doubles = doubles;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getLineWidth() {
            return lineWidth;
        }

        public void setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
        }
    }

    /**
     * The fractional part is dropped before conversion, so 0.5 passes 0 and 2.5 passes 2 to
     * Tools.getDimen750Px.
     */
    private int dip2px(float dpValue) {
        int value = (int) dpValue;
        return Tools.getDimen750Px(value);
    }

    private int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the top of the tallest glyph to the descent, rounded up, plus 2 pixels.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public void setLineMode(int mode){
        lineMode = mode;
    }

    /**
     * IntegerPercent and Integer truncate toward zero (37.9 gives "37%"), Decimal rounds to two
     * places (3.456 gives "3.46"), Wan divides values above 10000 by 10000 and appends 万 (25000
     * gives "2.50万", while 10000 stays "10000.00"), and Pan is handed to
     * MainjobUtils.value2PanString.
     */
    public String getYNumString(double num){
        String ret = String.valueOf(num);
        switch (yNumStyle){
            case IntegerPercent:
                ret = (int)num + "%";
                break;
            case Integer:
                ret = "" + (int)num;
                break;
            case Decimal:
                DecimalFormat format = new DecimalFormat("0.00");
                ret = format.format(num);
                break;
            case Wan:{
                DecimalFormat format_wan = new DecimalFormat("###.00");
                if(num > 10000){
                    ret = format_wan.format(num / 10000) + "万";
                } else {
                    ret = format_wan.format(num);
                }
                break;
            }
            case Pan:
                ret = MainjobUtils.value2PanString((float)num);
                break;
        }
        return ret;
    }

    public enum YNumStyle{
        IntegerPercent, Integer, Decimal, Wan, Pan
    }
}
