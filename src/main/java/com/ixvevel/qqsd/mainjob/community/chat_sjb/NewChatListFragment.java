/*
 * Shows one circle's thread list as a scrollable header above tab pages: 全部 and 精华, or only 全部
 * when the circle ID is "9". startGetMyData fills the header from legal/topthreads. For that
 * single-page circle it also fetches a five-person strip once. After the first call it reloads the
 * pages as well. The list order (newest reply 0, newest post 1) is kept in indexMenu and saved in
 * shared preferences, and the pages read it back through getIndexMenu when they build their
 * requests. Changing the order reloads the visible page at once. Any other page is marked in
 * isNeedDoGetDatas and reloads when it is next selected.
 */
package com.ixvevel.qqsd.mainjob.community.chat_sjb;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.home.ChatMenuDialog;
import com.ixvevel.qqsd.chat.home.TopObject;
import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.home.introduce.ChatIntroduceFragment;
import com.ixvevel.qqsd.chat.home.popularity.PopFragment;
import com.ixvevel.qqsd.chat.home.topviewpoint.TopViewPointFragment;
import com.ixvevel.qqsd.chat.main.ChatMainHeaderData;
import com.ixvevel.qqsd.chat.main.SwipeRefreshLayoutCopy;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.popwindow.BubbleMenuPopWindow;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "圈子列表页")
public class NewChatListFragment extends IBaseScrollableFragment {
    int alphaHeight;
    ChatMainItem chatMainItem;
    TextView tvMenu;
    String circleID = "";
    LoadingView loadingView;
    boolean attentionState = false;
    boolean isGetExpertData = false;
    LinearLayout llADContent;
    boolean isExpertCircle = false;
    View viewExpertPop;
    /**
     * Index 0 means newest replies and 1 means newest posts, matching the order of the bubble menu
     * entries.
     */
    int indexMenu = 1;//1是最新发帖  0是最新回复
    BubbleMenuPopWindow bubbleMenuPopWindow;
    /**
     * True while the header is not fully collapsed; onPagerSelected then scrolls the newly
     * selected page's list back to the top.
     */
    boolean isScrollTop = true;
    /**
     * One reload flag per page, by position. A page that is stale after an order change gets its
     * flag set and is reloaded the next time it is selected.
     */
    boolean[] isNeedDoGetDatas = new boolean[]{false, false, false};
    CetificationManager manager;
    /**
     * The first startGetMyData only loads the header (and an expert circle's expert strip), because
     * the lazily initialised pages fetch their own first page when shown.
     */
    boolean isfirst = true;
    SwipeRefreshLayoutCopy swipeRefreshLayout;

    public NewChatListFragment setcircleID(String circleID) {
        this.circleID = circleID;
        return this;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_menu, R.id.llv_popframe, R.id.llv_popframe2, R.id.rl_top};
    }

    @Override
    public void onClick(View v) {
        // A null circle ID disables every click, because each target screen and request is keyed
        // by it.
        if (circleID == null) return;
        switch (v.getId()) {
            case R.id.llv_popframe:
                startFragment(PopFragment.class, circleID);
                break;
            case R.id.llv_popframe2:
                startFragment(TopViewPointFragment.class, circleID);
                break;
            case R.id.rl_top:
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-圈子详情");
                startFragment(ChatIntroduceFragment.class, circleID);
                break;
            // The title bar's right button does not come from setClickIDs. It reaches this handler
            // because initFirstData registers this fragment with setRightOnClickListener.
            case R.id.tvRight:
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-发帖");
                // Posting needs three checks in turn: the notice must have been read, the user
                // must be logged in (otherwise they are redirected), and the user must be VIP or
                // have a level that allows posting. After that, certification is checked, and
                // clickSend runs only from its callback.
                if (!ChatNoticeUtil.getInstance().checkIsRead(this)) return;
                if (LoginManager.isLoginAndRedict(mContext)) {
                    if (!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isSendPost()) {
                        SimpleDialog.create(mContext).setTvContent("很遗憾您等级还未达到发帖资格，先去看帖回复吧！").setSingleButton("我知道了");
                        return;
                    }
                    if (manager == null) manager = new CetificationManager(mContext);
                    if (isExpertCircle) {//进入专家帖子
                        manager.checkCetification(o -> {
                            clickSend();
                        });
                        // The expert circle uses the stricter certification check, then breaks so
                        // the normal check below is skipped.
                        break;
                    }
                    manager.checkNormalTalkCetification(o -> {
                        clickSend();
                    });
                }
                break;
            case R.id.tv_menu:
                // The popup is built once and reused. Its dismiss listener turns the arrow back
                // down; showing it turns the arrow up.
                if (bubbleMenuPopWindow == null) {
                    bubbleMenuPopWindow = BubbleMenuPopWindow.create(mContext)
                            .setDatas(new String[]{"最新回复", "最新发帖"})
                            .setComCallBacks(new IComCallBacks<Integer>() {
                                @Override
                                public void call(Integer obj) {
                                    // Picking the order already in use does nothing. A new order
                                    // is saved and the label updated. Then every page is marked
                                    // stale except the visible one, which reloads now. For
                                    // example, picking 最新回复 on page 1 sets the flags to {true,
                                    // false, true} and reloads page 1.
                                    if (obj != indexMenu) {
                                        indexMenu = obj;
                                        MySharepreferences.putInt(mContext, "user_config", "chat_look_way", indexMenu);
                                        initReplyNewUI();
                                        isNeedDoGetDatas[0]
                                                = isNeedDoGetDatas[2]
                                                = isNeedDoGetDatas[1]
                                                = true;
                                        isNeedDoGetDatas[getPageType()] = false;
                                        refreshItemFragmentData();
                                    }
                                }
                            });
                    bubbleMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            initReplyNewUIDrawable(false);
                        }
                    });
                }
                bubbleMenuPopWindow.showAsDropDown(v);
                initReplyNewUIDrawable(true);
                break;
        }
    }

    /**
     * Needs groupinfo; without it the tap is ignored. An expert member in a paid circle gets the
     * post-type dialog, created once and cached in mPostPop, with its first button hidden in an
     * expert circle. Everyone else opens the topic editor directly.
     */
    private void clickSend() {
        hideDialogForLoading();
        if (groupinfo == null) {
            return;
        }
        if (groupinfo.isPay() && AppSaveData.getUserInfoItem().isZhuanjia()) {
            if (mPostPop == null) mPostPop = new ChatMenuDialog(mContext, circleID, groupinfo.plug);
            if (groupinfo.isExpertCircle()) {//专家圈子
                mPostPop.hideFirstButton();
            }
            mPostPop.show();
        } else {
            SendTopicFragment.launch(mContext, circleID, groupinfo.plug);
        }
    }

    @Override
    protected void initScrollAbleView() {
        // The retry button shows the spinner and repeats only the header request.
        loadingView = new LoadingView(mContext, this);
        loadingView.showNormal();
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                startGetMyData();
            }
        });
        getTopFrame().setPadding(0, 0, 0, 0);
        tvMenu = (TextView) findViewByID(R.id.tv_menu);
        // Restores the saved order, defaulting to 1 (newest posts), before the pages are created,
        // so their first requests use it.
        indexMenu = MySharepreferences.getInt(mContext, "user_config", "chat_look_way", 1);//1为最新发帖
        initReplyNewUI();
        initReplyNewUIDrawable(false);
        llADContent = (LinearLayout) findViewByID(R.id.ll_topframe);
        // The header content and the expert strip stay hidden until their data arrives.
        llADContent.setVisibility(View.GONE);
        viewExpertPop = findViewByID(R.id.rel_topstatus);
        viewExpertPop.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayoutCopy) findViewByID(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
                refreshItemFragmentData();
            }
        });

        // Because isfirst is still true here, this loads only the header. The lazily initialised
        // pages fetch their own first page when shown.
        startGetMyData();
        slLayout.setOffsetHeight(0);
    }

    /**
     * Reloads only the visible page. A page that has not been initialised yet is skipped, since it
     * loads itself on first show.
     */
    public void refreshItemFragmentData() {
        NewChatListItemFragment curFragment = (NewChatListItemFragment) getCurFragment();
        if (circleID != null && curFragment.isInited()) curFragment.getListView().doGetData();
    }

    @Override
    protected void onPagerSelected(int position) {
        NewChatListItemFragment curFragment = (NewChatListItemFragment) getCurFragment();
        // A stale page that is already initialised reloads and clears its flag, skipping the
        // scroll reset. Otherwise the list jumps to its top only while the header is not
        // collapsed.
        if (curFragment.isInited() && isNeedDoGetDatas[position]) {
            isNeedDoGetDatas[position] = false;
            curFragment.getListView().doGetData();
            return;
        }
        if (isScrollTop) curFragment.setSelection0();

    }

    @Override
    public void onTopChanged(float offset, int currntY, int maxY) {
        // Pull-to-refresh works only when the header is at offset zero, so the swipe gesture does
        // not compete with the scrolling header.
        if (offset == 0) {
            swipeRefreshLayout.setRefreshEnable(true);
        } else {
            swipeRefreshLayout.setRefreshEnable(false);
        }
        // For example, with maxY 300, currntY 120 gives true and currntY 300 gives false.
        isScrollTop = currntY < maxY;
        LogUitls.print("aa", isScrollTop + "");
    }

    //顶部内容
    TopObject.Groupinfo groupinfo;

    @Override
    public void startGetMyData() {
        // Nothing runs before the fragment is initialised. The expert strip is requested at most
        // once; isGetExpertData stays set after success and is cleared on error so a later call
        // retries.
        if (isInited()) {
            apiRequestTopData();
            if (isExpertCircle && !isGetExpertData) apiRequestExpertData();
            if (!isfirst) refreshItemFragmentData2();
            isfirst = false;
        }

    }

    public void refreshItemFragmentData2() {
        // Reloads at most the first two pages, stopping at fragments.length, so the single-page
        // expert circle reloads only page 0. It then scrolls the whole layout back to the top.
        for (int i = 0; i < 2 && i < fragments.length; i++) {
            NewChatListItemFragment fragment = (NewChatListItemFragment) fragments[i];
            if (circleID != null && fragment.isInited()) fragment.getListView().doGetData();
        }
        slLayout.scrollTo(0, 0);
    }

    private void apiRequestExpertData() {
        // Set before the request so that overlapping startGetMyData calls do not send it twice.
        isGetExpertData = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", circleID);
        map.put("pageno", "1");
        map.put("pagesize", "5");
        NetRequest.post("10034", map, new NetCallbackImpl() {
            @Override
            public void onError(NetEntity entity) throws Exception {
                isGetExpertData = false;
            }

            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if (entity.isDataEmpty()) {
                    viewExpertPop.setVisibility(View.GONE);
                } else {
                    viewExpertPop.setVisibility(View.VISIBLE);
                    List<TopStatusOject> listTops = JSON.parseArray(entity.data, TopStatusOject.class);
                    GridView view = (GridView) viewExpertPop.findViewById(R.id.gv_status);
                    view.setVisibility(View.VISIBLE);
                    view.setAdapter(new SuperAdapter<TopStatusOject>(mContext, listTops, R.layout.item_chat_top_status) {
                        @Override
                        protected void onBind(BaseViewHolder holder, TopStatusOject item, int position) {
                            holder.setText(R.id.tv_shape_lable, item.tag);
                            // An empty tag is made INVISIBLE rather than GONE, so the names stay
                            // lined up across the grid.
                            holder.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(item.tag) ? View.INVISIBLE : View.VISIBLE);
                            holder.setText(R.id.tv_name, item.username);
                            ImageView view = (ImageView) holder.getView(R.id.cir_head);
                            LoaderFactory.getLoader().loadPersonImage(view, item.headimg);
                        }
                    });
                    view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PersonMainInfoFragment.launch(mContext, listTops.get(position).userid);
                        }
                    });
                }
            }
        });
    }

    /**
     * The outcome of this request drives the loading view: error shows the retry state, success
     * shows normal content. Both outcomes stop the swipe spinner.
     */
    public void apiRequestTopData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", circleID);
        NetBuilder.create(mContext).addAll(map).asNewApi().start("legal/topthreads", new NetCallbackImpl() {
            @Override
            public void onError(NetEntity entity) throws Exception {
                loadingView.showError();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                loadingView.showNormal();
                swipeRefreshLayout.setRefreshing(false);
                if (!entity.isDataEmpty()) {
                    // The payload is converted by Tools.stringArray2Object before being parsed as
                    // a Thread list. An empty payload leaves the header content as it was.
                    String data = Tools.stringArray2Object(entity.data, TopObject.class);
                    List<TopObject.Thread> list = JSON.parseArray(data, TopObject.Thread.class);
                    new ChatMainHeaderData(mContext).setDatas(llADContent, list);
                }
            }
        });
    }

    ChatMenuDialog mPostPop;

    /**
     * Records the follow state and sets up the 发帖 button. The button is hidden when the circle
     * forbids posting, and also in an expert circle for users who are not experts.
     */
    private void initFirstData(TopObject.Groupinfo groupinfo) {
        attentionState = groupinfo.isFollow();
        if (groupinfo.cannotPost()) {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        } else {
            boolean hideRight = groupinfo.isExpertCircle() && !AppSaveData.getUserInfoItem().isZhuanjia();
            TextView tvRight = getTitleBar().getTvRight();
            getTitleBar().setRightTextAndImageResource("发帖", R.drawable.ic_chat_edit, 0).setRightOnClickListener(this);
            tvRight.setVisibility(hideRight ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected IBaseFragment[] createFragments() {
        // Circle "9" gets only the 全部 page and is marked as the expert circle. Every other circle
        // gets 全部 at index 0 and 精华 at index 1.
        if ("9".equals(circleID)) {//专家圈子
            isExpertCircle = true;
            return new IBaseFragment[]{
                    new NewChatListItemFragment().setFragment(this).setPageIndex(0),//全部，
            };
        }
        return new IBaseFragment[]{
                new NewChatListItemFragment().setFragment(this).setPageIndex(0),//全部，
                new NewChatListItemFragment().setFragment(this).setPageIndex(1),//精华
        };
    }

    @Override
    protected String setTitleString() {
        return "全部|精华";
    }

    private void initReplyNewUI() {
        tvMenu.setText(indexMenu == 0 ? "最新回复" : "最新发帖");
    }

    private void initReplyNewUIDrawable(boolean isShowMenu) {
        TextViewUtils.setDrawable(tvMenu, isShowMenu ? R.drawable.up_009 : R.drawable.down009, 2);
    }

    public int getIndexMenu() {
        return indexMenu;
    }

    public String getCircleID() {
        return circleID;
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Results go only to the visible page.
        getCurFragment().onGetActivityResult(isResultOK, requestCode, data);
    }

    @Override
    protected boolean isTitleAlpha() {
        return false;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_chat_list_new;
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.item_chat_home_head_new;
    }
}
