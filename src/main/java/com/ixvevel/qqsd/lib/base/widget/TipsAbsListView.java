/*
 * Pairs a ListView or GridView with an EmptyLayout that shows loading, empty and error tips, and
 * adds grey 1px lines and dividers around the list. A ListView gets header and footer views and
 * native dividers, while other AbsListViews get lines inserted beside them in the surrounding
 * LinearLayout. setErrorDataInterface makes a tap on the error tip show loading and run the
 * request again.
 */
package com.ixvevel.qqsd.lib.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 给 ListView / GridView 加上 加载中 / 空数据 / 出错(点击重试) 提示，
 * 以及列表上下的分割线。IBaseTipsListViewFragment、IBaseTipsGirdViewFragment 的 getTipsView()。
 */
public class TipsAbsListView<V extends AbsListView> implements EmptyLayout.IOnEmptyDataChangedListener {
    private static final int COLOR_LINE = 0xffe5e5e5;
    private final Context mContext;
    private final V contentView;
    private final EmptyLayout emptyLayout;

    public TipsAbsListView(Context context, V contentView) {
        mContext = context;
        this.contentView = contentView;
        // Created once per list; every show method below delegates to it.
        emptyLayout = new EmptyLayout(context, contentView);
    }

    public V getContentView() {
        return contentView;
    }

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    private View createLine(int height) {
        View line = new View(mContext);
        line.setBackgroundColor(COLOR_LINE);
        // AbsListView.LayoutParams are needed when the line becomes a ListView header or footer;
        // the sibling path passes its own LinearLayout params instead.
        line.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return line;
    }

    /**
     * 列表顶部加一条分割线（GridView 加在它上方）
     */
    public void addHeaderLine() {
        // Header and footer lines are added as non-selectable views with no data.
        if (contentView instanceof ListView) {
            ((ListView) contentView).addHeaderView(createLine(1), null, false);
        } else {
            // Offset 0 inserts the line at the list's own index, which pushes the list down, so
            // the line sits above it.
            addLineBeside(0);
        }
    }

    /**
     * 列表底部加一条分割线（GridView 加在它下方）
     */
    public void addFooterLine() {
        if (contentView instanceof ListView) {
            ((ListView) contentView).addFooterView(createLine(1), null, false);
        } else {
            // Offset 1 inserts the line after the list: a list at index 2 gets its line at index
            // 3.
            addLineBeside(1);
        }
    }

    private void addLineBeside(int offset) {
        // 提示层可能把列表包了一层 FrameLayout，线加在最外层旁边
        View content = contentView;
        // Steps up at most one level, and only when the direct parent is not already a
        // LinearLayout.
        if (!(content.getParent() instanceof LinearLayout) && content.getParent() instanceof View) {
            content = (View) content.getParent();
        }
        // If there is no LinearLayout at that level, no line is added.
        if (content.getParent() instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) content.getParent();
            View line = createLine(1);
            parent.addView(line, parent.indexOfChild(content) + offset,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setNoDivider() {
        // Divider settings apply only to ListView; for a GridView these calls do nothing.
        if (contentView instanceof ListView) {
            ((ListView) contentView).setDivider(null);
            ((ListView) contentView).setDividerHeight(0);
        }
    }

    public void setDivider1pxHeight() {
        if (contentView instanceof ListView) {
            ((ListView) contentView).setDivider(new ColorDrawable(COLOR_LINE));
            ((ListView) contentView).setDividerHeight(1);
        }
    }

    /**
     * 出错提示被点击时显示加载中并重新请求
     */
    public void setErrorDataInterface(final IErrorRequest errorRequest) {
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the request so a retry gives immediate feedback.
                showLoading();
                errorRequest.startGetMyData();
            }
        });
    }

    @Override
    public void showLoading() {
        emptyLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        emptyLayout.showEmpty();
        // 像 ListView 的 emptyView 一样，只在列表为空时显示
        contentView.setEmptyView(emptyLayout.getViewContentView());
    }

    @Override
    public void showError() {
        emptyLayout.showError();
    }

    public void showNormal() {
        emptyLayout.showNormal();
    }
}
