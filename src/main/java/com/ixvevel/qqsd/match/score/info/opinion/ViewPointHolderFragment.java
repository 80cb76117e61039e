/*
 * Shows two pages of opinion lists for the current match in a view pager. The first page shows the
 * 精选 set and the second the full list, and both get the basketball flag. The flag must be set
 * through setIsBaskball before the pages are built, because setFragmentLists and initViewPagerView
 * both read it. Setup binds the send button, hands it to OpinionSendBtnManager and chooses the
 * starting page from whether the match has ended. Later send, login and payment results go to
 * whichever page is on screen.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;

public class ViewPointHolderFragment extends IBaseViewPagerFragment {
    @MyBindView(R.id.btn_send)
    TextView btnSend;

    OpinionSendBtnManager sendBtnManager;

    boolean isBaskball = false;

    /**
     * Returns this so the call can be chained where the fragment is created. If it is called after
     * setFragmentLists has run, both child lists keep the football default.
     */
    public ViewPointHolderFragment setIsBaskball(boolean isBaskball) {
        this.isBaskball = isBaskball;
        return this;
    }

    @Override
    protected void initViewPagerView() {
        // Injection must come first: btnSend stays null until the @MyBindView field is filled, and
        // the next lines use it.
        MyBufferKnifeUtils.inject(this);

        //初始化 发送观点按钮
        sendBtnManager = new OpinionSendBtnManager(mContext, btnSend, isBaskball);
        // The button starts hidden. onLoginSuccess is then called once directly, so the manager's
        // login handling also runs at setup and not only on later logins.
        btnSend.setVisibility(View.GONE);
        sendBtnManager.onLoginSuccess();

        // Page 0 is the 精选 list and page 1 the full list, following the order in setFragmentLists.
        // A finished match opens on 精选 and a match still in progress opens on the full list.
        getViewPager().setCurrentItem(ScoreItemManager.getInstance().getItem(mContext).isMatchEnd() ? 0 : 1);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The order here fixes the page indexes used in initViewPagerView, and every page is a
        // ViewPointItemFragment, which the casts below depend on.
        return new Fragment[]{
                new ViewPointItemFragment().setJinxuan(true).setBaskball(isBaskball),
                new ViewPointItemFragment().setBaskball(isBaskball)
        };
    }

    @Override
    protected String setTitleString() {
        return "精选|全部";
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion_viewpoint_holder;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * The cast holds because setFragmentLists only ever creates ViewPointItemFragment pages.
     */
    public void onSendSuccess() {
        if (getCurrentFragment() != null) {
            ((ViewPointItemFragment) getCurrentFragment()).onSendSuccess();
        }
    }

    public void onLoginSuccess() {
        // sendBtnManager is only created in initViewPagerView, and with lazy init a login can
        // arrive first, so this guard avoids a NullPointerException.
        if (!isInited()) return;
        sendBtnManager.onLoginSuccess();
    }

    @Override
    public void onGetActivityResult(boolean isPaySuccess, int requestCode, Intent data) {
        //支付返回，通知当前页面
        if (getCurrentFragment() != null) {
            ((ViewPointItemFragment) getCurrentFragment()).onGetActivityResult(isPaySuccess, requestCode, data);
        }
    }
}
