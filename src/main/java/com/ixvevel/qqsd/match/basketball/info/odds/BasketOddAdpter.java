/*
 * Renders one row per odds object in a seven-column layout. type chooses which fields fill each
 * column and which columns are tinted by a change flag. getView fills a text array and a matching
 * flag array for the chosen type, then writes both into the seven text views in a single loop. A
 * flag of "1" is red, "-1" is green and anything else is grey. getCount treats a null list as
 * empty.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;

import java.util.List;

public class BasketOddAdpter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    // 列表数据
    private List<BasketOddOject> mListData;
    // 0让分胜负 1大小分 2胜负
    private int type;

    private int colorNormal;
    private int colorRed;
    private int colorGreen;
    private int colorDefault;

    public BasketOddAdpter(Context context, int type) {
        super();
        inflater = LayoutInflater.from(context);
        this.type = type;
        mContext = context;
        colorNormal = context.getResources().getColor(R.color._666666);
        colorRed = context.getResources().getColor(R.color._DD4C4C);
        colorGreen = context.getResources().getColor(R.color._17BC50);
    }

    public void setNotifyData(List<BasketOddOject> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Only reached for positions below getCount, so the list is non-null here.
        return mListData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // Recycled rows keep their ViewHolder in the view tag, so the views are bound only once
        // per inflated row.
        if (convertView == null) {
            view = getInflateView(parent, R.layout.item_basket_odd);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        BasketOddOject obj = mListData.get(position);
        String[] str = new String[7];
        String[] flag = new String[6];
        switch (type) {
            case 0:// 0让分胜负

                // For type 0, the three opening values fill columns 1 to 3 and the three live
                // values fill columns 4 to 6. Only column 4 (flag l) and column 6 (flag w) get
                // tinted.
                str = new String[]{obj.name, obj.flost, obj.fhandy, obj.fwin, obj.elost, obj.ehandy, obj.ewin};
                flag = new String[]{"0", "0", "0", "0", obj.l, "0", obj.w};
                // h drives the rise or fall marker next to the live middle value in column 5.
                setUpOrDown(holder.tvE2, obj.h);
                holder.tvB2.setVisibility(View.GONE);
                break;
            case 1:// 1大小分

                // For type 1 the side fields come in the reverse order of type 0, so w now tints
                // column 4 and l tints column 6.
                str = new String[]{obj.name, obj.fwin, obj.fhandy, obj.flost, obj.ewin, obj.ehandy, obj.elost};
                flag = new String[]{"0", "0", "0", "0", obj.w, "0", obj.l};
                setUpOrDown(holder.tvE2, obj.h);
                holder.tvB2.setVisibility(View.GONE);
                break;
            case 2:// 2胜负
                // For type 2 the handy fields become the return-rate columns and get a "%" suffix.
                // w and l tint columns 4 and 5 here.
                str = new String[]{obj.name, obj.flost, obj.fwin, obj.fhandy + "%", obj.elost, obj.ewin,
                        obj.ehandy + "%"};
                flag = new String[]{"0", "0", "0", "0", obj.w, obj.l, "0"};
                holder.tvB2.setVisibility(View.GONE);
                holder.tvE2.setVisibility(View.GONE);
                break;
        }
        // Each case fills seven entries in both arrays, one per text view in this order.
        TextView[] textViews = new TextView[]{holder.tvCompany, holder.tvA, holder.tvB, holder.tvC, holder.tvD,
                holder.tvE, holder.tvF};
        for (int i = 0; i < 7; i++) {
            textViews[i].setText(str[i]);
            setChangeColor(textViews[i], flag[i]);
        }
        return view;
    }

    static class ViewHolder {
        @MyBindView(R.id.tv_company)
        TextView tvCompany;
        @MyBindView(R.id.tv_a)
        TextView tvA;
        @MyBindView(R.id.tv_b)
        TextView tvB;
        @MyBindView(R.id.tv_b2)
        TextView tvB2;
        @MyBindView(R.id.tv_c)
        TextView tvC;
        @MyBindView(R.id.tv_d)
        TextView tvD;
        @MyBindView(R.id.tv_e)
        TextView tvE;
        @MyBindView(R.id.tv_e2)
        TextView tvE2;
        @MyBindView(R.id.tv_f)
        TextView tvF;
        @MyBindView(R.id.rel_b)
        RelativeLayout relB;
        @MyBindView(R.id.rel_e)
        RelativeLayout relE;

        ViewHolder(View view) {
            MyBufferKnifeUtils.inject(this, view);
        }
    }

    /**
     * Color is reset on every bind, so a recycled row never keeps an earlier row's tint.
     */
    private void setChangeColor(TextView textViews, String string) {
        if ("1".equals(string)) {
            textViews.setTextColor(colorRed);
        } else if ("-1".equals(string)) {
            textViews.setTextColor(colorGreen);
        } else {
            textViews.setTextColor(colorNormal);
        }
    }

    /**
     * "1" shows a red 升, "-1" a green 降, and any other value hides the view. Hiding it explicitly
     * clears a marker left on a recycled row.
     */
    private void setUpOrDown(TextView textViews, String str) {
        for (int i = 0; i < 3; i++) {
            if ("1".equals(str)) {
                textViews.setVisibility(View.VISIBLE);
                textViews.setTextColor(colorRed);
                textViews.setText("升");
            } else if ("-1".equals(str)) {
                textViews.setVisibility(View.VISIBLE);
                textViews.setTextColor(colorGreen);
                textViews.setText("降");
            } else {
                textViews.setVisibility(View.GONE);
            }
        }
    }
}
