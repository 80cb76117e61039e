/*
 * Builds the basketball league library screen: one request fetches every league grouped by area,
 * and each area becomes a list page in a view pager with the area names as tab titles. The pager
 * is built by hand only after the data arrives, because setFragmentLists returns the fragments
 * array the response fills. A loading view covers loading, empty and error states, with a retry
 * that repeats the request. The search button in the title bar opens a window over every league
 * gathered from all pages.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class LeagueBFragmnet extends IBaseViewPagerFragment {

    /**
     * Filled only in onSuccess; setFragmentLists returns this array, so it must be built before
     * initLaterByHand.
     */
    LeagueBItemFragment[] fragments;
    LoadingView loadingView;
    SearchPPWindow ppWindow;

    @Override
    protected void initViewPagerView() {

        getTitleBar().setTitleText("联赛库").setRightImageResource(R.drawable.ic_search_white);
        getTitleBar().setDarkStyle();
    }

    @Override
    protected void onInitLaterInitViews() {
        super.onInitLaterInitViews();
        loadingView = new LoadingView(mContext, this);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiRequest();
            }
        });
        // The request starts as soon as the later views are ready; the retry button calls the same
        // method.
        apiRequest();
    }

    private void apiRequest() {
        loadingView.showLoading();
        NetRequest.post("43020", null, new NetCallbackImpl() {

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                loadingView.showError();
            }

            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {

                // Empty data shows the empty state and returns, so no pages or titles are built.
                if (netEntity.isDataEmpty()) {
                    loadingView.showEmpty();
                    return;
                } else {
                    loadingView.showNormal();
                }

                LeagueDataBean bean = LeagueDataBean.parseData(netEntity);

                // One page per area, so bean.lists must hold at least as many entries as
                // bean.areas, index i giving the leagues of area i.
                int size = bean.areas.size();
                fragments = new LeagueBItemFragment[size];
                for (int i = 0; i < size; i++) {
                    LeagueBItemFragment fragment = new LeagueBItemFragment();
                    fragments[i] = fragment;
                    fragment.setListData(bean.lists[i]);
                }
                // Titles and fragments are both set before initLaterByHand builds the pager from
                // them.
                setArrayTitles(bean.areas);
                initLaterByHand();
            }
        });
    }

    /**
     * Joins every page's league list in area order, for example areas of 3 and 5 leagues give one
     * list of 8.
     */
    private List<LeagueBItem> bulidAllSearchDatas() {

        List<LeagueBItem> listAll = new ArrayList<>();
        for (LeagueBItemFragment fragment : fragments) {
            listAll.addAll(fragment.getListDataOut());
        }
        return listAll;
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments;
    }

    @Override
    public int[] setClickIDs() {
        return new int[] { R.id.tvRight };
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.tvRight:
                // The window is built on the first tap and reused, so it keeps the league list
                // gathered at that time.
                if (ppWindow == null) {
                    ppWindow = new SearchPPWindow(mContext, bulidAllSearchDatas());
                }
                ppWindow.show();
                break;
        }
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false ;
    }

    @Override
    protected String setTitleString() {
        return null;
    }
}
