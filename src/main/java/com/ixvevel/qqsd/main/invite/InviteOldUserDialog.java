/*
 * Lists an existing user's reward coupons under a title, one inflated row per coupon, inside a
 * dialog. The constructor builds an adapter bound to the content layout, and setDatas later sets
 * the title and hands over the coupon list. Each row shows its count as "x " followed by a larger
 * number.
 */
package com.ixvevel.qqsd.main.invite;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.UserRedPoint;

public class InviteOldUserDialog extends IBaseDialog {
    FullListViewAdapter adapter;
    TextView tvTitle;
    LinearLayout linearLayout;

    public InviteOldUserDialog(Context context) {
        super(context);
        tvTitle = (TextView) findViewByID(R.id.tv_title);
        linearLayout = (LinearLayout) findViewByID(R.id.ll_content);
        // The adapter starts with no data and fills linearLayout with rows inflated from
        // item_invite_old_quan; onBind runs once for each coupon.
        adapter = new FullListViewAdapter<UserRedPoint.Coupon>(linearLayout, null, R.layout.item_invite_old_quan) {
            @Override
            public void onBind(BaseViewHolder holder, UserRedPoint.Coupon item, int position) {
                holder.setText(R.id.tv001, item.title);
                holder.setText(R.id.tv002, item.desc);
                TextView tvNum = ((TextView) holder.getView(R.id.tv003));
                ITextStyle.IText textStyle1 = ITextStyle.createDefaultText("x ");
                // The count becomes text through string joining, so a num of 3 shows as "x 3",
                // with the 3 drawn at the n60px size.
                ITextStyle.IText textStyle2 = ITextStyle.createSizeText(item.num + "").setResSize(InviteOldUserDialog.this.mContext, R.dimen.n60px);
                ITextStyle.setTextStyle(tvNum, textStyle1, textStyle2);
            }
        };
        ViewUtils.setWindowDialogWidth(getWindow());
        findViewByID(R.id.tv_ok).setOnClickListener(this);
    }

    public void setDatas(UserRedPoint.Oldaward data) {
        tvTitle.setText(data.title);
        // Setting the coupon list here rebuilds the rows, so calling setDatas again replaces the
        // earlier coupons.
        adapter.setDatas(data.coupon);
    }

    @Override
    public void onClick(View v) {
        // Only tv_ok is given this listener, so any click that reaches here closes the dialog.
        dismiss();
        switch (v.getId()) {
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_invite_old;
    }
}
