/*
 * Shows one fragment at a time inside a container view of a FragmentActivity. Callers pass the
 * activity, the fragment array and the container id through setDatas. They may also preset a start
 * page and replace mode, then call init, which adds every fragment in one transaction and switches
 * to the start page. Later switches go through setCurrentPosition, which either replaces the
 * container content or hides all fragments and shows the chosen one.
 */
package com.ixvevel.qqsd.lib.utils.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 *
 * 动态管理Fragment
 *
 */
public class FHolderManager {
    public void setDatas(FragmentActivity context, Fragment[] fragments, int containerId) {
        this.mContext = context;
        this.fragments = fragments;
        this.containerId = containerId;
    }

    public void setReplaceMode(boolean replaceMode) {
        this.isReplaceMode = replaceMode;
    }

    public void init() {
        addAllFragment();
        // A page preset with setPagerIndex becomes the start page; -1 means none was set, so page
        // 0 is used.
        int startIndex = mPagerIndex == -1 ? 0 : mPagerIndex;
        // reset so the preset page is really shown after adding all fragments
        mPagerIndex = -1;
        setCurrentPosition(startIndex);
    }


    public int getPagerIndex() {
        return mPagerIndex;
    }

    public Fragment getCurrentFragment() {
        // Valid only after a page has been set; while mPagerIndex is still -1 the array access
        // throws.
        return fragments[mPagerIndex];
    }

    public void setPagerIndex(int pagerIndex) {
        mPagerIndex = pagerIndex;
    }


    protected int mPagerIndex = -1;
    protected FragmentActivity mContext;

    protected Fragment[] fragments;
    protected Class<Fragment> arrayFragmentClass;
    protected int containerId;
    protected boolean isReplaceMode;

    public void setCurrentPosition(final int position) {
        // Asking for the page already shown does nothing, so no transaction is begun or committed.
        if (mPagerIndex == position) {
            return;
        }
        mPagerIndex = position;
        FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
        if (isReplaceMode) {
            transaction.replace(containerId, fragments[position]);
        } else {
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
            transaction.show(fragments[position]);
        }
        transaction.commit();
    }

    private void addAllFragment() {
        FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
    }

}
