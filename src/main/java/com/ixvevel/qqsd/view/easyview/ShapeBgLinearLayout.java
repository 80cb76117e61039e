/*
 * Reads radius, fill color, border color and border width from XML attributes and gives the layout
 * a rounded-rectangle background drawn by RoundRectTool, either a solid fill or a border ring.
 */
package com.ixvevel.qqsd.view.easyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

public class ShapeBgLinearLayout extends LinearLayout
{
	public ShapeBgLinearLayout(Context context)
	{
		// Built from code, no background is set.
		super(context);
	}

	public ShapeBgLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeBgLinearLayout);

		// 属性下标：0 背景色，1 边框颜色，2 边框宽度，3 圆角半径
		int bgRadius = typedArray.getDimensionPixelSize(R.styleable.ShapeBgLinearLayout_sbRadius, Tools.getDimen750Px(5));
		int bgColor = typedArray.getColor(R.styleable.ShapeBgLinearLayout_sbBgColor, Color.BLACK);
		int borderColor = typedArray.getColor(R.styleable.ShapeBgLinearLayout_sbBorderColor, 0);
		int borderWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeBgLinearLayout_sbBorderWidth, Tools.getDimen750Px(1));

		typedArray.recycle();

		// An unset or fully transparent border color (0) selects the solid fill; any other value
		// draws only the border ring and ignores bgColor.
		if (borderColor == 0)
		{
			RoundRectTool.setViewRoundRectBg(this, bgRadius, bgColor);
		} else
		{
			RoundRectTool.setViewRoundRectBorder(this, bgRadius, borderColor, borderWidth);
		}
	}
}
