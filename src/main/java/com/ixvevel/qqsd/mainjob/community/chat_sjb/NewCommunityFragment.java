/*
 * Loads the community tab list from the "legal/menus/" endpoint and builds one pager page per
 * returned menu item. The item named 关注 gets an AttChatFirstFragment, and every other item gets a
 * NewChatListFragment bound to its gid. Pager setup is deferred: isInitedLater returns true, and
 * initLaterByHand runs only after the response has filled iBaseFragments and titleString, which
 * setFragmentLists and setTitleString then read. The selected page index is kept in mType. The
 * post button, its result forwarding and clickSend all act on that page's menu item and fragment.
 */
package com.ixvevel.qqsd.mainjob.community.chat_sjb;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.home.introduce.ChatIntroduceFragment2;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;

import java.util.List;

public class NewCommunityFragment extends IBaseViewPagerFragment {
    @Override
    protected void onInitLaterInitViews() {
        NetBuilder.create(mContext).asNewApi().start("legal/menus/", new NetCallbackImpl(){

            @Override
            public void onSuccess(NetEntity te) throws Exception {
                menusItem = JSON.parseArray(te.data,MenusItem.class);
                // Expects at most three menu items, since iBaseFragments is a fixed array of
                // length 3 indexed by the same i.
                for (int i = 0; i < menusItem.size(); i++) {
                    MenusItem item = menusItem.get(i);
                    // Builds a "|"-prefixed title list. For names 关注 and A, titleString becomes "|关注|A" and
                    // setTitleString returns "关注|A". At least one item is needed for substring(1).
                    titleString+="|"+item.name;
                    // Tabs are matched by exact name, so only an item named exactly 关注 gets the
                    // follow-list fragment; any other name becomes a circle list keyed by its gid.
                    iBaseFragments[i] = "关注".equals(item.name)?
                            new AttChatFirstFragment()
                            : new NewChatListFragment().setcircleID(item.gid);
                }
                // Runs only after iBaseFragments and titleString are filled, because setFragmentLists and
                // setTitleString read them.
                initLaterByHand();
            }
        });
    }

    ImageView imrule;
    @Override
    protected Fragment[] setFragmentLists() {
        return iBaseFragments;
    }
    @Override
    protected void onPagerSelected(int position) {
        super.onPagerSelected(position);
        // Page 0 hides the post and rule buttons. Pages 1 and 2 reload their own data each time
        // they are selected and show both buttons. Any higher position leaves visibility as it
        // was.
        if(position == 0){
            tvMenu.setVisibility(View.GONE);
            imrule.setVisibility(View.GONE);
        }else if(position == 1 || position == 2){
            iBaseFragments[position].startGetMyData();
            tvMenu.setVisibility(View.VISIBLE);
            imrule.setVisibility(View.VISIBLE);
        }
        // Recorded for every position because clickSend and onGetActivityResult index menusItem
        // and iBaseFragments with it.
        mType = position;
    }
    String titleString = "";
    private List<MenusItem> menusItem;
    IBaseFragment[] iBaseFragments = new IBaseFragment[3];
    /**
     * Starts at 1 to match setCurrentItem(1) in initViewPagerView, so a post made before any page
     * change targets the second menu item.
     */
    int mType = 1;

    @Override
    protected String setTitleString() {
        return titleString.substring(1);
    }

    TextView tvMenu;
    CetificationManager manager;
    @Override
    protected void initViewPagerView() {
        getTitleBar().setVisibility(View.GONE);
        tvMenu = (TextView) findViewByID(R.id.tv_menu);
        imrule = (ImageView) findViewByID(R.id.imrule);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-发帖");
                // Stops here when the posting notice has not been accepted yet; checkIsRead
                // receives this fragment.
                if (!ChatNoticeUtil.getInstance().checkIsRead(NewCommunityFragment.this)) {
                    return;
                }
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // A user who is neither VIP nor at a level allowed to post only gets the
                    // explanation dialog. Everyone else must pass the normal-talk certification
                    // check before clickSend runs.
                    if (!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isSendPost()) {
                        SimpleDialog.create(mContext).setTvContent("很遗憾您等级还未达到发帖资格，先去看帖回复吧！")
                                .setSingleButton("我知道了");
                    } else {
                        // Created lazily on the first post attempt and reused for later ones.
                        if (manager == null) {
                            manager = new CetificationManager(mContext);
                        }
                        manager.checkNormalTalkCetification(p -> clickSend());
                    }
                }
            }
        });
        imrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(ChatIntroduceFragment2.class);
            }
        });
        // Opens on the second page instead of the first.
        getViewPager().setCurrentItem(1);
    }
    private void clickSend() {
        hideDialogForLoading();
        // Posts into the circle of the selected tab. For example, with mType 2 the gid of the
        // third menu item is used; the trailing 0 is passed as is.
        SendTopicFragment.launch(mContext,menusItem.get(mType).gid, 0);
    }
    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent intent) {
        // Result delivery goes only to the selected page's fragment, so a page that is not showing
        // never sees it.
        iBaseFragments[mType].onGetActivityResult(isResultOK, requestCode, intent);
    }

    @Override
    public int setLayoutID() {
        return R.layout.layout_newcomm_pager;
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }
}
