/*
 * Binds a list of BlackObject entries to list rows that each show an avatar, the username and a
 * tappable forbid text, and recycles rows through a ViewHolder kept in the view's tag. setNotify
 * swaps in a new list and redraws. A tap on a row's forbid text passes that row's BlackObject to
 * the callback given to setBlackItemCallback, so the callback should be set before rows can be
 * tapped.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.BlackList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before the first setNotify call.
     */
    private List<BlackObject> mListData = new ArrayList<>();
    public BlackItemCallback myAdpterOnclick;
    public BlackAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list show up
     * on the next redraw.
     */
    public void setNotify(List<BlackObject> chatObjects) {
        mListData = chatObjects;
        notifyDataSetChanged();
    }

    public void setBlackItemCallback( BlackItemCallback myAdpterOnclick) {
        this.myAdpterOnclick = myAdpterOnclick;
    }
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        if (mListData != null) {
            return mListData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_blacklist, parent, false);
            viewHolder.mcimHeadimg = (CircularImageView) convertView.findViewById(R.id.cim_headimg);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.vTopline =  convertView.findViewById(R.id.v_topline);
            viewHolder.tvForbid = (TextView)convertView.findViewById(R.id.tv_forbid);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Must be set on every bind, because a recycled row that was once position 0 would
        // otherwise keep its top line visible.
        viewHolder.vTopline.setVisibility(position==0?View.VISIBLE:View.GONE);
        final BlackObject forbiditem = mListData.get(position);
        LoaderFactory.getLoader().loadPersonImage(viewHolder.mcimHeadimg, forbiditem.headimg);
        // A new listener is attached on each bind so that a recycled row's tap refers to the item
        // now shown in it, which is captured through the final forbiditem.
        viewHolder.tvForbid.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               myAdpterOnclick.onAdpterforbid(forbiditem);
            }
        });

        viewHolder.tvName.setText(forbiditem.username);

        return convertView;
    }

    private static class ViewHolder {
        CircularImageView mcimHeadimg;
        TextView tvName;
        TextView tvForbid;
        View vTopline;
    }
    /**
     * Receives the BlackObject of the row whose forbid text was tapped.
     */
    public interface BlackItemCallback {
         void  onAdpterforbid(BlackObject item) ;
    }
}
