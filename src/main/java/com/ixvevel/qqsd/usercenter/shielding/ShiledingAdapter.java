/*
 * Binds each ShieldingItem row of item_shielding: nickname styled by VIP state, avatar, and a
 * remove button labelled from show[index] that carries its row position as a tag. The owning
 * fragment supplies one shared click listener through setClickListener and reads that tag to find
 * the tapped row. onBind reads the listener field at bind time, so rows bound before
 * setClickListener runs get a null listener.
 */
package com.ixvevel.qqsd.usercenter.shielding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class ShiledingAdapter extends SuperAdapter<ShieldingItem> {

    /**
     * Indexed by the index passed to the constructor: slot 0 is empty, 1 and 3 both label the
     * button as unblock, and 2 as lift mute.
     */
    String[] show = {"", "取消屏蔽", "取消禁言", "取消屏蔽"};

    private View.OnClickListener clickListener;
    int index;

    public ShiledingAdapter(Context context, List<ShieldingItem> data, int index) {
        super(context, data, R.layout.item_shielding);
        this.index=index;
    }

    @Override
    protected void onBind(BaseViewHolder holder, ShieldingItem item, int position) {
        {
            TextView tv = (TextView) holder.getView(R.id.tv_user_name);
            tv.setText(item.nickname);
            Tools.setVipName(tv, item.isVip());
        }

        UserImageView imageView = (UserImageView) holder.getView(R.id.iv_user);
        imageView.setUserImage(item);

        TextView textView = (TextView) holder.getView(R.id.tv_remove);
        textView.setText(show[index]);
        // The position tag is the only link back to the data; listeners cast it to int and use it
        // to index the list.
        textView.setTag(position);
        textView.setOnClickListener(clickListener);
    }

    public ShiledingAdapter setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
