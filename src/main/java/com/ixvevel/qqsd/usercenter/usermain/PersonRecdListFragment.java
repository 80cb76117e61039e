/*
 * Shows a user's posts as a paged pull-to-refresh list, optionally topped by a header pager of
 * prediction summary graphs. The builder-style setters must run before lazy init, because
 * initTitleBarListView reads ispersonType, isViewPoint, userID and viewPointType to pick the empty
 * message and to start the header requests. Each header reply stores a RewardBean in rewardBeans
 * at the slot named by its request flag and bumps headcount. setheaddata then builds the pages
 * through configDatas once enough replies have arrived. In two-tab mode a page change rewrites
 * viewPointType and reloads the list, and setAPIRequest reads that field to choose its endpoint
 * and parameters.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.main.ChatListAdapter_new;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.usermain.prediction.BBallPredictionDetailFragment;
import com.ixvevel.qqsd.usercenter.usermain.prediction.FBallPredictionDetailFragment;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionObject;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(name = "用户→推荐")
public class PersonRecdListFragment extends IBasePullListViewFragment<ChatListItem> {
    protected String userID;
    /**
     * When true, a header with the graph pager is built and the non-own list request sends type 3;
     * when false, no header is built and type 1 is sent.
     */
    protected boolean isViewPoint = true;
    View viewHeader;
    private NoScrollViewPager viewPager;
    private PagerSlidingTabStrip pstTabstrip;

    ViewPointPayHelper viewPointPayHelper;
    /**
     * Match type code: the two-tab pager sets 1 or 2 (page index plus one), and the header click
     * switch also handles 3. It is sent as type for the own-points request and as matchtype
     * otherwise.
     */
    int viewPointType = 0;
    /**
     * Selects two-tab mode: both header requests run, the tab strip is shown, and the list gets no
     * empty layout.
     */
    boolean ispersonType = false;
    /**
     * One slot per header request, indexed by the request flag; single-tab mode only ever uses
     * slot 0.
     */
    PredictionObject.RewardBean[] rewardBeans = new PredictionObject.RewardBean[2];

    /**
     * Counts header replies, whether success or error; two-tab mode builds the header only when
     * this reaches 2.
     */
    int headcount = 0;
    /**
     * Tab index applied to the strip when it is first shown and again after the header is built.
     */
    int currentPosition = 0;

    public PersonRecdListFragment setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public PersonRecdListFragment setViewPointType(int viewPointType) {
        this.viewPointType = viewPointType;
        return this;
    }

    /**
     * When true, setAPIRequest queries legal/mypoints/ instead of other/legalarticles/.
     */
    boolean ismy = false;

    // Always switches the list to the current user's own points.
    public PersonRecdListFragment setViewPointType(int viewPointType, boolean ismy) {
        this.viewPointType = viewPointType;
        this.ismy = true;
        return this;
    }

    public PersonRecdListFragment setPersonType(boolean personType) {
        ispersonType = personType;
        return this;
    }

    public PersonRecdListFragment setViewPoint(boolean viewPoint) {
        isViewPoint = viewPoint;
        return this;
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    public PersonRecdListFragment setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * Chooses the empty message by whether userID is the logged-in user, then inflates the header
     * and requests its data; no header request is made when isViewPoint is false.
     */
    @Override
    protected void initTitleBarListView() {
        listView.setDividerBigHeight();
        listView.addHeaderLineNoHeight();
        if (ispersonType) {
            listView.setHasEmptyLayout(false);
        } else {
            if (AppSaveData.getUserInfoItem().isMySelef(userID)) {
                listView.getEmptyLayout().setEmptyMessage("您尚未发表赛事观点");
            } else {
                listView.getEmptyLayout().setEmptyMessage("他尚未发表赛事观点");
            }
        }
        if (isViewPoint) {
            viewHeader = ViewUtils.getInflateView(mContext, R.layout.head_personrecd);
            listView.addHeaderView(viewHeader);
            viewPager = (NoScrollViewPager) viewHeader.findViewById(R.id.viewPager);
            viewPager.setScrollAbleFalse();
            pstTabstrip = (PagerSlidingTabStrip) viewHeader.findViewById(R.id.pst_tabstrip);

            if (ispersonType) {
                // The type-1 request fills slot 0 and the type-2 request fills slot 1, so the
                // order in which the replies arrive does not matter.
                requestData(1, 0);
                requestData(2, 1);
                pstTabstrip.setVisibility(View.VISIBLE);
                pstTabstrip.setCurrentPosition(currentPosition);
            } else {
                pstTabstrip.setVisibility(View.GONE);
                // Single header request using the configured type, stored in slot 0.
                requestData(viewPointType, 0);
            }
        }


    }

    /**
     * iszqtype is sent as iszq and stored on the bean; index travels as the request flag and comes
     * back as entity.flag to choose the rewardBeans slot. t and tt are always 0.
     */
    private void requestData(final int iszqtype, final int index) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", userID);
        map.put("iszq", String.valueOf(iszqtype));
        map.put("t", "0");
        map.put("tt", "0");
        NetBuilder.create(mContext).addAll(map).setFlag(index).start("20074", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // In single-tab mode an empty reply removes the header at once and leaves
                // headcount unchanged. In two-tab mode an empty reply still produces an empty
                // bean, so its tab keeps a page.
                if (!ispersonType && entity.isDataEmpty()) {
                    listView.getRefreshableView().removeHeaderView(viewHeader);
                } else {
                    rewardBeans[(int) entity.flag] = entity.isDataEmpty() ? new PredictionObject.RewardBean() : JSON.parseObject(entity.data, PredictionObject.RewardBean.class);
                    // userID and type are copied onto the bean so the click handler in configDatas
                    // can open the matching detail screen.
                    rewardBeans[(int) entity.flag].userID = userID;
                    rewardBeans[(int) entity.flag].setViewPointType(iszqtype);
                    headcount++;
                    setheaddata();
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // Errors also count toward headcount so two-tab mode still completes; the slot
                // stays null, and in single-tab mode that removes the header.
                headcount++;
                setheaddata();
            }
        });


    }

    /**
     * Builds one graph view per bean, in list order, and replaces the pager adapter with them. A
     * click opens the detail screen for viewPointType 1, 2 or 3 and does nothing for any other
     * value.
     */
    private void configDatas(List<PredictionObject.RewardBean> rewardBeans) {
        UserViewPointGraphView[] views = new UserViewPointGraphView[rewardBeans.size()];
        int i = 0;
        for (final PredictionObject.RewardBean rewardBean : rewardBeans) {
            UserViewPointGraphView view = new UserViewPointGraphView(mContext);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (rewardBean.viewPointType) {
                        case 1:
                            AppLauncherUtils.startFragment(mContext, FBallPredictionDetailFragment.class, rewardBean.userID);
                            break;
                        case 2:
                            AppLauncherUtils.startFragment(mContext, BBallPredictionDetailFragment.class, rewardBean.userID);
                            break;
                        case 3:
                            AppLauncherUtils.startFragment(mContext, GAmePredictionDetailFragment.class, rewardBean.userID);
                            break;
                    }
                }
            });
            view.setHeadData(rewardBean);
            views[i] = view;
            i++;
        }
        MyPagerAdapter adapter = new MyPagerAdapter(views);
        viewPager.setAdapter(adapter);

    }

    /**
     * In two-tab mode, once headcount is 2 and at least one slot is filled, both slots become
     * pages, with a null slot turned into an empty bean. If both slots are null, the header is
     * removed instead. In single-tab mode a null slot 0 removes the header; otherwise one page is
     * built.
     */
    private void setheaddata() {
        List<PredictionObject.RewardBean> list = new ArrayList<>();
        if (ispersonType) {
            // Wait until both the football and basketball requests have returned.
            if (headcount == 2) {
                if (rewardBeans[0] != null || rewardBeans[1] != null)
                    for (PredictionObject.RewardBean rewardBean : rewardBeans)
                        list.add(rewardBean != null ? rewardBean : new PredictionObject.RewardBean());
                if (list.size() == 0) {
                    listView.getRefreshableView().removeHeaderView(viewHeader);
                    listView.addHeaderLineNoHeight();
                } else {

                    configDatas(list);
                    pstTabstrip.initButtons(new String[]{"足球", "篮球"});
                    // The tab strip and the pager drive each other: a tab tap moves the pager, and
                    // a page change highlights the tab and reloads the list.
                    pstTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            viewPager.setCurrentItem(position % 2);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            pstTabstrip.setCurrentPosition(position % 2);
                            // Page 0 maps to type 1 and page 1 to type 2. The list request reads
                            // this field when doGetData reloads.
                            viewPointType = position % 2 + 1;
                            getListView().doGetData();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    pstTabstrip.setCurrentPosition(currentPosition);
                }
            }

        } else {
            if (rewardBeans[0] == null) {
                listView.getRefreshableView().removeHeaderView(viewHeader);
                return;
            }
            list.add(rewardBeans[0]);
            configDatas(list);

        }

    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<ChatListItem> listData) {
        ChatListAdapter_new adapter_new = new ChatListAdapter_new(mContext, listData);
        adapter_new.setClickLogo(false);
        return adapter_new;
    }

    /**
     * Pages by the last loaded item's threadid and sends "0" for the first page.
     */
    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("touid", userID);
        ChatListItem lastItem = getTailItem();
        map.put("tid", lastItem == null ? "0" : lastItem.threadid);
        // The own-points endpoint takes viewPointType as type. The other endpoint takes 3 or 1 by
        // isViewPoint as type and viewPointType as matchtype.
        if (ismy) {
            map.put("type", "" + viewPointType);
            NetBuilder.create(mContext).asNewApi().addAll(map).start("legal/mypoints/", this);
        } else {
            map.put("type", isViewPoint ? "3" : "1");
            map.put("matchtype", "" + viewPointType);
            NetBuilder.create(mContext).asNewApi().addAll(map).start("other/legalarticles/", this);
        }


    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {

        listView.setDataFromNetWork(ChatListItem.paraseList(entity.data));
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        PostDetailManager.launch(mContext, item.threadid, "" + item.type);
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem item) {
        LogUitls.print(item);
        String tid = item.threadid;
        int isSupport = item.issupport;
        int supportCount = item.supportcount;
        for (ChatListItem chatItem : getListData()) {
            if (tid.equals(chatItem.threadid)) {
                chatItem.issupport = "" + isSupport;
                chatItem.supportcount = "" + supportCount;
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
    }
}
