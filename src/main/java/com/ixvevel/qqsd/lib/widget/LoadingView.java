/*
 * Shows a full-size overlay with three children: a spinner with loading text, an error message and
 * an empty message. show() makes at most one child visible and hides the overlay itself when none
 * is chosen. The constructor builds the children, attaches itself to the root view returned by the
 * fragment's getEmptyViewManager(), then starts in the loading or hidden state. Because it is
 * clickable and has a solid background, it keeps touches from reaching the page beneath while it
 * is visible.
 */
package com.ixvevel.qqsd.lib.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.base.IBaseFragment;

/**
 * 盖在整个 Fragment 页面上的加载层：加载中 / 出错(点击重试) / 空数据 / 隐藏(showNormal)。
 * 加在 Fragment 根 FrameLayout 的最上层。
 */
public class LoadingView extends FrameLayout {
    private final LinearLayout llLoading;
    private final TextView tvError;
    private final TextView tvEmpty;

    public LoadingView(Context context, IBaseFragment fragment) {
        this(context, fragment, true);
    }

    /**
     * @param isShowLoading true 创建后立刻显示加载中，false 先隐藏
     */
    public LoadingView(Context context, IBaseFragment fragment, boolean isShowLoading) {
        super(context);
        setBackgroundColor(0xfff2f2f2);
        // Being clickable, the overlay consumes taps in every state instead of letting them fall
        // through to the page views beneath.
        setClickable(true);

        llLoading = new LinearLayout(context);
        llLoading.setOrientation(LinearLayout.VERTICAL);
        llLoading.setGravity(Gravity.CENTER);
        llLoading.addView(new ProgressBar(context));
        TextView tvLoading = createText(context, "加载中...");
        llLoading.addView(tvLoading);
        addView(llLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvError = createText(context, "网络出错了，点击重试");
        addView(tvError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvEmpty = createText(context, "暂无数据");
        addView(tvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ViewGroup root = fragment.getEmptyViewManager().getRootView();
        // The view attaches itself during construction, so callers must not add it again; adding a
        // view that already has a parent throws IllegalStateException. Being added after the
        // root's existing children, it draws above them.
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (isShowLoading) {
            showLoading();
        } else {
            showNormal();
        }
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp.
        textView.setPadding(0, 20, 0, 20);
        return textView;
    }

    /**
     * 出错状态下点击的处理（通常是重新请求）
     */
    public void setErrorButtonClickListener(OnClickListener listener) {
        // Only the error text reacts to this listener; in the loading and empty states taps are
        // just consumed by the overlay.
        tvError.setOnClickListener(listener);
    }

    private void show(View which) {
        // Passing null hides the whole overlay together with all three children. Passing any one
        // child shows the overlay with only that child visible.
        setVisibility(which == null ? GONE : VISIBLE);
        llLoading.setVisibility(which == llLoading ? VISIBLE : GONE);
        tvError.setVisibility(which == tvError ? VISIBLE : GONE);
        tvEmpty.setVisibility(which == tvEmpty ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(llLoading);
    }

    public void showError() {
        show(tvError);
    }

    public void showEmpty() {
        show(tvEmpty);
    }

    public void showNormal() {
        show(null);
    }
}
