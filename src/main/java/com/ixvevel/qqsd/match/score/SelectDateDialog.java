/*
 * Bottom dialog listing the seven days ending at the server's current date, newest first, with the
 * selected day shown in red with a check icon. Tapping a row closes the dialog and, if the row
 * differs from the current selection, stores its position and reports it through callBacks.
 * Tapping the title only closes it.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SelectDateDialog extends IBaseBottomDialog {
    FullListViewAdapter<String> adapter;
    IComCallBacks<Integer> callBacks;
    /**
     * -1 means no row is highlighted.
     */
    int selectIndex = -1;
    LinearLayout layout;

    @Override
    public int setLayoutID() {
        return R.layout.dialog_score_select_date;
    }


    public SelectDateDialog(Context context) {
        super(context);
        layout = (LinearLayout) findViewByID(R.id.ll_content);
        List<String> dates = new ArrayList<>(7);
        // The server time is stored in seconds and converted to milliseconds for Calendar.
        long serverTime = AppSaveData.getAppConst().getServerTime() * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(serverTime);
        // Locale.CHINESE makes "E" produce weekday names starting with "星期", so the replace below
        // turns them into the "周" form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日    E", Locale.CHINESE);
        for (int i = 0; i < 7; i++) {
            dates.add(simpleDateFormat.format(calendar.getTime()).replace("星期","周"));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        adapter = new FullListViewAdapter<String>(layout, dates, R.layout.item_score_select_date) {
            @Override
            public void onBind(BaseViewHolder hd, String data, int pos) {
                hd.setText(R.id.tv_date, data);
                if (pos == selectIndex) {
                    hd.setTextColor(R.id.tv_date, 0xFFDD4A4A);
                    hd.setVisibility(R.id.iv_check, View.VISIBLE);
                } else {
                    hd.setTextColor(R.id.tv_date, 0xFF464646);
                    hd.setVisibility(R.id.iv_check, View.GONE);
                }
                // The row's view id is set to its position so onClick can read the chosen index
                // from v.getId().
                hd.getItemView().setId(pos);
                hd.getItemView().setOnClickListener(SelectDateDialog.this);
            }
        };

    }

    public void setCallBacks(IComCallBacks<Integer> callBacks) {
        this.callBacks = callBacks;
    }

    /**
     * The list is redrawn only when the index actually changes.
     */
    public void setSelectIndex(int selectIndex) {
        if (selectIndex != this.selectIndex) {
            this.selectIndex = selectIndex;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Closes first in every case. A title tap or a tap on the current row returns without a
     * callback; otherwise the new index is stored, reported and redrawn.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_title || v.getId() == selectIndex) {
            return;
        }
        selectIndex = v.getId();
        if (callBacks != null) {
            callBacks.call(selectIndex);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_title};
    }
}
