package com.ixvevel.qqsd.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.EmptyLayout;

/**
 * 带 加载中/空/出错 提示的 ListView 容器, 出错提示点击后重新请求
 */
public class MyTipsListView extends FrameLayout implements EmptyLayout.IOnEmptyDataChangedListener {
    private final ListView mListView;
    private final EmptyLayout mEmptyLayout;

    public MyTipsListView(Context context) {
        this(context, null);
    }

    public MyTipsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyLayout = new EmptyLayout(context, mListView);
    }

    public ListView getContentView() {
        return mListView;
    }

    public EmptyLayout getEmptyLayout() {
        return mEmptyLayout;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    public View addHeaderView(int layoutId) {
        View view = android.view.LayoutInflater.from(getContext()).inflate(layoutId, getContentView(), false);
        addHeaderView(view);
        return view;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setNoDivider() {
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    public void setDivider1pxHeight() {
        mListView.setDivider(new android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor("#EDEDED")));
        mListView.setDividerHeight(1);
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
    }

    public void showNormal() {
        mEmptyLayout.setViewGone();
    }

    /**
     * 出错提示被点击时重新请求数据
     */
    public void setErrorDataInterface(final IErrorRequest errorRequest) {
        mEmptyLayout.setErrorButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                errorRequest.startGetMyData();
            }
        });
    }

    public void setErrorDataClickListener(OnClickListener listener) {
        mEmptyLayout.setErrorButtonClickListener(listener);
    }

    /**
     * 两行空提示, 文字资源用 "|" 分成两行
     */
    public void initEmptyViewOfDoubleLine(int resID) {
        mEmptyLayout.setEmptyView(Tools.getEmptyViewOfDoubleLine(getContext(), resID));
    }
}
