/*
 * Draws a drawable in place of a span of text, sized either to a given square or to its natural
 * size. It shifts the line's font metrics and the draw position so the image sits vertically
 * centred on the line.
 */
package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public class EmojiconSpan extends ReplacementSpan {

	private WeakReference<Drawable> mDrawableRef;
	private Drawable mDrawable;

	public EmojiconSpan(Context context, int resourceId, int size) {

		mDrawable  = context.getResources().getDrawable(resourceId);

		// A size of 0 keeps the drawable's intrinsic dimensions; any other value makes it a
		// size-by-size square.
		if(size == 0){
			mDrawable.setBounds(0, 0,
					mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
		}else{
			mDrawable.setBounds(0, 0, size, size);
		}
	}

	public Drawable getDrawable() {
		return mDrawable;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
		Drawable d = getCachedDrawable();
		Rect rect = d.getBounds();

		if (fontMetricsInt != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// For a 40px drawable and a 32px font, top is 20 - 8 = 12 and bottom is 20 + 8 = 28,
			// giving an ascent of -28 and a descent of 12.
			int top = drHeight/2 - fontHeight/4;
			int bottom = drHeight/2 + fontHeight/4;

			fontMetricsInt.ascent = -bottom;
			fontMetricsInt.top = -bottom;
			fontMetricsInt.bottom = top;
			fontMetricsInt.descent = top;
		}

		// The width the span takes equals the drawable's right bound.
		return rect.right;
	}


	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

		Drawable b = getCachedDrawable();
		canvas.save();

		// centre the drawable vertically within the line
		int transY = (bottom-top-b.getBounds().bottom)/2+top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	private Drawable getCachedDrawable() {
		// Falls back to mDrawable when the weak reference is unset or cleared, then caches it
		// again.
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();

		if (d == null) {
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}
}
