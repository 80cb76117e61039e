/*
 * Draws a three-step vertical scale labelled "100", "50" and "0" from top to bottom, with a
 * horizontal line to the right of each label. The top two lines use a colored Paint, and the
 * bottom one is a stretched bitmap. onSizeChanged stores the heights and width that onDraw uses to
 * space the rows.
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
import com.ixvevel.qqsd.util.ohter.Tools;

public class YaPlateline extends View {

    /**
     * Set in onSizeChanged, so they are 0 until the view has a size.
     */
    int width;
    int textH;
    int lineH;
    int interval;
    Bitmap bitmapFlag;

    Context context;

    public YaPlateline(Context context) {
        super(context);
        init(context, null);
    }

    public YaPlateline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context ,attrs );
    }

    private void init(Context context, AttributeSet attrs) {
        this.context=context;
        bitmapFlag = BitmapFactory.decodeResource(getResources(), R.drawable.line_yap);

        // Left x where every line and the bitmap start, leaving room for the labels.
        interval = Tools.getDimen750Px(getContext(), 59);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paintText = new Paint();
        paintText.setTextSize(Tools.getDimen750Px(getContext(), 21));
        paintText.setColor(context.getResources().getColor(R.color._5B7DA9));

        Paint paintLine = new Paint();
        paintLine.setColor(context.getResources().getColor(R.color._324258));
        paintLine.setStrokeWidth(Tools.getDimen750Px(getContext(), 2));

        String[] texts={"100","50","0"};

        for (int i=0;i<3;i++) {
            // Rows are evenly spaced: row i sits i halves of textH down, and labels are offset by
            // the text size so the top label fits.
            int ph =textH / 2 * i;
            canvas.drawText( texts[i], 0.0F,  ph + Tools.getDimen750Px(getContext(),21), paintText);

            int lh =lineH / 2 * i + Tools.getDimen750Px(getContext(), 12);
            // Rows 0 and 1 get a stroked line; row 2 gets the bitmap stretched across the same
            // span, slightly taller than the line.
            if (i < 2) {
                canvas.drawLine(interval, lh, width, lh, paintLine);
            }else{
               RectF rectF =new RectF(interval,lh-Tools.getDimen750Px(getContext(), 2),width , lh+Tools.getDimen750Px(getContext(), 4));
                canvas.drawBitmap(bitmapFlag, null, rectF,null);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both spacing heights are the view height minus one text size, so the "0" label stays
        // inside the view.
        textH = h- Tools.getDimen750Px(getContext(), 21);
        lineH = h-Tools.getDimen750Px(getContext(), 21);
        width = w-Tools.getDimen750Px(getContext(), 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
