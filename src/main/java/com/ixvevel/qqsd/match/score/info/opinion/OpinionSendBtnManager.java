/*
 * Controls the send-viewpoint button on a match page: it decides whether sending is allowed,
 * styles the button to match, and launches the send screen on tap. The constructor attaches the
 * click listener and calls initSendButton. initSendButton asks the server for a recommendation
 * item only while the match has not started. onClick checks login and re-checks the match state
 * before opening RecdPreSendFragment with the fetched item, and onLoginSuccess repeats the lookup.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem;
import com.ixvevel.qqsd.chat.home.freerecd.RecdPreSendFragment;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OpinionSendBtnManager implements View.OnClickListener {
    private Context mContext;
    private TextView btnSend;
    /**
     * Becomes true only after a successful lookup returns an item; until then taps just show the
     * unsupported toast.
     */
    boolean isShowSendBtn = false;
    boolean isRead2Show = false;
    private boolean isBasketBall;

    public static final int enableRes = R.drawable.ic_match_opinion_send_btn2;
    public static final int disableRes = R.drawable.ic_match_opinion_send_btn_enable_false2;

    public OpinionSendBtnManager(Context mContext, TextView viewSend, boolean isBasketBall) {
        this.mContext = mContext;
        this.isBasketBall = isBasketBall;
        setBtnSend(viewSend);
        initSendButton();
    }
    public OpinionSendBtnManager(Context mContext, TextView viewSend) {
        this(mContext, viewSend, false);
    }

    private void setBtnSend(TextView viewSend) {
        btnSend = viewSend;
        viewSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When the login check fails, the tap ends here.
        if (!LoginManager.isLoginAndRedict(mContext, Constants.LOGING_REQUEST_CODE)) {
            return;
        }
        // The match may have started since the lookup; in that case the button is switched to its
        // disabled look before the toast below.
        if(!isSendBtnVisiable()&&isShowSendBtn){
            isShowSendBtn=false;
            setSendViewEnable();
        }
        if(!isShowSendBtn){
            ToastUtils.makeTextAndShow("本场比赛暂不支持发布观点");
            return;
        }

        Tools.setDisableForAWhile(v);
        RecdPreSendFragment.launchOpinion(mContext, Constants.VIEWPOINT_SEND_SUCCESS,
                arrItems, isBasketBall
        );
    }

    /**
     * Holds the single item from the last successful lookup and stays null until then.
     */
    List<RecdItem.ArrItem> arrItems;

    private void setSendViewEnable() {
        // The button stays visible in both states; only its colour and icon tell enabled from
        // disabled.
        btnSend.setVisibility(View.VISIBLE);
        if (isShowSendBtn) {
            btnSend.setTextColor(0xffdd4a4a);

            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn, 2);
        } else {
            btnSend.setTextColor(mContext.getResources().getColor(R.color._C5C5C5));
            TextViewUtils.setDrawable(btnSend, R.drawable.ic_match_opinion_send_btn_enable_false,
                    2
            );
        }
    }


    public boolean isSendBtnVisiable() {
        return ScoreItemManager.getInstance().getItem(mContext).isMatchNotStart();
    }

    public void initSendButton() {

        // After kickoff no request is made, and the button is styled from the current flag, which
        // is false unless an earlier lookup set it.
        if (!isSendBtnVisiable()) {
            isRead2Show = true;
            setSendViewEnable();
            return;
        }
        FBallDetailItem fBallDetailItem = ScoreItemManager.getInstance().getItem(mContext);
        NetBuilder.create(mContext)
                .add("type", isBasketBall ? "2" : "1")
                .add("fid", fBallDetailItem.fid)
                .asNewApi()
                .start("point/recomone/", new NetCallbackImpl() {
                    // Only onSuccess is overridden, so a failed request leaves the flags and
                    // button as they were.
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        isRead2Show = true;
                        entity.resetData("list");
                        // An empty list means no item can be offered, so sending is turned off.
                        if (entity.isDataEmpty()) {
                            isShowSendBtn=false;
                            setSendViewEnable();
                            return;
                        }
                        RecdItem.ArrItem objectData = entity.getObjectData(RecdItem.ArrItem.class);
                        // The one returned item is wrapped in a new list, replacing any earlier
                        // one.
                        arrItems = new ArrayList<>();
                        arrItems.add(objectData);
                        isShowSendBtn=true;
                        setSendViewEnable();
                    }
                });

    }

    public void onPageChecked(boolean isChecked) {
    }
    public void onLoginSuccess() {
        initSendButton();
    }
}
