/*
 * Draws a six-column table of past games (date, league, home side, score, away side, and a colored
 * result badge) straight onto the canvas, and opens the game detail screen when a row is tapped.
 * setDatas stores the list, sets the height to one header plus one row per entry, and asks for a
 * new layout; onMeasure enforces that height. onSizeChanged records the usable width and clears
 * the cached column anchors, so onDraw rebuilds them from fixed weights. onTouchEvent maps a tap
 * back to a row using the same row height that onDraw uses.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Iterator;
import java.util.List;

public class AnalyseHistoryView extends View {
    private Context mContext;
    private List<AnalyseDataView.MyViewData> listDatas;

    /**
     * Anchor x for each column, built lazily in onDraw; null means it must be recomputed before
     * drawing.
     */
    int[] points;
    /**
     * Right edge of the tappable area, the end of column 4 in the weight sums; up events at or
     * beyond it fall through to super.
     */
    int leftX;
    int width;
    int height;
    Paint paint;
    int colorNormal;
    /**
     * Entry count from the last setDatas call; height and layout are recomputed only when this
     * count changes.
     */
    int lastSize = 0;

    /**
     * Selects the label for the last header column: 0, 1 and 2 each pick their own label, and any
     * other value keeps the default from the array literal.
     */
    int currentDataType = 0;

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
        mContext = context;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Tools.getDimen750Px(mContext, 1));
        paint.setTextAlign(Paint.Align.CENTER);

        colorNormal=getResources().getColor(R.color._333333);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height stays 0 until setDatas receives entries or layout assigns a size, so nothing is
        // drawn before then.
        if (height == 0) {
            return;
        }

        if (null == listDatas || listDatas.size() == 0) {
            return;
        }

        // Column positions are computed on the first draw that has data, and again after
        // onSizeChanged clears them.
        if (points == null) {

            int[] weights = {105, 105, 120, 110, 120, 100};
            int[] mx = new int[6];

            handWeightDatas(weights);
            // After the running sum, the last weight is the total (660), so mx[i] is the right
            // edge of column i; with width 660, mx becomes 105, 210, 330, 440, 560, 660.
            int total = weights[5];
            LogUitls.print("total" + total);

            for (int i = 0; i < 6; i++) {
                mx[i] = weights[i] * width / total;
            }
            //点击区域的右边界
            leftX = mx[4];

            points = new int[6];


            int pad = Tools.getDimen750Px(mContext, 38);

            // Centered columns get the midpoint of their span plus the side margin removed in
            // onSizeChanged; with width 660, column 3 gets (440+330)/2 = 385 plus pad.
            for (int i = 1; i < 6; i++) {
                points[i] = (mx[i] + mx[i - 1]) / 2 +  pad;
            }
            // Columns 0, 2 and 4 are then moved to edges to match their LEFT, RIGHT, LEFT
            // alignment: the home name ends at the right edge of column 2 and the away name starts
            // at the left edge of column 4, so both sit next to the score.
            points[0] = pad;
            points[2] = mx[2] + pad;
            points[4] = mx[3] + pad;
        }


        Paint.Align[] aligns = new Paint.Align[6];
        for (int i = 0; i < 6; i++) {
            aligns[i] = Paint.Align.CENTER;
        }

        aligns[0] = Paint.Align.LEFT;
        aligns[2] = Paint.Align.RIGHT;
        aligns[4] = Paint.Align.LEFT;

        //绘制头部
        int px = Tools.getDimen750Px(mContext, 18);
        int tx = Tools.getDimen750Px(mContext, 21);
        paint.setTextSize(tx);
        paint.setColor(getResources().getColor(R.color._AAAAAA));
        // Header slots 2 and 4 are null, so only four labels are drawn and the match label stands
        // over the score column between the team names.
        String[] strings = new String[]{"时间", "联赛", null, "比赛", null, "赛果"};
        if (currentDataType == 0) {
            strings[5] = "赛果";
        } else if (currentDataType == 1) {
            strings[5] = "盘路";
        } else if (currentDataType == 2) {
            strings[5] = "大小";
        }

        final int titleY = tx + px;
        for (int i = 0; i < 6; i++) {
            paint.setTextAlign(aligns[i]);
            if (strings[i] != null) {
                int x = points[i];
                if (i == 0) {
                    // Only the date header is shifted 30 units right of the row dates.
                    x += Tools.getDimen750Px(mContext, 30);
                }
                canvas.drawText(strings[i], x, titleY, paint);
            }
        }
        //绘制具体数据
        tx = Tools.getDimen750Px(mContext, 23);
        px = Tools.getDimen750Px(mContext, 20);
        paint.setTextSize(tx);

        final int lineheight = Tools.getDimen750Px(mContext, 63); // 单行高度

        final int paddingWidth = Tools.getDimen750Px(mContext, 59);

        // The first row's baseline sits below the header baseline by an 18-unit gap, the row text
        // size and 20 units of padding.
        int ty = titleY + (Tools.getDimen750Px(mContext, 18) + tx + px);


        for (AnalyseDataView.MyViewData data : listDatas) {
            // Colons in the score become dashes; score must be non-null for replace, while other
            // null fields are drawn as empty strings further down.
            strings = new String[]{data.date, data.league, data.leftName, data.score.replace(":", "-"), data.rightName, data.viewStr};

            for (int i = 0; i < 6; i++) {
                paint.setTextAlign(aligns[i]);
                int x = points[i];
                switch (i) {
                    case 2:
                        paint.setColor(data.colorLeft);
                        break;
                    case 4:
                        paint.setColor(data.colorRight);
                        break;
                    case 5:
                        paint.setColor(data.colorBg);
                        // The badge rectangle is 2*paddingWidth wide, centered on the anchor, and
                        // reaches from one text size above the baseline to a third of one below
                        // it, so the white text sits inside it.
                        canvas.drawRect(x - paddingWidth, ty - tx, x + paddingWidth, ty + tx / 3, paint);
                        paint.setColor(Color.WHITE);
                        // viewGraty 5 right-aligns the badge text, ending it two text sizes right
                        // of the anchor.
                        if (data.viewGraty == 5) { // 靠右
                            paint.setTextAlign(Paint.Align.RIGHT);
                            x = x + tx + tx;
                        }

                        break;
                    default:
                        paint.setColor(colorNormal);
                        break;
                }

                String text = strings[i] == null ? "" : strings[i];
                canvas.drawText(text, x, ty, paint);
            }

            // Rows step by 63 units, the same value setDatas and onTouchEvent use.
            ty += lineheight;
        }
    }

    /**
     * Turns the weights into running sums in place, so {105,105,120,110,120,100} becomes
     * {105,210,330,440,560,660}; an array of length 0 or 1 is left unchanged.
     */
    private void handWeightDatas(int[] weights) {
        for (int i = 1; i < weights.length; i++) {
            weights[i] = weights[i - 1] + weights[i];
        }
    }

    /**
     * datas must not be null. The list is always stored; height is recomputed only when the
     * size changes. Height is one row per entry plus one for the
     * header; an empty list gives height 0, which skips drawing.
     */
    public void setDatas(List<AnalyseDataView.MyViewData> datas, int currentDatatype) {

        listDatas = datas;
        if (lastSize != datas.size()) {
            lastSize = datas.size();
            // Example: 4 entries give 5 × 63 units.
            height =
                    Tools.getDimen750Px(mContext, 63) * (listDatas.size() == 0 ? 0 : listDatas.size() + 1);
            requestLayout();
        }
        currentDataType = currentDatatype;
        invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int newHeightMeasure = heightMeasureSpec;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Unless the parent fixes the height exactly, the view requests the height computed in
        // setDatas, so wrap_content gets exactly the rows it needs.
        if (modeHeight != MeasureSpec.EXACTLY) {
            newHeightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasure);
    }

    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h) {
        super.onSizeChanged(w, h, old_w, old_h);
        // 38 units are removed from each side; onDraw adds the same pad back to every anchor.
        width = w - Tools.getDimen750Px(mContext, 38) * 2;
        height = h;
        // Clearing the anchors makes the next onDraw rebuild them for the new width.
        points = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (leftX > event.getX()) {
                // 点击处理
                if (listDatas != null && !listDatas.isEmpty()) {
                    float y = event.getY();
                    // The top 56 units are treated as the header. A tap at y = 56 + 63 × 1.5 units
                    // maps to position 1, the second entry; taps above the header line are
                    // consumed without action.
                    float ty = y - Tools.getDimen750Px(mContext, 56);
                    if (ty < 0) {
                        return true;
                    }
                    int position = (int) (ty / Tools.getDimen750Px(mContext, 63));
                    if (position < listDatas.size() && position > -1) {
                        AnalyseDataView.MyViewData data = listDatas.get(position);
                        BasketDetailActivity.launch(mContext,data.fid);
                    }
                }
                // Every up event left of leftX is consumed, even when it matches no row.
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
}
