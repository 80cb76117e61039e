/*
 * Draws the view's bitmap as a centre-cropped circle, optionally inside a white ring. onDraw takes
 * the bitmap from a BitmapDrawable and paints a white disc when a border width is set.
 * getCroppedBitmap then builds a square masked image through the shared paint, and onDraw draws it
 * at the origin. getCroppedBitmap leaves the paint's transfer mode at SRC_IN, so each draw resets
 * it first.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 使用圆形的图片
 */

public class CircularImageView extends AppCompatImageView {


	Paint mPaint;

	public CircularImageView(Context context) {
		super(context);
		init();
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularImageView(Context context, AttributeSet attrs,
							 int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mPaint.setFilterBitmap(true);
		mPaint.setDither(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		try {
			// 获得ImageView中BitMap的bitmap
			Drawable drawable = getDrawable();

			if (null == drawable) {
				return;
			}
			Bitmap fullSizeBitmap = null;

			// Only BitmapDrawable images are drawn; any other drawable leaves the view blank,
			// because super.onDraw is never called.
			if (drawable instanceof BitmapDrawable) {
				fullSizeBitmap = ((BitmapDrawable) drawable).getBitmap();
			}

			if (null == fullSizeBitmap) {
				return;
			}

			int iw = getWidth();
			int ih = getHeight();

			mPaint.setXfermode(null);

			// 有边框时先画白色底圆
			if (cirecleRoundRadius != 0) {
				mPaint.setColor(Color.WHITE);
				canvas.drawCircle(iw / 2.0f, ih / 2.0f, iw / 2.0f, mPaint);
			}
			Bitmap clipBitmap = getCroppedBitmap(fullSizeBitmap, iw);

			canvas.drawBitmap(clipBitmap, 0, 0, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Border width in pixels; the image circle is shrunk by this much so the white disc shows as a
	 * ring around it. The setter does not invalidate, so a new value applies from the next draw.
	 */
	int cirecleRoundRadius = 0;

	public void setCirecleRoundRadius(int cirecleRoundRadius) {
		this.cirecleRoundRadius = cirecleRoundRadius;
	}

	private Bitmap getCroppedBitmap(Bitmap bmp, int radius) {
		Bitmap sbmp;
		int dstBmsSze = radius;
		sbmp = Bitmap.createBitmap(dstBmsSze, dstBmsSze, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(sbmp);

		//先画一个圆
		canvas.drawARGB(0, 0, 0, 0);
		mPaint.setColor(0xffbab399);
		// Mask circle; with SRC_IN set next, only where this circle is painted matters, and the
		// image keeps its own colours inside it.
		canvas.drawCircle(dstBmsSze / 2.0f, dstBmsSze / 2.0f, dstBmsSze / 2.0f - cirecleRoundRadius, mPaint);

		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		//取最小边的尺寸
		RectF newRect = new RectF(0, 0, dstBmsSze, dstBmsSze);
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();
		//根据图片的尺寸，生成一个可以切割的矩形
		Rect clip = bmpWidth > bmpHeight ? new Rect((bmpWidth - bmpHeight) / 2, 0, (bmpWidth + bmpHeight) / 2, bmpHeight) : new Rect(0, (bmpHeight - bmpWidth) / 2, bmpWidth, (bmpHeight + bmpWidth) / 2);
		canvas.drawBitmap(bmp, clip, newRect, mPaint);
		return sbmp;
	}


}
