package com.ixvevel.qqsd.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框: 有内容且获得焦点时右侧显示清除图标, 点击清空内容
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable mDelDrawable;
    private View.OnClickListener mOnDelClickListener;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mDelDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelIcon();
            }
        });
        updateDelIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    private void updateDelIcon() {
        if (mDelDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0 && isEnabled();
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(ds[0], ds[1], show ? mDelDrawable : null, ds[3]);
    }

    public boolean isDelIconShown() {
        return getCompoundDrawables()[2] == mDelDrawable && mDelDrawable != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isDelIconShown()) {
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                clearText();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 清空内容并通知清除监听
     */
    public void clearText() {
        setText("");
        if (mOnDelClickListener != null) {
            mOnDelClickListener.onClick(this);
        }
    }

    public void setOnDelClickListener(View.OnClickListener listener) {
        this.mOnDelClickListener = listener;
    }

    public String getTextTrim() {
        return getText() == null ? "" : getText().toString().trim();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateDelIcon();
    }
}
