/*
 * Measures the list at its full content height, so an enclosing ScrollView scrolls it with the
 * rest of the page.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的 ListView(放在 ScrollView 中时不再自己滚动)
 */
public class ShowAllListViewContent extends ListView {
    public ShowAllListViewContent(Context context) {
        super(context);
    }

    public ShowAllListViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllListViewContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height lets ListView add up every row's height; shifting by 2 keeps the
        // size clear of MeasureSpec's two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
