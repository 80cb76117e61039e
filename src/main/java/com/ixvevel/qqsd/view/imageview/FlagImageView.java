/*
 * Draws a label bitmap over the normal image, in the bottom-right corner. The label shows when
 * setShowFlag is true, or when setGifFlag finds through Loaders that the URL is a GIF; both
 * setters invalidate so the view redraws.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 加标签的ImageView
 */

public class FlagImageView extends ImageView {

    int flagRes = R.drawable.gif_lable;
    boolean isShowFlag;

    public void setGifFlag(String imgurl){
        isShowFlag = Loaders.isGifImgUrl(imgurl);
        invalidate();
    }

    public FlagImageView(Context context) {
        super(context);
    }

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not invalidate, so the new resource appears only at the next draw.
     */
    public void setFlagRes(int flagRes) {
        this.flagRes = flagRes;
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) {
            return;
        }
        if (isShowFlag) {//GIF标签
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), flagRes);
            int padingToPx = Tools.getDimen750Px(getContext(), 8);
            // Drawn after super.onDraw so it sits over the image, inset from the right and bottom
            // edges by the padding.
            canvas.drawBitmap(bitmap, getWidth() - bitmap.getWidth() - padingToPx, getHeight() - bitmap.getHeight() - padingToPx, null);
        }
    }
}
