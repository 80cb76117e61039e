/*
 * Base callback for permission requests: the requester injects a context through setContext, then
 * calls onPermissionGranted or one of two denial hooks. Both default denial hooks show a
 * non-cancelable dialog that lists the denied permissions as readable Chinese labels. Its right
 * button opens the app's settings page, and in the requisite variant the left button finishes the
 * activity. Subclasses must implement onPermissionGranted and may override either denial hook.
 */
package com.ixvevel.qqsd.lib.permission;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;

import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用时直接新建实现类覆写方法 即可
 */
public abstract class PermissionCallback {
    /**
     * Set by setContext before any hook runs; used to build the dialogs and, in the requisite
     * case, cast to IBaseActivity.
     */
    Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 权限没有允许 参考{@link #onRequisitePermissionDenied(List)}
     * @param deniedPermission 拒绝的权限
     */
    public void onPermissionDenied(List<String> deniedPermission){

        // Only onRightClick is overridden here, unlike in onRequisitePermissionDenied, so the left
        // button gets SimpleDialog's default left handling.
        SimpleDialog.create(mContext)
                .setTvTitle("缺少必要权限")
                .setTvContentGravity(Gravity.LEFT)
                .setTvContent(String.format("请点击\"设置\"-\"权限\"-打开以下权限:\n%s", listPermissions2String(deniedPermission)))
                .setBtnLeft("取消")
                .setBtnRight("设置")
                .setCancelableDialog(false)
                .setBtnRightTextColor(0xFFDD4A4A)
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        GoUtils.goAppDetailsSetting(mContext);
                    }
                });
    }

    /**
     * app 功能必须的权限没有允许，可选择退出
     */
    public void onRequisitePermissionDenied(List<String> denied){

        SimpleDialog.create(mContext)
                .setTvTitle("缺少必要权限")
                .setTvContentGravity(Gravity.LEFT)
                .setTvContent(String.format("请点击\"设置\"-\"权限\"-打开以下权限:\n%s", listPermissions2String(denied)))
                .setBtnLeft("退出应用")
                .setBtnRight("继续设置")
                .setCancelableDialog(false)
                .setBtnRightTextColor(0xFFDD4A4A)
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        GoUtils.goAppDetailsSetting(mContext);
                    }

                    // Requires mContext to be an IBaseActivity; any other context fails the cast
                    // with a ClassCastException.
                    @Override
                    public void onLeftClick(SimpleDialog dialog) {
                        ((IBaseActivity)mContext).finish();
                    }
                });

    }

    /**
     * 拒绝权限时相应文字提示
     */
    private static String listPermissions2String(List<String> permissonList) {
        int size = permissonList.size();
        List<String> items = new ArrayList<>(size);
        String item;

        for (String permissionString : permissonList) {
            item = permission2String(permissionString);
            // Several permissions share one label; for example, READ_ and WRITE_EXTERNAL_STORAGE
            // both give the storage label, so the contains check keeps each label once, in
            // first-seen order.
            if (!items.contains(item))
                items.add(item);
        }
        // Labels are joined one per line for the dialog's permission list.
        return Tools.listString2String(items, "\n");
    }
    /**
     * 权限名称对照表
     */
    private static String permission2String(String permissionString) {
        // A switch on a String compares with equals; cases grouped together return the same label.
        switch (permissionString) {
            case Manifest.permission.INTERNET:
                return "请求网络权限";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "读写手机存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "获取手机信息(或电话)";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位";
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
            // Any permission not listed above gets an empty label.
            default:
                return "";
        }
    }

    /**
     * Called when every requested permission is granted, and also called directly on pre-M
     * devices, where no runtime request is made.
     */
    public abstract void onPermissionGranted();
}
