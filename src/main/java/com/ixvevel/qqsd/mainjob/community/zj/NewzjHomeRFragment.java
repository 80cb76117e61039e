/*
 * Shows a pull-to-refresh list of expert threads below a header that holds a grid of top users, a
 * menu grid and several ad and announcement areas. Cached header JSON is shown first, if any was
 * saved. On the first request the fragment fetches fresh header data for the current type, caches
 * it and then chains into the paged thread-list request. Later pages repeat only the thread-list
 * call, using the last item's thread id as the cursor. A scroll listener tracks which data rows
 * (headers excluded) are on screen, and when scrolling stops it records their thread ids. Login
 * and logout events reload the list, and payment events mark one thread as paid.
 */
package com.ixvevel.qqsd.mainjob.community.zj;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.mainjob.community.ADCycleAdapter;
import com.ixvevel.qqsd.mainjob.community.CycleAdapter;
import com.ixvevel.qqsd.mainjob.community.HomeMenuAdapter;
import com.ixvevel.qqsd.mainjob.community.HomeRBean_new;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.VibratorHelper;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewzjHomeRFragment extends IBasePullListViewFragment<ChatListItem> {

    /**
     * Duration handed to the vibrator on every header reload after the first successful one.
     */
    private static final int VIBRATOR_TIME = 200;

    @MyBindView(R.id.viewPager)
    ViewPager viewPager;
    @MyBindView(R.id.idv_indicator)
    IndicatorView indicatorView;
    @MyBindView(R.id.rlv_ad_frame)
    View viewADFrame;
    @MyBindView(R.id.gridView)
    GridView gridView;
    @MyBindView(R.id.tvMsgNum)
    TextView tvMsgNum;
    @MyBindView(R.id.gv_status)
    ShowAllGridView gvStatus;
    @MyBindView(R.id.rel_topstatus)
    View viewExpertPop;

    /**
     * adapterAD drives the auto-advancing ad pager and is null while there are no ads, which is
     * why the loop callback checks it.
     */
    CycleAdapter adapterAD, adapterSpicial;

    HomeMenuAdapter menuAdapter;
    HanderLoopHelper loopHelper;

    public static final int TIME_AD = 4000;
    LinearLayout llvTopAnnouncement;

    @MyBindView(R.id.llvimAD)
    LinearLayout llvimAD;

    StringValueSaveHelper saveHelper;

    VibratorHelper vibratorHelper;

    /**
     * Index into listData of the first visible data row, with header rows already subtracted by
     * the scroll listener.
     */
    public int showfirstVisibleItem;
    /**
     * Number of visible data rows, with header rows subtracted when a header is still on screen.
     */
    public int showCount;
    private String oldid;
    public int scrollStates;

    /**
     * Sent as the "type" parameter of both the header and thread-list requests, so it must be set
     * before the first request. It defaults to an empty string.
     */
    String type="";
    /**
     * False when the visible range ran past the loaded data at the last idle scroll. onSuccess
     * then retries the id collection after more rows arrive.
     */
    boolean  isnotifyOK=true;



    /**
     * Returns this so the call can be chained right after construction.
     */
    public NewzjHomeRFragment setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderView(R.layout.view_head_home_recd);
        listView.setNoDivider();
        // Injection runs after the header is added, because several bound views such as gridView
        // live inside that header layout.
        MyBufferKnifeUtils.inject(this);
        gridView.setAdapter(menuAdapter = new HomeMenuAdapter(mContext));
        gridView.setOnItemClickListener(onMenuClick);
        listView.setDividerBigHeight();
        llvTopAnnouncement = (LinearLayout) findViewByID(R.id.llvTopAnnouncement);
        listView.setHasEmptyLayout(false);
        // Holds the last header JSON from the network so the header can be filled before the
        // request returns.
        saveHelper = new StringValueSaveHelper("cache", "homecache");
        if (!saveHelper.isDefaultValue())
            listView.post(() -> {
                try {
                    paraseHomeData(saveHelper.getValue(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        // Header count, read once here and captured by the listener below to turn adapter
        // positions into listData indices.
        int firstnum = listView.getHeaderCounts();
        findViewByID(R.id.tv_top_all).setVisibility(View.GONE);

        listView.setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrollStates = scrollState;
                // Zero is AbsListView's idle state, so ids are collected only once scrolling has
                // stopped.
                if (scrollState == 0) {
                    // One past the last visible data index. For example, showfirstVisibleItem 2
                    // and showCount 5 give 7, so indices 2 to 6 are read, but only if listData
                    // already holds at least 7 items.
                    int  i=  showfirstVisibleItem+showCount;
                    isnotifyOK=i<=listData.size()?true:false;
                    if (isnotifyOK){
                        getthreadid(i);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
              // With one header row, firstVisibleItem 0 and visibleItemCount 5 give showCount 4
              // and showfirstVisibleItem 0. Once the header has scrolled off, firstVisibleItem 3
              // gives showfirstVisibleItem 2 and showCount 5.
              showCount=firstVisibleItem<firstnum?visibleItemCount-firstnum:visibleItemCount;
              showfirstVisibleItem=firstVisibleItem>=firstnum?firstVisibleItem-firstnum:firstVisibleItem;
            }
        });
    }

    /**
     * Reused for every thread-list request. Its "type" and "tid" entries are overwritten on each
     * call.
     */
    public HashMap<String,String> hashMap=new HashMap<>();

    // Collects the thread ids of the visible items, stopping at the first missing one
    private void getthreadid(int i) {
        // Ids are appended to arrayList on each call and never removed here, so ranges seen on
        // earlier scrolls stay in the list. Reaching past the end of listData throws, which ends
        // the loop.
        for (int floatsize = showfirstVisibleItem;floatsize < i; floatsize++) {
            LogUitls.print("SCROLL_STATE_IDLEi",floatsize);
            try {
                    arrayList.add(listData.get(floatsize).threadid);
            } catch (Exception e) {
                break;
            }
        }
        // Reset even when the loop stopped early, so a later onSuccess does not retry until the
        // next idle scroll finds the range too long again.
        isnotifyOK=true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bye_main;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_top_all};
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The helper is created and started only once. Later header loads keep the same loop, which
     * advances whatever adapterAD is current every TIME_AD milliseconds.
     */
    private void initLooper() {
        if (loopHelper == null) {
            loopHelper = new HanderLoopHelper();
            loopHelper.setLoopTimeMillis(TIME_AD);
            loopHelper.setLoopCallBacks(obj -> {
                if (adapterAD != null)
                    adapterAD.nextPage();
            });
            loopHelper.startLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loop exists only after header data has been parsed once, so pause and resume are
        // forwarded only when it has been created.
        if (loopHelper != null)
            loopHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loopHelper != null)
            loopHelper.onPause();
    }

    private AdapterView.OnItemClickListener onMenuClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AppGoManager.launch(mContext, menuAdapter.getItem(position));
        }
    };

    private void paraseHomeData(String data, boolean isCache) {
        // The header payload is a JSON array of top-user entries. The other header areas are
        // hidden on every parse, and only the top-user grid is filled.
        List<TopStatusOject> listTops = JSON.parseArray(data, TopStatusOject.class);
        llvimAD.setVisibility(View.GONE);
        viewADFrame.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        llvTopAnnouncement.setVisibility(View.GONE);

        updatetopusers(listTops);

        initLooper();
    }

    /**
     * Empty or null ad lists hide the frame and clear adapterAD, which stops the loop from paging
     * anything.
     */
    private void updateADDatas(List<BaseAppGoItem> listADs) {
        if (Tools.isListEmpty(listADs)) {
            viewADFrame.setVisibility(View.GONE);
            adapterAD = null;
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewADFrame.getLayoutParams();
        Point point = Tools.getUrlImageSize(listADs.get(0).img);
        // A y below 1 is treated as unknown size and falls back to a 294:750 ratio. On a
        // 1080-pixel-wide screen that gives 294*1080/750 = 423 after integer division, while a
        // 750x300 image gives 300*1080/750 = 432.
        if (point.y < 1) {
            layoutParams.height = 294 * AppDeviceInfo.mScreenWidth / 750;
        } else {
            layoutParams.height = point.y * AppDeviceInfo.mScreenWidth / point.x;
        }
        // -1 is MATCH_PARENT, so the frame spans the full width and only the height follows the
        // image ratio.
        layoutParams.width = -1;
        viewADFrame.setLayoutParams(layoutParams);
        viewADFrame.setVisibility(View.VISIBLE);
        int size = listADs.size();
        adapterAD = new ADCycleAdapter(mContext, listADs);
        adapterAD.setViewPager(viewPager);
        // A single ad needs no page indicator.
        if (size > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setDatas(viewPager, size);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    List<String> arrayList=new ArrayList<>();
    private void updateHtoptab(List<BaseAppGoItem> htoptab) {
        gridView.setVisibility(View.GONE);
    }

    /**
     * Merges ad links and pinned threads into one announcement list, with ads first. Only when
     * both lists are empty or null is the block hidden.
     */
    private void updateHtoptab(List<HomeRBean_new.Adh5Item> adh5List, List<HomeRBean_new.TopthreadsItem> topthreadsList) {
        if (Tools.isListEmpty(adh5List) && Tools.isListEmpty(topthreadsList)) {
            llvTopAnnouncement.setVisibility(View.GONE);
            return;
        }
        llvTopAnnouncement.setVisibility(View.VISIBLE);
        List<HomeRBean_new.TopAnnouncementItem> itemList = new ArrayList<>();
        if (adh5List != null) {
            for (HomeRBean_new.Adh5Item adItem : adh5List) {
                HomeRBean_new.TopAnnouncementItem item = new HomeRBean_new.TopAnnouncementItem();
                item.title = adItem.title;
                item.tag = adItem.smalltitle;
                item.url = adItem.url;
                item.type = "web";
                item.lable = "";
                itemList.add(item);
            }
        }
        if (topthreadsList != null) {
            for (HomeRBean_new.TopthreadsItem thread : topthreadsList) {
                HomeRBean_new.TopAnnouncementItem item = new HomeRBean_new.TopAnnouncementItem();
                item.title = thread.title;
                item.tag = thread.tag;
                item.url = "thread://" + thread.threadid;
                item.type = "app";
                // Shows the author's nickname and the view count, followed by a read-count suffix.
                item.lable = thread.nickname + "  ·  " + thread.viewcount + "阅读";

                itemList.add(item);
            }
        }

        new FullListViewAdapter<HomeRBean_new.TopAnnouncementItem>(llvTopAnnouncement, R.layout.item_topthreads) {

            @Override
            public void onBind(BaseViewHolder holder, HomeRBean_new.TopAnnouncementItem dateBean, int position) {
                holder.setText(R.id.tvTitle, dateBean.title);
                // An empty tag hides the tag view, but a null tag fails the equals check and keeps
                // it visible.
                holder.setVisibility(R.id.tvType, "".equals(dateBean.tag) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvType, dateBean.tag);
                holder.setText(R.id.tvLabel, dateBean.lable);
                // The item is stored as the view's tag so the shared click listener can launch the
                // entry that was tapped.
                holder.getItemView().setOnClickListener(onClickListener);
                holder.getItemView().setTag(dateBean);
            }

            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppGoManager.launch(mContext, (BaseAppGoItem) v.getTag());
                }
            };
        }.setDatas(itemList);

    }

    /**
     * Empty or null input hides the whole top-user block. Otherwise the grid is rebuilt with a new
     * adapter on each parse.
     */
    private void updatetopusers(List<TopStatusOject> listTops) {
        if (Tools.isListEmpty(listTops)) {
            viewExpertPop.setVisibility(View.GONE);
            return;
        }
        viewExpertPop.setVisibility(View.VISIBLE);
        GridView adGatImg = (GridView) viewExpertPop.findViewById(R.id.gv_status);
        adGatImg.setVisibility(View.VISIBLE);
        adGatImg.setAdapter(new SuperAdapter<TopStatusOject>(mContext, listTops, R.layout.item_chat_top_status2) {
            @Override
            protected void onBind(BaseViewHolder holder, TopStatusOject item, int position) {
                holder.setText(R.id.tv_shape_lable, item.ratestr);
                // INVISIBLE rather than GONE keeps the label's space, so cells stay aligned
                // whether or not they have a rate string.
                holder.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(item.ratestr) ? View.INVISIBLE : View.VISIBLE);
                holder.setText(R.id.tv_name, item.getNickname());
                ImageView imageView = (ImageView) holder.getView(R.id.cir_head);
                LoaderBuilder.get(mContext).asPerson().loadImage(imageView, item.headimg);
            }
        });
                adGatImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                          // Grid positions match the adapter's list one to one, so the position
                          // indexes straight into listTops.
                          PersonMainInfoFragment.launch(mContext,listTops.get(position).userid);
                    }
                });

    }

    /**
     * Each ad in the list becomes an image row in llvimAD, and a tap launches the ad stored in
     * that row's tag.
     */
    private void updatemiddlead(List<BaseAppGoItem> middlead) {
        if (Tools.isListEmpty(middlead)) {
            llvimAD.setVisibility(View.GONE);
            return;
        }
        llvimAD.setVisibility(View.VISIBLE);

        new FullListViewAdapter<BaseAppGoItem>(llvimAD, R.layout.item_middleaditem) {

            @Override
            public void onBind(BaseViewHolder holder, BaseAppGoItem dateBean, int position) {
                holder.setImageUrl(R.id.imAD, dateBean.img);
                holder.getItemView().setOnClickListener(onClickListener);
                holder.getItemView().setTag(dateBean);
            }

            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseAppGoItem baseAppGoItem = ((BaseAppGoItem) v.getTag());
                    AppGoManager.launch(mContext, baseAppGoItem);
                }
            };

        }.setDatas(middlead);
    }

    /**
     * Debounces messages: any pending show or fade-out is cancelled, and only the last message
     * within 500 ms is shown.
     */
    private void showToast(String msg) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastDelay(msg);
            }
        }, 500);
    }

    private void showToastDelay(String msg) {
        tvMsgNum.setText(msg);
        tvMsgNum.clearAnimation();
        // The fade-in runs only when the view is hidden, so a message replacing a visible one
        // updates the text without flashing.
        if (tvMsgNum.getVisibility() != View.VISIBLE) {
            tvMsgNum.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            tvMsgNum.startAnimation(animation);
        }
        // After 2000 ms the view fades out over 300 ms and is then set to GONE.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                animation.setAnimationListener(new AnimationListenerImpl() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvMsgNum.setVisibility(View.GONE);
                    }
                });
                animation.setDuration(300);
                tvMsgNum.startAnimation(animation);
            }
        }, 2000);
    }

    Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending toast runnables so none touch views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lets the first successful header load skip the vibration, so only later reloads vibrate.
     */
    boolean isfirst = true;

    @Override
    protected void setAPIRequest() {
        if (listView.isFirstRequest()) {
            // This branch runs only on the first request of a refresh. The list request is sent
            // only after the header request succeeds, so a header failure shows the list error
            // instead and no page is requested.
            NetBuilder.create(mContext).asNewApi().add("type",type).start("legal/toprice/", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
                    if (isfirst) {
                        isfirst = false;
                    } else {
                        if (vibratorHelper == null)
                            vibratorHelper = new VibratorHelper(mContext);
                        vibratorHelper.doVibrator(VIBRATOR_TIME);
                    }
                    paraseHomeData(netEntity.data, false);

                    // The fresh JSON is saved after it parses without throwing, so the cache is
                    // refreshed from successful responses only.
                    saveHelper.setValue(netEntity.data);
                    reqListData(true);
                }

                @Override
                public void onError(NetEntity netEntity) throws Exception {
                    listView.showError();

                }
            });
        } else {
            // Paging requests skip the header and fetch only the next thread page.
            reqListData(false);
        }
    }

    private void reqListData(boolean isFirst) {
        hashMap.put("type",type);
        ChatListItem tailItem = getTailItem();
        // With no tail item an empty tid asks for the first page; otherwise the tail's thread id
        // serves as the paging cursor.
        if (tailItem == null) {
            hashMap.put("tid", "");//这个主要用来刷新;
        } else {
            hashMap.put("tid",  tailItem.threadid);
        }
          NetBuilder.create(mContext).addAll(hashMap).asNewApi().start("legal/expertthreads/",this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        super.onSuccess(netEntity);
        // Retries collecting the visible thread ids after new rows arrive, for the case where the
        // last idle scroll ran past the loaded data.
        if (!isnotifyOK){
            getthreadid(showfirstVisibleItem+showCount);
        }
    }

    @Override
    protected void onItemClickSafely(ChatListItem dateBean, int position) {
        // The numeric type is turned into a string by concatenating it with an empty string.
        PostDetailManager.launch(mContext,dateBean.threadid,dateBean.type+"");
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData) {
        return new ChatListAdapter(mContext, listData);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent item) {
        if (isInited()) {
            // Login state changes trigger a full reload through the list view, which starts again
            // with the header request.
            refreshData();
        }
    }

    private void refreshData() {
        listView.doGetData();
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item) {
        if (isInited()) {
            refreshData();
        }
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent item) {
        if (!isInited()) {
            return;
        }
        // The event's thread id must be non-null, since equals is called on it.
        String threadId = item.threadId;
        for (ChatListItem listItem : getListData()) {
            if (threadId.equals(listItem.threadid)) {
                // Only the first matching row is marked paid and redrawn; the loop stops there.
                listItem.getFixtures().setPay();
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }
}
