/*
 * Hosts the basketball score screen: a ViewPager of four BasketBallItemFragment pages (indices 0
 * to 3) switched by four radio tabs, plus a title bar with filter, settings and league-library
 * actions. Page changes update the bold tab, the shared page index and the filter label, and load
 * odds for the new page; the fourth page needs a login. It also keeps a running attention count,
 * fetched from the server with request "43001" and adjusted by the pages' attention listeners. The
 * basketball socket is started when the views are bound, and stopped after a five-minute delay or
 * at once on destroy.
 */
package com.ixvevel.qqsd.match.basketball;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.main.MainViewPagerAdapter;
import com.ixvevel.qqsd.match.basketball.db.DataDelayerHelper;
import com.ixvevel.qqsd.match.basketball.filter.BasketFilterMainFragment;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.match.basketball.leaguematch.all.LeagueBFragmnet;
import com.ixvevel.qqsd.match.basketball.setting.BasketballSettingActivity;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class BasketballFragment extends ScrollAbleFragment {

    /**
     * Static and shared across instances; written in onPageSelected and reset to 0 in
     * initilizeViewAndData, then read by updateFilterTextFlag.
     */
    public static int currentPageIndex;
    /**
     * Default ids, replaced from BBallFilterConfig in initilizeViewAndData and sent as the "cid"
     * and "stid" parameters of the attention-count request.
     */
    public static String cid = "3";
    public static String stid = "3";
    TitleBar titleBar;

    @MyBindView(R.id.tv_label)
    TextView tvFilterLable;

    /**
     * Five minutes in milliseconds (300000), used as the delay before the socket is stopped.
     */
    public static final int TIME_DISCONNECT_SOCKET = 1000 * 60 * 5;

    /**
     * Only pages 0 to 2 have a filter item; on page 3 the label text is left as it was, and
     * onPageSelected hides the label there anyway. A filter pager equal to INNER_PAGE_ALL shows
     * "全", any other value shows "竞".
     */
    public void updateFilterTextFlag() {
        if (currentPageIndex < 3) {
//            currentPageIndex变了，才会赋值，所以可以获取到准确的index
            int pager = BBallFilterConfig.getConfig().getFilterItem(currentPageIndex).getFilterPager();
            tvFilterLable.setText(pager==BBallFilterItem.INNER_PAGE_ALL?"全":"竞");
        }
    }

    @MyBindView(R.id.vp_score_content)
    ViewPager vpScoreContent;
    private ArrayList<Fragment> fragments;

    @MyBindView(R.id.rg_002)
    RadioGroup rg002;

    @MyBindView(R.id.rb_2001)
    RadioButton rb2001;
    @MyBindView(R.id.rb_2002)
    RadioButton rb2002;
    @MyBindView(R.id.rb_2003)
    RadioButton rb2003;
    @MyBindView(R.id.rb_2004)
    RadioButton rb2004;

    @MyBindView(R.id.tv_match_attention)
    TextView tvMatchAttention;

    /**
     * Taken from the config singleton when the fragment is constructed, before
     * initilizeViewAndData reads its ids.
     */
    BBallFilterConfig config = BBallFilterConfig.getConfig();

    /**
     * Static flags set outside this class; onResume consumes each one once, resetting it to false
     * so the reload runs a single time per change.
     */
    public static boolean isChangeData;
    public static boolean isChangeSreenData;

    @Override
    public void onResume() {
        super.onResume();
        // Guards getCurFragment, which needs the fragments list and the ViewPager that are created
        // during initialisation.
        if (isInit()) {
            startGetData();
            if (isChangeData) {
                isChangeData = false;
                getCurFragment().setOddsListener();
                getAllOdds();
            }
            if (isChangeSreenData) {
                updateFilterTextFlag();
                isChangeSreenData = false;
                getCurFragment().screeningReLoadData();
            }
        }
    }

    /**
     * The cast holds because every page is created as a BasketBallItemFragment in
     * initilizeViewAndData.
     */
    private BasketBallItemFragment getCurFragment() {
        return ((BasketBallItemFragment) fragments.get(vpScoreContent.getCurrentItem()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void findView() {
        // Injection must run first, because every @MyBindView field is null until it does.
        MyBufferKnifeUtils.inject(this, view);
        LogUitls.print("可见了，开启socket");
        BasketBallSocket.getSingletion().startSocket();
        // Cancels a pending delayed stop, so if the views are bound again within the five minutes
        // the socket stays open.
        handler.removeCallbacks(runnable);
    }

    Handler handler = new Handler();

    // 延时停止socket
    public void stopBasketBallSocket() {
        // Does nothing before initialisation, so no countdown can start early.
        if (!isInit()) {
            return;
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    BasketBallSocket.getSingletion().stopSocket();
                    LogUitls.print("停止socket");
                }
            };
        }
        LogUitls.print("点了足球，倒计时");
        // Removing before posting restarts the countdown on repeated calls instead of queueing
        // several stops.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, TIME_DISCONNECT_SOCKET);
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed stop and runs the stop at once on this thread. The runnable is
        // null unless stopBasketBallSocket ran after init, and in that case nothing is stopped
        // here.
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (runnable != null)
            runnable.run();
        super.onDestroy();
    }

    private Runnable runnable;


    @Override
    protected void initilizeViewAndData() {
        super.initilizeViewAndData();
        // The index is static, so it is reset to match the first page of this new instance.
        currentPageIndex = 0;
        // Called only for its effect; the returned value is discarded.
        DataDelayerHelper.getInstence();

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        getTitleBar().setRightSecondImageResource(R.drawable.ic_league_lib_white, this);
        getTitleBar().setLeftText("筛选").setRightImageResource(R.drawable.ic_setting_white);

        cid = config.getCompID() + "";
        stid = config.getOddTypeID() + "";
        fragments = new ArrayList<>();
        // Indices 0 to 3 line up with rb2001 to rb2004 and with the cases in onPageSelected and
        // onClick_Child.
        for (int i = 0; i < 4; i++) {
            fragments.add(BasketBallItemFragment.newInstance(i));
        }
        vpScoreContent.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragments));
        // The limit of 10 is above the four pages, so no page is torn down when switching, and the
        // cross-page calls below find each page still created.
        vpScoreContent.setOffscreenPageLimit(10);

        final RadioButton attentionTab = (RadioButton) rg002.getChildAt(3);
        // Sizes the attention badge from the width of the fourth tab's text. With a screen width
        // of 1080, a text width of 60 and 7dp equal to 21px, the width is (270 - 60) / 2 - 21 =
        // 84. It skips the work while the tab is not yet laid out or the fragment is detached, and
        // it always returns true so drawing goes on.
        attentionTab.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getContext() == null) {
                    return true;
                }
                if (attentionTab.getWidth() == 0) {
                } else {
                    int stringWid = (int) attentionTab.getPaint().measureText(getResources().getString(R.string.attention));
                    int w = (AppDeviceInfo.mScreenWidth / 4 - stringWid) / 2 - Tools.dip2px(App.getContext(), 7);
                    tvMatchAttention.getLayoutParams().width = w;
                }
                return true;
            }
        });
        updateFilterTextFlag();
    }

    /**
     * Exactly one tab is fake-bold, the one whose index equals position; an out-of-range position
     * un-bolds all four.
     */
    private void setBoldIndex(int position) {
        TextView[] radioButtons = new TextView[]{rb2001, rb2002, rb2003, rb2004};
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].getPaint().setFakeBoldText(position == i);
        }

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_score_main;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight};
    }

    @Override
    protected void setOnListener() {
        super.setOnListener();
        ((BasketBallItemFragment) fragments.get(0)).setFinishListener(new BasketBallItemFragment.FinishListener() {
            @Override
            public void finish(BasketBall finishMatch) {
                ((BasketBallItemFragment) fragments.get(1)).addFinishItem(finishMatch);
            }
        });

        ((BasketBallItemFragment) fragments.get(0)).setAttentionListener(new BasketBallAdapter.AttentionListener() {
            @Override
            public void change(String fid, boolean isAtt) {
                // The count is kept in attentionCount, which is the only running tally between
                // server refreshes.
                int attCount = attentionCount;
                if (isAtt) {
                    attCount += 1;
                } else {
                    attCount -= 1;
                }
                setAttentionCount(attCount);
            }
        });

        ((BasketBallItemFragment) fragments.get(2)).setAttentionListener(new BasketBallAdapter.AttentionListener() {
            @Override
            public void change(String fid, boolean isAtt) {
                int attCount = attentionCount;
                if (isAtt) {
                    attCount += 1;
                } else {
                    attCount -= 1;
                }
                setAttentionCount(attCount);
            }
        });

        ((BasketBallItemFragment) fragments.get(3)).setAttentionListener(new BasketBallAdapter.AttentionListener() {
            @Override
            public void change(String fid, boolean isAtt) {
                int attCount = attentionCount;
                if (isAtt) {
                    attCount += 1;
                } else {
                    attCount -= 1;
                }
                setAttentionCount(attCount);
//                也需要改另外两个界面的关注数据
                ((BasketBallItemFragment) fragments.get(0)).setAttentionStatus(fid, isAtt);
                ((BasketBallItemFragment) fragments.get(2)).setAttentionStatus(fid, isAtt);
            }
        });

        rb2001.setOnClickListener(this);
        rb2002.setOnClickListener(this);
        rb2003.setOnClickListener(this);
        rb2004.setOnClickListener(this);

        vpScoreContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The badge is grey on every page, and only case 3 turns it white.
                tvMatchAttention.setTextColor(getResources().getColor(R.color._A6A9AF));
                ((BasketBallItemFragment) fragments.get(position)).setOddsListener();

                setBoldIndex(position);
                currentPageIndex = position;
                updateFilterTextFlag();
                switch (position) {
                    case 0:
                        getUpdateOdds(0);
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-即时");
                        rg002.check(R.id.rb_2001);
                        break;
                    case 1:
                        getUpdateOdds(1);
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-完场");
                        rg002.check(R.id.rb_2002);
                        break;
                    case 2:
                        getUpdateOdds(2);
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-赛程");
                        rg002.check(R.id.rb_2003);
                        break;
                    case 3:
                        tvMatchAttention.setTextColor(getResources().getColor(R.color._FFFFFF));
                        ((BasketBallItemFragment) fragments.get(3)).refreshAttention();
                        DataStatisticsUtils.onEvent(mContext, "比分", "篮球-关注");
                        // Without a login the pager jumps back to page 2 and returns early. The
                        // title-bar lines below are skipped, but the jump fires onPageSelected(2),
                        // which sets them.
                        if (!LoginManager.isLoginAndRedict(mContext)) {
                            vpScoreContent.setCurrentItem(2, false);
                            return;
                        } else {
                            rg002.check(R.id.rb_2004);
                            break;
                        }
                }
                // The filter action and its label are hidden only on the attention page.
                titleBar.getTvLeft().setVisibility(position == 3 ? View.GONE : View.VISIBLE);
                tvFilterLable.setVisibility(titleBar.getTvLeft().getVisibility());
            }
        });
        // Matches the initial page 0, since onPageSelected does not fire for the first page.
        setBoldIndex(0);
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.rb_2001:
                vpScoreContent.setCurrentItem(0, false);
                break;
            case R.id.rb_2002:
                vpScoreContent.setCurrentItem(1, false);
                break;
            case R.id.rb_2003:
                vpScoreContent.setCurrentItem(2, false);
                break;
            case R.id.rb_2004:
                // A click has already checked the attention button, so without login the check is
                // moved back to the tab of the shown page.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    vpScoreContent.setCurrentItem(3, false);
                } else {
                    // Uses the shown page's index to pick its button, so the checked tab returns
                    // to the visible page.
                    rg002.check(new RadioButton[]{rb2001, rb2002, rb2003, rb2004}[vpScoreContent.getCurrentItem()].getId());
                }
                break;
            case R.id.tvRight:
                // Settings open when isRev() is false or the user is logged in; otherwise the
                // click does nothing.
                if (!AppSaveData.getAppConst().isRev() ||
                        LoginManager.isLogin(mContext)) {
                    DataStatisticsUtils.onEvent(mContext, "比分", "篮球-比赛设置");
                    startActivity(new Intent(mContext, BasketballSettingActivity.class));
                }
                break;
            case R.id.tvLeft:
                DataStatisticsUtils.onEvent(mContext, "比分", "篮球-筛选");
                // The current page index is passed to the filter screen as its object.
                AppLauncher.withFragment(mContext, BasketFilterMainFragment.class)
                        .setObjs(vpScoreContent.getCurrentItem())
                        .setAnimType(0)

                        .launch();
                break;
            case R.id.ivRightSecond:
                DataStatisticsUtils.onEvent(mContext, "联赛", "篮球-联赛库");
                AppLauncherUtils.startFragment(mContext,
                        LeagueBFragmnet.class);
                break;
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    /**
     * Runs from onResume after init, so the attention count is requested again on each resume.
     */
    @Override
    public void startGetData() {
        super.startGetData();
        getAttentionCount();
    }

    @Override
    protected void getDataSuccess(String apiID, String jsonData, String params) throws Exception {
        super.getDataSuccess(apiID, jsonData, params);
        // "43001" is the id posted by getAttentionCount; the "count" field is parsed to an int and
        // replaces the running tally.
        if (apiID.equals("43001")) {
            setAttentionCount(StringUtil.string2Int(new JsonUtil(jsonData).getString("count")));
        }
    }

    private int attentionCount;

    private void setAttentionCount(int count) {
        // The stored count is clamped at 0 but the text uses the raw value. For 120, the text is
        // "99+" and 120 is stored; for -1, the text is empty and 0 is stored.
        attentionCount = Math.max(0, count);
        if (count > 99) {
            tvMatchAttention.setText("99+");
        } else if (count <= 0) {
            tvMatchAttention.setText("");
        } else {
            tvMatchAttention.setText(count + "");
        }
    }

    /**
     * Reloads odds with argument 1 on pages 0 to 2 and refreshes the attention page. It is used
     * after isChangeData, unlike getUpdateOdds, which passes 2 to a single page.
     */
    private void getAllOdds() {
        ((BasketBallItemFragment) fragments.get(0)).getOdds(1);
        ((BasketBallItemFragment) fragments.get(1)).getOdds(1);
        ((BasketBallItemFragment) fragments.get(2)).getOdds(1);
        ((BasketBallItemFragment) fragments.get(3)).refreshAttention();
    }

    private void getUpdateOdds(int position) {
        ((BasketBallItemFragment) fragments.get(position)).getOdds(2);
    }

    /**
     * Logged-out users get no request, so attentionCount keeps its last value, 0 at first.
     */
    private void getAttentionCount() {
        if (!Tools.isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("stid", stid);
        params.put("t", "2");
        postData("43001", params, true);
    }

    /**
     * Returns null until initilizeViewAndData has looked up the title bar.
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }
}
