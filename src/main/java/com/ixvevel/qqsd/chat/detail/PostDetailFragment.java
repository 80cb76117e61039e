/*
 * Shows one forum thread in a pull-to-refresh list: a header with the author, body text and
 * pictures, a vote, argue block or video, rewards, a live card and hot replies, followed by the
 * paged replies. initTitleBarListView reads the ParamsBuilder from the intent, binds the header
 * views and wires two mirrored tab strips plus a scroll listener. The first setAPIRequest call
 * runs apiRequestHeader, which parses headItem and then starts getReplyData; onSuccess puts each
 * reply page into the list. Most actions need headItem to be loaded first. The flag ishot decides
 * whether reply, long-press and delete use hotList with hotAdapter or the main list with adapter.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.detail.main.PostDetailHotListFragment;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.chat.send.MatchFlagUtils;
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
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.TimeLocker;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.easyview.ShapeBgRelativeLayout;
import com.ixvevel.qqsd.view.gridview.DividerGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;
import com.ixvevel.qqsd.view.listview.ShowAllListViewContent;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <br> ClassName:   PostDetailFragment
 * <br> Description: 帖子详情
 */
@NameAnno(name = "圈子→帖子详情")
public class PostDetailFragment extends IBasePullListViewFragment<PostDetailItem> {

    private static final int REQUEST_YOUHUI_CODE = 333;
    ShowAllListViewContent slvHotreply;
    TextView tvMoreply;
    /**
     * Selects the reply filter: true for the "全部跟帖" tab and false for "只看楼主". getReplyData sends
     * isposter "0" when this is true or when headItem is still null, and "1" otherwise.
     */
    private boolean isall = true;
    /**
     * Sort order of the replies. true sends order "1" and labels both order buttons "正序"; false
     * sends "2" and labels them "倒序". Tapping either order button flips it.
     */
    private boolean ispositive = true;

    /**
     * Picture URLs for the thread. cutContent adds the inline pictures from the body, and
     * initPictures adds the imglist entries only while the list is still empty. The share action
     * uses the first entry as its image.
     */
    List<String> listPictures = new ArrayList<>();
    /**
     * viewHeader is the list header row inflated from header_post_detail. The negated value of its
     * getTop() is the scroll offset that both scroll callbacks use.
     */
    View viewHeader, viewSeeBefore;
    //是否来自热点列表
    boolean ishot = false;
    /**
     * Links the two tab strips. The main strip sets this to false before it moves the floating
     * strip. The floating strip's listener scrolls to the first reply only while the flag is true,
     * then sets it back to true. A tap on the floating strip itself therefore scrolls, and a sync
     * coming from the main strip does not.
     */
    private boolean isfuflg = true;

    //----------头部绑定 Start-----------//
    PostHeadItem headItem;
    private UserImageView userImageView;
    LinearLayout viewInput;//底部输入区域
    TextView tvMenu;//顺序菜单
    ImageView ivAtt;//关注、未关注
    /**
     * adapter is built in setBaseAdapter for the main list, and hotAdapter is rebuilt in
     * initHeadHotDatas for the hot replies in the header. The long-press and send paths pick one
     * of the two according to ishot.
     */
    PostDetailAdapter adapter, hotAdapter;
    /**
     * hotList is the same list object that initHeadHotDatas receives, which is
     * headItem.hotsurpport. Deleting a hot reply removes it from this list by position.
     */
    List<PostDetailItem> hotList;
    LinearLayout viewHotReply;
    /**
     * Created once on the first long press and then reused. Every long press replaces its menu
     * entries and its callback, so the indexes in the callback always match the array passed just
     * before it.
     */
    BottomMenuDialog popupWindowReview;
    ImageView ivStatus;
    /**
     * Thread id taken from the ParamsBuilder. It is sent as "id" for the header request and as
     * "tid" for reply requests, for sending a reply and for the more-hot-replies screen.
     */
    String threadID;

    private PagerSlidingTabStrip strip;
    /**
     * Built in initHeadData only when the thread's priceid is positive. The reward result in
     * onGetActivityResult refreshes it after putting the current user first in the list.
     */
    SuperAdapter adapterReward;

    /**
     * Chooses between loading the header and loading replies in setAPIRequest. Both header failure
     * paths reset it to false, so the retry button requests the header again instead of replies.
     */
    boolean isGetHeaderData;
    /**
     * Report popup created on first use. The reply report path, the thread report path and
     * adminDialog all share it and call initData again before each show.
     */
    SelecReportPopupWindow selectPopWindow;
    CetificationManager cetificationManager;

    ShapeBgRelativeLayout sbrLive;
    UserImageView civLivehead;
    TextView tvLivenum;
    TextView tvLivename;
    TextView tvLivelable;

    /**
     * Launch parameters read from the intent extra "id1". Its fromReply flag and its pid state
     * decide whether the first reply page starts at a given reply, and whether the "查看之前" bar is
     * shown.
     */
    PostDetailManager.ParamsBuilder paramsBuilder;

    /**
     * Created on first use by getTimeRecordHelper. onPause gives it the thread id and fromtype
     * before pausing it.
     */
    TimeRecordHelper timeRecordHelper;

    /**
     * Source type read from intent extra "id2", defaulting to 0. It is only passed on to the time
     * record helper in onPause.
     */
    int fromtype = 0;


    /**
     * Covers liv_frame001 while the header loads. Its error button shows loading again and calls
     * setAPIRequest. An empty header response removes that button listener, so the empty state has
     * no retry.
     */
    EmptyLayout emptyLayout;
    /**
     * Built on first use in rightAction with the headItem of that moment, and reused after that.
     */
    MoreDialog moreDialog;
    /**
     * Created once in showReplyDialog and reused. sendPost reads back the first and second
     * positions and the prefix string stored in it.
     */
    ReplyBoardDialog dialogReply;


    /**
     * Counts reply pages loaded while fromReply is set. When the count is exactly 1,
     * selectReplyItem jumps to the first reply row even if the pid has already been marked as
     * used.
     */
    private int mContentData = 0;


    PayHelper payHelper;
    ViewPointPayHelper viewPointPayHelper;

    /**
     * Set only when the header is a video thread. The lifecycle methods and onBackPressed check it
     * for null before using it.
     */
    IjkVideoView videoView;
    /**
     * Last play state reported by the video view's listener. The scroll listener reads it to
     * decide between pause and resume.
     */
    int videoState;
    //视频布局底部的位置
    int videoBottomHeight;

    //跳转到某楼的tag
    String isfirst = "0";
    private PocketInfo mPocketInfo;

    /**
     * 显示悬浮热评的layout
     */
    private LinearLayout llvHearframe;//标题布局
    /**
     * 显示全场最热、正序倒序
     */
    private TextView tvHearmenu003;
    /**
     * Floating copy of the tab strip. Its selection is kept in step with strip in both directions.
     */
    private PagerSlidingTabStrip pstHeartabstrip;
    /**
     * 显示全场最热
     */
    private View viewFloatQuanchangBest;
    /**
     * 显示正序倒序
     */
    private View viewFloatMemu;
    /**
     * 悬浮的布局
     */
    private View viewFloatParent;
    /**
     * Filled by the getlinsi callback. The ivRightSecond click launches it only when it is not
     * null.
     */
    BaseAppGoItem lingsi;

    /**
     * Runs the view setup. It reads the ParamsBuilder and the "id2" source type, shows the loading
     * layer, adds the header row and binds its views, then wires the title bar, the two tab strips
     * and the scroll listener. Last, it draws the order buttons for the initial ispositive value
     * of true.
     */
    @Override
    protected void initTitleBarListView() {
        hideWindowSoftKeyboard();
        // getSerializableExtra returns null when "id1" is missing, so the next line would throw.
        // The screen cannot open without these parameters.
        paramsBuilder = (PostDetailManager.ParamsBuilder) mContext.getIntent().getSerializableExtra("id1");
        threadID = paramsBuilder.threadID;
        try {
            this.isfirst = paramsBuilder.isfirst;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fromtype = mContext.getIntent().getIntExtra("id2", 0);
        RelativeLayout liv_frame001 = (RelativeLayout) findViewByID(R.id.liv_frame001);
        liv_frame001.setVisibility(View.VISIBLE);
        // The retry button goes through setAPIRequest again. Because a failed header request
        // resets isGetHeaderData, the retry loads the header, and through it the first reply page.
        emptyLayout = new EmptyLayout(mContext, liv_frame001);
        emptyLayout.showLoading();
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                setAPIRequest();
            }
        });
        // The list's own empty view is switched off. The fragment's EmptyLayout and the footer
        // texts set in onSuccess report empty states instead.
        getListView().setHasEmptyLayout(false);
        // The header occupies list position 0. This is why select1stSelection targets position 1
        // and the main long-press handler subtracts the header count.
        viewHeader = getListView().addHeaderView(R.layout.header_post_detail);
        ivAtt = findViewByID(R.id.iv_anttend);
        tvMenu = findViewByID(R.id.tv_menu003);//头部
        viewSeeBefore = findViewByID(R.id.tv_getbackframe);//查看之前
        userImageView = findViewByID(R.id.civ_headimg);
        viewHotReply = findViewByID(R.id.llv_hotreplyframe);
        slvHotreply = findViewByID(R.id.slv_hotreply);
        tvMoreply = findViewByID(R.id.tv_morereply);
        llvHearframe = findViewByID(R.id.llv_hearframe);//标题栏
        viewFloatParent = findViewByID(R.id.rel_hearfloat);//悬浮父布局
        viewFloatQuanchangBest = findViewByID(R.id.tv_hearhottitle);//显示全场最热的布局
        viewFloatMemu = findViewByID(R.id.rel_hearorderframe);//显示正倒序的布局
        pstHeartabstrip = findViewByID(R.id.pst_heartabstrip);//悬浮上的
        tvHearmenu003 = findViewByID(R.id.tv_hearmenu003);

        sbrLive = findViewByID(R.id.sbrLive);
        civLivehead = findViewByID(R.id.civLivehead);
        tvLivenum = findViewByID(R.id.tvLivenum);
        tvLivename = findViewByID(R.id.tvLivename);
        tvLivelable = findViewByID(R.id.tvLivelable);
        ivStatus = findViewByID(R.id.ivStatus);

        getTitleBar().setRightSecondOnClickListener(this);
        // Opened on a specific reply. The "查看之前" bar appears with two buttons, tv_gettop to reload
        // from the top and tv_getback to load the replies before the current first row.
        if (paramsBuilder.fromReply) {
            viewSeeBefore.setVisibility(View.VISIBLE);
            viewSeeBefore.findViewById(R.id.tv_gettop).setOnClickListener(this);
            viewSeeBefore.findViewById(R.id.tv_getback).setOnClickListener(this);
        }

        strip = findViewByID(R.id.pst_tabstrip);//头部标题栏
        strip.initButtons(new String[]{"全部跟帖", "只看楼主"});
        // Position 0 means all replies and position 1 means only the thread author. Clearing
        // isfuflg before moving the floating strip keeps that move from also scrolling the list.
        // The see-before bar is hidden and the list reloads from its start through doGetData.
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
                getListView().doGetData();
            }
        });

        pstHeartabstrip.initButtons(new String[]{"全部跟帖", "只看楼主"});
        // A tap made directly on the floating strip arrives while isfuflg is true, so it first
        // scrolls to the first reply. It then mirrors the position on the main strip, whose
        // listener reloads the data, and sets the flag back to true.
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
        getListView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            int dimen90 = Tools.getDimen750Px(90);
            int dimen20 = Tools.getDimen750Px(20);
            // With values scaled by getDimen750Px from a 750-wide design, this threshold is 20 +
            // 90 × 2 = 200 design units.
            int dimenHideQuanchangBest = dimen20 + dimen90 * 2;
            int lastY;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //总的滑动长度
                int scrollY = -viewHeader.getTop();
                //头部总长度-滑动距离-隐藏的“查看之前”布局=底部剩余的可滑动距离
                int loadMoreY = viewHeader.getHeight() - (viewSeeBefore.getVisibility() == View.VISIBLE ? viewSeeBefore.getHeight() : 0) - scrollY;

                // The floating bar has three states. Suppose the header is 2000 px high, the
                // see-before bar is hidden and the list has scrolled 1950 px: loadMoreY is 50,
                // which is below dimen90, so the bar shows the order and tab row. When more of the
                // header is left, the "全场最热" label shows only if hot replies are visible, the
                // title frame plus dimen20 has scrolled past, and more than 200 units remain. In
                // any other case the bar is hidden.
                if (loadMoreY < dimen90) {
                    viewFloatQuanchangBest.setVisibility(View.GONE);
                    viewFloatMemu.setVisibility(View.VISIBLE);
                    viewFloatParent.setVisibility(View.VISIBLE);
                } else {
                    //显示热评的时候
                    if (viewHotReply.getVisibility() == View.VISIBLE) {
                        //滑过了标题栏 并且 离底部还有足够距离
                        if (scrollY > llvHearframe.getHeight() + dimen20 && loadMoreY > dimenHideQuanchangBest) {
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
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUitls.print("TTTTTT", "scrollState" + scrollState);
                // A scrollState of 0 is AbsListView's idle state, so the video is only checked
                // once scrolling stops.
                if (scrollState == 0) {
                    // A value of 0 means there is no video, or its bottom edge has not been
                    // measured yet by the post in initHeadData.
                    if (videoBottomHeight == 0) {
                        return;
                    }
                    int scrollY = -viewHeader.getTop();
                    // Moves of less than 5 px since the last check are ignored. lastY changes only
                    // once a move passes that threshold, so small settling scrolls never toggle
                    // playback.
                    if (Math.abs(scrollY - lastY) < 5) {
                        return;
                    }
                    lastY = scrollY;
                    // The video is paused only while it is playing and its bottom edge has
                    // scrolled above the top of the list. It resumes only from the paused state
                    // once its bottom comes back into view.
                    if (scrollY > videoBottomHeight) {
                        //播放中
                        if (videoState == IjkVideoView.STATE_PLAYING) {
                            videoView.pause();
                        }
                    } else {
                        //已暂停
                        if (videoState == IjkVideoView.STATE_PAUSED) {
                            videoView.resume();
                        }
                    }

                }
            }
        });
        updateShunxuUI();
    }

    /**
     * Scrolls so that row 1, the first reply after the header row, sits at the top of the list. On
     * Lollipop and later it is offset by the floating bar's height so the bar does not hide it; on
     * older versions setSelection places it at the very top. Errors are only printed.
     */
    private void select1stSelection() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getListView().getRefreshableView().setSelectionFromTop(1, viewFloatParent.getHeight());
            } else {
                getListView().getRefreshableView().setSelection(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the hot-reply section from the header data and returns at once on a null or empty
     * list. Each item's nested commentcache is replaced with an empty list, so hot rows start
     * without nested replies.
     */
    private void initHeadHotDatas(List<PostDetailItem> lists) {
        if (lists == null || lists.size() == 0) {
            return;
        }
        for (PostDetailItem list : lists) {
            if (list.commentcache.size() > 0) {
                list.commentcache = new ArrayList<>();
            }
        }
        this.hotList = lists;
        viewHotReply.setVisibility(hotList.size() == 0 ? View.GONE : View.VISIBLE);
        // More than five entries means more hot replies exist. The sixth entry is removed and the
        // "more" link is shown. For example, 6 hot replies become 5 rows plus the link.
        if (headItem.hotsurpport.size() > 5) {
            headItem.hotsurpport.remove(5);
            tvMoreply.setVisibility(View.VISIBLE);
            tvMoreply.setOnClickListener(this);
        } else {
            tvMoreply.setVisibility(View.GONE);
        }
        // Every hot-list callback sets ishot to true before calling the shared handlers, so they
        // index hotList and act on hotAdapter.
        hotAdapter = new PostDetailAdapter(mContext, hotList);
        slvHotreply.setAdapter(hotAdapter);
        hotAdapter.setComCallBacks(new ISComCallBacks<Integer,Integer>() {
            @Override
            public void call(Integer firstPos, Integer secondPos) {
                ishot = true;
                showReplyDialog(firstPos,secondPos);
            }
        });
        slvHotreply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ishot = true;
                // i indexes hotList directly, and -1 as the second position means the reply goes
                // to the row's author rather than to a nested comment.
                showReplyDialog(i,-1);
            }
        });
        slvHotreply.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                ishot = true;
                onItemLongClickSafely(i);
                return true;
            }
        });

    }


    /**
     * Only the first call, or the first call after a header failure, loads the header, and the
     * header request then chains the first reply page. Every later call, such as a pull refresh,
     * paging or the login event, loads replies paged from the tail item.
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


    @Override
    protected void onItemClickSafely(PostDetailItem item, int position) {
        ishot = false;
        showReplyDialog(position,-1);
    }

    /**
     * Builds the long-press menu for a reply in the list chosen by ishot. It returns quietly when
     * the header is not loaded or the position has no item, and sends the user to login when not
     * logged in. The reply's author gets 评论/喜欢/删除, the thread's author gets 评论/喜欢/举报/屏蔽, and
     * everyone else gets 评论/喜欢/举报. Each callback index follows the order of its array.
     */
    private void onItemLongClickSafely(final int position) {
        if (headItem == null) {
            return;
        }
        final List<PostDetailItem> listData = ishot ? hotList : getListData();
        final PostDetailItem item = Tools.getListItemSafely(listData, position);
        if (item == null) {
            return;
        }
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        if (popupWindowReview == null) {
            popupWindowReview = new BottomMenuDialog(mContext);
        }
        // Captured now, so a later menu choice likes the reply through the adapter that was
        // long-pressed.
        final PostDetailAdapter curAdapter = ishot ? hotAdapter : adapter;
        // The reply-author check runs first. A thread author who long-presses their own reply
        // therefore gets the delete menu, not the shield menu.
        if (AppSaveData.getUserVInfo().isMySelf(item.userid)) { //自己评论自己长按删除评论
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "删除"});
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer type) {
                    switch (type) {
                        case 0://回复
                            showReplyDialog(position,-1);
                            break;
                        case 1://喜欢
                            curAdapter.support(item);
                            break;
                        case 2://删除
                            // Deletion goes ahead only when TimeLocker allows its "del" key, and
                            // postDelete receives the current ishot to choose the list.
                            if (TimeLocker.isEnable("del"))
                                postDelete(item, position, ishot);
                            break;
                    }
                }
            });
        } else if (AppSaveData.getUserVInfo().isMySelf(headItem.userid)) {//楼主长按

            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报", "屏蔽(会员专享)"});
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer type) {
                    switch (type) {
                        case 0:
                            showReplyDialog(position,-1);
                            break;
                        case 1://喜欢
                            curAdapter.support(item);
                            break;
                        case 2://举报
                            // Admins get adminDialog, which first offers to ban the author. Other
                            // users go straight to the shared report popup for this reply's
                            // postid.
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
                        case 3://屏蔽
                            // Users who are neither VIP nor allowed to shield by their level get a
                            // dialog whose right button opens VIP signup. Everyone else gets a
                            // confirmation that, on the right button, sends the reply author's uid
                            // with t "1".
                            if (!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isCanShield()) {
                                SimpleDialog.create(mContext).setTvContent("屏蔽仅限会员及LV15以上用户使用")
                                        .setBtnLeft("取消").setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog simpleDialog) {
                                        VipManager.openVipCommunity(mContext, "5");
                                    }
                                });
                            } else {
                                SimpleDialog.create(mContext).setTvTitle(mContext.getString(R.string.forbiden_dialog_title)).setTvContent(mContext.getString(R.string.forbiden_dialog_content)).defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog simpleDialog) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("uid", item.userid);
                                        params.put("t", "1");
                                        NetBuilder.create(mContext).addAll(params).setiMessage(IMessage.allMessage).start("20067", null);
                                    }
                                });
                            }
                    }
                }
            });
        } else {
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报"});
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer type) {
                    switch (type) {
                        case 0:
                            showReplyDialog(position,-1);
                            break;
                        case 1://喜欢
                            curAdapter.support(item);
                            break;
                        case 2://举报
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
        popupWindowReview.show();
    }

    /**
     * Builds one reply-page request. For tail paging, pid is the last row's postid and direct is
     * "-1"; otherwise pid is the first row's postid and direct is "1". An empty list gives pid
     * "0". For example, a tail row with postid 812 sends pid "812" and direct "-1". The flag of 1
     * or 0 comes back in onSuccess, where only flag 0 yields true as the third argument to
     * setDataFromNetWork.
     */
    private void getReplyData(boolean isNextRequestByTailItem, boolean isOrderParams) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (isall || headItem == null) {
            params.put("isposter", "0");//0:全部,1:楼主
        } else {
            params.put("isposter", "1");//0:全部,1:楼主
        }
        params.put("order", ispositive ? "1" : "2");//1:正序,2倒序
        int pid = 0;
        if (!isNextRequestByTailItem) {
            if (getListData().size() > 0) {
                pid = ispositive ? getListData().get(0).postid : getListData().get(0).postid;
            }
        } else {
            PostDetailItem item = getTailItem();
            if (item != null) {
                pid = ispositive ? item.postid : item.postid;
            }
        }
        String pidStr = "" + pid;
        // When opened on a reply whose pid has not been used yet, the page starts at that pid.
        // selectReplyItem marks it as used once the list has jumped.
        if (paramsBuilder.fromReply && !paramsBuilder.isPidUsed()) {
            pidStr = paramsBuilder.getPid();
        }
        params.put("pid", pidStr);//获取的起始楼层
        params.put("direct", (isNextRequestByTailItem ? "-1" : "1") + "");
        params.put("tid", threadID);//帖子ID
        NetBuilder.create(mContext).asNewApi().addAll(params).setFlag(isNextRequestByTailItem ? 1 : 0).start("comment/legalindex", this);
    }

    /**
     * Scrolls so that the first reply row, just after all header rows, is at the top. This runs
     * once the header has loaded with an unused reply pid, or on the first reply page loaded while
     * fromReply is set.
     */
    private void selectReplyItem() {
        if (paramsBuilder.fromReply && !paramsBuilder.isPidUsed() && headItem != null || mContentData == 1) {
            paramsBuilder.setPidUsed(true);
            LogUitls.print("tttt", "选中" + getListView().getHeaderCounts());
            getListView().getRefreshableView().setSelection(getListView().getHeaderCounts());
        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // headItem is always set here, because getReplyData first runs inside the header task
        // after parsing. An unpaid view-point thread shows an empty list with a blank footer and
        // no pull refresh, so its replies stay hidden.
        if (headItem.isViewPoint() && !headItem.isPay()) {
            ArrayList<PostDetailItem> datas = new ArrayList<>();
            boolean result = netEntity.getFlagAsInteger() == 0;
            listView.setDataFromNetWork(datas, true, result);
            getListView().setLoadingFooterText("");
            setPullRefreshEnabledFalse();
            return;
        }
        List<PostDetailItem> lis = JSON.parseArray(netEntity.data, tClass);
        boolean result = netEntity.getFlagAsInteger() == 0;
        listView.setDataFromNetWork(lis, true, result);
        // For a reply-anchored open, each page counts toward mContentData before the jump check.
        // Once the first row's floor is "2", the see-before bar is hidden and fromReply is
        // cleared, which also stops later pid overrides.
        if (paramsBuilder.fromReply) {
            mContentData++;
            selectReplyItem();
            if (getListData().size() > 0 && "2".equals(getListData().get(0).floor)) {
                viewSeeBefore.setVisibility(View.GONE);
                paramsBuilder.fromReply = false;
            }
        }
        // An empty result shows the sofa prompt for all replies, or "楼主没有盖楼" when filtered to the
        // author, and turns off pull refresh. A non-empty result shows "暂无更多" and turns pull
        // refresh back on.
        if (getListData().isEmpty()) {
            getListView().setLoadingFooterText(isall ? "现在评论，沙发就是你的" : "楼主没有盖楼");
            setPullRefreshEnabledFalse();
        } else {
            getListView().setLoadingFooterText("暂无更多");
            getListView().setPullRefreshEnabled(true);
        }

    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvTitle, R.id.frame_head, R.id.iv_anttend, R.id.tv_influence,
                R.id.tv_group, R.id.im_tip, R.id.tv_tipsum, R.id.im_inputgood, R.id.tv_inputsum, R.id.tv_menu003,
                R.id.tv_hearmenu003, R.id.tv_reply, R.id.tv_influence,
                R.id.tv_morereply, R.id.sbrLive};
    }

    @Override
    public void onClick(final View view) {
        // Every action here uses header data, so all clicks are ignored until apiRequestHeader has
        // filled headItem.
        if (headItem == null) return;
        switch (view.getId()) {

            case R.id.frame_head://用户信息
                DCEventUtils.addClickEvent("A00139");
                PersonMainInfoFragment.launch(mContext, headItem.userid);
                break;
            case R.id.im_inputgood://点赞
            case R.id.tv_inputsum:
                // Disables the like control for a short time so repeated taps do not send
                // overlapping like requests.
                Tools.setDisableForAWhile(view);
                if (LoginManager.isLoginAndRedict(mContext))
                    support();
                break;
            case R.id.im_tip://打赏
            case R.id.tv_givetips:
            case R.id.tv_tipsum:
                if (LoginManager.isLoginAndRedict(mContext))
                    reward();
                break;


            case R.id.ivRightSecond:
                if (lingsi != null)
                    AppGoManager.launch(mContext, lingsi);
                break;
            case R.id.iv_anttend://关注，取消关注
                if (LoginManager.isLoginAndRedict(mContext))
                    attend();
                break;
            case R.id.sbrLive://直播
                try {
                    if (headItem.lives != null && headItem.lives.id != null && !"".equals(headItem.lives.id)) {
                        // Opens the live detail only when the thread has a live item with a
                        // non-empty id. Any exception is printed and the click does nothing more.
                        startFragment(LiveDetailFragment.class, headItem.lives.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tvRight:
                rightAction();
                break;
            case R.id.tvTitle://标题回到顶部
                listView.getRefreshableView().setSelection(0);
                break;
            case R.id.tv_getback://查看之前的回复
                Tools.setDisableForAWhile(view);
                // Loads the replies before the current first row: head paging with direct "1" and
                // the first row's pid, with the list's pager set to 2 beforehand.
                getListView().setPager(2);
                getReplyData(false, false);
                break;
            case R.id.tv_gettop://回到顶部，需要重新加载
                // Clearing fromReply stops getReplyData from replacing pid with the launch reply's
                // pid, so doGetData reloads from the start of the thread.
                paramsBuilder.fromReply = false;
                viewSeeBefore.setVisibility(View.GONE);
                getListView().doGetData();
                break;
            // There is no break here. The floating order button first scrolls to the first reply
            // and then runs the tv_menu003 case, which flips the order, redraws both buttons and
            // reloads.
            case R.id.tv_hearmenu003:
                select1stSelection();
            case R.id.tv_menu003:
                ispositive = !ispositive;
                updateShunxuUI();
                hideSeePast();
                getListView().doGetData();
                break;

            case R.id.tv_morereply:
                AppLauncherUtils.startFragment(mContext, PostDetailHotListFragment.class, threadID, headItem.userid);

                break;
            case R.id.tv_reply://回复
                // Positions -1 and -1 mean a top-level reply to the thread author, with the hint
                // "回复 楼主: ".
                showReplyDialog(-1,-1);

                break;
        }

    }

    /**
     * Opens the more menu after a login check. The menu's report action sends admins to
     * adminDialog for the thread and other users to the report popup with isThread true. Sharing
     * first requests "index/sharedomain/" and builds the share board only when that succeeds.
     */
    private void rightAction() {
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        if (moreDialog == null) {
            moreDialog = new MoreDialog(mContext, headItem);
            moreDialog.setComCallBacksReport(new IComCallBacks() {
                @Override
                public void call(Object data) {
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
                public void onClick(View view) {
                    moreDialog.dismiss();
                    String tempImg = listPictures.size() > 0 ? listPictures.get(0) : "";
                    // The share image is the first picture from listPictures, passed through
                    // Loaders.getShareImagUrl. When there is no picture the empty string is used
                    // as is.
                    final String mFirstImagUrl = tempImg.length() == 0 ? tempImg : Loaders.getShareImagUrl(tempImg);
                    LogUitls.print("aa11", mFirstImagUrl);
                    NetBuilder.create().asNewApi().setiMessage(IMessage.noMessage).start("index/sharedomain/", new NetCallbackImpl() {
                        @Override
                        public void onError(NetEntity netEntity) throws Exception {
                            ToastUtils.makeTextAndShow(netEntity.getMsg()  + "分享失败！");
                        }

                        @Override
                        public void onSuccess(NetEntity netEntity) throws Exception {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("tid", headItem.threadid);
                            // The shared link is the H5 base URL plus "/acommon/thread.html", with
                            // tid as its parameter. The title is the thread title, and the text
                            // names the app.
                            UmengShareHelper.Builder.create(mContext).setTitle(headItem.title).setContent(String.format("这是一篇来自#%s#的文章，推荐你看看。", AppDeviceInfo.appName))
                                    .setUrl(AppConfigFactory.getConfig().getH5NormalUrl2() + "/acommon/thread.html", params).setImgUrl(mFirstImagUrl).setCallBacks(new UmengShareHelper.UMShareListenerImpl() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    showDialogForLoading();
                                }

                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    super.onResult(platform);
                                    // After a share result, the thread id and othertype "2" are
                                    // posted through request "10015" without a callback.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("threadid", headItem.threadid);
                                    params.put("othertype", "2");
                                    NetBuilder.create(mContext).addAll(params).start("10015", null);
                                }
                            }).build().showShareBoard();
                        }
                    });

                }
            });
        }
        moreDialog.show();
    }


    private void hideSeePast() {
        if (viewSeeBefore.getVisibility() == View.VISIBLE) {
            viewSeeBefore.setVisibility(View.GONE);
        }
    }

    /**
     * 发帖
     */
    private void sendPost(String strLou, final boolean ismyhot) {
        // ismyhot matches the list that was used when the dialog opened, so the positions stored
        // in the dialog index the same rows.
        final List<PostDetailItem> listData = ismyhot ? hotList : getListData();
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", threadID);
        // For replies to a nested comment, the add string holds the "回复 name: " hint set by
        // showReplyDialog, and it is put in front of the typed text.
        if (dialogReply.getAddString() != null) {
            params.put("content", dialogReply.getAddString() + dialogReply.getEditcontent());
        } else {
            params.put("content", dialogReply.getEditcontent());
        }
        // A first position below 0 is a top-level reply: fatherid "0" and no byuserid. Otherwise,
        // for first 2 and second 0, fatherid is row 2's postid and byuserid is the userid of row
        // 2's first nested comment. A second position of -1 uses the row's own author. Any
        // exception falls back to fatherid "0" and the row author.
        int firstPosition = dialogReply.getFirstPosition();
        int secondPosition = dialogReply.getSecondPosition();
        if (firstPosition >= 0) {
            PostDetailItem item = listData.get(firstPosition);
            try {
                params.put("fatherid", item.postid + "");
                if (secondPosition == -1) {
                    params.put("byuserid", item.userid);
                } else {
                    params.put("byuserid", item.commentcache.get(secondPosition).userid);
                }
            } catch (Exception e) {
                params.put("byuserid", item.userid);
                params.put("fatherid", "0");
                e.printStackTrace();
            }
        } else {
            params.put("fatherid", "0");
        }
        params.put("imglist", strLou);
        NetBuilder.create(mContext).asNewApi().addAll(params).setiMessage(IMessage.successMessage).start("comment/addlegalpost/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // A success stamps the shared reply time again, then resets and closes the dialog.
                // A top-level reply reloads from the tail in ascending order, or from the head in
                // descending order, so the new reply appears. A nested reply only refreshes that
                // row's nested comments in the matching adapter.
                hideDialogForLoading();
                AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
                dialogReply.resetState();
                dialogReply.dismiss();
                if (dialogReply.isReplyLouzhu()) {
                    getListView().setPager(2);
                    if (ispositive)
                        getReplyData(true, false);
                    else
                        getReplyData(false, true);
                } else {
                    if (ismyhot) {
                        hotAdapter.getLouZhongLouData(dialogReply.getFirstPosition(),true);
                    } else {
                        adapter.getLouZhongLouData(dialogReply.getFirstPosition(),true);
                    }
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                // The send listener disabled the button before sending, so it is enabled again
                // here so the user can retry.
                dialogReply.setSendBtnEnable(true);
                hideDialogForLoading();
                SimpleDialog.create(mContext).setTvContent(netEntity.getMsg()).setSingleButton("确定");
            }
        });
    }

    /**
     * 发送按钮
     */
    private void onSendClick(final boolean ismyhot) {
        // Requires a level that allows replies. Sends are throttled by the shared sendReply time:
        // with the last send at 10,000 ms, a tap at 13,000 ms gives a gap of 3000 ms, which is not
        // above 5000, so it shows "您的回复过快" and sends nothing.
        if (!AppSaveData.getUserLevel().isReview()) {
            ToastUtils.makeTextAndShow("等级不够3，请努力打怪");
            return;
        }
        if (System.currentTimeMillis() - AppSaveData.getAppConst().sendReply > 5000) {
            AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
            showDialogForLoading(getString(R.string.chat_sending));
            // Picked images are uploaded first only for top-level replies. sendPost then runs from
            // the upload callback with the uploaded list as imglist. Every other case sends an
            // empty imglist right away.
            if (dialogReply.isReplyLouzhu() && dialogReply.mDataList.size() > 0) {
                PostImage postImage1 = new PostImage();
                postImage1.postimage(mContext, dialogReply.getArrImags(), new PostImage.IPostSuccess() {
                    @Override
                    public void onPostImgSuccess(String succImgs) {
                        sendPost(succImgs, ismyhot);
                    }
                });

            } else {
                sendPost("", ismyhot);
            }
        } else {
            ToastUtils.makeTextAndShow("您的回复过快");
        }

    }

    /**
     * 展示回复框
     *
     * @param firstPosition  回复第一级
     * @param secondPosition 回复第二级
     */
    private void showReplyDialog(int firstPosition, int secondPosition) {
        // Opens the reply dialog after the login check and the ChatNoticeUtil read check. The
        // dialog's at-person view is hidden unless the header allows sharing or mentions, and this
        // is decided only when the dialog is first created. The send listener reads ishot when
        // Send is pressed, not when the dialog opened.
        if (!LoginManager.isLoginAndRedict(mContext)) return;
        if (!ChatNoticeUtil.getInstance().checkIsRead(this))
            return;
        final List<PostDetailItem> listData = ishot ? hotList : getListData();
        if (dialogReply == null) {
            dialogReply = new ReplyBoardDialog(mContext);
            if (headItem == null || !headItem.isShareOrAt()) {
                dialogReply.getAtPersonView().setVisibility(View.GONE);
            }
            dialogReply.setOnSendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginManager.isLoginAndRedict(mContext)) {
                        dialogReply.setSendBtnEnable(false);
                        if (cetificationManager == null)
                            cetificationManager = new CetificationManager(mContext);
                        cetificationManager.checkNormalTalkCetification(new IComCallBacks() {
                            @Override
                            public void call(Object data) {
                                onSendClick(ishot);
                            }
                        });
                    }
                }
            });
        }
        // Stores the two positions for sendPost, then sets the hint. For -1/-1 it is the thread
        // author. With only a first position it is that row's username. With both positions it is
        // the nested commenter's name, and that hint is also kept as the content prefix. A bad
        // index is reported and the dialog is not shown.
        dialogReply.initData(firstPosition,secondPosition);
        try {
            if (secondPosition == -1) {
                if (firstPosition == -1) {
                    dialogReply.getEditText().setHint("回复 楼主: ");
                    dialogReply.setAddString(null);
                } else {
                    dialogReply.getEditText().setHint(String.format("回复 %s: ", listData.get(firstPosition).getUsername()));
                    dialogReply.setAddString(null);
                }
            } else {
                String hint = String.format("回复 %s: ", listData.get(firstPosition).commentcache.get(secondPosition).getUname());
                dialogReply.getEditText().setHint(hint);
                dialogReply.setAddString(hint);
            }
            dialogReply.show();
        }catch (Exception e){DataStatisticsUtils.reportError(mContext,e);}
    }


    /**
     * 更新正序倒序的按钮
     */
    private void updateShunxuUI() {
        // Both order buttons show the same icon and text: down005 with "正序" when ascending, and
        // up005 with "倒序" otherwise.
        TextViewUtils.setDrawable(tvMenu, ispositive ? R.drawable.down005 : R.drawable.up005, 0);
        TextViewUtils.setDrawable(tvHearmenu003, ispositive ? R.drawable.down005 : R.drawable.up005, 0);
        tvMenu.setText(ispositive ? "正序" : "倒序");
        tvHearmenu003.setText(tvMenu.getText());
    }

    /**
     * 点赞，取消点赞
     */
    private void support() {
        // Likes or unlikes the thread itself. Unliking is always allowed, while liking needs the
        // level check. Type "2" unlikes and "1" likes. On success the local state flips: issupport
        // 0 with count 12 becomes 1 with 13. The new state is then posted on the EventBus default
        // bus as a LoveEventItem.
        if (LoginManager.isLoginAndRedict(mContext)) {
            if (headItem.issupport == 1 || AppSaveData.getUserLevel().isattention()) {
            } else {
                ToastUtils.makeTextAndShow("等级不够1，请努力打怪！");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("tid", headItem.threadid);
            params.put("type", headItem.issupport == 1 ? "2" : "1");
            NetBuilder.create(mContext).asNewApi().addAll(params).start("thread/upsupport/", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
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

    /**
     * 刷新点赞数
     */
    private void updateSupportUI(boolean hasAnim) {
        // Liked threads show red text and the filled icon, with the fade-in animation only when
        // hasAnim is set; the initial bind passes false. The count text is always redrawn as
        // "N人喜欢".
        TextView tv_inputsum = findViewByID(R.id.tv_inputsum);
        ImageView im_inputgood = findViewByID(R.id.im_inputgood);
        if (headItem.isSupport()) {
            tv_inputsum.setTextColor(0xffdd4a4a);
            im_inputgood.setImageResource(R.drawable.chat_post_good);
            if (hasAnim) {
                im_inputgood.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.big_fadein));
            }
        } else {
            im_inputgood.setImageResource(R.drawable.chat_post_ungood);
            tv_inputsum.setTextColor(0xff999999);
        }
        tv_inputsum.setText(headItem.supportcount + "人喜欢");
    }

    /**
     * 打赏
     */

    private void reward() {
        // Request code 1451 is matched in onGetActivityResult to update the reward count and the
        // avatar row.
        startFragmentForRestult(RewardFragment.class, 1451, new BasePostTypeItem(headItem),headItem.rewardcount,headItem.priceid,headItem.rewards);
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // The share helper receives every result, always with RESULT_OK as its result code, before
        // the check on the real result.
        UmengShareHelper.onActivityResult(mContext, requestCode, Activity.RESULT_OK, data);
        if (!isResultOK) {
            return;
        }
        switch (requestCode) {
            case 1451://打赏
                // Adds one to the reward count and refreshes both count texts. The current user is
                // put first in the avatar list only while it holds fewer than 30 entries, and
                // setReward(true) then shows the reward row.
                headItem.rewardcount++;
                ToastUtils.makeTextAndShow("打赏成功");
                ((TextView) mHolder.getView(R.id.tv_showtippepple)).setText(headItem.rewardcount + "人打赏");
                mHolder.setText(R.id.tv_tipsum, "打赏 " + headItem.rewardcount);
                if (headItem.rewardusers.size() < 30) {
                    PostHeadItem.Rewardusers reward = new PostHeadItem.Rewardusers(AppSaveData.getUserInfoItem());
                    reward.id = AppSaveData.getUserInfoItem().userid;
                    headItem.rewardusers.add(0, reward);
                    adapterReward.notifyDataSetChanged();
                    setReward(true);
                }
                break;
            case 888:
                updateAttMoreUI();
                break;
            default:
                // Other codes are passed to the reply dialog and to payHelper when each exists.
                ReplyBoardDialog dialogReply = this.dialogReply;
                if (dialogReply != null)
                    dialogReply.onActivityResult(requestCode, data);
                if (payHelper != null)
                    payHelper.onGetActivityResult(requestCode, data);
                break;

        }
    }

    /**
     * 关注，取消关注
     */
    private void attend() {
        // Follows when isfollow is 0 and unfollows otherwise. The callback's Boolean is stored as
        // the new state: true marks followed and false marks not followed, with the icon updated
        // to match.
        AttPersonManager.create(mContext).setUserID(headItem.userid).setUserName(headItem.getUsername()).startFollow(headItem.isfollow == 0, new IComCallBacks<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success) {
                    headItem.isfollow = 1;
                    ivAtt.setImageResource(R.drawable.pay_attand);
                } else {
                    headItem.isfollow = 0;
                    ivAtt.setImageResource(R.drawable.pay_unattand);
                }
            }
        });
    }


    /**
     * 请求头部数据，包含第一页帖子信息
     */
    private void apiRequestHeader() {
        // Requests the header data. An empty response shows the empty state without a retry.
        // Otherwise doTask parses headItem, requests the title-bar shortcut and starts the first
        // reply page, and onTaskCompleted binds the header. Both failure paths reset
        // isGetHeaderData and show the error layer.
        NetBuilder.create(mContext).add("id", threadID).asNewApi().start("thread/legalthread/", new NetCallbackImpl() {
            @Override
            public void onSuccess(final NetEntity netEntity) throws Exception {
                if (netEntity.isDataEmpty() || TextUtils.isEmpty(netEntity.data)) {
                    ToastUtils.makeTextAndShow(R.string.chat_post_empty);
                    emptyLayout.setEmptyMessage(getString(R.string.chat_post_empty));
                    emptyLayout.setErrorButtonClickListener(null);
                    emptyLayout.showEmpty();
                    return;
                }
                RxJavaUtils.doTask(new RxJavaUtils.RxJavaClassImpl<Void>() {
                    @Override
                    public Void onDoTask() throws Exception {
                        headItem = JSON.parseObject(netEntity.data, PostHeadItem.class);
                        getlinsi();
                        // The reply request starts right after headItem is assigned, which
                        // onSuccess depends on.
                        getReplyData(true, false);
                        return null;
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        error.printStackTrace();
                        isGetHeaderData = false;
                        emptyLayout.showError();
                    }

                    @Override
                    public void onTaskCompleted(Void aVoid) {
                        // Binds the header first, then the hot replies, passes the author id to
                        // the main adapter, removes the loading layer and finally jumps to a
                        // launch reply if there is one.
                        initHeadData();
                        initHeadHotDatas(headItem.hotsurpport);
                        adapter.setLouzhuID(headItem.userid);
                        emptyLayout.getViewContentView().setVisibility(View.GONE);
                        selectReplyItem();
                    }
                });

            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                isGetHeaderData = false;
                emptyLayout.showError();
            }
        });
    }


    /**
     * 显示头部数据
     */
    private void initHeadData() {
        userImageView.setUserImage(headItem);
        TextView tv_name = viewHeader.findViewById(R.id.tv_name);
        ImageView im_level = viewHeader.findViewById(R.id.im_level);
        im_level.setImageResource(Tools.imgLevel(headItem.getLevel()));
        tv_name.setText(headItem.nickname);
        Tools.setVipName(tv_name, headItem.isVip());
        TextView tv_createtime = viewHeader.findViewById(R.id.tv_createtime);
        tv_createtime.setText(StringUtil.getPostTime(headItem.createtime));
        TextView tv_city = viewHeader.findViewById(R.id.tv_city);
        tv_city.setText(headItem.city);
        TextView tv_influence = viewHeader.findViewById(R.id.tv_influence);
        tv_influence.setText("阅读" + headItem.viewcount);
        TextView tv_title = viewHeader.findViewById(R.id.tv_title);
        // An empty title hides the title view. A type above 3 hides it as well, along with rel002.
        if (headItem.title.length() == 0) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(headItem.title);
            Tools.changeTextToFace(tv_title);
        }
        if (headItem.type > 3) {//类型
            tv_title.setVisibility(View.GONE);
            findViewByID(R.id.rel002).setVisibility(View.GONE);
        }
        TextView tv_group = viewHeader.findViewById(R.id.tv_group);
        tv_group.setVisibility(View.GONE);
        tv_group.setText(
                ITextStyle.getTexts(
                        ITextStyle.createColorText("来自 ").setColor(0xff999999),
                        ITextStyle.createDefaultText(headItem.groupname)));
        updateAttMoreUI();
        //打赏
        View vs_money = viewHeader.findViewById(R.id.vs_money);
        // A positive priceid turns on the reward section: the counts, the avatar grid with its
        // adapter, and a grid tap that opens the reward list with the thread id and count.
        // Otherwise the section and the bottom reward controls are hidden.
        if (StringUtil.string2Int(headItem.priceid) > 0) {
            vs_money.setVisibility(View.VISIBLE);
            vs_money.findViewById(R.id.tv_givetips).setOnClickListener(this);
            TextView tv_showtippepple = vs_money.findViewById(R.id.tv_showtippepple);
            tv_showtippepple.setText(headItem.rewardcount + "人打赏");
            mHolder.setText(R.id.tv_tipsum, "打赏 " + headItem.rewardcount);
            DividerGridView gv_tips_people = vs_money.findViewById(R.id.gv_tips_people);
            gv_tips_people.setOnClickListener(v -> startFragment(RewardListFragment.class, headItem.threadid, headItem.rewardcount));
            setReward(headItem.rewardusers.size() != 0);
            adapterReward = new SuperAdapter<PostHeadItem.Rewardusers>(mContext, headItem.rewardusers, R.layout.item_tipreward) {
                @Override
                protected void onBind(BaseViewHolder mHolder, PostHeadItem.Rewardusers item, int position) {
                    UserImageView viewUser = (UserImageView) mHolder.getView(R.id.iv_popple);
                    viewUser.setUserImage(item);
                }
            };
            gv_tips_people.setAdapter(adapterReward);
        } else {
            vs_money.setVisibility(View.GONE);
            mHolder.setVisibility(R.id.tv_tipsum, View.GONE);
            mHolder.setVisibility(R.id.im_tip, View.GONE);
        }

        //投票
        if (headItem.isVote()) {
            // Vote, argue and video are exclusive branches checked in that order, so a thread
            // flagged for several shows only the first one that matches.
            initVote();
        } else if (headItem.isArgue()) {
            View vs_argue = viewHeader.findViewById(R.id.vs_argue);
            new ArgueHolder(vs_argue, headItem);
            vs_argue.setVisibility(View.VISIBLE);
        } else if (headItem.isVideo()) {
            //添加视频内容
            View llVideo = findViewByID(R.id.llVideo);
            llVideo.setVisibility(View.VISIBLE);
            Loaders.configHeight(llVideo, 379);
            videoView = findViewById(R.id.videoView);
            videoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    // The window's full-screen flag follows the player state.
                    if (playerState == IjkVideoView.PLAYER_FULL_SCREEN) {//全屏
                        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else if (playerState == IjkVideoView.PLAYER_NORMAL) {//普通
                        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // Cached for the scroll listener, which pauses on STATE_PLAYING and resumes on STATE_PAUSED.
                    videoState = playState;

                }
            });
            // The bottom edge can only be measured after layout. Until this runs,
            // videoBottomHeight is 0 and the scroll listener skips its pause and resume checks.
            videoView.post(() -> {
                videoBottomHeight = llVideo.getBottom();
                LogUitls.print("tttt", "videoBottomHeight " + videoBottomHeight);
            });
            videoView.setUrl(headItem.getVideolist()); // 设置视频地址
            videoView.setTitle(headItem.title); // 设置视频标题
            StandardVideoController controller = new StandardVideoController(mContext);
            LoaderFactory.getLoader().loadImage(controller.getThumb(), headItem.getVideoimg());
            videoView.setVideoController(controller); // 设置控制器
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .autoRotate()//自动旋转屏幕
                    .savingProgress()//保存播放进度
                    .disableAudioFocus()//禁用AudioFocusChange
                    .build();
            videoView.setPlayerConfig(playerConfig);
            videoView.start(); //开始播放，不调用则不自动播放
        }
        TextView tv_copyright = viewHeader.findViewById(R.id.tv_copyright);//来源，版权声明
        switch (headItem.source) {
            case "1":
                tv_copyright.setVisibility(View.VISIBLE);
                tv_copyright.setText(String.format("来源：%s翻译社\n声明：原创版权所有，违者必究", AppDeviceInfo.appName));
                break;
            case "2":
                tv_copyright.setVisibility(View.VISIBLE);
                tv_copyright.setText(String.format("来源：%s原创社\n声明：原创版权所有，违者必究", AppDeviceInfo.appName));
                break;
            default:
                tv_copyright.setVisibility(View.GONE);
                break;
        }
        //内容
        String strHeadName = getThreadTitle();
        getTitleBar().setTitleText(strHeadName);
        updateSupportUI(false);
        getTitleBar().setRightImageResource(R.drawable.ic_more_blue, PostDetailFragment.this);//更多


        // A locked view-point thread shows the match fixture's explains text. Other threads show
        // content, and fall back to partcontent when content is the empty string.
        String contentText = headItem.isViewPointLockThread() ? headItem.fixtures.explains : ("".equals(headItem.content) ? headItem.partcontent : headItem.content);
        // cutContent runs before initPictures and adds the body's inline pictures to listPictures.
        // Because initPictures only draws imglist while listPictures is empty, a body with inline
        // pictures hides the separate picture block.
        cutContent(contentText);
        //图片
        initPictures();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ishot = false;
                // List positions include the header rows. With one header row, a long press at
                // position 3 becomes index 2 in the main list.
                position -= listView.getHeaderCounts();
                onItemLongClickSafely(position);
                return true;
            }
        });
        //直播
        setLive(headItem.lives);
    }


    /**
     * Hides the live card when the live item is empty. Otherwise it shows the avatar, the
     * participant count, the title and the name, and picks the status icon from status by
     * lives.status, using the nothing drawable if the resource is not found.
     */
    private void setLive(LiveItem lives) {
        if (Tools.isObjectEmptyFinal(lives)) {
            sbrLive.setVisibility(View.GONE);
        } else {
            sbrLive.setVisibility(View.VISIBLE);
            civLivehead.setUserImage(lives);
            tvLivenum.setText(lives.buynum + "人已参与");
            tvLivelable.setText("" + lives.title);
            tvLivename.setText(lives.nickname);
            try {
                ivStatus.setImageDrawable(mContext.getResources().getDrawable(status[lives.status]));
            } catch (Resources.NotFoundException e) {
                ivStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nothing));
            }

        }

    }

    /**
     * Indexed by LiveItem.status: 0 nothing, 1 live_jxz, 2 live_yjs.
     */
    private int[] status = {R.drawable.nothing, R.drawable.live_jxz, R.drawable.live_yjs};

    /**
     * 获取帖子title
     */
    private String getThreadTitle() {
        // The first match decides the title. A view-point thread uses its fixture's match type and
        // defaults to the football title. Then come the from-Qiuxun flag, and after it the cream,
        // top, recommend, notice and agree flags in that order. The theme title is the fallback.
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
     * 更新关注，更多
     */
    private void updateAttMoreUI() {
        // A logged-in user sees no follow icon on their own thread and the follow-state icon on
        // others' threads. A logged-out user sees the icon without it being updated.
        if (Tools.isLogin()) {
            //自己不的显示
            if (AppSaveData.getUserVInfo().isMySelf(headItem.userid)) {
                ivAtt.setVisibility(View.GONE);
            } else {
                ivAtt.setVisibility(View.VISIBLE);
                ivAtt.setImageResource(headItem.isFollow() ? R.drawable.pay_attand : R.drawable.pay_unattand);
            }
        } else {
            ivAtt.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示图片，视大类别和数量来显示
     */
    private void initPictures() {
        // Splits the comma-separated imglist into listPictures and draws them, within the screen
        // width minus 60 design units, only when listPictures is still empty. Otherwise the block
        // is hidden.
        LinearLayout llv_pictures = findViewByID(R.id.llv_topicinfoimglist);
        if (!TextUtils.isEmpty(headItem.imglist) && listPictures.size() <= 0) {
            llv_pictures.setVisibility(View.VISIBLE);
            llv_pictures.removeAllViews();
            String[] types = headItem.imglist.split(",");
            listPictures.addAll(Arrays.asList(types));
            new PostDetailImageAdapter(llv_pictures).setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60)).setDatas(types);
        } else {
            llv_pictures.setVisibility(View.GONE);
        }
    }


    /**
     * 格式化成图文
     */
    private void cutContent(String strContent) {
        // ImageContentManager splits the body into text and picture items. The picture items are
        // added to listPictures, and the full picture array is handed to the adapter together with
        // the items. The fixture span from imgfixture is then inserted into the same container.
        LinearLayout llv_postcontent = viewHeader.findViewById(R.id.llv_postcontent);
        if (TextUtils.isEmpty(strContent)) {
            llv_postcontent.setVisibility(View.GONE);
        } else {
            List<ImageContentManager.ContentItem> list = new ImageContentManager().analyse(strContent);
            for (ImageContentManager.ContentItem item : list) {
                if (item.isPicture()) {
                    listPictures.add(item.content);
                }
            }

            LogUitls.print("图文", list);
            new PostDetailTextImageAdapter(llv_postcontent).setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60)).setStrings(listPictures.toArray(new String[listPictures.size()])).setDatas(list);
            //处理头部赛事
            MatchFlagUtils.insertMatchSpan(llv_postcontent, headItem.imgfixture);
        }
    }


    /**
     * 显示投票
     */
    private void initVote() {
        // Each option view carries its index as a tag. A tap only works while the VoteView is
        // enabled and the user is logged in. It sends the thread id and that option's itemid and
        // disables the view, and only an error turns it back on. The flag returns the tapped
        // index, which refreshData receives when the response data is "1", and the new totals are
        // posted as a VoteEvent.
        View vs_vote = viewHeader.findViewById(R.id.vs_vote);
        vs_vote.setVisibility(View.VISIBLE);
        final VoteView vvVoteView = vs_vote.findViewById(R.id.vote_vote);
        final TextView tvVotetotal = vs_vote.findViewById(R.id.tv_votetotal);
        //设置数据
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (vvVoteView.isControlEnable() && LoginManager.isLogin(mContext)) {//可点击
                    final Integer position = (Integer) view.getTag();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("threadid", headItem.threadid);
                    params.put("id", headItem.votes.get(position).itemid);
                    vvVoteView.setControlIsEnable(false);
                    NetBuilder.create(mContext).addAll(params).setFlag(position).start("10027", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity netEntity) throws Exception {
                            if ("1".equals(netEntity.data)) {
                                int num = netEntity.getFlagAsInteger();
                                vvVoteView.refreshData(num);
                                tvVotetotal.setText(vvVoteView.getTotal() + "人参与投票");
                                ToastUtils.makeTextAndShow("投票成功");
                                EventBus.getDefault().post(new EventItem.VoteEvent(threadID,headItem.votes,vvVoteView.getTotal()));
                            }
                        }

                        @Override
                        public void onError(NetEntity netEntity) throws Exception {
                            vvVoteView.setControlIsEnable(true);
                        }
                    });
                }
            }
        };
        vvVoteView.setDatas(headItem.votes, onClickListener);
        tvVotetotal.setText(vvVoteView.getTotal() + "人参与投票");
    }


    /**
     * 设置打赏
     */
    private void setReward(boolean show) {
        // The divider line, the avatar grid and the count text are shown or hidden together.
        final int isShow = show ? View.VISIBLE : View.GONE;
        mHolder.setVisibility(R.id.v_tips_peopleline, isShow);
        mHolder.setVisibility(R.id.gv_tips_people, isShow);
        mHolder.setVisibility(R.id.tv_showtippepple, isShow);
    }


    private void adminDialog(final String projectID, final boolean isThread, final String userID) {
        // Both buttons open the shared report popup for the same thread or reply. Only "是" also
        // calls setForverForbid(true) before showing it.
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
     * @param item     删除
     * @param position
     */
    public void postDelete(PostDetailItem item, final int position, final boolean ismyhot) {
        // Sends the reply's author id and postid. On success it removes the row at the given
        // position from hotList or from the main list, chosen by ismyhot, and refreshes that
        // adapter only when the removal worked.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "" + item.userid);
        params.put("pid", "" + item.postid);
        NetRequest.post("10012", params, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                if (ismyhot) {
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


    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<PostDetailItem> listData) {
        // Creates the main adapter that the base class uses for the list. Its nested-reply
        // callback clears ishot so showReplyDialog indexes the main list.
        adapter = new PostDetailAdapter(mContext, listData);
        adapter.setComCallBacks(new ISComCallBacks<Integer, Integer>() {
            @Override
            public void call(Integer firstIndex, Integer secondIndex) {
                ishot = false;
                showReplyDialog(firstIndex,secondIndex);
            }
        });
        return adapter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog still open when the screen returns, such as the one the share
        // start opens, then resumes time recording and the video.
        hideDialogForLoading();
        getTimeRecordHelper().onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The thread id and source type are given to the time record helper before its onPause, so
        // the time it records carries them.
        getTimeRecordHelper().setThreadID(threadID);
        getTimeRecordHelper().setfromsTYPE(fromtype);
        getTimeRecordHelper().onPause();
        if (videoView != null) {
            videoView.pause();
        }

    }

    public TimeRecordHelper getTimeRecordHelper() {
        if (timeRecordHelper == null) {
            timeRecordHelper = new TimeRecordHelper();
        }
        return timeRecordHelper;
    }

    @Override
    public void onDestroy() {
        // Releases the share helper, the reply dialog's callbacks and the video player created by
        // this screen.
        super.onDestroy();
        if (mContext != null) {
            UmengShareHelper.relase(mContext);
        }
        if (dialogReply != null) {
            dialogReply.onDestoryCallBack();
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no video. Otherwise the video view decides whether it
        // handles the back press.
        return videoView != null && videoView.onBackPressed();
    }


    private void getlinsi() {
        // Fetches the shortcut for this thread, passing the title bar's second right icon view. A
        // success stores it in lingsi for the ivRightSecond click, and a failure leaves that click
        // doing nothing.
        Tools.getLinsi(mContext, "thread", threadID, getTitleBar().getRightSecondImageView(), new Tools.OnLinsiResultListener() {
            @Override
            public void onSuccess(BaseAppGoItem value) {
                lingsi = value;
            }

            @Override
            public void onFail() {

            }
        });
    }

    //登录成功刷新
    @Subscribe
    public void onEventLogin(EventItem.LoginEvent loginEvent) {
        // After a login, an initialized screen requests again through setAPIRequest. That reloads
        // replies if the header is loaded, or the header if it never loaded.
        if (isInited()) {
            setAPIRequest();
        }

    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_post_detail;
    }

}
