/*
 * Binds one ChatMainItem into an item_chat_home_c row, setting a round head image, the group name
 * and a coloured "today updated" count.
 */
package com.ixvevel.qqsd.mainjob.community.chat_new;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.RoundImageView;

public class CmiAdapter extends SuperAdapter<ChatMainItem>{
    public CmiAdapter(Context context) {
        super(context, R.layout.item_chat_home_c);
    }

    @Override
    protected void onBind(BaseViewHolder helper, ChatMainItem item, int position) {
        RoundImageView iv_headimg = (RoundImageView) helper.getView(R.id.iv_headimg);
        TextView tv_groupname = (TextView) helper.getView(R.id.tv_groupname);
        TextView tv_count = (TextView) helper.getView(R.id.tv_count);
        // isnet chooses the image source: false uses the local drawable resource imgid, and true
        // hands the img value to the shared image loader.
        if (!item.isnet){
            iv_headimg.setImageDrawable(mContext.getResources().getDrawable(item.imgid));
        }else {
            LoaderFactory.getLoader().loadImage(iv_headimg,item.img);
        }
        tv_groupname.setText(item.groupname);
        // The shown count is twice todaycount_1, so a value of 5 displays as "今日更新 10".
        tv_count.setText("今日更新 "+item.todaycount_1*2);
        // isRed selects an opaque red text colour; otherwise the count is drawn in opaque grey.
        tv_count.setTextColor(item.isRed?0xffDD4A4A:0xff999999);

    }
}
