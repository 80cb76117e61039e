/*
 * Lays out children left to right and wraps to a new line when the next child, margins included,
 * would pass the width. onMeasure sums line widths and heights to size itself. onLayout groups the
 * children into lines again, records each line's height, and then places the lines top to bottom.
 * Every child must carry MarginLayoutParams, which generateLayoutParams supplies for children
 * inflated from XML.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行动控件
 */

public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);

	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modewidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeheight = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;// 最宽一行的宽度
		int height = 0;// 所有行的总高度

		int lineWidth = 0;// 当前行的宽度
		int lineHeight = 0;// 当前行的高度

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);

			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;

			// 如果 当前控件加上下一个控件的总宽度大于允许添加的宽度
			int lineWidthHoptital = lineWidth + childWidth;
			// For example, with a width of 300 and children 120 wide, the third child makes 360,
			// which is over 300. Line one closes at 240 and line two starts at 120. If the first
			// child alone is wider than the limit, an empty line of height 0 is closed first.
			if (lineWidthHoptital > sizeWidth) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineHeight = childHeight;
				lineWidth = childWidth;
			} else {
				lineHeight = Math.max(lineHeight, childHeight);
				lineWidth = lineWidthHoptital;
			}
			// Lines are only closed when a wrap happens, so the last open line is added here.
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}

		// An EXACTLY spec keeps the given size; other modes use the computed widest line and the
		// summed line heights.
		setMeasuredDimension(modewidth == MeasureSpec.EXACTLY ? sizeWidth : width,
				modeheight == MeasureSpec.EXACTLY ? sizeHeight : height);
	}

	/**
	 * Both lists are rebuilt on every onLayout pass, with one entry per line at matching indexes.
	 */
	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	private List<Integer> mLineHeight = new ArrayList<Integer>();

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mAllViews.clear();
		mLineHeight.clear();

		int width = getWidth();

		int lineWidth = 0;
		int lineHeight = 0;
		// 记录当前行的view
		List<View> lineViews = new ArrayList<View>();
		int cCount = getChildCount();

		// 遍历所有的childView
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// 如果已经需要换行
			if (childWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {
				mLineHeight.add(lineHeight);
				// 记录这一行所有的View
				mAllViews.add(lineViews);
				lineWidth = 0;// 重置行的宽度
				lineHeight = 0;// 重置行的高度
				lineViews = new ArrayList<View>();
			}
			/**
			 * 把控件加入当前行
			 */
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
			lineViews.add(child);

		}
		// 记录最后一行
		mLineHeight.add(lineHeight);
		mAllViews.add(lineViews);

		int left = 0;
		int top = 0;
		// 得到总行数
		int lineNums = mAllViews.size();
		for (int i = 0; i < lineNums; i++) {
			// 每一行
			lineViews = mAllViews.get(i);
			lineHeight = mLineHeight.get(i);

			// 遍历当前行所有的View
			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);
				// GONE children get no position, but their measured width was still counted toward
				// line wrapping above.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();

				child.layout(lc, tc, rc, bc);

				left += child.getMeasuredWidth() + lp.rightMargin
						+ lp.leftMargin;
			}
			// Each new line starts at the left edge, one full line height lower, margins included.
			left = 0;
			top += lineHeight;
		}

	}

	/**
	 * 与当前ViewGroup对应的LayoutParams
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

}
