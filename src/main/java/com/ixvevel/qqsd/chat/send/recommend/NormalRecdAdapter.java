package com.ixvevel.qqsd.chat.send.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

/**
 * Binds match rows for the recommendation picker. setDatas stores the two display flags and
 * recomputes isShowDate, so the date header appears only on the first row of each run of equal
 * dates. Rows are assumed to be sorted by date. onBind then picks team order, the "主" label, the
 * info prefix and one of three check icons from the flags and the item state. setDatas must be
 * called after the list changes, or the headers go stale.
 */
public class NormalRecdAdapter extends SuperAdapter<NormalRecdItem> {
    public NormalRecdAdapter(Context context, List<NormalRecdItem> data) {
        super(context, data, R.layout.item_recd_normal);
    }

    boolean isJC = false;
    private boolean isBasketBall = false; //需要反转主客队名称

    @Override
    protected void onBind(BaseViewHolder holder, NormalRecdItem item, int position) {
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
        TextView tvVS = (TextView) holder.getView(R.id.tv_vs);
        View lldivider = holder.getView(R.id.ll_line);
        View llHead = holder.getView(R.id.ll_head);
        ImageView ivIcon = (ImageView)holder.getView(R.id.imageView);
        View zhutext = holder.getView(R.id.tv_zhu);

        tvDate.setText(item.msdate);

        // No divider on the first row, so the header at the top of the list has no line above it.
        lldivider.setVisibility(item.isShowDate && position != 0 ? View.VISIBLE : View.GONE);
        llHead.setVisibility(item.isShowDate ? View.VISIBLE : View.GONE);

        if(isBasketBall){
            tvVS.setText(item.getVSOfBasketBall());

            zhutext.setVisibility(View.VISIBLE);
        }else {
            tvVS.setText(item.getVSInfo());

            zhutext.setVisibility(View.GONE);
        }

        if(this.isJC) {
            // For JC lists the info line starts with the order number, e.g. "001 League 19:30".
            tvInfo.setText(item.ordernum + " " + item.lname + " " + item.matchtime);
        }else{
            tvInfo.setText(item.lname + " " + item.matchtime);
        }

        // Three icon states: checked, unchecked, and disabled for matches already in the post.
        if(item.isSelectedAble){
            if (item.isChecked){//本地选中
                ivIcon.setImageResource(R.drawable.ic_checked);
            }else{//初始本地false
                ivIcon.setImageResource(R.drawable.ic_checked_false);
            }
        }else{
            ivIcon.setImageResource(R.drawable.ic_checked_enable_false);
        }
    }

    public void setDatas(boolean isJC, boolean isBasketBall){
        this.isJC = isJC;
        this.isBasketBall = isBasketBall;

        for (NormalRecdItem i: mList
             ) {
            i.isShowDate = false;
        }

        // Compares each row's date with the next one; for dates D1,D1,D2 only row 2 gets a header,
        // and row 0 gets one below.
        for (int i = 0; i < mList.size() - 1; i++) {
            if (!mList.get(i).msdate.equals(mList.get(i + 1).msdate)){
                mList.get(i + 1).isShowDate = true;
            }
        }

        // The first row always shows its date; the size check covers an empty list.
        if (mList.size() > 0){
            mList.get(0).isShowDate = true;
        }

        this.notifyDataSetChanged();
    }

}
