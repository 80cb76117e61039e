/*
 * Draws one dot per page of a ViewPager and highlights the dot for the current page. setDatas
 * registers a page listener on the pager (removing it from any earlier pager) that updates the
 * current dot. Measuring sizes the view to fit all dots, and drawing centres that row.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器: 当前页的点高亮. 循环轮播时传入实际页数, 位置按页数取余.
 */
public class IndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;
    private int mNormalColor = Color.parseColor("#66FFFFFF");
    private int mSelectedColor = Color.WHITE;
    private final float mRadius;
    private final float mSpace;
    private ViewPager mViewPager;
    /**
     * Kept in a field so the same instance can be removed from the previous pager when setDatas
     * binds a new one.
     */
    private final ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrent(position);
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the dots have a 6px radius with 16px gaps between them.
        mRadius = 3 * density;
        mSpace = 8 * density;
    }

    /**
     * 页数取自 ViewPager 的适配器
     */
    public void setDatas(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        setDatas(viewPager, adapter == null ? 0 : adapter.getCount());
    }

    public void setDatas(ViewPager viewPager, int count) {
        // Removing the listener from the old pager stops it from moving this indicator after
        // rebinding.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = viewPager;
        mCount = count;
        viewPager.addOnPageChangeListener(mListener);
        setCurrent(viewPager.getCurrentItem());
        // The dot count may have changed, so the width from onMeasure must be computed again.
        requestLayout();
    }

    public void setColors(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        invalidate();
    }

    public void setCurrent(int position) {
        // Folds looping positions onto real pages: with 4 pages, position 9 lights dot 1; a count
        // of 0 gives 0.
        mCurrent = mCount > 0 ? position % mCount : 0;
        invalidate();
    }

    public int getCurrent() {
        return mCurrent;
    }

    public int getCount() {
        return mCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five dots at density 2 need 5*12 + 4*16 = 124px plus padding; Math.max keeps the gap
        // term at 0 when there are no dots.
        int w = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int h = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float total = mCount * mRadius * 2 + (mCount - 1) * mSpace;
        // Starts at the centre of the first dot so the whole row sits in the middle of the width
        // the view was given.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mSpace;
        }
    }
}
