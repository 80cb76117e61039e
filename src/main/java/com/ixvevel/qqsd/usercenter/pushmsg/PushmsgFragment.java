/*
 * Settings screen for push notifications: three subscription switches, a push time range and a
 * local switch for a foreground push service. On creation it loads message/pushinfo/ into DataItem
 * and mirrors the flags onto the boxes. Each user change goes through a confirm dialog where
 * needed and then through message/uppushinfo/, which flips the box back if the request fails. The
 * push service switch never contacts the server; it starts or stops ForegroundService and stores
 * the choice in shared preferences.
 */
package com.ixvevel.qqsd.usercenter.pushmsg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuSelectDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.setting.ForegroundService;
import com.ixvevel.qqsd.usercenter.setting.message.MsgSettingConsts;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class PushmsgFragment extends IBaseTitleBarFragment {

    CheckBox cbService ; // 推送服务开关
    BottomMenuSelectDialog bottomMenuDialog;
    /**
     * Boxes for followfixture, viewpoint and ispush in that order; the index doubles as the
     * uppushinfo type.
     */
    CheckBox[] checkBoxes = new CheckBox[3];
    TextView tvTime;
    DataItem dataItem;
    /**
     * Kept equal to cbService by the change listener installed in initTitleBarView.
     */
    boolean isPushService;// 推送服务开关
    String userid;
    /**cb关闭的确认提示*/
    String[] cstrs = new String[]{"关闭将无法接收比赛事件推送"
            ,"关闭将无法接收观点战绩等推送"
            ,"关闭将无法接收回复、评论等推送"};
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // dataItem stays null until pushinfo loads, and createMenuDialog reads its
                // pushtime, so the menu is held back until then.
                case R.id.rl_push_time: //推送时间段设置地方
                    if (dataItem != null) {
                        createMenuDialog().show();
                    }
                    break;
                case R.id.cb_push_service: // 推送服务开关
                    // The box has already toggled when this runs, so checked means the user is
                    // switching the service on.
                    if (cbService.isChecked()) {
                        SimpleDialog.create(mContext)
                                .setTvTitle("说明")
                                .setTvContent("开启后会消耗更多的电量以保障消息即时推送！")
                                .setBtnLeft("取消")
                                .setBtnRight("开启")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog simpleDialog) {
                                        // 推送服务开启、关闭
                                        savePushService();
                                    }

                                    @Override
                                    public void onLeftClick(SimpleDialog simpleDialog) {
                                        // Declining unticks the box; the change listener sets
                                        // isPushService to false before savePushService stops the
                                        // service and stores false.
                                        cbService.setChecked(false);
                                        savePushService();
                                    }
                                })
                                .setCancelable(false);
                    } else { // 推送关闭
                        savePushService();
                    }
                    break;
                // Once pushinfo has loaded, the first two boxes are enabled only while on, so a
                // click on them means switching off and always asks first.
                case R.id.cb001:
                    showConfirmDialog(0);
                    break;
                case R.id.cb002:
                    showConfirmDialog(1);
                    break;
                case R.id.cb003:
                    // Switching ispush on is sent at once with flag 1; switching it off asks for
                    // confirmation first.
                    if(checkBoxes[2].isChecked()){
                        uppushinfo(2,checkBoxes[2].isChecked()?1:0);
                    }else{
                        showConfirmDialog(2);
                    }
                    break;
            }
        }
    };

    public static void launch(Context mContext, String id) {
        AppLauncherUtils.startFragment(mContext, PushmsgFragment.class, id); //id为用户id
    }

    @Override
    protected void initTitleBarView() {
        userid = mContext.getIntent().getStringExtra("id1");
        int[] is = {R.id.cb001, R.id.cb002, R.id.cb003};
        for (int i = 0; i < 3; i++) {
            checkBoxes[i] = (CheckBox) findViewByID(is[i]);
            checkBoxes[i].setOnClickListener(onClickListener);
        }
        cbService = (CheckBox) findViewByID(R.id.cb_push_service);
        // isPushService still holds its default false here; the stored value is applied at the end
        // of this method.
        cbService.setChecked(isPushService);
        cbService.setOnClickListener(onClickListener);
        findViewByID(R.id.rl_push_time).setOnClickListener(onClickListener);
        tvTime = (TextView) findViewByID(R.id.tv_time);
        NetBuilder.create(mContext)
                .asNewApi()
                .start("message/pushinfo/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        dataItem = JSON.parseObject(entity.getData(), DataItem.class);
                        String[] ss = new String[]{dataItem.followfixture, dataItem.viewpoint, dataItem.ispush};
                        for (int i = 0; i < 3; i++) {
                            // A flag of "1" ticks the box; for example, viewpoint "0" leaves cb002
                            // unticked and, at i = 1, disabled.
                            checkBoxes[i].setChecked("1".equals(ss[i]));
                            // cb003 stays enabled whatever its flag, because it can be switched
                            // both on and off.
                            if (i < 2) {
                                checkBoxes[i].setEnabled("1".equals(ss[i]));
                            }
                        }
                        tvTime.setText(MsgSettingConsts.pushTimeValue2String(dataItem.pushtime));
                    }
                });

        isPushService = MySharepreferences.getBoolean(mContext, "user_config", "push_service", false);
        // Registered before the second setChecked, so the stored value also reaches isPushService
        // through this listener.
        cbService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPushService = isChecked;
            }
        });
        cbService.setChecked(isPushService);
    }

    /**
     * 推送服务 开启 保存操作
     */
    private void savePushService() {
        // Called after cbService has changed, so isPushService already holds the new state.
        if (isPushService) { //开启推送服务
            ForegroundService.launch(mContext);
        } else { //关闭推送服务
            mContext.stopService(new Intent(mContext, ForegroundService.class));
        }
        MySharepreferences.putBoolean(mContext, "user_config", "push_service", isPushService);
    }

    public BottomMenuDialog createMenuDialog() {
        // Created only once, so the preselected item is the pushtime loaded at that moment, and
        // later changes are not fed back in.
        if (bottomMenuDialog == null) {
            bottomMenuDialog = new BottomMenuSelectDialog(mContext);
            bottomMenuDialog.setDatas(MsgSettingConsts.PUSH_TIME_STRINGS, dataItem.pushtime);
            // The chosen value is sent as type 3, the pushtime field, and becomes its flag.
            bottomMenuDialog.setComCallBacks(integer -> uppushinfo(3, integer));

        }
        return bottomMenuDialog;
    }

    /**
     * type indexes ss and, for 0 to 2, checkBoxes; flg is 1 or 0 for a switch and the time value
     * for type 3. The loading dialog shown here is hidden in both callbacks.
     */
    private void uppushinfo(final int type, final int flg) {
        showDialogForLoading();
        String[] ss = {"followfixture", "viewpoint", "ispush", "pushtime"};
        NetBuilder.create(mContext)
                .add("type", ss[type]).add("flag", flg)
                .asNewApi()
                .setiMessage(IMessage.allMessage)
                .start("message/uppushinfo/", new NetCallbackImpl() {

                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        switch (type) {
                            case 0:
                            case 1:
                                // Keeps the first two boxes enabled only while on; for example, a
                                // successful viewpoint switch-off disables cb002.
                                checkBoxes[type].setEnabled(checkBoxes[type].isChecked());
                                break;
                            case 3:
                                tvTime.setText(MsgSettingConsts.pushTimeValue2String(flg));
                                break;
                        }
                        PushmsgFragment.this.hideDialogForLoading();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        super.onError(entity);
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                                // The box was toggled before the request, so failure flips it
                                // back; type 3 needs no undo because tvTime changes only on
                                // success.
                                checkBoxes[type].setChecked(!(checkBoxes[type].isChecked()));
                                break;
                        }
                        PushmsgFragment.this.hideDialogForLoading();
                    }
                });
    }

    private void showConfirmDialog(final int index){
        new SimpleDialog(mContext)
                .setTvContent(cstrs[index])
                .setBtnLeft("取消")
                .setBtnRight("确定关闭")
                .setCancelableDialog(false)
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onLeftClick(SimpleDialog simpleDialog) {
                        // Cancelling undoes the toggle that the click already made.
                        checkBoxes[index].setChecked(!(checkBoxes[index].isChecked()));
                    }
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        // For cb001 and cb002 this sends flag 0, since those boxes can only be
                        // clicked while on.
                        uppushinfo(index,checkBoxes[index].isChecked()?1:0);
                    }
                });
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_pushmsg;
    }

    public static class DataItem {
        public String followfixture;
        public String viewpoint;
        public String ispush;
        /**
         * Default used when the response has no pushtime; the three string fields hold "1" when
         * that push is on.
         */
        public int pushtime = MsgSettingConsts.PUSH_TIME_ALL;
    }

}
