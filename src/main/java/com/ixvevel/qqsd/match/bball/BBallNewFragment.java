/*
 * Hosts the four-tab basketball score pager and its follow-count badge. After views are injected,
 * the badge is positioned over the fourth tab. A tap on that tab is refused without a login. The
 * follow count comes from request "43001" and is fetched only while isNeedRefreshAttNum is set. An
 * AttEvent sets that flag and refetches. A BBallFilterEvent re-filters the current page and
 * updates the one-letter filter label.
 */
package com.ixvevel.qqsd.match.bball;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.match.score.ScoreTool;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;

/**
 * 篮球比分分页fragment
 */
public class BBallNewFragment extends IBaseViewPagerFragment {

    @MyBindView(R.id.tv_match_attention) private TextView tvAttNum; // 关注圆点
    @MyBindView(R.id.tv_label) private TextView tvFilterLable;

    private boolean isNeedRefreshAttNum = true;
    public int allAttNum = 0;

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        // Example: with a full width of 720 px, 720*3/4 = 540 plus 720*0.7/4 = 126 gives 666. That
        // puts the badge 70% of the way across the fourth of four equal tabs.
        int width = Tools.getDimen750Px(30);
        int fullWidth = AppDeviceInfo.mScreenWidth - width;
        int measureWidth = (int) (fullWidth*3/4+fullWidth*0.7F/4);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tvAttNum.getLayoutParams();
        p.leftMargin = measureWidth;
        getPstTabStip().setOnTabViewClickCallBacks(new PagerSlidingTabStrip.OnTabViewClickCallBacks() {
            @Override
            public boolean onViewClick(View view, int position) {
                // Position 3 is the fourth title in setTitleString. When the login check fails,
                // the callback returns true for it, and false in every other case.
                if(position == 3 && !LoginManager.isLoginAndRedict(mContext)) {
                    return true;
                }
                return false;
            }
        });
        updateFilterTextFlag();
    }

    private void requestAttNum() {
        // The flag is cleared only in onSuccess, so a failed request is retried on the next
        // checkDo.
        if(!Tools.isLogin() || !isNeedRefreshAttNum) {
            return;
        }
        NetBuilder.create(mContext).add("t", 2).start("43001", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                setAttNum(entity.getJSONObject().getIntValue("count"));
                isNeedRefreshAttNum = false;
            }
        });
    }

    public void checkDo() {
        if(!isInited()) {
            return;
        }
        requestAttNum();
    }

    public void setAttNum(int attNum) {
        if(!isInited()) {
            return;
        }
        // Zero or negative counts clear the badge. 42 shows "42" and 150 shows "99+".
        if(attNum <= 0) {
            tvAttNum.setText(null);
        } else {
            String attNumStr = attNum>99?"99+" : (attNum+"");
            tvAttNum.setText(attNumStr);
        }
    }

    @Subscribe
    public void onAttChange(EventItem.AttEvent event) {
        // allAttNum is never kept up to date, so the count is fetched again.
        isNeedRefreshAttNum = true;
        checkDo();
    }

    @Override
    protected String setTitleString() {
        return "即时|完场|赛程|关注";
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tvLeft,
                R.id.tvRight,
                R.id.ivRightSecond,
        };
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_pager_basketball;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Subscribe
    public void onEventFilterChange(EventItem.BBallFilterEvent event){
        // The current page is re-filtered unless ScoreTool marks mType as the order page. The
        // label is updated either way.
        if(!ScoreTool.isPagerOrderYue(mType)) {
            getCurFragment().doFilter();
        }
        updateFilterTextFlag();
    }

    public void updateFilterTextFlag() {
        BBallFilterItem filterItem = BBallFilterConfig.getConfig().getFilterItem(mType);
        // Only the first character of filterPagerToString is shown. substring(0, 1) needs that
        // string to be non-empty.
        String flag = filterItem.filterPagerToString().substring(0, 1);
        tvFilterLable.setText(flag);
    }

    private BBallItemFragment getCurFragment() {
        // mType indexes the fragments array, and the cast assumes every page is a
        // BBallItemFragment.
        return (BBallItemFragment) fragments[mType];
    }
}
