/*
 * Lets the user edit message push settings and choose whether a foreground service keeps pushes
 * timely. On creation it loads the settings from the local JSON cache, or from defaults, and shows
 * them. It then requests code "20035" and replaces them if the server copy differs. Row taps
 * toggle fields on the shared MsgSettingItem and set isChangeFlag, and the cache and server are
 * written only in onDestroy, only when that flag is set. The foreground-service choice is
 * separate: it is kept in a preference, applied at once by starting or stopping ForegroundService,
 * and forced off whenever the master push switch ends up off.
 */
package com.ixvevel.qqsd.usercenter.setting.message;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuSelectDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.setting.ForegroundService;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

@NameAnno(name = "个人→消息设置")
public class MsgSettingFragment extends IBaseTitleBarFragment {

    @MyBindView(R.id.cb_push_switch)
    CheckBox cbSwitch;

    @MyBindView(R.id.cb_push_service)
    CheckBox cbService;

    @MyBindView(R.id.iv_ame)
    ImageView ivAt;

    @MyBindView(R.id.iv_reply)
    ImageView ivReply;

    @MyBindView(R.id.iv_love)
    ImageView ivLove;

    @MyBindView(R.id.iv_newfans)
    ImageView ivFan;


    @MyBindView(R.id.tv_time)
    TextView tvPushTime;

    MsgSettingItem settingItem;

    /**
     * Created lazily by createMenuDialog and reused afterwards.
     */
    BottomMenuSelectDialog bottomMenuDialog;

    @MyBindView(R.id.llv_content)
    View viewContent;

    @MyBindView(R.id.rl_push_service)
    View viewPushService;

    /**
     * Set once anything needs saving; onDestroy checks it to decide whether to write the cache and
     * post to the server.
     */
    boolean isChangeFlag = false;

    /**
     * Local state of the foreground-service checkbox, kept apart from settingItem because it is
     * stored in preferences rather than sent to the server.
     */
    boolean isPushService;

    @Override
    protected void initTitleBarView() {
        MyBufferKnifeUtils.inject(this);
        // Must precede updateUI, which reads every field of settingItem.
        settingItem = createFromCache();

        isPushService = MySharepreferences.getBoolean(mContext, "user_config", "push_service", false);
        // Keeps isPushService in step with the checkbox, including changes made by setChecked, so
        // that onClick and savePushService read the current state.
        cbService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPushService = isChecked;
            }
        });
        updateUI();
        getUserPushConfig();
    }


    /**
     * 从服务器获取用户推送设置
     */
    private void getUserPushConfig() {
        NetBuilder.create(mContext).start("20035", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // A body of "1" carries no settings and is skipped. Otherwise a server copy that
                // differs replaces the cached one and is marked changed, so onDestroy writes it to
                // the cache and posts it back.
                if (!"1".equals(entity.data)) {
                    MsgSettingItem item = JSON.parseObject(entity.data, MsgSettingItem.class);
                    if (item != null && !item.equals(settingItem)) {
                        settingItem = item;
                        isChangeFlag = true;
                        updateUI();
                    }
                }
            }
        });
    }

    /**
     * 保存到服务器
     */
    private void saveSetting2Server() {
        // Sends every field with code "20035" and no callback, so the result is not checked.
        NetBuilder.create(mContext)
                .add("byquote", settingItem.byquote)
                .add("ispush", settingItem.ispush)
                .add("byreply", settingItem.byreply)
                .add("addfriend", settingItem.addfriend)
                .add("bysupport", settingItem.bysupport)
                .add("pushtime", settingItem.pushtime)
                .start("20035", null);
    }

    /**
     * 从缓存中构造消息设置项
     */
    private MsgSettingItem createFromCache() {
        MsgSettingItem item = null;
        try {
            // A missing key or unparsable JSON both fall back to a default MsgSettingItem, where
            // every type is on and pushtime is PUSH_TIME_ALL.
            String sp = MySharepreferences.getString(mContext, "user_config", "message_setting");
            if (sp != null) {
                item = JSON.parseObject(sp, MsgSettingItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item == null ? (new MsgSettingItem()) : item;
    }


    /**
     * 更新UI
     */
    public void updateUI() {
        cbSwitch.setChecked(settingItem.isPush());
        cbService.setChecked(isPushService);
        Tools.setViewVisibility(ivAt, settingItem.isAt());
        Tools.setViewVisibility(ivReply, settingItem.isByReply());
        Tools.setViewVisibility(ivLove, settingItem.isLove());
        Tools.setViewVisibility(ivFan, settingItem.isAddFans());
        tvPushTime.setText(MsgSettingConsts.pushTimeValue2String(settingItem.pushtime));
        // The detail rows and the service row are hidden whenever the master switch is off.
        Tools.setViewVisibility(viewContent, settingItem.isPush());
        Tools.setViewVisibility(viewPushService, settingItem.isPush());
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_notificationmanager;
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.cb_push_switch, R.id.cb_push_service, R.id.rl_at, R.id.rl_reply, R.id.rl_addfans, R.id.rl_love, R.id.rl_push_time};
    }

    /**
     * 保存数据到本地缓存
     */
    private void saveData() {
        MySharepreferences.putString(mContext, "user_config", "message_setting", JSON.toJSONString(settingItem));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving waits until destruction, so several toggles made while the screen is open cost
        // one write and one request.
        if (isChangeFlag) {
            saveData();
            saveSetting2Server();
        }
    }

    @Override
    public void onClick(final View v) {
        // Every tap marks the settings changed; the service checkbox case restores the previous
        // flag because it does not alter settingItem.
        boolean wasChanged = isChangeFlag;
        isChangeFlag = true;
        switch (v.getId()) {
            case R.id.cb_push_switch:
                settingItem.togglePush();
                break;

            case R.id.cb_push_service:
                isChangeFlag = wasChanged;
                // Checking the box asks for confirmation first; 取消 unchecks it again, which the
                // listener turns into isPushService false, before saving. Unchecking saves at
                // once.
                if (cbService.isChecked()) {
                    SimpleDialog.create(mContext)
                            .setTvTitle("说明")
                            .setTvContent("开启后会消耗更多的电量以保障消息即时推送！")
                            .setBtnLeft("取消")
                            .setBtnRight("开启")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog simpleDialog) {
                                    savePushService();
                                }

                                @Override
                                public void onLeftClick(SimpleDialog simpleDialog) {
                                    cbService.setChecked(false);
                                    savePushService();
                                }
                            })
                            .setCancelable(false);
                } else {
                    savePushService();
                }
                break;

            case R.id.rl_at:
                settingItem.toggleAt();
                break;

            case R.id.rl_reply:
                settingItem.toggleReply();
                break;

            case R.id.rl_love:
                settingItem.toggleLove();
                break;

            case R.id.rl_addfans:
                settingItem.toggleAddFans();
                break;

            case R.id.rl_push_time:
                // The chosen time arrives later through the dialog callback; isChangeFlag is
                // already set here, so it will be saved.
                createMenuDialog().show();
                break;
        }
        updateUI();
        // Whenever the master switch ends up off, by its own toggle or by turning off the last
        // message type, a running foreground service is stopped and false is stored.
        if (isPushService && !settingItem.isPush()) {
            isPushService = false;
            savePushService();
        }
    }

    /**
     * Applies isPushService immediately by starting or stopping ForegroundService, then persists
     * it under user_config/push_service, which initTitleBarView reads.
     */
    private void savePushService() {
        if (isPushService) {
            ForegroundService.launch(mContext);
        } else {
            mContext.stopService(new Intent(mContext, ForegroundService.class));
        }

        MySharepreferences.putBoolean(mContext, "user_config", "push_service", isPushService);
    }


    /**
     * The dialog's initial selection comes from pushtime only when it is first created; later
     * picks update settingItem and refresh the UI.
     */
    public BottomMenuDialog createMenuDialog() {
        if (bottomMenuDialog == null) {
            bottomMenuDialog = new BottomMenuSelectDialog(mContext);
            bottomMenuDialog.setDatas(MsgSettingConsts.PUSH_TIME_STRINGS, settingItem.pushtime);
            bottomMenuDialog.setComCallBacks(pushTime -> {
                settingItem.pushtime = pushTime;
                updateUI();
            });
        }
        return bottomMenuDialog;
    }
}
