/*
 * Binds each row of a hero ban/pick list, with one hero from the home side and one from the away
 * side. The ispick flag, fixed at construction, decides whether every row shows the pick pair or
 * the ban pair. For each side, a missing hero gives a placeholder portrait, "-" texts and a
 * zero-size bar. Otherwise the portrait, name and rate text are filled in, together with a bar
 * whose width follows the rate.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

/**
 * 游戏详情--分析--対选数据英雄Adapter
 */
public class HeroBPAdapter extends FullListViewAdapter<BPItem.BanItem> {
    Context context;
    boolean ispick;

    public HeroBPAdapter(Context context, LinearLayout mLayout, boolean ispick) {
        super(mLayout, R.layout.item_herobp);
        this.context = context;
        this.ispick = ispick;
    }

    @Override
    public void onBind(BaseViewHolder holder, BPItem.BanItem t, int position) {
        // h is the home hero and a the away hero of this row; either may be null.
        BPItem.HeroItem h = ispick ? t.hpick : t.hban;
        BPItem.HeroItem a = ispick ? t.apick : t.aban;

        TextView tvHname = (TextView) holder.getView(R.id.tvHname);
        TextView tvAname = (TextView) holder.getView(R.id.tvAname);
        final View pbHRate = holder.getView(R.id.pbHRate);
        final View pbARate = holder.getView(R.id.pbARate);
        TextView tvHRate = (TextView) holder.getView(R.id.tvHRate);
        TextView tvARate = (TextView) holder.getView(R.id.tvARate);
        CircularImageView imHhead = (CircularImageView) holder.getView(R.id.imHhead); 
        CircularImageView imAhead = (CircularImageView) holder.getView(R.id.imAhead);
        // These existing params are changed in place by setMargins below instead of being
        // replaced.
        LinearLayout.LayoutParams hRateLayout = (LinearLayout.LayoutParams) tvHRate.getLayoutParams();
        LinearLayout.LayoutParams aRateLayout = (LinearLayout.LayoutParams) tvARate.getLayoutParams();
        if (h == null) {
            LoaderFactory.getLoader().loadPersonImage(imHhead, "");
            tvHname.setText("-");
            tvHRate.setText("-");
            // Zero width and height hide the bar without touching its visibility.
            pbHRate.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(0), DensityUtils.getDimenPx(0)));
        } else {
            LoaderBuilder.get(context).asCircle().asPerson().loadImage(imHhead,h.logo);
            tvHname.setText(StringUtil.stringNotNull_(h.name));
            // The rate text is shown as received, while for the bar width the "%" sign is stripped
            // before integer parsing.
            tvHRate.setText(StringUtil.stringNotNull_(h.rate + ""));
            hRateLayout.setMargins(DensityUtils.getDimenPx(10), 0, 0, 0);
            // The bar is 140 units wide at 100%, with integer math. Example: "62%" gives
            // 62*140/100 = 86 before design px conversion.
            pbHRate.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(StringUtil.string2Int(h.rate.replace("%","")) * 140 / 100), DensityUtils.getDimenPx(8)));
        }

        if (a == null) {
            LoaderFactory.getLoader().loadPersonImage(imAhead, "");
            holder.setImageUrl(R.id.imAhead, "");
            tvAname.setText("-");
            tvARate.setText("-");
            // An empty away slot has its label margin cleared.
            aRateLayout.setMargins(0, 0, 0, 0);
            pbARate.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(0), DensityUtils.getDimenPx(0)));
        } else {
            LoaderBuilder.get(context).asCircle().asPerson().loadImage(imAhead,a.logo);
            tvAname.setText(StringUtil.stringNotNull_(a.name));
            tvARate.setText(StringUtil.stringNotNull_(a.rate + ""));
            // The away margin sits on the right, mirroring the left margin on the home side.
            aRateLayout.setMargins(0, 0, DensityUtils.getDimenPx(10), 0);
            pbARate.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(StringUtil.string2Int(a.rate.replace("%","")) * 140 / 100), DensityUtils.getDimenPx(8)));
            // Only the away bar gets its color set here; this adapter never sets the home bar's
            // color.
            pbARate.setBackgroundColor(context.getResources().getColor(R.color._F6514D));
        }

    }
}
