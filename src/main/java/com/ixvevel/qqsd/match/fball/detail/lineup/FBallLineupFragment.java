/*
 * Shows a match's lineups in a two-page pager, one page per side, and fills both pages from a
 * single request. initViewPagerView hides the pager, shows a loading state in an EmptyLayout built
 * on the root layout, and fires setApiRequest. The error button runs the same request again. On
 * success the response data is parsed into FBallLineupDataBean and split: the h-prefixed lists go
 * to the first page and the a-prefixed lists to the second, and then the pager is revealed.
 */
package com.ixvevel.qqsd.match.fball.detail.lineup;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.fball.detail.fundamentals.lineup.FBallLineupDataBean;
import com.ixvevel.qqsd.match.fball.detail.fundamentals.lineup.FBallLineupItemFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.EmptyLayout;

public class FBallLineupFragment extends IBaseViewPagerFragment {

    EmptyLayout emptyLayout;

    @Override
    protected void initViewPagerView() {
        LinearLayout linearLayout = (LinearLayout) findViewByID(R.id.rootView);
        // The EmptyLayout is the only holder of the loading and error state. The pager is switched
        // by hand alongside it.
        emptyLayout = new EmptyLayout(mContext, linearLayout);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setApiRequest();
            }
        });

        // The pager stays hidden until data arrives, so the two item fragments are never shown
        // without their lists.
        viewPager.setVisibility(View.GONE);
        emptyLayout.showLoading();
        setApiRequest();
    }

    public void setApiRequest() {

        // fid is read from ScoreItemManager on every call, so a retry from the error button uses
        // whichever item is current at that moment.
        NetBuilder.create(mContext)
                .asNewApi()
                .add("fid", ScoreItemManager.getInstance().getItem(mContext).fid)
                .start("match/fixtureplayer/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // Indices 0 and 1 depend on the order in setFragmentLists. Both entries
                        // are created there as FBallLineupItemFragment, so the casts below hold.
                        FBallLineupDataBean dataBean = JSON.parseObject(netEntity.getData(), FBallLineupDataBean.class);

                        ((FBallLineupItemFragment) fragments[0]).setDatas(dataBean.hfirst, dataBean.hsecond);
                        ((FBallLineupItemFragment) fragments[1]).setDatas(dataBean.afirst, dataBean.asecond);

                        emptyLayout.setViewGone();
                        viewPager.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        // On failure the pager stays hidden and only the error view shows, with
                        // its button wired back to this method.
                        emptyLayout.showError();
                    }
                });
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{
                new FBallLineupItemFragment(),
                new FBallLineupItemFragment()
        };
    }

    @Override
    protected String setTitleString() {
        // Joins the two names with "|", for example hname "A" and aname "B" give "A|B". The order
        // matches the fragments, where the first page receives the h-lists.
        return ScoreItemManager.getInstance().getItem(mContext).hname + "|"
                + ScoreItemManager.getInstance().getItem(mContext).aname;
    }

    @Override
    protected boolean isViewPagerTransAnimation() {
        return false;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_fball_detail_lineup;
    }
}
