/*
 * Shows two message pages, in-play alerts and odds-change alerts, in a view pager switched by a
 * two-button selector. Each page is gated by its own VIP flag: when the user lacks it, a
 * not-opened panel with a tip replaces the pager. The gate is evaluated on page change and again
 * on each resume. The clear button forwards to the current page, and the open-VIP button passes a
 * product code chosen by the current page.
 */
package com.ixvevel.qqsd.mainjob.score.subscribe;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.usercenter.message.MessageOpenTipHelper;
import com.ixvevel.qqsd.usercenter.message.detail.OddsFragment;
import com.ixvevel.qqsd.usercenter.message.detail.RBFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

public class SubscoribeFragment extends IBaseViewPagerFragment {
    MessageOpenTipHelper tipHelper;
    ShapeCornerSelectView selectView;

    @MyBindView(R.id.ll_001)
    View llNotOpen;
    @MyBindView(R.id.tv_tips)
    TextView tvTips;
    @MyBindView(R.id.ll_contentTips)
    View viewHeader;

    /**
     * Split on "|" into the two selector labels, whose order must match the fragment order in
     * setFragmentLists.
     */
    final String titleString = "滚球提醒|数据变动提醒";

    @Override
    protected boolean isViewPagerTransAnimation() {
        return false;
    }

    @Override
    protected String setTitleString() {
        return titleString;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_subscoribe;
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // 滚球提醒：滚球提醒消息
        //            即时赔率变动：欧赔/亚赔变化详情消息
        return new Fragment[]{new RBFragment() ,new OddsFragment()};
    }

    @Override
    protected void initViewPagerView() {
        // Injection must run before tipHelper uses viewHeader and before onPagerSelected touches
        // llNotOpen and tvTips.
        MyBufferKnifeUtils.inject(this);
        tipHelper = new MessageOpenTipHelper(mContext, viewHeader).initTips();
        selectView = (ShapeCornerSelectView) findViewByID(R.id.shape_select_view);
        // The split takes a regex, so "|" is escaped; a tapped button's index becomes the pager
        // position.
        selectView.initButtons(titleString.split("\\|"), integer -> {
            viewPager.setCurrentItem(integer);
        });
        // Applies the VIP gate to the starting page right after setup, since no page-change event
        // has fired yet.
        onPagerSelected(mType);
    }
    @Override
    protected void onPagerSelected(int mType) {
        // Page 0 depends on isVipGrounder; any other index falls to the data-change flag.
        if (mType==0) {// 滚球提醒：滚球提醒消息
            if (!AppSaveData.getUserInfoItem().getVipInfo().isVipGrounder()) {
                llNotOpen.setVisibility(View.VISIBLE);
                tvTips.setText("暂未开通“滚球提醒”");
            }else {
                llNotOpen.setVisibility(View.GONE);
            }
        }else  {// 即时赔率变动：欧赔/亚赔变化详情消息
            if (!AppSaveData.getUserInfoItem().getVipInfo().isVipDataChange()) {
                llNotOpen.setVisibility(View.VISIBLE);
                tvTips.setText("暂未开通“数据变动提醒”");
            }else {
                llNotOpen.setVisibility(View.GONE);
            }
        }
        // The pager's visibility is the inverse of the panel's, so exactly one of the two is
        // visible.
        viewPager.setVisibility( llNotOpen.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Views and tipHelper exist only after initViewPagerView, so a resume before that would
        // reach null fields.
        if (isInited()) {
            onPagerSelected(mType);
            tipHelper.onResumeCheck();
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_more_clear, R.id.tv_open_vip};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_clear: {
                Fragment fragment = getCurrentFragment();
                // The clear action is delegated to the page; one that does not implement
                // IComCallBacks ignores the tap.
                if (fragment instanceof IComCallBacks) {
                    ((IComCallBacks) fragment).call(null);
                }
                break;
            }
            case R.id.tv_open_vip: {
                // The arguments passed to openVip differ by page so the VIP that gets opened
                // matches the page's gate.
                if (mType==0) {// 滚球提醒：滚球提醒消息
                    VipManager.openVip(mContext, 4, "2");
                }else  {// 即时赔率变动：欧赔/亚赔变化详情消息
                    VipManager.openVip(mContext, 3, "2");
                }
                break;
            }
        }
    }
}
