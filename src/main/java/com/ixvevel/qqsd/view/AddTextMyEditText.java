/*
 * An EditText subclass that adds one operation: inserting text at the cursor, or replacing the
 * selected range.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入框: 在光标处插入文字(表情等)
 */
public class AddTextMyEditText extends AppCompatEditText {

    public AddTextMyEditText(Context context) {
        super(context);
    }

    public AddTextMyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddTextMyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 在光标处插入文字, 有选中时替换选中部分
     */
    public void addText(CharSequence text) {
        // The selection getters can return -1 when there is no cursor, so both ends are clamped to
        // 0 and the text goes in at the start.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // The selection can run backwards, so start 5 and end 2 both become the range 2..5 before
        // replacing.
        getEditableText().replace(Math.min(start, end), Math.max(start, end), text);
    }
}
