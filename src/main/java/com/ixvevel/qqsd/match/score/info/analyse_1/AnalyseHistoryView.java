/*
 * Draws a table of past matches: a header row of column titles, then one row per MyViewData with
 * date, league, home, score with half-time score, away and a coloured result badge. Tapping a row
 * opens that match's detail page. setDatas stores the rows and sets the height from the row count,
 * then requests layout. onMeasure uses that height unless the parent gives an exact one.
 * onSizeChanged fixes the drawing width and clears the column positions, so onDraw recomputes
 * them. onTouchEvent maps a tap's y position back to a row using the same row height that onDraw
 * uses.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Iterator;
import java.util.List;

/**
 * 单独加的View
 */
public class AnalyseHistoryView extends View {
    /**
     * Shared by the header and every cell; onDraw changes its size, colour and alignment per cell,
     * so each cell sets what it needs before drawing.
     */
    Paint paint;
    private List<AnalyseDataView.MyViewData> listDatas;
    // view的实际宽高
    int width;
    /**
     * Set from the row count in setDatas and to the laid-out height in onSizeChanged; while it is
     * zero, onDraw draws nothing.
     */
    int height;
    private Context mContext;
    /**
     * X position of each of the six columns in drawing order (date, league, home, score, away,
     * result); null until the first draw after a size change.
     */
    int[] points;
    /**
     * Row count from the previous setDatas call, so relayout is skipped when the count is
     * unchanged.
     */
    int lastSize = 0;
    /**
     * 0, 1 or 2 picks the result column title; other values keep the default title.
     */
    int currentDataType = 0;

    /**
     * Right edge of the tappable area in pixels; it stays 0 until the first draw, so earlier taps
     * fall through to the default handling.
     */
    int leftX;
    int colorNormal;

    public AnalyseHistoryView(Context context) {
        super(context);
        init(context);
    }

    public AnalyseHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AnalyseHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Tools.getDimen750Px(mContext, 1));
        paint.setTextAlign(Paint.Align.CENTER);
        colorNormal = getResources().getColor(R.color._333333);
    }

    /**
     * The column layout in points is computed once, on the first draw that has a nonzero height
     * and data, and reused on later draws until the size changes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (height == 0 || listDatas == null || listDatas.size() == 0) {
            return;
        }
        if (points == null) {
            // Column weights are made cumulative and scaled to width. For a width of 576: totals
            // 80,200,299,377,476,576, so datas equals those totals and leftX is 476 plus the left margin.
            int[] weightDatas = new int[]{80, 120, 99, 78, 99, 100};
            int[] datas = new int[6];
            handWeightDatas(weightDatas);
            int total = weightDatas[weightDatas.length - 1];
            LogUitls.print("total" + total);
            for (int i = 0; i < datas.length; i++) {
                // Multiplying before dividing keeps precision; in int arithmetic, weight/total
                // alone would be 0 for every column but the last.
                datas[i] = width * weightDatas[i] / total;
            }
            // Taps left of the right edge of the away column open a match; a tap on the result
            // column goes on to the click listener.
            leftX = datas[4] + Tools.getDimen750Px(mContext, 38);
            points = new int[6];
            int ajust = Tools.getDimen750Px(mContext, 38);
            for (int i = 1; i < points.length; i++) {
                // Column centres, shifted right by the left margin A; for width 576, points 1, 3
                // and 5 become 140+A, 338+A and 526+A.
                points[i] = (datas[i] + datas[i - 1]) / 2 + ajust;
            }
            // The first column has no left neighbour, so its centre is half its right edge: 40+A
            // for width 576.
            points[0] = datas[0] / 2 + ajust;
            // Home and away hug the score column: home is right-aligned at its left edge (299+A)
            // and away is left-aligned at its right edge (377+A), matching the alignments set
            // below.
            points[2] = datas[2] + ajust;
            points[4] = datas[3] + ajust;
        }


        Paint.Align[] alignsHead = new Paint.Align[6];
        for (int i = 0; i < alignsHead.length; i++) {
            alignsHead[i] = Paint.Align.CENTER;
        }
        alignsHead[2] = Paint.Align.RIGHT;
        alignsHead[4] = Paint.Align.LEFT;

        int size15 = Tools.getDimen750Px(mContext, 18);
        int size10 = Tools.getDimen750Px(mContext, 21);

        paint.setTextSize(size10);
        paint.setColor(getResources().getColor(R.color._AAAAAA));

        // The null entries leave the home and away columns without a header.
        String[] strArray = new String[]{"时间", "联赛", null, "比赛", null, "赛果"};
        if (currentDataType == 0) {
            strArray[5] = "赛果";
        } else if (currentDataType == 1) {
            strArray[5] = "盘路";
        } else if (currentDataType == 2) {
            strArray[5] = "大小";
        }
        int headheight = size10 + size15;

        for (int i = 0; i < strArray.length; i++) {
            paint.setTextAlign(alignsHead[i]);
            if (strArray[i] != null) {
                canvas.drawText(strArray[i], points[i], headheight, paint);
            }
        }


        // 内容的绘制
        int size19 = Tools.getDimen750Px(mContext, 23);
        int size16 = Tools.getDimen750Px(mContext, 20);
        paint.setTextSize(size19);

        int lineHeight = Tools.getDimen750Px(mContext, 63);
        int size17 = Tools.getDimen750Px(mContext, 59);

        Iterator<AnalyseDataView.MyViewData> iterator = listDatas.iterator();
        headheight += size15;
        headheight += size19;
        headheight += size16;
        while (iterator.hasNext()) {
            AnalyseDataView.MyViewData data = iterator.next();
            String[] strs = new String[]{data.date, data.league, data.home, data.score, data.away, data.viewStr};
            for (int i = 0; i < strs.length; i++) {

                paint.setTextAlign(alignsHead[i]);
                int x = points[i];
                switch (i) {
                    case 2:
                        paint.setColor(data.colorHome);
                        break;
                    case 3:
                        // 绘制半场
                        paint.setColor(0xff999999);
                        paint.setTextSize(size16);
                        // The half-time score is drawn one text height below the full score, in
                        // smaller grey text; size and colour are then restored so the full score,
                        // drawn after the switch, uses the normal style.
                        canvas.drawText(data.halfscore, x, headheight + size19, paint);
                        paint.setTextSize(size19);
                        paint.setColor(colorNormal);
                        break;
                    case 4:
                        paint.setColor(data.colorAway);
                        break;
                    case 5:
                        paint.setColor(data.colorBg);
                        // The badge is centred on the column with half-width size17, spanning from
                        // one text height above the baseline to a third of a text height below it.
                        canvas.drawRect(x - size17, headheight - size19,
                                x + size17, headheight + size19 / 3, paint);
                        // -1 is 0xFFFFFFFF, opaque white, for the text on the badge.
                        paint.setColor(-1);
                        if (data.viewGraty == Gravity.RIGHT) {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            // Right-aligned result text ends two text heights to the right of the
                            // column centre.
                            x += size19 + size19;
                        }
                        break;
                    default:
                        paint.setColor(colorNormal);
                        break;
                }

                canvas.drawText(strs[i], x, headheight, paint);
            }
            // Rows advance by the same 63-unit height used in setDatas and onTouchEvent, so tapped
            // rows line up with drawn rows.
            headheight += lineHeight;
        }
    }

    /**
     * Turns the weights into running totals in place; for example, 80,120,99 becomes 80,200,299.
     */
    private void handWeightDatas(int[] weightDatas) {
        for (int i = 1; i < weightDatas.length; i++) {
            weightDatas[i] += weightDatas[i - 1];
        }
    }

    /**
     * The height is updated only when the row count differs from the last call. The list, the
     * data type and the redraw apply on every call.
     */
    public void setDatas(List<AnalyseDataView.MyViewData> listData, int currentDatatype) {
        this.listDatas = listData;
        // listData must not be null, since its size is read here.
        if (lastSize != listData.size()) {
            lastSize = listData.size();
            // One extra row makes room for the header: 5 rows give 6 times the row height, and an
            // empty list gives 0, so onDraw returns at once.
            height = Tools.getDimen750Px(mContext, 63) * (listDatas.size() == 0 ? 0 : listDatas.size() + 1);
            requestLayout();
        }

        this.currentDataType = currentDatatype;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact parent height is kept; any other mode is replaced by the height from setDatas,
        // so wrap_content sizes the view to its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec : MeasureSpec
                .makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The 38-unit margin on each side is excluded, and clearing points makes the next draw
        // recompute columns for the new width.
        width = w - Tools.getDimen750Px(mContext, 38) * 2;
        height = h;
        points = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a touch left of leftX is handled here; taps on the result column and
        // all other actions go to the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP && leftX > event.getX()) {
            if (listDatas == null|| listDatas.isEmpty()) {
                return true;
            }
            // The first 56 units are the header, so taps there select nothing.
            float mY = event.getY() - Tools.getDimen750Px(mContext, 56);
            if (mY < 0) {
                return true;
            }
            // For example, a tap 56+63*2+10 units from the top gives index 2.
            int index = (int) (mY / Tools.getDimen750Px(mContext, 63));

            if (index < listDatas.size() && index > -1) {
                String fid = listDatas.get(index).fid;
                FBallDetailFragment_new.launch(mContext, fid);
            }
            // Handled taps are consumed even when the index is past the last row.
            return true;
        }
        return super.onTouchEvent(event);
    }


}
