/*
 * Shows one basketball league's season in three tabs: a main page, a schedule and a ranking. It
 * first posts the league and season ids to fetch the season list and finds the entry matching the
 * requested season. Only then does it call initLaterByHand, so the tab fragments and the title can
 * rely on listLeague and menuIndex. Picking a season in the title's drop-down writes the new sid
 * into the shared params object, marks every tab as not loaded and reloads the visible one. The
 * tabs read lid and sid through the same LeagueBInfoManager call with the same context.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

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
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.main.LeagueBMainFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule.ScheduleBFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.top.TopBFragment;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "联赛库→内页（篮球）")
public class LeagueBInfoFragment extends IBaseViewPagerFragment implements PopupWindow.OnDismissListener {
    /**
     * Shared request parameters from LeagueBInfoManager for this context; setSid here changes what
     * the tab fragments request next.
     */
    LeagueBInfo params;
    List<SeasonMenuItem> listLeague;
    LoadingView loadingView;
    /**
     * Position of the selected season in listLeague; stays 0 if the requested sid is not in the
     * list.
     */
    int menuIndex;
    DropDownMenuPopupWindow popupWindow;
    IBaseFragment[] fragments;

    /**
     * The receiving side reads the extras id1 and id2 as lid and sid, so the two ids must be
     * passed in this order.
     */
    public static void launch(Context context, String lid, String sid) {
        AppLauncherUtils.startFragment(context, LeagueBInfoFragment.class, lid, sid);
    }

    @Override
    protected void onInitLaterInitViews() {
        String lid = mContext.getIntent().getStringExtra("id1");
        String sid = mContext.getIntent().getStringExtra("id2");

        params = LeagueBInfoManager.get().getItem(mContext);
        params.setLid(lid);
        params.setSid(sid);
        loadingView = new LoadingView(mContext, this);
        // A failed season request can be retried with the loading view's error button, which
        // repeats the whole request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuDatas();
            }
        });
        getMenuDatas();
    }

    //获取赛季列表
    public void getMenuDatas() {
        loadingView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("lid", params.lid);
        map.put("sid", params.sid);
        NetRequest.post("43022", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                loadingView.showNormal();
                listLeague = JSON.parseArray(netEntity.data, SeasonMenuItem.class);
                if (listLeague.size() > 0) {
                    int index = 0;
                    // Finds the season whose sid equals the requested one, e.g. sids s1, s2, s3
                    // with params.sid s2 give menuIndex 1; with no match menuIndex keeps its
                    // previous value.
                    for (SeasonMenuItem match : listLeague) {
                        if (match.sid.equals(params.sid)) {
                            menuIndex = index;
                            break;
                        }
                        index++;
                    }
                }
                // Runs on success even with an empty list, so the tabs are still built; only the
                // season title and menu are skipped later.
                initLaterByHand();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                loadingView.showError();
            }
        });
    }


    @Override
    protected String setTitleString() {
        // The three pipe-separated titles line up, in order, with the three fragments built in
        // setFragmentLists.
        return "首页|赛程|排行";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this context's LeagueBInfo entry so the manager does not keep it after the page is
        // gone.
        LeagueBInfoManager.get().removeItem(mContext);
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setDarkStyle();
        getTitleBar().setRightImageResource(R.drawable.ic_search_white);
        getTitleBar().getTvTitle().setCompoundDrawablePadding(Tools.getDimen750Px(mContext, 8));
        getTitleBar().setRightText("赛制");
        if (!Tools.isListEmpty(listLeague)) {
            // Calling onDismiss here sets the initial down arrow on the title, matching the closed
            // menu.
            onDismiss();
            // Shows the matched season name as the title and stores its sid before the tabs load.
            onSelectedIndexChanged(menuIndex);
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvTitle, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvRight) {
            //赛制
            startFragment(RuleFragment.class, params.getLid(), params.getSid());
        } else if (id == R.id.tvTitle) {
            //显示赛季列表
            if (Tools.isListEmpty(listLeague)) {
                return;
            }
            // The popup is built once, so the starting highlight is the menuIndex at first open;
            // later picks are tracked by the popup.
            if (popupWindow == null) {
                List<String> datas = new ArrayList<>(listLeague.size());
                for (SeasonMenuItem item : listLeague) {
                    datas.add(item.sname);
                }
                popupWindow = new DropDownMenuPopupWindow(mContext);
                popupWindow.setDatas(datas, menuIndex);
                popupWindow.setOnDismissListener(this);
                popupWindow.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The sid must be updated before startGetMyData, because the reloaded tabs
                        // read it from params.
                        onSelectedIndexChanged(integer);
                        startGetMyData();
                    }
                });
            }
            // Flips the title arrow up while the menu is open; onDismiss turns it back down.
            TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankup, 2);
            popupWindow.showAsDropDown(getTitleBar());
        }
    }

    @Override
    public void startGetMyData() {
        for (IBaseFragment fragment : fragments) {
            // Clears every tab's loaded flag so a tab shown later loads data for the new season
            // instead of keeping the old season's data.
            fragment.setGetData(false);
        }
        onPagerSelected(mType);
    }

    @Override
    protected void onPagerSelected(int mType) {
        // Needs setFragmentLists to have filled fragments; mType indexes that array.
        fragments[mType].startGetDataSafely();
    }

    public void onSelectedIndexChanged(int selectedIndex) {
        SeasonMenuItem item = listLeague.get(selectedIndex);
        params.setSid(item.sid);
        getTitleBar().setTitleText(item.sname);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // Kept in a field so startGetMyData and onPagerSelected can reach the tabs after the pager
        // owns them.
        fragments = new IBaseFragment[]{
                new LeagueBMainFragment(),
                new ScheduleBFragment(),
                new TopBFragment()
        };
        return fragments;
    }

    @Override
    public void onDismiss() {
        TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankdown, 2);
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }
}
