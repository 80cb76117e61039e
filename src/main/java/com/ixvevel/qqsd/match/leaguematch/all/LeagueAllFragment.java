/*
 * Shows the league library as a pager, with a leading hot tab followed by one tab per region, plus
 * a search dialog over every league. Its pages are built late: after the first view setup, it
 * requests data id 50000, parses it into LeagueDataBean, creates one LeagueItemFragment per list,
 * sets the tab titles and then calls initLaterByHand. The loading view shows the loading, empty,
 * error or normal state, and its error button repeats the request. Tab switches are reported as
 * statistics events.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

@NameAnno(code = "P00087", name = "足球联赛库")
public class LeagueAllFragment extends IBaseViewPagerFragment {


    /**
     * Null until the request succeeds; setFragmentLists hands out this array, so it must be filled
     * before initLaterByHand.
     */
    LeagueItemFragment[] fragments;
    /**
     * Built on the first search tap and reused after that.
     */
    SearchPPWindow ppWindow;

    @Override
    protected String setTitleString() {
        // No title is supplied here; the title bar text is set in initViewPagerView.
        return null;
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setTitleText("联赛库").setRightImageResource(R.drawable.ic_search_white);
        getTitleBar().setDarkStyle();
        getTitleBar().setVisibility(View.VISIBLE);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments;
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
        apiRequest();
    }

    protected LoadingView loadingView;

    /**
     * Flattens every tab into one list for search: a group row adds its child leagues instead of
     * itself, and a plain row adds itself. A league listed in more than one tab is added once per
     * tab.
     */
    private List<LeagueItem> bulidAllSearchDatas() {
        List<LeagueItem> ret = new ArrayList<>();
        for (LeagueItemFragment itemFragment : fragments) {
            for (LeagueItem item : itemFragment.getListDataOut()) {
                if (item.isGrouplist()) {
                    ret.addAll(item.dataLists);
                } else {
                    ret.add(item);
                }
            }
        }
        return ret;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return true;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            //搜索
            if (ppWindow == null) {
                // The list is captured once, so the dialog searches the data that was loaded
                // before the first tap.
                ppWindow = new SearchPPWindow(mContext, bulidAllSearchDatas());
            }
            ppWindow.show();
        }
    }

    @Override
    protected boolean isInitedLater() {
        // Defers page setup until initLaterByHand, which is called only after the data arrives.
        return true;
    }

    private void apiRequest() {
        loadingView.showLoading();

        NetBuilder.create(mContext).start("50000", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Empty data shows the empty state and builds no pages.
                if (entity.isDataEmpty()) {
                    loadingView.showEmpty();
                } else {

                    RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<LeagueDataBean>() {
                        @Override
                        public LeagueDataBean onDoTask() throws Exception {
                            // Parsing is done in onDoTask, and the pages are built in
                            // onTaskCompleted from its result.
                            return new LeagueDataBean(entity);
                        }

                        @Override
                        public void onTaskCompleted(LeagueDataBean data) {
                            loadingView.showNormal();
                            //获取数据
                            fragments = new LeagueItemFragment[data.listDataArrays.length];
                            int index = 0;
                            for (List<LeagueItem> items : data.listDataArrays) {
                                fragments[index] = new LeagueItemFragment();
                                fragments[index].setListData(items);
                                index++;
                            }
                            setArrayTitles(data.listKeys);

                            // Called last, once the fragments and titles are in place.
                            initLaterByHand();
                        }
                    });


                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // Shows the error state; its button calls apiRequest again.
                loadingView.showError();
            }
        });
    }


    /**
     * 页面切换时上报统计事件
     *
     * @param pagetyoe
     */
    @Override
    protected void onPagerSelected(int pagetyoe) {
        // pagetyoe is the selected page index and is used to look up its tab title, so selecting
        // page 0 reports "联赛库-热门".
        DataStatisticsUtils.onEvent(mContext, "联赛", "联赛库-" + getArrayTitles()[pagetyoe]);
    }
}
