/*
 * Fills each row of a layout-backed list with four text fields taken from one PjyhItem, using the
 * item_pjyh_send row layout.
 */
package com.ixvevel.qqsd.chat.home.freerecd.yhjj;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

public class PJYHadapter extends FullListViewAdapter<PjyhItem> {

    Context context;

    public PJYHadapter(LinearLayout mLayout, Context context) {
        super(mLayout, null, R.layout.item_pjyh_send);
        this.context = context;
    }

    @Override
    public void onBind(BaseViewHolder viewHolder, PjyhItem data, final int position) {
        // arrId and arrStr are parallel, so the string at index i goes into view i; both must keep
        // the same length and order.
        int[] arrId = new int[]{R.id.tv01, R.id.tv02, R.id.tv03, R.id.tv04};
        String[] arrStr = new String[]{
                "", data.matches, data.touzhu, data.predict
        };
        // Slot 0 is set after the array is built, so tv01 shows passname, while index, rate and
        // touzhumoney are never shown.
        arrStr[0] = data.passname;
        for (int i = 0; i < arrId.length; i++) {
            viewHolder.setText(arrId[i], arrStr[i]);
        }
    }
}
