/*
 * Renders the odds-company selector list, one label per CheckableItem title, and highlights one
 * row with a white background and accent text while the rest get a gray background and dark text.
 * The owner picks the highlighted row with setCheckedId and must then call notifyDataSetChanged to
 * repaint.
 */
package com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;

import java.util.List;

public class BBallOddCompanyAdapter extends SuperAdapter<CheckableItem> {

    private int colorGray;
    private int colorWhite;
    private int[] colorTexts;
    /**
     * Holds a list position, not an item id; onBind compares it with each row's position, and it
     * starts at 0, so the first row is highlighted until set.
     */
    private int checkedId;

    BBallOddCompanyAdapter(Context context, List<CheckableItem> listData) {
        super(context, listData, R.layout.item_basketcompany);
        colorGray = context.getResources().getColor(R.color._new_bg_color);
        colorWhite = context.getResources().getColor(R.color._FFFFFF);
        // Index 0 is the text color for the checked row and index 1 for every other row.
        colorTexts = new int[] {
                context.getResources().getColor(R.color._6781A3),
                context.getResources().getColor(R.color._333333)
        };
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    @Override
    protected void onBind(BaseViewHolder holder, CheckableItem item, int position) {
        TextView tvCompany = (TextView) holder.getView(R.id.tv_company_item);
        tvCompany.setText(item.getTitle());
        if (position == checkedId) {
            tvCompany.setBackgroundColor(colorWhite);
            tvCompany.setTextColor(colorTexts[0]);
        } else {
            tvCompany.setTextColor(colorTexts[1]);
            tvCompany.setBackgroundColor(colorGray);
        }
    }
}
