/*
 * Draws a line chart of one or more numeric series over a shaded plot area, with dashed horizontal
 * grid lines, Y labels, X labels and two names. setDataAutoCalcMaxMin stores the series, derives
 * the Y range, the grid step and the grid index nearest zero, then requests a redraw;
 * onSizeChanged fixes the plot size. onDraw then draws the grid, the X labels (which also fill
 * xList with the X position of each point), the series as straight or curved lines with dots, and
 * finally the names. drawPoint reads xList, so it must run after drawAllYLine in the same pass.
 */
package com.ixvevel.qqsd.match.game.detail.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseUserDefineView;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EconomyCView extends IBaseUserDefineView {

    private static final String TAG = "EconomyCView";

    int textSize = 26;

    Paint paint;
    Bitmap bitmapLogo;


    int marginLeft = 60;
    int marginRight = 30;
    int marginTop = 50;
    int marginBottom = 80;
    List<MyData> listDatas;
    private Paint mPaint;
    private Paint mPaintText;
    private Resources res;
    private int colorLine; // 灰色白分线
    private int colorText; // 文字颜色

    private int yTextMerginLeft = 55;
    private Paint.Align yTextAlign = Paint.Align.RIGHT;
    private float defalutXLineWidth = 1;
    /**
     * Curve draws smooth cubic segments through the points; any other value draws straight
     * segments.
     */
    private EconomyCView.Linestyle mStyle = EconomyCView.Linestyle.Line;
    float overYHeight = 10;
    private String[] xRawDatas; // 获取的数据信息
    private double maxValue = 100; // X轴Y轴的最大小值
    private double minValue = 0;
    /**
     * Value step between neighbouring grid lines, set to the range divided by the number of
     * intervals.
     */
    private double averageValue = 25; // X轴Y轴的均值

    /**
     * Pixel X of each point index, rebuilt on every draw by drawAllYLine and read by getPoints.
     */
    private ArrayList<Integer> xList = new ArrayList<>();
    /**
     * Optional positions as fractions of the plot width; when set they replace the even spacing.
     */
    private double[] xOffsets;

    /**
     * Number of grid intervals; the grid has one more line than this.
     */
    private double spacingHeight = 4; // Y轴间距


    private String hName = "tEST", aName = "aaaaa";
    private Context mContext;

    public EconomyCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        marginLeft = getDimenSize(marginLeft);
        marginRight = getDimenSize(marginRight);
        marginTop = getDimenSize(marginTop);
        marginBottom = getDimenSize(marginBottom);
        res = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorLine = res.getColor(R.color._999999);
        colorText = res.getColor(R.color._444444);

        marginTop = dip2px(marginTop);
        marginBottom = dip2px(marginBottom);
        defalutXLineWidth = dip2px(defalutXLineWidth);
        overYHeight = dip2px(overYHeight);
        yTextMerginLeft = dip2px(yTextMerginLeft);
    }

    /**
     * Plot area size without the margins, set in onSizeChanged; both stay 0 until the view has
     * been sized.
     */
    int canvasHeight; // 绘图的高
    int canvasWidth; // 绘图的宽

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) {
            return;
        }
        //设置分线颜色和宽度
        mPaint.setStrokeWidth(dip2px(1));
        mPaint.setColor(colorLine);

        if (listDatas == null || listDatas.size() == 0) {
            drawText("暂无数据", getWidth() / 2, getHeight() / 2, canvas, Paint.Align.CENTER);
            return;
        }
        drawAllXLine(canvas);
        drawAllYLine(canvas);
        drawPoint(canvas);
        drawVSName(canvas);
    }

    private void drawVSName(Canvas canvas) {
        // hName is drawn near the top of the plot in red and aName at the plot bottom in green,
        // both indented from the Y axis.
        int leftCHang = marginLeft + dip2px(20);
        if (hName != null)
            drawTextWithColor(hName, leftCHang, marginTop + dip2px(20), canvas, Paint.Align.LEFT, 0xffDD4A4A);
        if (aName != null)
            drawTextWithColor(aName, leftCHang, marginTop + canvasHeight, canvas, Paint.Align.LEFT, 0xff18BC4E);
    }

    /**
     * One series: its values, its line colour and its line width in design units, which drawPoint
     * converts with dip2px.
     */
    public static class MyData {
        public double[] doubles;
        public int color = Color.BLUE;
        public float lineWidth = 1;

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
     * Maps each value linearly so minValue lands on the plot bottom and maxValue on the top. For
     * example, with min -105, max 210 and a 300-pixel plot, the value 0 gives y = 300 - 300 * 105
     * / 315 = 200 below marginTop. X comes from xList at the same index, so xList must hold at
     * least as many entries as the series; changeDataFormat sizes the label array to the longest
     * series to keep this.
     */
    private Point[] getPoints(double[] doubles) {
        Point[] points = new Point[doubles.length];
        for (int i = 0; i < doubles.length; i++) {

            double y = canvasHeight - canvasHeight * ((doubles[i] - minValue) / (maxValue - minValue));
            points[i] = new Point(xList.get(i), (int) (marginTop + y));
        }
        return points;
    }

    /**
     * Each series is stroked first, then every point gets a filled dot whose diameter equals the
     * stroke width.
     */
    private void drawPoint(Canvas canvas) {
        for (MyData data : listDatas) {
            Point[] mPoints = getPoints(data.doubles);
            mPaint.setColor(data.color);
            mPaint.setStrokeWidth(dip2px(data.lineWidth));
            mPaint.setStyle(Paint.Style.STROKE);
            if (mStyle == EconomyCView.Linestyle.Curve) {
                drawScrollLine(canvas, mPoints);
            } else {
                drawLine(canvas, mPoints);
            }
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < mPoints.length; i++) {
                canvas.drawCircle(mPoints[i].x, mPoints[i].y, dip2px(data.lineWidth) / 2.0F, mPaint);
            }
        }
    }

    /**
     * Uses a fresh paint that copies only the current colour of mPaint, with dashes and gaps of
     * equal length, so the shared paint's style and width stay unchanged.
     */
    private void drawDashEffect(Canvas canvas, float startX, float startY, float endX, float endY, float lineWdith) {
        // 绘制虚线
        int d = dip2px(5);

        DashPathEffect effect = new DashPathEffect(new float[]{d, d, d, d}, 1);
        Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mpaint.setColor(mPaint.getColor());


        mpaint.setStrokeWidth(lineWdith);
        mpaint.setPathEffect(effect);
        mpaint.setStyle(Paint.Style.STROKE);
        Path p = new Path();
        p.moveTo(startX, startY);
        p.lineTo(endX, endY);
        canvas.drawPath(p, mpaint);
    }

    /**
     * 直接画折线（不平滑）.
     *
     * @param canvas the canvas
     * @param mPoints the m points
     */
    private void drawLine(Canvas canvas, Point[] mPoints) {
        // A series of n points gives n - 1 segments, so a single point draws nothing here.
        for (int i = 0; i < mPoints.length - 1; i++) {
            canvas.drawLine(mPoints[i].x, mPoints[i].y, mPoints[i + 1].x, mPoints[i + 1].y, mPaint);
        }
    }

    /**
     * 按750设计稿宽度把尺寸换算为像素值.
     *
     * @param dpValue the dp value
     * @return the int
     */
    private int dip2px(float dpValue) {
        // The cast truncates fractional inputs, so a line width of 1.5 is converted as 1.
        return Tools.getDimen750Px((int)dpValue );
    }

    /**
     * Draw scroll line.
     *
     * @param canvas the canvas
     * @param mPoints the m points
     */
    private void drawScrollLine(Canvas canvas, Point[] mPoints) {
        // Both control points share the X midway between neighbours, one at each endpoint's
        // height, so the curve leaves and reaches every point horizontally and stays between the
        // two Y values. For example, points (0,100) and (100,40) get control points (50,100) and
        // (50,40).
        Path path = null;

        for (int i = 0; i < mPoints.length - 1; i++) {
            int mid_x = ((mPoints[i].x + mPoints[i + 1].x) / 2);
            Point p1 = new Point();
            Point p2 = new Point();

            p1.y = mPoints[i].y;
            p1.x = mid_x;
            p2.y = mPoints[i + 1].y;
            p2.x = mid_x;
            if (path == null) {
                path = new Path();
                path.moveTo(mPoints[i].x, mPoints[i].y);
            }
            path.cubicTo(p1.x, p1.y, p2.x, p2.y, mPoints[i + 1].x, mPoints[i + 1].y);
        }
        canvas.drawPath(path, mPaint);
    }


    /**
     * 画出x轴方向的分割线
     *
     * @param canvas the canvas
     */
    private void drawAllYLine(Canvas canvas) {
        if (xRawDatas == null || xRawDatas.length == 0) {
            LogUitls.print(TAG, "xRawDatas为空");
            return;
        } else {
            LogUitls.print(TAG, "xRawDatas不为空" + xRawDatas.length);
        }

        // Dividing by length - 1 puts the first label on the Y axis and the last on the right
        // edge, and a single label uses 1 so it sits on the axis. For example, 5 labels over 400
        // pixels land at offsets 0, 100, 200, 300 and 400; integer division leaves any remainder
        // past the last label.
        int count = xRawDatas.length == 1 ? 1 : xRawDatas.length - 1; // 使每一个点平分X轴的宽度
        // Cleared so positions from the previous draw or from a longer label list do not remain.
        xList.clear();

        // 先画出Y轴

        canvas.drawLine(marginLeft, marginTop - overYHeight, marginLeft, marginTop + canvasHeight, mPaint);

        for (int i = 0; i < xRawDatas.length; i++) {
            int xLineDis; // 点的位置
            if (xOffsets != null) {
                xLineDis = marginLeft + (int) (xOffsets[i] * canvasWidth);
            } else {
                xLineDis = marginLeft + canvasWidth / count * i;
            }
            xList.add(xLineDis);
            // Labels sit below the plot bottom; null entries, such as those left by
            // changeDataFormat, are skipped by drawText.
            drawText(xRawDatas[i], xLineDis, marginTop + canvasHeight + dip2px(35), canvas, Paint.Align.CENTER);
        }
    }

    /**
     * 画出文字
     *
     * @param yValue the y value
     * @param xLineDis the x line dis
     * @param yAxis the y axis
     * @param canvas the canvas
     * @param align
     */
    private void drawText(String yValue, int xLineDis, int yAxis, Canvas canvas, Paint.Align align) {
        if (TextUtils.isEmpty(yValue))
            return;
        float textSize = dip2px(18);
        mPaintText.setTextSize(textSize);
        mPaintText.setColor(colorText);
        mPaintText.setTextAlign(align);
        // Adding a quarter of the font height to the baseline moves the text down so it sits
        // roughly centred on the given Y.
        canvas.drawText(yValue, xLineDis, yAxis + getFontHeight(mPaintText) / 4.0F, mPaintText);
    }

    /**
     * 用指定颜色画出文字
     *
     * @param yValue
     * @param xLineDis
     * @param yAxis
     * @param canvas
     * @param textColor
     * @param align
     */
    private void drawTextWithColor(String yValue, int xLineDis, int yAxis, Canvas canvas, Paint.Align align, int textColor) {
        if (TextUtils.isEmpty(yValue))
            return;
        float textSize = dip2px(22);
        mPaintText.setTextSize(textSize);
        mPaintText.setColor(textColor);
        mPaintText.setTextAlign(align);
        canvas.drawText(yValue, xLineDis, yAxis + getFontHeight(mPaintText) / 4.0F, mPaintText);
    }

    /**
     * 画出y轴方向的分割线
     *
     * @param canvas the canvas
     */
    private void drawAllXLine(Canvas canvas) {

        float zero_Y_Dis = 0;

        // Fraction of the plot height between maxValue and zero; for example, max 210 and min -105
        // give 2/3, so zero sits two thirds of the way down.
        double index = (maxValue - 0) / (maxValue - minValue); // (maxAllX_Value-0)这些表示的是数组最大和最小值的距离（界面的距离）

        zero_Y_Dis = (float) (canvasHeight * index) + marginTop; // 零点Y轴的距离

        this.mPaint.setStyle(Paint.Style.STROKE);
        int leftDis = marginLeft;
        int upDis = marginTop;
        int rightDis = leftDis + canvasWidth;
        int bottomDis = upDis + canvasHeight;

        //画边界

        this.mPaint.setStyle(Paint.Style.FILL); // 填充矩形
        this.mPaint.setColor(0xFFF8FDF9);
        // The area above zero, extended up by overYHeight, is tinted one colour and the area below
        // zero another.
        canvas.drawRect(leftDis, upDis - overYHeight, rightDis, zero_Y_Dis, mPaint);

        this.mPaint.setColor(0xFFFEF8F8);
        canvas.drawRect(leftDis, zero_Y_Dis, rightDis, bottomDis, mPaint);
        this.mPaint.setColor(colorLine);
        for (int i = 0; i < this.spacingHeight + 1; i++) {

            // Skips the grid line whose value is closest to zero, since the thicker zero line is
            // drawn at that spot after the loop.
            if (i == minValueIndex) {
                continue;
            }
            int yLineDis;
            if (spacingHeight >= 1) {
                // Line i is drawn i intervals above the plot bottom, so i = 0 is the bottom and i
                // = spacingHeight is the top.
                yLineDis = (int) (canvasHeight - canvasHeight / spacingHeight * (i) + marginTop);
            } else {
                yLineDis = (int) (canvasHeight - canvasHeight * spacingHeight * i + marginTop);
            }

            drawDashEffect(canvas, leftDis, yLineDis, leftDis + canvasWidth, yLineDis, defalutXLineWidth);
            // The label is minValue plus i steps, which matches the line's height because
            // averageValue is the range divided by spacingHeight.
            String yValue = getYNumString(minValue + (averageValue * i));

            drawText(yValue, yTextMerginLeft, (int) (canvasHeight - canvasHeight / spacingHeight * (i) + marginTop), canvas, yTextAlign); // 画出y轴数字

        }
        //零线
        String zero = getYNumString(0);
        drawText(zero, yTextMerginLeft, (int) zero_Y_Dis, canvas, yTextAlign); // 画出y轴数字
        drawDashEffect(canvas, leftDis, zero_Y_Dis, leftDis + canvasWidth, zero_Y_Dis, defalutXLineWidth * 3);
    }

    /**
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 设置数据，并自动计算最大最小值
     *
     * @param listDatas the line data
     */
    public void setDataAutoCalcMaxMin(List<MyData> listDatas, String[] xValue, int spacingHeight) {

        // The list is stored even when it is null or empty, and onDraw then shows the placeholder
        // text.
        this.listDatas = listDatas;

        if (listDatas != null) {
            if (listDatas.size() > 0) {

                double[] minMax = getMinMaxVar(listDatas);

                // Both bounds are pushed outward by 5% of their size. For example, max 200 and min
                // -100 become 210 and -105.
                this.maxValue = minMax[0] + Math.abs(minMax[0]) * 0.05;
                this.minValue = minMax[1] - Math.abs(minMax[1]) * 0.05;
                // Flat data, such as every value being 0, gives equal bounds; widening by 1 each
                // way keeps the range non-zero for the divisions in getPoints and drawAllXLine.
                if (this.maxValue == this.minValue) {
                    this.maxValue += 1;
                    this.minValue -= 1;
                }
                // With bounds 210 and -105 and 3 intervals, each step is 105.
                this.averageValue = (this.maxValue - this.minValue) / (spacingHeight);
            }
            LogUitls.print(TAG, (xValue == null ? 0 : xValue.length) + "  xRawData_FIRST" + JSON.toJSONString(xValue));
            xValue = changeDataFormat(listDatas, xValue);
            LogUitls.print(TAG, xValue.length + "  xRawData_END" + JSON.toJSONString(xValue));
            this.spacingHeight = spacingHeight;
            this.xRawDatas = xValue;

            // Must follow the assignments of spacingHeight, minValue and averageValue, which it
            // reads.
            calcYMinAbsIndex();
        }
        invalidate();
    }

    /**
     * Stays -1 until data is set, so no grid line is skipped.
     */
    int minValueIndex = -1;

    public void setVSName(String hName, String aName) {
        this.hName = hName;
        this.aName = aName;
        invalidate();
    }

    /**
     * Checks each grid value minValue + averageValue * i and keeps the first index with the
     * smallest absolute value. For example, min -105, a step of 105 and 3 intervals give the
     * values -105, 0, 105 and 210, so the index is 1.
     */
    private void calcYMinAbsIndex() {
        int index = 0;
        double small = Double.MAX_VALUE;
        for (int i = 0; i < this.spacingHeight + 1; i++) {
            double americas = Math.abs(minValue + (averageValue * i));
            if (americas < small) {
                small = americas;
                minValueIndex = index = i;
                LogUitls.print(TAG, "最小的是" + index);
            }
        }
    }

    /**
     * 动态获取最大值和最小值
     *
     * @param listDatas
     * @return
     */
    private double[] getMinMaxVar(List<MyData> listDatas) {
        // Returns {max, min} in that order; the first value seeds both, so all-negative data does
        // not report a max of 0, and a list with no values leaves both at 0.
        double minValue = 0.0, maxValue = 0.0;
        boolean isFirst = true;
        for (MyData value : listDatas) {
            for (double temptVale : value.doubles) {
                if (isFirst) {
                    minValue = temptVale;
                    maxValue = temptVale;
                    isFirst = false;
                }
                minValue = Math.min(minValue, temptVale);
                maxValue = Math.max(maxValue, temptVale);
            }
        }
        return new double[]{maxValue, minValue};
    }

    private String[] changeDataFormat(List<MyData> listDatas, String[] xValue) {
        int length = 0;
        for (MyData value : listDatas) {
            // A one-value series is doubled in place so it has two points and draws a flat
            // segment.
            if (value.doubles.length == 1) {
                value.doubles = new double[]{value.doubles[0], value.doubles[0]};
            }
            length = Math.max(value.doubles.length, length);

        }

        // If the labels are missing or fewer than the longest series, a new array of nulls of that
        // length replaces them, dropping every given label.
        if (xValue == null)
            xValue = new String[length];
        else if (xValue.length < length) {
            xValue = new String[length];
            LogUitls.print(TAG, "重置X轴字符串的长度");
        }
        return xValue;
    }

    boolean isMeasure = true;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The plot size is taken on the first size change only; later resizes keep the first
        // values.
        if (isMeasure) {
            this.canvasHeight = this.getHeight() - marginTop - marginBottom;
            this.canvasWidth = this.getWidth() - marginLeft - marginRight;
            isMeasure = false;
        }
    }

    /**
     * 各种数字的形式转化
     *
     * @param value
     * @param danwei
     * @return
     */
    private String getForVar(double value, String danwei) {
        // Callers pass the value already divided to one unit above the suffix, so multiplying by
        // 1000 gives the amount in the suffix unit. From 100 upward no decimal is shown; below
        // that one decimal is shown, rounded down.
        double getValue = value * 1000;
        DecimalFormat df;
        if (getValue >= 100) {
            df = new DecimalFormat("##0" + danwei);
        } else {
            df = new DecimalFormat("##0.0" + danwei);
        }

        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(getValue);
    }

    public String getYNumString(double count) {
        // Only the magnitude is formatted, so the sign is dropped. Below 1000 the integer part is
        // returned; otherwise the value is scaled to K, M, G, T or P. For example, 12345 becomes
        // 12.345 and then 0.012345, which getForVar turns into 12.3K, while 250000 gives 250K.
        double tempCount = Math.abs(count);

        tempCount = tempCount / 1000;//先转化为千

        if (tempCount < 1) {

            return (int) Math.abs(count) + "";

        }

        tempCount = tempCount / 1000;//先转化为百万

        if (tempCount < 1) {

            return getForVar(tempCount, "K");

        }

        tempCount = tempCount / 1000;

        if (tempCount < 1) {

            return getForVar(tempCount, "M");
        }

        tempCount = tempCount / 1000;

        if (tempCount < 1) {

            return getForVar(tempCount, "G");
        }

        tempCount = tempCount / 1000;

        if (tempCount < 1) {

            return getForVar(tempCount, "T");
        }

        return getForVar(tempCount, "P");
    }


    public enum Linestyle {
        Line, Curve
    }
}
