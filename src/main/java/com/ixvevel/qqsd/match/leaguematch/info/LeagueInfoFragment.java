/*
 * Hosts a league's detail pages as four swiped tabs (home, schedule, standings, players) under a
 * title bar whose title opens a season dropdown. Setup is deferred: the league and season ids from
 * the launching intent go into a LeagueInfoParams taken from LeagueInfoManager, the season menu is
 * requested, and the deferred setup resumes only after it arrives. Picking a season rewrites those
 * params, clears every child page's loaded flag and reloads the visible page, so the children
 * request the new season.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.widget.DropDownMenuPopupWindow;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.match.leaguematch.info.main.LeagueMainFragment;
import com.ixvevel.qqsd.match.leaguematch.info.player.PlayerFragment;
import com.ixvevel.qqsd.match.leaguematch.info.schedule.ScheduleFragment;
import com.ixvevel.qqsd.match.leaguematch.info.scoreboard.ScoreBWrapperFragment;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

@NameAnno(name = "联赛库→内页")
public class LeagueInfoFragment extends IBaseViewPagerFragment implements PopupWindow.OnDismissListener {

    /**
     * Child pages in tab order; the index matches the title string and mType, so index 2 is the
     * standings wrapper also held in scoreBFragment.
     */
    IBaseFragment[] fragments;
    ScoreBWrapperFragment scoreBFragment;
    String homeID, awayID;
    DropDownMenuPopupWindow popupWindow;
    LoadingView loadingView;
    LeagueInfoParams params;
    List<LeagueMenuItem> listLeague;
    /**
     * Position of the selected season in listLeague; it keeps its old value, 0 at first, when no
     * menu item's sid matches the season id.
     */
    int menuIndex;

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected void onInitLaterInitViews() {
        // id1 is the league id and id2 the season id; a missing season id becomes an empty string,
        // so setSeasonID never stores null.
        String id1 = mContext.getIntent().getStringExtra("id1");
        String id2 = mContext.getIntent().getStringExtra("id2");
        if (id2 == null) {
            id2 = "";
        }
        // Child pages such as LeagueMainFragment read their season id through the same manager,
        // and onDestroy removes this entry.
        params = LeagueInfoManager.get().getItem(mContext);
        params.setSeasonID(id2);
        params.setLid(id1);
        loadingView = new LoadingView(mContext, this);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuDatas();
            }
        });
        getMenuDatas();
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setDarkStyle();
        getTitleBar().setRightImageResource(R.drawable.ic_search_white);
        getTitleBar().getTvTitle().setCompoundDrawablePadding(Tools.getDimen750Px(mContext, 8));
        getTitleBar().setRightText("赛制");
        // With a loaded menu, onDismiss() sets the closed-arrow icon and onSelectedIndexChanged
        // applies the matched season's id, cup flag and name.
        if (!Tools.isListEmpty(listLeague)) {
            onDismiss();
            onSelectedIndexChanged(menuIndex);
        }
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    protected String setTitleString() {
        return "首页|赛程|积分|球员";
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvTitle, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // Opens the rules page, which reads the season id and cup flag back as its id1 and
                // id2 extras.
                startFragment(LeagueIntroduceFragment.class, params.getSeasonID(), params.isCup());
                break;

            case R.id.tvTitle:
                if (Tools.isListEmpty(listLeague)) return;
                // Built once from the menu names present at first open, then reused. Its callback
                // applies the picked index before reloading, so the reload sees the new season.
                if (popupWindow == null) {
                    List<String> list = new ArrayList<>(listLeague.size());
                    for (LeagueMenuItem item : listLeague) {
                        list.add(item.name);
                    }
                    popupWindow = new DropDownMenuPopupWindow(mContext);
                    popupWindow.setDatas(list, menuIndex);
                    popupWindow.setOnDismissListener(this);
                    popupWindow.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer obj) {
                            onSelectedIndexChanged(obj);
                            startGetMyData();
                        }
                    });
                }
                // The up-arrow shows while the menu is open; onDismiss, the popup's dismiss
                // listener, swaps it back.
                TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankup, 2);
                popupWindow.showAsDropDown(getTitleBar());
                break;
        }
    }

    /**
     * index must lie within listLeague; the chosen item's season id and cup flag overwrite the
     * shared params.
     */
    public void onSelectedIndexChanged(int index) {
        LeagueMenuItem item = listLeague.get(index);
        params.seasonID = item.sid;
        params.isCup = item.isCup();
        getTitleBar().setTitleText(item.name);
        // Null until setFragmentLists has created the standings wrapper.
        if (scoreBFragment != null) {
            scoreBFragment.onSeasonSelectChange();
        }
    }

    @Override
    public void startGetMyData() {
        // Clears each page's loaded flag, then loads only the current page mType; other pages go
        // through onPagerSelected when shown.
        for (IBaseFragment fragment : fragments) {
            fragment.setGetData(false);
        }
        onPagerSelected(mType);
    }

    @Override
    protected void onPagerSelected(int mType) {
        fragments[mType].startGetDataSafely();
    }

    public void getMenuDatas() {
        loadingView.showLoading();
        NetBuilder.create(mContext)
                .add("lid", params.lid)
                .start("50018", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        loadingView.showNormal();
                        listLeague = JSON.parseArray(entity.data, LeagueMenuItem.class);
                        // e.g. with sids [a, b, c] and season id b, menuIndex becomes 1.
                        if (listLeague.size() > 0) {
                            int i = 0;
                            for (LeagueMenuItem item : listLeague) {
                                if (item.sid.equals(params.seasonID)) {
                                    menuIndex = i;
                                    break;
                                }
                                i++;
                            }
                        }
                        // Resumes the setup deferred by isInitedLater only once listLeague and
                        // menuIndex are stored.
                        initLaterByHand();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        loadingView.showError();
                    }
                });
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // id3 and id4 come from the six-argument launch; missing ids become empty strings before
        // reaching the standings wrapper.
        homeID = mContext.getIntent().getStringExtra("id3");
        awayID = mContext.getIntent().getStringExtra("id4");
        if (homeID == null) {
            homeID = "";
        }
        if (awayID == null) {
            awayID = "";
        }
        // Order must match the tab titles; scoreBFragment is captured inline so season changes can
        // reach it.
        fragments = new IBaseFragment[]{
                new LeagueMainFragment(),
                new ScheduleFragment(),
                scoreBFragment = new ScoreBWrapperFragment().setTeamID(homeID, awayID),
                new PlayerFragment()};
        return fragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LeagueInfoManager.get().removeItem(mContext);
    }

    @Override
    public void onDismiss() {
        TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankdown, 2);
    }

    /**
     * 联赛id和赛季id
     */
    public static void launch(Context mContext, String id1, String id2) {
        launch(mContext, id1, id2, 0);
    }

    public static void launch(Context mContext, String id1, String id2, int pageIndex) {
        AppLauncherUtils.startFragmentWithPager(mContext, LeagueInfoFragment.class, pageIndex, id1, id2);
    }

    public static void launch(Context mContext, String id1, String id2, int pageIndex, String id3, String id4) {
        // Also passes two team ids, read back as id3 and id4.
        AppLauncherUtils.startFragmentWithPager(mContext, LeagueInfoFragment.class, pageIndex, id1, id2, id3, id4);
    }
}
