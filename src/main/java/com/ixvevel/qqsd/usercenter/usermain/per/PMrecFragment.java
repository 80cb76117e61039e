/*
 * Shows a user's match viewpoints, or their recommendations when isRec is set, as a paged
 * pull-to-refresh list under a header that holds a pinned top list, follow prompts and
 * football/basketball tabs. The chained setters must run before initTitleBarListView, which reads
 * ismy, isRec and tabType to build the header. Each load goes through setAPIRequest: the first
 * page clears the list, refetches the top items into newList and the header adapter, and then
 * fetches a list page keyed by the last item's thread id. Event bus handlers keep the follow
 * prompts and the paid state of items in both lists current.
 */
package com.ixvevel.qqsd.usercenter.usermain.per;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.usermain.UVPG_new;
import com.ixvevel.qqsd.usercenter.usermain.prediction.BBallPredictionDetailFragment;
import com.ixvevel.qqsd.usercenter.usermain.prediction.FBallPredictionDetailFragment;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PMrecFragment extends IBasePullListViewFragment<ChatListItem> {

    /**
     * Sent as the "ordertype" parameter; the sort radio group picks 2 when rb_fb is checked and 1
     * for any other button.
     */
    private static final int ORDER_TYPE_TIME = 2;  // 按时间排序
    private static final String EMPTY_MESSAGE = "您尚未发表赛事观点";
    private static final int DEFAULT_DAY_PARAM = 7;  // 默认传7号
    private static final int ORDER_TYPE_SETTLEMENT = 1;  // 按结算排序
    /**
     * Used as tabType; it is sent as "mtype", picks which tab is highlighted, and setballTab
     * subtracts 1 from it to get the pager index.
     */
    private static final int VIEW_POINT_TYPE_FOOTBALL = 1;
    private static final int VIEW_POINT_TYPE_BASKETBALL = 2;

    protected boolean isViewPoint = true;
    protected int orderType = ORDER_TYPE_SETTLEMENT;

    protected int tabType = VIEW_POINT_TYPE_FOOTBALL;
    protected boolean isPersonType = false;

    /**
     * Switches both requests between the expert endpoints and the point endpoints, and in rec mode
     * the relv and llv sections are hidden.
     */
    protected boolean isRec = false;
    protected boolean isFollowed = false;

    protected String userId;
    protected String userNick;

    /**
     * The last item of the most recent page, whose threadid is sent as "tid" to fetch the next
     * page; null means the next request starts from the first page with an empty tid.
     */
    private ChatListItem tailItem = null;
    private View viewHeader;

    private TextView tvGzn;

    private LinearLayout llvWgzn;
    private LinearLayout llv, llvTopContent;

    private ChatListAdapter_llper llChatListAdapter;

    private IComCallBacks<Boolean> followCallback;
    private TextView tvWgznatt, tvTjn;

    private ImageView imTjn;

    private RadioGroup periodGroup;

    private RadioButton jsTab, fbTab;

    /**
     * Like the other setters this returns this for chaining; the value is read when requests are
     * built, so it must be set before the first load.
     */
    public PMrecFragment setUserId(String userId) {
        LogUitls.print("ecompost/expert33", tabType + "//" + userId);
        this.userId = userId;
        return this;
    }

    private TextView footballTab, basketballTab;

    public PMrecFragment setRec(boolean rec) {
        isRec = rec;
        return this;
    }

    public PMrecFragment setTabType(int index) {
        tabType = index;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        //绑定头布局
        viewHeader = ViewUtils.getInflateView(mContext, R.layout.head_personrecd);
        // The header belongs to the list, so the pinned items and follow prompts scroll away with
        // the rows.
        listView.addHeaderView(viewHeader);

        llv = (LinearLayout) viewHeader.findViewById(R.id.llv);
        llvTopContent = (LinearLayout) viewHeader.findViewById(R.id.llvtopcontent);

        tvGzn = (TextView) viewHeader.findViewById(R.id.tv_gzn);

        tvWgznatt = ((TextView) viewHeader.findViewById(R.id.tv_wgznatt));
        llvWgzn = (LinearLayout) viewHeader.findViewById(R.id.llv_wgzn);
        imTjn = (ImageView) viewHeader.findViewById(R.id.im_tjn);
        tvTjn = ((TextView) viewHeader.findViewById(R.id.tv_tjn));

        // These three views are looked up on the fragment layout, not on the header.
        periodGroup = (RadioGroup) findViewById(R.id.rg_period);
        jsTab = (RadioButton) findViewById(R.id.rb_js);
        fbTab = (RadioButton) findViewById(R.id.rb_fb);

        listView.setDividerBigHeight();

        listView.setHasEmptyLayout(false);
        listView.setLoadingFooterText("暂无数据");
        footballTab = (TextView) findViewById(R.id.rb_category_football);
        basketballTab = (TextView) findViewById(R.id.rb_category_basketball);
        // On the user's own profile the category tabs are hidden, and onClick also ignores them.
        if (ismy) {
            footballTab.setVisibility(View.GONE);
            basketballTab.setVisibility(View.GONE);
        } else {
            footballTab.setVisibility(View.VISIBLE);
            basketballTab.setVisibility(View.VISIBLE);
        }

        // initHeaderAdapter runs here before any data callback can use llChatListAdapter; the
        // checked-change listener only fires on later user changes.
        initSortRadioGroup();
        initHeaderAdapter();
        initViewPointData();

    }

    private void initSortRadioGroup() {
        periodGroup.setOnCheckedChangeListener((group, i) -> {
            // For example, checking rb_fb sets orderType to 2 and then reloads the list with the
            // new sort order.
            orderType = i == fbTab.getId() ? ORDER_TYPE_TIME : ORDER_TYPE_SETTLEMENT;
            listView.doGetData();
        });
    }

    private void initHeaderAdapter() {
        llChatListAdapter = new ChatListAdapter_llper(llvTopContent);
        llChatListAdapter.setClickLogo(false);
        llChatListAdapter.setOnItemClickListener((item, integer) -> {
            handleItemClick(item, integer);
        });
    }


    /**
     * The position argument is ignored; only the thread id and the type, as a string, are passed
     * on.
     */
    private void handleItemClick(ChatListItem item, Integer integer) {
        PostDetailManager.launch(mContext, item.threadid, item.type + "");
    }


    private void initViewPointData() {
        // In rec mode no UVPG_new header is added, so the tab highlighting in requestData is also
        // skipped.
        if (!isRec) {
            requestData();
        } else {
            findViewByID(R.id.relv).setVisibility(View.GONE);
            llv.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        findViewByID(R.id.relv).setVisibility(View.VISIBLE);
        llv.setVisibility(View.VISIBLE);
        // Each call appends one more UVPG_new to llv; nothing removes an earlier one.
        llv.addView(createHeaderView());

        // The selected category gets the selected background and black text, and the other gets no
        // drawable and #666666 text; a tabType that is neither 1 nor 2 leaves both unselected.
        footballTab.setBackgroundResource(tabType == VIEW_POINT_TYPE_FOOTBALL ? R.drawable.shape_uvpg_tab_selected : R.drawable.nothing);
        basketballTab.setBackgroundResource(tabType == VIEW_POINT_TYPE_BASKETBALL ? R.drawable.shape_uvpg_tab_selected : R.drawable.nothing);
        footballTab.setTextColor(tabType == VIEW_POINT_TYPE_FOOTBALL ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        basketballTab.setTextColor(tabType == VIEW_POINT_TYPE_BASKETBALL ? Color.parseColor("#000000") : Color.parseColor("#666666"));
    }


    /**
     * 创建头部视图
     */
    private UVPG_new createHeaderView() {
        // The tabType passed here is fixed at creation, but the click lambda below reads the field
        // when the click happens.
        UVPG_new uvpg = new UVPG_new(mContext, tabType, userId, ismy);
        uvpg.initUserViewPointDetailConfig();
        uvpg.setOnClickListener(view -> handleHeaderClick(tabType));
        uvpg.setOnUVPGListener(createUVPGListener());
        return uvpg;
    }

    private void handleHeaderClick(int tabType) {
        // Only the profile owner or an admin opens the prediction detail; for anyone else, or for
        // an unknown tabType, a click does nothing.
        if (ismy || AppSaveData.getUserVInfo().isAdmin()) {
            switch (tabType) {
                case VIEW_POINT_TYPE_FOOTBALL:
                    AppLauncherUtils.startFragment(mContext, FBallPredictionDetailFragment.class, userId);
                    break;
                case VIEW_POINT_TYPE_BASKETBALL:
                    AppLauncherUtils.startFragment(mContext, BBallPredictionDetailFragment.class, userId);
                    break;
            }
        }
    }

    private OnUVPGListener createUVPGListener() {
        return new OnUVPGListener() {
            @Override
            public void setballTab(int iszq) {
                LogUitls.print("setballTab", iszq);
                if (pmRecMainFragment != null)
                    pmRecMainFragment.getViewPager().setCurrentItem(iszq - 1);  //转换viewpager的index
            }

            @Override
            public void setDayTab(int iszq) {

            }
        };
    }

    @Override
    protected void setAPIRequest() {
        // This must run before requestListData, because it resets tailItem, which builds the tid
        // cursor.
        handleTailItem();

        // The pinned top list is refreshed only when the first page loads.
        if (listView.isFirstPager()) requestTopData();
        requestListData();
    }

    private void handleTailItem() {
        // On the first page, or when the list is empty, the data and the cursor are reset;
        // otherwise a null last entry is dropped before the next page is appended.
        if (getListData().isEmpty() || listView.isFirstPager()) {
            tailItem = null;
            listData.clear();
        } else {
            ChatListItem finalItem = getListData().get(getListData().size() - 1);
            if (finalItem == null) getListData().remove(getListData().size() - 1);
        }
    }

    private void requestTopData() {
        LogUitls.print("ecompost/expert22", tabType + "//" + userId);
        Map<String, String> map = new HashMap<>();
        map.put("touid", userId);
        // "mtype" is always sent for viewpoints, but for recommendations it is sent only on the
        // user's own profile.
        if (!isRec || ismy)
            map.put("mtype", tabType + "");

        String url = isRec ? "recompost/experting/" : "recompost/pointing/";
        NetBuilder.create(mContext)
                .addAll(map)
                .asNewApi()
                .start(url, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity response) throws Exception {
                        // Replaces newList as a whole; setFollowUI and onEventPaypost read this
                        // same list.
                        newList = JSON.parseArray(response.data.toString(), ChatListItem.class);
                        llChatListAdapter.setDatas(newList);
                        // The follow prompts depend on whether newList is empty, so they are
                        // reapplied after each top load.
                        setFollowUI(isFollowed);
                    }
                });
    }

    private List<ChatListItem> newList = new ArrayList<>();

    public void setFollowUI(boolean isFollow) {
        // This returns early when the header has not been inflated yet.
        if (tvGzn == null) return;

        if (newList.size() > 0) {
            llvWgzn.setVisibility(View.GONE);
            tvGzn.setVisibility(View.GONE);
        } else {

            // For example, an empty top list with a viewer who does not follow shows tv_wgznatt
            // and llv_wgzn, while the owner or a follower sees tv_gzn instead.
            boolean isShowGzn = AppSaveData.getUserInfoItem().isMySelef(userId) || isFollow;
            tvGzn.setVisibility(isShowGzn ? View.VISIBLE : View.GONE);
            tvWgznatt.setVisibility(isShowGzn ? View.GONE : View.VISIBLE);
            llvWgzn.setVisibility(isShowGzn ? View.GONE : View.VISIBLE);
        }
    }

    public void updateFollowUI(boolean following) {
        // Unlike setFollowUI, this also stores the state, so later top loads and the tv_wgznatt
        // click use it.
        isFollowed = following;
        setFollowUI(following);
    }

    private void requestListData() {
        LogUitls.print("ecompost/expert11", tabType + "//" + userId);
        Map<String, String> map = new HashMap<>();
        map.put("touid", userId);
        map.put("ordertype", String.valueOf(orderType));
        // The first page sends an empty tid; later pages send the last thread id from the previous
        // response.
        map.put("tid", tailItem == null ? "" : tailItem.threadid);  // 第一次传""
        // Unlike the top request, "mtype" here is sent only in viewpoint mode.
        if (!isRec) map.put("mtype", tabType + "");

        String url = isRec ? "recompost/expertlist/" : "recompost/pointlist/";
        NetBuilder.create(mContext)
                .addAll(map)
                .asNewApi()
                .start(url, new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity response) throws Exception {

                        List<ChatListItem> list = JSON.parseArray(response.data, ChatListItem.class);
                        // An empty page leaves tailItem unchanged, so the cursor keeps pointing at
                        // the last item received.
                        if (list.size() > 0) {
                            tailItem = list.get(list.size() - 1);
                        }
                        listView.setDataFromNetWork(list);
                    }
                });
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData) {

        // List rows use ChatListAdapter_per, while the header uses ChatListAdapter_llper; both
        // have logo clicks turned off.
        ChatListAdapter_per llpercLiten = new ChatListAdapter_per(mContext, listData);
        llpercLiten.setClickLogo(false);
        return llpercLiten;
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {

        PostDetailManager.launch(mContext, item.threadid, item.type + "");

    }

    @Override
    public int[] setClickIDs() {
        // Clicks on these ids are routed to onClick below.
        return new int[]{R.id.tv_wgznatt, R.id.rb_category_football, R.id.rb_category_basketball};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_category_football:
                // Football goes to pager page 0 and basketball to page 1; both are ignored on the
                // user's own profile.
                if (!ismy)
                    pmRecMainFragment.getViewPager().setCurrentItem(0);
                break;
            case R.id.rb_category_basketball:
                if (!ismy)
                    pmRecMainFragment.getViewPager().setCurrentItem(1);
                break;
            case R.id.tv_wgznatt:
                if (followCallback != null) {
                    // Passes the stored follow state so the callback can choose to follow or
                    // unfollow.
                    followCallback.call(isFollowed);
                }
                break;
        }
    }

    @Subscribe
    public void onEventAtt(EventItem.AttUserEvent item) {
        // This only reacts to follow changes for the user shown here, and it updates the prompts
        // without changing isFollowed.
        if (userId.equals(item.userid)) setFollowUI(item.isFollow);
    }

    boolean ismy = false;

    public PMrecFragment setismy(boolean ismy) {
        this.ismy = ismy;
        return this;
    }

    public PMrecFragment setFollowed(IComCallBacks<Boolean> isfollow) {
        this.followCallback = isfollow;
        return this;
    }

    PMRecMainFragment pmRecMainFragment;

    public PMrecFragment setmainFragment(PMRecMainFragment pmRecMainFragment) {
        this.pmRecMainFragment = pmRecMainFragment;
        return this;
    }

    public PMrecFragment setisFollow(boolean isfollow) {
        isFollowed = isfollow;
        return this;
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent paypostEvent) {
        // Events that arrive before init are ignored.
        if (!isInited()) return;
        String tid = paypostEvent.threadId;

        // A thread can be in the paged list, the pinned list or both, so each list is searched,
        // and the first match in each is marked paid and its adapter refreshed.
        for (ChatListItem item : getListData()) {
            if (tid.equals(item.threadid)) {
                item.getFixtures().setPay();
                getAdapter().notifyDataSetChanged();
                break;
            }
        }

        for (ChatListItem item : newList) {
            if (tid.equals(item.threadid)) {
                item.getFixtures().setPay();
                llChatListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
}
