/*
 * Shows the first page of a fans list: it titles the screen, posts request 20014 for page 1 with
 * 10 items, and binds each row's avatar, name, VIP styling, divider and mutual-follow marker.
 * Tapping a row opens that user's profile.
 */
package com.ixvevel.qqsd.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.newfragment.IBaseRecyclerViewFragment;
import com.ixvevel.qqsd.lib.base.newfragment.MyViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.usercenter.fans.UserFandataObjet;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;

public class TestttIBaseRecyclerViewFragment extends IBaseRecyclerViewFragment<UserFandataObjet> {
    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("粉丝");
    }

    @Override
    protected void setAPIRequest() {
        // Page number and size are fixed here, so this request always asks for page 1 with 10
        // items.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", "1");
        params.put("pagesize", "10");
        // The fragment itself is passed as the request's callback target.
        NetRequest.post("20014", params, TestttIBaseRecyclerViewFragment.this);
    }

    @Override
    public void onItemClickSafely(UserFandataObjet entity, int position) {
        PersonMainInfoFragment.launch(mContext, entity.userid);
    }

    @Override
    protected void onAdapterBind(MyViewHolder viewHolder, final UserFandataObjet item, final int position) {

        UserImageView nimg_logo = (UserImageView) viewHolder.getView(R.id.nimg_logo);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        ImageView iv_state = (ImageView) viewHolder.getView(R.id.iv_state);
        View v_line = viewHolder.getView(R.id.v_line);
        // The divider is hidden on the first row only, so the list never starts with a line.
        if (position == 0) {
            v_line.setVisibility(View.INVISIBLE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        nimg_logo.setUserImage(item);
        tv_name.setText(item.getUsername());
        Tools.setVipName(tv_name, item.isVip());

        // The marker is hidden only for the exact string "0"; any other value, including null,
        // shows it.
        if ("0".equals(item.eachother)) {
            iv_state.setVisibility(View.GONE);
        } else {
            iv_state.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_user_fan;
    }
}
