/*
 * Builds the community home tab: a pull-to-refresh list of recommended posts under a header with
 * an auto-advancing ad pager, an announcement strip, a grid of top users and a middle ad block. A
 * refresh first fetches the header payload, renders it and stores it as a local cache. Only then
 * does it load the first list page; later pages use the last loaded item's id as a cursor. On
 * start, the cached header is drawn before any network reply. While the user scrolls, the thread
 * ids of items that settle on screen are collected, and on pause they are sent to the server as
 * one comma-separated list. Login and logout events from the event bus reload the list, and
 * purchase events patch it in place.
 */
package com.ixvevel.qqsd.mainjob.community;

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
import com.ixvevel.qqsd.chat.main.ChatListAdapter_hr;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.App;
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
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.VibratorHelper;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeRFragment extends IBasePullListViewFragment<ChatListItem>
{
    /**
     * False while a scroll-idle range reaches past the loaded data. onSuccess then collects that
     * range once the next page arrives, and getthreadid sets this back to true.
     */
    boolean isnotifyOK = true;
    /**
     * Written by the scroll listener: the raw scroll state, then the first visible data index and
     * the visible data row count, both adjusted for list headers.
     */
    public int scrollStates, showfirstVisibleItem, showCount;
    public HashMap<String, String> hashMap = new HashMap<>();
    @MyBindView(R.id.llvimAD)
    LinearLayout llvimAD;
    LinearLayout llvTopAnnouncement;

    @MyBindView(R.id.idv_indicator)
    IndicatorView indicatorView;
    @MyBindView(R.id.rlv_ad_frame)
    View viewADFrame;
    @MyBindView(R.id.viewPager)
    ViewPager viewPager;

    @MyBindView(R.id.gridView)
    GridView gridView;
    @MyBindView(R.id.gv_status)
    ShowAllGridView gvStatus;
    @MyBindView(R.id.rel_topstatus)
    View viewExpertPop;
    @MyBindView(R.id.tvMsgNum)
    TextView tvMsgNum;

    /**
     * Interval in milliseconds between automatic ad page flips.
     */
    public static final int TIME_AD = 4000;
    CycleAdapter adapterAD;
    CycleAdapter adapterSpicial;
    HomeMenuAdapter menuAdapter;
    StringValueSaveHelper saveHelper;
    VibratorHelper vibratorHelper;
    HanderLoopHelper loopHelper;

    /**
     * Vibration length passed to VibratorHelper on refreshes after the first.
     */
    private static final int VIBRATOR_TIME = 200;

    @Override
    protected void initTitleBarListView()
    {
        listView.addHeaderView(R.layout.view_head_home_recd);
        listView.setNoDivider();
        // Injection runs after the header is added and before gridView, one of the annotated
        // fields, is used.
        MyBufferKnifeUtils.inject(this);
        gridView.setAdapter(menuAdapter = new HomeMenuAdapter(mContext));
        gridView.setOnItemClickListener(onMenuClick);

        listView.setDividerBigHeight();
        llvTopAnnouncement = (LinearLayout) findViewByID(R.id.llvTopAnnouncement);

        //  解决空白问题  使用本地缓存
        listView.setHasEmptyLayout(false);
        // Holds the raw header JSON from the last successful refresh. setAPIRequest writes it, and
        // the block below replays it.
        saveHelper = new StringValueSaveHelper("cache", "homecache");
        // Header count captured once, after the header is added. onScroll uses it to turn adapter
        // positions into listData indexes.
        final int firstnum = listView.getHeaderCounts();
        if (!saveHelper.isDefaultValue())
        {
            // Posted so parsing runs after the current layout pass. catched=true suppresses the
            // update notice, and a failure to parse the cache is only printed, so the screen still
            // loads.
            listView.post(() ->
            {
                try
                {
                    paraseHomeData(saveHelper.getValue(), true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            });
        }
        listView.setOnScrollListener(new AbsListViewOnScrollListenerImpl()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                scrollStates = scrollState;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    // Example: showfirstVisibleItem 10 and showCount 6 give 16, so items 10 to 15
                    // are collected if listData holds at least 16 entries.
                    int nextPosition = showfirstVisibleItem + showCount;
                    // If the range runs past the end of loaded data, collection waits for the next
                    // page (see onSuccess).
                    isnotifyOK = nextPosition <= listData.size();
                    if (isnotifyOK)
                    {
                        getthreadid(nextPosition);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // Trace with one header: firstVisibleItem 0 with 5 visible rows gives showCount 4
                // and start 0. firstVisibleItem 3 gives showCount 5 and start 2, since row 3 is
                // data item 2.
                showCount = (firstVisibleItem < firstnum) ? visibleItemCount - firstnum : visibleItemCount;
                showfirstVisibleItem = firstVisibleItem >= firstnum ? (firstVisibleItem - firstnum) : firstVisibleItem;
            }
        });
    }

    /**
     * Appends the thread id of each list item from showfirstVisibleItem up to totals minus one; an
     * index past the data stops the loop early. Duplicates are kept here and removed when onPause
     * sends them.
     */
    private void getthreadid(int totals)
    {
        int i = showfirstVisibleItem;
        while (i < totals)
        {
            LogUitls.print("SCROLL_STATE_IDLEi", i);
            try
            {
                arrayList.add(listData.get(i).threadid);
            } catch (Exception e)
            {
                break;
            }
            i++;
        }
        // Re-arms collection on every call, including the deferred pass run from onSuccess.
        isnotifyOK = true;
    }

    private AdapterView.OnItemClickListener onMenuClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            AppGoManager.launch(mContext, menuAdapter.getItem(position));
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Casts mContext to MainNewActivity, so the fragment must be hosted there for this
            // link to switch to the service page.
            case R.id.tv_top_all:
                ((MainNewActivity) mContext).selectedPage(MainNewActivity.KEY_PAGE_SERVICE);
                break;
        }
    }

    /**
     * Creates and starts the ad loop only once, however many times the header is parsed. Each tick
     * advances adapterAD, which is null when no top ads arrived.
     */
    private void initLooper()
    {
        if (null == loopHelper)
        {
            loopHelper = new HanderLoopHelper();
            loopHelper.setLoopTimeMillis(TIME_AD);
            loopHelper.setLoopCallBacks(tick ->
            {
                if (null != adapterAD)
                {
                    adapterAD.nextPage();
                }
            });
            loopHelper.startLoop();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resumes or pauses the ad loop along with the fragment, once initLooper has created it.
        if (loopHelper != null)
            loopHelper.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (loopHelper != null)
            loopHelper.onPause();
        // Only logged-in users report viewed ids, and only when something was collected.
        if (Tools.isLogin() && arrayList.size() > 0)
        {
            // Dedupes through a HashSet, then strips the JSON brackets and quotes: ids a, b, a
            // become the text a,b in set order, sent as the threadid parameter.
            final String idsarray = JSON.toJSONString(new HashSet<>(arrayList)).replace("[", "").replace("]", "").replace("\"", "");
            NetBuilder.create(App.getContext())
                    .setiMessage(IMessage.noMessage)
                    .add("threadid", idsarray)
                    .start("30024", new NetCallbackImpl()
                    {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception
                        {
                            // Cleared only on success, so a failed send keeps the ids for the next
                            // pause.
                            arrayList.clear();
                        }
                    });
        }
    }

    /**
     * Viewed thread ids waiting to be sent. getthreadid fills it, and a successful send in onPause
     * empties it.
     */
    List<String> arrayList = new ArrayList<>();

    /**
     * Renders every header section from one JSON payload and starts the ad loop. The payload's
     * list serves only to compare its first id with the one stored under home_update_id. Then a
     * no-update or updated notice is shown and the new id is stored. That comparison is skipped
     * for cached data. The list rows themselves come from reqListData.
     */
    private void paraseHomeData(String data, boolean catched)
    {
        HomeRBean_new homeBean = JSON.parseObject(data, HomeRBean_new.class);
        updateADDatas(homeBean.topad);
        updateHtoptab(homeBean.adh5, homeBean.topthreads);
        gridView.setVisibility(View.GONE);
        updatetopusers(homeBean.topusers);
        updatemiddlead(homeBean.middlead);
        initLooper();
        if (!catched && !Tools.isListEmpty(homeBean.list))
        {
            oldid = ShareCacheUtil.getString(mContext, "home_update_id");
            final String id = homeBean.list.get(0).id;
            if (id.equals(oldid))
            {
                showToast("暂无更新内容");
            } else
            {
                showToast("内容已更新");
                ShareCacheUtil.putString(App.getContext(), "home_update_id", id);
            }
        }
    }

    private String oldid;

    /**
     * With no ads, hides the frame and drops adapterAD, which also makes loop ticks do nothing.
     * Otherwise it sizes the frame from the first ad's image and builds the pager.
     */
    private void updateADDatas(List<BaseAppGoItem> listADs)
    {
        if (Tools.isListEmpty(listADs))
        {
            viewADFrame.setVisibility(View.GONE);
            adapterAD = null;
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewADFrame.getLayoutParams();
        Point point = Tools.getUrlImageSize(listADs.get(0).img);
        // Integer ratio of width to height times ten: 1080x1920 gives 5, which is not above 7, so
        // that screen takes the fixed 285-unit height; wider screens size from the image.
        if ((AppDeviceInfo.mScreenWidth * 10) / AppDeviceInfo.mScreenHeight > 7.0f)
        {
            if (point.y < 1)
            {
                // When the image height is below 1, falls back to a 750:294 ratio, e.g. width 1080
                // gives 423 px. Otherwise it keeps the image's aspect, e.g. 1080 wide with a
                // 750x300 image gives 432.
                layoutParams.height = 294 * AppDeviceInfo.mScreenWidth / 750;
            } else
            {
                layoutParams.height = AppDeviceInfo.mScreenWidth * point.y / point.x;
            }
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else
        {
            layoutParams.height = Tools.getDimen750Px(285);
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        viewADFrame.setLayoutParams(layoutParams);
        viewADFrame.setVisibility(View.VISIBLE);
        int count = listADs.size();
        adapterAD = new ADCycleAdapter(mContext, listADs);
        adapterAD.setViewPager(viewPager);
        // The indicator shows only with two or more ads.
        if (count > 1)
        {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setDatas(viewPager, count);
        } else
        {
            indicatorView.setVisibility(View.GONE);
        }
    }

    //  聊天主页顶部跑马灯  公告栏
    private void updateHtoptab(List<HomeRBean_new.Adh5Item> adh5item, List<HomeRBean_new.TopthreadsItem> topthreads)
    {
        // Hidden only when both sources are empty. Otherwise the H5 items come first, then the top
        // threads, all mapped into one announcement type.
        if (Tools.isListEmpty(adh5item) && Tools.isListEmpty(topthreads))
        {
            llvTopAnnouncement.setVisibility(llvTopAnnouncement.GONE);
        } else
        {
            llvTopAnnouncement.setVisibility(View.VISIBLE);
            List<HomeRBean_new.TopAnnouncementItem> topAnnouncementItemList = new ArrayList<>();
            if (!Tools.isListEmpty(adh5item))
            {
                for (HomeRBean_new.Adh5Item item : adh5item)
                {
                    HomeRBean_new.TopAnnouncementItem item1 = new HomeRBean_new.TopAnnouncementItem();
                    item1.title = item.title;
                    item1.tag = item.smalltitle;
                    item1.url = item.url;
                    item1.type = item.type;
                    // H5 entries have no author line, so the label is left empty.
                    item1.lable = "";
                    topAnnouncementItemList.add(item1);
                }
            }
            if (!Tools.isListEmpty(topthreads))
            {
                for (HomeRBean_new.TopthreadsItem item : topthreads)
                {

                    HomeRBean_new.TopAnnouncementItem item1 = new HomeRBean_new.TopAnnouncementItem();
                    item1.title = item.title;
                    item1.tag = item.tag;
                    item1.url = "thread://" + item.threadid;
                    item1.type = "app";
                    item1.lable = item.nickname + "  ·  " + item.viewcount + "阅读";
                    topAnnouncementItemList.add(item1);
                }
            }

            FullListViewAdapter<HomeRBean_new.TopAnnouncementItem> adapter = new FullListViewAdapter<HomeRBean_new.TopAnnouncementItem>(llvTopAnnouncement, R.layout.item_topthreads)
            {

                private View.OnClickListener onClickListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads the bound item back from the row's tag, set in onBind, and casts
                        // it to BaseAppGoItem for AppGoManager.
                        BaseAppGoItem item = (BaseAppGoItem) v.getTag();
                        AppGoManager.launch(mContext, item);
                    }
                };

                @Override
                public void onBind(BaseViewHolder holder, HomeRBean_new.TopAnnouncementItem object, int type)
                {
                    holder.setText(R.id.tvTitle, object.title);
                    // An empty tag hides the tag label.
                    holder.setVisibility(R.id.tvType, "".equals(object.tag) ? View.GONE : View.VISIBLE);
                    holder.setText(R.id.tvType, object.tag);
                    holder.setText(R.id.tvLabel, object.lable);
                    holder.getItemView().setOnClickListener(onClickListener);
                    holder.getItemView().setTag(object);
                }
            };
            adapter.setDatas(topAnnouncementItemList);
        }
    }

    /**
     * Shows the top-user grid only when users exist. Tapping a cell opens the profile for the user
     * id at that same position.
     */
    private void updatetopusers(List<TopStatusOject> topusers)
    {
        if (Tools.isListEmpty(topusers))
            viewExpertPop.setVisibility(View.GONE);
        else
        {
            viewExpertPop.setVisibility(View.VISIBLE);
            final GridView gv_status = (GridView) viewExpertPop.findViewById(R.id.gv_status);
            gv_status.setVisibility(View.VISIBLE);
            SuperAdapter<TopStatusOject> adapter = new SuperAdapter<TopStatusOject>(mContext, topusers, R.layout.item_chat_top_status2)
            {
                @Override
                protected void onBind(BaseViewHolder holder, TopStatusOject item, int position)
                {
                    holder.setText(R.id.tv_shape_lable, item.ratestr);
                    // An empty rate string makes the label INVISIBLE, so it keeps its space
                    // instead of collapsing.
                    holder.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(item.ratestr) ? View.INVISIBLE : View.VISIBLE);
                    holder.setText(R.id.tv_name, item.getNickname());
                    ImageView imageView = (ImageView) holder.getView(R.id.cir_head);
                    LoaderBuilder.get(mContext).asPerson().loadImage(imageView, item.headimg);
                }
            };
            gv_status.setAdapter(adapter);
            gv_status.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    PersonMainInfoFragment.launch(mContext, topusers.get(position).userid);
                }
            });
        }
    }

    /**
     * Follows the announcement pattern: hidden when empty, otherwise one image row per ad, and
     * each row launches its target on tap.
     */
    private void updatemiddlead(List<BaseAppGoItem> middlead)
    {
        if (Tools.isListEmpty(middlead))
            llvimAD.setVisibility(View.GONE);
        else
        {
            llvimAD.setVisibility(View.VISIBLE);
            FullListViewAdapter<BaseAppGoItem> adapter = new FullListViewAdapter<BaseAppGoItem>(llvimAD, R.layout.item_middleaditem)
            {
                private View.OnClickListener onClickListener = new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        BaseAppGoItem appGoItem = (BaseAppGoItem) v.getTag();
                        AppGoManager.launch(mContext, appGoItem);
                    }
                };

                @Override
                public void onBind(BaseViewHolder holder, BaseAppGoItem object, int type)
                {
                    holder.setImageUrl(R.id.imAD, object.img);
                    holder.getItemView().setOnClickListener(onClickListener);
                    holder.getItemView().setTag(object);
                }
            };
            adapter.setDatas(middlead);
        }
    }

    /**
     * Created on the thread that constructs the fragment, so the notice steps run there. showToast
     * and showToastDelay share it, and onDestroy clears it.
     */
    Handler handler = new Handler();

    private void showToast(final String msg)
    {
        // Drops every pending callback, including an earlier notice's scheduled fade-out, so only
        // the latest message shows, 500 ms later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                showToastDelay(msg);
            }
        }, 500L);
    }

    private void showToastDelay(final String msg)
    {
        tvMsgNum.setText(msg);
        tvMsgNum.clearAnimation();
        // Fades in over 300 ms only when hidden; a notice already on screen just swaps its text.
        if (tvMsgNum.getVisibility() != View.VISIBLE)
        {
            tvMsgNum.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(300);
            tvMsgNum.startAnimation(fadeIn);
        }
        // After 2 s, fades out over 300 ms and sets GONE at the end, so the next notice fades in
        // again.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setAnimationListener(new AnimationListenerImpl()
                {
                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        tvMsgNum.setVisibility(View.GONE);
                    }
                });
                fadeOut.setDuration(300);
                tvMsgNum.startAnimation(fadeOut);
            }
        }, 2000L);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops pending notice callbacks from touching views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Separates the first header load, which does not vibrate, from later refreshes, which do.
     */
    boolean isfirst = true;

    @Override
    protected void setAPIRequest()
    {

        // A first-page request loads the header before the list; paging requests go straight to
        // the list.
        if (listView.isFirstRequest())
        {
            NetBuilder.create(mContext).asNewApi().start("legal/center/", new NetCallbackImpl()
            {
                @Override
                public void onSuccess(NetEntity entity) throws Exception
                {
                    if (isfirst)
                    {
                        isfirst = false;
                    } else
                    {
                        if (null == vibratorHelper)
                            vibratorHelper = new VibratorHelper(mContext);
                        vibratorHelper.doVibrator(VIBRATOR_TIME);
                    }
                    // Order matters: render, then cache the raw JSON for the next launch, then
                    // load the list from its start.
                    paraseHomeData(entity.data, false);
                    saveHelper.setValue(entity.data);
                    reqListData(true);
                }

                @Override
                public void onError(NetEntity entity) throws Exception
                {
                    // When the header request fails, the list request is never sent.
                    listView.showError();
                }
            });
        } else
            reqListData(false);
    }

    /**
     * Sends the paging cursor as id: empty when forceLast is true or no item is loaded, otherwise
     * the last loaded item's id. Replies go to this fragment's onSuccess.
     */
    private void reqListData(boolean forceLast)
    {
        HashMap<String, String> params = new HashMap<>();
        ChatListItem bean = getTailItem();
        params.put("id", bean == null || forceLast ? "" : bean.id);
        NetBuilder.create(mContext).
                asNewApi()
                .addAll(params)
                .start("legal/recthread/", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception
    {
        // After the base class has handled the page, runs any collection that scrolling deferred
        // because it reached past the old data.
        super.onSuccess(entity);
        if (!isnotifyOK)
        {
            getthreadid(showfirstVisibleItem + showCount);
        }
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position)
    {
        // Opens the post detail for the tapped item, passing its type as a string.
        PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                .setThreadID(item.threadid)
                .setFromList(false), item.type + "");
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData)
    {
        return new ChatListAdapter_hr(mContext, listData);
    }

    /**
     * Ignored until the fragment is initialised; otherwise it reloads the list so the content
     * matches the logged-out state.
     */
    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent item)
    {
        if (!isInited())
            return;

        refreshData();
    }

    private void refreshData()
    {
        listView.doGetData();
    }

    /**
     * Ignored until the fragment is initialised; otherwise it reloads the list for the newly
     * logged-in user.
     */
    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item)
    {
        if (!isInited())
            return;

        refreshData();
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent item)
    {
        if (!isInited())
            return;
        // Marks the first loaded item with the bought thread id as paid and redraws; the loop
        // stops at that first match.
        final String id = item.threadId;
        List<ChatListItem> listData = getListData();
        for (ChatListItem chatListItem : listData)
        {
            if (id.equals(chatListItem.threadid))
            {
                chatListItem.getFixtures().setPay();
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected boolean isEventBus()
    {
        // Turns on the event-bus subscriptions above.
        return true;
    }

    @Override
    public int[] setClickIDs()
    {
        // Routes taps on tv_top_all to onClick.
        return new int[]{R.id.tv_top_all};
    }

    @Override
    public int setLayoutID()
    {
        return R.layout.fragment_bye_main;
    }
}
