/*
 * Binds one row per company for a single odds category chosen by type: 1 Asian handicap, 2
 * over/under, 3 European, each set by its data setter together with the list. Every row shows
 * current (end) and opening (first) values in three columns with red up or green down arrows, a
 * handicap change label for types 1 and 2, and the return rate as a percentage. Row taps reach
 * comCallBacks through one shared listener that reads the row position stored as the view's tag in
 * onBindViewHolder.
 */
package com.ixvevel.qqsd.match.fball.detail.odds_1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.AsiaOddItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.BigSmallItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.EuropeOddItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

/**
 *亚盘|大小球自定义赔率公司列表适配器
 */
public class RyOddsAdapter extends RecyclerView.Adapter<RyOddsAdapter.ViewHolder> {

    /**
     * Receives the tapped row's position; while it is null, taps do nothing.
     */
    IComCallBacks<Integer> comCallBacks;
    private List<EuropeOddItem> europList;
    private List<AsiaOddItem> asiaList;
    private List<BigSmallItem> bigSmallList;

    /**
     * One listener shared by all rows. The position comes from the tag set at bind time, so a
     * recycled view reports the row it currently shows.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (comCallBacks != null) {
                comCallBacks.call((Integer) v.getTag());
            }
        }
    };
    private Context context;
    /**
     * Read only by getItemCount for a type other than 1, 2 or 3; it starts true, which gives zero
     * rows.
     */
    boolean isEmpty = true;
    /**
     * Selects which list getItemCount and onBindViewHolder read; in this class only the data
     * setters change it.
     */
    private int type = 0;
    private int colorRed;
    private int colorGreen;
    private int colorDefault;
    private String stringBall;

    /**
     * The colors and the running-ball suffix are looked up once here instead of on every bind.
     */
    public RyOddsAdapter(Context context) {
        this.context = context;
        colorRed = context.getResources().getColor(R.color._DD4C4C);
        colorGreen = context.getResources().getColor(R.color._17BC50);
        colorDefault = context.getResources().getColor(R.color._666666);
        stringBall =context.getResources().getString(R.string.running_ball);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_odds, parent, false);
        // Replaces context with the parent's, which setPan uses to load its label strings.
        context = parent.getContext();

        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(onClickListener);
        return holder;

    }

    /**
     * Fills a row from the current type's list. textEnd and backEnd hold the current values and
     * their change flags, and textStart and backStart hold the opening ones, each indexed by
     * column 0 to 2; any exception is printed and leaves the row bound as far as it got.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String companyName = "-";
        // Stored for the shared click listener.
        holder.itemView.setTag(position);
        // Both change labels are hidden first because recycled rows keep their old state. setPan
        // shows them again only for types 1 and 2, when pk is "1" or "-1".
        holder.tvUpDownEnd.setVisibility(View.GONE);
        holder.tvUpDownStart.setVisibility(View.GONE);
        try {
            String back1 = "-", back2 = "-";
            String[] textEnd = new String[3];
            String[] backEnd = new String[3];
            String[] textStart = new String[3];
            String[] backStart = new String[3];
            if (1 == type) {
                AsiaOddItem item = asiaList.get(position);

                item.ensureNoNull();
                LogUitls.print("亚盘",item);
                companyName = item.name;
                setPan(holder.tvUpDownEnd, item.end.pk);
                setPan(holder.tvUpDownStart, item.first.pk);

                textEnd = new String[]{item.end.home,item.end.handi, item.end.away};
                // The middle handicap column gets flag "0", so setUpOrDown hides its arrow and
                // uses the default color; only home and away show a direction.
                backEnd = new String[] {item.end.s1, "0", item.end.s2};

                textStart = new String[]{item.first.home,item.first.handi, item.first.away};
                backStart = new String[]{item.first.s1, "0", item.first.s2};

                back1 = setpay((item.end.prate));
                back2 = setpay((item.first.prate));
            } else if (2 == type) {
                BigSmallItem item = bigSmallList.get(position);

                item.ensureNoNull();
                companyName = item.name;
                setPan(holder.tvUpDownEnd, item.end.pk);
                setPan(holder.tvUpDownStart, item.first.pk);

                // The middle column is the goal line with the running-ball suffix added, or "-"
                // when it is empty.
                textEnd = new String[]{item.end.big,sethand(item.end.handi), item.end.small};
                backEnd = new String[] {item.end.b, "0", item.end.s};

                textStart = new String[]{item.first.big,sethand(item.first.handi), item.first.small};
                backStart = new String[]{item.first.b, "0", item.first.s};

                back1 = setpay(item.end.prate);
                back2 = setpay(item.first.prate);
            } else if(3 == type) {
                EuropeOddItem item = europList.get(position);
                item.ensureNoNull();
                companyName = item.name;
                holder.companyName.setText(item.name);
                // All three European columns (win, draw, loss) carry their own change flag.
                textEnd = new String[]{item.end.win, item.end.draw, item.end.lost};
                backEnd = new String[] {item.end.w, item.end.d, item.end.l};

                textStart = new String[]{item.first.win, item.first.draw, item.first.lost};
                backStart = new String[]{item.first.w, item.first.d, item.first.l};

                back1 = setpay((item.end.prate));
                back2 = setpay((item.first.prate));
            }

            // The divider shows on every row but the last: with 5 rows, positions 0 to 3 show it
            // and position 4 hides it.
            holder.vline.setVisibility(position <= getItemCount() -2 ? View.VISIBLE : View.GONE);
            holder.tvBackEnd.setText(back1);
            holder.tvBackStart.setText(back2);
            holder.companyName.setText(companyName);
            // A null column shows the default_ text and skips setUpOrDown.
            for (int i = 0; i < 3; i++) {
                if (textStart[i] != null) {
                    holder.tvStart[i].setText(textStart[i]);
                    setUpOrDown(holder.ivStart[i], holder.tvStart[i], backStart[i]);
                } else {
                    holder.tvStart[i].setText(R.string.default_);
                }
                if (textEnd[i] != null) {
                    holder.tvEnd[i].setText(textEnd[i]);
                    setUpOrDown(holder.ivEnd[i], holder.tvEnd[i], backEnd[i]);
                } else {
                    holder.tvEnd[i].setText(R.string.default_);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a percent sign to the return rate, so "94.5" becomes "94.5%"; null or empty gives "-".
     */
    private String setpay(String str) {
        if ((str != null) && !(str.equals(""))) {
            return str + "%";
        } else {
            return "-";
        }
    }

    /**
     * Follows the same rule as setpay, with the running-ball string as the suffix.
     */
    private String sethand(String str) {
        if ((str != null) && !(str.equals(""))) {
            return str + stringBall;
        } else {
            return "-";
        }
    }

    /**
     * Counts the list for the current type, giving 0 for a null list.
     */
    @Override
    public int getItemCount() {
        if (type == 3) {
            return null != europList ? europList.size() : 0;
        } else if (type == 1) {
            return null != asiaList ? asiaList.size() : 0;
        } else if (type == 2) {
            return  null != bigSmallList ? bigSmallList.size() : 0;
        }

        return isEmpty ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUpDownEnd;
        TextView tvUpDownStart;
        TextView[] tvEnd;
        ImageView[] ivEnd;
        TextView[] tvStart;
        ImageView[] ivStart;
        TextView companyName;
        TextView tvBackEnd;
        TextView tvBackStart;
        View vline;

        /**
         * Each column array follows index order 0 to 2 (the win, draw and lose ids), matching the
         * value arrays built in onBindViewHolder. The ids ending in 2 take the opening values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            vline = itemView.findViewById(R.id.v_line);
            companyName = (TextView) itemView.findViewById(R.id.tv_company);
            tvEnd = new TextView[3];
            int[] idx = new int[]{R.id.tv_win, R.id.tv_draw, R.id.tv_lose};
            for (int i = 0; i < tvEnd.length; i++) {
                tvEnd[i] = (TextView) itemView.findViewById(idx[i]);
            }

            tvStart = new TextView[3];
            idx = new int[]{R.id.tv_win2, R.id.tv_draw2, R.id.tv_lose2};
            for (int i = 0; i < tvStart.length; i++) {
                tvStart[i] = (TextView) itemView.findViewById(idx[i]);
            }

            ivEnd = new ImageView[3];
            idx = new int[]{R.id.iv_win, R.id.iv_draw, R.id.iv_lose};
            for (int i = 0; i < ivEnd.length; i++) {
                ivEnd[i] = (ImageView) itemView.findViewById(idx[i]);
            }

            ivStart = new ImageView[3];
            idx = new int[]{R.id.iv_win2, R.id.iv_draw2, R.id.iv_lose2};
            for (int i = 0; i < ivStart.length; i++) {
                ivStart[i] = (ImageView) itemView.findViewById(idx[i]);
            }

            tvUpDownEnd = (TextView) itemView.findViewById(R.id.tv_draw_text);
            tvUpDownStart = (TextView) itemView.findViewById(R.id.tv_draw_text2);
            tvBackEnd = (TextView) itemView.findViewById(R.id.tv_back);
            tvBackStart = (TextView) itemView.findViewById(R.id.tv_back2);
        }
    }

    /**
     * Item的点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置盘口升降文字
     */
    private void setPan(TextView textView, String pan) {
        // "1" shows the rising text in red and "-1" the falling text in green; anything else, null
        // included, hides the label.
        if ("1".equals(pan)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(context.getResources().getString(R.string.shuiwei_sheng));
            textView.setTextColor(colorRed);
        } else if ("-1".equals(pan)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(context.getResources().getString(R.string.shuiwei_jiang) );
            textView.setTextColor(colorGreen);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置升降指数
     *
     * @param imageView 图标
     * @param textView  文字
     */
    private void setUpOrDown(ImageView imageView, TextView textView, String str) {
        // Uses one up-arrow drawable for both directions, rotated 180 degrees for "-1". Any other
        // value, null included, hides the arrow and resets the text to the default color, which
        // clears state left on recycled rows.
        if ("1".equals(str)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_odds_up);
            imageView.setRotation(0f);
            textView.setTextColor(colorRed);
        } else if ("-1".equals(str)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_odds_up);
            imageView.setRotation(180f);
            textView.setTextColor(colorGreen);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setTextColor(colorDefault);
        }
    }

    /**
     * Each setter stores the type before the list and then redraws everything, so the following
     * redraw reads the list that matches the new type; OddsFragment passes 3 here.
     */
    public void setEuropeData(List<EuropeOddItem> europeData,int type) {
        this.type = type;
        europList = europeData;
        notifyDataSetChanged();
    }

    public void setAsiaData(List<AsiaOddItem> asiaData) {
        this.type = 1;
        asiaList = asiaData;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setBingSmallData(List<BigSmallItem> bigSmallData) {
        this.type = 2;
        bigSmallList = bigSmallData;
        notifyDataSetChanged();
    }
}
