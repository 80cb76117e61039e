/*
 * Shows live statistics for one match, taking the game type, match id, team logos and team names
 * from the shared game cache. A ten-second loop sends request "71016" for the list of innings.
 * Each response rebuilds the menu and then calls getMenData, which sends "71017" for the selected
 * inning. setDLDataItem then fills the scores, the economy split, the achievement rows, the ban
 * and pick grids, the player or team lists and the chart. Polling stops when the inning reports
 * isover "1" or when either request fails. isDT chooses between the two games' field sets
 * throughout.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuAdapter;
import com.ixvevel.qqsd.match.game.detail.data.DataMenuItem;
import com.ixvevel.qqsd.match.game.detail.data.EconomyCView;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameDataDotaFragment extends IBaseScrollViewFragment{
    @MyBindView(R.id.tvHscore)
    TextView tvHscore;
    @MyBindView(R.id.imHhead)
    ImageView imHhead;
    @MyBindView(R.id.tvHname)
    TextView tvHname;
    @MyBindView(R.id.tvium)
    TextView tvium;
    @MyBindView(R.id.tvAscore)
    TextView tvAscore;
    @MyBindView(R.id.imAhead)
    ImageView imAhead;
    @MyBindView(R.id.tvAname)
    TextView tvAname;
    @MyBindView(R.id.tvcum)
    TextView tvcum;
    @MyBindView(R.id.tvoum)
    TextView tvoum;
    @MyBindView(R.id.llvsg001)
    RelativeLayout llvsg001;
    @MyBindView(R.id.sgLeft001)
    LinearLayout sgLeft001;
    @MyBindView(R.id.sgRight001)
    LinearLayout sgRight001;
    @MyBindView(R.id.llvsg002)
    RelativeLayout llvsg002;
    @MyBindView(R.id.sgLeft002)
    LinearLayout sgLeft002;
    @MyBindView(R.id.sgRight002)
    LinearLayout sgRight002;
    @MyBindView(R.id.sgLban)
    ShowAllGridView sgLban;
    @MyBindView(R.id.sgRban)
    ShowAllGridView sgRban;
    @MyBindView(R.id.sgLpick)
    ShowAllGridView sgLpick;
    @MyBindView(R.id.sgRpick)
    ShowAllGridView sgRpick;
    @MyBindView(R.id.imHwin)
    ImageView imHwin;
    @MyBindView(R.id.llvDataph)
    LinearLayout llvDataph;
    @MyBindView(R.id.llMenuContainer)
    LinearLayout llMenuContainer;
    @MyBindView(R.id.economyView)
    EconomyCView economyView;
    @MyBindView(R.id.imAwin)
    ImageView imAwin;
    @MyBindView(R.id.lvJingyan)
    LinearLayout lvJingyan;
    @MyBindView(R.id.mpPre)
    MyPre mpPre;

    /**
     * Filled from innids in initScrollView, so index i is the view for innids[i]. setDLDataItem
     * writes six stats into them, giving the first three a left icon and the last three a right
     * icon.
     */
    TextView[] tvHAdata1s = new TextView[6];

    int[] innids = new int[]{
            R.id.gdotal001,
            R.id.gdotal002,
            R.id.gdotal003,

            R.id.gdotar003,
            R.id.gdotar002,
            R.id.gdotar001,
    };
    String Hhead, Ahead;
    String Hname, Aname;
    int defaultRes;

    /**
     * Replaced by the cached match id in initScrollView and sent as "fid" on both requests.
     */
    String fid = "18922";
    private HanderLoopHelper loopHelper;

    List<DataMenuItem> dataMenuItemList = new ArrayList<>();
    DataMenuAdapter menuAdapter;

    /**
     * Index into dataMenuItemList that getMenData reads. It is set by a menu click, or once on
     * first load, and it persists across polls so the user's choice survives each refresh.
     */
    int selectPosition = 0;
    /**
     * 是否为刀塔
     * false 拉尔
     */
    boolean isDT = true;
    /**
     * 是否结束比赛
     */
    boolean isover = false;
    /**
     * 比赛是否正在进行中
     */
    boolean ising = true;

    /**
     * Called when a menu item is clicked. It loads that inning at once instead of waiting for the
     * next poll tick.
     */
    IComCallBacks<Integer> menuCallback = new IComCallBacks<Integer>() {
        @Override
        public void call(Integer obj) {
            selectPosition = obj;
            menuAdapter.setSelectPosition(selectPosition);
            getMenData();
        }
    };

    /**
     * Poll period in milliseconds (10 s).
     */
    public static final int TIME_71016 = 1000 * 10;

    /**
     * Injection must run first, or every bound view used below is still null.
     */
    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);

        GameCacheItem mGameCacheItem = GameCacheManager.getInstance().getItem(mContext);

        isDT = mGameCacheItem.isGameDT();

        fid = mGameCacheItem.fid;

        Hhead = mGameCacheItem.getGameDetailItem().hlogo;
        Ahead = mGameCacheItem.getGameDetailItem().alogo;

        Hname = mGameCacheItem.getGameDetailItem().hname;
        Aname = mGameCacheItem.getGameDetailItem().aname;

        // Placeholder and error image for every image load in this fragment, so it must be set
        // before the setImage calls below.
        defaultRes = GameConstant.getDefaultPicture(mGameCacheItem.getGameId());

        setImage(imHhead, Hhead);
        setImage(imAhead, Ahead);

        tvHname.setText(Hname);
        tvAname.setText(Aname);

        menuAdapter = new DataMenuAdapter(mContext, llMenuContainer);

        menuAdapter.setOnCheckChangedClick(menuCallback);

        for (int i = 0; i < 6; i++) {
            tvHAdata1s[i] = (TextView) findViewByID(innids[i]);
        }

        // The section behind lvJingyan is shown only when isDT is true, matching the experience
        // series that only isDT adds to the chart.
        lvJingyan.setVisibility(isDT ? View.VISIBLE : View.GONE);

        // The loading state stays until the first menu response switches it to empty or normal.
        scrollView.showLoading();

        initLooper();
    }

    private void setImage(ImageView imageView, String path) {
        LoaderBuilder.get(mContext).setErrorId(defaultRes).setLoadingId(defaultRes).loadImage(imageView, path);
    }

    /**
     * The null check keeps repeated calls from starting a second loop. Each tick runs
     * setAPIRequest.
     */
    private void initLooper() {

        if (loopHelper == null) {

            loopHelper = new HanderLoopHelper();

            loopHelper.setLoopTimeMillis(TIME_71016);

            loopHelper.setLoopCallBacks(obj -> setAPIRequest());

            loopHelper.startLoop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the match is over, the stopped loop is no longer resumed or paused here.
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

        // Passing this fragment as the callback routes the reply to onSuccess or onError below.
        NetBuilder.create(mContext).add("fid", fid).start("71016", this);

    }

    @Override
    protected int setBodyID() {
        return R.layout.frament_gamedata_dota;
    }

    /**
     * An empty list, or one item whose name is "", counts as no data: e.g. [{name:""}] shows the
     * empty state and sends no "71017" request.
     */
    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        isGetData = true;

        dataMenuItemList = JSON.parseArray(netEntity.data, DataMenuItem.class);

        if (dataMenuItemList.size() == 0) {
            scrollView.showEmpty();
        } else if (dataMenuItemList.size() == 1 && "".equals(dataMenuItemList.get(0).name)) {
            scrollView.showEmpty();
        } else {
            scrollView.showNormal();

            // Only on the first non-empty response is the first item with ing "1" selected. If
            // none matches, selection stays at 0.
            if (isfirstinit) {
                for (int i = 0; i < dataMenuItemList.size(); i++) {
                    if ("1".equals(dataMenuItemList.get(i).ing)) {
                        selectPosition = i;
                        menuAdapter.setSelectPosition(selectPosition);
                        break;
                    }
                }
                isfirstinit = false;
            }
            // Set after selectPosition so the adapter draws the right highlight.
            menuAdapter.setDatas(dataMenuItemList);

            getMenData();
        }

    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        super.onError(netEntity);
        // Any menu failure stops polling for good.
        loopHelper.stopLoop();
    }

    /**
     * 获取详细数据
     */
    private void getMenData() {

        if (dataMenuItemList.size() > 0) {

            ising = "1".equals(dataMenuItemList.get(selectPosition).ing);

            NetBuilder.create(mContext).add("inning", dataMenuItemList.get(selectPosition).key).add("fid", fid).start
                    ("71017", new NetCallbackImpl() {

                        @Override
                        public void onSuccess(NetEntity netEntity) throws Exception {
                            DLDataItem mDLDataItem = JSON.parseObject(netEntity.data, DLDataItem.class);

                            GameDataDotaFragment.this.setDLDataItem(mDLDataItem);
                        }

                        @Override
                        public void onError(NetEntity netEntity) throws Exception {
                            // A failed detail request also stops the shared poll loop.
                            GameDataDotaFragment.this.loopHelper.stopLoop();
                        }
                    });
        }

    }


    /**
     * Renders one inning's detail into every section, in order: score, economy bar, achievement
     * rows, six stats, bans and picks, result badges, player or team list, chart.
     */
    private void setDLDataItem(DLDataItem mDLDataItem) {

        DLDataItem.InnlistItem innlistItem = mDLDataItem.innlist;

        // Only the string "1" counts as over. Any other value keeps polling.
        isover = "1".equals(mDLDataItem.isover);
        // 结束停止轮询
        if (isover && loopHelper != null) {
            loopHelper.stopLoop();
        }

        tvHscore.setText(innlistItem.hkill);
        tvAscore.setText(innlistItem.akill);
        tvium.setText(StringUtil.stringNotNull_(innlistItem.heconomy));
        tvcum.setText(StringUtil.stringNotNull_(innlistItem.timeprogress));
        tvoum.setText(StringUtil.stringNotNull_(innlistItem.aeconomy));

        // A trailing K or k is stripped before parsing. Example: "30K" and "10K" give 30 and 10,
        // sum 40, so 75 and 25. Casting to int truncates, so 1 and 2 give 33 and 66.
        float heconomy = StringUtil.string2Float(innlistItem.heconomy.replace("K", "").replace("k",""));
        float aeconomy = StringUtil.string2Float(innlistItem.aeconomy.replace("K", "").replace("k",""));

        float hebi = heconomy + aeconomy;

        if (hebi > 0) {
            int hPre = (int) (heconomy * 100 / (hebi));
            int aPre = (int) (aeconomy * 100 / (hebi));
            mpPre.setDatas(hPre, aPre);
        } else {
            mpPre.setDataEmpty();
        }

        // Top row (001) and bottom row (002) for each side.
        List<DLDataItem.SIshow> lleftnerlist001 = new ArrayList<>();
        List<DLDataItem.SIshow> rightnerlist001 = new ArrayList<>();
        List<DLDataItem.SIshow> lleftnerlist002 = new ArrayList<>();
        List<DLDataItem.SIshow> rightnerlist002 = new ArrayList<>();


        // Three parallel arrays indexed 0 to 5: a flag per slot, its label, and its icon. Flag 1
        // sends the slot to the left lists, flag 2 to the right lists, and anything else skips it.
        String[] innlistItemDATAstr = isDT ? innlistItem.FDotaData() : innlistItem.FLOLData();
        String[] dlStrings = isDT ? innlistItem.FDotaString() : innlistItem.FLOLString();
        int[] imgIds = isDT ? innlistItem.FDotaDataimg() : innlistItem.FLOLDataimg();

        for (int i = 0; i < 6; i++) {
            DLDataItem.SIshow sis = new DLDataItem.SIshow();

            if (1 == StringUtil.string2Int(innlistItemDATAstr[i])) {
                sis.name = dlStrings[i];
                sis.img = imgIds[i];
                // The first three matching slots fill the top row; later ones go to the bottom
                // row.
                if (lleftnerlist001.size() > 2) {
                    // 下排
                    lleftnerlist002.add(sis);
                } else {
                    // 上排
                    lleftnerlist001.add(sis);
                }
            }
            if (2 == StringUtil.string2Int(innlistItemDATAstr[i])) {

                sis.name = dlStrings[i];
                sis.img = imgIds[i];

                if (rightnerlist001.size() > 2) {
                    rightnerlist002.add(sis);
                } else {
                    rightnerlist001.add(sis);
                }
            }
        }

        // A row is hidden when neither side has items. The right list is reversed so its order
        // mirrors the left.
        if (lleftnerlist001.size() + rightnerlist001.size() > 0) {
            llvsg001.setVisibility(View.VISIBLE);
            Collections.reverse(rightnerlist001);
            setSIShow(sgLeft001, lleftnerlist001, true);
            setSIShow(sgRight001, rightnerlist001, false);
        } else {
            llvsg001.setVisibility(View.GONE);
        }

        if (lleftnerlist002.size() + rightnerlist002.size() > 0) {
            llvsg002.setVisibility(View.VISIBLE);
            Collections.reverse(rightnerlist002);
            setSIShow(sgLeft002, lleftnerlist002, true);
            setSIShow(sgRight002, rightnerlist002, false);
        } else {
            llvsg002.setVisibility(View.GONE);
        }


        String[] DOTAstr = isDT ? innlistItem.getDOTAdata() : innlistItem.getLOLdata();
        int[] getDOTAimg = isDT ? innlistItem.getDOTAimg() : innlistItem.getLOLimg();

        for (int i = 0; i < 6; i++) {
            tvHAdata1s[i].setText(StringUtil.stringNotNull_(DOTAstr[i]));
            tvHAdata1s[i].setCompoundDrawablePadding(DensityUtils.getDimenPx(5));
            // setBounds is required because setCompoundDrawables draws with the drawable's own
            // bounds.
            Drawable drawable = mContext.getResources().getDrawable(getDOTAimg[i]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // For i of 0 to 2 the icon goes on the left; for 3 to 5 it goes on the right.
            tvHAdata1s[i].setCompoundDrawables(i > 2 ? null : drawable, null, i < 3 ? null : drawable, null);
        }

        // Bans load grayed and picks in colour. The right-hand grids are left-padded to six cells.
        setBPshow(sgLban, innlistItem.hban, true);
        setBPshow(sgLpick, innlistItem.hpick, false);

        setRightBPshow(sgRban, innlistItem.aban, true);
        setRightBPshow(sgRpick, innlistItem.apick, false);

        // A result of "3" shows the home badge and "0" the away badge. A finished match lists
        // per-player data from plist.
        if (isover) {
            imHwin.setVisibility("3".equals(innlistItem.result) ? View.VISIBLE : View.GONE);
            imAwin.setVisibility("0".equals(innlistItem.result) ? View.VISIBLE : View.GONE);

            new DLPlayerAdapter(mContext, isDT, llvDataph).setDatas(mDLDataItem.plist);

        } else {
            // While the selected inning is in progress both badges are hidden. Otherwise they
            // follow result as above.
            if (ising) {
                imHwin.setVisibility(View.GONE);
                imAwin.setVisibility(View.GONE);
            } else {
                imHwin.setVisibility("3".equals(innlistItem.result) ? View.VISIBLE : View.GONE);
                imAwin.setVisibility("0".equals(innlistItem.result) ? View.VISIBLE : View.GONE);
            }
            List<DLTeamItem> mDLTeamItemList = new ArrayList<>();

            // Unfinished matches show two team blocks, home first, each pairing its player list
            // with logo, name, k/d/a and economy.
            mDLTeamItemList.add(new DLTeamItem().setList(mDLDataItem.hplist).setOtherdata(Hhead, Hname, innlistItem.hk, innlistItem.hd, innlistItem.ha, innlistItem.heconomy, true));
            mDLTeamItemList.add(new DLTeamItem().setList(mDLDataItem.aplist).setOtherdata(Ahead, Aname, innlistItem.ak, innlistItem.ad, innlistItem.aa, innlistItem.aeconomy, false));

            new DLTeamAdapter(defaultRes, mContext, llvDataph).setDatas(mDLTeamItemList);
        }

        // 金钱图表更新数据

        List<EconomyCView.MyData> myDatas = new ArrayList<>();

        List<String> econtime = new ArrayList<>();

        List<String> experitme = new ArrayList<>();

        economyView.setVSName(Hname, Aname);

        // The economy series is drawn in blue, and its time points become candidate x labels.
        if (mDLDataItem.econom.size() > 0) {
            EconomyCView.MyData myData = new EconomyCView.MyData();

            myData.color = 0xFF6881DE;

            double[] bestmyData = new double[mDLDataItem.econom.size()];

            for (int i = 0; i < mDLDataItem.econom.size(); i++) {
                bestmyData[i] = StringUtil.string2Double(mDLDataItem.econom.get(i).dvalue);
                econtime.add(mDLDataItem.econom.get(i).timepoint);
            }

            myData.doubles = bestmyData;

            myDatas.add(myData);
        }

        // The experience series, in red, is added only for isDT.
        if (isDT) {
            if (mDLDataItem.experien.size() > 0) {
                EconomyCView.MyData myData = new EconomyCView.MyData();

                myData.color = 0xFFF6514D;

                double[] bestmyData = new double[mDLDataItem.experien.size()];

                for (int i = 0; i < mDLDataItem.experien.size(); i++) {
                    bestmyData[i] = StringUtil.string2Double(mDLDataItem.experien.get(i).dvalue);
                    experitme.add(mDLDataItem.experien.get(i).timepoint);
                }

                myData.doubles = bestmyData;

                myDatas.add(myData);
            }
        }

        List<String> xtimeShow = new ArrayList<>();

        // The longer of the two time lists supplies the x labels; on a tie the experience list is
        // kept.
        if (econtime.size() > experitme.size()) {
            experitme = econtime;
        }

        if (experitme != null && experitme.size() > 0) {

            // Thinning labels: with 12 points npass is 2, so indices 0, 3, 6 and 9 get a label and
            // the rest get "". Under five points every point is labelled.
            int npass = experitme.size() / 5;

            if (npass > 0) {

                for (int i = 0; i < experitme.size(); i++) {
                    if (i % (npass + 1) == 0) {
                        xtimeShow.add(formatTimeS(experitme.get(i)));
                    } else {
                        xtimeShow.add("");
                    }
                }

            } else {
                for (int i = 0; i < experitme.size(); i++) {
                    xtimeShow.add(formatTimeS(experitme.get(i)));

                }
            }


        }
        economyView.setDataAutoCalcMaxMin(myDatas, xtimeShow.toArray(new String[0]), 6);

    }

    /**
     * Turns a seconds string into "HH:MM:SS" from 3600 up, else "MM:SS". Example: 3725 gives hh 1,
     * then 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, so "01:02:05"; 75 gives "01:15".
     */
    public static String formatTimeS(String secondsstring) {

        final long seconds = StringUtil.string2Long(secondsstring);

        StringBuffer sb = new StringBuffer();

        if (seconds >= 3600) {

            long hh = seconds / 3600;

            long mm = seconds % 3600;

            sb.append(hh < 10 ? "0" + (int) hh : "" + (int) hh);

            sb.append(":");

            changeSeconds(seconds, (int) (mm / 60), sb);
        } else {
            long mm = seconds % 3600;
            changeSeconds(seconds, (int) (mm / 60), sb);
        }

        return sb.toString();
    }

    /**
     * Appends zero-padded minutes (temp) and seconds, taking the seconds as the remainder after
     * whole hours and minutes.
     */
    private static void changeSeconds(long seconds, int temp, StringBuffer sb) {
        sb.append(temp < 10 ? "0" + temp : "" + temp);

        sb.append(":");

        long ss = seconds % 3600 % 60;

        sb.append(ss < 10 ? "0" + (int) ss : "" + (int) ss);

    }

    /**
     * Left and right rows use mirrored item layouts, chosen by isLeft.
     */
    private void setSIShow(LinearLayout linearLayout, List<DLDataItem.SIshow> listdta, boolean isLeft) {

        new FullListViewAdapter<DLDataItem.SIshow>(linearLayout, isLeft ? R.layout.item_sishowl : R.layout.item_sishowr) {
            @Override
            public void onBind(BaseViewHolder holder, DLDataItem.SIshow item, int position) {
                holder.setImageResource(R.id.ivImage, item.img);
                holder.setText(R.id.tvName, item.name);
            }
        }.setDatas(listdta);

    }

    /**
     * Pads with leading blanks up to six cells so the icons sit at the right edge. Example: 4
     * picks gives 2 blanks then the 4 picks. Six or more gets no padding.
     */
    private void setRightBPshow(ShowAllGridView showAllGridView, List<String> strings, boolean isLoad) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < 6 - strings.size(); i++) {
            stringList.add("");
        }
        stringList.addAll(strings);
        setBPshow(showAllGridView, stringList, isLoad);

    }

    /**
     * Empty entries are made INVISIBLE, not GONE, so they still hold their grid cell. isGry grays
     * the loaded image.
     */
    public void setBPshow(ShowAllGridView showAllGridView, List<String> strings, boolean isGry) {

        showAllGridView.setAdapter(new SuperAdapter<String>(mContext, strings, R.layout.item_ctipreward) {
            @Override
            protected void onBind(BaseViewHolder holder, String item, int position) {

                ImageView imageView = (ImageView) holder.getView(R.id.iv_popple);

                if (TextUtils.isEmpty(item)) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    LoaderBuilder.get(mContext).setErrorId(GameDataDotaFragment.this.defaultRes).setLoadingId(GameDataDotaFragment.this.defaultRes).setGray(isGry).loadImage(imageView, item);
                }

            }
        });

    }

    /**
     * True until the first non-empty menu response has chosen the initial selection.
     */
    boolean isfirstinit = true;
}
