/*
 * Builds and refreshes the user's personal page: a header with avatar, nickname, level and remark,
 * four post counters, a fixed five-entry menu, a grid of server-supplied shortcuts, a tip that can
 * be dismissed for the day, and a sign-in button. After lazy init, initScrollView binds the views,
 * creates the adapters and sets up a CheckTimeDo whose callback is setAPIRequest; onResume,
 * onPageChecked and the login event all reload through that object. setAPIRequest requests
 * user/myhome/ with this fragment as the callback and also queries the sign status. onSuccess
 * stores the profile in AppSaveData and passes it to updataData, which fills the adapters and the
 * tip. Clicks on the counters, title-bar buttons, sign button and header all go to onClick, which
 * acts only once data is loaded and the user is logged in.
 */
package com.ixvevel.qqsd.usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IBasePullScrollFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.attention.UserAttMainFragment;
import com.ixvevel.qqsd.usercenter.collection.CollectMainFragment;
import com.ixvevel.qqsd.usercenter.fans.UserFansFragment;
import com.ixvevel.qqsd.usercenter.help.dicuss.HelpRoomActivity;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;
import com.ixvevel.qqsd.usercenter.mywealth.WealthFragment;
import com.ixvevel.qqsd.usercenter.opinion.MyOpinionFragment;
import com.ixvevel.qqsd.usercenter.post.UserPostFragment;
import com.ixvevel.qqsd.usercenter.setting.SettingMainFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(code = "P00004", name = "我的")
public class UserMainFragmnet extends IBasePullScrollFragment<UserInfoItemAD> implements OnPageCheckedListener {

    public final static String FILE_NAME = "file_name";// 文件名
    public static final String KEY_SERVER_MENU = "mine_server_menu";// 所有展示的服务
    @MyBindView(R.id.iv_logo)
    UserImageView ivLogo;
    @MyBindView(R.id.im_level)
    ImageView ivLevel;
    @MyBindView(R.id.tv_nick)
    TextView tvNick;
    @MyBindView(R.id.tv_note)
    TextView tvNote;
    @MyBindView(R.id.tv_sign)
    TextView tvSign;
    @MyBindView(R.id.rl_todo)
    View viewTodoFrame;
    @MyBindView(R.id.ivTodo)
    ImageView ivTodo;
    /**
     * Binds the four DoubleInfo counters from infoHolder to the four fixed child ids under
     * rl_head, in array order.
     */
    FindViewAdapter adapterPosts;
    SuperAdapter adapterMore;
    FullListViewAdapter<WealthItem> adapterMenu;
	FullListViewAdapter<UserInfoItemAD.Tab> adapterMenu2;
    /**
     * Rate-limits reloads; its callback runs setAPIRequest, and setAPIRequest records the current
     * time on it.
     */
    CheckTimeDo checkTimeDo;
    /**
     * Holds the titles of shortcut cells the user has tapped while they showed a red dot; it is
     * created lazily through getRedPointSaveHelper.
     */
    HashSetSaveHelper<String> saveHelper;
    GridView gridView;
    DoubleInfoHolder infoHolder;
    /**
     * Same four objects as infoHolder, so setStrNum on infoHolder's fields changes what
     * adapterPosts shows.
     */
    DoubleInfo[] arrayPosts;
    /**
     * Created on first use in initTodoData; it stores the date string of the day the tip was last
     * closed.
     */
    StringValueSaveHelper saveHelperTodo;
    /**
     * Drives the sign button's enabled state and label, and also gates getSignInfo; it starts true
     * so that the first load queries the status.
     */
    boolean isSignEnable = true;

    /**
     * Used both as view ids set on the counter cells and as onClick case labels, so they must not
     * equal R.id.tv_sign, tvLeft, tvRight or rlv_userinfo.
     */
    private static final int INDEX_POST_POSTS = 0, INDEX_POST_VIEWPOINT = 1, INDEX_POST_ATTENTION = 2, INDEX_POST_FANS = 3;

    @Override
    protected int setBodyID() {
        return R.layout.view_mine;
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_minebg;
    }
    
    @Override
    public int setBackgroundColor() {
    	return super.setBackgroundColor();
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item) {
        if (!isInited()) return;
        // With isSignEnable true, the forced refresh below queries the sign status again in
        // getSignInfo.
        isSignEnable = true;
        // Asks checkTimeDo for a forced run of its callback, setAPIRequest, so the profile reloads
        // for the newly logged-in user. The null check covers an event that arrives before
        // initScrollView has created it.
        if (checkTimeDo != null) checkTimeDo.foceDo();
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * Groups the four counters with fixed titles (posts, viewpoints, following, fans). Each
     * counter's click index equals its position in getPostsLists.
     */
    private static class DoubleInfoHolder {
        DoubleInfo itemPostsThread = new DoubleInfo("帖子").setClickIndex(INDEX_POST_POSTS);
        DoubleInfo itemPostsViewPoint = new DoubleInfo("观点").setClickIndex(INDEX_POST_VIEWPOINT);
        DoubleInfo itemPostsAttention = new DoubleInfo("关注").setClickIndex(INDEX_POST_ATTENTION);
        DoubleInfo itemPostsFan = new DoubleInfo("粉丝").setClickIndex(INDEX_POST_FANS);

        public DoubleInfo[] getPostsLists() {
            return new DoubleInfo[]{itemPostsThread, itemPostsViewPoint, itemPostsAttention, itemPostsFan};
        }
    }

    /**
     * The head layout is made visible here, and the counters start with empty numbers until
     * updataData fills them.
     */
    private void initPosts() {
        LinearLayout linearLayout = (LinearLayout) findViewByID(R.id.rl_head);
        linearLayout.setVisibility(View.VISIBLE);
        infoHolder = new DoubleInfoHolder();
        arrayPosts = infoHolder.getPostsLists();
        adapterPosts = new FindViewAdapter<DoubleInfo>(linearLayout, arrayPosts, new int[]{
                R.id._001, R.id._002, R.id._003, R.id._004
        }) {
            @Override
            public void onBind(BaseViewHolder holder, DoubleInfo item, int position) {
                holder.setText(R.id.tv_title, item.getStrTitle());
                holder.setText(R.id.tv_num, item.getStrNum());
                // Replaces the cell's view id with the counter's index, so onClick can tell the
                // four cells apart by id.
                holder.getItemView().setId(item.getClickIndex());
                holder.getItemView().setOnClickListener(UserMainFragmnet.this);
            }
        };
    }

    /**
     * Menu rows are bound here but only filled in updataData. A row's position selects its action
     * in the click listener below.
     */
    private void initMenu() {
    	adapterMenu = new FullListViewAdapter<WealthItem>((LinearLayout) findViewById(R.id.ll_content), R.layout.item_wealth) {
            @Override
            public void onBind(BaseViewHolder holder, WealthItem item, int position) {
                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_lable, item.lable);
                holder.setImageResource(R.id.img_icon, item.img);
                holder.setVisibility(R.id.v_line15, View.GONE);
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        };
        adapterMenu.setOnItemClickListener((item, position) -> {
				// Positions 0 to 4 follow the order of the wealthItems list built in updataData
				// (member center, points task, points lottery, wealth, collections). Reordering
				// either list without the other sends a row to the wrong page.
				switch (position) {
				case 0:
					// The member page is the only one opened through a ParamsBuilder, which adds
					// app_chan=qqsd. The other two web pages are launched with a bare absolute
					// URL.
					WebViewManager.ParamsBuilder builder = new WebViewManager.ParamsBuilder();
					builder.addParams("app_chan", "qqsd");
					builder.setAbsoluteUrl(AppConfigFactory.getConfig().getH5NormalUrl2() + "/acommon/userbuy.html");
					builder.setTitle("会员中心");
					WebViewManager.launch(mContext, builder);
					break;
				case 1:
					WebViewManager.launchWithAbsoluteUrl(mContext, "积分任务",
							AppConfigFactory.getConfig().getH5NormalUrl2() + "/acommon/pointtask.html");
					break;
				case 2:
					WebViewManager.launchWithAbsoluteUrl(mContext, "积分抽奖",
							AppConfigFactory.getConfig().getH5NormalUrl2() + "/acommon/jflucky.html");
					break;
				case 3:
					startFragment(WealthFragment.class);
					break;
				case 4:
					startFragment(CollectMainFragment.class);
					break;
				}
		});
        LinearLayout ll_content1 = (LinearLayout) findViewById(R.id.ll_content1);
        // The second content block is shown only when AppSaveData's app constants report isRev;
        // onSuccess also empties the tab list in that case.
        ll_content1.setVisibility(AppSaveData.getAppConst().isRev() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the help room at once if a mobile number is stored locally. Otherwise it asks request
     * 20031 and, if the returned mobile is empty too, offers a dialog whose right button opens
     * GetCodeActivity with type 3.
     */
    private void doHelp() {
        if (!TextUtils.isEmpty(AppSaveData.getUserInfoItem().mobile)) {
            goHelpRoom();
            return;
        }
        // 本地没有手机号时向服务器确认是否已绑定
        NetRequest.post("20031", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if (TextUtils.isEmpty(entity.getJSONObject().getString("mobile"))) {
                    SimpleDialog.create(mContext)
                            .setTvContent("绑定手机号客服MM才可以为您提供帮助哦！")
                            .setBtnLeft("取消").setBtnRight("立即绑定")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog simpleDialog) {
                                    Intent intent = new Intent(mContext, GetCodeActivity.class);
                                    intent.putExtra("type", 3);
                                    mContext.startActivity(intent);
                                }
                            });
                } else {
                    goHelpRoom();
                }
            }
        });
    }

    /**
     * Posts item=ims to message/upreddot/ with no callback, opens HelpRoomActivity with roomtype
     * "1", and clears the local ims red-point count. The local reset does not wait for the server
     * reply.
     */
    private void goHelpRoom() {
        HashMap<String, String> map = new HashMap<>();
        map.put("item", "ims");
        NetBuilder.create(mContext).asNewApi().addAll(map).start("message/upreddot/", null);
        Intent intent = new Intent(mContext, HelpRoomActivity.class);
        intent.putExtra("roomtype", "1");
        startActivity(intent);
        AppSaveData.getUserRedPoint().ims = 0;
    }

    /**
     * Grid cells come from the server's adarr list. A cell with an app-go item loads its image
     * from the item and opens the item's action; one without it uses a local resource and routes
     * through onClick by its click index.
     */
    private void initMore() {
        gridView = (GridView) findViewByID(R.id.gv_more);
        adapterMore = new SuperAdapter<DoubleInfo>(mContext, R.layout.view_mine_cell_more_fun) {
            @Override
            protected void onBind(BaseViewHolder holder, final DoubleInfo item, final int position) {
                ((TextView) holder.getView(R.id.tv_title)).setText(item.getStrTitle());
                ImageView image = (ImageView) holder.getView(R.id.imageView);
                final BaseAppGoItem appGoItem = item.getAppGoItem();
                if (appGoItem == null) {
                    image.setImageResource(item.getResId());
                    // Every cell built in updataData passes an app-go item, so this branch is
                    // reached only when that item is null.
                    holder.getItemView().setId(item.getClickIndex());
                    holder.getItemView().setOnClickListener(UserMainFragmnet.this);
                } else {
                    LoaderFactory.getLoader().loadImage(image, appGoItem.img);
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataStatisticsUtils.onEvent(mContext, "我的", "我的-" + item.getStrTitle());
                            // A flagged cell records its title in saveHelper and loses its dot
                            // before launching, and the grid is redrawn so the dot disappears
                            // immediately.
                            if (item.isHasRedPoint()) {
                                saveHelper.addSave(item.getStrTitle());
                                item.setHasRedPoint(false);
                                adapterMore.notifyDataSetChanged();
                            }
                            AppGoManager.create(mContext).setAction(item.getAppGoItem()).startAction();
                        }
                    });
                }
                // Both branches are set because cells are recycled; without the else, a reused
                // cell would keep an old dot.
                if(item.isHasRedPoint()){
                    holder.setVisibility(R.id.iv_dot, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_dot, View.GONE);
                }
            }
        };
        gridView.setAdapter(adapterMore);
    }

    @Override
    protected void initScrollView() {
        // Must run first so the @MyBindView fields are set before any later callback, such as
        // updataData or updateSignUI, reads them.
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setRightImageResource(R.drawable.ic_setting_white).setLeftImageResource(R.drawable.ic_com_msg_w).setTitleText("我的");
        initPosts();
        initMenu();
        initMore();
        checkTimeDo = new CheckTimeDo<>();
        // 15 * 1000L gives a wait of 15000 milliseconds.
        checkTimeDo.setWaitMilliSeconds(15 * 1000L);
        checkTimeDo.setLogTag(getClass().getSimpleName());
        checkTimeDo.setComCallBacks((s) -> {
            setAPIRequest();
        });
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * Called by checkTimeDo's callback. It stamps the time before requesting so the wait counts
     * from this load, passes this fragment as the callback so onSuccess and onError below handle
     * the reply, and then refreshes the sign status.
     */
    @Override
    protected void setAPIRequest() {
        checkTimeDo.recordCurTime();
        NetBuilder.create(mContext).asNewApi().start("user/myhome/", this);
        getSignInfo();
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
        // dataItem is the inherited field read once super.onSuccess has handled the entity; it is
        // normalized by UserInfoItem.handData before being saved and shown.
        UserInfoItem.handData(dataItem);
        AppSaveData.getInstance().setUserInfoItem(dataItem);
        // Copies nickname and avatar into AppSaveData's user V info, so other screens that read it
        // see the refreshed values.
        AppSaveData.getUserVInfo().setDatas(dataItem.nickname, dataItem.headimg);
		if (AppSaveData.getAppConst().isRev()) {
			dataItem.tab = new ArrayList<>();
		}
        updataData(dataItem);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        super.onError(entity);
        // Marks checkTimeDo for a forced run after a failed load, so the next check is not held
        // back by the 15 second wait.
        checkTimeDo.setForceDo(true);
    }

    public void getSignInfo() {
        // Once signing is known to be done or blocked, the status is not queried again until a
        // login event sets isSignEnable back to true.
        if (!isSignEnable) return;
        // Draws the button from the current flag before the reply arrives, so the user sees the
        // enabled "签到" label while request 20048 with t=1 is pending.
        updateSignUI();
        NetBuilder.create(mContext).add("t", 1).start("20048", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                tvSign.setVisibility(View.VISIBLE);
                JSONObject object = entity.getJSONObject();
                // An issign of 0 means signing is still possible. Any other value disables the
                // button and stops later calls from querying again.
                isSignEnable = object.getIntValue("issign") == 0;
                updateSignUI();
            }
        });
    }

    private void updateSignUI() {
        tvSign.setEnabled(isSignEnable);
        if (isSignEnable) {
            tvSign.setText("签到");
        } else {
            tvSign.setText("已签到");
        }
    }

    /**
     * Rebuilds all sections from one profile. The menu list is recreated on every call, the
     * counters are updated in place on the shared DoubleInfo objects, the grid is hidden when
     * adarr is null or empty, and the tip is re-evaluated last.
     */
    private void updataData(UserInfoItemAD dataItem) {
        tvNick.setText(dataItem.nickname);
        // The last argument chooses 2 for VIP users and 4 otherwise; it is passed through to
        // TextViewUtils unchanged.
        TextViewUtils.setDrawable(tvNick, R.drawable.vip, dataItem.isVip() ? 2 : 4);
        ivLevel.setImageResource(Tools.imgLevel(dataItem.level));
        tvNote.setText(dataItem.remark);
        //个人修改图标的图片去掉点击显示效果
        ivLogo.setClickImage(false);
        ivLogo.setUserImage(dataItem);
        // 积分设置与我的财富
        //初始化适配器数据
        List<WealthItem> wealthItems = new ArrayList<>();
        //会员中心
        wealthItems.add(new WealthItem(R.drawable.ic_m1, "会员中心", ""));
        wealthItems.add(new WealthItem(R.drawable.ic_m2, "积分任务", ""));
        wealthItems.add(new WealthItem(R.drawable.ic_m6, "积分抽奖", ""));
        wealthItems.add(new WealthItem(R.drawable.ic_m3, "我的财富", ""));
        wealthItems.add(new WealthItem(R.drawable.ic_m4, "我的收藏", ""));
        adapterMenu.setDatas(wealthItems);

        infoHolder.itemPostsAttention.setStrNum(dataItem.friends);
        infoHolder.itemPostsFan.setStrNum(dataItem.fans);
        infoHolder.itemPostsThread.setStrNum(dataItem.threads);
        infoHolder.itemPostsViewPoint.setStrNum(dataItem.viewpoints);
        adapterPosts.notifyDataSetChanged();
        List<DoubleInfo> infoList = null;
        if (dataItem.adarr != null) {  // adarr 为空时隐藏
            infoList = new ArrayList<>(dataItem.adarr.size());
            // Obtained before any cell can be tapped, so a tap on a cell with a dot finds
            // saveHelper already set.
            saveHelper = getRedPointSaveHelper();
            for (BaseAppGoItem item : dataItem.adarr) {
                DoubleInfo info = new DoubleInfo(item.title, item);
                infoList.add(info);
            }
        }
        if (infoList == null || infoList.size() == 0) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            adapterMore.setDatas(infoList);
        }
        // Runs after the other sections so the tip reads the same dataItem just rendered.
        initTodoData();
    }

    private void initTodoData() {
        if (Tools.isObjectEmptyFinal(dataItem.todo)) {
            hideTips();
            LogUitls.print("todo", "隐藏todo");
            return;
        }
        LogUitls.print("todo", "显示todo");
        if (saveHelperTodo == null) saveHelperTodo = new StringValueSaveHelper("cache", "msg_todo");
        String saveDate = saveHelperTodo.getValue();
        String cur = Tools.getCurDateString();
        if (cur.equals(saveDate)) {
            hideTips();
            return;
        }
        viewTodoFrame.setVisibility(View.VISIBLE);
        setVisibility(R.id.line_todo, View.VISIBLE);
        LoaderFactory.getLoader().loadImage(ivTodo, dataItem.todo.img);
        findViewById(R.id.iv_close).setOnClickListener((v) -> {
            saveHelperTodo.setValue(Tools.getCurDateString());
            hideTips();
        });
        viewTodoFrame.setOnClickListener((v) -> {
            AppGoManager.launch(mContext, dataItem.todo);
        });
    }

    private void hideTips() {
        viewTodoFrame.setVisibility(View.GONE);
        setVisibility(R.id.line_todo, View.GONE);
    }

    /**
     * Registers header, sign and title-bar views with onClick. Counter cells and local grid cells
     * attach this fragment themselves, using click indexes as their ids.
     */
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_sign, R.id.tvLeft, R.id.tvRight, R.id.rlv_userinfo};
    }

    /**
     * Ignores clicks until the profile is loaded, and stops when the user is not logged in
     * (isLoginAndRemind returns false). Counter taps log a statistics event before opening their
     * page.
     */
    @Override
    public void onClick(View v) {
        if (!isGetData()) return;
        if (!LoginManager.isLoginAndRemind(mContext)) return;
        switch (v.getId()) {
            case R.id.rlv_userinfo:
                startFragment(UserInfoEditFragment.class);
                break;
            case INDEX_POST_POSTS:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-帖子");
                startFragment(UserPostFragment.class);
                break;
            case INDEX_POST_VIEWPOINT:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-观点");
                startFragment(MyOpinionFragment.class);
                break;
            case INDEX_POST_ATTENTION:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-关注");
                startFragment(UserAttMainFragment.class);
                break;
            case INDEX_POST_FANS:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-粉丝");
                startFragment(UserFansFragment.class);
                break;
            case R.id.tv_sign:
                doSign();
                break;
            case R.id.tvLeft:
                // The message page checks login once more with isLoginAndRedict, on top of the
                // check above, and is opened for a result with code 1002. Settings uses 1451.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    DataStatisticsUtils.onEvent(mContext, "我的", "我的-消息");
                    startFragmentForRestult(UserMsgFragment.class, 1002);
                }
                break;
            case R.id.tvRight:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-设置");
                startFragmentForRestult(SettingMainFragment.class, 1451);
                break;
            default:
                break;
        }
    }

    /**
     * Sends request 20048 with t="2" and shows error messages through IMessage.errorMessage.
     * Success disables the button. On error, a negative code also disables it (for example -1),
     * while a code of 0 or above, such as 1, leaves it enabled so the user can retry.
     */
    public void doSign() {
        NetBuilder.create(mContext).add("t", "2").setiMessage(IMessage.errorMessage).start("20048", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                ToastUtils.makeTextAndShow("签到成功!");
                isSignEnable = false;
                updateSignUI();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                super.onError(entity);
                if (entity.getCode() < 0) {
                    isSignEnable = false;
                    updateSignUI();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes reload only for logged-in users. The null check covers a resume before lazy init
        // has created checkTimeDo.
        if(Tools.isLogin()) {
            if(checkTimeDo!=null)
                checkTimeDo.checkDo();
        }
    }

    /**
     * Called when this page becomes the selected one. It returns early before init, then asks
     * checkTimeDo to check for a reload and shows the left-top red-point count on the message
     * icon.
     */
    @Override
    public void onPageChecked() {
        if (!isInited()) return;
        if(checkTimeDo == null)
            return;
        checkTimeDo.checkDo();
        getTitleBar().setLeftNum(AppSaveData.getUserRedPoint().getLeftTopShowPoint());
    }

    @Override
    public void onPageUnChecked() {
    }

    /**
     * One fixed menu row: a drawable id, a name and a label, bound by adapterMenu.
     */
    static class WealthItem {
        boolean isBigDivider;
        int img;
        String name;
        String lable;

        public WealthItem(int img, String name, String lable) {
            super();
            this.img = img;
            this.name = name;
            this.lable = lable;
        }
    }

    /**
     * Shared cell model for the four counters (title plus number, with a click index) and the
     * server shortcuts (title plus app-go item and red-dot flag). Setters return this so calls can
     * be chained, as DoubleInfoHolder does.
     */
    private static class DoubleInfo {

        String strTitle = "";
        String strNum = "";
        String strDanwei = "";
        public int clickIndex;
        BaseAppGoItem appGoItem;
        boolean hasRedPoint;
        int resId;

        public DoubleInfo(String strTitle) {
            this.strTitle = strTitle;
        }

        public DoubleInfo(String strTitle, int resId) {
            this.strTitle = strTitle;
            this.resId = resId;
        }

        public DoubleInfo(String strTitle, BaseAppGoItem appGoItem) {
            this.appGoItem = appGoItem;
            this.strTitle = strTitle;
        }

        public DoubleInfo(String strTitle, String strDanwei) {
            this.strTitle = strTitle;
            this.strDanwei = strDanwei;
        }

        public DoubleInfo setClickIndex(int clickIndex) {
            this.clickIndex = clickIndex;
            return this;
        }

        public int getClickIndex() {
            return clickIndex;
        }

        public DoubleInfo setHasRedPoint(boolean hasRedPoint) {
            this.hasRedPoint = hasRedPoint;
            return this;
        }

        public BaseAppGoItem getAppGoItem() {
            return appGoItem;
        }

        public boolean isHasRedPoint() {
            return hasRedPoint;
        }

        public int getResId() {
            return resId;
        }

        public DoubleInfo setStrNum(String strNum) {
            this.strNum = strNum;
            return this;
        }

        public String getStrTitle() {
            return strTitle;
        }

        public String getStrNum() {
            return strNum;
        }

        public String getStrDanwei() {
            return strDanwei;
        }
    }

    /**
     * Creates the red-point store on first use, keyed by FILE_NAME and KEY_SERVER_MENU, and
     * returns the same instance afterwards.
     */
    public HashSetSaveHelper getRedPointSaveHelper() {
        if (saveHelper == null) saveHelper = new HashSetSaveHelper<String>(FILE_NAME, KEY_SERVER_MENU);
        return saveHelper;
    }
}
