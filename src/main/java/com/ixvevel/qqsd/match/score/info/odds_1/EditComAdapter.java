/*
 * Binds each odds company's name into an editable list row and handles the row's delete button.
 * onBind stores the row position as the button's tag, and onClick reads it back. Deletion asks for
 * confirmation and refuses to leave the list empty. On confirm it removes the entry and sets
 * isChanged on the linked EditOddCompFragment.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.detail.odds_1.CompItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 编辑赔率公司
 */
public class EditComAdapter extends SuperAdapter<CompItem> implements View.OnClickListener {

    /**
     * Set through setEditOddCompFragment; while it is null, deletions still work but no change is
     * reported.
     */
    EditOddCompFragment fragment;

    public EditComAdapter(Context context) {
        super(context, R.layout.item_odds_edit_comp);
    }

    @Override
    protected void onBind(BaseViewHolder holder, CompItem t, int realPosition) {
        holder.setText(R.id.tv_name, t.companyname);
        View v = holder.getView(R.id.ivDelete);
        // realPosition is the index into mList that onClick removes on confirm.
        v.setTag(realPosition);
        v.setOnClickListener(this);
    }

    public void setEditOddCompFragment(EditOddCompFragment editOddCompFragment) {
        fragment = editOddCompFragment;
    }


    @Override
    public void onClick(View v) {
        final int positon = (int) v.getTag();
        if (mList.size() > 1) {

            SimpleDialog.create(mContext)
                    .setTvContent("确定删除该赔率公司？")
                    .setBtnLeft("取消")
                    .setBtnRight("确认")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            mList.remove(positon);
                            notifyDataSetChanged();
                            if (fragment != null)
                                fragment.isChanged = true;
                        }
                    });
        } else {
            ToastUtils.makeTextAndShow("请至少保留一个赔率公司");
        }
    }
}
