/*
 * Two pop-up dialogs show invite rewards from the user's red-point data. The constructor binds its
 * views once, and setDatas fills them in before the dialog is shown. The detail link stays hidden
 * unless the award's ishow flag asks for it. The OK button closes the dialog.
 */
package com.ixvevel.qqsd.main.invite;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.usercenter.vip.VipManager;

public class InviteNewUserDialog extends IBaseDialog {

    TextView tvTitle;
    TextView tvType;
    TextView tvContent;
    TextView tvDetail;

    public InviteNewUserDialog(Context context) {
        super(context);
        tvDetail = (TextView) findViewByID(R.id.tv_detail);
        // The detail link starts hidden, so it stays out of sight if the dialog is shown without
        // setDatas being called first.
        tvDetail.setVisibility(View.GONE);
        // This dialog is the click listener, so clicks on the detail link and on OK both go to
        // onClick below.
        tvDetail.setOnClickListener(this);
        findViewByID(R.id.tv_ok).setOnClickListener(this);
        tvTitle = (TextView) findViewByID(R.id.tv_001);
        tvType = (TextView) findViewByID(R.id.tv_002);
        tvContent = (TextView) findViewByID(R.id.tv_003);
        ViewUtils.setWindowDialogWidth(getWindow());
    }

    public void setDatas(UserRedPoint.Newaward item) {
        tvTitle.setText(item.title);
        tvType.setText(item.type);
        tvContent.setText(item.content);
        // Writing "1".equals puts the literal first, so a null ishow hides the link without
        // throwing; any value other than exactly "1" also hides it.
        tvDetail.setVisibility("1".equals(item.ishow) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                // The "12" argument is passed as is to the VIP community opener.
                VipManager.openVipCommunity(mContext, "12");
                break;
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_invite_new;
    }
}
