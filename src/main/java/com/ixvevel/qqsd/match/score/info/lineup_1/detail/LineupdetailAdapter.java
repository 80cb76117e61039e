/*
 * List adapter for a side's starter or substitute rows. Each row shows the shirt number, player
 * name, role, value and rate. Rows are recycled through a ViewHolder kept in the view's tag.
 * setData swaps in a new list and side type, then asks the list to redraw.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.ArrayList;

public class LineupdetailAdapter extends BaseAdapter {
    private ArrayList<DetailOject.detaildata> data;
    private LayoutInflater inflater;
    private Context mcontext;


    /**
     * Keeps a reference to the caller's list, not a copy, so the caller's later changes to it show
     * after a notify.
     */
    public LineupdetailAdapter(Context ctx, ArrayList<DetailOject.detaildata> object) {
        this.inflater = LayoutInflater.from(ctx);
        this.data = object;
        mcontext = ctx;
    }

    /**
     * Replaces the list reference and the stored type, then notifies observers so the list redraws
     * with the new rows.
     */
    public void setData(ArrayList<DetailOject.detaildata> object, int type) {
        this.data = object;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (data == null ? 0 : data.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = null;
        // A new row inflates the layout and stores its holder in the tag. A recycled row reuses
        // the holder from convertView's tag.
        if (convertView == null) {
            vh = new ViewHolder();
            view= LayoutInflater.from(mcontext).inflate(R.layout.item_lineup_detail,parent,false);
            vh.tvNumber = (TextView) view.findViewById(R.id.tv_lineup_number);
            vh.tvPlayer = (TextView) view.findViewById(R.id.tv_lineup_player);
            vh.tvRole = (TextView) view.findViewById(R.id.tv_lineup_role);
            vh.tvValue = (TextView) view.findViewById(R.id.tv_lineup_value);
            vh.tvSfrate = (TextView) view.findViewById(R.id.tv_lineup_sfrate);

            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) convertView.getTag();
        }

        DetailOject.detaildata temp = data.get(position);
        // Every row gets the same dark-red circle and red number colour, no matter which side is
        // shown.
        vh.tvNumber.setBackgroundResource(R.drawable.frame_circle_drak_red);
        vh.tvNumber.setTextColor(mcontext.getResources().getColor(R.color._DD4A4A));

        vh.tvNumber.setText(temp.number);
        vh.tvPlayer.setText(temp.player);
        vh.tvRole.setText(temp.role);
        // After removing every "-", an empty value shows "--". Otherwise the value gets a "€ "
        // prefix, so "1.5M" shows as "€ 1.5M".
        if ("".equals(temp.value.replace("-", ""))) {
            vh.tvValue.setText("--");
        } else {
            vh.tvValue.setText("€ " + temp.value);
        }
        vh.tvSfrate.setText(temp.sfrate + "%");
        return view;
    }

    private int type = 0;//0为主队，1为客队

    private class ViewHolder {
        TextView tvNumber;
        TextView tvPlayer;
        TextView tvRole;
        TextView tvValue;
        TextView tvSfrate;
    }
}
