/*
 * Holds either a ready fragment or a fragment class and hands out one fragment, creating it from
 * the class on first request with the stored bundle as its arguments.
 */
package com.ixvevel.qqsd.lib.utils.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/***
 * 通过 Fragment 或者 Fragment 的 class 创建实例
 *
 */
public class FragmentCreateHelper {
    Fragment fragment;
    Class<Fragment> fragmentClass;
    Bundle mBundle;

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public FragmentCreateHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public FragmentCreateHelper(Class<Fragment> cls) {
        this.fragmentClass = cls;
    }



    /***
     * make sure fragment is not null create it
     */
    public Fragment getFragmentNullCreate() {
        // The created fragment is cached, so later calls return the same instance; if newInstance
        // fails, the error is printed and null is returned.
        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
                fragment.setArguments(mBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }


}
