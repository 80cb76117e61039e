/*
 * Builds the user-center settings screen: initTitleBarView wires the filing link, the night-mode
 * checkbox and the update red dot, and onClick sends each listed row to a fragment, web page, app
 * market or network call. Two paths end the signed-in session with the same steps: a successful
 * logout request in requestExit, and an OK result for request code 10087 from the GetCodeActivity
 * launch. Each path clears the saved user data, resets the red-point state, returns RESULT_OK,
 * closes the host activity and posts a LogoutEvent. The version-update row uses one of two server
 * checks, chosen by PackgeConfig.isMainApp.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.PackgeConfig;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewManager;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.UpdateItem;
import com.ixvevel.qqsd.main.UpdateManager;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.start.StartDataHelper;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.usercenter.pushmsg.PushmsgFragment;
import com.ixvevel.qqsd.usercenter.setting.accout.AccountManagerFragment;
import com.ixvevel.qqsd.usercenter.setting.message.MsgSettingFragment;
import com.ixvevel.qqsd.usercenter.shielding.ShiledingMainFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.nightmode.NightModeManager;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@NameAnno(name = "个人→设置主界面")
public class SettingMainFragment extends IBaseTitleBarFragment {
    CheckBox cbBrigth;//是否开启夜间模式
    /**
     * Red dot on the version-update row; it is hidden as soon as that row is tapped.
     */
    ImageView ivUpdate;
    TextView tvBah;

    @Override
    protected void initTitleBarView() {
        tvBah = findViewByID(R.id.tvBah);
        // Underlined so the filing text reads as a link; tapping it opens the external page
        // through the absolute-URL launcher.
        tvBah.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvBah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewManager.launchWithAbsoluteUrl(mContext,"https://beian.miit.gov.cn");
            }
        });
        cbBrigth = findViewByID(R.id.cb_brigth);
        ivUpdate = findViewByID(R.id.iv_setting);
        // The dot is shown only when getAppConst().isRev() is false and the static
        // UserRedPoint.isNeedUpdate flag is set. Otherwise it is GONE, so after a tap on the
        // update row clears the flag, a rebuilt screen keeps it hidden.
        if (!AppSaveData.getAppConst().isRev() && UserRedPoint.isNeedUpdate) {
            //非审核状态下 默认有版本更新提示小红点
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            ivUpdate.setVisibility(View.GONE);
        }
        // The saved mode is applied before the listener is attached, so restoring it here does not
        // call setNightMode again.
        cbBrigth.setChecked(NightModeManager.getInstance().isNightMode());
        // The listener casts mContext to IBaseActivity, so the host activity must be one. The
        // activity applies the mode and NightModeManager records it.
        cbBrigth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //调用Activity的setNightMode方法
                //具体的实现，统一放在BaseActivity，供子类继承使用
                //调用NightModeManager
                ((IBaseActivity) mContext).setNightMode(isChecked);
                NightModeManager.getInstance().setNightMode(isChecked);
            }
        });
        // The shielding row is made visible in code, whatever its default is in the layout.
        setVisibility(R.id.rel_pinbi, View.VISIBLE);
        // The About label is built at runtime from AppDeviceInfo.appName; for example, an appName
        // of X gives 关于X.
        setText(R.id.tv_about, String.format("关于%s", AppDeviceInfo.appName));
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_user_setting;
    }

    @Override
    public int[] setClickIDs() {
        // The ids returned here are the rows that onClick's switch handles; a new row needs an
        // entry both here and in the switch.
        return new int[]{R.id.rel_account, R.id.rel_notification,
                R.id.rel_adjuvant, R.id.rel_night,
                R.id.rel_score, R.id.rel_about, R.id.rel_versionupdate, R.id.tv_logout, R.id.rel_pinbi,
                R.id.rel_aggreement, R.id.rel_privacy, R.id.rel_grxx, R.id.rel_dsf, R.id.rel_forgetpassword, R.id.rl_cancellation, R.id.rel_msg};
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // 10087 is the request code onClick uses when it starts GetCodeActivity. Only an OK result
        // from that activity clears the local session, and this path sends no logout request to
        // the server.
        if (isResultOK && requestCode == 10087) {
            // User data is cleared before finish() and before the event is posted, so LogoutEvent
            // subscribers that read AppSaveData see the signed-out state.
            AppSaveData.getUserVInfo().setOffLine();
            AppSaveData.resetUserInfoItem();
            AppSaveData.getInstance().setUserRedPoint(new UserRedPoint());
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
            //发送退出登陆事件
            EventBus.getDefault().post(new EventItem.LogoutEvent());
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            //个人→设置→关于QQSD
            case R.id.rel_about:
                // About and the helper-feature screen open through AppLauncherUtils with mContext,
                // while the other screens use the base class startFragment.
                AppLauncherUtils.startFragment(mContext, AboutFragment.class);
                break;
            //个人→设置→账户管理
            case R.id.rel_account:
                startFragment(AccountManagerFragment.class);
                break;
            //个人→设置→辅助功能
            case R.id.rel_adjuvant:
                AppLauncherUtils.startFragment(mContext, FuZhuFragment.class);
                break;
            case R.id.rel_msg:
                startFragment(PushmsgFragment.class);
                break;
            case R.id.rel_versionupdate:
                // When isRev() is true, no request is made and the user is only told the version
                // is current.
                if(AppSaveData.getAppConst().isRev()){
                    ToastUtils.makeTextAndShow("已为最新版");
                    return;
                }
                // The loading dialog is closed in both onSuccess and onError of whichever request
                // follows.
                showDialogForLoading();
                //点击了版本更新后，在点击按钮上将有版本更新提示的小红点消失
                ivUpdate.setVisibility(View.GONE);
                // Clearing the static flag keeps the dot hidden when this fragment is rebuilt,
                // because initTitleBarView checks the flag.
                UserRedPoint.isNeedUpdate = false;

                // The main-app branch sends the datacount info string and compares versions on the
                // client. The other branch sends the package name and treats an empty data payload
                // as already up to date.
                if (PackgeConfig.isMainApp) {//后台提供给跟包查询更新实现
                    NetBuilder.create(mContext)
                            .add2Url("datacount", StartDataHelper.getHelper().bulidInfoString())
                            .start("30005", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity entity) throws Exception {
                                    hideDialogForLoading();
                                    JSONObject jsonItem = JSONObject.parseObject(entity.data);
                                    String version = jsonItem.getString("version");
                                    // The installed version from AppIData is compared with the
                                    // server's version. Past that check, the main package
                                    // downloads through UpdateManager, and any other package is
                                    // sent to the app market.
                                    if (UpdateUtils.isNeedUpdate(AppSaveData.getAppIData().getVersion(), version)) {//是否需要更新 ->  true 版本不一致  false 已是最新版本
                                        if (PackgeConfig.isMainPackge()) {
                                            String upURL = jsonItem.getString("url");
                                            String upInfo = jsonItem.getString("info");
                                            // targetVersion reads the same version field that was
                                            // just compared.
                                            String targetVersion = jsonItem.getString("version");
                                            UpdateManager mUpManager = new UpdateManager(mContext);
                                            mUpManager.updateApp(upURL, upInfo, targetVersion, true, true);
                                        } else {
                                            GoUtils.goMarket(mContext);
                                        }
                                    } else {
                                        ToastUtils.makeTextAndShow("已经是最新版本");
                                    }
                                }

                                @Override
                                public void onError(NetEntity entity) throws Exception {
                                    // super.onError runs first, then the dialog is hidden so it
                                    // does not stay on screen after a failed check.
                                    super.onError(entity);
                                    hideDialogForLoading();
                                }
                            });
                } else {
                    NetBuilder.create(mContext)
                            .add2Url("name", App.getContext().getPackageName())
                            .setiMessage(IMessage.errorMessage)
                            .start("90008", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity entity) throws Exception {
                                    hideDialogForLoading();
                                    // An empty payload is taken to mean that no update exists for
                                    // this package name.
                                    if (entity.isDataEmpty()) {
                                        ToastUtils.makeTextAndShow("已经是最新版本");
                                    } else {
                                        // On API R (30) and above without all-files access, the
                                        // user is asked to grant it and the update does not start
                                        // in this pass. The row must be tapped again after access
                                        // is granted.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                            SimpleDialog.create(mContext)
                                                    .setTvContent("是否授权外部文件访问权限，用于安装最新版本")
                                                    .setBtnLeft("取消")
                                                    .setBtnRight("同意")
                                                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                                        @Override
                                                        public void onRightClick(SimpleDialog simpleDialog) {
                                                            // The permission request uses the application
                                                            // context rather than mContext.
                                                            PermissionHelper.checkStorageManagerPermission(App.getContext());
                                                        }
                                                    });
                                        } else {
                                            // The payload is parsed into UpdateItem, whose url,
                                            // content and version feed the same UpdateManager call
                                            // as the main-app branch.
                                            UpdateItem updateItem = JSON.parseObject(entity.getData(), UpdateItem.class);
                                            UpdateManager mUpManager = new UpdateManager(mContext);
                                            mUpManager.updateApp(updateItem.url, updateItem.content, updateItem.version, true, true);
                                        }
                                    }
                                }

                                @Override
                                public void onError(NetEntity entity) throws Exception {
                                    super.onError(entity);
                                    hideDialogForLoading();
                                }
                            });
                }
                break;
            //个人→设置→夜间模式
            case R.id.rel_night:
                break;
            //个人→设置→退出登陆
            case R.id.tv_logout:
                // Logout asks for confirmation first; only the right button acts here.
                SimpleDialog.create(mContext)
                        .setTvContent("您是否要退出登录？")
                        .setBtnLeft("否")
                        .setBtnRight("退出登录")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                // These run before the network call, so the floating view is
                                // removed and mute is reset even if the logout request later
                                // fails.
                                FloatViewManager.getInstence().removeView();
                                MyILiveInfo.getInstance().setIsmute(false);
                                requestExit();
                            }
                        });

                break;
            case R.id.rel_pinbi://消息过滤/屏蔽
                startFragment(ShiledingMainFragment.class);
                break;
            case R.id.rel_notification:
                startFragment(MsgSettingFragment.class);
                break;
            //个人→设置→去应用商店评价
            case R.id.rel_score:
                GoUtils.goMarket(mContext);
                break;
            //   个人→设置→服务协议
            case R.id.rel_aggreement:
                // The agreement and cancellation pages pass a Constants path to launch. The
                // privacy page and the third-party list build an absolute URL on
                // getH5NormalUrl2().
                WebViewManager.launch(mContext, "服务协议", Constants.url_yhzc);
                break;
            //隐私协议；
            case R.id.rel_privacy:
                WebViewManager.launchWithAbsoluteUrl(mContext, "隐私协议", AppConfigFactory.getConfig().getH5NormalUrl2() + Constants.url_yhys);
                break;
            //注销账号
            case R.id.rl_cancellation:
                WebViewManager.launch(mContext, "账户注销", Constants.url_zxzh);
                break;
            //个人信息收集清单
            case R.id.rel_grxx:
                startFragment(PersonalInfoCollectedListFragment.class);
                break;
            // 第三方共享清单
            case R.id.rel_dsf:
                WebViewManager.launchWithAbsoluteUrl(mContext, "", AppConfigFactory.getConfig().getH5NormalUrl2() + "/acommon/personalinfolistshare.html");
                break;
            //忘记密码
            case R.id.rel_forgetpassword:
                // The type extra of 2 and request code 10087 tie this launch to
                // onGetActivityResult, which logs out on RESULT_OK.
                Intent intent = new Intent(mContext, GetCodeActivity.class);
                intent.putExtra("type", 2);
                mContext.startActivityForResult(intent, 10087);
                break;
        }
    }

    /**
     * 请求退出登陆接口
     */
    public void requestExit() {
        // Posts the logout request with no parameters. Local state is cleared only in onSuccess,
        // and onError is not overridden, so a failure leaves the saved user data in place and
        // NetCallbackImpl's default handling applies.
        NetRequest.post("20005", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                AppSaveData.getUserVInfo().setOffLine();
                AppSaveData.resetUserInfoItem();
                AppSaveData.getInstance().setUserRedPoint(new UserRedPoint());
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
                //发送退出登陆事件
                EventBus.getDefault().post(new EventItem.LogoutEvent());
                ToastUtils.makeTextAndShow("退出成功");
            }
        });
    }
}
