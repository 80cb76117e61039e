/*
 * Binds a list of AssistantObject.Data entries to the rows of a statistics list, one row per
 * entry. getView reuses rows through a ViewHolder and writes a title from the entry's type and
 * match count. It then fills three rate texts whose suffixes depend on the type. The first three
 * values are parsed as floats, and getMaxNumIndex picks the column to color; for types 0, 2 and 3,
 * isHasMax decides whether that coloring applies at all. setcallItems swaps the backing list and
 * asks the list to redraw.
 */
package com.ixvevel.qqsd.match.score.info.assistant_1;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;

public class AssistantAdapter extends BaseAdapter {
    /**
     * Indexed by aData.type for the row title, so the type must be 0 to 4 or the lookup throws.
     */
    String[] stringTitle = {"胜平负赔率", "亚盘", "大小球盘", "角球盘", "全场比分"};
    /**
     * Suffixes for the three rates, one array per type 0 to 3; position i of each matches
     * tvRate[i] and the win, draw, lost order of the entry's values.
     */
    String[] ouRate = {"%主胜", "%平", "%客胜"};
    String[] yaRate = {"%赢盘", "%走盘", "%输盘"};
    String[] dxRate = {"%大球", "%走盘", "%小球"};
    String[] jqRate = {"%高于", "%等于", "%低于"};

    private LayoutInflater inflater;
    /**
     * Kept by reference; getCount treats null as an empty list, while getView indexes it directly.
     */
    private ArrayList<AssistantObject.Data> data;
    private Context mcontext;

    public AssistantAdapter(Context context, ArrayList<AssistantObject.Data> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mcontext = context;
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    /**
     * Replaces the list reference without copying it, so later changes the caller makes to that
     * list are what getView reads.
     */
    public void setcallItems(ArrayList<AssistantObject.Data> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (null == convertView) {
            view = inflater.inflate(R.layout.item_cup_aide, null);
            holder = new ViewHolder();
            holder.tvLable = view.findViewById(R.id.tv_title);
            // Rate views and label views are kept in matching order, so index i in both holder
            // arrays is the same column.
            int[] resId = new int[]{R.id.tv_001, R.id.tv_002, R.id.tv_003};
            int[] labels = new int[]{R.id.lable001, R.id.lable002, R.id.lable003};
            for (int i = 0; i < 3; i++) {
                holder.tvRate[i] = view.findViewById(resId[i]);
                holder.tvmlabel[i] = view.findViewById(labels[i]);
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Positions 0 to 2 color a highlighted column at the same position, 3 is the plain rate
        // color and 4 the plain label color; resolved again on every call.
        int[] colorids = new int[]{
                mcontext.getResources().getColor(R.color._DD4A4A),
                mcontext.getResources().getColor(R.color._2ABD54),
                mcontext.getResources().getColor(R.color._3465A6),
                mcontext.getResources().getColor(R.color._666666),
                mcontext.getResources().getColor(R.color._999999)};
        AssistantObject.Data aData = data.get(position);
        SpannableStringBuilder mainssb = new SpannableStringBuilder();
        mainssb.append(stringTitle[aData.type] + " 的比赛共" +
                ("".equals(aData.count) ? 0 : aData.count) + "场");
        holder.tvLable.setText(mainssb);
        // The first three are rates and the last three the matching counts; the loops run to
        // vals.length - 3 so they touch only the rates, and case 2 reads the counts as vals[i +
        // 3].
        String[] vals = new String[]{aData.winrate, aData.drawrate, aData.lostrate,
                aData.win, aData.draw, aData.lost};
        float f1 = StringUtil.string2Float(vals[0]);
        float f2 = StringUtil.string2Float(vals[1]);
        float f3 = StringUtil.string2Float(vals[2]);
        // First largest of the three rates, e.g. 20, 50, 50 gives 1; computed once before the
        // switch for every type.
        int index = getMaxNumIndex(f1, f2, f3);
        // A recycled row may carry another entry's count labels, or have them hidden by type 3.
        for (int i = 0; i < 3; i++) {
            holder.tvmlabel[i].setText("");
            holder.tvmlabel[i].setVisibility(View.VISIBLE);
        }
        switch (aData.type) {
            case 0:
                int nullzhanum0 = 0;
                for (int i = 0; i < vals.length - 3; i++) {
                    // Only the exact string "0" counts here, so "0.0" or an empty value does not
                    // lead to the dash display.
                    if ("0".equals(vals[i]))
                        nullzhanum0++;
                }
                // All three rates are "0": every rate shows a dash in the plain color, and the
                // labels stay blank from the reset above.
                if (nullzhanum0 == 3) {
                    for (int i = 0; i < vals.length - 3; i++) {
                        holder.tvRate[i].setText("-" + ouRate[i]);
                        holder.tvRate[i].setTextColor(colorids[3]);
                    }
                } else {
                    for (int i = 0; i < vals.length - 3; i++) {
                        // An empty rate string shows as a dash before the suffix.
                        holder.tvRate[i].setText(("".equals(vals[i]) ? "-" : vals[i]) + ouRate[i]);
                        // Highlight only when one rate is strictly largest; with 40, 40, 20
                        // isHasMax is false and all three columns stay plain.
                        if (isHasMax(f1, f2, f3)) {
                            if (index == i) {
                                holder.tvRate[index].setTextColor(colorids[index]);
                                holder.tvmlabel[index].setTextColor(colorids[index]);
                            } else {
                                holder.tvRate[i].setTextColor(colorids[3]);
                                holder.tvmlabel[i].setTextColor(colorids[4]);
                            }
                        } else {
                            holder.tvRate[i].setTextColor(colorids[3]);
                            holder.tvmlabel[i].setTextColor(colorids[4]);
                        }
                    }
                }
                break;
            case 1:
                int nullzhanum = 0;
                for (int i = 0; i < vals.length - 3; i++) {
                    if ("0".equals(vals[i]))
                        nullzhanum++;
                }
                if (nullzhanum == 3) {
                    for (int i = 0; i < vals.length - 3; i++) {
                        holder.tvRate[i].setText("-" + yaRate[i]);
                        holder.tvRate[i].setTextColor(colorids[3]);
                    }
                } else {
                    for (int i = 0; i < vals.length - 3; i++) {
                        holder.tvRate[i].setText(("".equals(vals[i]) ? "-" : vals[i]) + yaRate[i]);
                        // Unlike the other types there is no isHasMax check, so on a tie the first
                        // largest is still highlighted: 40, 40, 20 colors column 0, and 0, 0, 5
                        // colors column 2.
                        if (index == i) {
                            holder.tvRate[index].setTextColor(colorids[index]);
                            holder.tvmlabel[index].setTextColor(colorids[index]);
                        } else {
                            holder.tvRate[i].setTextColor(colorids[3]);
                            holder.tvmlabel[i].setTextColor(colorids[4]);
                        }
                    }
                }
                break;
            case 2:
                int nullzhanum2 = 0;
                for (int i = 0; i < vals.length - 3; i++) {
                    if ("0".equals(vals[i]))
                        nullzhanum2++;
                }
                if (nullzhanum2 == 3) {
                    for (int i = 0; i < vals.length - 3; i++) {
                        holder.tvRate[i].setText("-" + dxRate[i]);
                        holder.tvRate[i].setTextColor(colorids[3]);
                    }
                } else {
                    for (int i = 0; i < vals.length - 3; i++) {
                        holder.tvRate[i].setText(("".equals(vals[i]) ? "-" : vals[i]) + dxRate[i]);
                        // Counts from the second half of vals fill the labels; only the middle
                        // label gets the 球 suffix.
                        if (i == 1) {
                            holder.tvmlabel[i].setText(vals[i + 3] + "球");
                        } else {
                            holder.tvmlabel[i].setText(vals[i + 3]);
                        }
                        if (isHasMax(f1, f2, f3)) {
                            if (index == i) {
                                holder.tvRate[index].setTextColor(colorids[index]);
                                holder.tvmlabel[index].setTextColor(colorids[index]);
                            } else {
                                holder.tvRate[i].setTextColor(colorids[3]);
                                holder.tvmlabel[i].setTextColor(colorids[4]);
                            }
                        } else {
                            holder.tvRate[i].setTextColor(colorids[3]);
                            holder.tvmlabel[i].setTextColor(colorids[4]);
                        }
                    }
                }
                break;
            case 3:
                int nullzhanum3 = 0;
                for (int i = 0; i < vals.length - 3; i++) {
                    if ("0".equals(vals[i]))
                        nullzhanum3++;
                }
                if (nullzhanum3 == 3) {
                    for (int i = 0; i < vals.length - 3; i++) {
                        // The value in aData.mount follows each suffix, in the all-zero dash
                        // display as well.
                        holder.tvRate[i].setText("-" + jqRate[i] + aData.mount);
                        holder.tvRate[i].setTextColor(colorids[3]);
                    }
                } else {
                    for (int i = 0; i < vals.length - 3; i++) {
                        holder.tvRate[i].setText(("".equals(vals[i]) ? "-" : vals[i]) + jqRate[i] + aData.mount);
                        if (isHasMax(f1, f2, f3)) {
                            if (index == i) {
                                holder.tvRate[index].setTextColor(colorids[index]);
                            } else {
                                holder.tvRate[i].setTextColor(colorids[3]);
                            }
                        } else {
                            holder.tvRate[i].setTextColor(colorids[3]);
                        }
                        // Labels are hidden per column only in this non-zero branch; in the
                        // all-zero branch they stay visible but empty.
                        holder.tvmlabel[i].setVisibility(View.GONE);
                    }
                }
                break;
            // Type 4 ends up here: it gets only the title and the reset labels, and its rate views
            // are not written.
            default:
                break;
        }
        return view;
    }


    // index of the first largest value
    private int getMaxNumIndex(float... a) {
        // Starts at the first value; the strict comparison keeps the earlier index on ties, so 0,
        // 0, 0 gives 0.
        int index = 0;
        float max = a[0];
        for (int i = 1; i < a.length; i++) {
            if (max < a[i]) {
                max = a[i];
                index = i;
            }
        }
        return index;
    }

    // true when the largest value is above zero and occurs only once
    private boolean isHasMax(float... a) {
        boolean isrull = false;
        float b0 = 0;
        for (int i = 0; i < a.length; i++) {
            // b0 tracks the running maximum from 0, and isrull is decided again each time a value
            // reaches it: 30, 50, 20 sets true at 30, true at 50, then skips 20; 50, 50, 0 sets
            // true, then false at the repeat. Values below zero never pass the test.
            if (b0 <= a[i]) {
                isrull = b0 != a[i];
                b0 = a[i];
            }
        }
        return isrull;
    }

    /**
     * Returns "-" for null or a string of only spaces; replace removes space characters only, so a
     * tab counts as content.
     */
    private String setnull(String datastring) {
        if (datastring != null && !"".equals(datastring.replace(" ", "")))
            return datastring;
        return "-";
    }

    /**
     * Same test as setnull, given as a boolean.
     */
    private boolean isNull(String datastring) {
        if (datastring == null || "".equals(datastring.replace(" ", "")))
            return true;
        return false;
    }

    /**
     * Stored in the row's tag so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView tvLable;
        TextView[] tvRate = new TextView[3];
        TextView[] tvmlabel = new TextView[3];
    }


}
