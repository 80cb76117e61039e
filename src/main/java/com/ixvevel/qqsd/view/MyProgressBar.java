/*
 * Draws a thumb image slid along the bar in proportion to progress / max, with the value and an
 * apostrophe drawn beside it. onSizeChanged fixes the travel width, onDraw places the thumb and
 * the label from it, and setProgress and setMax trigger the redraw.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 进度条，显示滑动到的进度
 */
public class MyProgressBar extends View {
    Context mcontext;
    Paint paint = new Paint();
    int progress = 0;
    int showprogress = 0;
    /**
     * Default upper bound; onDraw divides by it.
     */
    int max = 90;
    Bitmap bitmap;
    int width = 0;
    RectF rectF = new RectF();

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public MyProgressBar(Context context) {
        super(context);
        mcontext = context;
        init();
    }

    private void init() {
        paint.setColor(mcontext.getResources().getColor(R.color._3E5D86));
        paint.setAntiAlias(true);
        paint.setTextSize(Tools.getDimen750Px(getContext(), 23));
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.thumb003);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until the view has been measured, because width is only set in
        // onSizeChanged.
        if(getWidth()==0)return;
        LogUitls.print("fen_onDraw", "showprogress==" + showprogress + "///progress==" + progress);
        // Uses integer arithmetic: width 600, progress 45 and max 90 put the thumb's left edge at
        // 600 * 45 / 90 = 300. The label goes 12 Tools.getDimen750Px units to the right of that
        // edge, with the view's vertical middle as its baseline.
        canvas.drawText(showprogress + "'", width * progress / max + Tools.getDimen750Px(getContext(), 12), getHeight() / 2, paint);
        rectF.left = width * progress / max;
        rectF.right = rectF.left + bitmap.getWidth();
        rectF.top = 0;
        rectF.bottom = getHeight();
        canvas.drawBitmap(bitmap, null, rectF, null);
    }

    public void setTextSize(int dimonsize) {
        paint.setTextSize(Tools.getDimen750Px(getContext(), dimonsize));
    }

    /**
     * progress and showprogress always end up equal, and the view redraws even when the value is
     * unchanged.
     */
    public void setProgress(int progress) {
        if (this.progress != progress)
            this.progress = progress;
        this.showprogress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;

    }

    /**
     * 最大进度
     */
    public void setMax(int max) {
        if (this.max != max) {
            this.max = max;
            invalidate();
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Travel is the view width less 47 units converted by Tools.getDimen750Px, so progress ==
        // max puts the thumb's left edge at that point.
        width = w - Tools.getDimen750Px(getContext(), 47);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
