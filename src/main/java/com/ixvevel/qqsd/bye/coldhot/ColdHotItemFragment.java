/*
 * Shows a pull-to-refresh list of matches whose header label, request parameter and fourth column
 * all depend on `index` (0, 1 or 2). Call `setIndex` before the view is built.
 * `initTitleBarListView` sets the header text, turns off scroll loading and caches three text
 * colors. `setAPIRequest` posts request "40029". `onAdapterBind` fills three rows (home, draw,
 * away) of four TextViews each. The last column shows a percentage colored by a threshold for
 * index 0, or a formatted value colored by its sign for 1 and 2. Tapping a row opens the detail
 * screen for its `fixtureid`.
 */
package com.ixvevel.qqsd.bye.coldhot;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

public class ColdHotItemFragment extends IBasePullListViewFragment<ColdhotItem> {
    /**
     * Returns `this` so it can be chained after construction. The value must be 0, 1 or 2, because
     * `initTitleBarListView` indexes `strIDs` with it and any other value throws.
     */
    public ColdHotItemFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    public int index;

    /**
     * Header labels looked up by `index`; entries 1 and 2 use the same string, so those two tabs
     * share a header.
     */
    static final int[] strIDs = new int[]{R.string.bye_cold_hot_ratio, R.string.bye_cold_hot_gain, R.string.bye_cold_hot_gain};

    @Override
    protected void initTitleBarListView() {
        ((TextView) rootView.findViewById(R.id.tv_result)).setText(strIDs[index]);
        listView.setScrollLoadEnabled(false);
        // These colors are read by `applyColor` and `applyColor2` while rows are bound, so they
        // have to be filled in before binding runs.
        colorImportant = getResources().getColor(R.color._F12F2F);
        colorNormal = getResources().getColor(R.color._333333);
        colorLow = getResources().getColor(R.color._2189E2);
    }

    @Override
    public int setLayoutID() {
        return R.layout.other_coldhothead;
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coldhot;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> maps = new HashMap<>();
        // The server parameter is one-based: index 0 sends "1" and index 2 sends "3".
        maps.put("t", (index + 1) + "");
        NetRequest.post("40029", maps, this);
    }

    @Override
    protected void onItemClickSafely(ColdhotItem item, int position) {
        FBallDetailFragment_new.launch(mContext, item.fixtureid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ColdhotItem item, int position) {
        holder.setText(R.id.time, item.leaguename + " " + item.matchdatetime);
        LinearLayout up = (LinearLayout) holder.getView(R.id.lv_001);
        LinearLayout center = (LinearLayout) holder.getView(R.id.lv_002);
        LinearLayout bottom = (LinearLayout) holder.getView(R.id.lv_003);

        // Each row's children are, in order: name, odds, amount with delimiters, and the fourth
        // cell, which the switch below fills.
        getTextView(up, 0).setText(item.homesxname);
        getTextView(up, 1).setText(item.win);
        getTextView(up, 2).setText(StringUtil.numberWithDelimiter(item.winamount));
        TextView tv_up03 = getTextView(up, 3);

        getTextView(center, 0).setText(R.string.bye_cold_hot_draw);
        getTextView(center, 1).setText(item.draw);
        getTextView(center, 2).setText(StringUtil.numberWithDelimiter(item.drawamount));
        TextView tv_center03 = getTextView(center, 3);


        getTextView(bottom, 0).setText(item.awaysxname);
        getTextView(bottom, 1).setText(item.lost);
        getTextView(bottom, 2).setText(StringUtil.numberWithDelimiter(item.lostamount));
        TextView tv_bottom03 = getTextView(bottom, 3);

        switch (index) {
            case 0:
                // Index 0 shows the three rates as percentages, so a rate of "42" is shown as
                // "42%".
                tv_up03.setText(item.winrate + "%");
                tv_center03.setText(item.drawrate + "%");
                tv_bottom03.setText(item.lostrate + "%");
                applyColor(tv_up03, item.winrate);
                applyColor(tv_center03, item.drawrate);
                applyColor(tv_bottom03, item.lostrate);
                break;
            case 1:
            case 2:
                tv_up03.setText(StringUtil.numberWithDelimiter(item.winyk));
                tv_center03.setText(StringUtil.numberWithDelimiter(item.drawyk));
                tv_bottom03.setText(StringUtil.numberWithDelimiter(item.lostyk));
                applyColor2(tv_up03, item.winyk);
                applyColor2(tv_center03, item.drawyk);
                applyColor2(tv_bottom03, item.lostyk);
                break;
        }

    }

    int colorImportant;
    int colorNormal;
    int colorLow;

    private void applyColor(TextView tv, String num) {
        // The threshold is strict: "50.5" gets the important color, while "50" keeps the normal
        // color.
        if (StringUtil.string2Float(num) > 50) {
            tv.setTextColor(colorImportant);
        } else {
            tv.setTextColor(colorNormal);
        }
    }

    private void applyColor2(TextView tv, String num) {
        // Positive values get the important color; zero or negative values get the low color.
        if (StringUtil.string2Int(num) > 0) {
            tv.setTextColor(colorImportant);
        } else {
            tv.setTextColor(colorLow);
        }
    }


    private TextView getTextView(LinearLayout lv, int index) {
        // Assumes the child at that position is a TextView. The parameter shadows the `index`
        // field.
        return ((TextView) lv.getChildAt(index));
    }
}
