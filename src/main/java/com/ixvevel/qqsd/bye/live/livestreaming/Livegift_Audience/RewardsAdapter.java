/*
 * Binds a list of Rewards to grid cells that show an avatar and an amount. Each amount gets a
 * background chosen by the cell's position, so the first three cells each look different and every
 * later cell reuses the third style. setData swaps in a new list reference and redraws. A null
 * list counts as empty.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.livestreaming.Rewards;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class RewardsAdapter extends BaseAdapter
{
    private Context context;
    /**
     * May be null, because the constructor and setData both store whatever they are given.
     */
    private List<Rewards> mList;


    public RewardsAdapter(Context context, List<Rewards> rewardsList)
    {
        this.context = context;
        mList = rewardsList;
    }

    public void setData(List<Rewards> laterChatList)
    {
        mList = laterChatList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {

        // A null list reports zero cells, so getView is not asked for any row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflates item_live_reward only for a new cell and otherwise reuses the holder saved in
        // the recycled cell's tag.
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_reward, parent, false);
            viewHolder.ivPeople = (UserImageView) convertView.findViewById(R.id.iv_popple);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Rewards item = mList.get(position);
        viewHolder.ivPeople.setUserImage(item.headimg, "",false,false);
        viewHolder.tvMoney.setText(item.mon);
        // Styles in rank order, one for each of the first three positions.
        int[] drawnables = {R.drawable.item_live_reward_money001,
                R.drawable.item_live_reward_money002,
                R.drawable.item_live_reward_money003};
        // Position is capped at 2: position 0 uses money001, 1 uses money002, and 2, 5 or any
        // higher position uses money003.
        viewHolder.tvMoney.setBackgroundResource(drawnables[position>2?2:position]);
        return convertView;
    }

    private static class ViewHolder
    {
        UserImageView ivPeople;
        TextView tvMoney;
    }
}
