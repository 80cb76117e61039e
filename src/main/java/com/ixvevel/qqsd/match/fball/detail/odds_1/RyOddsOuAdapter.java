/*
 * Binds a list of EuropeOddItem rows into a RecyclerView: a company name, then seven values from
 * item.first on one line and seven from item.end on another. Each value shows as text, with "-"
 * for null or empty. Its color comes from a matching type string: "1" gives _EF6853, "-1" gives
 * _59CA6A, anything else _666666. setEuropeData swaps the list and redraws; until then the adapter
 * reports zero rows. A row click passes the row's bound position, kept in the item view's tag, to
 * the callback set through setOnItemClickListener.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.EuropeOddItem;

import java.util.List;

public class RyOddsOuAdapter extends RecyclerView.Adapter<RyOddsOuAdapter.ViewHolder> {

    private Context context;
    private List<EuropeOddItem> europList;
    /**
     * Row-click callback; while it is null, clicks are ignored.
     */
    IComCallBacks<Integer> comCallBacks;

    public RyOddsOuAdapter(Context context) {
        this.context = context;
    }

    public void setEuropeData(List<EuropeOddItem> eItem) {
        this.europList = eItem;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_odds_ou, parent, false);
        context = parent.getContext();
        ViewHolder vh = new ViewHolder(view);
        // One listener serves every holder and reads the position from the tag at click time, so a
        // recycled view reports the row it was last bound to.
        vh.itemView.setOnClickListener(onClickListener);
        return vh;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (comCallBacks != null) {
                comCallBacks.call((Integer) v.getTag());
            }
        }
    };


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemView.setTag(position);
        EuropeOddItem item = europList.get(position);
        item.ensureNoNull();
        holder.tvCompay.setText(item.name);

        EuropeOddItem.OddsInfos first = item.first;
        EuropeOddItem.OddsInfos end = item.end;

        // Index order matches the ids in ViewHolder: 0-2 win/draw/lost, 3 the payout rate with
        // "%", 4-6 the kl values. The fixed type "0" keeps the payout column in the neutral color.
        String[] firstValues = new String[]{first.win, first.draw, first.lost, setpay(first.prate), first.winkl, first.drawkl, first.lostkl};
        String[] firstTypes = new String[]{first.w, first.d, first.l, "0", first.wkl, first.dkl, first.lkl};
        String[] endValues = new String[]{end.win, end.draw, end.lost, setpay(end.prate), end.winkl, end.drawkl, end.lostkl};
        String[] endTypes = new String[]{end.w, end.d, end.l, "0", end.wkl, end.dkl, end.lkl};

        // Seven is the length of all four arrays above and of both holder arrays, so changing the
        // column count means changing all of them.
        for (int i = 0; i < 7; i++) {
            setUpOrDown(holder.tvFirsts[i], firstValues[i], firstTypes[i]);
            setUpOrDown(holder.tvEnds[i], endValues[i], endTypes[i]);
        }

        // Hides the divider only on the last row: with 5 items size - 2 is 3, so position 4 is
        // GONE and 0-3 stay VISIBLE; a lone item at position 0 is also hidden, since 0 > -1.
        holder.vline.setVisibility(position > europList.size() - 2 ? View.GONE : View.VISIBLE);
    }


    private void setUpOrDown(TextView tv, String values, String type) {
        tv.setText(values == null || "".equals(values) ? "-" : values);
        if ("1".equals(type)) {
            tv.setTextColor(context.getResources().getColor(R.color._EF6853));
        } else if ("-1".equals(type)) {
            tv.setTextColor(context.getResources().getColor(R.color._59CA6A));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color._666666));
        }
    }

    /**
     * Turns a payout such as "95.5" into "95.5%"; null or empty gives "-", the same placeholder
     * setUpOrDown uses.
     */
    private String setpay(String pay) {
        if (pay == null || pay.equals("")) return "-";

        return pay + "%";
    }


    @Override
    public int getItemCount() {
        return europList == null ? 0 : europList.size();
    }


    public void setOnItemClickListener(IComCallBacks<Integer> listener) {
        this.comCallBacks = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView[] tvFirsts = new TextView[7];
        TextView[] tvEnds = new TextView[7];
        View vline;
        TextView tvCompay;

        public ViewHolder(View itemView) {
            super(itemView);

            vline = itemView.findViewById(R.id.v_line);
            tvCompay = (TextView) itemView.findViewById(R.id.tv_company);

            int[] tvF_temps = new int[]{R.id.tv_odd001, R.id.tv_odd002, R.id.tv_odd003, R.id.tv_return, R.id.tv_kai001, R.id.tv_kai002, R.id.tv_kai003};
            int[] tvE_temps = new int[]{R.id.tv_odd0011, R.id.tv_odd0012, R.id.tv_odd0013, R.id.tv_return1, R.id.tv_kai0011, R.id.tv_kai0012, R.id.tv_kai0013};

            for (int i = 0; i < 7; i++) {
                tvFirsts[i] = (TextView) itemView.findViewById(tvF_temps[i]);
                tvEnds[i] = (TextView) itemView.findViewById(tvE_temps[i]);
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int pos);
    }

}
