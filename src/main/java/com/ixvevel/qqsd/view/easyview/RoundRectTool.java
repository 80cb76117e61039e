package com.ixvevel.qqsd.view.easyview;

import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import com.ixvevel.qqsd.util.ohter.Tools;

/*
圆角矩形的工具类，请使用Tools类把px转换为dp设置
 */
public class RoundRectTool
{
	public RoundRectTool()
	{
		// Every instantiation throws; all members are static.
		throw new IllegalArgumentException("工具类不需要实例化");
	}

	/**
	 * 设置带有背景颜色的圆角矩形
	 *
	 * @param view   设置对象
	 * @param radius 矩形角的圆半径
	 * @param color  背景色
	 */
	public static void setViewRoundRectBg(View view, int radius, int color)
	{
		float fr = radius;
		// Eight values are x/y radius pairs for the four corners; with no inset the whole shape is
		// filled.
		ShapeDrawable shapeDrawable = new ShapeDrawable(
				new RoundRectShape(new float[]{fr, fr, fr, fr, fr, fr, fr, fr}, null, null));
		shapeDrawable.getPaint().setColor(color);
		//noinspection deprecation
		view.setBackgroundDrawable(shapeDrawable);
	}

	/**
	 * 使用默认圆角半径设置带背景色的圆角矩形
	 *
	 * @param view  设置对象
	 * @param color 背景色
	 */
	public static void setViewRoundRectBg(View view, int color)
	{
		setViewRoundRectBg(view, Tools.getDimen750Px(5), color);
	}

	/**
	 * 设置画圆矩形边框
	 *
	 * @param view        设置对象
	 * @param radius      矩形角的圆半径
	 * @param borderColor 边框颜色
	 * @param borderWidth 边框宽度
	 */
	public static void setViewRoundRectBorder(View view, int radius, int borderColor, int borderWidth)
	{
		int width = borderWidth;
		// An inset of borderWidth per side leaves the middle unpainted, so only the ring shows;
		// width 2 on a 100x40 view leaves a 96x36 hole.
		RectF r = new RectF(width, width, width, width);
		float[] outerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
		// 四个角四个半边圆
		ShapeDrawable shapeBg = new ShapeDrawable(new RoundRectShape(outerRadius, r, outerRadius));
		shapeBg.getPaint().setColor(borderColor);
		//noinspection deprecation
		view.setBackgroundDrawable(shapeBg);
	}

}
