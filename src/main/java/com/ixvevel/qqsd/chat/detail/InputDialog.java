/*
 * Dialog whose layout is built in code: a title, one input, and two buttons of equal width. Cancel
 * only dismisses. OK trims the text, refuses empty input with a toast, and otherwise closes the
 * dialog before handing the text to the callback.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

/**
 * 单行输入对话框：标题、输入框、取消/确定。确定时把输入内容交给回调并关闭；内容为空时提示并保持打开。
 */
public class InputDialog extends Dialog {

    private final TextView tvTitle;
    private final EditText editText;
    private IComCallBacks<String> comCallBacks;

    public InputDialog(Context context) {
        super(context);
        // 16 dp of padding becomes 48 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(16);
        root.addView(tvTitle);

        editText = new EditText(context);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button btnCancel = new Button(context);
        btnCancel.setText("取消");
        Button btnOk = new Button(context);
        btnOk.setText("确定");
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(btnCancel, lp);
        buttons.addView(btnOk, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and is rejected.
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is already closed when the callback runs.
                dismiss();
                if (comCallBacks != null) {
                    comCallBacks.call(text);
                }
            }
        });
        setContentView(root);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Optional; without a callback, valid input still closes the dialog and the text is dropped.
     */
    public void setComCallBacks(IComCallBacks<String> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    @Override
    public void show() {
        // Clears any earlier entry, so a reused dialog opens blank.
        editText.setText("");
        super.show();
    }
}
