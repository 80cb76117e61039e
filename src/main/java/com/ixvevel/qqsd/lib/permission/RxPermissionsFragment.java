/*
 * Headless fragment that makes the system permission request and turns the result into a list of
 * Permission for the one waiting subscriber.
 */
package com.ixvevel.qqsd.lib.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 无界面的 Fragment，代 Activity 发起系统权限申请并接收结果
 */
public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    /**
     * Holds at most one pending subscriber; a second request before the result arrives replaces
     * the first, which then receives nothing.
     */
    private Subscriber<? super List<Permission>> subscriber;

    public RxPermissionsFragment() {
    }

    void requestPermissions(String[] permissions, Subscriber<? super List<Permission>> subscriber) {
        this.subscriber = subscriber;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code sent by this fragment is handled.
        if (requestCode != REQUEST_CODE || subscriber == null) return;
        List<Permission> list = new ArrayList<>(permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            // A missing entry in grantResults counts as denied, and the rationale flag is only
            // queried for denied permissions.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        Subscriber<? super List<Permission>> s = subscriber;
        // Cleared before emitting so a repeated result callback reaches no one.
        subscriber = null;
        s.onNext(list);
        s.onCompleted();
    }

    /**
     * 申请期间显示本 Fragment
     */
    public void showView() {
        if (isAdded() && isHidden()) {
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
    }

    /**
     * 申请结束后隐藏本 Fragment
     */
    public void hidView() {
        if (isAdded() && !isHidden()) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }
}
