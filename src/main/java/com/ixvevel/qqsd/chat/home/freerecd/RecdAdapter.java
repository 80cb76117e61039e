/*
 * Binds match rows into item_recd, picking labels and play-type tags by sport and by the filter
 * type from IFilterType. Date header flags are not worked out in onBind but set in advance by
 * setDatas. So setDatas must run after the list or the filter changes, and rows show the new type
 * and isBasketBall only after that call.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

/**
 * 内容：推荐列表
 */

public class RecdAdapter extends SuperAdapter<RecdItem.ArrItem> {


    private boolean isBasketBall = false;
    int type = 0;

    public RecdAdapter(Context context, List<RecdItem.ArrItem> list) {
        super(context, list, R.layout.item_recd);
    }

    //0-all,1-dc,2-jc
    @SuppressWarnings("ResourceType")
    @Override
    protected void onBind(final BaseViewHolder viewHolder, final RecdItem.ArrItem arrItem, final int position) {
        TextView tvDate = (TextView) viewHolder.getView(R.id.tv_date);
        TextView tvInfo = (TextView) viewHolder.getView(R.id.tv_info);
        TextView tvVs = (TextView) viewHolder.getView(R.id.tv_vs);
        TextView tvFlag = (TextView) viewHolder.getView(R.id.tv_flag);
        TextView tvFlag2 = (TextView) viewHolder.getView(R.id.tv_flag2);
        TextView tvFlag3 = (TextView) viewHolder.getView(R.id.tv_flag3);
        View vLine = viewHolder.getView(R.id.ll_line);
        View vHead = viewHolder.getView(R.id.ll_head);
        ImageView imgChecked = (ImageView) viewHolder.getView(R.id.imageView);
        View tvZhu = viewHolder.getView(R.id.tv_zhu);

        tvDate.setText(arrItem.msdate);
        // The separator line is shown only for headers after the first row.
        vLine.setVisibility(arrItem.isShowDate && position != 0 ? View.VISIBLE : View.GONE);
        vHead.setVisibility(arrItem.isShowDate ? View.VISIBLE : View.GONE);


        if (isBasketBall) {//篮球
            tvVs.setText(arrItem.getVSOfBasketBall());
            tvZhu.setVisibility(View.VISIBLE);

            tvFlag.setVisibility(View.GONE);
            tvFlag2.setVisibility(arrItem.isRangMatch() ? View.VISIBLE : View.GONE);
            tvFlag2.setText("让分胜负");
            tvFlag3.setText("总分");
        } else {
            tvVs.setText(arrItem.getVSInfo());
            tvZhu.setVisibility(View.GONE);

            tvFlag.setText("胜平负");
            // In the single-match filter the 胜平负 tag follows the bd flags; in other filters it
            // follows the handicap or plain-result flags.
            if (type == IFilterType.TYPE_SINGLE) {
                tvFlag.setVisibility(arrItem.isbdSPFMatch() || arrItem.isbdRSPFMatch() ? View.VISIBLE : View.GONE);
            } else {
                tvFlag.setVisibility(arrItem.isRangMatch() || arrItem.isSPFMatch() ? View.VISIBLE : View.GONE);
            }
            tvFlag2.setVisibility(arrItem.isAsianMatch() ? View.VISIBLE : View.GONE);
            tvFlag2.setText("让球");
            tvFlag3.setText("总进球");
        }

        tvFlag3.setVisibility(arrItem.isBigSmallMatch() ? View.VISIBLE : View.GONE);

        // The info prefix depends on the filter: type 1 uses dcordernum, type 2 uses ordernum, and
        // other types have no prefix.
        if (type == 1)
            tvInfo.setText(arrItem.dcordernum + " " + arrItem.lname + " " + arrItem.matchtime);
        else if (type == 2)
            tvInfo.setText(arrItem.ordernum + " " + arrItem.lname + " " + arrItem.matchtime);
        else
            tvInfo.setText(arrItem.lname + " " + arrItem.matchtime);

        if (arrItem.isChecked)
            imgChecked.setImageResource(R.drawable.ic_checked);
        else
            imgChecked.setImageResource(R.drawable.ic_checked_false);
    }

    public void setDatas(int type, boolean isBasketBall) {
        this.type = type;
        this.isBasketBall = isBasketBall;

        // Flags are cleared first so headers from an earlier order do not carry over.
        for (RecdItem.ArrItem arrItem : mList)
            arrItem.isShowDate = false;

        // An item is a header when its msdate differs from the previous item's. For example, dates
        // A, A, B mark items 0 and 2. msdate must be non-null on every item except the last, or
        // equals throws.
        for (int i = 0; i < mList.size() - 1; i++) {
            if (!mList.get(i).msdate.equals(mList.get(i + 1).msdate)) {
                mList.get(i + 1).isShowDate = true;
            }
        }

        if (mList.size() > 0)
            mList.get(0).isShowDate = true;

        notifyDataSetChanged();
    }
}
