/*
 * Hosts the game tabs: it fetches the tab list and appends a follow tab named 关注. It then builds
 * one GameItemFragment per game and a GameItemAttFragment for the follow tab. The pager is set up
 * only through initLaterByHand after the list arrives, because initViewPagerView, setTitleString
 * and setFragmentLists all read gameHeadItems. A badge over the last tab shows the follow count.
 * The count is set from a request and from GameAttEvent, and it is reset on LogoutEvent.
 */
package com.ixvevel.qqsd.match.game;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 赛事
 */

public class GameFragment extends IBaseViewPagerFragment {

    GameItemFragment fragmentFirst;

    List<GameHeadItem> gameHeadItems;
    private TextView tvAttNum;
    int allAttNum;
    /**
     * Index of the tab the badge sits over: the last one, where the follow tab is appended.
     */
    int attShowPosi;


    @Override
    protected void initViewPagerView() {
        GameConstant.mCurrentPageIndex = 0;
        tvAttNum = (TextView) findViewByID(R.id.tv_match_attention);
        getPstTabStip().setOnTabViewClickCallBacks(new PagerSlidingTabStrip.OnTabViewClickCallBacks() {
            @Override
            public boolean onViewClick(View view, int index) {
                // Returns true only for the follow tab, and only when
                // LoginManager.isLoginAndRedict returns false; every other tab returns false.
                return gameHeadItems.get(index).gameid == GameConstant.PAGE_4_ATT
                        && !LoginManager.isLoginAndRedict(mContext);
            }
        });
        int size = gameHeadItems.size();
        attShowPosi = size - 1;
        int screenWidth = AppDeviceInfo.mScreenWidth;
        screenWidth -= Tools.getDimen750Px(30);
        ((RelativeLayout.LayoutParams) tvAttNum.getLayoutParams()).leftMargin = (int) (screenWidth * 0.7f / size + screenWidth * attShowPosi / size);
        requestAttNum();
    }

    /**
     * Cleared after a failed count request or when an event supplies the full count, and set again
     * on logout.
     */
    private boolean isNeedRefreshAttNum = true;

    public void requestAttNum() {
        // The count is requested only while the user is logged in and refreshing is still wanted.
        if (!Tools.isLogin() || !isNeedRefreshAttNum) {
            return;
        }
        NetBuilder.create(mContext)
                .start("71006", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        allAttNum = NumberUtil.convertToint(entity.data, 0);
                        setAttNum(allAttNum);
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // A failure stops further count requests until logout sets the flag again.
                        isNeedRefreshAttNum = false;
                    }
                });
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game;
    }

    public void checkDo() {
        if (!isInited()) {
            return;
        }
        requestAttNum();
        // 当前页是赛事列表时 让它也检查一次
        final Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof GameItemFragment) {
            ((GameItemFragment) currentFragment).checkDo();
        }
    }

    public void setAttNum(final int num) {
        if (!isInited()) {
            return;
        }
        // Zero or less clears the badge, and anything above 99 reads "99+", so 150 shows "99+" and
        // 7 shows "7".
        if (num <= 0) {
            tvAttNum.setText(null);
        } else {
            String pendingText = num > 99 ? "99+" : "" + num;
            tvAttNum.setText(pendingText);
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent event) {
        if (!isInited()) {
            return;
        }
        // On logout the count is reset, the pager returns to the first tab, and every page is
        // marked to load again before the first page is told it is selected.
        isNeedRefreshAttNum = true;
        viewPager.setCurrentItem(0);
        allAttNum = 0;
        setAttNum(0);
        for (Fragment fragment : fragments) {
            ((IBaseFragment) fragment).setGetData(false);
        }
        fragmentFirst.onPageSelect();
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected void onInitLaterInitViews() {
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        requestData();
    }

    private void requestData() {
        NetBuilder.create(mContext)
                .start("71001", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        gameHeadItems = entity.getArrayData(GameHeadItem.class);
                        // An empty list shows the empty view and leaves the pager unbuilt.
                        if (gameHeadItems.size() == 0) {
                            showEmpty();
                            return;
                        }
                        GameHeadItem item = new GameHeadItem();
                        item.gameid = 0;
                        item.name = "关注";
                        // The follow tab goes last, which both attShowPosi and the break in
                        // setFragmentLists rely on.
                        gameHeadItems.add(item);
                        showNone();
                        initLaterByHand();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        showError();
                    }
                });
    }

    @Override
    protected String setTitleString() {
        List<String> titles = new ArrayList<>();
        for (GameHeadItem item : gameHeadItems) {
            titles.add(item.name);
        }
        return TextUtils.join("|", titles);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        Fragment[] tempFragmentLists = new Fragment[gameHeadItems.size()];
        int tempOffset = 0;
        // tempOffset counts game tabs and also serves as each page's index; the loop stops at the
        // follow item, which takes the next slot.
        for (GameHeadItem item : gameHeadItems) {
            if (item.gameid == GameConstant.PAGE_4_ATT) {
                // 关注
                tempFragmentLists[tempOffset] = new GameItemAttFragment().setPageIndex(tempOffset);
                break;
            } else {
                tempFragmentLists[tempOffset] = new GameItemFragment()
                        .setGameId(item.gameid)
                        .setPageIndex(tempOffset);
                if (tempOffset == 0) {
                    // 第一个保存一个 退出登录后重新选中
                    fragmentFirst = (GameItemFragment) tempFragmentLists[tempOffset];
                }
                tempOffset++;
            }
        }

        return tempFragmentLists;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void onPagerSelected(int mType) {
        super.onPagerSelected(mType);
        // The badge takes the text colour that the tab strip now gives the follow tab.
        tvAttNum.setTextColor(pstTabStip.getTextViewOfIndex(attShowPosi).getCurrentTextColor());
        GameConstant.mCurrentPageIndex = mType;
    }

    @Subscribe
    public void onAttChange(EventItem.GameAttEvent event) {
        if (!isInited()) {
            return;
        }
        // A non-negative allNum is the full count: it replaces the local value and stops further
        // requests. Otherwise the count moves by one according to the item's follow state, so 3
        // becomes 2 after an unfollow.
        if (event.allNum >= 0) {
            allAttNum = event.allNum;
            isNeedRefreshAttNum = false;
        } else {
            allAttNum += event.gameItem.isFollow() ? 1 : -1;

        }
        setAttNum(allAttNum);
    }
}
