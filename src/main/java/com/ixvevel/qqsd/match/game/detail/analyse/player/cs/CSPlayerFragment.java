/*
 * Scroll page comparing both CS teams' players. initScrollView binds the views, takes the match id
 * from the shared cache and loads both team logos. setAPIRequest sends the fid with 71013.
 * onSuccess parses a CSplayItem and hands its rows to a CSPlayAdapter built on the data container.
 * An empty response, or a null or empty row list, shows the no-data text and hides the frame.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.cs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 电竞详情-分析-选手（CS）：双方选手 rating 与 K/D 对比
 */
public class CSPlayerFragment extends IBaseScrollViewFragment<CSplayItem> {
    @Override
    protected int setBodyID() {
        return R.layout.frament_csplayer;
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

    String fid;

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
        // Dereferences the cached detail directly, so the detail must already be set before this
        // page initialises.
        GameCacheItem item = GameCacheManager.getInstance().getItem(mContext);
        fid = item.getFid();
        LoaderBuilder.get(mContext).loadImage(imChome, item.getGameDetailItem().hlogo);
        LoaderBuilder.get(mContext).loadImage(imCaway, item.getGameDetailItem().alogo);
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).add("fid", fid).start("71013", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Marks the data as fetched and leaves the loading state before checking content, so the
        // empty cases also show the normal view.
        isGetData = true;
        getScrollView().showNormal();
        if (Tools.isJSONStringNULL(entity.data)) {
            showNullData();
            return;
        }
        dataItem = JSON.parseObject(entity.data, CSplayItem.class);
        if (dataItem.list == null || dataItem.list.size() == 0) {
            showNullData();
            return;
        }
        llvFrame.setVisibility(View.VISIBLE);
        tvNulldata.setVisibility(View.GONE);
        // The rows go in through the constructor with no later call, and a new adapter is built on
        // each successful response.
        new CSPlayAdapter(mContext, llvDataframe, dataItem.list);
    }

    private void showNullData() {
        tvNulldata.setVisibility(View.VISIBLE);
        llvFrame.setVisibility(View.GONE);
    }
}
