/*
 * Hosts two PMrecFragment pages in a view pager under the titles given in one |-separated string.
 * The setters store the user id, the rec flag and the follow callback, and setFragmentLists copies
 * them into both pages when it builds them. updateFollowUI stores the follow state and pushes it
 * to pages that already exist.
 */
package com.ixvevel.qqsd.usercenter.usermain.per;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;

//个人主页推荐
public class PMRecMainFragment extends IBaseViewPagerFragment {
    protected boolean isRec = false;
    protected String userId;
    /**
     * Null until setFragmentLists runs. updateFollowUI checks for that before forwarding.
     */
    PMrecFragment[] fragments;
    /**
     * Remembered so pages built after updateFollowUI start with the latest follow state.
     */
    private boolean isFollowed;
    private IComCallBacks<Boolean> followCallback;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_pmrecmain;
    }

    @Override
    protected String setTitleString() {
        return "足球|篮球";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The two pages differ only in tab type, 1 or 2. Each copies the current values when it is
        // created, so later calls to setUserId, setRec or setFollowed don't reach it. Only the
        // follow state is forwarded afterwards, through updateFollowUI.
        fragments = new PMrecFragment[]{
                new PMrecFragment().setUserId(userId).setRec(isRec).setTabType(1).setFollowed(followCallback).setisFollow(isFollowed).setmainFragment(this),
                new PMrecFragment().setUserId(userId).setRec(isRec).setTabType(2).setFollowed(followCallback).setisFollow(isFollowed).setmainFragment(this)};
        return fragments;
    }

    @Override
    protected void initViewPagerView() {
    }

    @Override
    protected boolean isViewPagerTransAnimation() {
        return false;
    }

    public PMRecMainFragment setRec(boolean rec) {
        this.isRec = rec;
        return this;
    }

    public PMRecMainFragment setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PMRecMainFragment setFollowed(IComCallBacks<Boolean> followed) {
        this.followCallback = followed;
        return this;
    }

    public void updateFollowUI(boolean isFollowed) {
        this.isFollowed = isFollowed;
        // Forwards to each of the first two pages only when the array holds both of them and each
        // entry is non-null.
        if (fragments != null && fragments.length >= 2) {
            if (fragments[0] != null && fragments[0] instanceof PMrecFragment)
                fragments[0].updateFollowUI(isFollowed);
            if (fragments[1] != null && fragments[1] instanceof PMrecFragment)
                fragments[1].updateFollowUI(this.isFollowed);
        }
    }
}
