/*
 * Shows one row per ATItem with an avatar, a VIP-styled nickname and a checkbox bound to the
 * item's checked flag. Clicking the row frame flips that flag, reports the position to the
 * optional callback and redraws the list.
 */
package com.ixvevel.qqsd.chat.call;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ATAdapter extends SuperAdapter<ATItem> {
    public ATAdapter(Context context, List<ATItem> list) {
        super(context, list, R.layout.item_chat_call_item);
    }
    //选中状态变化时的回调
    IComCallBacks<Integer> comCallBacks;

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    @Override
    protected void onBind(BaseViewHolder holder, ATItem item, int position) {
        UserImageView civLogo = (UserImageView) holder.getView(R.id.civ_logo);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);

        civLogo.setUserImage(item);
        tvName.setText(item.nickname);
        Tools.setVipName(tvName,item.isVip());
        cbCheck.setChecked(item.checked);

        // One listener serves all rows. The position is stored as the frame's tag on every bind,
        // because rows are reused for other positions.
        holder.setOnClickListener(R.id.re_frame, clickListener);
        holder.setTag(R.id.re_frame, position);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            ATItem atItem = getAllData().get(position);
            // The item is flipped before the callback runs, so the callback reads the new state.
            atItem.exchangeChecked();
            if (comCallBacks != null)
                comCallBacks.call(position);
            // A full refresh redraws the checkbox with the new state.
            notifyDataSetChanged();
        }
    };
}
