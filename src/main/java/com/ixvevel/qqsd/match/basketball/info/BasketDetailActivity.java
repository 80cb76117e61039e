/*
 * Shows one basketball match by its fid, loaded from the "43004" request, with a score header, a
 * row of tab pages (analysis, optional chat, statistics, odds, opinion) and an inner overlay for
 * the in-play or video view. initilizeViewAndData reads the fid and the starting page from the
 * intent. setOnListener then sends the request, and getDataSuccess parses the match into ball and
 * builds the tabs once through initFrameSet. It then fills the header and subscribes to the shared
 * BasketBallSocket, whose change callback copies live scores into ball and redraws the header on
 * the UI thread. The listener is removed in onDestroy.
 */
package com.ixvevel.qqsd.match.basketball.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.common.fragment.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.BasketBallSocket;
import com.ixvevel.qqsd.match.basketball.info.analyse.AnalyseFragment;
import com.ixvevel.qqsd.match.basketball.info.count.CountFragment;
import com.ixvevel.qqsd.match.basketball.info.inner.BBallInnerFragment;
import com.ixvevel.qqsd.match.basketball.info.odds.OddsMainFragment;
import com.ixvevel.qqsd.match.basketball.info.opinion.OpinionMainFragment;
import com.ixvevel.qqsd.match.basketball.team.BBallTeamMainFragment;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pushmsg.FixtureMsgSimpDialog;
import com.ixvevel.qqsd.usercenter.pushmsg.MsgSimpDialog;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 篮球详情
 */
public class BasketDetailActivity extends BaseActivity
        implements ScrollableLayout.IOnTopChangedListener, IErrorRequest {
    private static final String TAG = "BasketDetailActivity";
    public static final String BASKET_ANALYSE = "analyse";//分析
    public static final String BASKET_STATISTICS = "statistics";//统计
    public static final String BASKET_ODDS = "odd";//赔率
    public static final String BASKET_ODD_SF = "sf";//赔率
    public static final String BASKET_ODD_RFSF = "rfsf";//赔率
    public static final String BASKET_ODD_DXF = "dxf";//赔率
    public static final String BASKET_VIEWPOINT = "viewpoint";//观点
    public static final String BASKET_ViewPointNormal = "normal";//观点 普通人的预测
    public static final String BASKET_ViewPointExpert = "expert";//观点 专家的预测

    /**
     * Floating head container; findView inflates the float head layout into it, and onTopChanged
     * fades it as the scrollable layout collapses.
     */
    protected ViewGroup rlTop;
    protected TextView tvTitle;
    protected PagerSlidingTabStrip pstTabStrip, pstTabStripSub;
    protected ViewPager viewPager;

    TextView zhuName, keName, zhuScore, keScore;
    ImageView zhuLogoImg, keLogoImg, attentionView;
    /**
     * Match detail parsed from the "43004" response. The socket listener and the follow actions
     * change it in place, so every header refresh reads its latest state.
     */
    private BBallDetailItem ball;

    protected MyFragmentPagerAdapter mFrameAdapter;
    protected ArrayList<String> mianTitles;
    protected List<Fragment> listFragments;
    protected OddsMainFragment fgOdds;
    protected CountFragment fgCount;
    protected OpinionMainFragment mOpinion;

    ImageView ivQl, ivSendOpinion;
    View viewSaikuang, viewVideo, innerContainer;
    private TextView tvVSInfo, tvTime;
    ImageView backView;
    /**
     * fid comes from intent extra "id1". initPager holds a tab key (one of the constants above)
     * chosen in initilizeViewAndData and resolved to a page in initFrameSet.
     */
    String fid, initPager;
    MatchingChatingFragment chatingFragment;
    BBallInnerFragment innerFragment;

    /**
     * True only while the scroll scale is exactly 1; switches the title from the league name to
     * the teams and score.
     */
    boolean isTopState = false;
    /**
     * Maps each top tab index to its sub-tabs. Only the odds tab gets a non-empty list, which
     * initFrameSet searches to resolve initPager.
     */
    protected HashMap<Integer, BasketBall.Tags> mapSubtags = new HashMap<>();


    /**
     * Builds the tab pages and selects the starting one. The isinit guard keeps a repeated success
     * callback from rebuilding the adapter and fragments.
     */
    protected void initFrameSet() {
        if (isinit)
            return;
        isinit = true;
        List<String> mSubmianTitles = new ArrayList<>();
        listFragments = new ArrayList<Fragment>();
        mianTitles = new ArrayList<String>();

        AnalyseFragment analyseFragment = new AnalyseFragment();
        analyseFragment.setBasketBallData(ball);
        listFragments.add(analyseFragment);
        mianTitles.add("分析");
        // The chat tab exists only when isRev() is false, so every later tab index shifts by one
        // depending on this flag; that is why indices are looked up with indexOf rather than
        // fixed.
        if (!AppSaveData.getAppConst().isRev()) {
            chatingFragment = new MatchingChatingFragment();
            listFragments.add(chatingFragment);
            chatingFragment.setChatType(3);

            chatingFragment.setFid(ScoreItemManager.getInstance().getItem(mContext).getFid());
            mianTitles.add("聊天");
        }
        fgCount = new CountFragment();
        listFragments.add(fgCount);
        mianTitles.add("统计");

        // 赔率：让分胜负、大小分、胜负三页
        List<BasketBall.Subtags> oddTags = new ArrayList<>();
        // Order here sets the odds sub-page indices: rfsf is 0, dxf is 1 and sf is 2. initFrameSet
        // passes that index to fgOdds.
        for (String[] odd : new String[][]{{"让分胜负", BASKET_ODD_RFSF}, {"大小分", BASKET_ODD_DXF}, {"胜负", BASKET_ODD_SF}}) {
            BasketBall.Subtags tag = new BasketBall.Subtags();
            tag.title = odd[0];
            tag.url = odd[1];
            oddTags.add(tag);
        }
        fgOdds = new OddsMainFragment().setSubtags(oddTags);
        listFragments.add(fgOdds);
        mianTitles.add("赔率");

        mOpinion = new OpinionMainFragment();
        listFragments.add(mOpinion);
        mianTitles.add("预测");
        // Sub-pages of each tab by its index (赔率's three pages), for initPager below
        for (int i = 0; i < listFragments.size(); i++) {
            mapSubtags.put(i, new BasketBall.Tags());
        }
        // Example: with the chat tab present, odds is index 3, so mapSubtags.get(3) receives the
        // three odds sub-tags.
        mapSubtags.get(listFragments.indexOf(fgOdds)).subtags = oddTags;


        mFrameAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                listFragments, mianTitles);
        viewPager.setAdapter(mFrameAdapter);
        // Keeps every tab page alive so switching tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(listFragments.size());
        pstTabStrip.setViewPager(viewPager);
        //对齐指定参数 招唤指定Fragment
        boolean isFindMain = false;
        int mainIndex = 0, subIndex = 0;
        // Finds the first tab and sub-tab whose url equals initPager. For "dxf" with the chat tab
        // shown, this yields mainIndex 3 and subIndex 1.
        for (int i = 0; i < mapSubtags.size(); i++) {
            for (int j = 0; j < mapSubtags.get(i).subtags.size(); j++) {
                if (initPager.equals(mapSubtags.get(i).subtags.get(j).url)) {
                    isFindMain = true;
                    mainIndex = i;
                    subIndex = j;
                    break;
                }
            }
            if (isFindMain)
                break;
        }
        // Used when no sub-tag matches: analyse, statistics and odd map to their pages, and
        // anything else keeps page 0.
        if (!isFindMain) {
            String[] params = new String[]{BASKET_ANALYSE,
                    BASKET_STATISTICS, BASKET_ODDS};
            Fragment[] pages = {analyseFragment, fgCount, fgOdds};
            // Example: "statistics" maps to index 2 with the chat tab and to index 1 without it.
            for (int i = 0; i < 3; i++) {
                if (params[i].equals(initPager)) {
                    mainIndex = listFragments.indexOf(pages[i]);
                    break;
                }
            }
        }


        viewPager.setCurrentItem(mainIndex);
        onPagerSelected(mainIndex);
        // Odds keys forward the found sub-index to the odds fragment for a delayed switch. The
        // viewpoint keys pass subIndex to the opinion fragment instead.
        switch (initPager) {
            case BASKET_ODD_SF:
            case BASKET_ODD_DXF:
            case BASKET_ODD_RFSF:
                if (fgOdds != null)
                    fgOdds.setDelayIndex(subIndex);
                break;
            case BASKET_ViewPointExpert:
            case BASKET_ViewPointNormal:
                mOpinion.setInitPagerIndex(subIndex);
                break;
        }
    }

    /**
     * In this file it is called from initFrameSet with the starting page index.
     */
    protected void onPagerSelected(int select) {
        // The opinion fragment is told whether its page is the selected one.
        if (mOpinion != null) mOpinion.onPageChecked(listFragments.get(select) == mOpinion);
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    //header
    @Override
    protected String getTitleName() {
        return "篮球比分详情";
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void findView() {
        // Inflates the layout and binds the header, tab and overlay views. The saikuang and video
        // buttons start hidden, and both route clicks to onClickListener.
        setContentView(R.layout.activity_basketball_detail);

        pstTabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pts_tabstrip);
        pstTabStrip.setIsIconPager(false);
        pstTabStrip.setHasTopLine(true);
        pstTabStripSub = (PagerSlidingTabStrip) findViewByID(R.id.pts_tabstrip_sub);
        pstTabStripSub.setHasTopLine(true);

        viewPager = (ViewPager) findViewByID(R.id.vp_team);


        rlTop = (ViewGroup) findViewByID(R.id.rl_head);
        //添加浮动头部
        if (getFloatHeadView() != 0) {
            rlTop.addView(LayoutInflater.from(mContext).inflate(getFloatHeadView(), rlTop, false));
        }

        tvTitle = (TextView) findViewByID(R.id.title);
        tvTitle.setText(R.string.default_text);

        zhuName = (TextView) findViewByID(R.id.tv_zhu_name);
        zhuScore = (TextView) findViewByID(R.id.tv_zhu_score);
        keName = (TextView) findViewByID(R.id.tv_ke_name);
        keScore = (TextView) findViewByID(R.id.tv_ke_score);
        zhuLogoImg = (ImageView) findViewByID(R.id.iv_zhu_img);
        keLogoImg = (ImageView) findViewByID(R.id.iv_ke_img);
        attentionView = (ImageView) findViewByID(R.id.iv_right);
        ivQl = (ImageView) findViewById(R.id.iv_ql);
        tvVSInfo = (TextView) findViewByID(R.id.tv_vsinfo);
        tvTime = (TextView) findViewByID(R.id.tv_time);
        viewSaikuang = findViewByID(R.id.llSaikuang);
        viewVideo = findViewByID(R.id.llVideo);
        viewVideo.setVisibility(View.GONE);
        viewSaikuang.setVisibility(View.GONE);
        viewSaikuang.setOnClickListener(onClickListener);
        viewVideo.setOnClickListener(onClickListener);
        innerContainer = findViewByID(R.id.innerContainer);
        backView = (ImageView) findViewByID(R.id.back);
        ivSendOpinion = (ImageView) findViewByID(R.id.btn_send);
        ivSendOpinion.setVisibility(View.GONE);
        setBallStatus(false);
    }

    private void setBallStatus(boolean isStart) {
    }

    /**
     * Switches between the tab view and the inner overlay: it shows or hides the container, swaps
     * the back icon and rebuilds the title. On leaving, the inner fragment gets onLeave so it can
     * stop its content.
     */
    public void changeMenuStatus(boolean isInner) {
        isInnerPage = isInner;
        innerContainer.setVisibility(isInner ? View.VISIBLE : View.GONE);
        backView.setImageResource(!isInner ? R.drawable.icon_back_001 : R.drawable.icon_back_002);
        setTitleText();
        if (!isInner && innerFragment != null)
            innerFragment.onLeave();

    }

    /**
     * Video requires login. Off wifi, a confirm dialog appears, and only its right button goes on
     * to doVideoImpl; on wifi it proceeds at once.
     */
    private void doVideo() {
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        if (!Network.isWifiConnected(mContext)) {
            SimpleDialog.create(mContext).
                    setTvContent("您当前为非wifi环境\n" +
                            "继续观看会产生流量消耗").setBtnLeft("取消").
                    setBtnRight("继续观看").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                @Override
                public void onRightClick(SimpleDialog dialog) {
                    doVideoImpl();
                }
            });
        } else doVideoImpl();

    }

    /**
     * Relies on addFragment having run first, which the click listener guarantees before calling
     * doVideo.
     */
    private void doVideoImpl() {
        innerFragment.setMode(true);
        changeMenuStatus(true);
    }

    /**
     * Ignores clicks until the match has loaded, because addFragment reads ball.videourl.
     * llSaikuang opens the overlay in non-video mode, and llVideo goes through the login and
     * network checks.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ball == null)
                return;
            addFragment();
            switch (view.getId()) {
                case R.id.llSaikuang:
                    changeMenuStatus(true);
                    innerFragment.setMode(false);
                    break;
                case R.id.llVideo:
                    doVideo();
                    break;

            }

        }
    };

    /**
     * Creates and attaches the inner fragment only once, with the match video url. It is added to
     * the back stack. commitAllowingStateLoss avoids an exception if state was already saved.
     */
    private void addFragment() {
        if (innerFragment == null) {
            innerFragment = new BBallInnerFragment();
            innerFragment.setVideoUrl(ball.videourl);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.innerContainer, innerFragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            //拦截触摸事件
            innerContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }


    @Override
    protected void initilizeViewAndData() {
        // Resolves the starting tab. An int in "id2" selects 0 analyse, 1 statistics, 2 rfsf, 3
        // dxf or 4 sf; any other int leaves initPager unset.
        fid = (String) getIntent().getSerializableExtra("id1");
        LogUitls.print(TAG, fid + " fid");
        //获取页签
        int page = getIntent().getIntExtra("id2", 0);
        switch (page) {
            case 0:
                initPager = BASKET_ANALYSE;
                break;
            case 1:
                initPager = BASKET_STATISTICS;
                break;
            case 2:
                initPager = BASKET_ODD_RFSF;
                break;
            case 3:
                initPager = BASKET_ODD_DXF;
                break;
            case 4:
                initPager = BASKET_ODD_SF;
                break;

        }
        // A string "id2", as put by launch(Context, String, String), overrides the int choice.
        // When "id2" holds a string, getIntExtra falls back to 0, so this line decides. When "id2"
        // is absent, the value stays analyse.
        String pageName = getIntent().getStringExtra("id2");
        if (pageName != null)
            initPager = pageName;
        // Registers the fid in the shared score item that the chat fragment reads; onDestroy
        // removes that item.
        ScoreItemManager.getInstance().getItem(mContext).setFid(fid);
        getlinsi();
    }

    /**
     * Statuses "2" to "11" (periods, half time, overtimes and finished) show the scores and hide
     * the logos; every other status shows logos and hides scores. Index 0 and 1 hold the home and
     * away logos, 2 and 3 hold the scores.
     */
    private void setHeadViewVisiable() {
        int[] res = new int[]{0, 0, 0, 0};
        switch (ball.getStatus()) {
            case "2"://第一节
            case "3"://第二节
            case "4"://中场
            case "5"://第三节
            case "6"://第四节
            case "7"://加时1
            case "8"://加时2
            case "9"://加时3
            case "10"://加时4
            case "11"://完场
                res[0] = res[1] = View.INVISIBLE;
                res[2] = res[3] = View.VISIBLE;
                break;
            default:
                res[0] = res[1] = View.VISIBLE;
                res[2] = res[3] = View.INVISIBLE;
                break;
        }
        zhuLogoImg.setVisibility(res[0]);
        keLogoImg.setVisibility(res[1]);
        zhuScore.setVisibility(res[2]);
        keScore.setVisibility(res[3]);

        //主队名
        zhuName.setText(ball.getHNameWithZhu());
        zhuScore.setText(ball.getHscore());
        //加载logo
        LoaderFactory.getLoader().loadImage(zhuLogoImg, ball.himg);
        keName.setText(ball.getAname());
        keScore.setText(ball.getAscore());
        LoaderFactory.getLoader().loadImage(keLogoImg, ball.aimg);

        setBallStatus(ball.isPlaying());
    }

    /**
     * Builds the live period label for tvTime. For example, status "7" with time "05:12" gives
     * "0T1 05:12". Status "4" gives the half-time text alone, and statuses outside "2" to "10"
     * give an empty string.
     */
    private void setTime() {
        String timeStr = "";
        switch (ball.getStatus()) {
            case "2"://第一节
                timeStr += "1th " + ball.getTime();
                break;
            case "3"://第二节
                timeStr += "2th " + ball.getTime();
                break;
            case "4"://中场
                timeStr += "中场";
                break;
            case "5"://第三节
                timeStr += "3th " + ball.getTime();
                break;
            case "6"://第四节
                timeStr += "4th " + ball.getTime();
                break;
            case "7"://加时1
                timeStr += "0T1 " + ball.getTime();
                break;
            case "8"://加时2
                timeStr += "0T2 " + ball.getTime();
                break;
            case "9"://加时3
                timeStr += "0T3 " + ball.getTime();
                break;
            case "10"://加时4
                timeStr += "0T4 " + ball.getTime();
                break;
        }
        tvTime.setText(timeStr);
    }

    /**
     * Writes the formatted match date, a newline and a state word. Statuses "1" and "13" mean not
     * started, "2" to "10" mean in progress and "11" means finished; any other status falls to the
     * rescheduled label.
     */
    private void setTime(TextView tvTime, BasketBall info) {
        String timeStr = Tools.formatTimeVs(info.getVsdate()) + "\n";
        switch (info.getStatus()) {
            case "1":
            case "13":
                timeStr += "未开始";
                break;
            case "2"://第一节
            case "3"://第二节
            case "4"://中场
            case "5"://第三节
            case "6"://第四节
            case "7"://加时1
            case "8"://加时2
            case "9"://加时3
            case "10"://加时4
                timeStr += "进行中";
                break;
            case "11"://完场
                timeStr += "完场";
                break;
            default:
                timeStr += "改期";
        }
        tvTime.setText(timeStr);
    }

    /**
     * Refreshes everything derived from ball: the statistics fragment, the date and state line,
     * the period label, the header visibility and scores, and the title.
     */
    private void initBallDatas() {
        if (fgCount != null)
            fgCount.setBallData(ball);
        setTime(tvVSInfo, ball);
        setTime();
        setHeadViewVisiable();
        setTitleText();
    }

    @Override
    protected void getDataError(String apiID, String resultStr, String params) throws Exception {

    }

    /**
     * Live score callback from the shared socket. Updates for other matches are ignored by fid.
     */
    private BasketBallSocket.BasketBallListener listener = new BasketBallSocket.BasketBallListener() {
        @Override
        public void change(BasketBall info) {
            if (!info.getFid().equals(ball.getFid()))
                return;
            ball.setStatus(info.getStatus());
            // The change flag is "1" only when the home score differs and was not "0". For
            // example, 45 to 47 sets "1", while 0 to 2 sets "0".
            if (!ball.getHscore().equals(info.getHscore()) &&
                    !ball.getHscore().equals("0"))
                ball.setIfHChange("1");
            else
                ball.setIfHChange("0");

            ball.setHscore(info.getHscore());
            ball.setHscore1(info.getHscore1());
            ball.setHscore2(info.getHscore2());
            ball.setHscore3(info.getHscore3());
            ball.setHscore4(info.getHscore4());
            ball.setHscoreadd1(info.getHscoreadd1());
            ball.setHscoreadd2(info.getHscoreadd2());
            ball.setHscoreadd3(info.getHscoreadd3());
            ball.setHscoreadd4(info.getHscoreadd4());
            // Same rule for the away score.
            if (!ball.getAscore().equals(info.getAscore()) && !ball.getAscore().equals("0"))
                ball.setIfAHange("1");
            else
                ball.setIfAHange("0");
            ball.setAscore(info.getAscore());
            ball.setAscore1(info.getAscore1());
            ball.setAscore2(info.getAscore2());
            ball.setAscore3(info.getAscore3());
            ball.setAscore4(info.getAscore4());
            ball.setAscoreadd1(info.getAscoreadd1());
            ball.setAscoreadd2(info.getAscoreadd2());
            ball.setAscoreadd3(info.getAscoreadd3());
            ball.setAscoreadd4(info.getAscoreadd4());
            ball.setTime(info.getTime());

            // Posting through tvTime queues the refresh on the main thread, since the header views
            // are touched there.
            tvTime.post(new Runnable() {
                @Override
                public void run() {
                    initBallDatas();
                }
            });

        }
    };
    /**
     * isinit guards initFrameSet; isInnerPage records whether the overlay is showing and drives
     * both the title and the back handling.
     */
    boolean isinit = false, isInnerPage = false;


    /**
     * Only the "43004" detail response is handled. initFrameSet must run before setHomeAwayName
     * because it creates fgCount. The socket listener is added only once ball exists, because the
     * callback reads ball.
     */
    @Override
    protected void getDataSuccess(String apiID, String result, String params) throws Exception {
        if (apiID.equals("43004")) {
            ball = JSON.parseObject(result, BBallDetailItem.class);
            initFrameSet();
            if (fgCount != null)
                fgCount.setHomeAwayName(ball.hname, ball.aname);

            initBallDatas();
            BasketBallSocket.getSingletion().startSocket();
            BasketBallSocket.getSingletion().addOnChangeListener(listener);
        }
    }

    /**
     * EventBus subscriber for follow changes. For this match it sets the ring icon and mirrors the
     * state in ball as "1" or "0".
     */
    @Subscribe
    public void att(EventItem.AttBasketEvent item) {
        if (fid.equals(item.fid)) {
            attentionView.setImageResource(item.isFollow ? R.drawable.ic_bye_ring_ok :
                    R.drawable.ic_bye_ring);
            ball.setIsfollow(item.isFollow ? "1" : "0");
        }
    }

    @Override
    protected void getDataFinish(String apiID, String str) throws Exception {

    }

    /**
     * Unregisters from the singleton socket so it stops calling back into this activity, then
     * drops the shared score item set at startup.
     */
    @Override
    protected void onDestroy() {
        BasketBallSocket.getSingletion().removeChangeListener(listener);
        ScoreItemManager.getInstance().removeItem(mContext);
        super.onDestroy();
    }

    /**
     * Home and away header rows open the team pages in onClick_Child.
     */
    @Override
    protected int[] setClickIDs() {
        return new int[]{R.id.rl_home, R.id.rl_away};
    }

    /**
     * Layout inflated into rlTop by findView; return 0 to skip it.
     */
    protected int getFloatHeadView() {
        return R.layout.view_basket_detail_head;
    }

    /**
     * Fades the floating head as scale grows: alpha = 1 - 1.5 * scale. For example, 0.4 gives 0.4,
     * and any scale above two thirds gives 0. The title is rebuilt only when the fully-collapsed
     * state flips.
     */
    @Override
    public void onTopChanged(float scale, int top, int maxTopToKeep) {

        if (scale > 0.6666667f) {
            rlTop.setAlpha(0);
        } else
            rlTop.setAlpha((1 - 3f * scale / 2));
        boolean status = (scale == 1);
        if (isTopState != status) {
            isTopState = status;
            setTitleText();
        }
    }

    /**
     * While collapsed or in the overlay, it shows away then home team. Statuses "1" and "12" show
     * names only; others add "away-home" scores. Otherwise it shows the league name.
     */
    private void setTitleText() {
        String title;
        if (isTopState || isInnerPage) {
            if ("1".equals(ball.status) || "12".equals(ball.status)) {
                title = ball.getAname() + " - " +
                        ball.getHNameWithZhu();
            } else {
                title = ball.getAname() + " " + ball.getAscore() + "-" + ball.getHscore() + " " +
                        ball.getHNameWithZhu();
            }

        } else {
            title = ball.getLname();
        }
        tvTitle.setText(title);
    }


    /**
     * The ifGetData flag lets the detail request go out once; later calls return early.
     */
    @Override
    public void startGetMyData() {

        if (ifGetData)
            return;
        ifGetData = true;
        HashMap<String, String> pararm = new HashMap<>();
        pararm.put("fid", fid);
        postData("43004", pararm, true);
    }

    @Override
    protected void setOnListener() {
        findViewByID(R.id.back).setOnClickListener(this);
        findViewByID(R.id.iv_right).setOnClickListener(this);
        findViewByID(R.id.iv_ql).setOnClickListener(this);
        // The detail request starts as soon as listeners are bound.
        startGetMyData();
    }

    @Override
    public void onClick_Child(View view) {
        // The back case falls through when the overlay is showing, so the rel_top branch closes
        // the overlay instead of finishing.
        switch (view.getId()) {
            case R.id.back:
                if (!isInnerPage) {
                    finish();
                    break;
                }
            case R.id.rel_top://进入联赛赛程界面
                if (isInnerPage) {
                    isInnerPage = false;
                    changeMenuStatus(false);
                } else
                    goToLeagueMatch();
                break;
            case R.id.rl_home://主队
                if (ball == null)
                    return;
                BBallTeamMainFragment.launch(mContext, ball.hid, "", ball.hname, ball.himg);
                break;
            case R.id.rl_away://客队
                if (ball == null)
                    return;
                BBallTeamMainFragment.launch(mContext, ball.aid, "", ball.aname, ball.aimg);
                break;
            case R.id.iv_ql:
                // lingsi stays null until getlinsi succeeds, so the button does nothing before
                // then.
                if (lingsi != null) {
                    AppGoManager.launch(mContext, lingsi);
                }
                break;
            case R.id.iv_right:
                if (ball == null)
                    return;
                // dealtype "2" is sent when currently followed and "1" otherwise. On success a
                // confirmation dialog appears only for a new follow, then ball is toggled, the
                // icon updated and an AttBasketEvent broadcast with the new state.
                if (LoginManager.isLoginAndRedict(this)) {
                    final boolean isFollow = ball.getIsfollow().equals("1");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("fid", ball.getFid());
                    map.put("number", ball.getJcordernum());
                    map.put("dealtype", isFollow ? "2" : "1");
                    NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                        @Override
                        public void onResult(int code, String msg, String data) throws Exception {
                            if (!isFollow) {
                                new FixtureMsgSimpDialog(mContext).setshow(ball.getFid(), true,
                                        new MsgSimpDialog.PMCallback() {
                                            @Override
                                            public void onError(NetEntity entity) {
                                                ToastUtils.makeTextAndShow(entity.msg);
                                            }
                                        });
                            }
                            ball.toggleFollow();
                            boolean followed = ball.isfollow.equals("1");
                            attentionView.setImageResource(followed ? R.drawable.ic_bye_ring :
                                    R.drawable.ic_bye_ring_ok);
                            EventBus.getDefault().post(new EventItem.AttBasketEvent(followed, ball.getFid()));
                            attentionView.setEnabled(true);
                        }
                    }, "43002", map, true);

                }
                break;
        }


    }

    /**
     * Target item returned by Tools.getLinsi for this match, launched by the iv_ql button.
     */
    BaseAppGoItem lingsi;
    boolean islingsi = false;

    /**
     * Requests the item for the "basket" type and this fid, passing ivQl. It reruns after login
     * because the result can depend on the user.
     */
    private void getlinsi() {
        Tools.getLinsi(mContext, "basket", fid, ivQl, new Tools.OnLinsiResultListener() {
            @Override
            public void onSuccess(BaseAppGoItem item) {
                lingsi = item;
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * After login, it refreshes the item and tells the opinion fragment and, if present, the chat
     * fragment.
     */
    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item) {
        getlinsi();
        if (mOpinion != null) {
            mOpinion.onLoginSuccess();
        }
        if (!AppSaveData.getAppConst().isRev() && chatingFragment != null)
            chatingFragment.onLoginSuccess();
    }

    private void goToLeagueMatch() {

    }

    /**
     * The opinion fragment sees every result first. A successful 10086 repeats the login refresh
     * of onEventLogin, and a successful 10087 reports a sent opinion.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOpinion != null)
            mOpinion.onGetActivityResult(resultCode == RESULT_OK, requestCode, data);
        LogUitls.print("回调", requestCode + " " + resultCode + " " + data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10086:
                    getlinsi();
                    if (mOpinion != null) {
                        mOpinion.onLoginSuccess();
                    }
                    if (!AppSaveData.getAppConst().isRev() && chatingFragment != null)
                        chatingFragment.onLoginSuccess();
                    break;
                case 10087:

                    if (mOpinion != null)
                        mOpinion.onSendSuccess();
                    break;
            }
        }
    }

    /**
     * Routes the system back key through the back button handler, so it closes the overlay first
     * and only finishes when the overlay is hidden.
     */
    @Override
    public void onBackPressed() {
        backView.performClick();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context start this screen.
     */
    public static void launchNewTask(Context context, String fid) {
        Intent intent = new Intent(context, BasketDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id1", fid);
        context.startActivity(intent);
    }

    public static void launch(Context context, String fid) {
        Intent intent = new Intent(context, BasketDetailActivity.class);
        intent.putExtra("id1", fid);
        context.startActivity(intent);
    }

    /**
     * initPage should be one of the tab keys above; an unmatched key leaves the first tab
     * selected.
     */
    public static void launch(Context context, String fid, String initPage) {
        Intent intent = new Intent(context, BasketDetailActivity.class);
        intent.putExtra("id1", fid);
        intent.putExtra("id2", initPage);
        context.startActivity(intent);
    }

    public static void launch(Context context, String fid, int initPage) {
    }
}
