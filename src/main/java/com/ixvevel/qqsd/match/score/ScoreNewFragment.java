/*
 * Hosts four score pages in a view pager and keeps the title bar, tab strip, follow-count badge
 * and filter label in step with the selected page. setFragmentLists builds the pages into
 * fragmentFirst and fragments, and every handler later indexes fragments by the page type mType.
 * Tab 0 can flip between two list modes when the setting allows it; isRBList and isRBListSwitch
 * hold that state. Event-bus handlers pass filter, odds, follow, logout and match-end events on to
 * the child pages. The score socket is started on each resume and stopped in onDestroy.
 */
package com.ixvevel.qqsd.match.score;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.filter.MatchFilterMainFragment;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.match.score.setting.MatchSettingConfig;
import com.ixvevel.qqsd.match.score.setting.SettingSettingActivity;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NameAnno(code = "P00002", name = "首页→比分(重构)")
public class ScoreNewFragment extends IBaseViewPagerFragment {
    /**
     * Shared-cache key for the settings red point; it reads as true until the first tvRight click
     * stores false.
     */
    private static final String KEY_SET_REDPOINT = "is_first_click_set_1";
    /**
     * Kept apart from fragments so changeRBListNowStatus can call switchRBListNowData on it.
     */
    ScoreNewRBFragment fragmentFirst;
    /**
     * Same pages in index order, so the page type mType is also the list index.
     */
    List<ScoreItemNewFragment> fragments;
    /**
     * Whether tab 0 shows the alternate list; flipped by tapping tab 0 while that page is already
     * selected.
     */
    private boolean isRBList = false;
    /**
     * Whether the tab 0 toggle is allowed; read once at construction and re-read in
     * onRBConfigChangeEvent.
     */
    private boolean isRBListSwitch = MatchSettingConfig.getInstance().isRBList();
    ImageView tvTabIcon;

    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * Does nothing before init; otherwise refreshes the follow count, then the current page unless
     * ScoreTool.isPagerOrderYue matches mType.
     */
    public void checkDo() {
        if (!isInited()) {
            return;
        }
        requestAttNum();
        if (!ScoreTool.isPagerOrderYue(mType))
            getCurFragment().checkDo();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_pager;
    }

    @Override
    protected String setTitleString() {
        return "即时|完场|赛程|关注";
    }

    @Override
    protected void initViewPagerView() {


        // Width split into five tab columns: with dimen720Px = 700, the icon margin is 700*0.7/5 =
        // 98 px and the badge margin is 98 + 2100/5 = 518 px, integer division included.
        int dimen720Px = AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(30);
        initSetPoint();
        FilterAllConfig.getConfig().setMatchPager(mType);
        // The cast needs the icon's parent to be a RelativeLayout; the assignment also fills
        // tvTabIcon for initRBListConfig.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (tvTabIcon = (ImageView) findViewByID(R.id.tv_rb_switch)).getLayoutParams();
        params.leftMargin = (int) (dimen720Px * 0.7f / 5f);
        // Tab 0's label, which changeRBListNowStatus later rewrites.
        tvTabNow = getPstTabStip().getTextViewOfIndex(0);

        tvAttNum = (TextView) findViewByID(R.id.tv_match_attention);
        if (!AppSaveData.getAppConst().isRev()) {
            getTitleBar().setRightImageResource(R.drawable.ic_league_lib_white);
        } else {
            getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
        }
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvAttNum.getLayoutParams();
        params2.leftMargin = (int) (dimen720Px * 0.7f / 5f + dimen720Px * 3 / 5);
        // Returns true only for tabs 3 and 4 when isLoginAndRedict reports false; every other tap
        // returns false, including case 0, which falls through to the end of the switch.
        getPstTabStip().setOnTabViewClickCallBacks(new PagerSlidingTabStrip.OnTabViewClickCallBacks() {
            @Override
            public boolean onViewClick(View view, int index) {
                switch (index) {

                    case 3:
                    case 4:
                        if (!LoginManager.isLoginAndRedict(mContext)) {
                            return true;
                        }
                        return false;
                    case 0:
                        // The toggle fires only when page 0 is already the current page and the
                        // setting allows it.
                        if (ScoreTool.isPagerNow(mType)) {
                            if (isRBListSwitch) {
                                isRBList = !isRBList;
                                changeRBListNowStatus();
                            }
                        }
                }
                return false;
            }
        });
        // Runs after tvTabIcon and tvTabNow are set, since initRBListConfig uses both.
        initRBListConfig();
        requestAttNum();

        tvFilterLable = (TextView) findViewById(R.id.tv_label);
        updateFilterTextFlag();

    }

    private TextView tvFilterLable;

    private TextView tvAttNum;
    private TextView tvTabNow;

    public int allAttNum = 0;

    /**
     * Runs only when logged in and the count is stale; success clears the flag, so later calls do
     * nothing until logout sets it again.
     */
    public void requestAttNum() {
        // 获取关注总数
        if (!Tools.isLogin() || !isNeedRefreshAttNum)
            return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("t", "2");
        NetRequest.post("41004", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // The badge total comes from the response's "count" field.
                allAttNum = entity.getJSONObject().getInteger("count");
                setAttNum(allAttNum);
                isNeedRefreshAttNum = false;
            }
        });
    }

    /**
     * Starts true so the first requestAttNum call fetches.
     */
    private boolean isNeedRefreshAttNum = true;


    /**
     * With the toggle allowed, the icon shows as selected only on page 0, and 20 units of right
     * padding leave room for it; otherwise the icon and padding are cleared.
     */
    private void initRBListConfig() {
        if (isRBListSwitch) {
            int rbResId = ScoreTool.isPagerNow(mType) ? R.drawable.icon_now_rb_select : R.drawable.icon_now_rb_unselect;
            tvTabIcon.setImageResource(rbResId);
            tvTabNow.setPadding(0, 0, Tools.getDimen750Px(20), 0);
        } else {
            tvTabIcon.setImageBitmap(null);
            tvTabNow.setPadding(0, 0, 0, 0);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume but stopped only in onDestroy.
        ScoreSocket.getInstance().startSocket();
        if (!ScoreTool.isPagerOrderYue(mType) && isInited()) {
            getCurFragment().checkDo();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScoreSocket.getInstance().stopSocket();
    }

    /**
     * Tab label and first page data both follow isRBList.
     */
    private void changeRBListNowStatus() {
        tvTabNow.setText(isRBList ? "滚球" : "即时");
        fragmentFirst.switchRBListNowData(isRBList);

    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.ivRightSecond};
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRightSecond:
                break;
            case R.id.tvRight:
                // When isRev is set and the user is not logged in, the click is ignored.
                if (AppSaveData.getAppConst().isRev() && !LoginManager.isLogin(mContext))
                    return;
                DCEventUtils.addClickEvent("A00060");
                DataStatisticsUtils.onEvent(mContext, "比分", "赛事-比赛设置");
                Tools.setDisableForAWhile(v);
                SettingSettingActivity.launch(mContext, isRBNowFragment());
                // A non-null tag means initSetPoint marked the red point as pending; clearing the
                // tag and storing false means it shows only once.
                if (v.getTag() != null) {
                    getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
                    getTitleBar().getTvRight().setTag(null);
                    ShareCacheUtil.putBoolean(mContext, KEY_SET_REDPOINT, false);
                }
                break;
            case R.id.tvLeft:
                if (getCurFragment() == null) return;
                if (!ScoreTool.isPagerOrderYue(mType) && getCurFragment().isInited()) {
                    DCEventUtils.addClickEvent("A00052");
                    DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选");
                    String startTime = "";
                    String endTime = "";
                    // For the ended page the date range runs from the last item's vsdate to the
                    // first's; an empty list or an exception leaves both strings empty.
                    if (ScoreTool.isPagerEnd(mType)) {
                        try {
                            List<ScoreNewItem> list = getCurFragment().getListData();
                            if (list.size() > 0) {
                                startTime = list.get(list.size() - 1).vsdate;
                                endTime = list.get(0).vsdate;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    AppLauncher.withFragment(mContext, MatchFilterMainFragment.class).setObjs(viewPager.getCurrentItem(), isRBNowFragment(), startTime, endTime).setAnimType(0).launch();
                }
                break;
        }


    }

    /**
     * True only while the alternate list is on and page 0 is current.
     */
    private boolean isRBNowFragment() {
        return isRBList && ScoreTool.isPagerNow(mType);
    }

    public void initSetPoint() {

        // When not offline and the cache flag is still true, tag 0 marks the red point as pending;
        // offline always clears the tag.
        if (!AppSaveData.getUserVInfo().isOffLine()) {
            if (ShareCacheUtil.getBoolean(mContext, KEY_SET_REDPOINT, true)) {
                getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
                getTitleBar().getTvRight().setTag(0);
            }
        } else {
            getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
            getTitleBar().getTvRight().setTag(null);

        }
        // The button is hidden in every case, whatever the branch above did.
        getTitleBar().getTvRight().setVisibility(View.GONE);// 隐藏设置按钮
    }


    @Override
    protected void onPagerSelected(int type) {
        // Indexed by page type, so type picks the statistics label.
        String[] statis = {"赛事-即时", "赛事-完场", "赛事-赛程", "赛事-关注", "赛事-订阅"};
        DataStatisticsUtils.onEvent(mContext, "比分", statis[type]);
        // The filter button and label are hidden on the attention and order pages.
        if (ScoreTool.isPagerAttention(type) || ScoreTool.isPagerOrderYue(type)) {

            getTitleBar().getTvLeft().setVisibility(View.GONE);
            tvFilterLable.setVisibility(View.GONE);
        } else {
            getTitleBar().getTvLeft().setVisibility(View.VISIBLE);
            updateFilterTextFlag();
            tvFilterLable.setVisibility(View.VISIBLE);
        }

        initRBListConfig();
        // The badge copies tab 3's current text colour so it matches that tab's selected or
        // unselected look.
        tvAttNum.setTextColor((pstTabStip.getTextViewOfIndex(3)).getCurrentTextColor());
        if (!ScoreTool.isPagerOrderYue(type)) {
            fragments.get(type).onPageSelected();
            FilterAllConfig.getConfig().setMatchPager(type);
            if (ScoreTool.isPagerAttention(type)) {
                DCEventUtils.addClickEvent("A00064");
            }
            // All refresh lights are stopped first, so only the selected page's light is left
            // running.
            for (ScoreItemNewFragment fragment : fragments) {
                fragment.stopRefreshLight();
            }
            fragments.get(type).startRefreshLight();
        }

    }

    /**
     * Returns null when mType is beyond the list.
     */
    private ScoreItemNewFragment getCurFragment() {
        if (mType < fragments.size())
            return fragments.get(mType);
        return null;
    }

    public void updateFilterTextFlag() {


        FilterItem filterItem = FilterAllConfig.getConfig().getFilterItem(mType);

        // Shows only the first character of the filter description, so that string must not be
        // empty.
        tvFilterLable.setText(filterItem.filterPagerToString().substring(0, 1));

    }

    @Subscribe
    public void onEventFilterChange(EventItem.FilterEvent item) {

        // Re-filters the current page before updating the label.
        if (!ScoreTool.isPagerOrderYue(mType))
            getCurFragment().doFilter();
        updateFilterTextFlag();
    }

    @Subscribe
    public void onRBConfigChangeEvent(EventItem.RBConfigEvent item) {
        isRBListSwitch = MatchSettingConfig.getInstance().isRBList();
        initRBListConfig();
        // When the setting is switched off, tab 0 is forced back to the normal list and its label.
        if (!isRBListSwitch) {
            isRBList = false;
            changeRBListNowStatus();
        }
    }


    //专家显示设置切换
    @Subscribe
    public void onShowExpertChangeEvent(EventItem.ExpertSwitchEvent item) {
        // Only initialized pages that have data are redrawn.
        for (ScoreItemNewFragment fragment : fragments) {
            if (fragment.isInited() && !fragment.getListData().isEmpty())
                fragment.getAdapter().notifyDataSetChanged();
        }
    }

    //滚球结束，在完场插入当前场次
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchEnd(ScoreNewItem item) {
        // Index 1 is the ended page; an uninitialized page drops the item.
        ScoreItemNewFragment endFragment = fragments.get(1);
        if (endFragment.isInited()) {
            endFragment.getListData().add(0, item);
            // Date flags are recomputed after the insert at the head and before the adapter
            // refresh.
            ScoreTool.calcListDateFlag(endFragment.getListData(), ScoreTool.PAGE_TYPE_END);
            endFragment.getAdapter().notifyDataSetChanged();
        }
    }

    //赔率类型切换
    @Subscribe
    public void onEventScoreOddTypeChange(EventItem.OddTypeChangeEvent item) {
        // Every page is marked as needing odds, but only the current page refreshes now.
        for (ScoreItemNewFragment fragment : fragments) {
            fragment.setNeedRefeshOdds(true);
        }
        if (!ScoreTool.isPagerOrderYue(mType)) {
            getCurFragment().doRefreshOdds();
        }

    }


    @Subscribe
    public void onAttChange(EventItem.AttEvent item) {

        // A non-negative allNum is an absolute total; otherwise the total moves by one, e.g. 5
        // becomes 6 on follow and 4 on unfollow, and each page is told 1 or 0.
        if (item.allNum >= 0) {
            allAttNum = item.allNum;
            isNeedRefreshAttNum = false;
        } else {
            allAttNum += (item.isFollow ? 1 : -1);
            for (ScoreItemNewFragment fragment : fragments) {

                fragment.onAttChange(item.isFollow ? 1 : 0, item.fid, item.pagerIndex);
            }
        }
        setAttNum(allAttNum);
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent item) {
        if (!isInited())
            return;
        // Reset so the next requestAttNum fetches again; the view returns to page 0, the badge
        // clears and each page forgets its loaded data.
        isNeedRefreshAttNum = true;
        viewPager.setCurrentItem(0);
        allAttNum = 0;
        setAttNum(0);
        for (ScoreItemNewFragment fragment : fragments) {

            fragment.setGetData(false);
        }
        fragmentFirst.onPageSelected();
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected Fragment[] setFragmentLists() {


        fragmentFirst = new ScoreNewRBFragment();
        Fragment[] fragment = new Fragment[4];
        fragment[0] = fragmentFirst.setPagerIndex(0);
        fragment[1] = new ScoreItemNewFragment().setPagerIndex(1);
        fragment[2] = new ScoreItemNewFragment().setPagerIndex(2);
        fragment[3] = new ScoreItemNewFragment().setPagerIndex(3);
        fragments = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {

            fragments.add((ScoreItemNewFragment) fragment[i]);
        }

        return fragment;
    }

    public void setAttNum(int num) {
        if (!isInited())
            return;
        // Zero or less clears the badge; 42 shows "42" and 100 shows "99+".
        if (num <= 0) {
            tvAttNum.setText(null);
        } else {
            String strNum = num > 99 ? "99+" : num + "";
            tvAttNum.setText(strNum);

        }
    }
}
