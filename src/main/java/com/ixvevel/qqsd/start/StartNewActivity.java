/*
 * Runs the splash screen: once the privacy dialog is accepted, or was accepted before, it
 * initialises the app, makes sure a device id exists, fetches start-up config from the server, may
 * show a timed start ad, and then opens the main screen. Control moves through callbacks:
 * checkSUID waits for JSuidManager's registration callback or a timeout fallback, and all three of
 * its branches end in callBacks. That runs checkRevInfo, whose network replies store config in
 * AppConst and call doADLogic. The countdown or the direct branch there ends in stayGoMainActivity
 * and go2MainActivity. Every delayed step is posted on mHandler, which onDestroy clears together
 * with the registration callback.
 */
package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.statusbar.Eyes;
import com.ixvevel.qqsd.lib.user.AppConst;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.main.MainInfoItem.Popad;
import com.ixvevel.qqsd.main.MainInfomjItem;
import com.ixvevel.qqsd.main.XYDialog;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 启动页
 */
public class StartNewActivity extends Activity {
    private static final String TAG = "StartNewActivity";
    /**
     * Minimum time in milliseconds the splash stays up, counted from calcTimeStart;
     * stayGoMainActivity pads any shorter run up to this.
     */
    private static final int START_DELAY_TIME = 200;
    Activity mContext;

    @MyBindView(R.id.tvName)
    TextView tvName;
    /**
     * Server config from request 30005, passed to MainEntryManager.launch; it stays null when that
     * request failed or when initz went straight to the main screen.
     */
    MainInfoItem mainInfoItem;
    @MyBindView(R.id.iv_ad)
    ImageView ivAd;
    @MyBindView(R.id.tv_dump_ad)
    TextView vDump;
    /**
     * Set by the skip button or by tapping a web-type ad; the countdown only reads it on its next
     * tick, so leaving can lag by up to one second.
     */
    private boolean isClose = false;

    /**
     * Ad the user tapped; once the main screen is launched, the countdown starts its action
     * through AppGoManager.
     */
    private Popad mPopad;

    /**
     * Milliseconds to wait for id registration before jSuidCallBackTimeOut continues without it.
     */
    private int JSUID_TIMEOUT = 1500;
    /**
     * Fallback when registration is slow: it detaches the registration callback first, so a late
     * id cannot also start the chain. It then reuses the stored suid, or creates, stores and
     * passes on a random one, and continues.
     */
    private Runnable jSuidCallBackTimeOut = new Runnable() {
        @Override
        public void run() {
            //超时进入下一步
            LogUitls.print(TAG, "超时进入下一步");
            JSuidManager.getInstance().setOnRegisterOKCallBack(null);
            String oldSuid = AppSaveData.getAppIData().getSuid();
            if (TextUtils.isEmpty(oldSuid)) {
                String suid = createRandomSUID();
                LogUitls.print(TAG, "没有oldSuid,则使用新创建的" + suid);
                AppSaveData.getAppIData().setSuid(suid);
                JSuidManager.getInstance().setGetNewJPushId(suid);
            } else {
                JSuidManager.getInstance().setGetNewJPushId(oldSuid);
                LogUitls.print(TAG, "存在suid使用旧的" + oldSuid);
            }

            callBacks.call(null);
        }
    };
    /**
     * Shared continuation reached from the registration callback, the timeout and the
     * already-has-id branch; the result is ignored.
     */
    final IComCallBacks callBacks = result -> checkRevInfo();

    private Runnable runnableStatRequestTimeOut = new Runnable() {
        @Override
        public void run() {
            LogUitls.print(TAG, "30005超时自动进入");
            go2MainActivity();
        }
    };

    /**
     * Not cancelable, so the user must retry or quit; retry restarts from checkSUID, and this
     * dialog is shown both when offline and when the config requests fail with no cached scene.
     */
    private void showDialogRetry() {
        SimpleDialog.create(mContext)
                .setTvTitle("没有网络，初始化应用失败")
                .setBtnLeft("重试")
                .setBtnRight("退出应用").setCancelableDialog(false)
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {

                    @Override
                    public void onLeftClick(SimpleDialog dialog) {
                        checkSUID();
                    }

                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        mContext.finish();
                    }

                });
    }

    private String createRandomSUID() {
        // Evaluated left to right, so the long and the int are added as numbers before being
        // turned into a string; millis 1000 plus random 5 gives "1005", not "10005".
        String s = System.currentTimeMillis() + new Random().nextInt(Integer.MAX_VALUE) + "";
        return MD5.encrypt(s);
    }

    private void checkSUID() {
        // Without an id, the code waits for registration only when online; offline goes straight
        // to the retry dialog.
        if (TextUtils.isEmpty(JSuidManager.getInstance().getJSuid())) {
            if (Network.isConnected(mContext)) {
                JSuidManager.getInstance().setOnRegisterOKCallBack(new IComCallBacks() {
                    @Override
                    public void call(Object result) {
                        // Stops the fallback so that only this path continues; a later id (the main
                        // screen sends it again) must not start the chain a second time.
                        mHandler.removeCallbacks(jSuidCallBackTimeOut);
                        JSuidManager.getInstance().setOnRegisterOKCallBack(null);
                        callBacks.call(null);
                    }
                });
                //如果超时了
                mHandler.postDelayed(jSuidCallBackTimeOut, JSUID_TIMEOUT);
            } else {
                //不能联网也进不去哪里
                showDialogRetry();
            }
        } else {
            //如果有SUID直接玩耍去
            LogUitls.print(TAG, "有jsuid" + JSuidManager.getInstance().getJSuid());
            callBacks.call(null);
        }
    }

    /**
     * is30005 picks either the single 30005 request or the chain where 30026 runs first and then
     * 30005.
     */
    private void checkRevInfo() {
        if (is30005) {
            checkRevInfo30005();
        } else {
            checkRevInfo30026();
        }
    }

    private void checkRevInfo30005() {
        NetBuilder.create(mContext)
                .add("firststart", 1)
                .add2Url("datacount", StartDataHelper.getHelper().bulidInfoString())
                .start("30005", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        mHandler.removeCallbacks(runnableStatRequestTimeOut);
                        final MainInfoItem mainInfoItem = JSON.parseObject(entity.data, MainInfoItem.class);
                        AppConst appConst = AppSaveData.getAppConst();
                        appConst.updateMainInfo(mainInfoItem);
                        // Here the review flag comes from 30005 alone; get30005Data instead
                        // combines it with the 30026 result.
                        appConst.setRev(mainInfoItem.isRev());
                        // The server's isGeeOpen value is used only when the config is online;
                        // otherwise the flag is forced off.
                        if (AppConfigFactory.getConfig().isOnline())
                            appConst.isgeeopen = mainInfoItem.isGeeOpen();
                        else
                            appConst.isgeeopen = false; //测试环境默认关闭
                        // Tabs are persisted as a JSON string under the
                        // "startpageradfile"/"hometabs" file and key.
                        if (mainInfoItem.htab != null) {//保存fagment到缓存
                            StringValueSaveHelper helper = new StringValueSaveHelper("startpageradfile", "hometabs");
                            helper.setValue(JSON.toJSONString(mainInfoItem.htab));
                        }
                        StartNewActivity.this.mainInfoItem = mainInfoItem;
                        doADLogic(getPopad(StartNewActivity.this.mainInfoItem.popad), true);
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        super.onError(entity);
                        mHandler.removeCallbacks(runnableStatRequestTimeOut);
                        // A stored scene of 0 stops start-up at the retry dialog. A scene of 2
                        // turns review on, any other nonzero value turns it off, and the ad step
                        // then runs without a server item.
                        int scence = AppSaveData.getAppConst().lastEntryScence;
                        if (scence == 0) { //无缓存刷新数据
                            showDialogRetry();
                        } else {
                            AppSaveData.getAppConst().setRev(scence == 2);
                            doADLogic(null, false);
                        }
                    }
                });

    }

    /**
     * is30005 selects the request path in checkRevInfo; is30026boolean keeps the 30026 review flag
     * for get30005Data and stays false until 30026 succeeds.
     */
    boolean is30005 = false;
    boolean is30026boolean = false;

    private void checkRevInfo30026() {
        NetBuilder.create(mContext)
                .start("30026", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        MainInfomjItem item = JSON.parseObject(entity.data, MainInfomjItem.class);
                        is30026boolean = item.isRev();
                        get30005Data();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        super.onError(entity);
                        // As in the 30005 failure case, scene 0 stops at the dialog; otherwise the
                        // review flag is set from the scene and 30005 is still requested.
                        int scence = AppSaveData.getAppConst().lastEntryScence;
                        if (scence == 0) { //无缓存刷新数据
                            showDialogRetry();
                        } else {
                            AppSaveData.getAppConst().setRev(scence == 2);
                            get30005Data();
                        }
                    }
                });
    }

    public void get30005Data() {
        NetBuilder.create(mContext)
                .add("firststart", 1)
                .add2Url("datacount", StartDataHelper.getHelper().bulidInfoString())
                .start("30005", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        mHandler.removeCallbacks(runnableStatRequestTimeOut);
                        final MainInfoItem mainInfoItem = JSON.parseObject(entity.data, MainInfoItem.class);
                        AppConst appConst = AppSaveData.getAppConst();
                        appConst.updateMainInfo(mainInfoItem);
                        // Review is the OR of both responses: if 30005 reports true the flag is
                        // true, otherwise the flag is whatever 30026 returned.
                        if (mainInfoItem.isRev())
                            appConst.setRev(true);
                        else
                            appConst.setRev(is30026boolean);//否则取30026的结果
                        if (AppConfigFactory.getConfig().isOnline()) {
                            appConst.isgeeopen = mainInfoItem.isGeeOpen();
                        } else {
                            appConst.isgeeopen = false; //测试环境默认关闭
                        }
                        if (mainInfoItem.htab != null) {//保存fagment到缓存
                            StringValueSaveHelper helper = new StringValueSaveHelper("startpageradfile", "hometabs");
                            helper.setValue(JSON.toJSONString(mainInfoItem.htab));
                        }

                        StartNewActivity.this.mainInfoItem = mainInfoItem;
                        doADLogic(getPopad(StartNewActivity.this.mainInfoItem.popad), true);
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        super.onError(entity);
                        mHandler.removeCallbacks(runnableStatRequestTimeOut);
                        // On failure the review flag keeps whatever was set before unless 30026
                        // reported review on, and the ad step runs without a server item.
                        if (is30026boolean)
                            AppSaveData.getAppConst().setRev(true);
                        doADLogic(null, false);
                    }
                });
    }

    /**
     * Returns the first entry flagged as a start ad, or null for a null or empty list or when none
     * matches.
     */
    private Popad getPopad(List<Popad> popad) {

        if (Tools.isListEmpty(popad)) {
            return null;
        }

        for (Popad popad1 : popad) {
            if (popad1.isStartAD()) {
                return popad1;
            }
        }
        return null;
    }

    /**
     * StartADManager decides whether to show an ad. The item displayed is the one the manager
     * returns, not the popad argument, which is null on the failure paths. When shown, the ad
     * fades in, its image loads with a placeholder and an error image, and the skip label starts
     * the countdown. Otherwise navigation goes straight on.
     */
    private void doADLogic(Popad popad, boolean isHasNet) {
        StartADManager startADManager = new StartADManager(mContext);
        startADManager.setServerItem(popad, isHasNet);
        if (startADManager.isShowAD()) {
            ivAd.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_in);
            ivAd.startAnimation(animation);

            Popad adItem = startADManager.getServerItem();
            LoaderBuilder.get(mContext)
                    .setLoadingId(R.drawable.nothing)
                    .setErrorId(R.drawable.bg_launcher_top)
                    .asBig()
                    .loadImage(ivAd, Loaders.getImageUrl(adItem.img));
            // Only web-type ads react to taps; a tap ends the countdown early and queues the ad's
            // action.
            if (adItem.isWebType()) {
                ivAd.setOnClickListener(view -> {
                    isClose = true;
                    mPopad = adItem;
                });
            }
            vDump.setVisibility(View.VISIBLE);
            vDump.setOnClickListener(v -> isClose = true);
            restTimeSecond = adItem.getShowTime();
            // Running it right away shows the full count at once instead of after the first
            // second.
            myRunable.run();
        } else {
            stayGoMainActivity();
        }
    }

    int restTimeSecond;
    Handler mHandler = new Handler();
    /**
     * Countdown tick. With showTime 3 the label reads 3, 2, 1, 0 one second apart, and the 0 tick
     * navigates; a skip or ad tap navigates on the next tick instead.
     */
    private Runnable myRunable = new Runnable() {
        @Override
        public void run() {
            vDump.setText(String.format("跳过(%d)", restTimeSecond));
            if (restTimeSecond > 0 && !isClose) {
                restTimeSecond--;
                mHandler.postDelayed(this, 1000);
            } else {
                stayGoMainActivity();
                // The ad action is started after the main screen is launched.
                if (mPopad != null) {
                    AppGoManager.create(mContext).setAction(mPopad).startAction();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Eyes.translucentStatusBar(this, false);
        setContentView(setLayoutID());
        initView();
    }


    /**
     * Both ad views stay hidden until doADLogic decides, and timing for the minimum splash time
     * starts here. The privacy flag defaults to true, so a first run shows the agreement; a false
     * result leaves the splash where it is.
     */
    protected void initView() {
        MyBufferKnifeUtils.inject(this);
        vDump.setVisibility(View.GONE);
        ivAd.setVisibility(View.INVISIBLE);
        calcTimeStart = new CalcTime();

        boolean isShowPriacy = MySharepreferences.getBoolean(mContext, "uservinfo_filename", "user_privacy_key", true);
        if (isShowPriacy) {
            //显示协议，协议同意后再继续启动
            new XYDialog(mContext, new IComCallBacks<Boolean>() {
                @Override
                public void call(Boolean result) {
                    if (result)
                        showPermissionDialog();
                }
            });
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Continues start-up by calling initz directly.
     */
    private void showPermissionDialog() {
        initz();
    }

    /**
     * Formats the current time as year-month-day using the default time zone and locale.
     */
    private String mytime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date current = new Date(System.currentTimeMillis());

        return simpleDateFormat.format(current);
    }

    /**
     * App-level initialisation runs first. The flash-in case skips the id and config steps
     * entirely, so mainInfoItem stays null for the main screen.
     */
    private void initz() {
        App.getContext().initz();
        if (AppSaveData.getAppConst().isFlashIn()) {
            go2MainActivity();
        } else {
            checkSUID();
        }
        //Android11(30)及以上需有所有文件访问权限才下载表情
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            EmojiUtils.startDownload();
        }
    }


    CalcTime calcTimeStart;

    /**
     * With calcTimeStart at 50 ms the jump is posted 150 ms later; at 250 ms, which is over the
     * 200 ms minimum, it happens at once.
     */
    private void stayGoMainActivity() {
        long delay = calcTimeStart.getTimeDistence();
        if (delay > START_DELAY_TIME) {
            go2MainActivity();
        } else {
            long rest = START_DELAY_TIME - delay;
            LogUitls.print("start", "已耗时" + delay + "延时启动" + rest);
            mHandler.postDelayed(() -> go2MainActivity(), rest);
        }
    }

    /**
     * Marks the app as started and launches the main screen with a fade. The splash itself is only
     * finished 1700 ms later, and only if onDestroy has not cleared the handler first.
     */
    private void go2MainActivity() {

        calcTimeStart.printResult("启动耗时");
        LogUitls.print("启动耗时App", System.currentTimeMillis() - App.appStartTime + "毫秒");
        AppSaveData.getAppConst().setStartedApp();
        MainEntryManager.launch(mContext, mainInfoItem);

        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
        mHandler.postDelayed(() -> finish(), 1700);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's callback stops it from calling into this destroyed activity;
        // removing every handler message cancels the countdown, the timeout and any delayed jump
        // or finish.
        JSuidManager.getInstance().setOnRegisterOKCallBack(null);
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the splash screen from any context.
     */
    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext, StartNewActivity.class));
    }

    /**
     * Layout inflated in onCreate.
     */
    public int setLayoutID() {
        return R.layout.activity_start;
    }
}
