/*
 * A horizontally scrolling tab bar whose TextView tabs share its width equally inside one
 * LinearLayout. The current index decides which tab gets the selected colour and where the
 * underline goes; while a bound ViewPager scrolls, the underline is interpolated between two tabs
 * using the pager's offset. Tab clicks can be vetoed by a callback, then go through
 * setCurrentPosition, which either moves the pager or selects the tab directly. A delegate
 * listener receives the pager's events, and also gets onPageSelected for position changes made
 * without a pager.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部标签栏: 标签平分宽度, 当前标签文字高亮且下方有指示线.
 * 绑定 ViewPager 时标签取适配器的页标题, 点击标签切换页面;
 * 不绑定时用 initButtons 给出标签, 点击标签(或 setCurrentPosition 改变位置)回调 onPageSelected.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabViewClickCallBacks {
        /**
         * @return true 表示拦下这次点击, 不切换
         */
        boolean onViewClick(View view, int index);
    }

    private final LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;
    private OnTabViewClickCallBacks mTabClickCallBacks;
    /**
     * The index styled as selected; the underline uses it whenever the scroll offset is 0.
     */
    private int mCurrentPosition = 0;
    private float mPositionOffset = 0;
    /**
     * The page index reported by the pager while it scrolls; the underline uses it only while
     * mPositionOffset is above 0.
     */
    private int mScrollPosition = 0;
    private boolean hasTopLine = false;
    private boolean isIconPager = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorColor = Color.parseColor("#DD4A4A");
    private int mTextColor = Color.parseColor("#333333");
    private int mSelectedTextColor = Color.parseColor("#DD4A4A");
    private final int mIndicatorHeight;
    private final int mLineColor = Color.parseColor("#EDEDED");

    /**
     * Stores scroll progress for the underline, selects the tab when a page is chosen, and then
     * passes every event to the delegate.
     */
    private final ViewPager.OnPageChangeListener mPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mScrollPosition = position;
            mPositionOffset = positionOffset;
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the weighted tabs stretch to the bar's width, and drawing is turned
        // on because ViewGroups skip onDraw by default, which would hide the underline.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 不绑定 ViewPager 时直接给出标签文字
     */
    public void initButtons(String[] titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i]);
        }
        // Resets the selection when the old index has no tab among the new titles.
        if (mCurrentPosition >= titles.length) {
            mCurrentPosition = 0;
        }
        updateTabStyles();
    }

    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPagerListener);
        }
        mPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            // Checked before the tabs are rebuilt, since the tab titles come from the adapter.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPagerListener);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // The strip shows the pager's page (one it was opened at stays)
        mCurrentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A callback that returns true handles the click itself, and the tab stays as it
                // is.
                if (mTabClickCallBacks != null && mTabClickCallBacks.onViewClick(v, position)) {
                    return;
                }
                setCurrentPosition(position);
            }
        });
        // Width 0 with weight 1 splits the bar equally among all tabs.
        mTabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * 切换到 position: 绑定了 ViewPager 时切换页面, 否则位置改变时回调 onPageSelected
     */
    public void setCurrentPosition(int position) {
        // With a pager and a page at that index, the pager's own onPageSelected event later calls
        // select and the delegate, so they are not called here.
        if (mPager != null && mPager.getAdapter() != null && position < mPager.getAdapter().getCount()) {
            mCurrentPosition = position;
            mPager.setCurrentItem(position);
            updateTabStyles();
            return;
        }
        // Selecting the current tab again only refreshes styles and does not send onPageSelected.
        if (position == mCurrentPosition) {
            updateTabStyles();
            return;
        }
        // Used when no pager is bound, or when the index is past the pager's page count.
        select(position);
        if (mDelegateListener != null) {
            mDelegateListener.onPageSelected(position);
        }
    }

    private void select(int position) {
        mCurrentPosition = position;
        mPositionOffset = 0;
        updateTabStyles();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre lines up with the bar's centre: a tab at 300 that is 100
            // wide in a 360-wide bar gives 300 - 180 + 50 = 170.
            smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2), 0);
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public TextView getTextViewOfIndex(int index) {
        return (TextView) mTabsContainer.getChildAt(index);
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mDelegateListener = listener;
    }

    public void setOnTabViewClickCallBacks(OnTabViewClickCallBacks callBacks) {
        this.mTabClickCallBacks = callBacks;
    }

    /**
     * 顶部画一条分隔线
     */
    public void setHasTopLine(boolean hasTopLine) {
        this.hasTopLine = hasTopLine;
        invalidate();
    }

    /**
     * 图标标签不画指示线
     */
    public void setIsIconPager(boolean isIconPager) {
        this.isIconPager = isIconPager;
        invalidate();
    }

    public void setColors(int textColor, int selectedTextColor, int indicatorColor) {
        mTextColor = textColor;
        mSelectedTextColor = selectedTextColor;
        mIndicatorColor = indicatorColor;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentPosition ? mSelectedTextColor : mTextColor);
            tab.setSelected(i == mCurrentPosition);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (hasTopLine) {
            mPaint.setColor(mLineColor);
            canvas.drawRect(0, 0, mTabsContainer.getWidth(), 1, mPaint);
        }
        if (isIconPager || mTabsContainer.getChildCount() == 0) {
            return;
        }
        // While a scroll is in progress the underline starts from the page being scrolled, and
        // otherwise from the selected tab.
        int base = mPositionOffset > 0 ? mScrollPosition : mCurrentPosition;
        // Clamped in case the index is past the last tab, for example after the tabs were rebuilt
        // with fewer entries.
        View current = mTabsContainer.getChildAt(Math.min(base, mTabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (mPositionOffset > 0 && base < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(base + 1);
            // Blends toward the next tab: at offset 0.25, from 100..200 toward 200..300, the edges
            // become 125..225.
            left = mPositionOffset * next.getLeft() + (1 - mPositionOffset) * left;
            right = mPositionOffset * next.getRight() + (1 - mPositionOffset) * right;
        }
        // 指示线宽度为标签的一半, 居中
        float w = (right - left) / 4;
        mPaint.setColor(mIndicatorColor);
        // Removing a quarter from each side leaves the middle half: 125..225 draws from 150 to
        // 200, as a strip at the bottom.
        canvas.drawRect(left + w, height - mIndicatorHeight, right - w, height, mPaint);
    }
}
