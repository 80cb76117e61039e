/*
 * Decides, from an activity's resume, whether to create the Live floating window, checking overlay
 * permission first and remembering a pending creation across a trip to the system settings screen.
 */
package com.ixvevel.qqsd.bye.live.floatview;

import android.content.Context;

import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.lib.utils.compat.SettingsCompat;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class FloatViewCheck {

    private Context mContext;
    private boolean isNeedCreadFloatViewAgan = false;//去开启悬浮窗授权后的  标识
    /**
     * Public static request flag set elsewhere; onResumeCall consumes and clears it before
     * checking permission.
     */
    public static boolean isNeedReCreateFloatView;

    public FloatViewCheck(Context context) {
        this.mContext = context;
    }

    public void onResumeCall(){
        if(isNeedReCreateFloatView){
            isNeedReCreateFloatView=false;//用过之后恢复
            checkPermissionAndCreateView();
        }

        //其他模块需要 再创建  浮窗时，走的操作
        if (isNeedCreadFloatViewAgan) {//这是应用外的悬浮窗授权，授权完毕，往本act回来时，走resume()
            isNeedCreadFloatViewAgan = false;
            if (!SettingsCompat.canDrawOverlays(mContext)) {
                ToastUtils.makeTextAndShow("没有权限,创建Live悬浮窗失败！");
            } else {
                FloatViewManager.getInstence().createFloatView();
                FloatViewManager.getInstence().setIvHeadUrl(HostLiveInfo.getInstance().getZhuchiheadimg());
            }
        }
    }

    private void checkPermissionAndCreateView() {
        // 有悬浮窗权限 创建 悬浮窗，否则提示去设置中打开
        if (!SettingsCompat.canDrawOverlays(mContext)) {
            // Only the right button has a handler: it opens the overlay settings and marks
            // creation as pending for the next onResumeCall.
            SimpleDialog.create(mContext).setTvContent("请在设置中打开“显示悬浮窗”权限，以启用Live悬浮窗形式").setBtnLeft("关闭").setBtnRight("去打开")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            SettingsCompat.manageDrawOverlays(mContext);
                            isNeedCreadFloatViewAgan = true;
                        }
                    });
        } else {
            FloatViewManager.getInstence().createFloatView();
            FloatViewManager.getInstence().setIvHeadUrl(HostLiveInfo.getInstance().getZhuchiheadimg());
        }
    }
}
