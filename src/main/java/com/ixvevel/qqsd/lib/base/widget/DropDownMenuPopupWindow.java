/*
 * A popup window that lists strings and marks one row as selected, showing it in red with one
 * right-hand dot drawable while every other row is gray with a different dot. selectIndex is read
 * by the adapter each time a row is bound, so changing it and refreshing the adapter restyles the
 * rows. Tapping a row always dismisses the popup. If the tapped row differs from the current
 * selection and a callback is set, the selection moves to that row and the callback receives the
 * new position.
 */
package com.ixvevel.qqsd.lib.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.popwindow.IBasePopupWindow;

import java.util.List;

public class DropDownMenuPopupWindow extends IBasePopupWindow implements AdapterView.OnItemClickListener {
    public int selectIndex;

    /**
     * Field initializers run after the base constructor returns, so this lookup happens after
     * super(context) and before the constructor body gives the list its adapter.
     */
    ListView listView = findViewByID(R.id.listView);
    SuperAdapter adapter;

    Drawable drawableA, drawableB;

    public DropDownMenuPopupWindow(Context context) {
        super(context);
        // Bounds are set because setCompoundDrawables draws each drawable at its own bounds; a
        // drawable with no bounds set would have zero size.
        Drawable drawableA = context.getResources().getDrawable(R.drawable.quiz_rankdot002);
        this.drawableA = drawableA;
        drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());

        Drawable drawableB = context.getResources().getDrawable(R.drawable.chat_dot);
        this.drawableB = drawableB;
        drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());

        adapter = new SuperAdapter<String>(mContext, R.layout.pop_item) {
            @Override
            protected void onBind(BaseViewHolder holder, String item, int position) {
                TextView textView = holder.getView(R.id.textView);
                textView.setText(item);
                // selectIndex is read when the row is bound, not when the adapter is created, so a
                // later change followed by notifyDataSetChanged restyles the rows.
                if (position != DropDownMenuPopupWindow.this.selectIndex) {//未选中
                    textView.setTextColor(0xff464646);
                    textView.setCompoundDrawables(null, null, DropDownMenuPopupWindow.this.drawableA, null);  // 显示其他颜色
                } else {
                    textView.setTextColor(0xffdd4a4a);
                    textView.setCompoundDrawables(null, null, DropDownMenuPopupWindow.this.drawableB, null);
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setDatas(List<String> listDatas, int selectIndex) {
        // The index is stored before the data so that any binding the adapter does for the new
        // list already sees the new selection.
        this.selectIndex = selectIndex;
        this.adapter.setDatas(listDatas);
    }

    public void setSelectIndex(int selectIndex) {
        // The adapter is refreshed only when the index actually changes, which avoids rebinding
        // every row for a repeat selection.
        if (selectIndex != this.selectIndex) {
            this.selectIndex = selectIndex;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // When no callback is set, a click only dismisses the popup and selectIndex keeps its old
        // value.
        if (selectIndex != position && comCallBacks != null) {
            setSelectIndex(position);
            comCallBacks.call(position);
        }
    }


    /**
     * Receives the newly selected position. It can be set after construction, because onItemClick
     * reads it at click time.
     */
    private IComCallBacks<Integer> comCallBacks;

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_select_season;
    }
}
