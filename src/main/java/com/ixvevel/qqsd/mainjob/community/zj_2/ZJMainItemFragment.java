package com.ixvevel.qqsd.mainjob.community.zj_2;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.main.SwipeRefreshLayoutCopy;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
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
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.mainjob.community.ADCycleAdapter;
import com.ixvevel.qqsd.mainjob.community.CycleAdapter;
import com.ixvevel.qqsd.mainjob.community.HomeMenuAdapter;
import com.ixvevel.qqsd.mainjob.community.HomeRBean_new;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.VibratorHelper;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a scrollable header above two ZJItemFragment lists and coordinates their reloads. Each
 * header load is one request whose data is a JSON array of TopStatusOject; it fills the top-users
 * grid and hides the ad frame, middle-ad strip, menu grid and announcement list. Two checkboxes
 * set indexMenu, which the child lists read as their filter; a change reloads the visible list at
 * once, and the other list reloads when it is next selected. Type 2 hides the checkboxes and fixes
 * indexMenu at 1. Pull-to-refresh works only while the header sits at the top, and it reloads both
 * the header and the visible list.
 */
public class ZJMainItemFragment extends IBaseScrollableFragment {

    /**
     * Interval, in milliseconds, handed to the loop helper for each tick.
     */
    public static final int TIME_AD = 4000;
    /**
     * Null until initLooper runs after the first successful header load; onResume and onPause skip
     * it while it is null.
     */
    HanderLoopHelper loopHelper;

    @Override
    protected String setTitleString() {
        return "命中|连中";
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_top_all};
    }

    SwipeRefreshLayoutCopy swipeRefreshLayout;
    LoadingView loadingView;
    VibratorHelper vibratorHelper;
    private static final int VIBRATOR_TIME = 200;
    @MyBindView(R.id.rlv_ad_frame)
    View viewADFrame;
    @MyBindView(R.id.idv_indicator)
    IndicatorView indicatorView;
    @MyBindView(R.id.vp_ad)
    ViewPager viewPager;
    @MyBindView(R.id.llvimAD)
    LinearLayout llvimAD;
    @MyBindView(R.id.rel_topstatus)
    View viewExpertPop;
    @MyBindView(R.id.gv_status)
    ShowAllGridView gvStatus;

    @MyBindView(R.id.gridView)
    GridView gridView;
    /**
     * Feeds the menu grid; onMenuClick looks up the tapped entry here by position.
     */
    HomeMenuAdapter menuAdapter;
    LinearLayout llvTopAnnouncement;
    CycleAdapter adapterAD;
    CycleAdapter adapterSpicial;
    @MyBindView(R.id.cbc)
    CheckBox cbc;
    @MyBindView(R.id.cbd)
    CheckBox cbd;
    @MyBindView(R.id.llvCb)
    LinearLayout llvCb;
    /**
     * Filter mode that is 0 or 1, read by the child lists through getIndexMenu; 0 becomes stype
     * "2" in their requests, and 1 becomes "1".
     */
    int indexMenu = 0;

    /**
     * Shared by both checkboxes, with the view's tag selecting the mode: the chosen box ends up
     * checked and disabled, the other unchecked and enabled. The pair therefore acts as a two-way
     * radio group whose selected box cannot be clicked again.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unboxes the Integer tags set in initScrollAbleView, 0 on cbd and 1 on cbc.
            int index = (int) view.getTag();
            indexMenu = index;
            cbd.setChecked(0 == index);
            cbd.setEnabled(0 != index);
            cbc.setEnabled(0 == index);
            cbc.setChecked(0 != index);
            refreshItemFragmentData();
        }
    };

    private AdapterView.OnItemClickListener onMenuClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            AppGoManager.launch(mContext, menuAdapter.getItem(i));
        }
    };

    @Override
    protected void initScrollAbleView() {
        MyBufferKnifeUtils.inject(this);
        loadingView = new LoadingView(mContext, this, false);
        // Retry from the error view shows the spinner and refetches only the header, not the
        // lists.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                startGetMyData();
            }
        });
        getTopFrame().setPadding(0, 0, 0, 0);
        slLayout.setOffsetHeight(0);
        swipeRefreshLayout = (SwipeRefreshLayoutCopy) findViewByID(R.id.swipeRefreshLayout);
        // A pull reloads both the header data and the visible list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startGetMyData();
                refreshItemFragmentData();
            }
        });
        gridView.setAdapter(menuAdapter = new HomeMenuAdapter(mContext));
        gridView.setOnItemClickListener(onMenuClick);
        llvTopAnnouncement = (LinearLayout) findViewByID(R.id.llvTopAnnouncement);
        cbd.setOnClickListener(onClickListener);
        cbc.setOnClickListener(onClickListener);
        cbd.setTag(0);
        cbc.setTag(1);
        // type must be set through setType before the view is built, because it is read here; type
        // 2 forces indexMenu to 1, so its lists always request stype "1".
        if (2 == type) {
            llvCb.setVisibility(View.GONE);
            indexMenu = 1;
        } else {
            llvCb.setVisibility(View.VISIBLE);
        }

        startGetMyData();
    }

    @Override
    public void onTopChanged(float dis, int passHeight, int maxHeight) {
        // Refresh is allowed only when the header offset is exactly 0; any scroll at all turns it
        // off.
        if (dis == 0) {
            swipeRefreshLayout.setRefreshEnable(true);
        } else {
            swipeRefreshLayout.setRefreshEnable(false);
        }
    }

    @Override
    public void startGetMyData() {
        // Success and error both stop the swipe spinner; only success parses the data, and the
        // cache flag is passed as false.
        NetBuilder.create(mContext).asNewApi()
                .add("type", type)
                .start("legal/toprice/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity mNetEntity) throws Exception {
                        loadingView.showNormal();
                        swipeRefreshLayout.setRefreshing(false);
                        paraseHomeData(mNetEntity.data, false);
                    }

                    @Override
                    public void onError(NetEntity mNetEntity) throws Exception {
                        loadingView.showError();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    public void refreshItemFragmentData() {
        // Casts the visible page to ZJItemFragment; a page that has not finished initialising is
        // skipped rather than reloaded.
        ZJItemFragment fragment = (ZJItemFragment) getCurFragment();
        if (fragment.isInited()) {
            fragment.getListView().doGetData();
        }
    }

    /**
     * Defaults to 1 and is sent as the type parameter by both the header request and the child
     * list requests.
     */
    int type = 1;

    public ZJMainItemFragment setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_all:
        }
    }

    private void initLooper() {
        // The null check keeps repeated header loads from creating or starting a second loop.
        if (loopHelper == null) {
            loopHelper = new HanderLoopHelper();
            loopHelper.setLoopTimeMillis(TIME_AD);
            loopHelper.setLoopCallBacks(new HanderLoopHelper.OnLoopCallBacks() {
                @Override
                public void doLoopCallBacks(Object catchHolder) {
                    if (adapterAD != null) {
                        adapterAD.nextPage();
                    }
                }
            });
            loopHelper.startLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loopHelper != null) {
            loopHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused here and resumed in onResume, so ticks stop while the screen is hidden.
        if (loopHelper != null) {
            loopHelper.onPause();
        }
    }

    //***************************************************** 解析数据 *****************************************************//
    private void paraseHomeData(String data, boolean noDataOfCacheMode) {
        // Any empty or null result is handled in updatetopusers, which then hides the top-users
        // section.
        List<TopStatusOject> listTops = JSON.parseArray(data, TopStatusOject.class);

        // Every load resets these sections to hidden; only the top-users section is filled from
        // this response.
        llvimAD.setVisibility(View.GONE);
        viewADFrame.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        llvTopAnnouncement.setVisibility(View.GONE);
        updatetopusers(listTops);
        // Runs after each successful load but starts the loop only once.
        initLooper();
    }

    private void updateADDatas(List<BaseAppGoItem> listADs) {
        if (Tools.isListEmpty(listADs)) {
            viewADFrame.setVisibility(View.GONE);
            adapterAD = null;
            return;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewADFrame.getLayoutParams();

        Point point = Tools.getUrlImageSize(listADs.get(0).img);
        if (point.y < 1) {
            layoutParams.height = AppDeviceInfo.mScreenWidth * 294 / 750;
        } else {
            layoutParams.height = AppDeviceInfo.mScreenWidth * point.y / point.x;
        }

        layoutParams.width = -1;
        viewADFrame.setLayoutParams(layoutParams);
        viewADFrame.setVisibility(View.VISIBLE);
        int ADCount = listADs.size();
        adapterAD = new ADCycleAdapter(mContext, listADs);
        adapterAD.setViewPager(viewPager);
        if (ADCount > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setDatas(viewPager, ADCount);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    private void updateHtoptab(final List<BaseAppGoItem> htoptab) {
        gridView.setVisibility(View.GONE);
    }

    private void updateHtoptab(final List<HomeRBean_new.Adh5Item> adh5,
                               final List<HomeRBean_new.TopthreadsItem> topthreads) {
        if (Tools.isListEmpty(adh5) && Tools.isListEmpty(topthreads)) {
            llvTopAnnouncement.setVisibility(View.GONE);
            return;
        }
        llvTopAnnouncement.setVisibility(View.VISIBLE);
        List<HomeRBean_new.TopAnnouncementItem> mTopAnnouncementItems = new ArrayList<>();
        if (!Tools.isListEmpty(adh5)) {
            for (HomeRBean_new.Adh5Item item : adh5) {
                HomeRBean_new.TopAnnouncementItem mTopAnnouncementItem = new HomeRBean_new.TopAnnouncementItem();
                mTopAnnouncementItem.title = item.title;
                mTopAnnouncementItem.tag = item.smalltitle;
                mTopAnnouncementItem.url = item.url;
                mTopAnnouncementItem.type = item.type;
                mTopAnnouncementItem.lable = "";
                mTopAnnouncementItems.add(mTopAnnouncementItem);
            }
        }

        for (HomeRBean_new.TopthreadsItem item : topthreads) {
            HomeRBean_new.TopAnnouncementItem mTopAnnouncementItem = new HomeRBean_new.TopAnnouncementItem();
            mTopAnnouncementItem.title = item.title;
            mTopAnnouncementItem.tag = item.tag;
            mTopAnnouncementItem.url = "thread://" + item.threadid;
            mTopAnnouncementItem.type = "app";
            mTopAnnouncementItem.lable = item.nickname + "  ·  " + item.viewcount + "阅读";
            mTopAnnouncementItems.add(mTopAnnouncementItem);
        }

        FullListViewAdapter<HomeRBean_new.TopAnnouncementItem> fullListViewAdapter = new FullListViewAdapter<HomeRBean_new.TopAnnouncementItem>(llvTopAnnouncement, R.layout.item_topthreads) {
            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppGoManager.launch(mContext, (BaseAppGoItem) view.getTag());
                }
            };

            @Override
            public void onBind(BaseViewHolder holder, HomeRBean_new.TopAnnouncementItem item, int position) {
                holder.setText(R.id.tvTitle, item.title);
                holder.setVisibility(R.id.tvType, "".equals(item.tag) ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvType, item.tag);
                holder.setText(R.id.tvLabel, item.lable);
                holder.getItemView().setOnClickListener(onClickListener);
                holder.getItemView().setTag(item);
            }
        };
        fullListViewAdapter.setDatas(mTopAnnouncementItems);
    }

    private void updatetopusers(List<TopStatusOject> listTops) {
        // An empty or null list hides the whole top-users section and leaves the grid untouched.
        if (Tools.isListEmpty(listTops)) {
            viewExpertPop.setVisibility(View.GONE);
            return;
        }
        viewExpertPop.setVisibility(View.VISIBLE);
        // Looks up the grid inside viewExpertPop through a local variable that shadows the bound
        // gvStatus field.
        GridView gvStatus = (GridView) viewExpertPop.findViewById(R.id.gv_status);
        gvStatus.setVisibility(View.VISIBLE);
        gvStatus.setAdapter(new SuperAdapter<TopStatusOject>(mContext, listTops, R.layout.item_chat_top_status2) {
            @Override
            protected void onBind(BaseViewHolder viewHolder, TopStatusOject item, int position) {
                viewHolder.setText(R.id.tv_shape_lable, item.ratestr);
                // INVISIBLE rather than GONE keeps the label's space, so cells stay the same size
                // whether ratestr is empty, null or set.
                viewHolder.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(item.ratestr) ? View.INVISIBLE : View.VISIBLE);
                viewHolder.setText(R.id.tv_name, item.getNickname());
                ImageView imageView = (ImageView) viewHolder.getView(R.id.cir_head);
                LoaderBuilder.get(mContext).asPerson().loadImage(imageView, item.headimg);
            }
        });
        gvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes straight into listTops, the same list the adapter
                // shows, so the row and the user id stay in step.
                PersonMainInfoFragment.launch(mContext, listTops.get(position).userid);
            }
        });
    }

    private void updatemiddlead(List<BaseAppGoItem> middlead) {
        if (Tools.isListEmpty(middlead)) {
            llvimAD.setVisibility(View.GONE);
            return;
        }
        llvimAD.setVisibility(View.VISIBLE);
        FullListViewAdapter<BaseAppGoItem> fullListViewAdapter = new FullListViewAdapter<BaseAppGoItem>(llvimAD, R.layout.item_middleaditem) {
            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseAppGoItem item = (BaseAppGoItem) view.getTag();
                    AppGoManager.launch(mContext, item);
                }
            };

            @Override
            public void onBind(BaseViewHolder holder, BaseAppGoItem item, int position) {
                holder.setImageUrl(R.id.imAD, item.img);
                holder.getItemView().setOnClickListener(onClickListener);
                holder.getItemView().setTag(item);
            }
        };
        fullListViewAdapter.setDatas(middlead);
    }

    Handler handler = new Handler();

    private void showToast(final String showMsg) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToastDelay(showMsg);
            }
        }, 500);
    }

    @MyBindView(R.id.tvMsgNum)
    TextView tvMsgNum;

    private void showToastDelay(String showMsg) {
        tvMsgNum.setText(showMsg);
        tvMsgNum.clearAnimation();
        if (tvMsgNum.getVisibility() != View.VISIBLE) {
            tvMsgNum.setVisibility(View.VISIBLE);
            AlphaAnimation mAlphaAnimation = new AlphaAnimation(0f, 1f);
            mAlphaAnimation.setDuration(300);
            tvMsgNum.startAnimation(mAlphaAnimation);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimation mAlphaAnimation = new AlphaAnimation(1f, 0f);
                mAlphaAnimation.setAnimationListener(new AnimationListenerImpl() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvMsgNum.setVisibility(View.GONE);
                    }
                });
                mAlphaAnimation.setDuration(300);
                tvMsgNum.startAnimation(mAlphaAnimation);

            }
        }, 2000);
    }

    int oldIndexMenu = 0;

    /**
     * Reloads the newly shown list only if indexMenu changed since the last page switch, and then
     * catches oldIndexMenu up. For example, choosing cbc (1) on page 0 reloads page 0 at once;
     * switching to page 1 then reloads it too, because oldIndexMenu is still 0 at that point.
     */
    @Override
    protected void onPagerSelected(int mType) {
        if (oldIndexMenu != indexMenu) {
            refreshItemFragmentData();
        }
        oldIndexMenu = indexMenu;
    }

    @Override
    protected IBaseFragment[] createFragments() {

        // Both lists point back to this parent; pageIndex 0 and 1 become order "1" and "2" in
        // their requests.
        return new IBaseFragment[]{
                new ZJItemFragment().setFragment(this).setPageIndex(0),
                new ZJItemFragment().setFragment(this).setPageIndex(1)
        };
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Each activity result goes only to the visible list, not to the other page.
        getCurFragment().onGetActivityResult(isResultOK, requestCode, data);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_newzjhomer2;
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.view_head_home_recd2;
    }

    public int getIndexMenu() {
        return indexMenu;
    }
}
