/*
 * Hosts the football, basketball and e-sports score pages in a view pager. It saves the selected
 * page in AppSaveData and restores it when the pager view is set up. initPager lets a caller pick
 * both the outer page and an inner child page. initChildPager passes the child index on only if
 * the current page is itself a pager and this fragment is initialised. Selecting football stops
 * the basketball socket, and onPageChecked calls checkDo on the football or e-sports page.
 */
package com.ixvevel.qqsd.match.score;

import android.support.v4.app.Fragment;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.game.GameFragment;

/**
 * 比分，足球，篮球的容器
 */
public class ScoreHolder1Fragment extends IBaseViewPagerFragment implements OnPageCheckedListener, IterInitPager {

    /**
     * These three fields are null until setFragmentLists runs; onPagerSelected checks
     * basketballFragment for that reason.
     */
    ScoreNewFragment_c scoreNewFragment_c; //足球融合的内容
    BasketballFragment basketballFragment;
    GameFragment gameFragment;//电竞赛事

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match;
    }

    @Override
    protected String setTitleString() {
        return "足球|篮球|电竞";
    }

    @Override
    protected void onPagerSelected(int i) {
        // Only moving to page 0 stops the basketball socket; moving to e-sports leaves it as it
        // is.
        if (i == 0 && basketballFragment != null) {
            basketballFragment.stopBasketBallSocket();
        }
        // Every selection is saved so initViewPagerView can restore it.
        AppSaveData.getAppConst().setScorePageType(i);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        scoreNewFragment_c = new ScoreNewFragment_c();
        basketballFragment = new BasketballFragment();
        gameFragment = new GameFragment();
        // Page order: 0 football, 1 basketball, 2 e-sports. This matches the title and the indexes
        // checked in onPagerSelected and onPageChecked.
        return new Fragment[]{scoreNewFragment_c, basketballFragment, gameFragment};
    }


    @Override
    protected void initViewPagerView() {
        // The saved page is restored first, then any pending child index is applied.
        viewPager.setCurrentItem(AppSaveData.getAppConst().scorePageType);
        initChildPager();
    }

    @Override
    public void initPager(int[] arrs) {
        // The asked page wins over the remembered one that initViewPagerView restores.
        AppSaveData.getAppConst().setScorePageType(arrs[0]);
        setInitPagerIndex(arrs[0]);
        // arrs must hold at least two values; the child index is kept so a later initChildPager
        // can apply it if this one runs before init.
        childPagerIndex = arrs[1];
        initChildPager();
    }

    private void initChildPager() {
        if (isInited()) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment instanceof IBaseViewPagerFragment) {
                ((IBaseViewPagerFragment) currentFragment).setInitPagerIndex(childPagerIndex);
            }
        }
    }

    @Override
    public void onPageChecked() {
        if (isInited()) {
            // Only types 0 and 2 trigger checkDo; any other type does nothing here.
            if (getType() == 0) {
                scoreNewFragment_c.checkDo();
            } else if (getType() == 2) {
                gameFragment.checkDo();
            }
        }
    }

    @Override
    public void onPageUnChecked() {

    }

    /**
     * Child page index passed to the current page; it stays 0 until initPager sets it.
     */
    int childPagerIndex;

    @Override
    public int setBackgroundColor() {
        return super.setBackgroundColor();
    }

    @Override
    protected boolean isViewPagerTransAnimation() {
        return false;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }
}
