/*
 * Shows a list of AttentionObject entries, using a full item row for each non-null entry and a
 * thin divider row for each null entry. onBind fills the avatar, the VIP-styled name, the title
 * with faces converted, the time, the level icon and a count badge, and gives flagged entries a
 * tinted background.
 */
package com.ixvevel.qqsd.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class AttentionAdapter extends SuperAdapter<AttentionObject> {

    public AttentionAdapter(Context context, List<AttentionObject> lst ) {
        super(context, lst, new IMultiItemViewType<AttentionObject>() {
            @Override
            public int[] createLayoutIds() {
                // Index 0 is the item row and index 1 the divider; getLayoutIDsIndex returns
                // positions in this array, so the order must stay as it is.
                return new int[]{R.layout.item_attention,R.layout.view_line_1_deep};
            }

            @Override
            public int getLayoutIDsIndex(AttentionObject attentionObject, int position) {
                // null 项显示分隔线布局
                return attentionObject==null?1:0;
            }
        });

    }

    @Override
    protected void onBind(BaseViewHolder holder, AttentionObject t, int position) {
        // Null entries use the divider layout, which has none of the views filled below.
        if(t==null){
            return;
        }
        UserImageView userImageView= (UserImageView) holder.getView(R.id.uiv_user);
        // The field is cleared on the list's own object before the avatar is set, so it stays null
        // for every later bind of that entry.
        t.vipheadimg = null;
        userImageView.setUserImage(t);
        TextView tvName= (TextView) holder.getView(R.id.tv_name);
        tvName.setText(t.getUsername());
        Tools.setVipName(tvName,t.isVip());
        TextView tvContent= (TextView) holder.getView(R.id.tv_content);
        tvContent.setText(t.title);
        Tools.changeTextToFace(tvContent);
        holder.setText(R.id.tv_time,StringUtil.getRecommendTime(t.time));
        ((ImageView)holder.getView(R.id.im_level)).setImageResource(Tools.imgLevel(t.level));
        // The badge container is hidden entirely when the count is 0.
        holder.getView(R.id.lv_freamesum).setVisibility(t.num==0?View.GONE:View.VISIBLE);
        // Counts below 100 are shown as they are and larger ones are capped, e.g. 5 shows "5" and
        // 120 shows "99+".
        holder.setText(R.id.sv_sum,100>t.num?t.num+"":"99+");
        holder.getItemView().setBackgroundResource(t.getIssign()?R.color._F3F9FF:R.color._FFFFFF);
    }
}
