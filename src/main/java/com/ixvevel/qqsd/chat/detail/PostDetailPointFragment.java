/*
 * Drives a post detail screen: the post header, a short hot-reply block, a paged comment list, and
 * actions to reply, like, reward, share, report, block and delete. setAPIRequest first loads the
 * header through apiRequestHeader. That success path fills the header and hot replies, then calls
 * getReplyData; later setAPIRequest calls fetch comment pages only, which arrive in onSuccess.
 * Shared fields shape each step: ishot picks the hot list or the main list for reply, long-click
 * and send; isall and ispositive set the comment query; paramsBuilder.fromReply and mContentData
 * drive the jump to a given reply. Most actions wait for headItem, which stays null until the
 * header request succeeds.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.detail.main.PostDetailHotListFragment;
import com.ixvevel.qqsd.chat.detail.matchadapter.PDmatchAdapter;
import com.ixvevel.qqsd.chat.detail.pehead.PEHeadFragment;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.TimeLocker;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.gridview.DividerGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;
import com.ixvevel.qqsd.view.listview.ShowAllListViewContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The pull list base holds the main comment list (getListData). Because getReplyData passes this
 * fragment as its network callback, the onSuccess override below receives every comment page.
 */
@NameAnno(name = "圈子→帖子详情")
public class PostDetailPointFragment extends IBasePullListViewFragment<PostDetailItem> {
    /**
     * Adapter for the main comment list, created in setBaseAdapter; the hot list uses hotAdapter.
     * apiRequestHeader calls setLouzhuID on it, and sendPost reloads a parent's sub-replies
     * through it.
     */
    PostDetailAdapter adapter;
    /**
     * tvOther, salList and cardOther make up the section listing the poster's other threads,
     * filled by the other/othersthreads request in initHeadData.
     */
    TextView tvOther;
    LinearLayout salList;
    CardView cardOther;
    LinearLayout viewInput;
    LinearLayout viewmatch;
    PDmatchAdapter viewpointAdapter;

    /**
     * 点击回复
     *
     * @param position 父亲节点的位置，-1代表1楼
     * @param type     子评论的位置，-1代表回复父评论
     */
    private void showReplyDialog(final int position, final int type) {
        // Order of checks: login (which redirects when missing), then the notice check, then the
        // dialog. Any failed check returns without opening anything.
        if (!LoginManager.isLoginAndRedict(mContext)) {//跳转到登录页面
            return;
        }
        if (!ChatNoticeUtil.getInstance().checkIsRead(this)) {
            return;
        }
        // ishot must already be set by the caller; every hot-list callback sets it to true and
        // every main-list callback sets it to false before calling here.
        final List<PostDetailItem> listData = ishot ? hotList : getListData();
        // The dialog is built once and reused. Whether the at-person view is hidden is decided
        // only at that first build, from the headItem current at that moment. The send listener
        // reads ishot when it is clicked, so each send goes to whichever list opened the dialog
        // last.
        if (dialogReply == null) {
            dialogReply = new ReplyBoardDialog(mContext);
            if (headItem == null || (!headItem.isShareOrAt())) {
                dialogReply.getAtPersonView().setVisibility(View.GONE);
            }
            dialogReply.setOnSendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//发送
                    if (!LoginManager.isLoginAndRedict(mContext)) {
                        return;
                    }
                    // The send button stays disabled while the send is in progress; sendPost's
                    // error callback turns it back on.
                    dialogReply.setSendBtnEnable(false);
                    if (cetificationManager == null) {
                        cetificationManager = new CetificationManager(mContext);
                    }
                    // Sending goes through the normal-talk certification check first; only its
                    // callback reaches onSendClick.
                    cetificationManager.checkNormalTalkCetification(new IComCallBacks() {
                        @Override
                        public void call(Object o) {
                            onSendClick(ishot);
                        }
                    });
                }
            });
        }
        // The dialog keeps position and type; sendPost reads them back through getFirstPosition
        // and getSecondPosition to pick fatherid and byuserid.
        dialogReply.initData(position, type);
        try {
            // Hint cases, for example: (-1, -1) replies to the poster; (3, -1) shows the username
            // of list item 3; (3, 2) shows the name of sub-comment 2 of item 3. Only the
            // sub-comment case stores the hint as the add string, which sendPost prepends to the
            // typed content.
            if (type == -1) {
                if (position == -1) {//回复楼主
                    dialogReply.getEditText().setHint("回复 楼主: ");
                    dialogReply.setAddString(null);
                } else {
                    String str = String.format("回复 %s: ", listData.get(position).getUsername());
                    dialogReply.getEditText().setHint(str);
                    dialogReply.setAddString(null);
                }//回复父亲。
            } else {//回复子评论
                String str = String.format("回复 %s: ", listData.get(position).commentcache.get(type).getUname());
                dialogReply.getEditText().setHint(str);
                dialogReply.setAddString(str);
            }
            dialogReply.show();
        } catch (Exception e) {
            DataStatisticsUtils.reportError(mContext, e);
        }
    }


    /**
     * Hot comments taken from headItem.hotsurpport. It is the same list object, so trimming
     * hotsurpport in initHeadHotDatas also trims hotList.
     */
    private List<PostDetailItem> hotList;
    private PostDetailAdapter hotAdapter;

    /**
     * 热门评论数据显示
     *
     * @param data
     */
    private void initHeadHotDatas(List<PostDetailItem> data) {
        // Null or empty input returns at once, leaving the hot block and the more button
        // unchanged.
        if (data == null || data.size() == 0) {
            return;
        }
        // Nested replies are dropped from hot entries, so the hot block shows top-level comments
        // only.
        for (PostDetailItem item : data) {
            if (item.commentcache.size() > 0) {
                item.commentcache = new ArrayList<>();
            }
        }
        hotList = data;
        viewHotReply.setVisibility(hotList.size() == 0 ? View.GONE : View.VISIBLE);
        // Only the element at index 5 is removed. For example, 6 hot items become 5 and the "more"
        // link appears; with 7 items, 6 stay. The link opens PostDetailHotListFragment through
        // onClick.
        if (headItem.hotsurpport.size() > 5) {
            headItem.hotsurpport.remove(5);
            tvMoreply.setVisibility(View.VISIBLE);
            tvMoreply.setOnClickListener(this);
        } else {
            tvMoreply.setVisibility(View.GONE);
        }
        hotAdapter = new PostDetailAdapter(mContext, hotList);
        slvHotreply.setAdapter(hotAdapter);
        // Each hot-list callback sets ishot to true first, so showReplyDialog,
        // onItemLongClickSafely and sendPost use hotList and hotAdapter.
        hotAdapter.setComCallBacks(new ISComCallBacks<Integer, Integer>() {
            @Override
            public void call(Integer position, Integer type) {
                ishot = true;
                showReplyDialog(position, type);
            }
        });
        slvHotreply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                ishot = true;
                showReplyDialog(postion, -1);
            }
        });
        slvHotreply.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ishot = true;
                onItemLongClickSafely(position);
                return true;
            }
        });

    }

    /**
     * initTitleBarListView reads the builder back from the intent extra "id1" and casts it to
     * PostDetailManager.ParamsBuilder.
     */
    public static void launch(final Context mContext, PostDetailManager.ParamsBuilder paramsBuilder) {
        AppLauncherUtils.startFragment(mContext, PostDetailPointFragment.class, paramsBuilder);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_post_detail;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * Floating layer pinned over the list. The scroll listener in initTitleBarListView shows
     * either its order and tab bar (viewFloatMemu) or its hot-reply title
     * (viewFloatQuanchangBest), or hides it altogether.
     */
    private PagerSlidingTabStrip pstHeartabstrip;//浮动层的TabTrip
    private TextView tvHearmenu003;//浮动menu
    LinearLayout viewHotReply;
    ShowAllListViewContent slvHotreply;
    TextView tvMoreply;

    private FrameLayout llvHearframe;//悬浮布局hearder
    private View viewFloatParent;//浮动层父类
    private View viewFloatQuanchangBest;//浮动层优质圈长
    private View viewFloatMemu;//浮动层最精彩回复

    /**
     * 评论操作菜单
     */
    BottomMenuDialog popupWindowReview;
    /**
     * 评论
     */
    ReplyBoardDialog dialogReply;
    /**
     * Launch parameters. threadID, isfirst, fromReply, the target pid and isFromQiuxun are read
     * from it.
     */
    PostDetailManager.ParamsBuilder paramsBuilder;
    /**
     * Null until apiRequestHeader succeeds, and replaced by a newly parsed object on each header
     * reload. onClick and onItemLongClickSafely return while it is null. onSuccess dereferences it
     * without a check, so comment pages must be requested only after the header, which
     * setAPIRequest's order ensures.
     */
    PostHeadItem headItem;


    PEHeadFragment headFragment;
    EmptyLayout emptyLayout;
    TextView tvMenu;
    CetificationManager cetificationManager;
    View viewSeeBefore, viewHeader;

    /**
     * 全部跟帖还是只看楼主
     */
    private boolean isall = true;

    /**
     * Set to true before the header request. It is reset to false on header error, on retry, and
     * on the header fragment's attend and pay callbacks, so the next setAPIRequest fetches the
     * header again instead of a comment page.
     */
    boolean isGetHeaderData;//是否已请求帖子头部数据

    /**
     * Results with this code are passed to headFragment.onYOUHUIResult.
     */
    private static final int REQUEST_YOUHUI_CODE = 333;
    /**
     * Built only in apiRequestHeader when priceid is above 0. The 1451 branch of
     * onGetActivityResult notifies it after adding a new reward user.
     */
    SuperAdapter adapterReward;
    /**
     * 切换显示不同type的评论
     */
    private PagerSlidingTabStrip strip;

    /**
     * Sent as "tid" in the comment, header, send and linsi requests.
     */
    String threadID;
    /**
     * true sends order "1" and false sends "2"; tv_menu003 and tv_hearmenu003 toggle it. Together
     * with isall (true for all replies, false for the poster only), it defines the current comment
     * query.
     */
    private boolean ispositive = true;
    /**
     * The first entry becomes the share image; when the list is empty, the share has an empty
     * image URL.
     */
    List<String> listPictures = new ArrayList<>();
    /**
     * isfuflg is cleared by the main strip's listener just before it moves the floating strip, so
     * the floating strip's listener skips its scroll-to-top if it fires. The floating listener
     * then sets the flag back to true, so a tap on the floating strip does scroll.
     */
    boolean ishot = false, isfuflg = true;

    /**
     * Item returned by getlinsi. The second right title-bar image launches it, and does nothing
     * while it is null.
     */
    BaseAppGoItem lingsi;
    String isfirst = "0";
    private PocketInfo mPocketInfo;

    /**
     * Runs once to set up the screen: it reads the launch params, covers the content with a
     * loading layer, adds the list header, wires the two synced tab strips and the floating-layer
     * scroll logic, and finally sets the order labels and requests the linsi item.
     */
    @Override
    protected void initTitleBarListView() {
        hideWindowSoftKeyboard();
        // A missing "id1" extra makes paramsBuilder null, and the next line then fails.
        paramsBuilder = (PostDetailManager.ParamsBuilder) mContext.getIntent().getSerializableExtra("id1");
        threadID = paramsBuilder.threadID;
        try {
            isfirst = paramsBuilder.isfirst;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        RelativeLayout rlLoadingFrame = ((RelativeLayout) findViewByID(R.id.liv_frame001));
        rlLoadingFrame.setVisibility(View.VISIBLE);
        // The loading, error and empty states use this layer instead of the list's own empty view,
        // which is switched off below. Retry clears isGetHeaderData, so setAPIRequest starts again
        // from the header request.
        emptyLayout = new EmptyLayout(mContext, rlLoadingFrame);
        emptyLayout.showLoading();
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {//重试
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                isGetHeaderData = false;
                setAPIRequest();
            }
        });
        getListView().setHasEmptyLayout(false);
        viewHeader = getListView().addHeaderView(R.layout.header_point_detail);
        tvMenu = (TextView) findViewByID(R.id.tv_menu003);

        viewSeeBefore = findViewByID(R.id.tv_getbackframe);
        viewHotReply = (LinearLayout) findViewByID(R.id.llv_hotreplyframe);
        slvHotreply = (ShowAllListViewContent) findViewByID(R.id.slv_hotreply);
        tvMoreply = (TextView) findViewByID(R.id.tv_morereply);//查看更多

        llvHearframe = (FrameLayout) findViewByID(R.id.llHeadContainer);

        viewFloatParent = findViewByID(R.id.rel_hearfloat);//浮动层父类
        viewFloatQuanchangBest = findViewByID(R.id.tv_hearhottitle);
        viewFloatMemu = findViewByID(R.id.rel_hearorderframe);
        pstHeartabstrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_heartabstrip);
        tvHearmenu003 = (TextView) findViewByID(R.id.tv_hearmenu003);

        salList = (LinearLayout) findViewById(R.id.salList);
        tvOther = (TextView) findViewById(R.id.tv_other);
        cardOther = (CardView) findViewById(R.id.cardOther);
        // Bound to the initially empty chatListItems; initHeadData later passes the fetched list
        // through setDatas.
        lltadpter = new llvadpter(salList, chatListItems);

        getTitleBar().getRightSecondImageView().setOnClickListener(this);

        // When opened to jump to a reply, the "see before" bar offers going back to the top
        // (tv_gettop) or loading earlier replies (tv_getback).
        if (paramsBuilder.fromReply) {
            viewSeeBefore.setVisibility(View.VISIBLE);
            viewSeeBefore.findViewById(R.id.tv_gettop).setOnClickListener(this);
            viewSeeBefore.findViewById(R.id.tv_getback).setOnClickListener(this);
        }
        strip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        // Index 0 means all replies and index 1 means the poster only; the floating strip uses the
        // same two labels.
        strip.initButtons(new String[]{"全部跟帖", "只看楼主"});
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        isall = true;
                        break;
                    case 1:
                        isall = false;
                        break;
                }
                isfuflg = false;
                pstHeartabstrip.setCurrentPosition(position);
                hideSeePast();
                // Reloads the list under the new isall value and hides the "see before" bar;
                // paramsBuilder.fromReply itself is left unchanged.
                getListView().doGetData();
            }
        });
        pstHeartabstrip.initButtons(new String[]{"全部跟帖", "只看楼主"});
        pstHeartabstrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (isfuflg) {
                    select1stSelection();
                }
                strip.setCurrentPosition(position);
                isfuflg = true;
            }
        });
        // dimenHideQuanchangBest is dimen20 + 2 × dimen90. For example, if the two values come out
        // as 10 and 45 px, it is 100 px.
        getListView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            int dimen20 = Tools.getDimen750Px(20);
            int dimen90 = Tools.getDimen750Px(90);
            int dimenHideQuanchangBest = dimen20 + dimen90 * 2;
            int lastY;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // headTop is how far the list header has moved above the list top. headBegin is
                // the header height minus the "see before" bar when that bar is visible.
                // headScroll is what remains on screen. For example, with a 1000 px header, no bar
                // and 950 px scrolled, headScroll is 50; below dimen90 this shows the floating
                // order/tab bar.
                int headTop = -viewHeader.getTop();
                int headBegin = viewHeader.getHeight() - (viewSeeBefore.getVisibility() == View.VISIBLE ? viewSeeBefore.getHeight() : 0);
                int headScroll = headBegin - headTop;
                if (headScroll < dimen90) {
                    viewFloatQuanchangBest.setVisibility(View.GONE);
                    viewFloatMemu.setVisibility(View.VISIBLE);
                    viewFloatParent.setVisibility(View.VISIBLE);
                } else if (viewHotReply.getVisibility() == View.VISIBLE) {
                    if (headTop > llvHearframe.getHeight() + dimen20 && headScroll > dimenHideQuanchangBest) {
                        viewFloatParent.setVisibility(View.VISIBLE);
                        viewFloatMemu.setVisibility(View.GONE);
                        viewFloatQuanchangBest.setVisibility(View.VISIBLE);
                    } else {
                        viewFloatParent.setVisibility(View.GONE);
                    }
                } else {
                    viewFloatParent.setVisibility(View.GONE);
                }
            }
        });
        // Sets the order labels before the first load. getlinsi runs again after the header
        // arrives.
        updateShunxuUI();
        getlinsi();
    }

    /**
     * Scrolls so that row 1 of the inner list sits at the top. From Lollipop on, the floating
     * layer's height is left as a top offset; on older versions a plain selection is used. Errors
     * are only printed.
     */
    private void select1stSelection() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getListView().getRefreshableView().setSelectionFromTop(1, viewFloatParent.getHeight());//留出浮动层的高度
            } else {
                getListView().getRefreshableView().setSelection(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call fetches the header, and that success path loads the first comment page
     * itself. Each later call fetches a comment page as a tail request, continuing after the last
     * shown item.
     */
    @Override
    protected void setAPIRequest() {
        if (!isGetHeaderData) {
            isGetHeaderData = true;
            apiRequestHeader();
        } else {
            getReplyData(true, false);
        }
    }

    /**
     * Main-list taps reply to a top-level comment; ishot is cleared so showReplyDialog and
     * sendPost index into getListData().
     */
    @Override
    protected void onItemClickSafely(PostDetailItem listItem, int postion) {
        ishot = false;
        showReplyDialog(postion, -1);
    }

    /**
     * Builds the comment menu for the list chosen by ishot. Your own comment gets reply, like and
     * delete. When you are the poster, another user's comment gets reply, like, report and block.
     * Anyone else's comment gets reply, like and report. Menu indexes 0 to 3 follow these labels.
     */
    private void onItemLongClickSafely(final int position) {
        if (headItem == null) {
            return;
        }
        List<PostDetailItem> listData;
        PostDetailAdapter adapterTmp;
        if (ishot) {
            listData = hotList;
            adapterTmp = hotAdapter;
        } else {
            listData = getListData();
            adapterTmp = adapter;
        }
        // An item missing at this position ends the method before the login check.
        final PostDetailItem item = Tools.getListItemSafely(listData, position);
        if (item == null) {
            return;
        }

        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        // One menu dialog is reused; each opening replaces both its labels and its callback.
        if (popupWindowReview == null) {
            popupWindowReview = new BottomMenuDialog(mContext);
        }
        if (AppSaveData.getUserVInfo().isMySelf(item.userid)) {//自己的评论
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "删除"});
            final PostDetailAdapter curAdapter = adapterTmp;
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer integer) {
                    switch (integer) {
                        case 0://回复评论.二级
                            showReplyDialog(position, -1);

                            break;
                        case 1://喜欢评论
                            curAdapter.support(item);
                            break;
                        case 2:
                            // The "del" time lock throttles delete. postDelete reads the ishot
                            // field when the option is picked, and the long-click handlers set
                            // that field before the menu opens.
                            if (TimeLocker.isEnable("del")) {
                                postDelete(item, position, ishot);
                            }
                            break;
                    }
                }
            });
        } else {
            if (AppSaveData.getUserVInfo().isMySelf(headItem.userid)) {//自己是楼主
                // 添加屏蔽功能
                popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报", "屏蔽(会员专享)"});
                final PostDetailAdapter curAdapter = adapterTmp;
                popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        switch (integer) {
                            case 0://@评论.二级
                                showReplyDialog(position, -1);
                                break;
                            case 1://喜欢评论
                                curAdapter.support(item);
                                break;
                            case 2://举报评论
                                // Admins get adminDialog, which offers delete and ban; other users
                                // get the report window for the comment's postid.
                                if (AppSaveData.getUserVInfo().isAdmin()) {
                                    adminDialog(item.postid + "", false, item.userid);
                                } else {
                                    if (selectPopWindow == null) {
                                        selectPopWindow = new SelecReportPopupWindow(mContext);
                                    }
                                    selectPopWindow.initData(item.postid + "", false, item.userid);
                                    selectPopWindow.show();
                                }
                                break;
                            // Blocking needs VIP or a level that allows it. Otherwise a dialog
                            // offers to open VIP with the source value "5".
                            case 3:
                                // 屏蔽
                                if (AppSaveData.getVipInfo().isVip() || AppSaveData.getUserLevel().isCanShield()) {
                                    // Confirming sends request "20067" with the commenter's uid
                                    // and t = "1".
                                    SimpleDialog.create(mContext).setTvTitle(mContext.getString(R.string.forbiden_dialog_title))
                                            .setTvContent(mContext.getString(R.string.forbiden_dialog_content)).defaultBtnText()
                                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                                @Override
                                                public void onRightClick(SimpleDialog simpleDialog) {
                                                    HashMap<String, String> paramsMap = new HashMap<String, String>();
                                                    paramsMap.put("uid", item.userid);
                                                    paramsMap.put("t", "1");// 1 禁言 2解封
                                                    NetBuilder.create(mContext).addAll(paramsMap).setiMessage(IMessage.allMessage).start("20067", null);
                                                }
                                            });
                                } else {
                                    SimpleDialog.create(mContext).setTvContent("屏蔽仅限会员及LV15以上用户使用").setBtnLeft("取消").setBtnRight("立即开通")
                                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                                @Override
                                                public void onRightClick(SimpleDialog simpleDialog) {
                                                    VipManager.openVipCommunity(mContext, "5");
                                                }
                                            });
                                }
                                break;
                        }
                    }
                });
            } else {//其他人
                popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报"});
                final PostDetailAdapter curAdapter = adapterTmp;
                popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        switch (integer) {
                            case 0://回复评论.二级
                                showReplyDialog(position, -1);

                                break;
                            case 1://喜欢评论
                                curAdapter.support(item);
                                break;
                            case 2://举报评论
                                if (AppSaveData.getUserVInfo().isAdmin()) {
                                    adminDialog(item.postid + "", false, item.userid);
                                } else {
                                    if (selectPopWindow == null) {
                                        selectPopWindow = new SelecReportPopupWindow(mContext);
                                    }
                                    selectPopWindow.initData(item.postid + "", false, item.userid);
                                    selectPopWindow.show();
                                }
                                break;
                        }
                    }
                });
            }
        }
        popupWindowReview.show();
    }

    /**
     * Builds one comment page query. pid is the first item's postid for a head request, the last
     * item's postid for a tail request, and 0 when the list is empty; isParamsAdd does not change
     * the value. Example: in ascending order with the last shown postid 120, a tail request sends
     * pid=120, direct=-1 and flag 1.
     */
    private void getReplyData(boolean isNextRequestByTailItem, boolean isParamsAdd) {
        HashMap<String, String> map = new HashMap<>();
        // "isposter" is "1" only while the "poster only" tab is chosen and the header has loaded.
        if (!isall && headItem != null) {
            map.put("isposter", "1");//只看楼主
        } else {
            map.put("isposter", "0");//查看全部
        }
        map.put("order", ispositive ? "1" : "2");//正序1、倒序2
        int pid = 0;
        if (!isNextRequestByTailItem) {
            if (getListData().size() > 0) {
                pid = isParamsAdd ? getListData().get(0).postid : getListData().get(0).postid;
            }
        } else {
            final PostDetailItem tailItem = getTailItem();
            if (tailItem != null) {
                pid = !ispositive ? tailItem.postid : tailItem.postid;
            }
        }

        // Until the launch pid has been used, it replaces the computed pid so the first page
        // starts at the target reply; selectReplyItem marks it as used.
        map.put("pid", paramsBuilder.fromReply && !paramsBuilder.isPidUsed() ? paramsBuilder.getPid() : pid + "");//楼层id
        map.put("direct", (isNextRequestByTailItem ? -1 : 1) + "");//-1表示从这个id往前查，1表示从这个id往后查
        map.put("tid", threadID);
        // The flag goes back to onSuccess: 0 for head requests makes needHide true there, and 1
        // for tail requests makes it false.
        NetBuilder.create(mContext).asNewApi().addAll(map).setFlag(isNextRequestByTailItem ? 1 : 0).start("comment/legalindex", this);
    }

    /**
     * Scrolls to the first comment row after the list headers. This happens while an unused launch
     * pid exists and the header is loaded, or when exactly one comment page has arrived in reply
     * mode (mContentData == 1). It is called both from the header success path and after each
     * comment page.
     */
    private void selectReplyItem() {
        if ((paramsBuilder.fromReply && !paramsBuilder.isPidUsed() && headItem != null) || mContentData == 1) {
            paramsBuilder.setPidUsed(true);
            LogUitls.print("tttt", "选中" + getListView().getHeaderCounts());
            getListView().getRefreshableView().setSelection(getListView().getHeaderCounts());
        }
    }

    /**
     * Receives comment pages. A viewpoint post that has not been paid for shows an empty list,
     * clears the footer text and turns pull refresh off. Otherwise the page is parsed into tClass
     * items and handed to the list view.
     */
    @Override
    public void onSuccess(NetEntity product) throws Exception {
        boolean needHide;
        if (headItem.isViewPoint() && !headItem.isPay()) {
            List listItems = new ArrayList();
            needHide = product.getFlagAsInteger() == 0;
            listView.setDataFromNetWork(listItems, true, needHide);
            getListView().setLoadingFooterText("");
            setPullRefreshEnabledFalse();
        } else {
            List listItems = JSON.parseArray(product.data, tClass);
            needHide = (product.getFlagAsInteger() == 0);
            listView.setDataFromNetWork(listItems, true, needHide);

            // In reply mode, each page raises mContentData and may trigger the jump. Once the
            // first item's floor is "2" (the earliest reply), the "see before" bar is hidden and
            // reply mode ends, so later requests no longer use the launch pid.
            if (paramsBuilder.fromReply) {
                mContentData++;
                selectReplyItem();
                if (getListData().size() > 0) {
                    if ("2".equals(getListData().get(0).floor)) {
                        viewSeeBefore.setVisibility(View.GONE);
                        paramsBuilder.fromReply = false;
                    }
                }
            }
            // With no comments, the footer invites a first reply (or says the poster has none in
            // poster-only mode) and pull refresh is turned off; otherwise it shows "no more" and
            // pull refresh is turned back on.
            if (getListData().isEmpty()) {
                getListView().setLoadingFooterText(isall ? "现在评论，沙发就是你的" : "楼主没有盖楼");
                setPullRefreshEnabledFalse();
            } else {
                getListView().setLoadingFooterText("暂无更多");
                getListView().setPullRefreshEnabled(true);
            }
        }
    }

    /**
     * These ids are routed to onClick. tv_gettop, tv_getback and the second right image are wired
     * separately in initTitleBarListView, and the right image in initHeadData.
     */
    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tvTitle,
                R.id.im_tip,
                R.id.tv_tipsum,
                R.id.tv_givetips,
                R.id.im_inputgood,
                R.id.tv_inputsum,
                R.id.tv_menu003,
                R.id.tv_hearmenu003,
                R.id.tv_reply,
                R.id.tv_morereply,
                R.id.sbrLive,
        };
    }

    /**
     * Every click is ignored until the header has loaded.
     */
    @Override
    public void onClick(View v) {
        if (headItem == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvRight:
                rightAction();
                break;
            case R.id.tv_gettop:
                // Leaving reply mode stops getReplyData from sending the launch pid, then reloads
                // from the top.
                paramsBuilder.fromReply = false;
                viewSeeBefore.setVisibility(View.GONE);
                getListView().doGetData();//重新加载数据
                break;
            case R.id.tv_getback:
                // The button is disabled briefly against double taps, the pager is set to 2, and a
                // head request (direct=1) is made from the first shown item's postid to load the
                // replies next to it.
                Tools.setDisableForAWhile(v);//恢复按钮点击
                getListView().setPager(2);//skip的值
                getReplyData(false, false);
                break;
            case R.id.tvTitle:
                listView.getRefreshableView().setSelection(0);
                break;
            case R.id.tv_reply:
                showReplyDialog(-1, -1);
                break;
            case R.id.tv_morereply:
                AppLauncherUtils.startFragment(mContext, PostDetailHotListFragment.class, threadID, headItem.userid);
                break;
            // Falls through on purpose: the floating order button first scrolls to the first row,
            // then toggles order exactly as tv_menu003 does.
            case R.id.tv_hearmenu003:
                select1stSelection();
            case R.id.tv_menu003:
                // Flipping ispositive changes the "order" parameter and the icons before the list
                // reloads.
                ispositive = !ispositive;
                updateShunxuUI();
                hideSeePast();
                getListView().doGetData();//重新加载数据
                break;
            case R.id.im_inputgood:
            case R.id.tv_inputsum:
                Tools.setDisableForAWhile(v);//恢复按钮点击
                if (LoginManager.isLoginAndRedict(mContext)) {
                    support();
                }
                break;
            case R.id.ivRightSecond:
                if (lingsi != null)
                    AppGoManager.launch(mContext, lingsi);
                break;
            case R.id.sbrLive:

                try {
                    // Opens the live page only when the header carries a non-empty live id; errors
                    // are printed.
                    if (headItem.lives != null && headItem.lives.id != null && !"".equals(headItem.lives.id)) {
                        startFragment(LiveDetailFragment.class, headItem.lives.id);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // All three reward views open RewardFragment after the login check.
            case R.id.im_tip:
            case R.id.tv_givetips:
            case R.id.tv_tipsum:
                if (LoginManager.isLoginAndRedict(mContext)) {
                    reward();
                }
                break;
        }
    }

    /**
     * The more dialog is built on first use with the headItem current then; later header reloads
     * do not rebuild it. Its report callback reads the headItem field at click time.
     */
    private void rightAction() {
        if (!LoginManager.isLoginAndRedict(mContext)) {//跳转到登录页面
            return;
        }
        if (moreDialog == null) {
            moreDialog = new MoreDialog(mContext, headItem);
            moreDialog.setComCallBacksReport(new IComCallBacks() {
                @Override
                public void call(Object object) {//举报帖子
                    if (AppSaveData.getUserVInfo().isAdmin()) {
                        adminDialog(headItem.threadid, true, headItem.userid);
                    } else {
                        if (selectPopWindow == null) {
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        }
                        selectPopWindow.initData(headItem.threadid, true, headItem.userid);
                        selectPopWindow.show();
                    }
                }
            });

            moreDialog.setOnShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    // With no pictures the URL stays empty and is not converted by
                    // Loaders.getShareImagUrl.
                    String shareImgUrl = listPictures.size() > 0 ? listPictures.get(0) : "";
                    if (shareImgUrl.length() != 0) {
                        shareImgUrl = Loaders.getShareImagUrl(shareImgUrl);
                    }
                    LogUitls.print("aa11", shareImgUrl);
                    String finalShareImgUrl = shareImgUrl;
                    // The share board opens only after the index/sharedomain/ request succeeds; on
                    // error a toast shows the server message with a failure text.
                    NetBuilder.create().asNewApi().setiMessage(IMessage.noMessage).start("index/sharedomain/", new NetCallbackImpl() {
                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            ToastUtils.makeTextAndShow(entity.getMsg() + "分享失败！");
                        }

                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("tid", headItem.threadid);
                            UmengShareHelper.Builder.create(mContext)
                                    .setTitle(headItem.title)
                                    .setContent(String.format("这是一篇来自#%s#的文章，推荐你看看。", AppDeviceInfo.appName))
                                    .setUrl(AppConfigFactory.getConfig().getH5NormalUrl2() + "/acommon/thread.html", map)
                                    .setImgUrl(finalShareImgUrl)//分享图片
                                    .setCallBacks(new UmengShareHelper.UMShareListenerImpl() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            // The loading dialog shown when sharing starts is
                                            // hidden in onResume.
                                            showDialogForLoading();
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            super.onResult(share_media);
                                            // After a share result, request "10015" is sent with
                                            // the thread id and othertype "2".
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("threadid", headItem.threadid);
                                            map.put("othertype", "2");// 分享红包1，普通帖子2
                                            NetBuilder.create(mContext).addAll(map).start("10015", null);
                                        }
                                    })
                                    .build().showShareBoard();
                        }
                    });
                }
            });
        }
        moreDialog.show();
    }

    /**
     * Hides the "see before" bar; paramsBuilder.fromReply is not changed here.
     */
    private void hideSeePast() {
        if (viewSeeBefore.getVisibility() == View.VISIBLE) {
            viewSeeBefore.setVisibility(View.GONE);
        }
    }


    /**
     * 发送帖子
     *
     * @param imgList imglist图片链接
     */
    private void sendPost(String imgList, final boolean ismyhot) {
        // Builds and sends one comment. Example: first position -1 sends fatherid "0", a reply to
        // the post. Position 3 with second position -1 sends item 3's postid and userid. Position
        // 3 with second position 1 sends item 3's postid and the userid of its sub-comment 1.
        final List<PostDetailItem> list = ismyhot ? hotList : getListData();
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", threadID);
        // For sub-comment replies the stored "回复 name: " prefix is prepended to the typed text.
        if (dialogReply.getAddString() != null) {
            map.put("content", dialogReply.getAddString() + dialogReply.getEditcontent());
        } else {
            map.put("content", dialogReply.getEditcontent());
        }
        int pos = dialogReply.getFirstPosition(), son = dialogReply.getSecondPosition();
        if (pos >= 0) {
            PostDetailItem item = list.get(pos);
            try {
                map.put("fatherid", item.postid + "");
                if (son == -1) {
                    map.put("byuserid", item.userid);
                } else {
                    map.put("byuserid", item.commentcache.get(son).userid);
                }//二级评论
            } catch (Exception e) {
                map.put("byuserid", item.userid);
                map.put("fatherid", "0");
                e.printStackTrace();
            }
        } else {
            map.put("fatherid", "0");
        }
        map.put("imglist", imgList);
        NetBuilder.create(mContext).asNewApi().addAll(map).setiMessage(IMessage.successMessage).start("comment/addlegalpost/", new NetCallbackImpl() {
            @Override
            public void onError(NetEntity entity) throws Exception {
                // Failure turns the send button back on, hides the loading dialog and shows the
                // server message.
                dialogReply.setSendBtnEnable(true);
                hideDialogForLoading();
                SimpleDialog.create(mContext).setTvContent(entity.getMsg()).setSingleButton("确定");
            }

            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                hideDialogForLoading();
                // The 5-second throttle in onSendClick restarts from this success time.
                AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
                dialogReply.resetState();
                dialogReply.dismiss();
                // A reply to the post loads the next page with the pager at 2: a tail request in
                // ascending order, a head request in descending order. A reply to a comment
                // reloads only that parent's sub-replies in the adapter of the list it came from.
                if (dialogReply.isReplyLouzhu()) {
                    getListView().setPager(2);//skip的值
                    if (ispositive) {
                        getReplyData(true, false);
                    } else {
                        getReplyData(false, true);
                    }
                } else {
                    if (ismyhot) {
                        hotAdapter.getLouZhongLouData(dialogReply.getFirstPosition(), true);
                    } else {
                        adapter.getLouZhongLouData(dialogReply.getFirstPosition(), true);
                    }
                }
            }
        });
    }

    private void onSendClick(final boolean ishot) {
        // The level check comes first; then sends are throttled to one per 5000 ms using the
        // shared sendReply time. Example: a last send at 100000 ms and now 103000 ms gives 3000,
        // which is not above 5000, so "too fast" is shown.
        if (!AppSaveData.getUserLevel().isReview()) {
            ToastUtils.makeTextAndShow("等级不够3，请努力打怪");
            return;
        }
        if (System.currentTimeMillis() - AppSaveData.getAppConst().sendReply > 5000) {
            // The time is stored before the request, so a failed send also starts the 5-second
            // wait.
            AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
            showDialogForLoading(getString(R.string.chat_sending));

            // Images are uploaded only for replies to the post that have images; sendPost runs in
            // the upload success callback with the returned list, and otherwise with an empty
            // string.
            if (dialogReply.isReplyLouzhu() && dialogReply.mDataList.size() > 0) {
                PostImage postImage = new PostImage();
                postImage.postimage(mContext, dialogReply.getArrImags(), new PostImage.IPostSuccess() {
                    @Override
                    public void onPostImgSuccess(String imgList) {
                        sendPost(imgList, ishot);
                    }
                });
            } else {
                sendPost("", ishot);
            }
        } else {
            ToastUtils.makeTextAndShow("您的回复过快");
        }
    }

    private void updateShunxuUI() {
        // Ascending shows down005 and "正序"; descending shows up005 and "倒序". The floating menu
        // copies the same icon and text.
        TextViewUtils.setDrawable(tvMenu, !ispositive ? R.drawable.up005 : R.drawable.down005, 0);
        TextViewUtils.setDrawable(tvHearmenu003, ispositive ? R.drawable.down005 : R.drawable.up005, 0);
        tvMenu.setText(!ispositive ? "倒序" : "正序");
        tvHearmenu003.setText(tvMenu.getText());
    }

    private void support() {
        if (LoginManager.isLoginAndRedict(mContext)) {
            // The level requirement applies only to liking; removing a like (issupport == 1) skips
            // it. type "2" removes a like and "1" adds one.
            if (headItem.issupport != 1 && !AppSaveData.getUserLevel().isattention()) {
                ToastUtils.makeTextAndShow("等级不够1，请努力打怪！");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("tid", headItem.threadid);
            map.put("type", (headItem.issupport == 1 ? 2 : 1) + "");//帖子。支持与否。
            NetBuilder.create(mContext).asNewApi().addAll(map).start("thread/upsupport/", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {

                    // The server reply does not set the count; the local flag and count are
                    // flipped, and a LoveEventItem carries the new state out on the EventBus.
                    if (headItem.issupport == 1) {
                        headItem.issupport = 0;
                        headItem.supportcount--;
                    } else {
                        headItem.issupport = 1;
                        headItem.supportcount++;
                    }
                    updateSupportUI(true);
                    EventBus.getDefault().post(new EventItem.LoveEventItem(headItem.threadid, headItem.issupport, headItem.supportcount));
                }
            });
        }
    }

    private void updateSupportUI(boolean isDoClickToUpdate) {
        TextView tvGoodNum = (TextView) findViewByID(R.id.tv_inputsum);
        ImageView imLike = (ImageView) findViewByID(R.id.im_inputgood);
        // The grow animation plays only when the user's own tap changed the state, not on the
        // initial render.
        if (headItem.isSupport()) {
            tvGoodNum.setTextColor(0xffdd4a4a);
            imLike.setImageResource(R.drawable.chat_post_good);
            if (isDoClickToUpdate) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.big_fadein);
                imLike.startAnimation(anim);
            }
        } else {
            imLike.setImageResource(R.drawable.chat_post_ungood);
            tvGoodNum.setTextColor(0xff999999);
        }
        tvGoodNum.setText(headItem.supportcount + "人喜欢");
    }

    MoreDialog moreDialog;

    private void reward() {
        // Request code 1451 brings the result back to the 1451 branch of onGetActivityResult.
        startFragmentForRestult(RewardFragment.class, 1451, new BasePostTypeItem(headItem),
                headItem.rewardcount, headItem.priceid, headItem.rewards);
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // The share helper and the header fragment receive every result, even cancelled ones, and
        // the share helper is always passed RESULT_OK. The switch below runs only for OK results.
        UmengShareHelper.onActivityResult(mContext, requestCode, Activity.RESULT_OK, data);
        if (headFragment != null) {
            headFragment.onPayHelperResult(requestCode, data);
        }
        if (!isResultOK) {
            return;
        }
        switch (requestCode) {
            case 1451:
                // A successful reward raises the count and both labels. The current user is added
                // at the front of the avatar grid only while it holds fewer than 30 users.
                headItem.rewardcount++;
                ToastUtils.makeTextAndShow("打赏成功");
                ((TextView) mHolder.getView(R.id.tv_showtippepple)).setText(headItem.rewardcount + "人打赏");
                mHolder.setText(R.id.tv_tipsum, "打赏 " + headItem.rewardcount);
                if (headItem.rewardusers.size() < 30) {
                    PostHeadItem.Rewardusers rewardusers = new PostHeadItem.Rewardusers(AppSaveData.getUserInfoItem());
                    rewardusers.id = AppSaveData.getUserInfoItem().userid;
                    headItem.rewardusers.add(0, rewardusers);
                    adapterReward.notifyDataSetChanged();
                    setReward(true);
                }
                break;
            case REQUEST_YOUHUI_CODE:
                if (headFragment != null) {
                    headFragment.onYOUHUIResult(data);
                }
                break;
            case 888:
                break;
            default:
                // Every other request code goes to the reply dialog, if one exists.
                if (dialogReply != null) {
                    dialogReply.onActivityResult(requestCode, data);
                }
                break;
        }
    }


    /**
     * lltadpter and chatListItems hold the poster's other threads. initHeadData replaces
     * chatListItems on each header load, and a null parse result becomes an empty list.
     */
    llvadpter lltadpter;

    List<ChatListItem> chatListItems = new ArrayList<>();

    /**
     * On non-empty data it parses a new headItem and runs, in order: linsi, header UI, reward
     * section, first comment page, hot replies, poster id on the adapter, hiding the loading
     * layer, and the reply jump. Empty data shows an empty state with no retry; an error clears
     * isGetHeaderData and shows the retry state.
     */
    private void apiRequestHeader() {
        NetBuilder.create(mContext).add("tid", threadID).asNewApi().start("legalrecom/threadinfo/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                if (!netEntity.isDataEmpty() && !TextUtils.isEmpty(netEntity.data)) {
                    headItem = JSON.parseObject(netEntity.data, PostHeadItem.class);
                    getlinsi();
                    initHeadData();// 帖子内容
                    View toView = viewHeader.findViewById(R.id.vs_money);// 打赏数据
                    // The reward section appears only when priceid parses to a number above 0;
                    // otherwise the tip button and its count are hidden too.
                    if (StringUtil.string2Int(headItem.priceid) > 0) {
                        toView.setVisibility(View.VISIBLE);
                        ((TextView) toView.findViewById(R.id.tv_showtippepple)).setText(headItem.rewardcount + "人打赏");
                        mHolder.setText(R.id.tv_tipsum, "打赏 " + headItem.rewardcount);
                        DividerGridView gvTipPeople = (DividerGridView) toView.findViewById(R.id.gv_tips_people);
                        // A tap on the avatar grid opens the full reward list with the thread id
                        // and count.
                        gvTipPeople.setOnClickListener(view -> startFragment(RewardListFragment.class, headItem.threadid, headItem.rewardcount));
                        setReward(headItem.rewardusers.size() != 0);
                        gvTipPeople.setAdapter(adapterReward = new SuperAdapter<PostHeadItem.Rewardusers>(mContext, headItem.rewardusers, R.layout.item_tipreward) {
                            @Override
                            protected void onBind(BaseViewHolder viewHolder, PostHeadItem.Rewardusers o, int position) {
                                UserImageView userImageView = (UserImageView) viewHolder.getView(R.id.iv_popple);
                                userImageView.setUserImage(o);
                            }
                        });
                    } else {
                        toView.setVisibility(View.GONE);
                        mHolder.setVisibility(R.id.tv_tipsum, View.GONE);
                        mHolder.setVisibility(R.id.im_tip, View.GONE);
                    }
                    // On an empty list this sends pid 0 as a tail request, unless reply mode
                    // supplies the launch pid.
                    getReplyData(true, false);
                    initHeadHotDatas(headItem.hotsurpport);
                    adapter.setLouzhuID(headItem.userid);
                    emptyLayout.getViewContentView().setVisibility(View.GONE);
                    selectReplyItem();
                } else {
                    ToastUtils.makeTextAndShow(R.string.chat_post_empty);
                    emptyLayout.setEmptyMessage(getString(R.string.chat_post_empty));
                    emptyLayout.setErrorButtonClickListener(null);
                    emptyLayout.showEmpty();
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                isGetHeaderData = false;
                emptyLayout.showError();
            }
        });
    }

    /**
     * Runs on every header load. It sets the title and like state, installs the main-list
     * long-click handler, creates and attaches PEHeadFragment once and refreshes it, then fetches
     * the poster's other threads.
     */
    private void initHeadData() {
        getTitleBar().setTitleText(getThreadTitle());
        updateSupportUI(false);

        getTitleBar().setRightImageResource(R.drawable.ic_more_blue, this);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ishot = false;
                // Main-list positions include header rows; subtracting the header count turns them
                // into indexes into getListData().
                position -= (listView.getHeaderCounts());
                onItemLongClickSafely(position);
                return true;
            }
        });
        if (headFragment == null) {
            headFragment = new PEHeadFragment();
            Tools.addFragment2Container(mContext, headFragment, llvHearframe);
            // Attend and payment success both clear isGetHeaderData, so setAPIRequest fetches the
            // header again and then the comments.
            headFragment.setEventInject(new PEHeadFragment.IEventInject() {
                @Override
                public void attend() {
                    isGetHeaderData = false;
                    setAPIRequest();// 重新请求正文内容
                }

                @Override
                public void payonSuccess() {
                    isGetHeaderData = false;
                    setAPIRequest();// 支付成功后，重新请求正文内容
                }
            });
        }
        headFragment.updateData(headItem);
        NetBuilder.create(mContext).add("touid", headItem.userid).add("tid", headItem.threadid).asNewApi().start("other/othersthreads/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                chatListItems = JSON.parseArray(entity.data, ChatListItem.class);
                if (chatListItems == null) chatListItems = new ArrayList<>();
                lltadpter.setDatas(chatListItems);


                // The other-threads card shows with the poster's nickname when the list is
                // non-empty and is hidden otherwise.
                if (chatListItems.size() > 0) {

                    tvOther.setVisibility(View.VISIBLE);
                    tvOther.setText(headItem.nickname + "的其他方案");
                    cardOther.setVisibility(View.VISIBLE);

                } else {

                    tvOther.setVisibility(View.GONE);
                    cardOther.setVisibility(View.GONE);

                }


            }
        });
    }

    private String getThreadTitle() {
        // Checks run in a fixed order: viewpoint (basketball, esports, else football),
        // isFromQiuxun, cream, top, recommended, notice, agree, then theme. Example: a post with
        // both iscream and istop set to 1 gets the cream title.
        if (headItem.isViewPoint()) {
            if (headItem.fixtures != null) {
                if (headItem.fixtures.isMatchTypeBasketBall()) {
                    return "篮球赛事观点";
                } else if (headItem.fixtures.isMatchTypeGame()) {
                    return "电竞赛事观点";
                }
            }
            return "足球赛事观点";
        }
        if (paramsBuilder.isFromQiuxun) {
            return "球讯详情";
        }
        if (headItem.iscream == 1) {
            return getString(R.string.chat_pchoiceness);
        }
        if (headItem.istop == 1) {
            return getString(R.string.chat_ptop);
        }
        if (headItem.isrecom == 1) {
            return getString(R.string.chat_precommend);
        }
        if (headItem.isnotice == 1) {
            return getString(R.string.chat_pnotice);
        }
        if (headItem.isagree == 1) {
            return getString(R.string.chat_ptopic);
        }
        return getString(R.string.chat_ptheme);
    }

    /**
     * 是否有打赏的用户
     *
     * @param isReward
     */
    private void setReward(boolean isReward) {
        // Shows or hides the divider, avatar grid and reward count together.
        int visible = isReward ? View.VISIBLE : View.GONE;
        mHolder.setVisibility(R.id.v_tips_peopleline, visible);
        mHolder.setVisibility(R.id.gv_tips_people, visible);
        mHolder.setVisibility(R.id.tv_showtippepple, visible);
    }

    SelecReportPopupWindow selectPopWindow;

    /**
     * 管理员处理事件
     *
     * @param projectID //帖子或者评论id
     * @param isThread  //是否是帖子
     * @param userID    //用户id
     */
    private void adminDialog(final String projectID, final boolean isThread, final String userID) {
        // Both answers open the report window for the same target; "是" also sets
        // setForverForbid(true) on it before showing it.
        SimpleDialog.create(mContext).setTvContent((isThread ? "帖子" : "评论") + "将被删除，是否禁言该用户").setBtnLeft("否").setBtnRight("是").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
            @Override
            public void onLeftClick(SimpleDialog simpleDialog) {
                if (selectPopWindow == null) {
                    selectPopWindow = new SelecReportPopupWindow(mContext);
                }
                selectPopWindow.initData(projectID, isThread, userID);
                selectPopWindow.show();
            }

            @Override
            public void onRightClick(SimpleDialog simpleDialog) {
                if (selectPopWindow == null) {
                    selectPopWindow = new SelecReportPopupWindow(mContext);
                }
                selectPopWindow.initData(projectID, isThread, userID);
                selectPopWindow.setForverForbid(true);
                selectPopWindow.show();
            }
        });
    }

    /**
     * 删除评论
     *
     * @param item
     * @param position 注意该postion是减去headview的
     * @param ishot    是否是热门
     */
    public void postDelete(PostDetailItem item, final int position, final boolean ishot) {
        // Request "10012" sends uid and pid. On success the entry at position, already excluding
        // header rows, is removed from hotList or the main list. A failed removal skips the
        // refresh.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", item.userid + "");
        map.put("pid", item.postid + "");
        NetRequest.post("10012", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                if (ishot) {
                    if (Tools.removeListDataSafely(hotList, position)) {
                        hotAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (Tools.removeListDataSafely(getListData(), position)) {
                        getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Creates the main adapter and assigns the adapter field, which apiRequestHeader later uses
     * for setLouzhuID. Reply taps inside items clear ishot before opening the dialog.
     */
    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<PostDetailItem> listData) {
        adapter = new PostDetailAdapter(mContext, listData);//帖子中
        //点击评论，回复操作。
        adapter.setComCallBacks(new ISComCallBacks<Integer, Integer>() {
            @Override
            public void call(Integer position, Integer type) {
                ishot = false;
                showReplyDialog(position, type);
            }
        });
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any loading dialog left open when returning, for example the one shown when
        // sharing starts.
        hideDialogForLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share helper's hold on the context and lets the reply dialog clean up.
        if (mContext != null) {
            UmengShareHelper.relase(mContext);
        }
        if (dialogReply != null) {
            dialogReply.onDestoryCallBack();
        }
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent item) {
        // Events that arrive before the fragment is initialised are ignored.
        if (!isInited()) {
            return;
        }
    }

    /**
     * 请求领斯
     */
    private void getlinsi() {
        // Requests the linsi item for this thread and binds it to the second right title-bar
        // image; a failure keeps the previous item.
        Tools.getLinsi(mContext, "thread", threadID, getTitleBar().getRightSecondImageView(), new Tools.OnLinsiResultListener() {
            @Override
            public void onSuccess(BaseAppGoItem item) {
                lingsi = item;
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Counts comment pages received in reply mode; selectReplyItem jumps when it equals 1.
     */
    int mContentData = 0;

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item) {
        // After login, setAPIRequest reloads the header if it never loaded, or else fetches a
        // comment page. Events before initialisation are ignored.
        if (!isInited()) {
            return;
        }
        setAPIRequest();
    }

}
