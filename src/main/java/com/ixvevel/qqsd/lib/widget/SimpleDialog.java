/*
 * Builds a prompt dialog entirely in code: a rounded white panel with an optional title, a body
 * frame holding the content text or an inflated custom layout, a divider, and either a two-button
 * row or one full-width button. The constructor builds the views, shows the dialog at once, then
 * sets the window width to 80% of the screen. The fluent setters therefore change a dialog that is
 * already visible. Every button routes to onClick, which dismisses first and then calls the
 * matching SimpleDialogClick method when one is set.
 */
package com.ixvevel.qqsd.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

/**
 * 通用提示框：标题、内容、左右两个按钮或一个单按钮。
 * 创建即显示；点任一按钮先关闭再回调 SimpleDialogClick。
 */
public class SimpleDialog extends IBaseDialog {
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_BUTTON = 0xff666666;
    /**
     * Emphasis color, given to the right button by default and to the single button by
     * stressSingleButtonColor.
     */
    private static final int COLOR_STRESS = 0xffdd4a4a;

    private TextView tvTitle;
    private TextView tvContent;
    private FrameLayout bodyFrame;
    private LinearLayout llTwoButtons;
    private TextView btnLeft;
    private TextView btnRight;
    private TextView btnSingle;
    /**
     * Stays null until setOnClickListener is called; until then a button press only closes the
     * dialog.
     */
    private SimpleDialogClick simpleDialogClick;

    public static SimpleDialog create(Context context) {
        return new SimpleDialog(context);
    }

    public SimpleDialog(Context context) {
        super(context);
        setContentView(createContentView(context));
        // Touching outside closes the dialog by default; setCancelableDialog(false) turns off both
        // this and the back key.
        setCanceledOnTouchOutside(true);
        show();
        // The width is 80% of the screen width, so a 1080 px wide screen gives 864 px; the height
        // wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    private View createContentView(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(COLOR_TEXT);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        // The title stays hidden until setTvTitle receives non-empty text, so an untitled dialog
        // has no gap above the body.
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        bodyFrame = new FrameLayout(context);
        root.addView(bodyFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvContent = new TextView(context);
        tvContent.setTextColor(COLOR_TEXT);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(dp(20), dp(20), dp(20), dp(20));
        // A minimum height of 80 dp keeps a one-line message from leaving the body cramped.
        tvContent.setMinHeight(dp(80));
        bodyFrame.addView(tvContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        llTwoButtons = new LinearLayout(context);
        llTwoButtons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(llTwoButtons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        btnLeft = createButton(context);
        // Zero width with weight 1 on both sides splits the 48 dp row equally between the buttons,
        // after the 1 px divider between them.
        llTwoButtons.addView(btnLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        View vLine = new View(context);
        vLine.setBackgroundColor(0xffe5e5e5);
        llTwoButtons.addView(vLine, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        btnRight = createButton(context);
        btnRight.setTextColor(COLOR_STRESS);
        llTwoButtons.addView(btnRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        btnSingle = createButton(context);
        btnSingle.setVisibility(View.GONE);
        root.addView(btnSingle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

        // The dialog starts in two-button mode with default labels, so a caller that sets no
        // buttons still gets a cancel and a confirm.
        defaultBtnText();
        return root;
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // All three buttons share the dialog as their listener, so onClick tells them apart by
        // identity.
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public int setLayoutID() {
        // The content comes from createContentView through setContentView in the constructor, so
        // no layout id is returned here.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed. Its views, such as an input in a custom body, can still be read through getters
        // or getContext.
        dismiss();
        if (simpleDialogClick == null) {
            return;
        }
        // Identity checks select the callback; with no listener set, the method has already
        // returned after dismissing.
        if (v == btnLeft) {
            simpleDialogClick.onLeftClick(this);
        } else if (v == btnRight) {
            simpleDialogClick.onRightClick(this);
        } else if (v == btnSingle) {
            simpleDialogClick.onSingleClick(this);
        }
    }

    public SimpleDialog setOnClickListener(SimpleDialogClick simpleDialogClick) {
        this.simpleDialogClick = simpleDialogClick;
        return this;
    }

    public SimpleDialog setTvTitle(CharSequence title) {
        tvTitle.setText(title);
        // A null or empty title hides the title view, so its top padding is not shown either.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SimpleDialog setTvContent(CharSequence content) {
        tvContent.setText(content);
        return this;
    }

    public SimpleDialog setTvContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    /**
     * 用自定义布局替换内容文字
     */
    public SimpleDialog setBodyView(int layoutId) {
        // Removing all views also detaches tvContent, so setTvContent after this changes a view
        // that is no longer shown.
        bodyFrame.removeAllViews();
        // Inflating with bodyFrame as the parent, but without attaching, lets the layout's own
        // root params resolve as FrameLayout params before the view is added explicitly.
        bodyFrame.addView(LayoutInflater.from(getContext()).inflate(layoutId, bodyFrame, false));
        return this;
    }

    public SimpleDialog setBtnLeft(CharSequence text) {
        btnLeft.setText(text);
        // Setting either side's text switches the dialog back from single-button mode to the
        // two-button row.
        showTwoButtons();
        return this;
    }

    public SimpleDialog setBtnRight(CharSequence text) {
        btnRight.setText(text);
        showTwoButtons();
        return this;
    }

    public SimpleDialog setBtnRightTextColor(int color) {
        btnRight.setTextColor(color);
        return this;
    }

    /**
     * 左右按钮默认文字：取消 / 确定
     */
    public SimpleDialog defaultBtnText() {
        btnLeft.setText("取消");
        btnRight.setText("确定");
        showTwoButtons();
        return this;
    }

    private void showTwoButtons() {
        llTwoButtons.setVisibility(View.VISIBLE);
        btnSingle.setVisibility(View.GONE);
    }

    /**
     * 只保留一个按钮
     */
    public SimpleDialog setSingleButton(CharSequence text) {
        btnSingle.setText(text);
        btnSingle.setVisibility(View.VISIBLE);
        // Single mode hides the whole two-button row; a later setBtnLeft, setBtnRight or
        // defaultBtnText switches back.
        llTwoButtons.setVisibility(View.GONE);
        return this;
    }

    public SimpleDialog setSingleTextColor(int color) {
        btnSingle.setTextColor(color);
        return this;
    }

    /**
     * 单按钮用醒目颜色
     */
    public SimpleDialog stressSingleButtonColor() {
        return setSingleTextColor(COLOR_STRESS);
    }

    /**
     * 只显示一段信息和“确定”按钮
     */
    public SimpleDialog showSingleInfo(CharSequence info) {
        // Replaces the button row with one confirm button and leaves the title unchanged.
        return setTvContent(info).setSingleButton("确定");
    }

    public SimpleDialog setCancelableDialog(boolean cancelable) {
        setCancelable(cancelable);
        // Sets both the back key and outside touches together, so a non-cancelable dialog closes
        // only through its buttons.
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }

    public TextView getBtnRight() {
        return btnRight;
    }

    public TextView getSingleButton() {
        return btnSingle;
    }

    /**
     * 按钮回调，按需重写
     */
    public abstract static class SimpleDialogClick {
        public void onLeftClick(SimpleDialog simpleDialog) {
        }

        public void onRightClick(SimpleDialog simpleDialog) {
        }

        public void onSingleClick(SimpleDialog simpleDialog) {
        }
    }
}
