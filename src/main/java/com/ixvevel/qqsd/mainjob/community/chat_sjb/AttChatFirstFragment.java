/*
 * Shows posts from followed users in a pull-to-refresh list, paged by the thread id of the last
 * loaded post. An empty or failed first load shows a header frame. That frame holds either a login
 * button or the logged-in empty text, and a null placeholder row keeps the list non-empty. A
 * scroll-alpha callback fades a floating top view in and out. Event-bus handlers reload on login
 * or logout and mark a paid post in place. A 10-second CheckTimeDo limits reloads started through
 * checkDo.
 */
package com.ixvevel.qqsd.mainjob.community.chat_sjb;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.yapannew.ScrollAlphaManager;
import com.ixvevel.qqsd.chat.AttentionAdapter;
import com.ixvevel.qqsd.chat.AttentionObject;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.popwindow.BubbleMenuPopWindow;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.mainjob.community.chat_new.HotAttenAdapter;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(code = "P00003",name = "圈子")
public class AttChatFirstFragment extends IBaseFragment {
    private static final String TAG = "ChatMainFirstFragment";
    /**
     * Until this is true, comCallBacks ignores every scroll update, so the floating view never
     * appears.
     */
    boolean isFloatImageLoaded;
    ///////////////////////UI组件/////////////////////////////////////
    PulltoRefreshAAMListView pullListView;
    ChatListAdapter dongtaiAdapter;
    AttentionAdapter xiaoxiAdapter;
    /**
     * This list is shared with dongtaiAdapter and the pull list view, and it may hold a single
     * null entry as the empty-state placeholder.
     */
    List<ChatListItem> dongtaiList = new ArrayList<>();
    List<AttentionObject> xiaoxiList = new ArrayList<>();
    View viewHeader;
    LinearLayout llHeadContent;
    LinearLayout lvEmptyframe;
    /////////////权限及请求 控制器////////////////////////////
    CheckTimeDo limitedTimeDo;
    //判断什么时候显示悬浮
    int appearHeight;
    /**
     * While a fade-out runs, the tag of viewTop is non-null; the tag is cleared when the animation
     * ends.
     */
    View viewTop;
    TextView tvEmpty;
    ShapeCornerBgView sbvLogin;
    LinearLayout llvEmptycontent;
    BubbleMenuPopWindow bubbleMenuPopWindow;
    HotAttenAdapter adapterHotPeople;

    @Override
    protected boolean isEventBus() {
        return true;
    }


    //////////////////////////BASE  FRAME/////////////////////////////////////////
    @Override
    public int setLayoutID() {
        return R.layout.fragment_chatmain_home_att;
    }

    @Override
    protected void initView() {
        pullListView = (PulltoRefreshAAMListView) findViewById(R.id.listView);
        pullListView.addHeaderLine();

        pullListView.setHasEmptyLayout(false);
        viewHeader = pullListView.addHeaderView(R.layout.item_chat_prefect_new);
        llHeadContent = (LinearLayout) viewHeader.findViewById(R.id.ll_content);
        lvEmptyframe = (LinearLayout) viewHeader.findViewById(R.id.lv_emptyframe);
        viewTop = findViewByID(R.id.layout_float);
        viewTop.setVisibility(View.GONE);
        // The scroll threshold is computed for three rows and passed to ScrollAlphaManager, which
        // reports alpha changes to comCallBacks.
        appearHeight = getAppearHeight(3);
        new ScrollAlphaManager(mContext,pullListView, appearHeight,null)
                .setIComCallBacks(comCallBacks);//动态透明度处理器

        dongtaiAdapter = new ChatListAdapter(mContext, dongtaiList);
        dongtaiAdapter.setSHowLine15(true);
        dongtaiAdapter.setFrom(1);
        xiaoxiAdapter = new AttentionAdapter(mContext, xiaoxiList);

        limitedTimeDo = new CheckTimeDo(10);//设置10秒限次
        // When the throttle allows it, the callback starts a normal list reload.
        limitedTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object obj) {
                pullListView.doGetData();
            }
        });
        // The adapter and refresh listener are installed before the first doGetData, so that the
        // first load has a target list and a request path.
        initReplyNewUI();
        onListen();
        pullListView.doGetData();
    }

    private void initReplyNewUI() {
        pullListView.setNoDivider();
        pullListView.setAdapter(dongtaiAdapter);
        // The refresh listener is the only caller of setAPIRequest in this class, so every network
        // load goes through it.
        pullListView.initAllDatas(dongtaiList, false, dongtaiAdapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                setAPIRequest();
            }
        });
    }
    private void onListen()  {
        pullListView.setOnItemClickListener(this::onItemClick);
    }
    ViewPointPayHelper viewPointPayHelper;//查看费贴helper
    /**
     * List positions include header rows. With 2 headers, a click at position 3 becomes index 1 in
     * dongtaiList. Clicks on headers, past the end or on the null placeholder do nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUitls.print(TAG,position+"///"+pullListView.getHeaderCounts());
        if (position < pullListView.getHeaderCounts()){
            return;
        }
        position-=pullListView.getHeaderCounts();
        if (position >= dongtaiList.size()){
            return;
        }
        com.ixvevel.qqsd.chat.main.ChatListItem item = dongtaiList.get(position);
        if (item == null) return;
        if (viewPointPayHelper == null) {
            // The helper is created on the first real click and receives this method as its
            // callback.
            viewPointPayHelper = new ViewPointPayHelper(pullListView.getRefreshableView(), dongtaiAdapter, this::onItemClick);
        }

        // When the helper handles the item, the normal detail launch is skipped.
        if (viewPointPayHelper.onHandleViewPoint(item, position)) {
            return;
        }
        // Expert threads open with only the thread id and type. Other threads pass a builder
        // flagged as coming from a list and also log an extra click event.
        if (item.isExpertThread()) {//专家
            DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-付费帖子详情");
            PostDetailManager.launch(mContext,item.threadid, item.type + "");
        } else {
            DCEventUtils.addClickEvent("A00136");
            DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-帖子详情");
            PostDetailManager.launch(mContext,PostDetailManager.ParamsBuilder.create().setThreadID(item.threadid).setFromList(true), item.type + "");
        }

    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Results are forwarded only if a post has been clicked, because the helper is created
        // lazily.
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode,data);
        }
    }

    //////////////////////////UI  ACTION/////////////////////////////////////////

    private void requestEmptyData(){
        // The header views are looked up once, and the non-null adapterHotPeople marks that this
        // setup is done.
        if (adapterHotPeople==null){
            adapterHotPeople = new HotAttenAdapter(mContext);
            llvEmptycontent = (LinearLayout) viewHeader.findViewById(R.id.llv_emptycontent);
            sbvLogin = (ShapeCornerBgView) viewHeader.findViewById(R.id.sbv_login);
            tvEmpty = (TextView) viewHeader.findViewById(R.id.tv_empty);
        }
        // Login state decides which empty-state block shows: the content area when logged in, or
        // the login button otherwise.
        llvEmptycontent.setVisibility(Tools.isLogin()?View.VISIBLE:View.GONE);
        sbvLogin.setVisibility(Tools.isLogin()?View.GONE:View.VISIBLE);
        if (Tools.isLogin()){
            tvEmpty.setText("暂无球友动态~");
        }else {
            tvEmpty.setText("请先登录~ \n这里会显示您关注的球友消息");
            // The login button passes REQUEST_CODE_LOGINDEFAULT as the request code.
            sbvLogin.setOnClickListener(view -> LoginManager.isLoginAndRedict(mContext,REQUEST_CODE_LOGINDEFAULT));
        }
    }


//////////////////////////EVENT  TOOL/////////////////////////////////////////

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent item){//退出登录
        // The isInited guard keeps events that arrive before lazy initialisation from touching
        // views that are still null.
        if (isInited()){
            refreshData();
        }
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item) {//登录成功
        if (isInited()) {
            refreshData();
        }
    }
    private void refreshData(){
        pullListView.doGetData();
    }
    IComCallBacks comCallBacks = new IComCallBacks<Float>() {

        @Override
        public void call(Float obj) {
            if (!isFloatImageLoaded) return;

            // The Float is unboxed for the comparison, so only a value of exactly 1 fades the view
            // in, and only if it is currently hidden.
            if (obj == 1) {//完全透明
                if (viewTop.getVisibility() == View.GONE) {
                    viewTop.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_in);
                    viewTop.setVisibility(View.VISIBLE);
                    viewTop.startAnimation(animation);
                }
            } else {//不完全
                // A null tag means no fade-out is running, so repeated scroll updates do not
                // restart the animation.
                if (viewTop.getVisibility() == View.VISIBLE && viewTop.getTag() == null) {
                    viewTop.clearAnimation();
                    viewTop.setTag(0);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_out);
                    viewTop.startAnimation(animation);
                    animation.setAnimationListener(new AnimationListenerImpl() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            viewTop.setVisibility(View.GONE);
                            viewTop.setTag(null);
                        }
                    });
                }
            }
        }
    };

    public int getAppearHeight(int lenth) {
        // For lenth = 3 the result is 3 × dimen(144) + 2 + dimen(340) − dimen(152). The middle
        // term adds lenth − 1 raw pixels on top of the converted sizes.
        return Tools.getDimen750Px(144) * lenth + lenth - 1 + Tools.getDimen750Px(340) - Tools.getDimen750Px(152);
    }

    private void removeNullData(List list) {
        // Removal goes through the iterator, which allows deleting during traversal without a
        // ConcurrentModificationException.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) iterator.remove();
        }
    }


//////////////////////////FRAME   NET   TOOL Design ///////////////////////////////////////
    public static final int REQUEST_CODE_LOGINDEFAULT = 7771;
    @Override
    public boolean isLacyInit() {
        //懒加载
        return true;
    }
    protected void setAPIRequest() {
        LogUitls.print("setAPIRequest_getPager", pullListView.getPager());
        // An empty tid requests the first page. Later pages send the threadid of the last item,
        // but if that item is the null placeholder the tid stays empty.
        String threadid = "";
        if (!dongtaiList.isEmpty() && !pullListView.isFirstRequest()) {
            ChatListItem item = dongtaiList.get(dongtaiList.size() - 1);
            if (item != null) threadid = item.threadid;
        }
        NetBuilder.create(mContext)
                .add("tid",threadid)
                .asNewApi()
                .start("legal/followthreads/", new NetCallbackImpl() {

                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // The throttle window restarts only on success, so a failed load does not
                        // delay the next checkDo reload.
                        limitedTimeDo.recordCurTime();
                        List<ChatListItem> list = ChatListItem.paraseList(entity);
                        pullListView.setDataFromNetWork(list);
                        // This check runs after setDataFromNetWork, so it reads dongtaiList in its
                        // post-load state.
                        if (dongtaiList == null || dongtaiList.size()==0) {
                            requestEmptyData();
                            lvEmptyframe.setVisibility(View.VISIBLE);
                            // The null row keeps the adapter at one item under the empty frame;
                            // onItemClick and onEventPaypost both skip it.
                            dongtaiList.add(null);
                            dongtaiAdapter.notifyDataSetChanged();
                        }else {
                            lvEmptyframe.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // On failure, rows already shown stay in place, and the empty frame
                        // appears only when nothing is loaded.
                        if (dongtaiList == null || dongtaiList.size()==0) {
                            requestEmptyData();
                            lvEmptyframe.setVisibility(View.VISIBLE);
                            pullListView.setDataFromNetWork(null);
                        }
                    }
                });
    }

    public void checkDo() {
        // Before lazy initialisation the call is ignored, because limitedTimeDo does not exist
        // yet.
        if (this.isInited()) limitedTimeDo.checkDo();
    }

    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent item) {
        if (!isInited()) return;
        // The event's threadId must be non-null, because equals is called on it. Only the first
        // matching post is marked paid.
        String threadId = item.threadId;
        for (ChatListItem chatItem : dongtaiList) {
            // the list may hold a null placeholder for the empty state
            if (chatItem != null && threadId.equals(chatItem.threadid)) {
                chatItem.getFixtures().setPay();
                dongtaiAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    //////////////////////////CUSTOM  NEED CLASSES/////////////////////////////////////////
    private static class DoubleData {
        /**
         * The left and right items are held with their indexes, and this class has only plain
         * accessors.
         */
        ChatMainItem leftData;
        ChatMainItem rigthData;
        int leftIndex;
        int rihgtIndex;

        public ChatMainItem getLeftData() {
            return leftData;
        }

        public ChatMainItem getRigthData() {
            return rigthData;
        }

        public void setLeftData(ChatMainItem leftData) {
            this.leftData = leftData;
        }

        public void setRigthData(ChatMainItem rigthData) {
            this.rigthData = rigthData;
        }

        public void setLeftIndex(int leftIndex) {
            this.leftIndex = leftIndex;
        }

        public void setRihgtIndex(int rihgtIndex) {
            this.rihgtIndex = rihgtIndex;
        }

        public int getLeftIndex() {
            return leftIndex;
        }

        public int getRihgtIndex() {
            return rihgtIndex;
        }
    }


}
