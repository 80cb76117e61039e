/*
 * Builds a vertical bar. Its first row is a 48 dp FrameLayout with a left back or text view, a
 * centred title, and a right group holding a second icon and a right text or icon view, followed
 * by a 1 px bottom divider. addBodyView appends more rows below. The light and dark styles set the
 * row background, the color of the three texts and whether the divider shows, and they rebuild the
 * left icon so its tint follows the style. A left click calls onBackPressed on an Activity context
 * until setLeftOnClickListener replaces that behaviour.
 */
package com.ixvevel.qqsd.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 页面标题栏：左侧返回、居中标题、右侧文字/图标与第二个图标，底部分割线，
 * addBodyView 加在标题行下方。左侧默认关闭当前 Activity。
 * 所有 set 方法返回自身，便于链式调用。
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
    private static final int COLOR_LIGHT_BG = Color.WHITE;
    private static final int COLOR_LIGHT_TEXT = 0xff333333;
    private static final int COLOR_DARK_BG = 0xff1e2430;
    private static final int COLOR_DARK_B_BG = 0xff222222;

    private FrameLayout barRow;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvLeftNum;
    private ImageView ivRightSecond;
    private View bottomLine;
    /**
     * Decides whether setLeftImageResource tints the built-in white back icon.
     */
    private boolean isDark;
    /**
     * The last left icon set, which applyTextColor reuses to rebuild the icon after a style
     * change.
     */
    private int leftIconRes = R.drawable.ic_back_white;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews(context);
        // In the constructor, the light style also puts the dark-tinted back icon on the left,
        // because tvLeft has no text yet.
        setLightStyle();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initViews(final Context context) {
        barRow = new FrameLayout(context);
        // The bar row is added first and the divider second, so views from addBodyView end up
        // below the divider.
        addView(barRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        tvLeft = new TextView(context);
        tvLeft.setId(R.id.tvLeft);
        tvLeft.setGravity(Gravity.CENTER_VERTICAL);
        tvLeft.setPadding(dp(12), 0, dp(12), 0);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvLeft.setCompoundDrawablePadding(dp(4));
        barRow.addView(tvLeft, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // The TitleBar itself handles left clicks until setLeftOnClickListener installs another
        // listener.
        tvLeft.setOnClickListener(this);

        tvLeftNum = new TextView(context);
        tvLeftNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tvLeftNum.setTextColor(Color.WHITE);
        tvLeftNum.setBackgroundColor(0xffdd4a4a);
        tvLeftNum.setPadding(dp(4), 0, dp(4), 0);
        tvLeftNum.setVisibility(GONE);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
        // The badge is placed 28 dp from the left and 6 dp from the top of the row, over the left
        // view, and it stays hidden until setLeftNum gets a positive number.
        numParams.leftMargin = dp(28);
        numParams.topMargin = dp(6);
        barRow.addView(tvLeftNum, numParams);

        tvTitle = new TextView(context);
        tvTitle.setId(R.id.tvTitle);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The title is centred over the full row width regardless of the left and right views, on
        // a single line of at most 12 ems that is cut with an ellipsis at the end.
        tvTitle.setMaxEms(12);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.getPaint().setFakeBoldText(true);
        barRow.addView(tvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Inside this group the second icon is added before tvRight, so it sits to the left of the
        // right text or icon.
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        barRow.addView(right, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        ivRightSecond = new ImageView(context);
        ivRightSecond.setId(R.id.ivRightSecond);
        ivRightSecond.setPadding(dp(8), 0, dp(8), 0);
        ivRightSecond.setVisibility(GONE);
        // Because TitleBar extends LinearLayout, LayoutParams here are LinearLayout params, which
        // match the parent group.
        right.addView(ivRightSecond, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        tvRight = new TextView(context);
        tvRight.setId(R.id.tvRight);
        tvRight.setGravity(Gravity.CENTER_VERTICAL);
        tvRight.setPadding(dp(12), 0, dp(12), 0);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setCompoundDrawablePadding(dp(4));
        tvRight.setVisibility(GONE);
        right.addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xffe5e5e5);
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * 默认的左侧点击：返回（交给 Activity 的返回键处理）
     */
    @Override
    public void onClick(View v) {
        // Only an Activity context triggers the back action; with any other context the click does
        // nothing.
        if (v == tvLeft && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /**
     * 浅色风格：白底深色字（默认）
     */
    public TitleBar setLightStyle() {
        isDark = false;
        barRow.setBackgroundColor(COLOR_LIGHT_BG);
        // The light style shows the divider and the dark styles hide it; setBottomLineVisiable can
        // override either.
        bottomLine.setVisibility(VISIBLE);
        applyTextColor(COLOR_LIGHT_TEXT);
        return this;
    }

    /**
     * 深色风格：深底白字
     */
    public TitleBar setDarkStyle() {
        return setDarkStyle(COLOR_DARK_BG);
    }

    /**
     * 深色风格（与 statusBarColorDark_b 同色）
     */
    public TitleBar setDarkStyle_b() {
        return setDarkStyle(COLOR_DARK_B_BG);
    }

    private TitleBar setDarkStyle(int bgColor) {
        isDark = true;
        barRow.setBackgroundColor(bgColor);
        bottomLine.setVisibility(GONE);
        applyTextColor(Color.WHITE);
        return this;
    }

    private void applyTextColor(int color) {
        tvLeft.setTextColor(color);
        tvTitle.setTextColor(color);
        tvRight.setTextColor(color);
        // An empty left text means the left view shows an icon, so the icon is rebuilt to match
        // the new style's tint. Visibility is saved and restored because setLeftImageResource
        // forces VISIBLE, which keeps a hidden left view hidden.
        if (tvLeft.getText().length() == 0) {
            int visibility = tvLeft.getVisibility();
            setLeftImageResource(leftIconRes);
            tvLeft.setVisibility(visibility);
        }
    }

    public TitleBar setTitleText(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleBar setTitleText(int resId) {
        tvTitle.setText(resId);
        return this;
    }

    /**
     * 标题文字，点击标题时回调 listener
     */
    public TitleBar setTitleText(CharSequence title, OnClickListener listener) {
        tvTitle.setText(title);
        tvTitle.setOnClickListener(listener);
        return this;
    }

    public TitleBar setTitleBarBackgroundResource(int resId) {
        barRow.setBackgroundResource(resId);
        return this;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes only to the bar row, so the divider and any body rows keep their own
        // look; a later setLightStyle or setDarkStyle overwrites it.
        barRow.setBackgroundColor(color);
    }

    public TitleBar setBottomLineVisiable(boolean visiable) {
        bottomLine.setVisibility(visiable ? VISIBLE : GONE);
        return this;
    }

    /**
     * 在标题行下方追加一个布局
     */
    public TitleBar addBodyView(int layoutId) {
        // Inflating with this bar as the parent, but without attaching, keeps the layout's root
        // params as LinearLayout params before the view is appended.
        addView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        return this;
    }

    // ---------- 左 ----------

    public TitleBar setLeftText(CharSequence text) {
        tvLeft.setText(text);
        // Text and icon exclude each other on the left; while text is present, a style change no
        // longer rebuilds the icon.
        tvLeft.setCompoundDrawables(null, null, null, null);
        tvLeft.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setLeftText(CharSequence text, OnClickListener listener) {
        setLeftText(text);
        // This replaces the default back handling with the given listener.
        return setLeftOnClickListener(listener);
    }

    /**
     * 左侧图标；浅色风格下白色图标着深色
     */
    public TitleBar setLeftImageResource(int resId) {
        leftIconRes = resId;
        // mutate() lets the color filter change only this drawable, not other users of the same
        // resource.
        Drawable drawable = getResources().getDrawable(resId).mutate();
        // Only the built-in white back icon is tinted, and only in the light style, to the light
        // text color; any other icon keeps its own colors.
        if (!isDark && resId == R.drawable.ic_back_white) {
            drawable.setColorFilter(COLOR_LIGHT_TEXT, PorterDuff.Mode.SRC_IN);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Clearing the text marks the left view as being in icon mode for applyTextColor.
        tvLeft.setText(null);
        tvLeft.setCompoundDrawables(drawable, null, null, null);
        tvLeft.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setLeftOnClickListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftVisibility(int visibility) {
        tvLeft.setVisibility(visibility);
        return this;
    }

    /**
     * 左上角红点数字，0 及以下隐藏
     */
    public TitleBar setLeftNum(int num) {
        // 0 or a negative number hides the badge; 7 shows "7" and 150 shows "99+".
        tvLeftNum.setVisibility(num > 0 ? VISIBLE : GONE);
        tvLeftNum.setText(num > 99 ? "99+" : String.valueOf(num));
        return this;
    }

    // ---------- 右 ----------

    public TitleBar setRightText(CharSequence text) {
        tvRight.setText(text);
        tvRight.setCompoundDrawables(null, null, null, null);
        // Empty or null text hides the right view, after any icon has also been cleared.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setRightText(CharSequence text, OnClickListener listener) {
        setRightText(text);
        return setRightOnClickListener(listener);
    }

    public TitleBar setRightImageResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvRight.setText(null);
        tvRight.setCompoundDrawables(drawable, null, null, null);
        tvRight.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightImageResource(int resId, OnClickListener listener) {
        setRightImageResource(resId);
        return setRightOnClickListener(listener);
    }

    /**
     * 右侧文字加图标
     *
     * @param direction 图标位置：0 左，1 上，2 右，3 下
     */
    public TitleBar setRightTextAndImageResource(CharSequence text, int resId, int direction) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] ds = new Drawable[4];
        // direction indexes the setCompoundDrawables order left, top, right, bottom, so 2 puts the
        // icon after the text. A value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        ds[direction] = drawable;
        tvRight.setText(text);
        tvRight.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        tvRight.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightOnClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
        return this;
    }

    public TitleBar setRightSecondImageResource(int resId) {
        ivRightSecond.setImageResource(resId);
        // Setting an image always shows the icon; it can be hidden again through
        // getRightSecondImageView().
        ivRightSecond.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightSecondImageResource(int resId, OnClickListener listener) {
        setRightSecondImageResource(resId);
        return setRightSecondOnClickListener(listener);
    }

    public TitleBar setRightSecondOnClickListener(OnClickListener listener) {
        ivRightSecond.setOnClickListener(listener);
        return this;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getRightSecondImageView() {
        return ivRightSecond;
    }
}
