/*
 * Builds a centred menu dialog entirely in code: a rounded white card with an optional bold title
 * above a scrollable column of 48dp rows, each preceded by a 1px line. setDatas rebuilds the rows
 * and tags each with its list index, and every row's click goes to onClick, which hands that index
 * to the registered callback and leaves the dialog open. setLayoutID returns 0, so the base
 * constructor sets no layout and this constructor supplies the content view itself.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

import java.util.List;

/**
 * 居中的选项菜单：标题加一列选项。点选项只回调下标，是否关闭由调用方决定。
 */
public class CenterMenuDialog extends IBaseDialog {
    private TextView tvTitle;
    private LinearLayout llItems;
    private IComCallBacks<Integer> comCallBacks;

    public static CenterMenuDialog create(Context context) {
        return new CenterMenuDialog(context);
    }

    public CenterMenuDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(0xff333333);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setPadding(dp(16), dp(16), dp(16), dp(12));
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        llItems = new LinearLayout(context);
        llItems.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(llItems);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // The window is 80% of the screen width, e.g. 864px on a 1080px-wide display, and its
        // height follows the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts dp to whole pixels, truncating; at density 3, dp(8) is 24.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    public CenterMenuDialog setTitleText(CharSequence title) {
        tvTitle.setText(title);
        // A null or empty title hides the title row, so the list starts at the card's top edge.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CenterMenuDialog setDatas(List<String> datas) {
        // Clearing first lets setDatas be called again to replace the items rather than append to
        // them.
        llItems.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            // A line precedes every row, the first included, so n items give 2n children.
            View line = new View(getContext());
            line.setBackgroundColor(0xffe5e5e5);
            llItems.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            TextView item = new TextView(getContext());
            item.setText(datas.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(0xff333333);
            // The tag is the index that onClick reads back.
            item.setTag(i);
            item.setOnClickListener(this);
            llItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        }
        return this;
    }

    public CenterMenuDialog setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no callback a tap does nothing, and in either case the dialog stays open.
        if (comCallBacks != null) {
            comCallBacks.call((Integer) v.getTag());
        }
    }

    @Override
    public int setLayoutID() {
        // Zero tells IBaseDialog not to call setContentView with a layout resource.
        return 0;
    }
}
