/*
 * Standings pager for a league with tabs "全部|主场|客场". Setup is deferred: if the cup flag is still
 * -1, league info is posted with lid and sid, iscup is stored in LeagueBInfoManager, and then
 * initLaterByHand runs; otherwise it runs at once. setFragmentLists then builds one
 * TopBItemFragment for a cup, or three typed "0", "1" and "2" otherwise, and a single page hides
 * the tab strip. Each page loads only when selected.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.top;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.main.LeagueMainItem;

import java.util.HashMap;

public class TopBFragment extends IBaseViewPagerFragment {
    /**
     * Created only when the cup flag has to be fetched.
     */
    LoadingView loadingView;

    private void getMenuData() {
        loadingView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("lid", LeagueBInfoManager.get().getItem(mContext).getLid());
        map.put("sid", LeagueBInfoManager.get().getItem(mContext).getSid());
        NetRequest.post("43021", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                loadingView.showNormal();
                LeagueMainItem item = netEntity.getObjectData(LeagueMainItem.class);
                // Storing the flag in the shared manager lets later setups skip this request.
                LeagueBInfoManager.get().getItem(mContext).setCupInt(item.info.iscup);
                initLaterByHand();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                // The error state's button calls getMenuData again to retry.
                loadingView.showError();
            }
        });
    }


    @Override
    protected void onInitLaterInitViews() {
        // cup flag not known yet: load league info first
        if (LeagueBInfoManager.get().getItem(mContext).getCupInt() == -1) {

            loadingView = new LoadingView(mContext, this);
            loadingView.setErrorButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMenuData();
                }
            });
            getMenuData();
        } else {
            initLaterByHand();
        }
    }

    @Override
    protected void initViewPagerView() {
        if (fragments.length == 1) {
            getPstTabStip().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isInitedLater() {
        // Returning true makes setup go through onInitLaterInitViews.
        return true;
    }

    @Override
    protected String setTitleString() {
        return "全部|主场|客场";
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_leagueinfo_score;
    }

    IBaseFragment[] fragments;

    @Override
    protected Fragment[] setFragmentLists() {
        if (LeagueBInfoManager.get().getItem(mContext).isCup()) {
            fragments = new IBaseFragment[]{new TopBItemFragment()};
        } else {
            fragments = new TopBItemFragment[3];
            for (int i = 0; i < fragments.length; i++) {
                // The type is the tab index as a string, so "0", "1" and "2" follow the tab order.
                fragments[i] = new TopBItemFragment().setType("" + i);
            }
        }
        return fragments;
    }

    @Override
    public void startGetMyData() {
        onPagerSelected(mType);
    }

    @Override
    protected void onPagerSelected(int position) {
        try {
            // If fragments is not built yet, or the position has no page (a cup has only one), the
            // exception is ignored and nothing loads.
            fragments[position].startGetDataSafely();
        } catch (Exception e) {

        }
    }


    @Override
    public void setGetData(boolean getData) {
        super.setGetData(getData);
        // Only once the pages exist, turning data off is passed on to every page.
        if (isInited() && !getData) {
            for (IBaseFragment fragment : fragments) {
                fragment.setGetData(false);
            }
        }
    }
}
