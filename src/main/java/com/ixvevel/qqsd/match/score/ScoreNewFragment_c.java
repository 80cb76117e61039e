/*
 * Runs a score screen that shows four list pages in a view pager, with a filter button, a settings
 * button, a league-library button, an attention-count badge and a two-mode switch on the first
 * tab. setFragmentLists creates the pages and keeps them in fragments and fragmentFirst. Every
 * other method indexes those pages by mType or pager index. Tab clicks, title-bar clicks and
 * EventBus events change the shared flags isRBList, isRBListSwitch and isNeedRefreshAttNum, and
 * these flags drive the labels and the child pages. The score socket starts on each resume and
 * stops only in onDestroy.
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
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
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
import com.ixvevel.qqsd.match.leaguematch.all.LeagueAllFragment;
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
public class ScoreNewFragment_c
        extends IBaseViewPagerFragment {
  /**
   * Preference key that controls the settings red point. initSetPoint reads it with a default of
   * true, and the first settings click while the point is shown writes false.
   */
  private static final String KEY_SET_REDPOINT = "is_first_click_set_1";
  ScoreNewRBFragment fragmentFirst;
  List<ScoreItemNewFragment> fragments;
  /**
   * True while the first page shows its alternate list. Only a tap on tab 0 can flip it, and only
   * when the switch is enabled and that page is current.
   */
  private boolean isRBList = false;
  /**
   * Read once at construction, then read again on each RBConfigEvent.
   */
  private boolean isRBListSwitch = MatchSettingConfig.getInstance().isRBList();
  /**
   * Lets requestAttNum fetch the count only once per login. It is cleared after a successful fetch
   * or an absolute count event, and set again on logout.
   */
  private boolean isNeedRefreshAttNum = true;

  ImageView tvTabIcon;
  private TextView tvTabNow;
  private TextView tvAttNum;
  private TextView tvFilterLable;
  public int allAttNum = 0;

  @Override
  protected void initViewPagerView() {
    // Sizes the badge and icon from the screen. If width comes to 1000, the icon margin is
    // 1000*0.7/5 = 140. The badge margin is 175 + 750 = 925, and a 40px label gives a badge width
    // of (250-40)/2-7 = 98.
    int width = AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(30);
    initSetPoint();

    // The filter config must know the current page before updateFilterTextFlag reads it below.
    FilterAllConfig.getConfig().setMatchPager(mType);
    tvTabIcon = ((ImageView) findViewByID(R.id.tv_rb_switch));
    ((RelativeLayout.LayoutParams) tvTabIcon.getLayoutParams()).leftMargin = (int) (width * 0.7f / 5);
    tvTabNow = getPstTabStip().getTextViewOfIndex(0);
    tvAttNum = ((TextView) findViewByID(R.id.tv_match_attention));

    getTitleBar().setRightSecondImageResource(R.drawable.ic_league_lib_white, this);
    // Measures the attention tab's label so the badge can fill half of the space left in that
    // tab's quarter of the width.
    int textWidth = (int) getPstTabStip().getTextViewOfIndex(3).getPaint()
        .measureText(getString(R.string.attention));
    int offset = width / 4;
    ((tvAttNum.getLayoutParams())).width = (offset - textWidth) / 2 - 7;
    ((RelativeLayout.LayoutParams) tvAttNum.getLayoutParams()).leftMargin = (int) (width * 0.7f / 4 + (width * 3 / 4));

    // Tab 0 toggles the list mode only when its page is already current and the switch is on. Tab
    // 3 returns true when the login check fails, and every other case returns false.
    getPstTabStip().setOnTabViewClickCallBacks(new PagerSlidingTabStrip.OnTabViewClickCallBacks() {
      @Override
      public boolean onViewClick(View view, int position) {
        switch (position) {
          case 0:
            if ((ScoreTool.isPagerNow(mType)) && (isRBListSwitch)) {
              isRBList = (!isRBList);
              changeRBListNowStatus();
            }
            break;
          case 3:
            if (!LoginManager.isLoginAndRedict(mContext)) {
              return true;
            }
            break;
        }

        return false;
      }
    });
    // Must come after tvTabIcon and tvTabNow are assigned, because it writes to both.
    initRBListConfig();

    requestAttNum();
    this.tvFilterLable = ((TextView) findViewById(R.id.tv_label));
    updateFilterTextFlag();

    StatusBarColorUtils.setLightStyle(mContext);
  }

  /**
   * Posts t=2 to "41004" only when logged in and the flag is set. On success it stores "count",
   * updates the badge and clears the flag. There is no failure handler, so the flag stays set and
   * a later call tries again.
   */
  public void requestAttNum() {
    if ((Tools.isLogin()) && (this.isNeedRefreshAttNum)) {
      HashMap<String, String> params = new HashMap<>();
      params.put("t", "2");

      NetRequest.post("41004", params, new NetCallbackImpl() {
        @Override
        public void onSuccess(NetEntity netEntity)
            throws Exception {
          allAttNum = netEntity.getJSONObject().getInteger("count").intValue();
          setAttNum(allAttNum);
          isNeedRefreshAttNum = (false);
        }
      });
    }
  }

  /**
   * Refreshes the count and the visible page, but only after this fragment has initialised.
   */
  public void checkDo() {
    if (isInited()) {
      requestAttNum();
      getCurFragment().checkDo();
    }
  }

  /**
   * With the switch on, the icon is selected only when the current page is the first page type,
   * and the first tab's label gets right padding to make room for it. With the switch off, both
   * the icon and the padding are removed.
   */
  private void initRBListConfig() {
    if (this.isRBListSwitch) {
      int res;
      if (ScoreTool.isPagerNow(this.mType)) {
        res = R.drawable.icon_now_rb_select;
      } else {
        res = R.drawable.icon_now_rb_unselect;
      }
      this.tvTabIcon.setImageResource(res);
      this.tvTabNow.setPadding(0, 0, Tools.getDimen750Px(20), 0);
    } else {
      this.tvTabIcon.setImageBitmap(null);
      this.tvTabNow.setPadding(0, 0, 0, 0);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ScoreSocket.getInstance().startSocket();
    if (isInited()) {
      getCurFragment().checkDo();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ScoreSocket.getInstance().stopSocket();
  }

  /**
   * Keeps the first tab's label and the first page's data mode in step with isRBList.
   */
  private void changeRBListNowStatus() {
    this.tvTabNow.setText(this.isRBList ? "滚球" : "即时");
    this.fragmentFirst.switchRBListNowData(this.isRBList);
  }

  @Override
  public boolean isStatusBarLightStyle() {
    return true;
  }

  @Override
  public int setLayoutID() {
    return R.layout.fragment_match_pager;
  }

  @Override
  public int[] setClickIDs() {
    return new int[]{R.id.tvLeft, R.id.tvRight, R.id.ivRightSecond};
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tvLeft:
        // Filtering opens only once the visible page has initialised.
        if (getCurFragment() == null) {
          return;
        }
        if (getCurFragment().isInited()) {
          DCEventUtils.addClickEvent("A00052");
          DataStatisticsUtils.onEvent(this.mContext, "比分", "赛事-筛选");

          String startDate = "";
          String endDate = "";
          // On the ended page, the date range comes from the list ends: the last item gives the
          // start date and the first item gives the end date. If reading the list throws, the
          // filter still opens with empty dates.
          if (ScoreTool.isPagerEnd(this.mType)) {
            try {
              List<ScoreNewItem> list = getCurFragment().getListData();
              if (list.size() > 0) {
                startDate = list.get(list.size() - 1).vsdate;
                endDate = list.get(0).vsdate;
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Passes four arguments in order: the current pager item, whether alternate mode is
          // active, the start date and the end date.
          AppLauncher.withFragment(this.mContext, MatchFilterMainFragment.class)
              .setObjs(new Object[]{this.viewPager.getCurrentItem(), Boolean.valueOf(isRBNowFragment()), startDate, endDate})
              .setAnimType(0).launch();
        }
        break;
      case R.id.tvRight:
        if (!LoginManager.isLogin(this.mContext)) {
          return;
        }
        DCEventUtils.addClickEvent("A00060");
        DataStatisticsUtils.onEvent(this.mContext, "比分", "赛事-比赛设置");
        Tools.setDisableForAWhile(view);
        SettingSettingActivity.launch(this.mContext, isRBNowFragment());
        // A non-null tag means initSetPoint showed the red point. Clearing the tag and storing
        // false keeps the point from showing again.
        if (view.getTag() != null) {
          getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
          getTitleBar().getTvRight().setTag(null);
          ShareCacheUtil.putBoolean(this.mContext, KEY_SET_REDPOINT, false);
        }
        break;
      case R.id.ivRightSecond:
        DataStatisticsUtils.onEvent(this.mContext, "联赛", "联赛库");
        startFragment(LeagueAllFragment.class);
        break;
    }
  }

  /**
   * Alternate mode counts only while the current page is the first page type.
   */
  private boolean isRBNowFragment() {
    return (this.isRBList) && (ScoreTool.isPagerNow(this.mType));
  }

  /**
   * Both branches set the same image. They differ only in the tag: an online user whose preference
   * is still true gets tag 0, and an offline user gets null.
   */
  public void initSetPoint() {
    if (!AppSaveData.getUserVInfo().isOffLine()) {
      if (ShareCacheUtil.getBoolean(this.mContext, KEY_SET_REDPOINT, true)) {
        getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
        getTitleBar().getTvRight().setTag(Integer.valueOf(0));
      }
    } else {
      getTitleBar().setRightImageResource(R.drawable.ic_setting_white);
      getTitleBar().getTvRight().setTag(null);
    }
  }

  @Override
  protected void onPagerSelected(int pagerType) {
    // Indexed by pagerType, so pagerType must be 0 to 3, in the same order as the titles and the
    // pages.
    String[] tips = {"赛事-即时", "赛事-完场", "赛事-赛程", "赛事-关注"};
    DataStatisticsUtils.onEvent(this.mContext, "比分", tips[pagerType]);
    // The attention page hides the filter button and its label.
    if (ScoreTool.isPagerAttention(pagerType)) {
      getTitleBar().getTvLeft().setVisibility(View.GONE);
      this.tvFilterLable.setVisibility(View.GONE);
    } else {
      getTitleBar().getTvLeft().setVisibility(View.VISIBLE);
      updateFilterTextFlag();
      this.tvFilterLable.setVisibility(View.VISIBLE);
    }
    initRBListConfig();
    // The badge takes the attention tab's current text colour.
    tvAttNum.setTextColor(pstTabStip.getTextViewOfIndex(3).getCurrentTextColor());
    this.fragments.get(pagerType).onPageSelected();
    FilterAllConfig.getConfig().setMatchPager(pagerType);
    if (ScoreTool.isPagerAttention(pagerType)) {
      DCEventUtils.addClickEvent("A00064");
    }
    // Stops the refresh light on every page, then restarts it only on the selected page.
    for (ScoreItemNewFragment item : fragments) {
      item.stopRefreshLight();
    }
    this.fragments.get(pagerType).startRefreshLight();
  }

  @Override
  protected Fragment[] setFragmentLists() {
    this.fragmentFirst = new ScoreNewRBFragment();
    // The first page is kept both in fragmentFirst and at index 0. The cast below requires
    // ScoreNewRBFragment to be a ScoreItemNewFragment.
    Fragment[] fragments = {this.fragmentFirst.setPagerIndex(0), new ScoreItemNewFragment().setPagerIndex(1), new ScoreItemNewFragment().setPagerIndex(2), new ScoreItemNewFragment().setPagerIndex(3)};
    this.fragments = new ArrayList<>(4);
    for (int i = 0; i < 4; i++) {
      this.fragments.add((ScoreItemNewFragment) fragments[i]);
    }
    return fragments;
  }

  private ScoreItemNewFragment getCurFragment() {
    // Returns null when mType is not below the page count of 4.
    return this.mType < this.fragments.size() ? this.fragments.get(this.mType) : null;
  }

  public void updateFilterTextFlag() {
    FilterItem filterItem = FilterAllConfig.getConfig().getFilterItem(this.mType);
    // Shows only the first character of the current page's filter description.
    this.tvFilterLable.setText(filterItem.filterPagerToString().substring(0, 1));
  }

  @Subscribe
  public void onEventFilterChange(EventItem.FilterEvent item) {
    getCurFragment().doFilter();
    updateFilterTextFlag();
  }

  @Subscribe
  public void onRBConfigChangeEvent(EventItem.RBConfigEvent item) {
    // When the switch is turned off, the first tab is forced back to normal mode, and its label
    // and data are reset with it.
    this.isRBListSwitch = MatchSettingConfig.getInstance().isRBList();
    initRBListConfig();
    if (!this.isRBListSwitch) {
      this.isRBList = false;
      changeRBListNowStatus();
    }
  }

  @Subscribe
  public void onShowExpertChangeEvent(EventItem.ExpertSwitchEvent item) {
    for (ScoreItemNewFragment fragment : this.fragments) {
      // Only pages that have initialised and hold data are redrawn.
      if ((fragment.isInited()) &&
          (!fragment.getListData().isEmpty())) {
        fragment.getAdapter().notifyDataSetChanged();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMatchEnd(ScoreNewItem item) {
    ScoreItemNewFragment fragment = this.fragments.get(1);
    if (fragment.isInited()) {
      fragment.getListData().add(0, item);
      ScoreTool.calcListDateFlag(fragment.getListData(), ScoreTool.PAGE_TYPE_END);
      fragment.getAdapter().notifyDataSetChanged();
    }
  }

  @Subscribe
  public void onEventScoreOddTypeChange(EventItem.OddTypeChangeEvent item) {
    // Marks every page as needing new odds, but refreshes only the current page now.
    for (ScoreItemNewFragment fragment : this.fragments) {
      fragment.setNeedRefeshOdds(true);
    }
    getCurFragment().doRefreshOdds();
  }

  @Subscribe
  public void onAttChange(EventItem.AttEvent item) {
    // A non-negative allNum is an absolute count, and a negative one means a single change: 5
    // becomes 6 on a follow and 4 on an unfollow. Each page gets 1 or 0 with the fid.
    if (item.allNum >= 0) {
      this.allAttNum = item.allNum;
      isNeedRefreshAttNum = false;
    } else {
      this.allAttNum += (item.isFollow ? 1 : -1);
      for (ScoreItemNewFragment scoreItemFragment : this.fragments) {
        scoreItemFragment.onAttChange(item.isFollow ? 1 : 0, item.fid, item.pagerIndex);
      }
    }
    setAttNum(this.allAttNum);
  }

  @Subscribe
  public void onEventLogout(EventItem.LogoutEvent item) {
    // On logout, the flag is set so the next login fetches the count again. The pager returns to
    // page 0, the badge is cleared, every page is marked to reload and the first page is
    // reselected.
    if (isInited()) {
      this.isNeedRefreshAttNum = (true);
      this.viewPager.setCurrentItem(0);
      this.allAttNum = 0;
      setAttNum(this.allAttNum);
      for (ScoreItemNewFragment fragment : this.fragments) {
        fragment.setGetData(false);
      }
      this.fragmentFirst.onPageSelected();
    }
  }

  public void setAttNum(int num) {
    if (!isInited()) {
      return;
    }
    // A count of zero or less clears the badge and a count above 99 shows "99+": 120 gives "99+"
    // and 7 gives "7".
    if (num <= 0) {
      this.tvAttNum.setText(null);
    } else {
      String numText = "";
      if (num > 99) {
        numText += "99+";
      } else {
        numText += num;
      }
      this.tvAttNum.setText(numText);
    }
  }

  @Override
  protected boolean isEventBus() {
    return true;
  }

  @Override
  protected boolean isLacyInit() {
    return true;
  }

  @Override
  protected String setTitleString() {
    // Four pipe-separated titles in the same order as the pages and the tips array.
    return "即时|完场|赛程|关注";
  }
}
