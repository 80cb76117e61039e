/*
 * Shows per-map usage counts and win rates for the home and away sides of the cached game.
 * initScrollView binds the views and takes the game id and both team logos from the
 * GameCacheManager item. setAPIRequest sends that id with request code "71012" and registers this
 * fragment as the callback. onSuccess parses the reply into dataItem and fills one row per list
 * entry, or shows the empty-data text instead.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.EFunDataItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

public class CSMapFragment extends IBaseScrollViewFragment<GameCSItem> {
	@Override
	protected int setBodyID() {
		return R.layout.frament_csmap;
	}

	@MyBindView(R.id.imChome)
	ImageView imChome;
	@MyBindView(R.id.imCaway)
	ImageView imCaway;
	@MyBindView(R.id.tvNulldata)
	TextView tvNulldata;
	@MyBindView(R.id.llvFrame)
	LinearLayout llvFrame;
	
	@MyBindView(R.id.llvDataframe)
	LinearLayout llvDataframe;
	/**
	 * Overwritten in initScrollView; the request sends whatever value is held at the moment it is
	 * built.
	 */
	String fid = "220";

	@Override
	protected void initScrollView() {
		// Injection must come first, because the logo loads below write into the bound ImageViews.
		MyBufferKnifeUtils.inject(this);
		GameCacheItem item = GameCacheManager.getInstance().getItem(mContext);
        fid = item.getFid();
		LoaderBuilder.get(mContext).loadImage(imChome, item.getGameDetailItem().hlogo);
		LoaderBuilder.get(mContext).loadImage(imCaway, item.getGameDetailItem().alogo);

	}

	@Override
	protected void setAPIRequest() {
		NetBuilder.create(mContext).add("fid", fid)
				.start("71012", this);
	}

	@Override
	public void onSuccess(NetEntity entity) throws Exception {
		// Set before parsing, so the flag is already true even when the reply turns out to be
		// empty.
		isGetData = true;
		getScrollView().showNormal();
		// 基本数据
		if (Tools.isJSONStringNULL(entity.data)) {
			tvNulldata.setVisibility(View.VISIBLE);
			llvFrame.setVisibility(View.GONE);
		} else {

			// The raw data goes through Tools.stringArray2Object with EFunDataItem first, and
			// fastjson then parses that result into GameCSItem.
			dataItem = JSON
					.parseObject(
							Tools.stringArray2Object(entity.data,
									EFunDataItem.class), GameCSItem.class);
			// An empty list gets the same empty state as a blank reply.
			if (dataItem.list.size() == 0) {
				tvNulldata.setVisibility(View.VISIBLE);
				llvFrame.setVisibility(View.GONE);
			} else {
				llvFrame.setVisibility(View.VISIBLE);
				tvNulldata.setVisibility(View.GONE);
				// Each ListItem becomes one item_csmap row inside llvDataframe, with home figures
				// in tv001/tv002 and away figures in tv004/tv005.
				FullListViewAdapter<GameCSItem.ListItem> adapterTeam = new FullListViewAdapter<GameCSItem.ListItem>(
						llvDataframe, R.layout.item_csmap) {

					@Override
					public void onBind(BaseViewHolder holder,
							GameCSItem.ListItem listItem, int position) {
						holder.setText(R.id.tv001, StringUtil.stringNotNull_(listItem.hwinrate));
						holder.setText(R.id.tv002, StringUtil.stringNotNull_(listItem.husecount));
						holder.setText(R.id.tv003, listItem.name);
						holder.setImageUrl(R.id.imMap, listItem.logo);
						holder.setText(R.id.tv005, StringUtil.stringNotNull_(listItem.ausecount));
						holder.setText(R.id.tv004, StringUtil.stringNotNull_(listItem.awinrate));
					}

				};
				// Hands the list to the adapter, which binds each row through onBind above.
				adapterTeam.setDatas(dataItem.list);
			}
		}
	}

}
