/*
 * Runs the app's main screen: a bottom navigation bar whose items carry fragments, paged through a
 * ViewPager that cannot be swiped, plus startup network calls that drive update prompts, pop-up
 * ads, red-dot badges and a recommendation dialog. initView creates the two CheckTimeDo helpers,
 * builds the bar and pager, selects the page named by the launch Intent, then fires the requests.
 * Later, lifecycle callbacks, tab clicks, activity results and EventBus events re-run those
 * helpers and requests. State is shared both through fields here and through AppSaveData and
 * UserRedPoint, which the callbacks write and the badge code reads. Every page switch goes through
 * selectedPage, which turns a KEY_PAGE id into a bar index.
 */
package com.ixvevel.qqsd.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.PackgeConfig;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewCheck;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.adapter.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.invite.InviteNewUserDialog;
import com.ixvevel.qqsd.main.invite.InviteOldUserDialog;
import com.ixvevel.qqsd.main.localtest.SuperFunctionDialog;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.main.mainconfig.MainTabManager_c;
import com.ixvevel.qqsd.main.sdt.SdtDialog;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;
import com.ixvevel.qqsd.match.score.info.CommentDialog;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.start.StartDataHelper;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.UserInfoItemAD;
import com.ixvevel.qqsd.usercenter.UserMainFragmnet;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(name = "首页→主页面")
public class MainNewActivity extends IBaseActivity {
    private static final String TAG = "MainNewActivity";
    /**
     * The KEY_PAGE values are navigation item ids, not pager positions; selectedPage and
     * isMatchItem turn them into indexes with getIndexById, which yields -1 for an id the bar does
     * not hold.
     */
    public static final int KEY_PAGE_COMMUNITY = 111;
    public static final int KEY_PAGE_SCORE = 112;
    public static final int KEY_PAGE_SERVICE = 113;
    public static final int KEY_PAGE_CHAT = 115;
    public static final int KEY_PAGE_MINE = 114;       //我的
    FloatViewCheck floatViewCheck;
    NavigationBarView navigationBarView;
    NoScrollViewPager viewPager;
    CommunityHolderFragment mCommunityHolderFragment;
    UserMainFragmnet userMainFragmnet;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    long lastPressedTime = 0;
    /**
     * Startup data handed over in the launch Intent under "id1"; it stays null when that extra is
     * missing or holds another type.
     */
    MainInfoItem mainInfoItem;
    /**
     * Version from the last handled 30005 response; showDialogOfComment compares it with the
     * stored value so the rating dialog appears at most once per version.
     */
    String mVersions;
    /**
     * showDialogOfComment acts only while this is true and resets it at once, so each time it is
     * set yields at most one dialog.
     */
    boolean isShowComment = false;
    HashSetSaveHelper<String> saveHelper;
    /**
     * Ad entries from the user/myhome response; setMinpoint scans them to decide the Mine-tab red
     * dot.
     */
    List<UserInfoItemAD.AD> listDataMIN;

    @Override
    public int setLayoutID() {
        return R.layout.activity_main;
    }


    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the running flag that initView sets, so other code sees the main activity as gone
        // once it finishes.
        AppSaveData.getAppConst().setMainActivityRunning(false);
    }

    @Override
    protected void initView() {
        AppSaveData.getAppConst().setMainActivityRunning(true);
        Interface30009.sendStartInfo(mContext);
        StartDataHelper.getHelper().addStartTimes();
        navigationBarView = findViewByID(R.id.rg_mainmemu);
        viewPager = findViewByID(R.id.viewPager);
        // With swiping off, pages change only through the bar and selectedPage.
        viewPager.setScrollAbleFalse();

        // Helper whose callback requests the message red dots; onResume and tab clicks call
        // checkDo on it only while the user is online.
        timeDoRedPoint = new CheckTimeDo(1);
        timeDoRedPoint.setComCallBacks(o -> checkRedPoint());

        // Helper whose callback requests 30005; handle30005Data calls recordCurTime after each
        // handled response, and login events and result code 888 force it.
        timeDo30005 = new CheckTimeDo(60);
        timeDo30005.setComCallBacks(o -> doGetDataFor30005());

        // The bar must exist before goToIndexPage runs, because selectedPage looks pages up in it.
        createNagationBar();   //创建底部导航条
        goToIndexPage(getIntent());  //选中页面
        getlogin();
        // Must come after timeDo30005 is created, because handle30005Data calls recordCurTime on
        // it.
        initStartPage30005Data();

        initSuperFunction();
        showSDTDialog();
        NetBuilder.create(mContext)
                .asNewApi()
                .start("center/tips/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        BaseAppGoItem baseAppGoItem = JSON.parseObject(netEntity.data, BaseAppGoItem.class);
                        // The tips window opens only when the response names an image; null data
                        // or an empty img leaves the screen unchanged.
                        if (baseAppGoItem != null && baseAppGoItem.img != null && !"".equals(baseAppGoItem.img))

                            BDWindowActivity.launch(mContext, baseAppGoItem);
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        super.onError(netEntity);

                    }
                });

        gotest();
    }


    CheckTimeDo timeDoRedPoint;
    CheckTimeDo timeDo30005;


    SdtDialog mSdtDialog;

    /**
     * Two requests in a row: the first asks whether to show; when isshow is "1", the dialog is
     * created once and reused, and a second request sending the device id loads recommended items,
     * showing the dialog only for a non-empty list. Any other answer, or empty data, dismisses an
     * existing dialog. Result codes 888 and 3333 call this again.
     */
    private void showSDTDialog() {
        NetBuilder.create(mContext).asNewApi().asNewApi().setiMessage(IMessage.noMessage).start("special/firstreturn/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                if (!Tools.isJSONStringNULL(netEntity.data)) {
                    //首先判断是否展示
                    String isshow = JSON.parseObject(netEntity.getData()).getString("isshow");
                    if ("1".equals(isshow)) {
                        if (mSdtDialog == null) {
                            mSdtDialog = new SdtDialog(mContext);
                        }

                        NetBuilder.create(mContext).add("device", JSuidManager.getInstance().getJSuid2()).asNewApi().start("legalrecom/firstrecom/", new NetCallbackImpl() {
                            @Override
                            public void onSuccess(NetEntity netEntity) throws Exception {
                                List<ChatListItem> list = JSON.parseArray(netEntity.data, ChatListItem.class);
                                if (list.size() > 0) {
                                    mSdtDialog.setdata(list);
                                    mSdtDialog.show();
                                }
                            }
                        });

                    } else {
                        if (mSdtDialog != null)
                            mSdtDialog.dismiss();
                    }


                } else if (mSdtDialog != null)
                    mSdtDialog.dismiss();
            }
        });
    }

    //请求服务器升级数据  PN:包名
    private void doGetUpdate90008() {
        NetBuilder.create(mContext)
                .add2Url("name", App.getContext().getPackageName())
                .start("90008", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // Empty data means no update is offered, so the update red-dot flag is
                        // cleared.
                        if (netEntity.isDataEmpty()) {
                            UserRedPoint.isNeedUpdate = false;
                        } else {
                            UpdateItem item = JSON.parseObject(netEntity.getData(), UpdateItem.class);
                            updateLogic90008(item);
                        }
                    }
                });
    }

    //升级逻辑  非主包用
    private void updateLogic90008(final UpdateItem item) {
        // Without a download URL there is nothing to install; the flag is cleared and no dialog
        // appears.
        if (TextUtils.isEmpty(item.url)) {
            UserRedPoint.isNeedUpdate = false;
            return;
        }

        // isforce "1" gives a dialog that cannot be dismissed: the left button finishes this
        // activity, the right starts the download through UpdateManager with cancel-exit set. Any
        // other value sets the flag and hands off with force false.
        if ("1".equals(item.isforce)) {
            SimpleDialog
                    .create(mContext)
                    .setTvTitle("更新提示")
                    .setTvContent(item.content)
                    .setBtnLeft("返回桌面")
                    .setBtnRight("立即更新")
                    .setCancelableDialog(false)
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {

                        @Override
                        public void onLeftClick(SimpleDialog dialog) {
                            finish();
                        }

                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            new UpdateManager(mContext).setCancleExit(true)
                                    .updateApp(item.url, item.content, item.version, true, false);
                        }
                    });
        } else {
            UserRedPoint.isNeedUpdate = true;
            new UpdateManager(mContext).updateApp(item.url, item.content, item.version, false, false);
        }
    }

    private void initSuperFunction() {
        View iv_super_fun = findViewByID(R.id.iv_super_fun);
        // The shortcut icon is shown only when the app config enables local functions; otherwise
        // it is removed from the layout.
        if (AppConfigFactory.getConfig().isLocalFun()) {
            iv_super_fun.setVisibility(View.VISIBLE);
            iv_super_fun.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new SuperFunctionDialog(mContext).show();
                }
            });
            new SuperFunctionDialog(mContext);

        } else {
            iv_super_fun.setVisibility(View.GONE);
        }
    }

    //启动获取版本更新数据的数据
    private void initStartPage30005Data() {
        // Reads the same "id1" extra as goToIndexPage; here only a MainInfoItem is handled, while
        // goToIndexPage handles a BaseAppGoItem or an Integer, so the extra's type decides its
        // meaning.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("id1");
            if (serializable instanceof MainInfoItem) {
                this.mainInfoItem = (MainInfoItem) serializable;
                handle30005Data(mainInfoItem);
            }
        }
    }

    //创建底部NagationBar
    private void createNagationBar() {
        List<MainInfoItem.HomeTabs> htab;

        // Tab data from the startup item is preferred; otherwise the JSON saved under
        // "startpageradfile"/"hometabs" is parsed, and a parse failure is only printed.
        if (mainInfoItem != null && mainInfoItem.htab != null) {
            htab = mainInfoItem.htab;
        } else {
            String json = new StringValueSaveHelper("startpageradfile", "hometabs").getValue();
            try {
                htab = JSON.parseArray(json, MainInfoItem.HomeTabs.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        navigationBarView.setSelectedColor(0xFF293968);
        // Each bar item's tag is either a fragment or, for items whose isClick() is true, a
        // BaseAppGoItem link.
        List<NavigationBarItem> navigationBarItems = MainTabManager_c.createNavigationBarItems();
        navigationBarView.setDataItems(navigationBarItems);
        // These casts expect the tags under KEY_PAGE_MINE and KEY_PAGE_COMMUNITY to be those
        // fragment types; a null result is checked later by setMinpoint and initNvBarPoint.
        userMainFragmnet = (UserMainFragmnet) navigationBarView.getTagById(KEY_PAGE_MINE);
        mCommunityHolderFragment = (CommunityHolderFragment) navigationBarView.getTagById(KEY_PAGE_COMMUNITY);
        List<IBaseFragment> fragments = new ArrayList<>(navigationBarItems.size());
        // Only IBaseFragment tags become pager pages; link items add none.
        for (NavigationBarItem navItem : navigationBarItems) {
            Object tag = navItem.getTag();
            if (tag instanceof IBaseFragment) {
                fragments.add((IBaseFragment) tag);
            }
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every page's fragment stays alive after
        // creation instead of being destroyed when off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        navigationBarView.setClickCallBacks(item -> {
            // Link items open their target through AppGoManager and leave the current page
            // selected.
            if (item.isClick()) {
                BaseAppGoItem appGoItem = (BaseAppGoItem) item.getTag();
                AppGoManager.launch(mContext, appGoItem);
                return;
            }
            //点击底部Title 事件
            initNvBarPoint();
            doGetDataForStartInfo();
            if (AppSaveData.getUserVInfo().isOnLine() && timeDoRedPoint != null) {
                timeDoRedPoint.checkDo();
            }

            switch (item.itemId) {
                case KEY_PAGE_COMMUNITY:
                    DataStatisticsUtils.onEvent(mContext, "发现", "发现");
                    //发现
                    break;
                case KEY_PAGE_SERVICE:
                    DataStatisticsUtils.onEvent(mContext, "圈子", "圈子");

                    break;
                case KEY_PAGE_SCORE:
                    //比分
                    DataStatisticsUtils.onEvent(mContext, "比分", "赛事");

                    showDialogOfComment();
                    break;
                case KEY_PAGE_MINE:
                    //我的
                    if (!LoginManager.isLoginAndRedictWithCode(mContext, 888)) {
                        return;
                    }
                    DataStatisticsUtils.onEvent(mContext, "我的", "我的");
                    break;
                default:
                    break;
            }
            selectedPage(item.itemId);
        });
    }


    private void getlogin() {
        // Runs only for a logged-in user; the response becomes the stored user info, its ad list
        // drives the Mine red dot, and the bar is redrawn to show it.
        if (Tools.isLogin()) {
            NetBuilder.create(mContext)
                    .asNewApi()
                    .start("user/myhome/", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity netEntity) throws Exception {
                            UserInfoItemAD item = JSON.parseObject(netEntity.data, UserInfoItemAD.class);
                            UserInfoItem.handData(item);
                            AppSaveData.getInstance().setUserInfoItem(item);
                            listDataMIN = item.ad;
                            setMinpoint();
                            navigationBarView.notifyDataSetChanged();
                        }
                    });
        }

    }

    private void showDialogOfComment() {
        if (isShowComment) {
            isShowComment = false;
            // Shown only when the value saved under "iscomment" differs from mVersions; e.g. saved
            // "3.1" and mVersions "3.2" shows the dialog and saves "3.2", so the next call shows
            // nothing until the version changes.
            if (!MySharepreferences.getString(mContext, "iscomment", "iscomment", "")
                    .equals(mVersions)) {
                DataStatisticsUtils.onEvent(mContext, "弹层", "评分反馈弹层-弹出次数");
                new CommentDialog(mContext).show();
                MySharepreferences.putString(mContext, "iscomment", "iscomment", mVersions);
            }
        }
    }

    /**
     * Example: if KEY_PAGE_MINE is the fourth bar item, getIndexById returns 3, the bar highlights
     * index 3, the pager jumps there without animation, and a fragment implementing
     * OnPageCheckedListener is told. An unknown id returns -1 and nothing changes.
     */
    public void selectedPage(int pageNav) {
        int index = navigationBarView.getIndexById(pageNav);
        LogUitls.print(TAG, "选中页码" + index);
        if (index != -1) {
            navigationBarView.setSelectIndex(index);
            viewPager.setCurrentItem(index, false);
            IBaseFragment fragmentByIndex = getFragmentByIndex(index);
            if (fragmentByIndex instanceof OnPageCheckedListener) {
                ((OnPageCheckedListener) fragmentByIndex).onPageChecked();
            }
            StatusBarColorUtils.setDarkStyle(this);
        }
    }

    private IBaseFragment getCurrentFragment() {
        return getFragmentByIndex(viewPager.getCurrentItem());
    }

    /**
     * Reads the fragment from the bar's tag at the same index, so callers pass a pager position
     * and get the bar item's fragment.
     */
    private IBaseFragment getFragmentByIndex(int i) {
        return ((IBaseFragment) navigationBarView.getTagByIndex(i));
    }

    private void initNvBarPoint() {
        // Returns before any badge work when the community fragment was not found, which also
        // skips the Mine-tab dot; the chat dot is shown both on the community tab and inside that
        // fragment, and exceptions are reported instead of thrown.
        if (mCommunityHolderFragment == null) return;
        try {
            setMinpoint();
            boolean b = AppSaveData.getUserRedPoint().isChatShowPoint();
            navigationBarView.setRedPoint(KEY_PAGE_COMMUNITY, b);
            mCommunityHolderFragment.showChatRedPoint(b);

            navigationBarView.notifyDataSetChanged();
        } catch (Exception e) {
            DataStatisticsUtils.reportError(mContext, e);
        }

    }

    /**
     * The dot is on when at least one ad has newpoint "1" and a title missing from the fragment's
     * saved set; e.g. ad A (newpoint "1", saved) and ad B (newpoint "1", not saved) stops the loop
     * at B and turns the dot on. A null or empty list turns it off. The bar is not redrawn here;
     * callers call notifyDataSetChanged.
     */
    private void setMinpoint() {
        if (userMainFragmnet == null) {
            return;
        }
        boolean isb = false;
        if (Tools.isListEmpty(listDataMIN)) {
            navigationBarView.setRedPoint(KEY_PAGE_MINE, false);
            return;
        }

        saveHelper = userMainFragmnet.getRedPointSaveHelper();
        for (UserInfoItemAD.AD item : listDataMIN) {
            if ("1".equals(item.newpoint)) {
                if (!saveHelper.contains(item.title)) {
                    isb = true;
                    break;
                }
            }
        }
        navigationBarView.setRedPoint(KEY_PAGE_MINE, isb);
    }


    @Override
    protected void onPause() {
        super.onPause();
        AppSaveData.getAppConst().setInActivity(false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppSaveData.getAppConst().setInActivity(true);
        DCPageUtils.removeAll();

        // The float view helper is created on the first resume that needs it and reused
        // afterwards.
        if (FloatViewCheck.isNeedReCreateFloatView) {
            if (floatViewCheck == null) {
                floatViewCheck = new FloatViewCheck(mContext);
            }
            floatViewCheck.onResumeCall();
        }
        if (AppSaveData.getUserVInfo().isOnLine() && timeDoRedPoint != null) {
            //开启验证小红点
            timeDoRedPoint.checkDo();
        }
        if (timeDo30005 != null)
            timeDo30005.checkDo();

        // Coming back from the background sends the start report with argument 2 and clears the
        // flag, so it is sent once per return.
        if (AppSaveData.getAppConst().isOnBackGround()) {
            Interface30009.sendStartInfo(2);
            AppSaveData.getAppConst().setOnBackGround(false);
        }

    }

    //Log统计 如果为成功就不在统计
    private void doGetDataForStartInfo() {
        if (!Interface30009.isSendStartInfoSuccess()) {
            Interface30009.sendStartInfo();
        }
    }

    //后台检测是否需要升级
    private void doGetDataFor30005() {
        // The request carries the start statistics string; the response is stored in the app
        // constants before handling so other readers see the same data.
        NetBuilder.create(mContext)
                .add2Url("datacount", StartDataHelper.getHelper().bulidInfoString())
                .start("30005", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        MainInfoItem item = JSON.parseObject(netEntity.data, MainInfoItem.class);
                        AppSaveData.getAppConst().updateMainInfo(item);
                        handle30005Data(item);
                    }
                });
    }

    //处理30005数据：升级检查与首页弹窗广告
    private void handle30005Data(MainInfoItem item) {
        //重置计时器
        timeDo30005.recordCurTime();
        AppSaveData.getAppConst().isopendns = item.isOpenDns();
        // Update checks are skipped while isRev is true; the main package uses this response's own
        // fields, other packages ask endpoint 90008.
        if (!AppSaveData.getAppConst().isRev()) {
            if (PackgeConfig.isMainApp) {
                updateLogic30005(item);
            } else {
                doGetUpdate90008();
            }
        }
        // Ads and the saved version are handled whatever isRev says.
        adLogic(item);
        mVersions = item.version;
    }

    private void adLogic(MainInfoItem item) {
        // With no pop-up ads the saved "startpageradkey" value is cleared.
        if (item.popad == null || item.popad.size() == 0) {
            MySharepreferences.putString(mContext, "startpageradfile", "startpageradkey", "");
            return;
        }
        for (MainInfoItem.Popad itempop : item.popad) {
            // Only ads with tabid 1 and a non-empty image count; every such ad not yet marked as
            // seen opens its own ADWindowActivity.
            if (itempop.tabid == 1) {  //只做首页的
                LogUitls.print("adLogic", itempop);
                if (TextUtils.isEmpty(itempop.img)) {
                    continue;
                }
                // The key is the MD5 of the ad's own JSON, so any change to the ad gives a new key
                // and shows it again; the key goes to ADWindowActivity along with the ad.
                String starpageradkey = StringUtil.stringMD5(JSON.toJSONString(itempop), "");
                boolean contains = MySharepreferences.getBoolean(mContext, "startpageradfile", starpageradkey);
                if (!contains) {
                    LogUitls.print("adLogic", "goAd");
                    ADWindowActivity.launch(mContext, itempop, starpageradkey);
                } else {
                    LogUitls.print("adLogic", "这个广告已经看过了");
                }
            }
        }
    }


    //用来30005做升级判断
    private void updateLogic30005(final MainInfoItem item) {
        //在线版
        if (!AppSaveData.getAppConst().isRev()
                && AppConfigFactory.getConfig().isOnline()
                && PackgeConfig.isMainPackge()) {

            // Beyond the isRev check, this path needs the online config and the main package; an
            // empty url ends it with no flag change.
            if (TextUtils.isEmpty(item.url)) return;
            String nowVersion = AppSaveData.getAppIData().getVersion();
            String string_needver = item.version;
            boolean isForce = false;


            //达到判断最大最小版本达不到认为强制更新
            if (!TextUtils.isEmpty(item.forceversionsection)) { //最大的起始
                isForce = UpdateUtils.isNeedUpdate(nowVersion, item.forceversionsection);
            }

            if (!isForce && item.forceversion != null) {
                String[] double_mb = item.forceversion.split(",");
                for (String vr : double_mb) {
                    if (nowVersion.equals(vr)) {
                        isForce = true;
                        break;
                    }
                }
            }

            //强制升级
            if (isForce) {
                // The forced prompt cannot be dismissed: left finishes this activity, right starts
                // the download with item.info; the return keeps the optional path from running
                // too.
                SimpleDialog
                        .create(mContext)
                        .setTvTitle("更新提示")
                        .setTvContent("新版本已上线，您目前使用的版本将受到影响，为保证您的正常使用,请立即更新")
                        .setBtnLeft("返回桌面")
                        .setBtnRight("立即更新")
                        .setCancelableDialog(false)
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {

                            @Override
                            public void onLeftClick(SimpleDialog dialog) {
                                finish();
                            }

                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                new UpdateManager(mContext).setCancleExit(true)
                                        .updateApp(item.url, item.info, item.version, true, false);
                            }
                        });
                return;
            }


            //不强制
            if (UpdateUtils.isNeedUpdate(nowVersion, string_needver)) {
                UserRedPoint.isNeedUpdate = true;
                String needversion = item.lastversion;
                if (needversion != null) {
                    String[] double_mb = needversion.split(",");
                    boolean isNeededver = false;
                    for (String vr : double_mb) {
                        if (nowVersion.equals(vr)) {
                            isNeededver = true;
                            break;
                        }
                    }
                    new UpdateManager(mContext).updateApp(item.url, item.info, item.version, false, isNeededver);
                }
            } else {
                UserRedPoint.isNeedUpdate = false;
            }

        }
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Example: with lastPressedTime 10000, a press at 11500 is 1500 ms later and leaves; a
        // press at 13000 is 3000 ms later, so it shows the toast and restarts the window.
        if (nowTime - lastPressedTime > 2000) {
            lastPressedTime = System.currentTimeMillis();// 更新成2次点击的时间差
            ToastUtils.makeTextAndShow(R.string.exit);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //消息小红点
    private void checkRedPoint() {
        // Silent request; the result is stored before the badges are redrawn and the invite
        // dialogs checked, since both read it from AppSaveData.
        NetBuilder.create(mContext).asNewApi().setiMessage(IMessage.noMessage).start("message/reddot/", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                UserRedPoint item = Tools.parseObjectCorrectly(netEntity.data, UserRedPoint.class);
                AppSaveData.getInstance().setUserRedPoint(item);
                initNvBarPoint();
                checkShow30007Dialog();
            }
        });
    }

    /**
     * newaward and oldaward each open their own dialog when not empty, so both can show at once;
     * this runs after every red-dot response, so the dialogs return as long as the server keeps
     * sending awards.
     */
    public void checkShow30007Dialog() {
        //提示框
        if (!Tools.isObjectEmpty(AppSaveData.getUserRedPoint().newaward)) {
            InviteNewUserDialog inviteNewUserDialog = new InviteNewUserDialog(mContext);
            inviteNewUserDialog.setDatas(AppSaveData.getUserRedPoint().newaward);
            inviteNewUserDialog.show();

        }
        if (!Tools.isObjectEmpty(AppSaveData.getUserRedPoint().oldaward)) {
            InviteOldUserDialog inviteOldUserDialog = new InviteOldUserDialog(mContext);
            inviteOldUserDialog.setDatas(AppSaveData.getUserRedPoint().oldaward);
            inviteOldUserDialog.show();

        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Errors from the new Intent's extras are only printed, so a bad extra does not crash the
        // running activity.
        try {
            goToIndexPage(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUitls.print("newIntent", "" + intent.getExtras());
    }


    /**
     * The fragment is read after selectedPage, so it is the newly chosen page when the id is
     * known; params are used only by an IterInitPager fragment and must then be an int[].
     */
    public void goToPage(int indexPageKey, Object params) {
        selectedPage(indexPageKey);
        if (params != null) {
            IBaseFragment fg = getCurrentFragment();
            if (fg instanceof IterInitPager) {
                ((IterInitPager) fg).initPager((int[]) params);
            }
        }
    }

    //从其他Activity跳转到首页后选中的页码
    private void goToIndexPage(Intent intent) {
        // An "id1" BaseAppGoItem opens its target; an "id1" Integer selects that tab id with "id2"
        // as params; anything else does nothing.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("id1");
            if (serializable instanceof BaseAppGoItem) {
                BaseAppGoItem appGoItem = (BaseAppGoItem) serializable;
                AppGoManager.launch(mContext, appGoItem);
            } else {
                Serializable item2 = bundle.getSerializable("id2");
                if (serializable instanceof Integer) {
                    int key = (Integer) serializable;
                    goToPage(key, item2);
                }
            }
        }
    }


    private void showNewInDialog() {
    }

    private void gotest() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The dialog's payment helper receives every result first, whatever the code.
            if (mSdtDialog != null && mSdtDialog.getVmPayHelper() != null) {
                mSdtDialog.getVmPayHelper().onGetActivityResult(requestCode, data);
            }
            boolean ok = resultCode == RESULT_OK;
            if (ok) {
                // On success, 888 forces the 30005 helper and reloads the dialog; 1451 switches to
                // the community page and starts login, whose result returns as 888.
                switch (requestCode) {
                    case 888:
                        timeDo30005.foceDo();
                        showSDTDialog();
                        break;
                    case 1451:
                        selectedPage(KEY_PAGE_COMMUNITY);
                        LoginFragment.launchForRestult(mContext, 888);
                        break;
                    default:
                        break;
                }
            }
            try {
                // The current fragment receives the result only once it is initialised; its errors
                // are printed and do not stop the switch below.
                IBaseFragment fg = getCurrentFragment();
                if (fg.isInited()) {
                    fg.onGetActivityResult(ok, requestCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs for every result code, cancelled ones too: 1000, 1001 and 1002 select pages,
            // and 3333 reloads the dialog.
            switch (requestCode) {
                case 1000:
                    selectedPage(KEY_PAGE_COMMUNITY);
                    break;
                case 1001:
                    selectedPage(KEY_PAGE_SERVICE);
                    break;
                case 1002:
                    selectedPage(KEY_PAGE_MINE);
                    break;
                case 3333:
                    showSDTDialog();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Subscribe
    public void onPostPayChange(EventItem.PaypostEvent paypostEvent) {
        if (mSdtDialog != null) {
            mSdtDialog.onEventPaypost(paypostEvent);
        }
    }

    @Subscribe
    public void onUserLogin(EventItem.LoginEvent loginEvent) {
        if (timeDo30005 != null) {
            timeDo30005.setForceDo(true);
            LogUitls.print(TAG, "收到登录成功的消息");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * True only while the score page is showing; when the bar lacks that id, -1 never equals a
     * pager position, so it returns false.
     */
    public boolean isMatchItem() {
        return viewPager.getCurrentItem() == navigationBarView.getIndexById(KEY_PAGE_SCORE);
    }


}
