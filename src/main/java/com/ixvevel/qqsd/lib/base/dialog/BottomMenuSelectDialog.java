/*
 * A bottom menu that keeps one current choice: after the base menu builds its rows, the row whose
 * tag equals checkIndex turns red and gets a check mark, and tapping that same row again only
 * closes the dialog.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 带当前选中项的底部菜单：选中项标红并带“✓”，选中同一项不回调
 */
public class BottomMenuSelectDialog extends BottomMenuDialog {
    private int checkIndex = -1;

    public BottomMenuSelectDialog(Context context) {
        super(context);
    }

    /**
     * @param checkIndex 当前选中下标，-1 为无
     */
    public BottomMenuSelectDialog setDatas(String[] datas, int checkIndex) {
        this.checkIndex = checkIndex;
        setDatas(datas);
        for (int i = 0; i < llItems.getChildCount(); i++) {
            View child = llItems.getChildAt(i);
            // Children without a tag are skipped; for an item row the tag is its index in datas,
            // so for {"A","B"} with checkIndex 1 the row shows "B  ✓".
            if (child instanceof TextView && child.getTag() != null && (Integer) child.getTag() == checkIndex) {
                TextView tv = (TextView) child;
                tv.setTextColor(0xffdd4a4a);
                tv.setText(datas[checkIndex] + "  ✓");
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == checkIndex) {
            dismiss();
            return;
        }
        // Rebuilds the rows with the new choice marked before the base click handling runs.
        setDatas(datas, index);
        super.onClick(v);
    }
}
