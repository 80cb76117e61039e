/*
 * Builds a bottom sheet in code. It has an optional header layout from setLayoutID, a vertical
 * list of text options filled by setDatas, and a separate cancel row below. Each option carries
 * its index as a tag and sends clicks to this dialog's onClick, which dismisses before reporting
 * the index to the registered callback. Builder collects labels with a callback for each label and
 * maps the reported index back to both.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.lib.base.IComCallBacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单：子类布局（若有）在上，一列选项加“取消”。点选项先关闭再回调其下标。
 */
public class BottomMenuDialog extends IBaseBottomDialog {
    protected LinearLayout llItems;
    protected String[] datas;
    protected IComCallBacks<Integer> comCallBacks;

    public BottomMenuDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff2f2f2);
        // a subclass's own layout (setLayoutID) heads the menu
        if (setLayoutID() != 0) {
            // setLayoutID is called from this constructor, so an override must not depend on
            // subclass fields, which are not yet set.
            root.addView(getLayoutInflater().inflate(setLayoutID(), root, false));
        }
        llItems = new LinearLayout(context);
        llItems.setOrientation(LinearLayout.VERTICAL);
        // llItems is added before the cancel row, so the options always sit above it whenever
        // setDatas fills them later.
        root.addView(llItems, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tvCancel = createItem(context, "取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the option callback is not invoked.
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
        params.topMargin = dp(8);
        root.addView(tvCancel, params);
        setContentView(root);
        setFullScreen();
    }

    protected int dp(float v) {
        // Converts dp to pixels using the screen density, truncating toward zero; for example,
        // 50dp at density 2.0 gives 100.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
    }

    protected TextView createItem(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xff333333);
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    public BottomMenuDialog setDatas(String[] datas) {
        this.datas = datas;
        // Clearing earlier options makes a repeated setDatas call replace the menu rather than
        // append to it.
        llItems.removeAllViews();
        // datas must not be null; an empty array leaves only the cancel row.
        for (int i = 0; i < datas.length; i++) {
            // A 1px separator goes before every option except the first, so n options get n-1
            // lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(0xffe5e5e5);
                llItems.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = createItem(getContext(), datas[i]);
            // The boxed index in the tag is what onClick reads back and passes to the callback.
            item.setTag(i);
            item.setOnClickListener(this);
            llItems.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
        }
        return this;
    }

    public BottomMenuDialog setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first, so anything the callback opens starts while this dialog is already
        // closing.
        dismiss();
        if (comCallBacks != null) {
            comCallBacks.call((Integer) v.getTag());
        }
    }

    @Override
    public int setLayoutID() {
        // 0 means no header layout is inflated.
        return 0;
    }

    /**
     * 逐项添加菜单：new Builder(ctx).addItems("保存", item -> ...).buildShow()
     */
    public static class Builder {
        private final Context mContext;
        private final List<String> items = new ArrayList<>();
        /**
         * Parallel to items: the callback for label i sits at index i.
         */
        private final List<IComCallBacks<String>> callBacks = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * @param callBack 点击时回调该项文字
         */
        public Builder addItems(String item, IComCallBacks<String> callBack) {
            items.add(item);
            callBacks.add(callBack);
            return this;
        }

        public BottomMenuDialog buildShow() {
            BottomMenuDialog dialog = new BottomMenuDialog(mContext);
            // Passing new String[0] lets toArray allocate an array of the right size.
            dialog.setDatas(items.toArray(new String[0]));
            dialog.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer index) {
                    // The tag index picks the label and its callback from the parallel lists; the
                    // callback is invoked without a null check.
                    callBacks.get(index).call(items.get(index));
                }
            });
            // The dialog is shown at once and returned so that the caller can dismiss it.
            dialog.show();
            return dialog;
        }
    }
}
