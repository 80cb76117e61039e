/*
 * Shows one circle's home page: a collapsing header with the circle's info, two pages of posts
 * (one for the expert circle), a sort menu and a post button. createFragments reads the circle id
 * from the launching intent and picks the pages. initScrollAbleView then builds the header, reads
 * the saved sort order and starts the header requests. The top-data response fills groupinfo, and
 * the post flow relies on it. Changing the sort order or pulling to refresh reloads the visible
 * page; other pages are marked in isNeedDoGetDatas and reload when they are selected.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.popwindow.BubbleMenuPopWindow;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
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

/**
 * 圈子列表主页
 */
@NameAnno(name = "圈子列表页")
public class ChatListFragment extends IBaseScrollableFragment {
    View viewPop, viewZhanji;
    SwipeRefreshLayoutCopy swipeRefreshLayout;
    LinearLayout llADContent;
    LoadingView loadingView;
    TextView tvMenu;
    View viewExpertPop, titleBarBgView;
    /**
     * Sent as "groupid" in both header requests and passed to every page this fragment opens; it
     * is overwritten from intent extra "id1", so it can become null.
     */
    String circleID = "";
    ChatMainItem chatMainItem;
    CetificationManager manager;
    boolean attentionState = false;
    /**
     * Set before the expert request goes out, so repeated refreshes do not send it again; cleared
     * on error so a later refresh retries.
     */
    boolean isGetExpertData = false;
    /**
     * Set only in createFragments, when the circle id is "9".
     */
    boolean isExpertCircle = false;//是否是专家圈
    /**
     * alphaHeight is the header's height from the layout, before the status and title bar height
     * is added. indexMenu is the sort choice: 0 means latest reply, 1 means latest post.
     */
    int alphaHeight, indexMenu = 1;
    BubbleMenuPopWindow bubbleMenuPopWindow;
    ChatMenuDialog mPostPop;
    /**
     * Null until the top-data request succeeds; clickSend does nothing while it is null.
     */
    TopObject.Groupinfo groupinfo;
    /**
     * True while the scroll position is below maxY; onPagerSelected reads it to decide whether to
     * jump a page back to its first row.
     */
    boolean isScrollTop = true;
    /**
     * 按页面类型标记各页是否需要执行刷新
     */
    boolean[] isNeedDoGetDatas = new boolean[]{false, false, false};

    public String getCircleID() {
        return circleID;
    }

    @Override
    public void onClick(View v) {
        // circleID comes from the intent and can be null; no action can open a page or post
        // without it.
        if (circleID == null) {
            return;
        }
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
            // The post button is not in setClickIDs; initFirstData attaches this listener, so this
            // case is reachable only after top data has loaded.
            case R.id.tvRight:
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-发帖");
                // Stops here if the circle notice has not been read yet.
                if (!ChatNoticeUtil.getInstance().checkIsRead(this)) {
                    return;
                }
                if (LoginManager.isLoginAndRedict(mContext)) {
                    //非vip需达到一定等级才能发帖
                    if (!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isSendPost()) {
                        SimpleDialog.create(mContext).setTvContent("很遗憾您等级还未达到发帖资格，先去看帖回复吧！").setSingleButton("我知道了");
                        return;
                    }
                    if (manager == null) {
                        manager = new CetificationManager(mContext);
                    }
                    // The expert circle uses a different certification check. Both checks finish
                    // in clickSend.
                    if (isExpertCircle)
                        manager.checkCetification(o -> clickSend());
                    else
                        manager.checkNormalTalkCetification(o -> clickSend());
                }
                break;
            case R.id.tv_menu:
                if (bubbleMenuPopWindow == null) {
                    // The popup is built once and reused. Its entries are in the same order as the
                    // labels in initReplyNewUI, so the selected index can be stored directly as
                    // indexMenu.
                    bubbleMenuPopWindow = BubbleMenuPopWindow.create(mContext).setDatas(new String[]{"最新回复", "最新发帖"}).setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer obj) {
                            // Picking the order that is already active does nothing, so it does
                            // not save or reload again.
                            if (obj != indexMenu) {
                                indexMenu = obj;
                                // Persisted so initScrollAbleView restores this order the next
                                // time a circle that is not the expert circle opens.
                                MySharepreferences.putInt(mContext, "user_config", "chat_look_way", indexMenu);
                                initReplyNewUI();
                                isNeedDoGetDatas[1] = isNeedDoGetDatas[0] = isNeedDoGetDatas[2] = true;
                                isNeedDoGetDatas[getPageType()] = false;
                                refreshItemFragmentData();
                            }
                        }
                    });
                    // Puts the down arrow back when the popup closes, whatever closed it.
                    bubbleMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            initReplyNewUIDrawable(false);
                        }
                    });
                }
                bubbleMenuPopWindow.showAsDropDown(v);
                // Shows the up arrow while the menu is open.
                initReplyNewUIDrawable(true);
                break;
        }
    }

    /**
     * 发布话题
     */
    private void clickSend() {
        // Closes any loading dialog left open by the certification step before choosing a post
        // screen.
        hideDialogForLoading();
        if (groupinfo == null)
            return;
        // A paid group where the user is an expert gets the menu dialog; every other case opens
        // the topic editor directly.
        if (groupinfo.isPay() && AppSaveData.getUserInfoItem().isZhuanjia()) {
            // The dialog is created once, so it keeps the circleID and plug it was first built
            // with.
            if (mPostPop == null)
                mPostPop = new ChatMenuDialog(mContext, circleID, groupinfo.plug);
            if (groupinfo.isExpertCircle())
                mPostPop.hideFirstButton();
            mPostPop.show();
        } else
            SendTopicFragment.launch(mContext, circleID, groupinfo.plug);
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Activity results go to the page now shown, not to every page.
        getCurFragment().onGetActivityResult(isResultOK, requestCode, data);
    }

    @Override
    protected void initScrollAbleView() {
        loadingView = new LoadingView(mContext, this);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                startGetMyData();
            }
        });
        // The header background has to cover both the status bar and the title bar.
        int topHeight = AppDeviceInfo.mStatusBarHeight + AppDeviceInfo.mTitleBarHeight;
        titleBarBgView = findViewByID(R.id.titleBarBg);
        titleBarBgView.setAlpha(0);
        titleBarBgView.getLayoutParams().height = topHeight;

        getTitleBar().getTvTitle().setAlpha(0);

        getTopFrame().setPadding(0, 0, 0, 0);
        View tlytop = findViewByID(R.id.rl_top);
        // alphaHeight is taken before the header grows by topHeight, so the title fades in over
        // the original header height only.
        alphaHeight = tlytop.getLayoutParams().height;
        tlytop.getLayoutParams().height += topHeight;
        tvMenu = findViewByID(R.id.tv_menu);
        circleID = mContext.getIntent().getStringExtra("id1");

        // The expert-circle branch works only if createFragments has already set isExpertCircle.
        if (isExpertCircle) {
            DCPageUtils.add("P00008");
            findViewByID(R.id.rl_menu).setVisibility(View.GONE);
            indexMenu = 1;
        } else {
            // Defaults to 1 (latest post) when no value has been saved yet.
            indexMenu = MySharepreferences.getInt(mContext, "user_config", "chat_look_way", 1);
            initReplyNewUI();
            initReplyNewUIDrawable(false);
        }

        // Item data from the launching screen fills the header at once, before the network
        // response arrives.
        chatMainItem = (ChatMainItem) mContext.getIntent().getSerializableExtra("id2");
        if (chatMainItem != null) {
            initChatInfoData(chatMainItem.groupname, "" + chatMainItem.threadcount, chatMainItem.usercount, chatMainItem.summary, chatMainItem.img);
        }

        viewPop = findViewByID(R.id.llv_popframe);
        viewZhanji = findViewByID(R.id.llv_popframe2);
        // These views stay hidden until ChatMainHeaderData fills them from the top-data response.
        viewPop.setVisibility(View.GONE);
        viewZhanji.setVisibility(View.GONE);
        //广告内容布局
        llADContent = findViewByID(R.id.ll_topframe);
        llADContent.setVisibility(View.GONE);

        viewExpertPop = findViewByID(R.id.rel_topstatus);
        viewExpertPop.setVisibility(View.GONE);

        swipeRefreshLayout = findViewByID(R.id.swipeRefreshLayout);
        // Pull-to-refresh reloads both the header and the visible page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
                refreshItemFragmentData();
            }
        });
        startGetMyData();
    }

    @Override
    public void onTopChanged(float topMove, int currntY, int maxY) {
        // Pull-to-refresh is allowed only while the header is fully expanded.
        if (topMove == 0) {
            swipeRefreshLayout.setRefreshEnable(true);
        } else {
            swipeRefreshLayout.setRefreshEnable(false);
        }
        // Alpha rises with the scroll: with alphaHeight 200, currntY 50 gives 0.25; from 200
        // onward both views stay fully opaque.
        if (currntY < alphaHeight) {
            titleBarBgView.setAlpha(currntY * 1.0f / alphaHeight);
            getTitleBar().getTvTitle().setAlpha(currntY * 1.0f / alphaHeight);
        } else {
            titleBarBgView.setAlpha(1.0f);
            getTitleBar().getTvTitle().setAlpha(1.0f);
        }
        isScrollTop = currntY < maxY;
        LogUitls.print("aa", isScrollTop + "");
    }

    /**
     * 刷新当前fragment数据
     */
    public void refreshItemFragmentData() {
        ChatListItemFragment fragment = (ChatListItemFragment) getCurFragment();
        // Pages that are not initialised yet skip the reload; they load their own data later.
        if (circleID != null && fragment.isInited())
            fragment.getListView().doGetData();
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    private void initChatInfoData(String groupName, String treadCount, String userCount, String summary, String headImg) {
        ImageView imgView = findViewByID(R.id.iv_headimg);
        TextView tvName = findViewByID(R.id.tv_groupname);
        TextView tvCount = findViewByID(R.id.tv_count);
        TextView tvSummary = findViewByID(R.id.tv_summary);
        // An item from the launching screen with isnet false uses its bundled drawable and name.
        // In that case the header keeps them even after server data arrives; only the summary,
        // post count and title come from the arguments.
        if (chatMainItem == null || chatMainItem.isnet) {
            LoaderFactory.getLoader().loadImage(imgView, headImg, ILoader.Options.create().setRound(true).setSizeType(2), new LoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The same downloaded bitmap is also shown in a second view, iv_head.
                    ImageView imageView1 = findViewByID(R.id.iv_head);
                    imageView1.setImageBitmap(loadedImage);
                }
            });

            tvName.setText(groupName);
        } else {
            imgView.setImageDrawable(mContext.getResources().getDrawable(chatMainItem.imgid));
            tvName.setText(chatMainItem.groupname);
        }
        tvSummary.setText("" + summary);

        tvCount.setText("帖子 " + treadCount);


        getTitleBar().setTitleText(groupName);
    }

    @Override
    public void startGetMyData() {
        apiRequestTopData();
        // The expert list is requested at most once, unless that request failed.
        if (!isGetExpertData && isExpertCircle) {
            apiRequestExpertData();
        }
    }

    /**
     * 请求专家的状态
     */
    private void apiRequestExpertData() {
        // The flag is set before posting, so a second refresh made while this request is pending
        // does not start another.
        isGetExpertData = true;
        HashMap<String, String> rootMap = new HashMap<>();
        rootMap.put("groupid", circleID);
        rootMap.put("pageno", "1");
        rootMap.put("pagesize", "5");


        NetRequest.post("10034", rootMap, new NetCallbackImpl() {
            @Override
            public void onError(NetEntity entity) throws Exception {
                // Clearing the flag lets the next refresh request the expert list again.
                isGetExpertData = false;
            }

            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Empty data hides the whole expert strip.
                if (entity.isDataEmpty()) {
                    viewExpertPop.setVisibility(View.GONE);
                } else {
                    viewExpertPop.setVisibility(View.VISIBLE);
                    // The same list backs both the adapter and the click handler, so a grid
                    // position maps straight to a user.
                    List<TopStatusOject> listTops = JSON.parseArray(entity.data, TopStatusOject.class);
                    GridView gvStatus = (GridView) viewExpertPop.findViewById(R.id.gv_status);
                    gvStatus.setVisibility(View.VISIBLE);
                    gvStatus.setAdapter(new SuperAdapter<TopStatusOject>(mContext, listTops, R.layout.item_chat_top_status) {
                        @Override
                        protected void onBind(BaseViewHolder viewHolder, TopStatusOject item, int postion) {
                            viewHolder.setText(R.id.tv_shape_lable, item.tag);
                            viewHolder.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(item.tag) ? View.INVISIBLE : View.VISIBLE);
                            viewHolder.setText(R.id.tv_name, item.username);
                            ImageView imageView = viewHolder.getView(R.id.cir_head);
                            LoaderFactory.getLoader().loadPersonImage(imageView, item.headimg);
                        }
                    });
                    gvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PersonMainInfoFragment.launch(mContext, listTops.get(position).userid);
                        }
                    });
                }

            }
        });

    }

    private void initReplyNewUI() {
        // Any value other than 0 shows the latest-post label.
        tvMenu.setText(indexMenu == 0 ? "最新回复" : "最新发帖");
    }

    private void initReplyNewUIDrawable(boolean isShow) {
        // Up arrow while the menu is open, down arrow otherwise; 2 is passed on to setDrawable
        // unchanged.
        TextViewUtils.setDrawable(tvMenu, isShow ? R.drawable.up_009 : R.drawable.down009, 2);

    }

    public int getIndexMenu() {
        return indexMenu;
    }

    @Override
    protected IBaseFragment[] createFragments() {
        // Runs before the pages exist, so the expert check here decides how many pages there are.
        circleID = mContext.getIntent().getStringExtra("id1");
        // The expert circle gets only the index-0 page. Other circles get pages with indexes 0 and
        // 2, matching the two titles in setTitleString.
        if ("9".equals(circleID)) {
            isExpertCircle = true;
            return new IBaseFragment[]{
                    new ChatListItemFragment().setFragment(this).setPageIndex(0),
            };
        } else {
            return new IBaseFragment[]{
                    new ChatListItemFragment().setFragment(this).setPageIndex(0),
                    new ChatListItemFragment().setFragment(this).setPageIndex(2)
            };
        }
    }

    @Override
    protected String setTitleString() {
        return "全部|精华";
    }

    @Override
    protected boolean isTitleAlpha() {
        return false;
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.item_chat_home_head;
    }

    @Override
    protected void onPagerSelected(int position) {
        ChatListItemFragment fragment = (ChatListItemFragment) getCurFragment();
        // A page marked by a sort change reloads once, and its flag is cleared. Otherwise the page
        // returns to its first row, but only while isScrollTop is true.
        if (fragment.isInited() && isNeedDoGetDatas[position]) {
            isNeedDoGetDatas[position] = false;
            fragment.getListView().doGetData();
        } else if (isScrollTop) {
            fragment.setSelection0();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_menu, R.id.llv_popframe, R.id.llv_popframe2, R.id.rl_top
        };
    }

    /**
     * 请求顶部数据
     */
    public void apiRequestTopData() {
        HashMap<String, String> rootMap = new HashMap<>();
        rootMap.put("groupid", circleID);
        // The response both fills the header and sets groupinfo, which the post flow needs.
        NetRequest.post("10026", rootMap, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Success always ends the loading view and the refresh spinner, even when the data
                // is empty.
                loadingView.showNormal();
                swipeRefreshLayout.setRefreshing(false);
                if (!entity.isDataEmpty()) {
                    // The payload is converted by Tools.stringArray2Object before fastjson parses
                    // it into a TopObject.
                    TopObject topObject = JSON.parseObject(Tools.stringArray2Object(entity.data, TopObject.class), TopObject.class);
                    groupinfo = topObject.groupinfo;
                    initFirstData(groupinfo);
                    new ChatMainHeaderData(mContext).setDatas(llADContent, viewPop, viewZhanji, topObject.thread);
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // The error view's button calls startGetMyData again.
                loadingView.showError();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void initFirstData(TopObject.Groupinfo topObject) {
        attentionState = topObject.isFollow();
        initChatInfoData(topObject.groupname, topObject.threadcount, topObject.usercount, topObject.summary, topObject.img);
        // Groups that do not allow posting hide the post button completely.
        if (topObject.cannotPost()) {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        } else {
            // In the expert circle, only users marked as experts see the post button.
            boolean hidePostButton = topObject.isExpertCircle() && !AppSaveData.getUserInfoItem().isZhuanjia();
            TextView textView = getTitleBar().getTvRight();
            // The click listener is attached here, so the tvRight case in onClick works only after
            // this has run.
            getTitleBar().setRightTextAndImageResource("发帖", R.drawable.ic_chat_edit, 0).setRightOnClickListener(this);
            textView.setVisibility(hidePostButton ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }


}
