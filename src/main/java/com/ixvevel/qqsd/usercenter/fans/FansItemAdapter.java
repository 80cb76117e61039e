/*
 * Fills each item_user_fan row from a UserFandataObjet. It sets the avatar and the nickname, lets
 * Tools style the name by VIP status, hides the divider above the first row and shows a state icon
 * based on the eachother field.
 */
package com.ixvevel.qqsd.usercenter.fans;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class FansItemAdapter extends SuperAdapter<UserFandataObjet> {

    public FansItemAdapter(Context context, List<UserFandataObjet> listDatas) {
        super(context, listDatas, R.layout.item_user_fan);
    }

    @Override
    protected void onBind(BaseViewHolder baseViewHolder, UserFandataObjet data, int position) {
        UserImageView nimgLogo = (UserImageView) baseViewHolder.getView(R.id.nimg_logo);
        TextView tvName = (TextView) baseViewHolder.getView(R.id.tv_name);
        ImageView ivState = (ImageView) baseViewHolder.getView(R.id.iv_state);
        View vLine = baseViewHolder.getView(R.id.v_line);

        if (position == 0) {
            // INVISIBLE rather than GONE keeps the divider's space, so the first row has the same
            // height as the others.
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        nimgLogo.setUserImage(data);
        tvName.setText(data.nickname);
        Tools.setVipName(tvName, data.isVip());
        // Only the exact string "0" hides the icon; null or any other value shows it.
        if ("0".equals(data.eachother)) {
            ivState.setVisibility(View.GONE);
        } else {
            ivState.setVisibility(View.VISIBLE);
        }
    }
}
