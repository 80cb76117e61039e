/*
 * Hosts the two viewpoint tabs for a match and manages the send button. initSendButton queries
 * "71014" only while the match has not started, and the reply decides whether posting is allowed.
 * setSendViewEnable shows the button in either the active or the greyed style. onClick rechecks
 * login and match state before launching the send screen with dataItem. Activity results for login
 * (888) and for a successful post reload the visible tab.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVPSendPreFragment;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * View Description:
 * 赛事—观点
 */
public class GameViewPointFragment extends IBaseViewPagerFragment {

    @MyBindView(R.id.btn_send)
    TextView btnSend;

    // 是否显示发送按钮
    boolean isShowSendBtn = false;
    /**
     * Assigned only from the "71014" reply. isShowSendBtn becomes true only after this is set, so
     * onClick never launches with a null item.
     */
    GVPointRListItem dataItem;

    boolean isRead2Show = false;

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        btnSend.setOnClickListener(this);
        initSendButton();
    }

    @Override
    public void onClick(View v) {
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        // 判断按钮是否可见
        if (!isSendBtnVisiable() && isShowSendBtn) {
            isShowSendBtn = false;
            setSendViewEnable();
        }
        if (!isShowSendBtn) {
            ToastUtils.makeTextAndShow("本场比赛暂不支持发布观点");
            return;
        }

        // Disables the button for a while so repeated taps don't launch the send screen again.
        Tools.setDisableForAWhile(v);
        // VIEWPOINT_SEND_SUCCESS is matched in onGetActivityResult to refresh the visible list after posting.
        GVPSendPreFragment.launch(mContext, Constants.VIEWPOINT_SEND_SUCCESS, dataItem);
    }

    // 是否显示发送按钮
    public boolean isSendBtnVisiable() {
        GameCacheItem item = GameCacheManager.getInstance().getItem(mContext);
        return item.isMatchNotStart();
    }

    private void initSendButton() {
        // Only a match that has not started asks the server. Otherwise the button is styled with
        // the current isShowSendBtn, which is false on the first call.
        if (isSendBtnVisiable()) {
            GameCacheItem item = GameCacheManager.getInstance().getItem(mContext);
            NetBuilder.create(mContext)
                    .add("fid", item.fid)
                    .start("71014", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            isRead2Show = true;
                            // An empty reply leaves dataItem unchanged and turns posting off.
                            if (entity.isDataEmpty()) {
                                isShowSendBtn = false;
                                setSendViewEnable();
                                return;
                            }
                            dataItem = entity.getObjectData(GVPointRListItem.class);
                            // Posting is allowed if at least one of the two options in the reply
                            // is enabled.
                            if (dataItem.isRfEnable() || dataItem.isSfEnable()) {
                                isShowSendBtn = true;
                            } else {
                                isShowSendBtn = false;
                            }
                            setSendViewEnable();
                        }
                    });
        } else {
            isRead2Show = true;
            setSendViewEnable();
        }

    }

    public void setSendViewEnable() {
        // The button is made visible in every case. isShowSendBtn only chooses the red style or
        // the grey style with its disabled icon.
        btnSend.setVisibility(View.VISIBLE);
        if (isShowSendBtn) {
            btnSend.setTextColor(0xffDD4A4A);
            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn, 2);
        } else {
            btnSend.setTextColor(getResources().getColor(R.color._C5C5C5));
            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn_enable_false, 2);
        }
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion_viewpoint_holder;
    }


    @Override
    protected String setTitleString() {
        return "精选|全部";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        GameViewPointItemFragment jx = new GameViewPointItemFragment();
        // Only the first page sets the flag, so it requests isjx=1 and the second page requests
        // isjx=0.
        jx.setJinxuan(true);
        GameViewPointItemFragment qb = new GameViewPointItemFragment();

        return new Fragment[]{jx, qb};
    }

    public void refreshData() {
        // Only the page on screen reloads. The cast holds because setFragmentLists only creates
        // GameViewPointItemFragment pages.
        if (getCurrentFragment() != null) {
            GameViewPointItemFragment fragment = (GameViewPointItemFragment) getCurrentFragment();
            fragment.refreshData();
        }

    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        if (isResultOK) {
            switch (requestCode) {
                // Request code 888 re-runs the send-button setup through onLoginSuccess, then
                // reloads the visible page.
                case 888:
                    onLoginSuccess();
                    refreshData();
                    break;
                case Constants.VIEWPOINT_SEND_SUCCESS:// 发布观点
                    refreshData();
                    break;
            }
        }
    }

    public void onLoginSuccess() {
        // Skipped before setup, because initSendButton ends up styling btnSend, which is bound in
        // initViewPagerView.
        if (!isInited()) {
            return;
        }
        initSendButton();
    }

}
