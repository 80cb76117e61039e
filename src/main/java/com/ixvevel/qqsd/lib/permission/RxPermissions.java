/*
 * Requests Android runtime permissions as an RxJava Observable. The constructor finds or attaches
 * a headless RxPermissionsFragment in the Activity's FragmentManager. On subscription the
 * permissions are checked in order: if all are held, the list is emitted at once. Otherwise the
 * whole array and the subscriber go to the fragment, which emits when the system dialog returns.
 */
package com.ixvevel.qqsd.lib.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 用 RxJava 申请运行时权限：已全部授予时直接返回结果，否则经 RxPermissionsFragment 弹出系统申请。
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;
    public final RxPermissionsFragment mRxPermissionsFragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        mRxPermissionsFragment = getFragment(activity);
    }

    /**
     * Reuses the fragment stored under TAG, so one fragment serves every RxPermissions made for
     * the same Activity.
     */
    private static RxPermissionsFragment getFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Attaches the new fragment right away so it can call requestPermissions before the
            // commit would otherwise run.
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * 订阅时发起申请，结果为每个权限一项的列表，只发一次
     */
    public Observable<List<Permission>> requestListPermissons(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<List<Permission>>() {
            @Override
            public void call(Subscriber<? super List<Permission>> subscriber) {
                List<Permission> granted = new ArrayList<>(permissions.length);
                for (String p : permissions) {
                    // One missing permission sends the full array to the system request, already
                    // granted ones included; an empty array emits an empty list at once.
                    if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                        mRxPermissionsFragment.requestPermissions(permissions, subscriber);
                        return;
                    }
                    granted.add(new Permission(p, true, false));
                }
                subscriber.onNext(granted);
                subscriber.onCompleted();
            }
        });
    }
}
