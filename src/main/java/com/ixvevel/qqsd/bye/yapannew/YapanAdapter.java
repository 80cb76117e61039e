/*
 * Adapter for the weekly items list, built around a click listener that it attaches to every row's
 * buy view along with the row index as tag. setDatas keeps the given list itself, so clearData
 * empties the caller's list too. Each row shows an optional title, league and time, and team
 * names. A non-empty result shows only the result badge. Otherwise item.type chooses between the
 * buy view and the detail view: type 2 shows the buy view, and types -1 and 1 show the detail
 * view. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.List;

public class YapanAdapter extends BaseAdapter {

    List<YanpanItem> list;

    int colorA, colorB;

    View.OnClickListener clickBuy;

    /**
     * The fragment uses this constructor. The other one leaves clickBuy null and both colours 0.
     */
    public YapanAdapter(View.OnClickListener clickLisenter) {
        colorA = App.getContext().getResources().getColor(R.color._999999);
        colorB = App.getContext().getResources().getColor(R.color._333333);
        this.clickBuy = clickLisenter;
    }

    public YapanAdapter(List<YanpanItem> list) {
        this.list = list;
    }


    /**
     * Empties the shared list object itself rather than replacing it, so anything else holding the
     * same list sees it empty.
     */
    public void clearData() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<YanpanItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, final ViewGroup parent) {
        ViewHolder cvh;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.view_yapanking_item, null);
            cvh = new ViewHolder();
            cvh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            cvh.tvHome = (TextView) convertView.findViewById(R.id.tv_itemhome);
            cvh.tvAway = (TextView) convertView.findViewById(R.id.tv_itemaway);
            cvh.tvBuy = (TextView) convertView.findViewById(R.id.tv_price);
            cvh.viewDetail = convertView.findViewById(R.id.tv_detail);

            cvh.viewBuy = convertView.findViewById(R.id.tv_buy);
            cvh.tvBuycount = (TextView) convertView.findViewById(R.id.tv_buycount);

            cvh.tvResult = (ShapeCornerBgView) convertView.findViewById(R.id.tv_result);
            cvh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(cvh);
        } else {
            cvh = (ViewHolder) convertView.getTag();
        }
        // Never reached with a null list, because getCount returns 0 in that case.
        YanpanItem item = list.get(index);
        // The title line is hidden when showTitle is null or empty.
        cvh.tvTitle.setVisibility(TextUtils.isEmpty(item.showTitle)?View.GONE:View.VISIBLE);
        cvh.tvTitle.setText(item.showTitle);
        cvh.tvDate.setText(item.lname + item.vstime);
        cvh.tvHome.setText(item.hname);
        cvh.tvAway.setText(item.aname);

        // The click listener reads this tag back as the row's position in the list.
        cvh.viewBuy.setTag(index);
        cvh.viewBuy.setOnClickListener(clickBuy);

        // A settled row shows only its result, and its buy, price and detail views are hidden.
        if (!TextUtils.isEmpty(item.result)) {
            MainjobUtils.setRoundResultText(cvh.tvResult, item.result);
            cvh.tvResult.setVisibility(View.VISIBLE);
            cvh.tvBuy.setVisibility(View.GONE);
            cvh.viewDetail.setVisibility(View.GONE);
            cvh.viewBuy.setVisibility(View.GONE);

        } else {
            cvh.tvResult.setVisibility(View.GONE);
            cvh.tvBuy.setVisibility(View.VISIBLE);
            // Any type other than -1, 1 or 2 leaves the buy and detail views as the reused row
            // last set them.
            switch (item.type) {
                case -1:
                    cvh.tvBuy.setText(null);
                    cvh.viewBuy.setVisibility(View.GONE);
                    cvh.viewDetail.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    cvh.tvBuy.setText(null);
                    cvh.viewBuy.setVisibility(View.VISIBLE);
                    cvh.viewDetail.setVisibility(View.GONE);
                    break;
                case 1:
                    cvh.tvBuy.setText(null);
                    cvh.viewBuy.setVisibility(View.GONE);
                    cvh.viewDetail.setVisibility(View.VISIBLE);
                    break;
            }

        }
        return convertView;

    }


    class ViewHolder {
        TextView tvDate;
        TextView tvHome;
        TextView tvAway;
        TextView tvBuy;
        View viewDetail;
        ShapeCornerBgView tvResult;
        TextView tvTitle;
        View viewBuy;
        TextView tvBuycount;
    }
}
