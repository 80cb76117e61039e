/*
 * Lets the user choose which leagues to keep within one game category, for a caller that filters a
 * match list. It fetches the game categories with request "71001", groups the caller's helper
 * items by game id, and builds one pager page per category that lists that category's leagues with
 * match counts. The three values passed to launch are read back in handleData as extras id1, id2
 * and id3, and handleData must finish before the deferred page setup so that hashMap and
 * initViewPagerIndex are ready. Confirming returns only the current page's game id and its checked
 * league ids as the activity result.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.utils.quickjob.CollectionUtils;
import com.ixvevel.qqsd.lib.utils.quickjob.HdBiConsumer;
import com.ixvevel.qqsd.match.game.GameHeadItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GVPointRFilterFragment extends IBaseViewPagerFragment<GVPointRFilterItemFragment> {
    private static final String TAG = "GVPointRFilterFragment";
    @MyBindView(R.id.bt_all)
    Button btAll;
    @MyBindView(R.id.bt_inverse)
    Button btInverse;
    /**
     * Categories from request 71001; their order is the pager order, so page index i always maps
     * to gameHeadItems.get(i) here and in onClick.
     */
    List<GameHeadItem> gameHeadItems;
    /**
     * League items per game id, filled by handleData; a category with no matching helper items has
     * no entry, so its page receives null.
     */
    HashMap<Integer, List<GVPointRFilterItem>> hashMap = new HashMap<>();
    /**
     * 默认选择赛事的pageIndex
     */
    int initViewPagerIndex = -1;

    /**
     * @param filterGameId filterSelGameIds != null 才有效
     */
    public static void launch(Context mContext, int requetCode, List<GVPointRFilterHelpItem> list, Integer filterGameId, HashSet<String> filterSelGameIds) {
        AppLauncherUtils.startFragmentForRestult(mContext, GVPointRFilterFragment.class, requetCode, list, filterGameId, filterSelGameIds);
    }

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setRightText("确定");
        // Stays -1 unless the caller's selected game id matches one of the categories, in which
        // case the pager opens on that page instead of its default.
        if (initViewPagerIndex != -1) {
            viewPager.setCurrentItem(initViewPagerIndex);
        }
        LogUitls.print(TAG, "initViewPagerIndex" + initViewPagerIndex);
    }

    @Override
    protected String setTitleString() {
        // Each name is followed by "|", so categories named A and B give the title "A|B|".
        StringBuilder sbTmp = new StringBuilder();
        for (GameHeadItem item : gameHeadItems) {
            sbTmp.append(item.name);
            sbTmp.append("|");
        }

        return sbTmp.substring(0);
    }


    @Override
    protected GVPointRFilterItemFragment[] setFragmentLists() {

        // One page per category in gameHeadItems order; the page's items come from hashMap and may
        // be null.
        List<GVPointRFilterItemFragment> list = new ArrayList<>();
        for (GameHeadItem gi : gameHeadItems) {
            GVPointRFilterItemFragment itemFragment = new GVPointRFilterItemFragment();
            itemFragment.gameId = gi.gameid;
            itemFragment.filterItems = hashMap.get(gi.gameid);
            list.add(itemFragment);
        }

        return list.toArray(new GVPointRFilterItemFragment[0]);
    }

    @Override
    protected void onInitLaterInitViews() {

        // The same request is bound to the retry action of the empty/error view, so a failed or
        // empty load can be repeated.
        request();

        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                request();
            }
        });
    }

    private void request() {

        showLoading();
        NetBuilder.create(mContext).start("71001", new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {

                gameHeadItems = netEntity.getArrayData(GameHeadItem.class);
                // With no categories the pages are never built and the empty view stays shown.
                if (gameHeadItems.size() == 0) {
                    showEmpty();
                } else {
                    showNone();
                    // handleData runs before initLaterByHand because isInitedLater returns true
                    // and the deferred setup needs hashMap and initViewPagerIndex already filled.
                    handleData();
                    initLaterByHand();
                }

            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {

                showError();
            }
        });
    }

    /**
     * 处理数据
     */
    private void handleData() {
        List<GVPointRFilterHelpItem> filterHelpItems = (List<GVPointRFilterHelpItem>) getSerializableExtra("id1");
        final Integer selGameId = (Integer) getSerializableExtra("id2");
        final HashSet<String> appSelectIds = (HashSet<String>) getSerializableExtra("id3");
        // Groups the helper items by gameid, keeping their input order within each group.
        HashMap<Integer, List<GVPointRFilterHelpItem>> juniorNodes = new HashMap<>();
        List<GVPointRFilterHelpItem> middleList;
        for (GVPointRFilterHelpItem item : filterHelpItems) {
            middleList = juniorNodes.get(item.gameid);
            if (middleList == null) {
                middleList = new ArrayList<>();
                juniorNodes.put(item.gameid, middleList);
            }
            middleList.add(item);
        }

        // For each game, counts how many helper items share a lid and keeps the last lname seen
        // for it; e.g. items (a, X), (a, X), (b, Y) give two entries, X with num 2 and Y with num
        // 1.
        CollectionUtils.forEach(juniorNodes, new HdBiConsumer<Integer, List<GVPointRFilterHelpItem>>() {
            // Counter kept as a field of the anonymous consumer and reset before each use.
            int i;

            @Override
            public void accept(final Integer gameId, List<GVPointRFilterHelpItem> items) {

                final HashMap<String, String> tmpHM = new HashMap<>();
                HashMap<String, Integer> tmpNums = new HashMap<>();
                for (GVPointRFilterHelpItem gvpFilter : items) {
                    tmpHM.put(gvpFilter.lid, gvpFilter.lname);
                    Integer mid = tmpNums.get(gvpFilter.lid);
                    if (mid == null) {
                        tmpNums.put(gvpFilter.lid, 1);
                    } else {
                        tmpNums.put(gvpFilter.lid, mid + 1);
                    }
                }
                final List<GVPointRFilterItem> listResult = new ArrayList<>(tmpNums.size());
                CollectionUtils.forEach(tmpNums, new HdBiConsumer<String, Integer>() {

                    @Override
                    public void accept(String lid, Integer num) {

                        GVPointRFilterItem item = new GVPointRFilterItem();
                        item.setTitle(tmpHM.get(lid));
                        // Every league starts checked; only the list of the caller's selected game
                        // is overridden below.
                        item.setChecked(true);
                        item.lid = lid;
                        item.num = num;

                        listResult.add(item);
                    }
                });
                // Sorting by title makes the page order independent of the HashMap iteration
                // order.
                Collections.sort(listResult);

                /**
                 * 如果已存在数据 设置是否选中
                 */
                if (gameId.equals(selGameId) && appSelectIds != null) {
                    // The checked state mirrors the caller's set exactly, so leagues missing from
                    // the set end up unchecked.
                    for (GVPointRFilterItem item : listResult) {
                        item.setChecked(appSelectIds.contains(item.lid));
                    }

                    // Finds the page index of this game; if no category has this game id,
                    // initViewPagerIndex keeps its previous value.
                    i=0;
                    for (GameHeadItem gItem : gameHeadItems) {
                        if (gameId.intValue() == gItem.gameid) {
                            initViewPagerIndex = i;
                            break;
                        }
                        i++;
                    }
                }

                LogUitls.print(TAG, listResult.size() + " FFFFFFFFFFFFFF" + gameId);
                hashMap.put(gameId, listResult);

            }
        });
    }

    @Override
    @MyOnClick({R.id.bt_all, R.id.bt_inverse, R.id.tvRight})
    public void onClick(View v) {

        // Clicks before the deferred setup are ignored because the pages and gameHeadItems do not
        // exist yet.
        if (!isInited()) {
            return;
        }

        switch (v.getId()) {

            case R.id.bt_all:
                // Both buttons act only on the visible page: bt_all checks every item and
                // bt_inverse unchecks every item.
                getCurrentFragment().setSelected(true);
                break;
            case R.id.bt_inverse:
                getCurrentFragment().setSelected(false);
                break;
            case R.id.tvRight:
                // Only the current page counts; e.g. confirming on page 1 with leagues a and c
                // checked returns the game id of gameHeadItems.get(1) with {a, c}, and the result
                // may be an empty set.
                HashSet<String> myFilters = new HashSet<>();

                int gdIndex = viewPager.getCurrentItem();
                int gameId = gameHeadItems.get(gdIndex).gameid;
                List<GVPointRFilterItem> ditems = getCurrentFragment().getListData();
                if (ditems != null && ditems.size() > 0) {
                    for (int i = 0; i < ditems.size(); i++) {
                        if (ditems.get(i).isChecked()) {
                            myFilters.add(ditems.get(i).lid);
                        }
                    }
                }
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(gameId, myFilters));
                mContext.finish();
                break;
        }
    }

    @Override
    protected boolean isInitedLater() {

        // Defers setup until request succeeds and calls initLaterByHand.
        return true;
    }

    @Override
    public int setLayoutID() {

        return R.layout.fragment_game_send_viewpoint_filter;
    }

}
