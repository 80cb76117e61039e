/*
 * Shows the detail page of one paid live session: it loads the session by id, fills the header,
 * host avatar and joined-user grid, and sets an enter button whose look depends on whether the
 * user has bought the session and on its live status. Tapping enter either goes through payment
 * or, for a buyer, re-reads the status from the server, asks for audio permission, closes any
 * other video room still open, and then opens the streaming screen. `detailItem` is written by
 * each load, and `onClick` ignores taps until the first load succeeds. `payHelper` is kept so that
 * activity results can reach it, and request code 888 links the login redirect to a reload.
 */
package com.ixvevel.qqsd.bye.live.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.bye.live.new11.LiveStreamingActivity2;
import com.ixvevel.qqsd.bye.live.user.LiveUserFragment;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.iLive.LiveHelperv2;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.gridview.DividerGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

@NameAnno(name = "滚球直播封面")
public class LiveDetailFragment extends IBaseTitleBarFragment {

    /**
     * Read from the "id1" extra. It is sent as "id" to both detail requests, used in the share
     * URL, and compared with the currently open room.
     */
    String liveId;
    /**
     * Null until request 60500 succeeds. `updateLiveUI`, `clickEnter` and `getNextPage`
     * dereference it, so they are only reached after a load.
     */
    LiveDetailItem detailItem;
    SuperAdapter adapter;
    /**
     * Compared with `detailItem.livestatus`. Not-started and running give the same enter button;
     * any other value leaves a bought button unchanged.
     */
    public static final int LIVE_STATUS_NOTSTART = 0;//直播未开始
    public static final int LIVE_STATUS_RUNNING = 1;//直播中
    public static final int LIVE_STATUS_END = 2; //结束

    @MyBindView(R.id.tv_name)
    TextView tvName;
    @MyBindView(R.id.tv_time)
    TextView tvTime;
    @MyBindView(R.id.tv_time2)
    TextView tvTime2;
    @MyBindView(R.id.tv_tips)
    TextView tvTips;
    @MyBindView(R.id.tv_content)
    TextView tvContent;
    @MyBindView(R.id.iv_userimg)
    ImageView ivHead;
    @MyBindView(R.id.gridView)
    DividerGridView gridView;
    @MyBindView(R.id.tv_enter)
    TextView tvEnter;
    @MyBindView(R.id.ll_enter)
    View viewEnter;

    @Override
    public int setLayoutID() {
        return R.layout.activity_score_live;
    }

    @Override
    protected void initTitleBarView() {
        // Binds the annotated views, so it must run before `gridView`, `tvEnter` or the others are
        // touched below.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setRightText("分享");
        new CalcTime().printResult("初始化 live");
        liveId = (String) getSerializableExtra("id1");
        // Each joined user shows only an avatar, with its own click turned off, so taps on the
        // grid go to the grid listener instead.
        adapter = new SuperAdapter<BaseUInfoItem>(mContext, R.layout.item_tipreward) {
            @Override
            protected void onBind(BaseViewHolder holder, BaseUInfoItem datas, int pos) {
                UserImageView imageView = (UserImageView) holder.getView(R.id.iv_popple);
                imageView.setClickImage(false);
                imageView.setUserImageClearFlag(datas);
            }
        };
        // The grid is not listed in `setClickIDs`, so it registers this fragment directly; that
        // reaches the `R.id.gridView` case in `onClick`.
        gridView.setOnClickListener(this);
        gridView.setAdapter(adapter);
        startGetMyData();
        // Stores the returned data under the "v2" keys; `getNextPage` reads the same keys with a
        // default of "0".
        NetBuilder.create(mContext).asNewApi().start("center/switchvoice/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                SpUtils.putString("v2", "v2", netEntity.getData());
            }
        });
    }

    @Override
    public void startGetMyData() {
        showDialogForLoading();
        // Request "60500" with the session id fills the whole page; it is called again after a
        // login redirect returns.
        NetBuilder.create(mContext).add("id", liveId).start("60500", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                hideDialogForLoading();
                LiveDetailItem liveDetailItem = netEntity.getObjectData(LiveDetailItem.class);
                // The field is set before `updateLiveUI`, which reads `detailItem` rather than the
                // local variable.
                detailItem = liveDetailItem;
                adapter.setDatas(liveDetailItem.joinusers);
                tvName.setText("主持人: " + liveDetailItem.nickname);
                tvTime.setText(liveDetailItem.showtime);
                // Only an exact empty string hides the second time. A null `showentime` makes
                // `"".equals` false, so the view stays visible.
                tvTime2.setVisibility("".equals(liveDetailItem.showentime) ? View.GONE : View.VISIBLE);
                tvTime2.setText(liveDetailItem.showentime);
                tvTips.setText(liveDetailItem.tip);
                tvContent.setText(liveDetailItem.summary);
                getTitleBar().setTitleText(liveDetailItem.title);
                LoaderFactory.getLoader().loadPersonImage(ivHead, liveDetailItem.headimg);
                updateLiveUI();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                hideDialogForLoading();
            }
        });
    }

    /**
     * Without a purchase only the text changes: a price of 10 gives "10球票入场". Colours and the
     * drawable stay as they were. With a purchase, status 0 or 1 gives the red enter style and 2
     * gives the grey ended style.
     */
    private void updateLiveUI() {
        if (!detailItem.isBuy()) {
            tvEnter.setText(detailItem.price + "球票入场");
        } else {
            switch (detailItem.livestatus) {
                case LIVE_STATUS_NOTSTART:
                case LIVE_STATUS_RUNNING:
                    tvEnter.setText("进入Live");
                    tvEnter.setTextColor(getResources().getColor(R.color._FFFFFF));
                    viewEnter.setBackgroundColor(getResources().getColor(R.color._DD4A4A));
                    TextViewUtils.setDrawable(tvEnter, R.drawable.enter_002, 2);
                    break;
                case LIVE_STATUS_END:
                    tvEnter.setText("本场Live已结束");
                    tvEnter.setTextColor(getResources().getColor(R.color._999999));
                    viewEnter.setBackgroundColor(getResources().getColor(R.color._FFFFFF));
                    TextViewUtils.setDrawable(tvEnter, R.drawable.enter_003, 2);
                    break;
            }
        }
    }


    @Override
    public int[] setClickIDs() {
        // `tvRight` triggers the share branch in `onClick`; the title bar's right text is set to
        // "分享" during init.
        return new int[]{R.id.ll_enter, R.id.iv_userimg, R.id.tv_name, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        // Every action needs the loaded details, so taps before the first successful load do
        // nothing.
        if (detailItem == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_enter:
                clickEnter();
                break;
            case R.id.iv_userimg:
            case R.id.tv_name:
                PersonMainInfoFragment.launch(mContext, detailItem.userid);
                break;
            case R.id.gridView:
                // Opens the joined-user list for this session and passes the buyer count along.
                startFragment(LiveUserFragment.class, liveId, detailItem.buynum);
                break;
            case R.id.tvRight:
                // Fetches the share domain with messages suppressed; only a failure toast is
                // shown.
                NetBuilder.create().asNewApi().setiMessage(IMessage.noMessage).start("index/sharedomain/", new NetCallbackImpl() {
                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        ToastUtils.makeTextAndShow(netEntity.getMsg() + "分享失败！");
                    }

                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // The returned domain is the prefix. For liveId 42, the URL ends in
                        // "index.php?c=home&a=live&id=42.html".
                        String url = netEntity.getData() + "/index.php?c=home&a=live&id=" + liveId + ".html";
                        LogUitls.print("fen_url", url);
                        UmengShareHelper.Builder.create(mContext)
                                .setTitle(detailItem.nickname
                                        + "的球球Live："
                                        + detailItem.title)
                                .setContent(detailItem.summary)
                                .setUrl(url)
                                .setImgResID(R.drawable.share_default_live)
                                .setImgUrl(detailItem.headimg)
                                .build()
                                .showShareBoard();
                    }
                });
                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        // 888 is the request code that `clickEnter` gives the login redirect. After a successful
        // login the details are reloaded, so `isBuy` reflects the signed-in user.
        if (isResultOK && requestCode == 888) {
            startGetMyData();
        }
        // Once a payment has been started, every activity result is also handed to the pay helper,
        // whatever its request code.
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        UmengShareHelper.relase(mContext);
    }

    /**
     * When the audio permissions are already held, the page moves on at once. Otherwise a
     * non-cancelable explanation dialog comes first, and its button starts the system request.
     */
    private void showPermissionDialog() {
        if (!PermissionHelper.hasPermissions(audioPermissions)) {
            SimpleDialog.create(mContext)
                    .setBodyView(R.layout.dialog_permission_audio_tips)
                    .setSingleButton("下一步")
                    .setSingleTextColor(0xFFDD4A4A)
                    .setCancelableDialog(false)
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onSingleClick(SimpleDialog dialog) {
                            PermissionHelper.create(mContext)
                                    .setPermissions(Constants.audioPermissions)
                                    .request(new PermissionCallback() {
                                        @Override
                                        public void onPermissionGranted() {
                                            getNextPage();
                                        }

                                        @Override
                                        public void onPermissionDenied(List<String> deniedPermissions) {
                                            super.onPermissionDenied(deniedPermissions);
                                            // `clickEnter` disabled the button; a denial must
                                            // enable it again or the user could not retry.
                                            viewEnter.setEnabled(true);
                                        }
                                    });
                        }
                    });
        } else {
            getNextPage();
        }
    }


    /**
     * 点击进入直播，
     */
    private void clickEnter() {
        // When the user is not logged in, this redirects with code 888 and stops.
        // `onGetActivityResult` then reloads the page.
        if (!LoginManager.isLoginAndRedict(mContext, 888)) {
            return;
        }
        if (detailItem.isBuy()) {
            // The button stays disabled through the request, the permission step and entry, so
            // repeated taps cannot start a second flow. It is enabled again on error, on denial,
            // or at the end of `getNextPage`.
            viewEnter.setEnabled(false);
            showDialogForLoading();
            // Request "60501" re-reads the live status just before entering, so the streaming
            // screen gets the current value and not the one from page load.
            NetBuilder.create(mContext).add("id", liveId).start("60501", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
                    hideDialogForLoading();
                    detailItem.livestatus = netEntity.getJSONObject().getIntValue("livestatus");
                    updateLiveUI();
                    showPermissionDialog();
                }

                @Override
                public void onError(NetEntity netEntity) throws Exception {
                    hideDialogForLoading();
                    viewEnter.setEnabled(true);
                }
            });
        } else {
            // The session has ended and has not been bought, so the user must confirm before
            // paying. Only the right button leads to payment.
            if (detailItem.livestatus == LIVE_STATUS_END) {//结束时，再次进入
                SimpleDialog.create(mContext).setTvContent("本场Live已结束，是否继续参加？")
                        .defaultBtnText()
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                payForLive();
                            }
                        });

            } else {
                payForLive();
            }
        }
    }

    /**
     * Copies host and share details into the `HostLiveInfo` singleton, for use by the streaming
     * screen that is launched below.
     */
    private void getNextPage() {
        HostLiveInfo.getInstance().setZhuchiheadimg(detailItem.headimg);
        HostLiveInfo.getInstance().setZhuchiName(detailItem.nickname);
        HostLiveInfo.getInstance().setLiveid(liveId);
        HostLiveInfo.getInstance().setZhuchiId(detailItem.userid);
        HostLiveInfo.getInstance().setShareSummary(detailItem.summary);
        HostLiveInfo.getInstance().setShareTitle(detailItem.nickname + "的球球Live：" + detailItem.title);
        HostLiveInfo.getInstance().setTitle(detailItem.title);

        SpUtils.getString("v2", "v2", "0");

        //已在其他直播间开着视频直播时，先退出那个房间
        if (MyILiveInfo.getInstance().getIsopenlive() > 0 && !liveId.equals(MyILiveInfo.getInstance().getLiveID())) {
            //关闭视频
            LiveHelperv2 liveHelperv2 = new LiveHelperv2(mContext, TRTCCloud.sharedInstance(mContext),
                    MyILiveInfo.getInstance().iszhuchi(), MyILiveInfo.getInstance().getLiveID());
            // Leaves the other room through a helper built on the shared TRTC instance. The shared
            // instance is destroyed only after the exit has been started.
            liveHelperv2.startExitRoom();
            MyILiveInfo.getInstance().setIsmute(false);
            TRTCCloud.destroySharedInstance();
            // The voice-off message is sent only when the open mode is exactly 1 and this
            // session's host is not the current user.
            if (MyILiveInfo.getInstance().getIsopenlive()
                    == 1 && !detailItem.userid.equals(AppSaveData.getUserInfoItem().getUserid())) {//主播还是观众
                //只有观众才发送关闭语音的消息
                sendSetupVoice(false);

            }
            // These resets run after `sendSetupVoice`, which still reads the old room's id from
            // `MyILiveInfo`. Setting the open flag to 0 stops the next entry from closing the room
            // again.
            MyILiveInfo.getInstance().setMyPreRoomNum(0);
            MyILiveInfo.getInstance().setPreliveID("");
            MyILiveInfo.getInstance().setIsopenlive(0);//关闭了视频直播
        }
        // The status is passed as a string, so status 1 becomes "1".
        LiveStreamingActivity2.launch(mContext, liveId, detailItem.userid, detailItem.livestatus + "");
        // Finishes the hosting activity, so going back from the stream does not return to this
        // detail page.
        mContext.finish();
        viewEnter.setEnabled(true);
    }


    /**
     * 支付，支付完成后刷新入场按钮
     */
    private void payForLive() {
        // Pays for goods type 8 with the session's price id, price and description, and sends the
        // live id along. The callback only flips `isBuy` and refreshes the button; entering still
        // needs another tap.
        payHelper = PayHelper.create()
                .setPriceId(detailItem.priceid)
                .setMoney(detailItem.price)
                .setDescription(detailItem.pricedesc)
                .setGoodType(8)
                .add("liveid", liveId)
                .startPay(mContext, new IComCallBacks<PayResultItem>() {
                    @Override
                    public void call(PayResultItem obj) {
                        if (obj.isPaySuccess()) {
                            ToastUtils.makeTextAndShow("支付成功");
                            detailItem.setBuy(true);
                        } else {
                            ToastUtils.makeTextAndShow("支付失败");
                            detailItem.setBuy(false);
                        }
                        updateLiveUI();
                    }
                });
    }

    /**
     * Null until the first payment starts. It is kept so that `onGetActivityResult` can forward
     * results to the payment flow.
     */
    PayHelper payHelper;

    /**
     * 通过直播socket发送setupVoice消息
     */
    private void sendSetupVoice(boolean open) {

        // The room id and live id come from `MyILiveInfo`, which at the only call site is still
        // the room being left. "opt" is "1" to open the voice and "0" to close it.
        JSONObject jObject = new JSONObject();
        jObject.put("userId", "" + AppSaveData.getUserVInfo().getUid());
        jObject.put("roomId", "" + MyILiveInfo.getInstance().getLiveID());
        jObject.put("ck", "" + AppSaveData.getUserVInfo().getToken());
        jObject.put("roomtype","5");
        jObject.put("liveid", MyILiveInfo.getInstance().getLiveID());
        // `roomnum` goes in as the value returned, unlike the fields above that are turned into
        // strings.
        jObject.put("roomnum",MyILiveInfo.getInstance().getMyRoomNum());
        jObject.put("opt",open?"1":"0");
        LogUitls.print("ILIVEsetupVoice", "haha setupVoice close :" + jObject.toString());
        // The payload is sent as a string under the "setupVoice" event on the shared live socket.
        LiveStreamingSocket.getInsatnce().sendSocketMessage("setupVoice", jObject.toString());
    }
}
