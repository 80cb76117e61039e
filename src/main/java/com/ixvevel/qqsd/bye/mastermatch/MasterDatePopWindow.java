/*
 * A drop-down row of seven day buttons for the Master page, built from the fragment's DateShow
 * list. Each button is tagged with its index. Clicking a different day highlights it and passes
 * the index to the callback, and any click dismisses the popup. The selected index is tracked here
 * and starts on today, index 5.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.popwindow.IBasePopupWindow;

import java.util.List;

/**
 * 日期选择PopWindow
 */

public class MasterDatePopWindow extends IBasePopupWindow {
    private final List<ByeMasterFragment.DateShow> mListDateShows;
    IComCallBacks comCallBacks;

    int colorRed;
    int colorNormal;

    private class ViewHolder {
        TextView tvDay;
        TextView tvWeek;
        TextView tvLine;

        public void setChecked(boolean check) {
            if (check) {
                tvLine.setVisibility(View.VISIBLE);
                tvDay.setTextColor(colorRed);
                tvWeek.setTextColor(colorRed);
            } else {
                tvLine.setVisibility(View.GONE);
                tvDay.setTextColor(colorNormal);
                tvWeek.setTextColor(colorNormal);
            }
        }
    }


    ViewHolder[] viewHolder;
    /**
     * Starts at 0 so that the constructor's setChecked(5) is not skipped by the same-index check.
     */
    int currentIndex = 0;

    public MasterDatePopWindow(Context context, List<ByeMasterFragment.DateShow> listDateShow, IComCallBacks comCallBacks) {
        super(context);
        mListDateShows = listDateShow;
        this.comCallBacks = comCallBacks;
        colorRed = context.getResources().getColor(R.color._829CC0);
        colorNormal = context.getResources().getColor(R.color._666666);
        // The list must have at least seven entries; only the first seven are shown.
        viewHolder = new ViewHolder[7];
        LinearLayout container = (LinearLayout) findViewByID(R.id.ll_content);

        for (int i = 0; i < 7; ++i) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_master_date, container, false);
            view.setOnClickListener(this);
            view.setTag(i);
            container.addView(view);

            viewHolder[i] = new ViewHolder();
            viewHolder[i].tvDay = (TextView) view.findViewById(R.id.tv_date);
            viewHolder[i].tvWeek = (TextView) view.findViewById(R.id.tv_week);
            viewHolder[i].tvLine = (TextView) view.findViewById(R.id.tv_line);
            viewHolder[i].tvDay.setText(listDateShow.get(i).day);
            // Index 5 is today in the fragment's list, so it gets a fixed label in place of a
            // weekday.
            if (i == 5) {
                viewHolder[i].tvWeek.setText("今天");
            } else {
                viewHolder[i].tvWeek.setText(listDateShow.get(i).weekDay);
            }
        }
        setChecked(5);
    }

    private void setChecked(int pos) {
        // Picking the current day again leaves the views unchanged.
        if (pos == currentIndex) return;
        for (int i = 0; i < viewHolder.length; ++i) {
            // Exactly one holder is highlighted and all the others are reset.
            viewHolder[i].setChecked(i == pos);
        }
        currentIndex = pos;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        // Clicking the day that is already selected only dismisses the popup, so nothing is
        // reloaded.
        if (pos != currentIndex) {
            setChecked(pos);
            if (comCallBacks != null) comCallBacks.call(pos);
        }
        dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_master_date;
    }
}
