/*
 * Puts a ListView, created in the constructor, inside the tips frame layout and forwards list
 * setup calls to it. The error-button listener goes to the frame's empty layout instead. Switching
 * between the loading, empty and error states is handled by TipsFrameLayout.
 */
package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.view.TipsFrameLayout;

/**
 * 带 加载中/空/出错 提示的 ListView 容器, 出错提示点击后重新请求
 */
public class MyTipsListView extends TipsFrameLayout<ListView> {
    /**
     * This is the same object the superclass holds as its content view, kept here with the
     * ListView type.
     */
    private final ListView mListView;

    public MyTipsListView(Context context) {
        this(context, null);
    }

    public MyTipsListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        mListView = getContentView();
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public View addHeaderView(int layoutId) {
        // Inflated against the list so it gets the list's layout params, but left unattached
        // because addHeaderView attaches it.
        View view = android.view.LayoutInflater.from(getContext()).inflate(layoutId, getContentView(), false);
        addHeaderView(view);
        return view;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setNoDivider() {
        // Setting a null drawable and a height of 0 removes both the line and the gap between
        // rows.
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    public void setDivider1pxHeight() {
        // A 1px line in a fixed light grey, the same colour the divider grid uses.
        mListView.setDivider(new android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor("#EDEDED")));
        mListView.setDividerHeight(1);
    }

    public void setErrorDataClickListener(OnClickListener listener) {
        mEmptyLayout.setErrorButtonClickListener(listener);
    }
}
