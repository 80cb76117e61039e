/*
 * Draws a handicap scale for one match: a shaded band showing which side is favored, six tick
 * marks labeled with handicap strings centered on the theoretical handicap, and vertical markers
 * with captions for the first, theoretical and live handicaps. setDatas stores the three strings
 * and the favored side and asks for a redraw. onDraw uses the width saved by onSizeChanged to
 * split the view into six equal slots, then draws the band and the scale. Every step shares one
 * Paint and changes its color, style, stroke width and path effect, so the order of drawing calls
 * decides the colors used.
 */
package com.ixvevel.qqsd.bye.yapannew.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

public class YapankingView extends View {
    Paint paint;
    /**
     * Also decides whether the theoretical handicap sits in slot 2 or slot 3.
     */
    private boolean isHomeGood = false;//主队是否占优
    private String panFirst;//	初盘
    private String panReal;//	理论盘
    private String panNow;//	即时盘
    int width;
    int height;
    /**
     * Width of one of six slots, recomputed on every draw.
     */
    int onePiece;

    /**
     * Slot indexes run from 0 to 5; first and live stay -1 when no tick label matches their
     * string.
     */
    int indexRealPan = -1;
    int indexFirstPan = -1;
    int indexNowPan = -1;

    Context mContext;

    public YapankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Tools.getDimen750Px(mContext, 1));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDatas(boolean isHomeGood, String panFirst, String panReal, String panNow) {
        this.isHomeGood = isHomeGood;
        this.panFirst = panFirst;
        this.panReal = panReal;
        this.panNow = panNow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setDatas has supplied all three handicaps.
        if (null == (panFirst) || null == (panNow) || null == (panReal)) return;
        onePiece = width / 6;
        paint.setStyle(Paint.Style.FILL);
        // Any exception while drawing is logged, so a bad handicap string leaves a partial chart
        // instead of crashing.
        try {
            drawZhanyou(canvas);//画占优的样式
            drawKedu(canvas);
        } catch (Exception e) {
            LogUitls.print(e.toString());
        }

    }


    private void drawKedu(Canvas canvas) {
        int up = Tools.getDimen750Px(15);
        int down = Tools.getDimen750Px(30);
        int yaxisY = Tools.getDimen750Px(145);
        paint.setColor(getResources().getColor(R.color._999999));
        paint.setTextSize(Tools.getDimen750Px(22));

        String[] pans = new String[6];
        indexFirstPan = -1;
        indexNowPan = -1;
        // A favored home team puts the theoretical handicap in slot 2, otherwise slot 3, matching
        // the edge of the band that drawZhanyou colors.
        if (isHomeGood) {
            indexRealPan = 2;
        } else {
            indexRealPan = 3;
        }

        for (int i = 0; i < 6; i++) {
            float startX = getXPosition(i);
            canvas.drawLine(startX, yaxisY - up, startX, yaxisY, paint);
            // Each label is the theoretical handicap shifted by the slot's distance from the
            // theoretical slot; with home favored, slot 0 gets offset -2 and slot 5 gets +3.
            pans[i] = MainjobUtils.getPanStringWithOffset(panReal, i - indexRealPan);

            // The theoretical slot gets no label here because the circle below draws it.
            if (indexRealPan != i)
                canvas.drawText(pans[i], startX, yaxisY + down, paint);
            // Only the first matching slot is kept for each of the first and live handicaps.
            if (-1 == indexFirstPan && panFirst.equals(pans[i])) {
                indexFirstPan = i;
            }
            if (-1 == indexNowPan && panNow.equals(pans[i])) {
                indexNowPan = i;

            }
        }

        // realX holds the x of the live handicap's slot and nowX that of the theoretical slot; an
        // index of -1 gives a negative x, with width 600 and onePiece 100 that is -50, left of the
        // view.
        float firstX = getXPosition(indexFirstPan);
        float realX = getXPosition(indexNowPan);
        float nowX = getXPosition(indexRealPan);
//--------------------------------------------浅色Line的位置
        if (indexFirstPan == indexNowPan || indexFirstPan == indexRealPan || indexNowPan == indexRealPan) {
            //初盘 即时盘 理论盘 中都有颜色拼接
            if (indexFirstPan == indexNowPan && indexFirstPan == indexRealPan) {
                //三个字体拼接
                drawYLine2(canvas, nowX);
                // All three in one slot: a single red marker with one joined caption.
                drawXText("初盘=理论盘=即时盘", canvas, nowX);
            } else if (indexFirstPan == indexNowPan) {
                // drawYLine2 leaves the paint red, so captions drawn after it come out red while a
                // marker drawn before it uses the current grey.
                drawYLine(canvas, firstX);
                drawXText("初盘=即时盘", canvas, firstX);
                drawYLine2(canvas, nowX);
                drawXText("理论盘", canvas, nowX);
            } else {
                if (indexFirstPan == indexRealPan) {
                    paint.setColor(getResources().getColor(R.color._333333));
                    drawYLine(canvas, realX);
                    drawXText("即时盘", canvas, realX);
                    drawYLine2(canvas, nowX);
                    drawXText("初盘=理论盘", canvas, nowX);
                } else {
                    if (indexNowPan == indexRealPan) {
                        drawYLine(canvas, firstX);
                        drawXText("初盘", canvas, firstX);
                        drawYLine2(canvas, nowX);
                        drawXText("理论盘=即时盘", canvas, nowX);
                    }
                }
            }

        } else {
            // With no shared slot, the first marker uses the scale's grey, the live marker a
            // darker grey and the theoretical marker red.
            drawYLine(canvas, firstX);
            drawXText("初盘", canvas, firstX);
            paint.setColor(getResources().getColor(R.color._333333));
            drawYLine(canvas, realX);
            drawXText("即时盘", canvas, realX);
            drawYLine2(canvas, nowX);
            drawXText("理论盘", canvas, nowX);
        }
//-----------------------------------------下面圆圈
        int raduis = Tools.getDimen750Px(100) / 2;
        // The circle image fills a box 2r wide and r tall, centered vertically on the tick
        // baseline at the theoretical slot; it is decoded on every draw and recycled right after.
        int nowTop = yaxisY - raduis / 2;
        Bitmap btnBg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_btn_shadow);
        RectF rectf = new RectF(nowX - raduis, nowTop, nowX + raduis, yaxisY + raduis / 2);
        canvas.drawBitmap(btnBg, null, rectf, paint);
        btnBg.recycle();
        paint.setColor(getResources().getColor(R.color._DD4A4A));
        paint.setFakeBoldText(true);
        // The theoretical handicap is drawn bold and red inside the circle, and bold is switched
        // off again for later draws.
        canvas.drawText(pans[indexRealPan], nowX, nowTop + raduis / 2 + Tools.getDimen750Px(10), paint);
        paint.setFakeBoldText(false);
    }

    private void drawXText(String s, Canvas canvas, float startX) {
        int y = Tools.getDimen750Px(313);
        canvas.drawText(s, startX, y, paint);
    }

    private void drawYLine(Canvas canvas, float startX) {
        // A solid segment then a dashed tail below it; path effect and style are reset afterwards
        // so later text draws filled and undashed.
        paint.setStyle(Paint.Style.STROKE);
        int top = Tools.getDimen750Px(190);
        int down = Tools.getDimen750Px(60);
        int dashDown = Tools.getDimen750Px(27);
        canvas.drawLine(startX, top, startX, top + down, paint);
        Path path = new Path();
        path.moveTo(startX, top + down);
        path.lineTo(startX, top + down + dashDown);
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawYLine2(Canvas canvas, float startX) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color._DD4A4A));
        // A thicker red stroke than drawYLine; the width goes back to one unit at the end, but the
        // color stays red.
        paint.setStrokeWidth(Tools.getDimen750Px(4));
        int top = Tools.getDimen750Px(145);
        int down = Tools.getDimen750Px(108);
        int dashDown = Tools.getDimen750Px(27);
        canvas.drawLine(startX, top, startX, top + down, paint);
        Path path = new Path();
        path.moveTo(startX, top + down);
        path.lineTo(startX, top + down + dashDown);
        PathEffect effects = new DashPathEffect(new float[]{Tools.getDimen750Px(getContext(), 6), Tools.getDimen750Px(getContext(), 6),
                Tools.getDimen750Px(getContext(), 6), Tools.getDimen750Px(getContext(), 6)}, 1);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(Tools.getDimen750Px(1));
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
    }

    private float getXPosition(int index) {
        // Center of the given slot: with onePiece 100, index 2 gives 250.
        return index * onePiece + 0.5f * onePiece;
    }

    //绘制占优框
    private void drawZhanyou(Canvas canvas) {
        // A light grey band across the top, then the favored side is colored from the center of
        // the theoretical slot to its edge: red from 2.5 slots rightward for home, blue from the
        // left edge to 3.5 slots for away.
        paint.setColor(getResources().getColor(R.color._EFEFEF));
        int height = Tools.getDimen750Px(145);
        canvas.drawRect(0, 0, width, height, paint);
        if (isHomeGood) {
            paint.setColor(getResources().getColor(R.color._DD4A4A));
            canvas.drawRect(2.5f * onePiece, 0, width, height, paint);
        } else {
            paint.setColor(Color.parseColor("#3465a6"));
            canvas.drawRect(0, 0, 3.5f * onePiece, height, paint);
        }
        paint.setTextSize(Tools.getDimen750Px(48));
        if (isHomeGood) {
            paint.setColor(Color.parseColor("#eea5a5"));
            canvas.drawText("主队占优", 4.25f * onePiece, Tools.getDimen750Px(88), paint);
            // The icon is decoded on every draw and recycled once drawn.
            Bitmap countryLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yapan_home);
            float startX = 4.5f * onePiece + Tools.getDimen750Px(82);
            float startY = Tools.getDimen750Px(48);
            canvas.drawBitmap(countryLogo, startX, startY, null);
            countryLogo.recycle();
        } else {
            paint.setColor(Color.parseColor("#aebcd6"));
            canvas.drawText("客队占优", 1.75f * onePiece, Tools.getDimen750Px(88), paint);
            Bitmap countryLogo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yapan_away);
            float startX = 0.5f * onePiece;
            float startY = Tools.getDimen750Px(48);
            canvas.drawBitmap(countryLogo, startX, startY, null);
            countryLogo.recycle();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw divides this width into six slots; until this runs, width is 0 and every slot x
        // is 0.
        width = w;
        height = h;
    }

}
