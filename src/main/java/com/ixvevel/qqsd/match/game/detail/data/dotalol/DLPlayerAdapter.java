/*
 * Binds one row per home/away player pair: avatars, hero images, names, KDA and level for both
 * sides. It then builds a nested list of stat rows, each pairing display text with numeric values
 * that drive a proportion bar. Last, it fills four grids with each side's skills and items. The
 * isdota flag, fixed at construction, chooses the label set, the stat columns, the grid column
 * count and the padding width together.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DLPlayerAdapter extends FullListViewAdapter<DLDataItem.PlistItem> {

	/**
	 * Labels line up by index with getLOLoDOTA's 5-value output. The loop in onBind sizes itself
	 * from this array, so its length must match the data arrays.
	 */
	String[] LOLshow = new String[] { "金钱", "补刀", "输出伤害", "承受伤害", "插眼/真眼" };
	/**
	 * Matches the 3-value output of getLOLoDOTA in the isdota mode.
	 */
	String[] DOTAshow = new String[] { "每分钟金钱", "正补/反补", "输出伤害" };
	boolean isdota;
	Context mContext;

	public DLPlayerAdapter(Context context, boolean isdota, LinearLayout mLayout) {
		super(mLayout, R.layout.item_dlplayer);
		this.mContext = context;
		this.isdota = isdota;
	}

	@Override
	public void onBind(BaseViewHolder holder, DLDataItem.PlistItem item, int position) {
		AHPlistItem Aitem = item.away, Hitem = item.home;
		holder.setText(R.id.tvNum, item.position);

		LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivHplayerlogo), Hitem.playerlogo);
		LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivHherologo), Hitem.herologo);
		holder.setText(R.id.tvHName, Hitem.playername);
		holder.setText(R.id.tvHkda, Hitem.getkda());
		holder.setText(R.id.tvHgrade, "LV." + Hitem.grade);

		LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivAplayerlogo), Aitem.playerlogo);
		LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivAherologo), Aitem.herologo);
		holder.setText(R.id.tvAName, Aitem.playername);
		holder.setText(R.id.tvAkda, Aitem.getkda());
		holder.setText(R.id.tvAgrade, "LV." + Aitem.grade);

		String[] hdata = Hitem.getLOLoDOTA(isdota);
		String[] adata = Aitem.getLOLoDOTA(isdota);
		String[] tshow = isdota ? DOTAshow : LOLshow;
		// numeric values used to draw the home/away proportion bar
		String[] mhdata = isdota ? new String[] { Hitem.economy,
				String.valueOf(StringUtil.string2Int(Hitem.justrepair) + StringUtil.string2Int(Hitem.backrepair)),
				Hitem.output }
				: new String[] {
						Hitem.economy, Hitem.knife, Hitem.output, Hitem.bear,
						String.valueOf(StringUtil.string2Int(Hitem.inserteye) + StringUtil.string2Int(Hitem.realeye)) };
		// The away counterpart of the array above. Paired counts are summed into one number so the
		// bar compares totals; for example, 120 and 30 become "150".
		String[] mtdata = isdota ? new String[] { Aitem.economy,
				String.valueOf(StringUtil.string2Int(Aitem.justrepair) + StringUtil.string2Int(Aitem.backrepair)),
				Aitem.output }
				: new String[] { Aitem.economy, Aitem.knife, Aitem.output, Aitem.bear,
						String.valueOf(StringUtil.string2Int(Aitem.inserteye) + StringUtil.string2Int(Aitem.realeye)) };

		// Each row is [home text, label, away text, home number, away number], and
		// DLPlayersAdapter.onBind reads it by these indexes.
		List<String[]> datas = new ArrayList<String[]>(tshow.length);
		for (int i = 0; i < tshow.length; i++) {
			datas.add(new String[] { hdata[i], tshow[i], adata[i], mhdata[i], mtdata[i] });
		}

		// A new inner adapter is built on every bind to refill the stat container.
		new DLPlayersAdapter((LinearLayout) holder.getView(R.id.llvDataframe)).setDatas(datas);
		final GridView sgLspell = (GridView) holder.getView(R.id.sgLspell);
		final GridView sgRspell = (GridView) holder.getView(R.id.sgRspell);
		final GridView sgLfit = (GridView) holder.getView(R.id.sgLfitout);
		final GridView sgRfit = (GridView) holder.getView(R.id.sgRfitout);
		// The column count must equal col in listadd, or the padding would not fill whole rows.
		sgLfit.setNumColumns(isdota ? 6 : 4);
		sgRfit.setNumColumns(isdota ? 6 : 4);
		// Must run before the size() calls below, which would throw on a null list.
		Hitem.enableNotNull();
		Aitem.enableNotNull();
		LogUitls.print("setSpellFit", Hitem.spell.size() + "/" + Aitem.spell.size() + "/" + Hitem.fitout.size() + "/" + Aitem.fitout.size() + "/");
		sgLspell.setVisibility(Hitem.spell.size() == 0 ? View.GONE : View.VISIBLE);
		sgRspell.setVisibility(Aitem.spell.size() == 0 ? View.GONE : View.VISIBLE);
		setSpellFit(sgLspell, Hitem.spell, true);
		setSpellFit(sgLfit, Hitem.fitout, false);
		setSpellFit(sgRfit, listadd(Aitem.fitout), false);
		setSpellFit(sgRspell, Aitem.spell, true);
	}

	// pads the last incomplete row on the left with empty entries so items align to the right
	private List<String> listadd(List<String> sitem) {
		// Full rows are copied as they are, and only the last partial row gets leading blanks.
		// Example with 4 columns and 6 items: the first 4 are copied, then 2 blanks are added,
		// then items 5 and 6. An empty input gives an empty list.
		List<String> olist = new ArrayList<String>();
		int col = isdota ? 6 : 4;
		int size = sitem.size();
		int koumu = size / col;
		int yushu = size % col;

		if (koumu > 0) {
			for (int i = 0; i < koumu; i++) {
				for (int j = i * col; j < col * (i + 1); j++) {
					olist.add(sitem.get(j));
				}
			}
		}
		if (yushu > 0) {
			for (int j = 0; j < (isdota ? 6 : 4) - yushu; j++) {
				olist.add("");
			}
			for (int j = koumu * col; j < size; j++) {
				olist.add(sitem.get(j));
			}
		}
		return olist;
	}

	/**
	 * The adapter is attached to the grid first and then given its data. isspell is passed through
	 * unchanged.
	 */
	private void setSpellFit(GridView view, List<String> lis, boolean isspell) {
		SpellFitAapter adapter = new SpellFitAapter(mContext, isspell);
		view.setAdapter(adapter);
		adapter.setDatas(lis);
	}

	/**
	 * Renders one stat row: home text, label, away text and a bar split by the two numeric values.
	 */
	private class DLPlayersAdapter extends FullListViewAdapter<String[]> {

		public DLPlayersAdapter(LinearLayout mLayout) {
			super(mLayout, R.layout.item_dlplayeritem);
		}

		@Override
		public void onBind(BaseViewHolder holder, String[] item, int position) {
			holder.setText(R.id.tvium, StringUtil.stringNotNull_(item[0]));
			holder.setText(R.id.tvcum, item[1]);
			holder.setText(R.id.tvoum, StringUtil.stringNotNull_(item[2]));
			final MyPre per = (MyPre) holder.getView(R.id.mpPre);
			// Quotes, K/k, apostrophes and percent signs are stripped before parsing. A "K" is
			// dropped without scaling, so "12.5K" becomes 12.5.
			String homeValue = StringUtil.checkNullIfOrNot(item[3]).replace("\"", "").replace("K", "").replace("k", "").replace("'", "").replace("%", "");
			String awayValue = StringUtil.checkNullIfOrNot(item[4]).replace("\"", "").replace("K", "").replace("k", "").replace("'", "").replace("%", "");
			float x = StringUtil.string2Float(homeValue);
			float y = StringUtil.string2Float(awayValue);
			// Each side's share is a truncated percentage; x=30 and y=10 give 75 and 25.
			// Truncation can leave the total under 100, so 1 and 2 give 33 and 66.
			float z = x + y;
			if (z > 0) {
				float timesx = x * 100 / z;
				float timesy = y * 100 / z;
				per.setDatas((int) timesx, (int) timesy);
			} else {
				// Reached when the sum is not positive, such as when both values parse to 0.
				per.setDataEmpty();
			}
		}
	}

}
