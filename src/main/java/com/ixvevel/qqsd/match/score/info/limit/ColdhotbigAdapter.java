/*
 * Binds trade entries to list rows. setColdhot copies at most ten entries from a new list into the
 * adapter's own list and triggers a redraw. getView then fills a recycled or newly inflated row
 * from the entry at that position. Each row's view lookups are cached in a Holder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.ixvevel.qqsd.match.score.info.limit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ColdhotbigAdapter extends BaseAdapter {

    private List<bigObject.Toptrade> list = new ArrayList<>();
    private Context context;

    public ColdhotbigAdapter(Context context, List<bigObject.Toptrade> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * The held list is cleared before copying, so passing in the same list object that was given
     * to the constructor leaves it empty. For example, a 25-entry input keeps entries 0 through 9.
     */
    public void setColdhot(List<bigObject.Toptrade> list) {
        this.list.clear();
        int size = list.size();
        // keep at most the first 10 entries
        for (int i = 0; i < size; i++) {
            if (i == 10)
                break;
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view;
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_coldhotbig, parent, false);
            holder.tvTrade = (TextView) view.findViewById(R.id.tv_colditembig_trade);
            holder.tvOption = (TextView) view.findViewById(R.id.tv_colditembig_option);
            holder.tvTradetype = (TextView) view.findViewById(R.id.tv_colditembig_tradetype);
            holder.tvRate = (TextView) view.findViewById(R.id.tv_colditembig_rate);
            holder.tvTradetime = (TextView) view.findViewById(R.id.tv_colditembig_tradetime);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        bigObject.Toptrade toptrade = list.get(position);
        // Pattern "0" rounds the parsed trade value to a whole number before fromatValue formats
        // it, so "1234.6" becomes "1235".
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String format = decimalFormat.format(StringUtil.string2Float(toptrade.trade));
        holder.tvTrade.setText(StringUtil.fromatValue(format));
        holder.tvOption.setText(toptrade.option);
        // Text color is set on both branches because recycled rows keep the color set for their
        // previous entry.
        if ("买入".equals(toptrade.tradetype)) {
            holder.tvTradetype.setTextColor(context.getResources().getColor(R.color._DD4A4A));
        } else {
            holder.tvTradetype.setTextColor(context.getResources().getColor(R.color._333333));
        }
        holder.tvTradetype.setText(toptrade.tradetype);
        // Any percent sign is stripped and exactly one is appended, so "12.5" and "12.5%" both
        // show as "12.5%".
        holder.tvRate.setText(toptrade.rate.replace("%","") + "%");
        // Values longer than five characters lose their first two characters and are cut at index
        // 16, so a 19-character value shows characters 2 to 15. Values of five characters or fewer
        // are shown unchanged.
        if (toptrade.tradetime.length()>5){
            holder.tvTradetime.setText(toptrade.tradetime.substring(2, Math.min(16, toptrade.tradetime.length())));
        }else
            holder.tvTradetime.setText(toptrade.tradetime);
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        TextView tvTrade;
        TextView tvOption;
        TextView tvTradetype;
        TextView tvRate;
        TextView tvTradetime;
    }
}
