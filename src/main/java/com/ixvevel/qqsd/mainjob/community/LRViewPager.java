/*
 * Lets neighbouring pages show beyond the pager's own bounds. On the first size change it narrows
 * itself to 704/750 of its width and turns off child clipping on itself and its parent, so side
 * pages stay visible. It also keeps two pages off screen each way and sets an 8-unit page gap. The
 * parent forwards its touches to the pager, so swipes on the visible edges still turn pages.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevel.qqsd.util.ohter.Tools;

//  ViewPager自定义以使部分视图越框的方式。

public class LRViewPager extends ViewPager
{
    boolean isChanged = false;
    private ViewGroup parent;

    public LRViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The flag matters because setLayoutParams below causes another size change; without it
        // the pager would shrink again each time.
        if (!isChanged)
        {
            isChanged = true;
            initViewPager();
        }
    }

    private void initViewPager()
    {
        //越界处理（保持一致）
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Example: a 750 px wide pager becomes 704 px.
        layoutParams.width = 704 * getWidth() / 750;

        setClipChildren(false);
        parent = (ViewGroup) getParent();
        parent.setClipChildren(false);
        setLayoutParams(layoutParams);
        setOffscreenPageLimit(2);
        setPageMargin(Tools.getDimen750Px(8));
        //父组件触碰事件监听
        final LRViewPager mViewPager = this;

        parent.setOnTouchListener(new View.OnTouchListener()
        {

            public boolean onTouch(View v, MotionEvent event)
            {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * {@link ViewPager.PageTransformer}
     * 用于实现缩放动画效果
     */
    private static class ZoomOutPageTransformer implements ViewPager.PageTransformer
    {
        private static final float MIN_SCALE = 0.85f;
        private static final float MAX_SCALE = 1f;

        /**
         * Scales each page from 0.85 away from the centre up to 1 at the centre. For example,
         * position 0.5 gives 0.85 + 0.5 × 0.15 = 0.925, shifted 1.85 px left. Pages beyond one
         * page width stay at 0.85.
         */
        public void transformPage(View view, float position)
        {
            if (position < -1)
            { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1)
            { // [-1,1]

                // Modify the default slide transition to shrink the page as well
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scaleFactor);
                if (position > 0)
                {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0)
                {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);

            } else
            { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
