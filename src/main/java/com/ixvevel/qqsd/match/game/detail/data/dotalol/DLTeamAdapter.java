/*
 * Binds one block per team. The block shows the team logo with a fallback image, the name, the
 * economy value, and kills, deaths and assists, each with its icon. It then fills a nested player
 * list through DLTeamsAdapter, or shows an empty-data placeholder. Each player row shows an
 * avatar, a hero image, KDA, level, repair and economy values, and an item grid padded to 7 slots.
 * isHome picks between two drawable sets in both the team and player rows.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DLTeamAdapter extends FullListViewAdapter<DLTeamItem> {

	/**
	 * Used as both the loading image and the error image for team logos.
	 */
	int defaultRes;
	Context context;

	public DLTeamAdapter(int defaultRes, Context contexts, LinearLayout mLayout) {
		super(mLayout, R.layout.item_dlteam);
		this.context = contexts;
		this.defaultRes = defaultRes;
	}

	private void setImage(ImageView view, String url) {
		LoaderBuilder.get(context).setErrorId(defaultRes).setLoadingId(defaultRes).loadImage(view, url);
	}

	@Override
	public void onBind(BaseViewHolder holder, DLTeamItem item, int position) {
		setImage((ImageView) holder.getView(R.id.imLogo), item.logo);
		holder.setText(R.id.tvTName, item.name);
		holder.setText(R.id.tvgdlth004, item.economy);

		TextView[] t = new TextView[3];
		int[] res = new int[] { R.id.tvgdlth001, R.id.tvgdlth002, R.id.tvgdlth003 };
		String[] tt = new String[] { item.k, item.d, item.a };
		// Icon resources pair by index with res and tt. isHome chooses one of two sets of three.
		int[] x = item.isHome ? new int[] { R.drawable.gdlth001, R.drawable.gdlth002, R.drawable.gdlth003 } : new int[] { R.drawable.gdlrth001, R.drawable.gdlrth002, R.drawable.gdlrth003 };
		for (int i = 0; i < 3; i++) {
			t[i] = (TextView) holder.getView(res[i]);
			t[i].setText(tt[i]);
			Drawable drawable = context.getResources().getDrawable(x[i]);

			// setCompoundDrawables draws using the drawable's own bounds, so they must be set
			// here; with zero bounds the icon would not show.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			t[i].setCompoundDrawables(drawable, null, null, null);
		}

		holder.setText(R.id.tvgdlth001, item.k);
		holder.setText(R.id.tvgdlth002, item.d);
		holder.setText(R.id.tvgdlth003, item.a);
		// The placeholder is visible only when the team has no players.
		holder.setVisibility(R.id.tvNulldata, item.list.size() == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
		// A new player adapter is built each bind and carries this team's isHome flag down.
		new DLTeamsAdapter((LinearLayout) holder.getView(R.id.llvDatateam), item.isHome).setDatas(item.list);
	}

	private class DLTeamsAdapter extends FullListViewAdapter<AHPlistItem> {

		/**
		 * The constructor always overwrites this default.
		 */
		private boolean isHome = true;

		public DLTeamsAdapter(LinearLayout mLayout, boolean isHome) {
			super(mLayout, R.layout.item_dlteamitem);
			this.isHome = isHome;
		}

		@Override
		public void onBind(BaseViewHolder holder, AHPlistItem item, int poston) {

			LoaderBuilder.get(context).asCircle().asPerson().loadImage((ImageView) holder.getView(R.id.imHead), item.playerlogo);
			LoaderBuilder.get(context).asCircle().asPerson().loadImage((ImageView) holder.getView(R.id.imHerologo), item.herologo);
			holder.setText(R.id.tvName, StringUtil.stringNotNull_(item.playername));
			holder.setText(R.id.tvkda, item.getkda());
			holder.setText(R.id.tvgrade, "LV." + StringUtil.stringNotNull_(item.grade));

			TextView[] t = new TextView[2];
			int[] res = new int[] { R.id.tvrepair, R.id.tveconomy };
			// Repair is shown as "just/back", and economy is shown alone.
			String[] tt = new String[] { StringUtil.stringNotNull_(item.justrepair) + "/" + StringUtil.stringNotNull_(item.backrepair), StringUtil.stringNotNull_(item.economy) };
			int[] x = isHome ? new int[] { R.drawable.gdlth005, R.drawable.gdlth006 } : new int[] { R.drawable.gdlrth005, R.drawable.gdlrth006 };

			for (int i = 0; i < 2; i++) {
				t[i] = (TextView) holder.getView(res[i]);
				t[i].setText(tt[i]);
				Drawable drawable = context.getResources().getDrawable(x[i]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				t[i].setCompoundDrawables(drawable, null, null, null);
			}
			GridView sgfit = (GridView) holder.getView(R.id.gvFitout);
			SpellFitAapter adapter = new SpellFitAapter(context, false);
			sgfit.setAdapter(adapter);
			// left-pad to 7 slots so the items align to the right
			List<String> slots = new ArrayList<String>();
			// With 3 items this adds 4 blanks before them. With 7 or more items the loop adds
			// nothing and every item is kept.
			for (int i = 0; i < 7 - item.fitout.size(); i++) {
				slots.add("");
			}
			slots.addAll(item.fitout);
			adapter.setDatas(slots);
		}
	}
}
