/*
 * Fetches one match's analysis data by fid and fills four sections: event history, head-to-head
 * comparison, home recent record and away recent record. initScrollView binds the views, builds
 * adapters over the list fields (which are later cleared and refilled in place) and copies fid,
 * logos and team names from the GameCacheManager item. setAPIRequest sends that fid with request
 * code "71008". onSuccess passes the reply through initUIDatas into setViewStatus, which fills
 * each section or shows its placeholder and counts the filled ones. When none are filled, the
 * empty view is shown instead of the normal one.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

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
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;

import java.util.ArrayList;

/**
 * EFun信息的分析
 */

public class GameAnalyseBasicFragment extends IBaseScrollViewFragment<EFunDataItem> {
    @MyBindView(R.id.tvHistotal)
    TextView tvHistotal;
    @MyBindView(R.id.tvHisnulldata)
    TextView tvHisnulldata;
    @MyBindView(R.id.tvCompnulldata)
    TextView tvCompnulldata;
    @MyBindView(R.id.tvSaresult)
    TextView tvSaresult;
    @MyBindView(R.id.tvHname)
    TextView tvHname;
    @MyBindView(R.id.tvAname)
    TextView tvAname;
    @MyBindView(R.id.tvSanulldata)
    TextView tvSanulldata;
    @MyBindView(R.id.tvShresult)
    TextView tvShresult;
    @MyBindView(R.id.tvShnulldata)
    TextView tvShnulldata;
    @MyBindView(R.id.llHis004)
    LinearLayout llHis004;
    @MyBindView(R.id.llSh)
    LinearLayout llSh;
    @MyBindView(R.id.llSa)
    LinearLayout llSa;
    @MyBindView(R.id.llComp004)
    ShowAllGridView llComp004;

    /*赛事历史*/
    @MyBindView(R.id.llHis003)
    LinearLayout llHis003;
    EFunHisProbAdapter hisProbAdapter;
    @MyBindView(R.id.llHis004_t)
    View llHis004_t;
    @MyBindView(R.id.llvHisdatashow)
    LinearLayout llvHisdatashow;


    /*双方交锋*/
    @MyBindView(R.id.llComp003)
    LinearLayout llComp003;
    /**
     * Ids are matched by index to Compkv in setViewStatus: home kda, home KDA, the K/D label, away
     * KDA, away kda, so reordering either array swaps the text shown.
     */
    int[] tvCompkda = new int[]{R.id.tvCompprob001, R.id.tvCompprob002, R.id.tvCompprob000, R.id.tvCompprob003, R.id.tvCompprob004};
    EFunProbAdapter compProbAdapter;
    EFunStandAdapter compStandAdapter;
    @MyBindView(R.id.llvCompframe)
    LinearLayout llvCompframe;
    @MyBindView(R.id.llvCompdatashow)
    LinearLayout llvCompdatashow;

    /*最近战绩*/
    @MyBindView(R.id.llSh_t)
    View llshow_t;
    @MyBindView(R.id.llSa_t)
    View llSa_t;
    @MyBindView(R.id.llShowhome)
    LinearLayout llShowhome;
    @MyBindView(R.id.llShowaway)
    LinearLayout llShowaway;
    @MyBindView(R.id.imHome)
    ImageView imHome;
    @MyBindView(R.id.imAway)
    ImageView imAway;
    @MyBindView(R.id.imChome)
    ImageView imChome;
    @MyBindView(R.id.imCaway)
    ImageView imCaway;
    @MyBindView(R.id.imShhead)
    ImageView imShhead;
    @MyBindView(R.id.imSahead)
    ImageView imSahead;

    /**
     * UI数据-历史数据
     */
    ArrayList<EFunPreItem> hisProbLists = new ArrayList<>();
    /**
     * 双方交锋
     */
    ArrayList<EFunPreItem> compProbLists = new ArrayList<>();
    /**
     * 赛事历史
     */
    ArrayList<EFunMatchItem> hisMatchLists = new ArrayList<>();
    EFunMatchAdapter hisMatchAdapter;
    /**
     * 主队历史
     */
    ArrayList<EFunMatchItem> homeMatchLists = new ArrayList<>();
    EFunMatchAdapter homeMatchAdapter;
    /**
     * 客队历史
     */
    ArrayList<EFunMatchItem> awayMatchLists = new ArrayList<>();
    EFunMatchAdapter awayMatchAdapter;

    /**
     * 双方交锋统计
     */
    ArrayList<EFunPreItem> compStandLists = new ArrayList<>();

    /**
     * Set in initScrollView and read again in setViewStatus for game-type checks, so setViewStatus
     * needs initScrollView to have run first.
     */
    GameCacheItem gameCacheItem;
    String Hheadimg = "";
    String Aheadimg = "";
    String HName = "";
    String AName = "";
    /**
     * Default request id; initScrollView replaces it with the cached match's fid.
     */
    String fid = "957";

    EFunDataItem mEFunDataItem;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_eanalyse;
    }



    @Override
    protected void initScrollView() {
        // Views must be bound here before the adapters below are built, because the adapters take
        // the bound layouts.
        MyBufferKnifeUtils.inject(this);
        getEmptyViewManager().setEmptyMessage(getResources().getString(R.string.empty_msg_score_detail3));
        /**
         *  赛事
         */
        hisProbAdapter = new EFunHisProbAdapter(llHis003);
        hisMatchAdapter = new EFunMatchAdapter(llHis004, hisMatchLists);
        /**
         * 双方交锋
         */
        compProbAdapter = new EFunProbAdapter(llComp003, compProbLists);
        // Column count is not set here; setViewStatus sets it to the number of head-to-head stat
        // items.
        compStandAdapter = new EFunStandAdapter(mContext, compStandLists);
        llComp004.setAdapter(compStandAdapter);
        /**
         *  主客队近期战绩
         */
        homeMatchAdapter = new EFunMatchAdapter(llSh, homeMatchLists);
        awayMatchAdapter = new EFunMatchAdapter(llSa, awayMatchLists);

        // Logos and names are copied once, so setViewStatus shows the values cached when the view
        // was built.
        gameCacheItem = GameCacheManager.getInstance().getItem(mContext);
        fid = gameCacheItem.getFid();
        Hheadimg = gameCacheItem.getGameDetailItem().hlogo;
        Aheadimg = gameCacheItem.getGameDetailItem().alogo;
        HName = gameCacheItem.getGameDetailItem().hname;
        AName = gameCacheItem.getGameDetailItem().aname;

    }

    @Override
    protected void setAPIRequest() {
        // This fragment is the callback, so the reply arrives in onSuccess.
        NetBuilder.create(mContext).add("fid", fid).start("71008", this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // An empty reply returns before isGetData is set, so only a parsed reply marks the data as
        // loaded.
        if (netEntity.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        initUIDatas(netEntity.data);
        // isemptydata was just updated by setViewStatus through initUIDatas.
        if (isemptydata)
            scrollView.showEmpty();
        else
            scrollView.showNormal();
        isGetData = true;
    }

    private void initUIDatas(String data) {
        // The raw data string is first converted by Tools.stringArray2Object for EFunDataItem,
        // then fastjson parses the result into EFunDataItem.
        mEFunDataItem = JSON.parseObject(Tools.stringArray2Object(data, EFunDataItem.class), EFunDataItem.class);
        setViewStatus();
    }

    /**
     * True when setViewStatus filled none of the four sections; onSuccess reads it to choose the
     * empty view.
     */
    boolean isemptydata = false;

    private void setViewStatus() {
        // Counts sections that had data, from 0 to 4; each filled branch below adds one.
        int flag = 0;
        /*设置头像*/
        LoaderBuilder.get(mContext).loadImage(imHome, Hheadimg);
        LoaderBuilder.get(mContext).loadImage(imAway, Aheadimg);
        LoaderBuilder.get(mContext).loadImage(imChome, Hheadimg);
        LoaderBuilder.get(mContext).loadImage(imCaway, Aheadimg);
        LoaderBuilder.get(mContext).loadImage(imShhead, Hheadimg);
        LoaderBuilder.get(mContext).loadImage(imSahead, Aheadimg);

        tvAname.setText(AName);
        tvHname.setText(HName);

        /**
         * 赛事历史
         */
        if (mEFunDataItem.counts.total == null) {
            tvHisnulldata.setVisibility(View.VISIBLE);
            llvHisdatashow.setVisibility(View.GONE);
        } else {
            tvHisnulldata.setVisibility(View.GONE);
            llvHisdatashow.setVisibility(View.VISIBLE);
            EFunDataItem.AcountsItem hcounts = mEFunDataItem.counts;
            tvHistotal.setText(hcounts.total + "场");
            hisProbLists.clear();
            // Win and lost are joined as strings, so the row is skipped only when both are empty
            // strings; for example win "3" and lost "" gives "3" and the row is kept.
            if (!"".equals(hcounts.win + hcounts.lost))
                hisProbLists.add(new EFunPreItem().setData(hcounts.getwinlost()[0], hcounts.getwinlost()[1], hcounts.getwinlost()[2]));
            if (!"".equals(hcounts.iwin + hcounts.ilost))
                hisProbLists.add(new EFunPreItem().setData(hcounts.getiwinlost()[0], hcounts.getiwinlost()[1], hcounts.getiwinlost()[2]));
            hisProbAdapter.setDatas(hisProbLists);
            hisMatchLists.clear();
            // The lists are cleared before refilling, so a second reply replaces rows rather than
            // adding to them.
            hisMatchLists.addAll(mEFunDataItem.getAgainst());
            hisMatchAdapter.setDatas(hisMatchLists);
            flag++;
        }
        /**
         * 双方交锋
         */
        if (mEFunDataItem.hcom.k == null && mEFunDataItem.acom.k == null) {
            if (gameCacheItem.isGameWZ()) {
                llvCompframe.setVisibility(View.GONE);
            } else {
                tvCompnulldata.setVisibility(View.VISIBLE);
                llvCompdatashow.setVisibility(View.GONE);
            }
        } else {
            // The frame is made visible again because an earlier reply may have hidden it in the
            // branch above.
            llvCompframe.setVisibility(View.VISIBLE);
            tvCompnulldata.setVisibility(View.GONE);
            llvCompdatashow.setVisibility(View.VISIBLE);
            EFunDataItem.ConfrontationItem hcommon = mEFunDataItem.hcom;
            EFunDataItem.ConfrontationItem acommon = mEFunDataItem.acom;
            // The middle label is "K/D" for CS and "K/D/A" otherwise, matching the boolean passed
            // to getKDA for both teams.
            String[] Compkv = new String[]{hcommon.getKda(), hcommon.getKDA(gameCacheItem.isGameCS()), gameCacheItem.isGameCS() ? "K/D" : "K/D/A", acommon.getKDA(gameCacheItem.isGameCS()), acommon.getKda()};
            // Five matches the length of both tvCompkda and Compkv.
            for (int i = 0; i < 5; i++) {
                ((TextView) findViewByID(tvCompkda[i])).setText(Compkv[i]);
            }
            compProbLists.clear();
            compStandLists.clear();
            String[] standTitile;
            String[] standTitile2;
            String[] hcompKv;
            String[] hcompKv2;
            String[] acompKv;
            String[] acompKv2;
            // The game id picks the stat titles and both teams' values; WANGZHE and YINGXIONG
            // share one set, and any other game gets empty arrays, so no stat rows are added.
            switch (mEFunDataItem.gameid) {
                case GameConstant.GAMEID_WANGZHE:
                case GameConstant.GAMEID_YINGXIONG:
                    standTitile = EFunDataItem.StingKingHero1;
                    hcompKv = hcommon.getKingHero1();
                    acompKv = acommon.getKingHero1();

                    standTitile2 = EFunDataItem.StingKingHero2;
                    hcompKv2 = hcommon.getKingHero2();
                    acompKv2 = acommon.getKingHero2();
                    break;
                case GameConstant.GAMEID_DOTA2:
                    standTitile = EFunDataItem.StingDOTA1;
                    hcompKv = hcommon.getDOTA1();
                    acompKv = acommon.getDOTA1();
                    standTitile2 = EFunDataItem.StingDOTA2;
                    hcompKv2 = hcommon.getDOTA2();
                    acompKv2 = acommon.getDOTA2();
                    break;
                case GameConstant.GAMEID_CS:
                    standTitile = EFunDataItem.StingCS1;
                    hcompKv = hcommon.getCS1();
                    acompKv = acommon.getCS1();
                    standTitile2 = EFunDataItem.StingCS2;
                    hcompKv2 = hcommon.getCS2();
                    acompKv2 = acommon.getCS2();
                    break;
                default:
                    standTitile = new String[]{};
                    hcompKv = new String[]{};
                    acompKv = new String[]{};
                    standTitile2 = new String[]{};
                    hcompKv2 = new String[]{};
                    acompKv2 = new String[]{};
                    break;
            }

            // The loops index the value arrays by title length, so each getter has to return at
            // least as many values as there are titles.
            int len = standTitile.length;
            int len2 = standTitile2.length;

            for (int i = 0; i < len; i++) {
                // A stat is dropped only when the home and away values joined are an empty string;
                // "" and "5" still makes a row.
                if (!"".equals(hcompKv[i] + acompKv[i]))
                    compProbLists.add(new EFunPreItem().setData(hcompKv[i], standTitile[i], acompKv[i]));
            }

            for (int i = 0; i < len2; i++) {
                if (!"".equals(hcompKv2[i] + acompKv2[i]))
                    compStandLists.add(new EFunPreItem().setData(hcompKv2[i], standTitile2[i], acompKv2[i]));
            }
            // One column per item keeps all summary stats in a single row; for example, three
            // items give three columns.
            llComp004.setNumColumns(compStandLists.size());
            compProbAdapter.setDatas(compProbLists);
            compStandAdapter.setDatas(compStandLists);
            flag++;
        }
        /**
         * 主队历史
         */
        if (mEFunDataItem.hcounts.total == null) {
            tvShnulldata.setVisibility(View.VISIBLE);
            llShowhome.setVisibility(View.GONE);
            tvShresult.setVisibility(View.GONE);
        } else {
            tvShnulldata.setVisibility(View.GONE);
            llShowhome.setVisibility(View.VISIBLE);
            tvShresult.setVisibility(View.VISIBLE);
            // getwdl gets true for DOTA2 and CS, and false for every other game.
            tvShresult.setText(mEFunDataItem.hcounts.getwdl(mEFunDataItem.gameid == GameConstant.GAMEID_DOTA2 || mEFunDataItem.gameid == GameConstant.GAMEID_CS));
            homeMatchLists.clear();
            homeMatchLists.addAll(mEFunDataItem.getHlist());
            homeMatchAdapter.setDatas(homeMatchLists);

            flag++;
        }
        /**
         * 客队历史
         */
        if (mEFunDataItem.acounts.total == null) {
            tvSanulldata.setVisibility(View.VISIBLE);
            llShowaway.setVisibility(View.GONE);
            tvSaresult.setVisibility(View.GONE);
        } else {
            tvSanulldata.setVisibility(View.GONE);
            llShowaway.setVisibility(View.VISIBLE);
            tvSaresult.setVisibility(View.VISIBLE);
            tvSaresult.setText(mEFunDataItem.acounts.getwdl(mEFunDataItem.gameid == GameConstant.GAMEID_DOTA2 || mEFunDataItem.gameid == GameConstant.GAMEID_CS));
            awayMatchLists.clear();
            awayMatchLists.addAll(mEFunDataItem.getAlist());
            awayMatchAdapter.setDatas(awayMatchLists);
            flag++;
        }

        // The view counts as empty only when all four sections fell into their placeholder
        // branches.
        isemptydata = flag == 0;

    }


}
