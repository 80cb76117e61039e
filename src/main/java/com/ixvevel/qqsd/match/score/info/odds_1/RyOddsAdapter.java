/*
 * RecyclerView adapter that shows one row per company for whichever odds kind was set last: Asian
 * handicap, over/under or European. The setters store their list, switch type and refresh, and
 * getItemCount and onBindViewHolder read only the list matching type. Each row has an end line and
 * a start line of three columns. Each column's text is colored, and an arrow shown, from the
 * matching change flag: "1" means up in red and "-1" down in green. Row taps report the position
 * through the IComCallBacks set by setOnItemClickListener.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.match.score.info.odds.AsiaOddItem;
import com.ixvevel.qqsd.match.score.info.odds.BigSmallItem;
import com.ixvevel.qqsd.match.score.info.odds.EuropeOddItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

/**
 * 赔率适配器
 *
 */
public class RyOddsAdapter extends RecyclerView.Adapter<RyOddsAdapter.ViewHolder> {

    /**
     * Only consulted when type is none of 1, 2 or 3; at its initial true that gives zero rows.
     */
    boolean isEmpty = true;

    private Context context;
    private List<AsiaOddItem> asiaList;
    private List<EuropeOddItem> europList;
    private List<BigSmallItem> bigSmallList;
    /**
     * Resolved once in the constructor: red for rising, green for falling, the default color
     * otherwise.
     */
    private int colorRed, colorGreen, colorDefault;

    public void setAsiaData(List<AsiaOddItem> asiaList) {
        // 1 selects asiaList in getItemCount and onBindViewHolder.
        type = 1;
        this.asiaList = asiaList;
        notifyDataSetChanged();
    }

    public void setBingSmallData(List<BigSmallItem> bigSmallList) {
        // 2 selects bigSmallList; the other lists are kept but not shown.
        type = 2;
        this.bigSmallList = bigSmallList;
        notifyDataSetChanged();
    }

    /**
     * Suffix that sethand appends to an over/under line value.
     */
    private String stringBall;

    public RyOddsAdapter(Context context) {
        this.context = context;
        colorRed = context.getResources().getColor(R.color._DD4C4C);
        colorGreen = context.getResources().getColor(R.color._17BC50);
        colorDefault = context.getResources().getColor(R.color._666666);
        stringBall = context.getResources().getString(R.string.running_ball);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_odds,
                parent,
                false);

        // Replaces the constructor's context with the parent's, which setPan then uses to load its
        // strings.
        context = parent.getContext();
        ViewHolder holder = new ViewHolder(view);
        // One shared listener for all rows; it reads the position back from the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(onClickListener);
        return holder;
    }

    IComCallBacks<Integer> comCallBacks;

    public void setOnItemClickListener(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    /**
     * Does nothing until setOnItemClickListener has supplied a callback.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (comCallBacks != null)
                comCallBacks.call((int) v.getTag());
        }
    };

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Both change labels start hidden so a recycled row never keeps them; setPan shows them
        // again only for "1" or "-1".
        holder.tvUpDownEnd.setVisibility(View.GONE);
        holder.tvUpDownStart.setVisibility(View.GONE);
        try {
            // Index 0, 1 and 2 are the three columns: home, handicap and away for Asian, over,
            // line and under for over/under, and win, draw and loss for European; first and
            // uparrow fill the start line, end and up the end line.
            String[] first = new String[3];
            String[] end = new String[3];
            String[] up = new String[3];
            String[] uparrow = new String[3];
            String name = "-", back = "-", back2 = "-";

            if (type == 1) {   //亚盘
                AsiaOddItem asiaItem = asiaList.get(position);
                asiaItem.ensureNoNull();
                LogUitls.print("亚盘", asiaItem);
                name = asiaItem.name;

                setPan(holder.tvUpDownEnd, asiaItem.end.pk);
                setPan(holder.tvUpDownStart, asiaItem.first.pk);

                end[0] = asiaItem.end.home;
                end[1] = asiaItem.end.handi;
                end[2] = asiaItem.end.away;
                up[0] = asiaItem.end.s1;
                // The middle column gets "0" so setUpOrDown gives the handicap no arrow and the
                // default color.
                up[1] = "0";
                up[2] = asiaItem.end.s2;
                first[0] = asiaItem.first.home;
                first[1] = asiaItem.first.handi;
                first[2] = asiaItem.first.away;
                uparrow[0] = asiaItem.first.s1;
                uparrow[1] = "0";
                uparrow[2] = asiaItem.first.s2;
                back = setpay(asiaItem.end.pay);
                back2 = setpay(asiaItem.first.pay);


            } else if (type == 2) { //大小球
                BigSmallItem item = bigSmallList.get(position);
                item.ensureNoNull();
                name = item.name;

                setPan(holder.tvUpDownEnd, item.end.pk);
                setPan(holder.tvUpDownStart, item.first.pk);

                end[0] = item.end.big;
                // The line gets the ball suffix, and an empty line shows "-".
                end[1] = sethand(item.end.handi);
                end[2] = item.end.small;
                up[0] = item.end.b;
                up[1] = "0";
                up[2] = item.end.s;
                first[0] = item.first.big;
                first[1] = sethand(item.first.handi);
                first[2] = item.first.small;
                uparrow[0] = item.first.b;
                uparrow[1] = "0";
                uparrow[2] = item.first.s;

                back = setpay(item.end.pay);
                back2 = setpay(item.first.pay);


            } else if (type == 3) { //欧赔
                // Unlike the other two kinds, every column including draw has its own change flag.
                EuropeOddItem item = europList.get(position);
                item.ensureNoNull();
                name = item.name;
                holder.companyName.setText(item.name);
                end[0] = item.end.win;
                end[1] = item.end.draw;
                end[2] = item.end.lost;
                up[0] = item.end.w;
                up[1] = item.end.d;
                up[2] = item.end.l;
                first[0] = item.first.win;
                first[1] = item.first.draw;
                first[2] = item.first.lost;
                uparrow[0] = item.first.w;
                uparrow[1] = item.first.d;
                uparrow[2] = item.first.l;
                back = setpay(item.end.pay);
                back2 = setpay(item.first.pay);

            }


            // The divider is shown on every row but the last: with 5 rows, positions 0 to 3 show
            // it and 4 hides it.
            holder.vline.setVisibility(position <= getItemCount() - 2 ? View.VISIBLE : View.GONE);
            holder.tvBackEnd.setText(back);
            holder.tvBackStart.setText(back2);
            holder.companyName.setText(name);
            for (int i = 0; i < 3; i++) {
                // A null value shows the default_ string and leaves the column's arrow and color
                // as last bound.
                if (first[i] != null) {
                    holder.tvStart[i].setText(first[i]);
                    setUpOrDown(holder.ivStart[i], holder.tvStart[i], uparrow[i]);

                } else {
                    holder.tvStart[i].setText(R.string.default_);
                }
                if (end[i] != null) {
                    holder.tvEnd[i].setText(end[i]);
                    setUpOrDown(holder.ivEnd[i], holder.tvEnd[i], up[i]);
                } else {
                    holder.tvEnd[i].setText(R.string.default_);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a list that is null for the current type, is only printed,
            // and the row keeps whatever was bound before it.
            e.printStackTrace();
        }
    }

    /**
     * Appends a percent sign, so "92.5" becomes "92.5%"; null or empty gives "-".
     */
    private String setpay(String pay) {
        if (pay != null && !pay.equals("")) {
            pay += "%";
        } else {
            pay = "-";
        }
        return pay;
    }

    private String sethand(String pay) {
        if (pay != null && !pay.equals("")) {
            pay += stringBall;
        } else {
            pay = "-";
        }
        return pay;
    }

    @Override
    public int getItemCount() {
        // Only the list matching type counts; a type outside 1 to 3 falls back to the isEmpty
        // check.
        if (type == 3) {
            return europList == null ? 0 : europList.size();
        } else if (type == 1) {
            return asiaList == null ? 0 : asiaList.size();
        } else if (type == 2) {
            return bigSmallList == null ? 0 : bigSmallList.size();
        }
        return isEmpty ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // A single view type, so every row uses item_list_odds.
        return super.getItemViewType(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView companyName;
        ImageView[] ivEnd, ivStart;
        TextView[] tvEnd, tvStart;
        TextView tvUpDownEnd, tvUpDownStart, tvBackEnd, tvBackStart;
        View vline;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views without the 2 suffix form the end line and those with it the start line, each
            // ordered win, draw, lose to match the column index.
            vline = itemView.findViewById(R.id.v_line);
            companyName = (TextView) itemView.findViewById(R.id.tv_company);
            tvEnd = new TextView[3];
            int[] arrTv = new int[]{R.id.tv_win, R.id.tv_draw, R.id.tv_lose};
            for (int i = 0; i < tvEnd.length; i++) {
                tvEnd[i] = (TextView) itemView.findViewById(arrTv[i]);
            }


            tvStart = new TextView[3];
            int[] arrTv2 = new int[]{R.id.tv_win2, R.id.tv_draw2, R.id.tv_lose2};
            for (int i = 0; i < tvStart.length; i++) {
                tvStart[i] = (TextView) itemView.findViewById(arrTv2[i]);
            }


            int[] arrIv = new int[]{R.id.iv_win, R.id.iv_draw, R.id.iv_lose};
            ivEnd = new ImageView[3];
            for (int i = 0; i < ivEnd.length; i++) {
                ivEnd[i] = (ImageView) itemView.findViewById(arrIv[i]);
            }

            int[] arrIv2 = new int[]{R.id.iv_win2, R.id.iv_draw2, R.id.iv_lose2};
            ivStart = new ImageView[3];
            for (int i = 0; i < ivStart.length; i++) {
                ivStart[i] = (ImageView) itemView.findViewById(arrIv2[i]);
            }
            tvUpDownEnd = (TextView) itemView.findViewById(R.id.tv_draw_text);
            tvUpDownStart = (TextView) itemView.findViewById(R.id.tv_draw_text2);
            tvBackEnd = (TextView) itemView.findViewById(R.id.tv_back);
            tvBackStart = (TextView) itemView.findViewById(R.id.tv_back2);
        }
    }

    /**
     * Shows the overall change label for a line: "1" shows shuiwei_sheng in red, "-1"
     * shuiwei_jiang in green, anything else hides it.
     */
    private void setPan(TextView tv, String pan) {
        if ("1".equals(pan)) {   //升或降
            tv.setVisibility(View.VISIBLE);
            tv.setText(context.getResources().getString(R.string.shuiwei_sheng));
            tv.setTextColor(colorRed);
        } else if ("-1".equals(pan)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(context.getResources().getString(R.string.shuiwei_jiang));
            tv.setTextColor(colorGreen);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Both directions use ic_odds_up, turned 180 degrees for "-1", and the value text takes the
     * matching color; anything else hides the arrow and resets the text to the default color.
     */
    private void setUpOrDown(ImageView im, TextView tv, String pan) {
        if ("1".equals(pan)) {   //升水或降水
            im.setVisibility(View.VISIBLE);
            im.setImageResource(R.drawable.ic_odds_up);
            im.setRotation(0f);
            tv.setTextColor(colorRed);
        } else if ("-1".equals(pan)) {
            im.setVisibility(View.VISIBLE);
            im.setImageResource(R.drawable.ic_odds_up);
            im.setRotation(180f);
            tv.setTextColor(colorGreen);
        } else {
            im.setVisibility(View.GONE);
            tv.setTextColor(colorDefault);
        }
    }

    /**
     * 0 until a setter runs; only 1, 2 and 3 pick a list.
     */
    private int type = 0;

    /**
     * Unlike the other setters the caller supplies type, and rows bind as European only when it is
     * 3.
     */
    public void setEuropeData(List<EuropeOddItem> europList, int type) {
        this.type = type;
        this.europList = europList;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }


    public int getType() {
        return type;
    }
}
