/*
 * Draws a two-colour ring that splits a fixed total of 90 units between two sides. The progress
 * value sets the sweep of the first colour from the top, the second colour fills the rest, and two
 * short white arcs mark both boundaries. setLeftRightWeight turns two weights into that split and
 * redraws.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

public class RoundVSProgressBar extends View {

	/*
	 * 属性
	 */
	private int progress = 45;

	private Paint paint;
	private RectF rectF;

	private float radiusWidth = 50;//半径 包括了边界长度和里面长
	private float progressWidth = 1;
	private int progressColor;
	private int progressBColor = Color.BLACK;
	private int textColor;

	public RoundVSProgressBar(Context context) {
		super(context);
		init(context,null);
	}

	public RoundVSProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public RoundVSProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}

	private void init(Context context,AttributeSet attrs){
		paint = new Paint();
		paint.setAntiAlias(true);  //抗锯齿

		// Both arc colours come from resources; the setters below can replace them later.
		progressColor = getResources().getColor(R.color._4470AB);
		progressBColor = getResources().getColor(R.color._DD4A4A);

		// Stroke width in pixels; onSizeChanged insets the circle by half of this width.
		progressWidth = Tools.getDimen750Px(context, 11);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Half the stroke width, so a stroke centred on the oval's edge just reaches the view's
		// edges.
		int rex = (int) (progressWidth/2);
		radiusWidth = (Math.min(w, h)-rex*2)/2;
		rectF = new RectF(rex, rex, radiusWidth*2+rex, radiusWidth*2+rex);//用于定义的圆弧的形状和大小的界限
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(getWidth() == 0){
			return;
		}
		paint.setColor(progressColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(progressWidth);
		// Out of a fixed 90: progress 30 gives 30 * 360 / 90 = 120 degrees.
		float end = progress * 360 /90;
		canvas.drawArc(rectF, -90, end, false, paint);  //根据进度画圆弧
		paint.setColor(progressBColor);
		canvas.drawArc(rectF, -90 + end, 360 - end, false, paint);  //根据进度画圆弧

		paint.setColor(Color.WHITE);
		// Each white arc spans 2 degrees centred on a boundary: one at the top, one where the
		// first colour ends.
		canvas.drawArc(rectF, -90-1, 2, false, paint);  //根据进度画圆弧
		canvas.drawArc(rectF, -90 + end - 1, 2, false, paint);  //根据进度画圆弧

		paint.setColor(textColor);

		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 计算比例并且绘制
	 */
	public void setLeftRightWeight(float leftWeigth, float rightWeight) {
		// Two zero weights would make the division 0 / 0, so the ring is split evenly instead.
		if(leftWeigth == 0f && rightWeight == 0f){
			progress = 45;
		} else {
			// The right side's share of 90, truncated: weights 1 and 3 give 0.75 * 90 = 67.5, so
			// progress is 67.
			progress = (int) (rightWeight/(leftWeigth + rightWeight) * 90);
		}
		invalidate();
	}

	/**
	 * The setters store the colour without redrawing; it shows on the next redraw.
	 */
	public void setProgressColor(int progressColor){
		this.progressColor = progressColor;
	}

	public void setProgressBColor(int progressBColor){
		this.progressBColor = progressBColor;
	}

	public void setTextColor(int textColor){
		this.textColor = textColor;
	}
}
