/*
 * Fills each row of the history page from one HistoryStats entry, writing five text fields and
 * colouring three of them by threshold. getCount reports one row fewer than the list holds, so the
 * list's last entry is never shown. A null or empty list gives no rows.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.List;

public class RecentAdapter extends BaseAdapter {
    List<YapanNewItem.HistoryStats> list;
    /**
     * Same order as the values array built in getView: name, total, win, win percentage, money
     * percentage.
     */
    final int ids[] = {R.id.textView001, R.id.textView002,
            R.id.textView003, R.id.textView004, R.id.textView005};
    public void setDatas(List<YapanNewItem.HistoryStats> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // For example, 4 stats give 3 rows, and an empty list gives max(-1, 0) = 0.
        return list != null?Math.max(list.size() - 1,0):0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            view = getInflateView(viewGroup,R.layout.item_yapan_recent);
            holder = new ViewHolder();
            for(int i = 0; i < ids.length; i++){
                holder.textViews[i] = (TextView) view.findViewById(ids[i]);
            }
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        YapanNewItem.HistoryStats item = list.get(postion);
        String array[] = {item.name,item.total,item.win + "",item.winper + "%",item.winmoneyper + "%"};
        for(int i = 0; i < 5;i++){
            holder.textViews[i].setText(array[i]);
        }
        // Red marks a win count above 0, a win percentage of at least 50 and a money percentage of
        // at least 100; all other values are grey.
        holder.textViews[2].setTextColor(item.win > 0?0xFFDD4A4A:0xFF464646);
        holder.textViews[3].setTextColor(item.winper >= 50? 0xFFDD4A4A:0xFF464646);
        holder.textViews[4].setTextColor(item.winmoneyper < 100?0xFF464646:0xFFDD4A4A);
        return view;
    }
    class ViewHolder{
        TextView[] textViews = new TextView[5];
    }
}
