/*
 * Hosts two lazily created pages, HomeRFragment and NewCommunityFragment, under a white-text title
 * bar whose left and right buttons open the message list and the search screen. Red-point state
 * lives in AppSaveData. onPageChecked and showChatRedPoint refresh the left-button count once the
 * pager is initialized. Selecting the second page clears the chat point, sends a request and hides
 * the dot. initPager chooses the page shown first from params[0].
 */
package com.ixvevel.qqsd.mainjob.community;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.search.SearchRenFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.mainjob.community.chat_sjb.NewCommunityFragment;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;

public class CommunityHolderFragment extends IBaseViewPagerFragment implements OnPageCheckedListener, IterInitPager {
    @MyBindView(R.id.iv_dot)
    View viewDot;

    @Override
    protected void initViewPagerView() {
        // This fills the annotated viewDot field, which showChatRedPoint and setClearChatFocus
        // read later.
        MyBufferKnifeUtils.inject(this);
        // Shows the current left-top red-point count when the view is built; this has no effect
        // until isInited() returns true.
        onPageChecked();
        getTitleBar().setVisibility(View.VISIBLE);
        // messages (tvLeft) and search (tvRight) show their icons: the bar has no other word for them
        getTitleBar().setLeftImageResource(R.drawable.ic_com_msg).setRightImageResource(R.drawable.ic_search_white);
        getTitleBar().getTvTitle().setTextColor(Color.WHITE);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_community_holder;
    }

    @Override
    protected String setTitleString() {
        return "热门|社区";
    }

    @Override
    protected void onPagerSelected(int position) {
        // Index 1 is NewCommunityFragment, the second entry of setFragmentLists, so opening that
        // page clears its chat red point.
        if(position==1) {
            setClearChatFocus();
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft, R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // UserMsgFragment opens only when isLoginAndRedict returns true.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // Request code 1000 tags this launch so its result can be matched when it
                    // returns.
                    startFragmentForRestult(UserMsgFragment.class, 1000);
                }
                break;
            case R.id.tvRight:
                startFragment(SearchRenFragment.class);
                break;
        }
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{new HomeRFragment(),new NewCommunityFragment()};
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public void initPager(int[] params) {
        // Only params[0] is read, so an empty array throws ArrayIndexOutOfBoundsException.
        setInitPagerIndex(params[0]);
    }

    @Override
    public void onPageChecked() {
        // Before the pager is initialized, the title bar count is left unchanged.
        if(isInited()){
            getTitleBar().setLeftNum(AppSaveData.getUserRedPoint().getLeftTopShowPoint());
        }
    }

    @Override
    public void onPageUnChecked() {

    }

    /**
     * 变更是否显示红点
     * @param isShow 是否显示
     */
    public void showChatRedPoint(boolean isShow) {
        // Both the pager and the injected view must exist, so a change that arrives before then is
        // dropped.
        if(isInited()&&viewDot!=null){
            viewDot.setVisibility(isShow?View.VISIBLE:View.GONE);
            getTitleBar().setLeftNum(AppSaveData.getUserRedPoint().getLeftTopShowPoint());//刷新红点
        }
    }

    /**
     * 清理"社区"红点
     */
    public void setClearChatFocus(){
        // The guard means repeated selections of page 1 send the request once, and not again until
        // the chat point is set again.
        if(AppSaveData.getUserRedPoint().isChatShowPoint()) {
            AppSaveData.getUserRedPoint().clearChatPoint();
            NetBuilder.create(mContext)
                    .add("t","fanthreads")
                    .start("30008",null);
            viewDot.setVisibility(View.GONE);
        }
    }
}
