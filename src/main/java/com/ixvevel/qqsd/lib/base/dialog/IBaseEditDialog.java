/*
 * Base for bottom input dialogs. The window sits at the bottom, spans the full width, resizes
 * above the soft keyboard and asks for the keyboard to stay visible. setFocusEditText focuses a
 * field and then opens the keyboard for it, and hideSoftKeyboard closes the keyboard for whichever
 * view holds focus.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 底部带输入框的对话框：弹出时让输入框获得焦点并打开软键盘
 */
public abstract class IBaseEditDialog extends IBaseDialog {

    public IBaseEditDialog(Context context) {
        this(context, 0);
    }

    public IBaseEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE shrinks the window so the bottom-anchored content stays above the keyboard
        // instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setFullScreen();
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public void setFocusEditText(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Showing the keyboard is posted to the view's queue so it runs after focus has been
        // applied; an immediate call can be ignored.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to close the keyboard for, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
