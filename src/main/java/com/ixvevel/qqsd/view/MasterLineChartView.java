/*
 * Draws one or more series of values as a line chart across fixed x-axis labels, in one of three
 * styles chosen by setType. setType must come before setList, because setList reads the style to
 * pick the y-range: taken from the data for TYPE_DEFAULT, fixed at 0 to 100 for the percentage
 * styles. onDraw then paints the background, axis labels, grid and every series. It adds a filled
 * area under the highlighted series except in TYPE_TREND, and then either a tip bubble on that
 * series' last point for TYPE_DEFAULT or point markers for TYPE_RECENT. currentPosition picks the
 * highlighted series, and setType resets it for the trend and recent styles.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;

/**
 * 折线图
 */
public class MasterLineChartView extends View {
    /**
     * Each array is one series, and index j of a series is drawn at x label j.
     */
    private ArrayList<double[]> list;
    private String tipString = null;
    private Paint paint = null;
    private Paint paintText = new Paint();
    /**
     * The value range used to map values to pixels; setList recomputes both ends.
     */
    private float maxY = 0;
    private float minY = 100;
    private String[] xStr = new String[]{"初", "5h", "4h", "3h", "2.5h", "2h", "1.5h", "1h", "0.5h", "终"};
    private int[] cidColorArr = new int[6];//颜色
    /**
     * textWidth and textHeight come from measuring "2.5h" in init; textHeight reserves a band
     * under the plot for the x labels.
     */
    private int textSize = 12, textWidth, textHeight;// 字体的大小,宽度，高度
    private int currentPosition = 0;//高亮的折线下标
    private float widthMainLine = 0;
    /**
     * lineColor is only filled by setType(TYPE_TREND), with three colors indexed by series
     * position.
     */
    private int lineType = 0, lineColor[] = null;

    /**
     * 折线图右上角是辅助信息
     */
    public final static int TYPE_DEFAULT = 0;

    /**
     * 按照lineColor实现不同颜色
     */
    public final static int TYPE_TREND = 1;

    /**
     * 最近发送
     */
    public final static int TYPE_RECENT = 2;

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 设置高亮显示的折线下标，若为-1 则没有主色
     */
    public void setCurrentPosition(int currentPositionl) {
        this.currentPosition = currentPositionl;

    }

    /**
     * Only TYPE_DEFAULT and TYPE_RECENT change paintText's color and size; TYPE_TREND keeps
     * whatever the previous call left, which after init is the white TYPE_DEFAULT text.
     */
    public void setType(int type) {
        lineType = type;
        paintText.setAntiAlias(true);
        paintText.setTextAlign(Paint.Align.CENTER);
        switch (type) {
            case TYPE_DEFAULT:
                paintText.setColor(Color.WHITE);
                paintText.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.14f, getResources().getDisplayMetrics()));
                break;
            case TYPE_TREND:
                lineColor = new int[]{getResources().getColor(R.color._4E8AEE), getResources().getColor(R.color._91CA54), getResources().getColor(R.color._DD4A4A)};
                // The third series becomes the highlight, and the other two are drawn in
                // lineColor[0] and lineColor[1].
                currentPosition = 2;
                break;
            case TYPE_RECENT:
                currentPosition = 0;
                paintText.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.39f, getResources().getDisplayMetrics()));
                paintText.setColor(getResources().getColor(R.color._DD4A4A));
                break;
            default:
                break;
        }

    }

    public MasterLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MasterLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MasterLineChartView(Context context) {
        super(context);
        init(context);

    }

    /**
     * Measures the "2.5h" label once so x labels can be centred under their ticks, and fixes the
     * highlighted stroke at 1.5dp.
     */
    private void init(Context mContext) {
        paint = new Paint();
        paint.setAntiAlias(true);
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 7.89f, mContext.getResources()
                        .getDisplayMetrics());
        paint.setTextSize(textSize);
        textWidth = (int) paint.measureText("2.5h");
        Rect text_bounds = new Rect();
        paint.getTextBounds("2.5h", 0, "2.5h".length(), text_bounds);
        textHeight = text_bounds.bottom - text_bounds.top;
        widthMainLine = Tools.dip2px(mContext, 1.5f);
        setType(TYPE_DEFAULT);
        cidColorArr[0] = getResources().getColor(R.color._CD9987);
        cidColorArr[1] = getResources().getColor(R.color._DD4A4A);
        cidColorArr[2] = getResources().getColor(R.color._AAAAAA);
        cidColorArr[3] = getResources().getColor(R.color._DDDDDD);
        cidColorArr[4] = getResources().getColor(R.color._F3F3F3);
        cidColorArr[5] = getResources().getColor(R.color._55DD4A4A);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<VarData> listFlag = new ArrayList<>();
        paint.setStrokeWidth(1);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();//坐标轴宽度
        // Plot height excludes the label band, so the baseline is getHeight() - paddingBottom -
        // textHeight and a value v maps to baseline - (v - minY) / (maxY - minY) * height; with
        // minY 0, maxY 100 and height 300, v = 50 lands 150 px above the baseline.
        int height = getHeight() - getPaddingBottom() - getPaddingTop() - textHeight;//坐标轴高度
        //背景先整个涂上
        paint.setColor(cidColorArr[4]);
        canvas.drawRect(0, 0, getWidth(), getHeight() - getPaddingBottom(), paint);
        paint.setTextSize(textSize);
        // Empty state. Afterwards paintText gets back the color and size it had before.
        if (list == null || list.size() == 0) {
            int oldTextColor = paintText.getColor();
            float oldTextSize = paintText.getTextSize();
            paintText.setColor(getResources().getColor(R.color._AAAAAA));
            int textSize = Tools.getDimen750Px(getContext(), 32);
            paintText.setTextSize(textSize);
            Paint.FontMetrics fn = paintText.getFontMetrics();
            // ascent is negative, so descent + ascent is minus roughly the glyph height;
            // subtracting it before halving lowers the baseline so the text is centred vertically.
            float textHeight = fn.descent + fn.ascent;
            canvas.drawText("暂无数据", getWidth() / 2, (getHeight() - getPaddingBottom() - textHeight) / 2, paintText);
            paintText.setColor(oldTextColor);
            paintText.setTextSize(oldTextSize);
            return;
        }
        //X轴上面的字
        paint.setColor(cidColorArr[2]);
        paint.setStyle(Paint.Style.FILL);
        // Ticks are spaced by integer division: width 900 with ten labels gives 900 / 9 = 100 px
        // per step, and each label is shifted left by half the "2.5h" width.
        for (int i = 0; i < xStr.length; i++) {
            canvas.drawText(xStr[i], getPaddingLeft() - textWidth / 2 + width / (xStr.length - 1) * i,
                    getHeight() - getPaddingBottom() + 5 * widthMainLine, paint);
        }
        //Y轴上面的字
        paint.setColor(cidColorArr[2]);
        // Labels sit at one, two and three thirds of the range. For the percentage styles the
        // value is cut to four characters and then to an int, so a range of 0 to 100 gives 33%,
        // 66% and 100% ("100." parses to 100).
        for (int i = 0; i < 3; i++) {
            // TYPE_RECENT jumps straight to i = 2, so only the top label is drawn and the loop
            // ends.
            if (lineType == TYPE_RECENT) {//只显示最上方的刻度
                i = 2;
            }
            String text = new String("" + (minY + (maxY - minY) / 3f * (i + 1)));
            if (text.length() > 4) {
                text = text.substring(0, 4);
            }

            if (lineType != TYPE_DEFAULT) {
                text = (int) Float.parseFloat(text) + "%";
            }
            canvas.drawText(text, getPaddingLeft() - textWidth, getHeight() - getPaddingBottom() - textHeight - height / 3 * (i + 1), paint);
        }

        //坐标的横线
        paint.setColor(cidColorArr[3]);
        // Four grid lines: one at the baseline and one at each third of the plot height.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(getPaddingLeft(), getHeight() - getPaddingBottom() - textHeight - height / 3 * i, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textHeight - height / 3 * i, paint);
        }
        String textTips = "";
        boolean flagTips = false;
        float xTip = 0, yTip = 0;
        for (int i = 0; i < list.size(); i++) {
            String str = "";
            for (int j = 0; j < list.get(i).length; j++) {
                str += list.get(i)[j] + "   ";
            }
            //将第i条画出来   
            paint.setColor(cidColorArr[0]);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            //红色
            if (i == currentPosition) {
                paint.setColor(cidColorArr[1]);
                paint.setStrokeWidth(widthMainLine);
            }
            if (lineType == TYPE_TREND) {
                if (i != currentPosition) {
                    paint.setColor(lineColor[i]);
                    paint.setStrokeWidth(widthMainLine);
                }
            }
            for (int j = 0; j < list.get(i).length - 1; j++) {
                // In TYPE_DEFAULT a zero value ends the series: it is drawn only up to its first
                // zero, and a series that starts with zero draws nothing. The other styles draw
                // every segment.
                if ((lineType == TYPE_DEFAULT && list.get(i)[j] != 0 && list.get(i)[j + 1] != 0) || lineType != TYPE_DEFAULT) {
                    float startX = (getPaddingLeft() + width / (xStr.length - 1) * (j + 0));
                    float startY = (getHeight() - getPaddingBottom() - textHeight - (((float) list.get(i)[j] - minY) / (maxY - minY)) * height);
                    float stopX = getPaddingLeft() + width / (xStr.length - 1) * (j + 1);
                    float stopY = (getHeight() - getPaddingBottom() - textHeight - (((float) list.get(i)[j + 1] - minY) / (maxY - minY)) * height);
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                    // TYPE_RECENT labels each point with its integer percent just above it and
                    // stores the point for the marker circles drawn at the end, so the circles
                    // cover the line joints.
                    if (lineType == TYPE_RECENT) {
                        if (j == 0) {
                            canvas.drawText((int) list.get(i)[0] + "%", startX, startY - widthMainLine * 3, paintText);
                            listFlag.add(new VarData(startX, startY));
                        }
                        canvas.drawText((int) list.get(i)[j + 1] + "%", stopX, stopY - widthMainLine * 3, paintText);
                        listFlag.add(new VarData(stopX, stopY));
                    }

                    //记录高亮折线上最后一个点的数值和坐标
                    if (lineType == TYPE_DEFAULT && i == currentPosition) {
                        flagTips = true;
                        textTips = "" + list.get(i)[j + 1];
                        xTip = stopX;//即高亮的点的坐标
                        yTip = stopY;
                    }
                } else {
                    break;
                }
            }
        }
        // The fill uses the highlighted series only. It follows the segment start points, then the
        // last end point, drops to the baseline, runs back to the left padding and closes.
        if (lineType != TYPE_TREND) {
            //画折线下方的带颜色的部分
            Path path = new Path();
            for (int i = 0; i < list.size(); i++) {
                if (i == currentPosition) {
                    float lastX = 0, lastY = 0;
                    for (int j = 0; j < list.get(i).length - 1; j++) {
                        if ((lineType == TYPE_DEFAULT && list.get(i)[j] != 0 && list.get(i)[j + 1] != 0) || lineType != TYPE_DEFAULT) {
                            float startX = (getPaddingLeft() + width / (xStr.length - 1) * (j + 0));
                            float startY = (getHeight() - getPaddingBottom() - textHeight - (((float) list.get(i)[j] - minY) / (maxY - minY)) * height);
                            float stopX = getPaddingLeft() + width / (xStr.length - 1) * (j + 1);
                            float stopY = (getHeight() - getPaddingBottom() - textHeight - (((float) list.get(i)[j + 1] - minY) / (maxY - minY)) * height);
                            lastX = stopX;
                            lastY = stopY;
                            if (j == 0) {
                                path.moveTo(startX, startY);
                            } else {
                                path.lineTo(startX, startY);
                            }
                        } else {
                            break;
                        }
                    }
                    path.lineTo(lastX, lastY);
                    path.lineTo(lastX, getHeight() - getPaddingBottom() - textHeight);
                    path.lineTo(getPaddingLeft(), getHeight() - getPaddingBottom() - textHeight);
                    path.close();
                    paint.setStyle(Style.FILL);
                    paint.setColor(cidColorArr[5]);
                    canvas.drawPath(path, paint);
                    // Only one series is highlighted, so the loop stops after filling it.
                    break;
                }
            }
        }
        if (flagTips && lineType == TYPE_DEFAULT) {
            if (!TextUtils.isEmpty(tipString)) {
                // Pads a one-digit decimal to two: "12.5" has its dot at index 2 and 4 - 3 < 2, so
                // it becomes "12.50", while "12.25" stays as it is. The padding and the bracketed
                // suffix happen only when tipString is set.
                int index = textTips.indexOf(".");
                if (index != -1) {
                    if (textTips.length() - 3 < index) {
                        textTips = textTips + "0";
                    }
                }
                textTips = textTips + "(" + tipString + ")";
            }
            Bitmap baseBitMap = BitmapFactory.decodeResource(
                    this.getResources(), R.drawable.ic_view_tips_left);

            Paint.FontMetrics fn = paintText.getFontMetrics();
            float textHeight = fn.descent + fn.ascent;
            int bmWidth = (int) (paintText.measureText(textTips) + Tools
                    .dip2px(this.getContext(), 10));
            int bmHeight = baseBitMap.getHeight();

            float x = 0, y = 0;
            float x2 = 0, y2 = 0;
            // The bubble spans the text width plus 10dp by the bitmap height. A tenth of that
            // width and an eighth of that height are kept as offsets between the point and the
            // text area. Example: 120 px total gives distance 12 and bmWidth 108, so on the right
            // side the text centre sits at xTip + 12 + 54.
            int distance = bmHeight / 8;
            int olddistance = distance;
            distance = bmWidth / 10;
            bmWidth -= distance;

            bmHeight -= olddistance;
            // The right-facing bubble is used when its full width, measured from the point, fits
            // within the screen width; otherwise the left-facing bubble is drawn so that it ends
            // at the point.
            if (bmWidth + distance + xTip <= AppDeviceInfo.mScreenWidth) { //右显示
                baseBitMap.recycle();
                baseBitMap = BitmapFactory.decodeResource(
                        this.getResources(), R.drawable.ic_view_tips_right);
                x = xTip + distance + bmWidth / 2;
                y = yTip - olddistance - bmHeight / 2 - textHeight / 2;

                x2 = xTip;
                y2 = yTip - olddistance - bmHeight;
            } else {//左显示
                x = xTip - distance - bmWidth / 2;
                y = yTip - olddistance - bmHeight / 2 - textHeight / 2;

                x2 = xTip - distance - bmWidth;
                y2 = yTip - olddistance - bmHeight;
            }

            canvas.drawBitmap(baseBitMap,
                    null,
                    new Rect((int) x2, (int) y2, (int) x2 + bmWidth + distance, (int) y2 + bmHeight + olddistance),
                    null);
            baseBitMap.recycle();
            canvas.drawText(textTips, x, y, paintText);
        }
        // Each stored point gets a disc of radius 2 × widthMainLine in paintText's color, under a
        // white disc of half that radius; both paints go back to STROKE afterwards.
        if (lineType == TYPE_RECENT) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Style.FILL);
            paintText.setStyle(Style.FILL);
            for (VarData p : listFlag) {
                canvas.drawCircle(p.x, p.y, widthMainLine * 2, paintText);
                canvas.drawCircle(p.x, p.y, widthMainLine * 1, paint);
            }
            paint.setStyle(Style.STROKE);
            paintText.setStyle(Style.STROKE);
        }
        super.onDraw(canvas);
    }

    /**
     * For TYPE_DEFAULT the range runs from the smallest positive value divided by 1.05 up to the
     * largest value times 1.05: values 20 and 40 give about 19.05 and 42. The percentage styles
     * always use 0 to 100. The list must be non-null here.
     */
    public void setList(ArrayList<double[]> list) {
        this.list = list;
        if (lineType == TYPE_DEFAULT) {
            maxY = 0;
            minY = 1000000;
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).length; j++) {
                    if (list.get(i)[j] > maxY) {
                        maxY = (float) list.get(i)[j];
                    }
                    if (list.get(i)[j] > 0 && list.get(i)[j] < minY) {
                        minY = (float) list.get(i)[j];
                    }
                }
            }
            maxY *= 1.05f;
            minY /= 1.05f;
            LogUitls.print("siyehua-最终大小", maxY + "   " + minY);
        } else {
            maxY = 100;
            minY = 0;
        }
        //延迟100ms重绘
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 100);
    }

    /**
     * The x step is width / (labels - 1), so the label count should match the number of points in
     * each series.
     */
    public void setXStr(String[] xStr) {
        this.xStr = xStr;
    }

    /**
     * 设置提示框中数值后附加的说明文字
     */
    public void setTipsString(String str) {
        tipString = str;
    }

    /**
     * Holds one TYPE_RECENT point position for the marker pass.
     */
    class VarData {
        float x;
        float y;

        public VarData(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
