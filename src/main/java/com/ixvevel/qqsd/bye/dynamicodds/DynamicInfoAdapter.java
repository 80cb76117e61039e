/*
 * Adapts a RecyclerView list made of four row types. Position 0 is a header (TYPE1) showing a
 * label and the current company name, which is clickable. Positions 1 to headCount are TYPE2 rows,
 * one per `headList` entry, each showing one odds change. Position headCount+1 is a single TYPE3
 * row holding the show-all toggle and the two no-data labels. The remaining positions are TYPE4
 * rows, one per `footList` entry, showing historical match rates. The shared `listener` handles
 * company clicks by delegating to `clickListener`, and handles the toggle by flipping
 * `showAllFlag` and resetting both lists through `setList`, which redraws everything.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.textview.StyleTextView;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfoAdapter extends RecyclerView.Adapter<DynamicInfoAdapter.ViewHolder> {

    private final int TYPE1 = 1;
    private final int TYPE2 = 2;
    private final int TYPE3 = 3;
    private final int TYPE4 = 4;
    private Context context;
    private List<DyanmicInfoObject> footList;
    private List<DyanmicInfoObject> headList;
    private boolean showAllFlag = false;
    private RecyclerView recyclerView;
    /**
     * Default text for the header row until `setCompanyStr` replaces it.
     */
    private String companyStr = "bet365";
    /**
     * Labels for win, draw and lost, plus the text used for a first-time match. Only oddsType 1, 2
     * or 3 assigns it, and TYPE4 binding reads it.
     */
    private String[] strArr;
    private int oddsType;
    private View.OnClickListener clickListener;

    /**
     * Text styles for the three parts of each rate cell: the rate number, the "%" sign, and the
     * count with its label.
     */
    private int size;
    private int color;
    private int size2;
    private int color2;
    private int size3;
    private int color3;

    public DynamicInfoAdapter(Context context, View.OnClickListener clickListener, List<DyanmicInfoObject> footList, List<DyanmicInfoObject> headList, int oddsType, RecyclerView recyclerView) {
        this.context = context;
        this.clickListener = clickListener;
        this.recyclerView = recyclerView;
        this.footList = footList;
        this.headList = headList;
        this.oddsType = oddsType;
        if (oddsType == 1) {
            strArr = new String[]{"胜", "平", "负", "初赔匹配"};
        } else if (oddsType == 2) {
            strArr = new String[]{"主赢", "走盘", "客赢", "初盘匹配"};
        } else if (oddsType == 3) {
            strArr = new String[]{"大球", "走盘", "小球", "初盘匹配"};
        }
        this.size = (int) context.getResources().getDimension(R.dimen.n34px);
        this.color = Color.parseColor("#464646");
        this.size2 = (int) context.getResources().getDimension(R.dimen.n20px);
        this.color2 = Color.parseColor("#999999");
        this.size3 = (int) context.getResources().getDimension(R.dimen.n20px);
        this.color3 = Color.parseColor("#999999");
    }

    public String getCompanyStr() {
        return companyStr;
    }

    public void setCompanyStr(String companyStr) {
        this.companyStr = companyStr;
        // Rebinds every row so that the header row shows the new name.
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists together and rebinds, so positions and counts are recomputed from the
     * new sizes.
     */
    public void setList(List<DyanmicInfoObject> headList, List<DyanmicInfoObject> footList) {
        this.headList = headList;
        this.footList = footList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `getItemViewType` only returns 1 to 4, so one of these branches always picks a layout.
        int layoutId = 0;
        if (viewType == TYPE1) {
            layoutId = R.layout.item_dyanmic_info_1;
        } else if (viewType == TYPE2) {
            layoutId = R.layout.item_dyanmic_info_2;
        } else if (viewType == TYPE3) {
            layoutId = R.layout.item_dyanmic_info_3;
        } else if (viewType == TYPE4) {
            layoutId = R.layout.item_dyanmic_info_4;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Null lists count as empty, matching `getItemViewType` and `getItemCount`.
        int headCount = (headList == null ? 0 : headList.size());
        int footCount = (footList == null ? 0 : footList.size());
        if (type == TYPE1) {
            holder.tvText.setText(oddsType == 1 ? "赔率变化" : "盘口变化");
            holder.tvExchangeCompany.setText(companyStr);
            holder.tvExchangeCompany.setOnClickListener(listener);
        } else if (type == TYPE2) {
            // Shifts the index past the header: position 1 maps to `headList` index 0, which also
            // gets the darker color.
            position = position - 1;
            int color1 = context.getResources().getColor(R.color._333333);
            int color2 = context.getResources().getColor(R.color._999999);
            holder.tvCount.setTextColor(position == 0 ? color1 : color2);
            holder.tvOdds.setTextColor(position == 0 ? color1 : color2);
            holder.tvTime.setTextColor(position == 0 ? color1 : color2);
            // A change count of 1 is labeled as the initial value; otherwise it reads as the nth
            // change, so 4 gives "第4次".
            int count = StringUtil.string2Int(headList.get(position).getChange());
            if (count == 1) {
                holder.tvCount.setText(oddsType == 1 ? "初赔" : "初盘");
            } else {
                holder.tvCount.setText("第" + count + "次");
            }
            // The last head row uses a different arrow drawable from the rows above it.
            if (position == headList.size() - 1) {
                TextViewUtils.setDrawable(holder.tvCount, R.drawable.unjiantou, 3);
            } else {
                TextViewUtils.setDrawable(holder.tvCount, R.drawable.jiantou, 3);
            }
            if (oddsType == 1) {
                holder.tvOdds.setText(headList.get(position).getWin() + "/" + headList.get(position).getDraw() + "/" + headList.get(position).getLost());
            } else if (oddsType == 2) {
                holder.tvOdds.setText(headList.get(position).getDraw());
            } else if (oddsType == 3) {
                holder.tvOdds.setText(headList.get(position).getDraw() + "球");
            }
            holder.tvTime.setText(headList.get(position).getUpdatetime());
        } else if (type == TYPE3) {
            //缩放显示footData
            if (footCount > 3) {
                holder.tvShow.setVisibility(View.VISIBLE);
                holder.tvShow.setOnClickListener(listener);
            } else {
                holder.tvShow.setVisibility(View.GONE);
            }
            holder.tvHeadNodata.setVisibility(headCount == 0 ? View.VISIBLE : View.GONE);
            holder.tvFootNodata.setVisibility(footCount == 0 ? View.VISIBLE : View.GONE);
        } else if (type == TYPE4) {
            // Skips the header and separator rows plus the head rows: with headCount 2, position 4
            // maps to `footList` index 0.
            position = position - 2 - headCount;
            int count = Integer.parseInt(footList.get(position).getChange());
            if (count == 1) {
                holder.tvDesc.setText(strArr[3]);
            } else {
                // For a count of 3, the label says the first 2 changes matched.
                holder.tvDesc.setText("历史上前" + (count - 1) + "次" + (oddsType == 1 ? "赔率" : "盘口") + "同变化匹配");
            }
            holder.tvCountTong.setText(footList.get(position).getTotal() + "场");
            // Each cell has one text but three style spans, keyed by the rate, the "%" sign and
            // the count-with-label substring.
            holder.tvWin.setText(footList.get(position).getWrate() + "%\n" + footList.get(position).getWsize() + strArr[0], new StyleTextView.TextStyle(footList.get(position).getWrate(), size, color, false), new StyleTextView.TextStyle("%", size2, color2, true), new StyleTextView.TextStyle(footList.get(position).getWsize() + strArr[0], size3, color3, false));
            holder.tvDraw.setText(footList.get(position).getDrate() + "%\n" + footList.get(position).getDsize() + strArr[1], new StyleTextView.TextStyle(footList.get(position).getDrate(), size, color, false), new StyleTextView.TextStyle("%", size2, color2, true), new StyleTextView.TextStyle(footList.get(position).getDsize() + strArr[1], size3, color3, false));
            holder.tvLost.setText(footList.get(position).getLrate() + "%\n" + footList.get(position).getLsize() + strArr[2], new StyleTextView.TextStyle(footList.get(position).getLrate(), size, color, false), new StyleTextView.TextStyle("%", size2, color2, true), new StyleTextView.TextStyle(footList.get(position).getLsize() + strArr[2], size3, color3, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example with headCount 2 and footCount 3: position 0 is TYPE1, positions 1–2 are
        // TYPE2, position 3 is TYPE3, and positions 4–6 are TYPE4. With headCount 0, position 1
        // falls through to TYPE3.
        if (position == 0) return TYPE1;
        int headCount = (headList == null ? 0 : headList.size());
        int footCount = (footList == null ? 0 : footList.size());
        if (headCount > 0 && position <= headCount) {
            return TYPE2;
        } else if (footCount > 0 && position >= headCount + 2) {
            return TYPE4;
        } else {
            return TYPE3;
        }
    }

    @Override
    public int getItemCount() {
        int headCount = (headList == null ? 0 : headList.size());
        int footCount = (footList == null ? 0 : footList.size());
        // Always counts the header row and the separator row, so even with both lists empty there
        // are two rows.
        return 2 + headCount + footCount;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_exchange_company:
                    // The view is disabled only while the callback runs synchronously, then
                    // enabled again.
                    v.setEnabled(false);
                    if (clickListener != null) clickListener.onClick(v);
                    v.setEnabled(true);
                    break;
                case R.id.tv_show:
                    v.setEnabled(false);
                    // Flips the expanded state. The label, the arrow and the lists are then reset
                    // to match it, with `setList` rebinding every row.
                    showAllFlag = !showAllFlag;
                    TextView textView = (TextView) v;
                    if (showAllFlag) {
                        textView.setText("收起");
                        TextViewUtils.setDrawable(textView, R.drawable.up_009, 2);
                        headList = footList;
                        setList(headList, footList);
                    } else {
                        textView.setText("显示全部");
                        TextViewUtils.setDrawable(textView, R.drawable.down009, 2);
                        headList = null;
                        headList = new ArrayList<>();
                        // Safe only because the toggle is visible only when footCount > 3.
                        headList.add(footList.get(0));
                        headList.add(footList.get(1));
                        headList.add(footList.get(2));
                        setList(headList, footList);
                        // On collapse, the list scrolls back to the top, since it gets shorter.
                        recyclerView.scrollToPosition(0);
                    }
                    v.setEnabled(true);
                    break;
            }
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        TextView tvExchangeCompany;
        TextView tvCount;
        TextView tvOdds;
        TextView tvTime;
        TextView tvShow;
        TextView tvHeadNodata;
        TextView tvFootNodata;
        TextView tvDesc;
        TextView tvCountTong;
        StyleTextView tvWin;
        StyleTextView tvDraw;
        StyleTextView tvLost;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up every id in every layout. Ids missing from a layout leave the field null,
            // and each bind branch only uses the fields of its own row type.
            tvText = (TextView) itemView.findViewById(R.id.tv_odds_text);
            tvExchangeCompany = (TextView) itemView.findViewById(R.id.tv_exchange_company);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvOdds = (TextView) itemView.findViewById(R.id.tv_odds);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvShow = (TextView) itemView.findViewById(R.id.tv_show);
            tvHeadNodata = (TextView) itemView.findViewById(R.id.tv_head_nodata);
            tvFootNodata = (TextView) itemView.findViewById(R.id.tv_foot_nodata);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvCountTong = (TextView) itemView.findViewById(R.id.tv_count_tong);
            tvWin = (StyleTextView) itemView.findViewById(R.id.tv_win);
            tvDraw = (StyleTextView) itemView.findViewById(R.id.tv_draw);
            tvLost = (StyleTextView) itemView.findViewById(R.id.tv_lost);
        }
    }


}
