/*
 * Binds user search results to rows built from the item_search_fans layout, reusing each row's
 * views through a ViewHolder stored in the row's tag. The adapter keeps the list it is given as
 * the same object, so clear() also empties the caller's list. Each row shows the avatar, name,
 * follower count and one of two follow views. The click listener for the unfollowed view comes
 * from outside and finds its item through the row position stored as that view's tag.
 */
package com.ixvevel.qqsd.chat.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class SearchRenAdapter extends com.ixvevel.qqsd.common.BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Same list object passed to the constructor or setDatas; getCount returns 0 and getItem
     * returns null while it is null.
     */
    private List<SearchRenItem> mDataList;
    /**
     * Attached only to viewAtt1 of rows whose item is not followed; it is read each time a row is
     * bound.
     */
    View.OnClickListener clickListener;

    public SearchRenAdapter(Context context, List<SearchRenItem> datas) {
        mInflater = LayoutInflater.from(context);
        this.mDataList = datas;
    }

    public void setDatas(List<SearchRenItem> datas) {
        // Replaces the reference and redraws; passing the list already held just redraws.
        mDataList = datas;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the shared list in place, so any other holder of this list sees it empty too.
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mDataList != null) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: inflate one and cache its child
        // lookups in the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.item_search_fans, parent, false);
            holder.nivLogo = (UserImageView) v.findViewById(R.id.civ_logo);
            holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            holder.vLine = v.findViewById(R.id.v_line);
            holder.tvNum = (TextView) v.findViewById(R.id.textViewNum);
            holder.viewAtt1 = v.findViewById(R.id.textViewAtt1);
            holder.viewAtt2 = v.findViewById(R.id.textViewAtt2);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Rows are recycled, so both branches are needed; INVISIBLE keeps the view's space, e.g.
        // position 0 hides v_line while position 1 shows it.
        if (position == 0) {
            holder.vLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        SearchRenItem item = mDataList.get(position);
        // The VIP head image is passed only when isvip is "1", otherwise an empty string; isvip,
        // isexpert and isofficial must be non-null because equals is called on them.
        holder.nivLogo.setUserImage(item.headimg, item.isvip.equals("1") ? item.vipheadimg : "",
                item.isexpert.equals("1"), item.isofficial.equals("1"));
        holder.tvNum.setText("粉丝 " + item.fans);
        holder.tvName.setText(item.nickname);
        Tools.setVipName(holder.tvName, item.isvip.equals("1"));

        // Both follow views get their visibility set in each branch, because a recycled row may
        // still show the other state.
        if ("1".equals(item.isfllowed)) {
            holder.viewAtt2.setVisibility(View.VISIBLE);
            holder.viewAtt1.setVisibility(View.GONE);
        } else {
            holder.viewAtt1.setVisibility(View.VISIBLE);
            // The listener reads this Integer tag back to find the item in the list.
            holder.viewAtt1.setTag(position);
            holder.viewAtt1.setOnClickListener(clickListener);
            holder.viewAtt2.setVisibility(View.GONE);
        }
        return v;
    }


    /**
     * Holds the child views found once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    private final class ViewHolder {
        public UserImageView nivLogo;
        public TextView tvName;
        public TextView tvNum;
        public View vLine;
        public View viewAtt1;
        public View viewAtt2;
    }


    /**
     * Rows bound after this call use the new listener; rows already on screen keep the old one
     * until they are rebound.
     */
    public void setOnAttClickListener(View.OnClickListener onAttClickListener) {
        clickListener = onAttClickListener;
    }
}
