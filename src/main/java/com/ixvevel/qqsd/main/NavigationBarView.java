/*
 * Builds a horizontal bar of equal-width cells from NavigationBarItem data, each cell a centred
 * title with a small red oval dot pinned near its top. setDataItems rebuilds all views and fills
 * three index-aligned lists, and notifyDataSetChanged reapplies titles, the selected colour and
 * dot visibility from the items, so it works only after setDataItems has built views for the
 * current items. A click passes the tapped item to the registered callback but does not change the
 * selection here; only setSelectIndex does that.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航条：每项一个标题和一个小红点，选中项用 selectedColor 显示
 */
public class NavigationBarView extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF999999;
    private int selectedColor = 0xFF293968;
    /**
     * Index into items, not an itemId; a value that matches no position leaves every title in the
     * normal colour.
     */
    private int selectIndex = 0;
    /**
     * items, titleViews and pointViews are kept the same length and in the same order, so index i
     * in one list is the same cell in the others.
     */
    private final List<NavigationBarItem> items = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<View> pointViews = new ArrayList<>();
    private IComCallBacks<NavigationBarItem> clickCallBacks;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        // Repaints at once so the new colour shows on the currently selected title.
        notifyDataSetChanged();
    }

    public void setClickCallBacks(IComCallBacks<NavigationBarItem> clickCallBacks) {
        this.clickCallBacks = clickCallBacks;
    }

    public void setDataItems(List<NavigationBarItem> dataItems) {
        // Views and all three lists are cleared together so no stale cell stays paired with a new
        // item.
        removeAllViews();
        items.clear();
        titleViews.clear();
        pointViews.clear();
        items.addAll(dataItems);
        for (final NavigationBarItem item : items) {
            FrameLayout cell = new FrameLayout(getContext());
            TextView tv = new TextView(getContext());
            tv.setText(item.title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.addView(tv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFFF3B30);
            point.setBackground(dot);
            int size = dp(7);
            FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            plp.topMargin = dp(8);
            plp.leftMargin = dp(22);
            cell.addView(point, plp);
            // The lambda captures the item itself, so a click reports the item even if its
            // position is later looked up differently; a null callback makes clicks do nothing.
            cell.setOnClickListener(v -> {
                if (clickCallBacks != null) clickCallBacks.call(item);
            });
            // Width 0 with weight 1 splits the bar evenly, so four items each take a quarter.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titleViews.add(tv);
            pointViews.add(point);
        }
        // Applies the initial selection colour and red-dot visibility that the loop does not set.
        notifyDataSetChanged();
    }

    /**
     * Also rereads item.title, so changing a title on an item and calling this updates the text
     * without rebuilding.
     */
    public void notifyDataSetChanged() {
        for (int i = 0; i < items.size(); i++) {
            NavigationBarItem item = items.get(i);
            titleViews.get(i).setText(item.title);
            titleViews.get(i).setTextColor(i == selectIndex ? selectedColor : NORMAL_COLOR);
            pointViews.get(i).setVisibility(item.isShowRedPoint ? VISIBLE : GONE);
        }
    }

    /**
     * Selection is only recoloured here; the click callback is not called.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * @return 没有该 id 时返回 -1
     */
    public int getIndexById(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).itemId == id) return i;
        }
        return -1;
    }

    public Object getTagById(int id) {
        // An unknown id gives null instead of an index error.
        int index = getIndexById(id);
        return index == -1 ? null : items.get(index).getTag();
    }

    public Object getTagByIndex(int index) {
        return items.get(index).getTag();
    }

    /**
     * Updates both the item flag and the dot view directly, so a later notifyDataSetChanged keeps
     * the same state; an unknown id is ignored.
     */
    public void setRedPoint(int id, boolean isShow) {
        int index = getIndexById(id);
        if (index != -1) {
            items.get(index).isShowRedPoint = isShow;
            pointViews.get(index).setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * Converts dp to pixels for this screen, truncating, e.g. 7 dp at a density of 3 gives 21 px.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
