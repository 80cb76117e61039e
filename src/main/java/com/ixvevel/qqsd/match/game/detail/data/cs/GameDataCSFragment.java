/*
 * Data page for a CS match, kept up to date by a loop that calls setAPIRequest every ten seconds.
 * Each 71016 response replaces the inning menu. getMenData then requests 71017 for the selected
 * inning, and setCSDataItem fills in the scores, map name, map BP rows, rounds and both player
 * lists. Finished innings use CSEndAdpter with per-team maxima, and running ones use
 * CSProgressAdapter. The loop stops once an inning reports isover "1" or either request fails;
 * until then it is paused and resumed along with the fragment.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuAdapter;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电竞详情-数据（CS）：按局（地图）切换，显示地图 BP、回合结果，进行中显示双方选手状态，结束后显示统计。
 * 与 GameDataDotaFragment 一样用 71016 取局数菜单、71017 取某局数据，并每 10 秒轮询到比赛结束
 */
public class GameDataCSFragment extends IBaseScrollViewFragment {
    @MyBindView(R.id.imHhead)
    ImageView imHhead;
    @MyBindView(R.id.imAhead)
    ImageView imAhead;
    @MyBindView(R.id.tvHname)
    TextView tvHname;
    @MyBindView(R.id.tvAname)
    TextView tvAname;
    @MyBindView(R.id.tvHscore)
    TextView tvHscore;
    @MyBindView(R.id.tvAscore)
    TextView tvAscore;
    @MyBindView(R.id.tvMapname)
    TextView tvMapname;
    @MyBindView(R.id.llMenuContainer)
    LinearLayout llMenuContainer;
    @MyBindView(R.id.llvMaps)
    LinearLayout llvMaps;
    @MyBindView(R.id.csRoundView)
    CSRoundView csRoundView;
    @MyBindView(R.id.llvHplayer)
    LinearLayout llvHplayer;
    @MyBindView(R.id.llvAplayer)
    LinearLayout llvAplayer;

    String fid;
    /**
     * Placeholder and error image for both team logos, chosen by game id.
     */
    int defaultRes;
    /**
     * Created only once; the null check in initScrollView stops a rebuilt view from starting a
     * second loop.
     */
    private HanderLoopHelper loopHelper;
    List<DataMenuItem> dataMenuItemList = new ArrayList<>();
    DataMenuAdapter menuAdapter;
    /**
     * Index into dataMenuItemList of the inning being shown; it is kept across menu refreshes.
     */
    int selectPosition = 0;
    /**
     * Cleared after the first non-empty menu, so later polls keep the user's choice instead of
     * jumping back to the running inning.
     */
    boolean isfirstinit = true;
    /**
     * Taken from the last inning response; once it is true, onResume and onPause leave the stopped
     * loop alone.
     */
    boolean isover = false;

    public static final int TIME_71016 = 1000 * 10;

    IComCallBacks<Integer> menuCallback = new IComCallBacks<Integer>() {
        @Override
        public void call(Integer obj) {
            // A menu click changes the selection and fetches that inning at once rather than
            // waiting for the next poll.
            selectPosition = obj;
            menuAdapter.setSelectPosition(selectPosition);
            getMenData();
        }
    };

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
        GameCacheItem item = GameCacheManager.getInstance().getItem(mContext);
        fid = item.getFid();
        defaultRes = GameConstant.getDefaultPicture(item.getGameId());
        LoaderBuilder.get(mContext).setErrorId(defaultRes).setLoadingId(defaultRes).loadImage(imHhead, item.getGameDetailItem().hlogo);
        LoaderBuilder.get(mContext).setErrorId(defaultRes).setLoadingId(defaultRes).loadImage(imAhead, item.getGameDetailItem().alogo);
        tvHname.setText(item.getGameDetailItem().hname);
        tvAname.setText(item.getGameDetailItem().aname);

        menuAdapter = new DataMenuAdapter(mContext, llMenuContainer);
        menuAdapter.setOnCheckChangedClick(menuCallback);

        scrollView.showLoading();
        if (loopHelper == null) {
            loopHelper = new HanderLoopHelper();
            loopHelper.setLoopTimeMillis(TIME_71016);
            // Each tick re-requests the menu, and its success handler then requests the selected
            // inning, so one tick makes two requests.
            loopHelper.setLoopCallBacks(obj -> setAPIRequest());
            loopHelper.startLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped after the match ends, because setCSDataItem has already stopped the loop.
        if (!isover && loopHelper != null) {
            loopHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isover && loopHelper != null) {
            loopHelper.onPause();
        }
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).add("fid", fid).start("71016", this);
    }

    @Override
    protected int setBodyID() {
        return R.layout.frament_gamedata_cs;
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        isGetData = true;
        // A null list, an empty list, or a single entry with an empty name all count as no data;
        // they show the empty state and no inning is requested.
        dataMenuItemList = JSON.parseArray(netEntity.data, DataMenuItem.class);
        if (dataMenuItemList == null || dataMenuItemList.size() == 0
                || (dataMenuItemList.size() == 1 && "".equals(dataMenuItemList.get(0).name))) {
            scrollView.showEmpty();
            return;
        }
        scrollView.showNormal();
        // 第一次进来时选中进行中的那一局
        if (isfirstinit) {
            // Selects the first inning whose ing is "1", and stays at 0 if none is running. For
            // example, ing values "0","1","0" select index 1.
            for (int i = 0; i < dataMenuItemList.size(); i++) {
                if ("1".equals(dataMenuItemList.get(i).ing)) {
                    selectPosition = i;
                    menuAdapter.setSelectPosition(selectPosition);
                    break;
                }
            }
            isfirstinit = false;
        }
        // The menu is refreshed with the new list on every poll, and then the selected inning is
        // requested again.
        menuAdapter.setDatas(dataMenuItemList);
        getMenData();
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        super.onError(netEntity);
        // A menu error ends polling, and nothing in this class starts it again.
        loopHelper.stopLoop();
    }

    private void getMenData() {
        if (dataMenuItemList.size() > 0) {
            // Sends the selected inning's key as inning, together with fid.
            NetBuilder.create(mContext).add("inning", dataMenuItemList.get(selectPosition).key).add("fid", fid)
                    .start("71017", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity netEntity) throws Exception {
                            // A null parse result is ignored by setCSDataItem; a failure of this
                            // request stops the loop just as a menu error does.
                            setCSDataItem(JSON.parseObject(netEntity.data, GameDataCSItem.class));
                        }

                        @Override
                        public void onError(NetEntity netEntity) throws Exception {
                            loopHelper.stopLoop();
                        }
                    });
        }
    }

    private void setCSDataItem(GameDataCSItem item) {
        if (item == null) {
            return;
        }
        // The flag follows the inning currently shown, and any inning that reports "1" stops the
        // loop.
        isover = "1".equals(item.isover);
        if (isover && loopHelper != null) {
            loopHelper.stopLoop();
        }
        tvHscore.setText(StringUtil.stringNotNull_(item.hscore));
        tvAscore.setText(StringUtil.stringNotNull_(item.ascore));
        tvMapname.setText(StringUtil.stringNotNull_(item.mapname));

        // The map BP rows and rounds are rebuilt from scratch on every response.
        new CSMapAdapter(mContext, llvMaps).setDatas(item.maps);
        csRoundView.setData(item.rounds);

        // 结束后显示统计（各项最高值高亮），进行中显示血量、经济等实时状态
        if (isover) {
            CSEndAdpter homeAdapter = new CSEndAdpter(mContext, llvHplayer, true);
            // Each side's adapter receives the whole item for its maxima before its own player
            // rows are set.
            homeAdapter.setmax(item);
            homeAdapter.setDatas(item.hplist);
            CSEndAdpter awayAdapter = new CSEndAdpter(mContext, llvAplayer, false);
            awayAdapter.setmax(item);
            awayAdapter.setDatas(item.aplist);
        } else {
            // Uses the same two containers as the finished view, filled with live-state rows.
            new CSProgressAdapter(mContext, llvHplayer, true).setDatas(item.hplist);
            new CSProgressAdapter(mContext, llvAplayer, false).setDatas(item.aplist);
        }
        // Hides the map BP section when the list is empty.
        llvMaps.setVisibility(item.maps.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
