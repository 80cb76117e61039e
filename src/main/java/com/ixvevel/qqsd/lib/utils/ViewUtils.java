/*
 * Inflation helpers, dialog width sizing and trimmed EditText text.
 */
package com.ixvevel.qqsd.lib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * View 相关工具
 */
public class ViewUtils {

    public static View getInflateView(Context context, int layoutId) {
        // With no parent, the layout_ attributes on the layout's root element are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 以 parent 的布局参数生成，不加入 parent
     */
    public static View getInflateView(ViewGroup parent, int layoutId) {
        // The parent is used only to build LayoutParams; the returned view is the new one, not yet
        // attached.
        return getInflateView(parent, layoutId, false);
    }

    /**
     * @param attachToRoot true 时加入 parent，返回 parent
     */
    public static View getInflateView(ViewGroup parent, int layoutId, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToRoot);
    }

    /**
     * 对话框宽度为屏幕宽度的 80%
     */
    public static void setWindowDialogWidth(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Truncates 80% of the screen width, so 1080 px gives 864.
        params.width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setAttributes(params);
    }

    public static String getEditTextTrimText(EditText editText) {
        // Removes leading and trailing whitespace, so text of only spaces gives an empty string.
        return editText.getText().toString().trim();
    }
}
