/*
 * Requests runtime permissions for an activity and routes the outcome to a PermissionCallback.
 * request asks for the configured permissions one at a time, chaining each RxPermissions result
 * into the next and collecting them in listBack. It then hides the fragment's view and reports
 * either a grant or the denied names. requisiterequest asks for all of them at once and reports
 * denials through onRequisitePermissionDenied. setPermissions must be called before either method,
 * and below Android M both report a grant immediately.
 */
package com.ixvevel.qqsd.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求 工具类
 */
public class PermissionHelper {

    public static PermissionHelper create(Context context){
        return new PermissionHelper(context);
    }

    public Activity activity;

    /**
     * The context must be an Activity; anything else fails this cast with a ClassCastException.
     */
    private PermissionHelper(Context context) {
        this.activity = (Activity) context;
    }

    /**
     * Must be set and non-empty before request, because the chain reads index 0 unconditionally.
     */
    public String[] permissions;
    // 回调函数
    public PermissionCallback permissionCallback;

    public PermissionHelper setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Runs the chain with no callback, so results are collected but nobody is notified.
     */
    public void request() {
        request(null);
    }
    /**
     * Accumulates results across the sequential chain and is cleared at the start of each request.
     */
    List<Permission> listBack = new ArrayList<>();
    /**
     * Requests permissions[index] alone and, once its result list arrives, recurses with index +
     * 1. For three permissions the chain runs indices 0, 1 and 2; after index 2, 2 + 1 equals the
     * length, so it hides the view and delivers all collected results.
     */
    private void reqOne(RxPermissions requestPermissions, int index) {
        requestPermissions.requestListPermissons(permissions[index])
                .subscribe(list -> {
                    listBack.addAll(list);
                    if (index + 1 < permissions.length) {
                        reqOne(requestPermissions, index+1);
                    } else {
                        requestPermissions.mRxPermissionsFragment.hidView();
                        handCallback(listBack);
                    }
                });
    }

    public void request(PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        this.permissionCallback = callback;
        if (permissionCallback != null) {
            permissionCallback.setContext(activity);
        }

        // Runtime permission prompts exist only from Android M onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(activity);

            listBack.clear();
            // Shown before the chain starts and hidden by reqOne after its final step.
            rxPermissions.mRxPermissionsFragment.showView();
            reqOne(rxPermissions, 0);

        } else {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    /**
     * Gathers the names of the entries that were not granted; an empty list means all were
     * granted. An exception from onPermissionGranted is caught and shown as a toast instead of
     * propagating into the subscription.
     */
    private void handCallback(List<Permission> list) {
        if (permissionCallback == null) {
            return;
        }
        List<String> denied = new ArrayList<>(list.size());
        for (Permission permission : list) {
            if (!permission.granted) {
                denied.add(permission.name);
            }
        }

        if (denied.isEmpty()) {
            try {
                permissionCallback.onPermissionGranted();
            } catch (Exception e) {
                ToastUtils.makeTextAndShow(R.string.tips_fail_intent );
            }
        } else {
            permissionCallback.onPermissionDenied(denied);
        }
    }

    /**
     * 请求必要权限 必须全部允许,否则走 onRequisitePermissionDenied
     */
    public void requisiterequest(PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        this.permissionCallback = callback;
        if (permissionCallback != null) {
            permissionCallback.setContext(activity);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            // All permissions go out in one call here, unlike request's one-at-a-time chain, and
            // the fragment's view is neither shown nor hidden.
            rxPermissions.requestListPermissons(permissions)
                    .subscribe(list -> {
                        if (permissionCallback == null) {
                            return;
                        }
                        List<String> denied = new ArrayList<>(list.size());
                        for (Permission permission : list) {
                            if (!permission.granted) {
                                denied.add(permission.name);
                            }
                        }

                        if (denied.isEmpty()) {
                            try {
                                permissionCallback.onPermissionGranted();
                            } catch (Exception e) {
                                ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
                            }
                        } else {
                            // Any denial goes to the requisite hook, whose default dialog offers
                            // to finish the activity.
                            permissionCallback.onRequisitePermissionDenied(denied);
                        }
                    });

        } else {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }


    /**
     * Returns true if the Context has access to all given permissions.
     * Always returns true on platforms below M.
     *
     * @see android.support.v4.content.ContextCompat#checkSelfPermission(Context, String)
     */
    public static boolean hasPermissions( String... perms) {

        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // 无效的上下文
        if (App.getContext() == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Apps targeting M or later use the runtime check; older targets use PermissionChecker,
        // which also takes app-ops state into account.
        if (App.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // Returns false at the first permission not granted; an empty perms array returns
            // true.
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(App.getContext(), perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            for (String perm : perms) {
                if (PermissionChecker.checkSelfPermission(App.getContext(), perm)
                        != PermissionChecker.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 打开所有文件访问权限设置页
     */
    public static void checkStorageManagerPermission(Context context){
        // Acts only on Android R and later; on older versions nothing happens.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            Toast.makeText(context,"所有文件访问权限使用说明：\n用于用户照片存储修改删除",Toast.LENGTH_LONG).show();
            Intent intent=new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
