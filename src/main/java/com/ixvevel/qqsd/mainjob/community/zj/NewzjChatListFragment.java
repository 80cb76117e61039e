/*
 * Shows one circle's post list through a single NewzjChatListItemFragment, with the circle chosen
 * by setcircleID. Header taps open the popularity, introduction and top-viewpoint pages for that
 * circle. A bubble menu switches between 最新回复 and 最新发帖, saves the choice under
 * "user_config"/"chat_look_way" and reloads the list. isNeedDoGetDatas marks pages whose list is
 * stale, and onPagerSelected uses those marks up. Posting passes the notice, login, level/VIP and
 * certification checks in that order, and then clickSend chooses between the ChatMenuDialog and
 * SendTopicFragment based on groupinfo.
 */
package com.ixvevel.qqsd.mainjob.community.zj;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.home.ChatMenuDialog;
import com.ixvevel.qqsd.chat.home.TopObject;
import com.ixvevel.qqsd.chat.home.introduce.ChatIntroduceFragment;
import com.ixvevel.qqsd.chat.home.popularity.PopFragment;
import com.ixvevel.qqsd.chat.home.topviewpoint.TopViewPointFragment;
import com.ixvevel.qqsd.chat.main.SwipeRefreshLayoutCopy;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.popwindow.BubbleMenuPopWindow;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

@NameAnno(name = "圈子列表页")
public class NewzjChatListFragment extends IBaseScrollableFragment {
    String circleID = "";
    @Override
    protected IBaseFragment[] createFragments() {
        // Marks the page as an expert circle. As a result, startGetMyData requests expert data
        // once and posting goes through checkCetification rather than the normal-talk check.
        isExpertCircle = true;
        return new IBaseFragment[]{
                new NewzjChatListItemFragment().setFragment(this).setPageIndex(0),
        };
    }

    public NewzjChatListFragment setcircleID(String circleID){
        this.circleID = circleID;
        return this;
    }

    BubbleMenuPopWindow bubbleMenuPopWindow;
    View viewExpertPop;

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_menu, R.id.llv_popframe,R.id.llv_popframe2,R.id.rl_top};
    }

    TextView tvMenu;

    int indexMenu = 0;

    @Override
    public void onClick(View v) {

        // circleID defaults to "", so clicks are ignored only after setcircleID(null).
        if(circleID == null){
            return;
        }

        switch (v.getId()) {
            case R.id.llv_popframe:
                startFragment(PopFragment.class, circleID);
                break;
            case R.id.rl_top:
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-圈子详情");
                startFragment(ChatIntroduceFragment.class, circleID);
                break;
            case R.id.llv_popframe2:
                startFragment(TopViewPointFragment.class, circleID);
                break;
            case R.id.tvRight:
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-发帖");
                // Returns without posting while the notice is unread.
                if (!ChatNoticeUtil.getInstance().checkIsRead(this)) {
                    return;
                }
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // Users without VIP or posting level get only a dialog. Others pass
                    // certification first, and clickSend runs in its callback.
                    if (!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isSendPost()) {
                        SimpleDialog.create(mContext).setTvContent("很遗憾您等级还未达到发帖资格，先去看帖回复吧！")
                                .setSingleButton("我知道了");
                    } else {
                        if (manager == null) {
                            manager = new CetificationManager(mContext);
                        }
                        if(isExpertCircle){
                            manager.checkCetification(p -> clickSend());
                        }else{
                            manager.checkNormalTalkCetification(p -> clickSend());
                        }
                    }
                }
                break;
            case R.id.tv_menu:
                // The popup is built once and reused. Its dismiss listener turns the arrow back
                // down.
                if (bubbleMenuPopWindow == null) {
                    bubbleMenuPopWindow = BubbleMenuPopWindow.create(mContext)
                            .setDatas(new String[]{"最新回复", "最新发帖",})
                            .setComCallBacks(new IComCallBacks<Integer>() {
                                @Override
                                public void call(Integer index) {
                                    // Picking the option already in use does nothing, so no reload
                                    // and no preference write happen.
                                    if (index == indexMenu) {
                                        return;
                                    }
                                    indexMenu = index;
                                    MySharepreferences.putInt(mContext,
                                            "user_config",
                                            "chat_look_way", indexMenu);
                                    initReplyNewUI();
                                    // Marks all three pages stale, then clears the flag for the
                                    // page returned by getPageType because refreshItemFragmentData
                                    // reloads it right away. For example, with getPageType 0 the
                                    // flags end as {false, true, true}.
                                    isNeedDoGetDatas[2] = isNeedDoGetDatas[1] = isNeedDoGetDatas[0] = true;
                                    isNeedDoGetDatas[getPageType()] = false;
                                    refreshItemFragmentData();
                                }
                            });

                    bubbleMenuPopWindow.setOnDismissListener(() -> initReplyNewUIDrawable(false));

                }
                bubbleMenuPopWindow.showAsDropDown(v);
                // Shows the up arrow while the menu is open.
                initReplyNewUIDrawable(true);
                break;
        }
    }

    private void clickSend() {
        hideDialogForLoading();
        // Nothing is posted without group info.
        if (groupinfo == null) {
            return;
        }
        // In a paid circle an expert user gets the menu dialog. The dialog is created once with
        // the circleID and plug current at that time, and in expert circles its first button is
        // hidden. All other cases open the send page directly with groupinfo.plug.
        if (groupinfo.isPay() && AppSaveData.getUserInfoItem().isZhuanjia()) {
            if(mPostPop==null){
                mPostPop = new ChatMenuDialog(mContext,circleID, groupinfo.plug);
            }
            if(groupinfo.isExpertCircle()){
                mPostPop.hideFirstButton();
            }
            mPostPop.show();
        }else{
            SendTopicFragment.launch(mContext, circleID, groupinfo.plug);
        }
    }
    CetificationManager manager;

    @Override
    protected void initScrollAbleView() {
        loadingView = new LoadingView(mContext, this);
        // The error button switches back to the loading state and retries the header request.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                startGetMyData();
            }
        });
        getTopFrame().setPadding(0, 0, 0, 0);

        tvMenu = (TextView) findViewByID(R.id.tv_menu);
        // Restores the saved sort choice, where 0 (the default) means 最新回复 and any other value
        // means 最新发帖.
        indexMenu = MySharepreferences.getInt(mContext, "user_config", "chat_look_way", 0);
        initReplyNewUI();
        initReplyNewUIDrawable(false);

        llADContent = (LinearLayout) findViewByID(R.id.ll_topframe);
        llADContent.setVisibility(View.GONE);

        viewExpertPop = findViewByID(R.id.rel_topstatus);
        viewExpertPop.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayoutCopy) findViewByID(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads both the header data and the current list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
                refreshItemFragmentData();
            }
        });
        startGetMyData();
        slLayout.setOffsetHeight(0);
        findViewByID(R.id.rl_menu).setVisibility(View.GONE);
    }

    SwipeRefreshLayoutCopy swipeRefreshLayout;

    public void refreshItemFragmentData() {
        NewzjChatListItemFragment fragment = (NewzjChatListItemFragment) getCurFragment();
        // The cast expects the current page to be a NewzjChatListItemFragment. Reload is skipped
        // until that fragment is inited, since its list view may not exist before then.
        if (circleID != null && fragment.isInited()) {
            fragment.getListView().doGetData();
        }
    }

    boolean isScrollTop = true;

    @Override
    public void onTopChanged(float alpha, int currentHeight, int maxHeight) {
        // Pull-to-refresh is allowed only while the top area's alpha is exactly 0.
        if (alpha == 0) {
            swipeRefreshLayout.setRefreshEnable(true);
        } else {
            swipeRefreshLayout.setRefreshEnable(false);
        }
        // True while the header is not fully collapsed. For example, 120 of 300 gives true and 300
        // of 300 gives false.
        isScrollTop = currentHeight >= maxHeight ? false : true;
        LogUitls.print("aa",isScrollTop+"");
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_chat_list_new;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        getCurFragment().onGetActivityResult(isResultOK, requestCode, data);
    }

    @Override
    protected String setTitleString() {
        return "全部|精华";
    }

    @Override
    public void startGetMyData() {
        apiRequestTopData();
        // Runs at most once per fragment instance, because apiRequestExpertData sets
        // isGetExpertData.
        if (!isGetExpertData && isExpertCircle) {
            apiRequestExpertData();
        }
    }

    @Override
    protected boolean isTitleAlpha() {
        return false;
    }

    boolean attentionState = false;
    boolean isGetExpertData = false;
    boolean isExpertCircle = false;
    boolean[] isNeedDoGetDatas = {false,false,false};

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    private void apiRequestExpertData() {
        viewExpertPop.setVisibility(View.GONE);
        isGetExpertData = true;
    }

    ChatMenuDialog mPostPop;
    private void initReplyNewUI() {
        tvMenu.setText(indexMenu == 0 ? "最新回复" : "最新发帖");
    }

    private void initReplyNewUIDrawable(boolean isShowMenu) {
        // Up arrow while the menu is showing, down arrow otherwise.
        TextViewUtils.setDrawable(tvMenu, isShowMenu ? R.drawable.up_009 : R.drawable.down009,
                2);
    }

    @Override
    protected void onPagerSelected(int position) {
        NewzjChatListItemFragment fragment = (NewzjChatListItemFragment) getCurFragment();
        // A stale page reloads once and clears its flag. Otherwise, while the header is not
        // collapsed, the list jumps back to its first row.
        if (fragment.isInited() && isNeedDoGetDatas[position]) {
            isNeedDoGetDatas[position] = false;
            fragment.getListView().doGetData();
        } else if (isScrollTop) {
            fragment.setSelection0();
        }
    }

    public int getIndexMenu() {
        return indexMenu;
    }

    public String getCircleID(){
        return circleID;
    }

    int alphaHeight;

    LoadingView loadingView;
    TopObject.Groupinfo groupinfo;

    public void apiRequestTopData() {
        // Leaves the loading or error state and stops any running refresh spinner.
        loadingView.showNormal();

        swipeRefreshLayout.setRefreshing(false);
    }

    ChatMainItem chatMainItem;
    private void initFirstData(TopObject.Groupinfo info) {
        attentionState = info.isFollow();
        // Circles that forbid posting hide the right button. Otherwise it shows 发帖 with the edit
        // icon and clicks through to this fragment, but stays hidden in expert circles for users
        // who are not experts.
        if (info.cannotPost()) {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        } else {
            boolean hidePostButton = info.isExpertCircle() && !AppSaveData.getUserInfoItem().isZhuanjia();
            TextView itemView = getTitleBar().getTvRight();
            getTitleBar().setRightTextAndImageResource("发帖", R.drawable.ic_chat_edit, 0).
                    setRightOnClickListener(this);
            itemView.setVisibility(hidePostButton ? View.GONE : View.VISIBLE);
        }
    }

    LinearLayout llADContent;
}
