/*
 * Shows an expert's paid thread. initScrollView reads the thread id from the launch intent and
 * sets up the title bar, the agreement text and the title-bar button. setAPIRequest loads the
 * thread; onSuccess parses it into dataItem, attaches PEHeadFragment once and updates it, then
 * loads the author's other threads into the list under the header. Reloads come from the head
 * fragment's attend and pay callbacks, activity result 888 and login events. A pay event marks the
 * matching thread in that list as paid.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.pehead.PEHeadFragment;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 帖子详情
 */
@NameAnno(code ="P00151",name = "圈子→帖子详情(专家帖)")
public class PostDetailExpertFragment extends IBaseScrollViewFragment<PostHeadItem> {



    @Override
    protected int setBodyID() {
        return R.layout.fragment_post_detail_expert;
    }

    PEHeadFragment headFragment;

    /**
     * Draws chatListItems into the salList layout.
     */
    llvadpter llvadpter;
    /**
     * Replaced with the newly parsed list on each response for other threads; onEventPaypost
     * searches whichever list is current.
     */
    List<ChatListItem> chatListItems=new ArrayList<>() ;

    FrameLayout llvHearframe;
    LinearLayout salList;
    TextView tvOther;
    CardView cardOther;


    @Override
       public void onFinish() {
        super.onFinish();
        // Pairs with DCPageUtils.add in initScrollView.
        DCPageUtils.remove();
    }




    String threadID;
    /**
     * Stays "0" unless the launch params supply another value.
     */
    String isfirst="0";

    @Override
    protected void initScrollView() {
        DCPageUtils.add(this);
        DCEventUtils.addPathEvent();
        // The "id1" extra must hold a ParamsBuilder; if it is missing, reading threadID throws.
        PostDetailManager.ParamsBuilder paramsBuilder = (PostDetailManager.ParamsBuilder)mContext.getIntent().getSerializableExtra("id1");
        threadID=paramsBuilder.threadID;
        try{
            isfirst=paramsBuilder.isfirst;
        }catch(Exception e){
            throw new RuntimeException(e);
        }
        getTitleBar().setTitleText("方案详情");

        llvHearframe=(FrameLayout)findViewByID(R.id.llHeadContainer);
        salList=findViewById(R.id.salList);

        tvOther=findViewById(R.id.tv_other);
        cardOther=findViewById(R.id.cardOther);
        llvadpter=new llvadpter(salList,chatListItems);



        tvPayTips=findViewByID(R.id.tv_paytip);
        // The agreement line has three parts, and only the middle one is clickable; it opens the
        // agreement in a web view.
        ITextStyle.setTextStyle(tvPayTips,
                ITextStyle.createDefaultText("购买即代表您已阅读并同意"),
                ITextStyle.createClickText("《"+ AppDeviceInfo.appName+"付费阅读协议》").setColor(0xFF829CC0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewManager.launch(mContext, "付费阅读协议", Constants.url_ffyd);
                    }
                }),
                ITextStyle.createDefaultText("。"));
        setText(R.id.tvTailInfo, "所有言论仅代表发布者个人意见，仅供参考。");
        // Taps do nothing until getlinsi has filled lingsi.
        getTitleBar().getRightSecondImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lingsi!=null){
                    AppGoManager.launch(mContext,lingsi) ;
                }
            }
        });

    }


    TextView tvPayTips;

    @Override
    protected void setAPIRequest() {

        // This fragment is its own callback, so the response arrives in onSuccess below.
        NetBuilder.create(mContext).asNewApi().add("tid", threadID).start("legalrecom/threadinfo/", this);
    }

    @Override
    public void onSuccess(NetEntity response) throws Exception {


    // An empty thread shows a toast and closes the activity.
    if (response.isDataEmpty() || TextUtils.isEmpty(response.data)) {
            ToastUtils.makeTextAndShow(R.string.chat_post_empty);
            mContext.finish();
            return;
        }
        scrollView.showNormal();
        dataItem = JSON.parseObject(response.data, PostHeadItem.class);

        // The title-bar target is fetched again on every load.
        getlinsi();

        // The head fragment is created and attached once; later loads only call updateData. After
        // an attend or a payment it reloads the whole page.
        if (headFragment == null) {
            headFragment = new PEHeadFragment();
            Tools.addFragment2Container(mContext, headFragment, llvHearframe);
            headFragment.setEventInject(new PEHeadFragment.IEventInject() {
                @Override
                public void attend() {
                    setAPIRequest();
                }

                @Override
                public void payonSuccess() {
                    setAPIRequest();
                }
            });
        }
        headFragment.updateData(dataItem);

        // Asks for the author's threads with touid and the current tid, after the header is
        // updated so dataItem is set.
        NetBuilder.create(mContext).add("touid", dataItem.userid).add("tid", dataItem.threadid).asNewApi().
                start("other/othersthreads/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity response) throws Exception {

                        chatListItems = JSON.parseArray(response.data,ChatListItem.class) ;
                        // A null parse result becomes an empty list, so the size check and the
                        // event loop still get a list.
                        if (chatListItems == null) chatListItems = new ArrayList<>();

                        llvadpter.setDatas(chatListItems);
                        // The "other plans" title and card are shown only when at least one thread
                        // came back.
                        if(chatListItems.size()>0){
                            tvOther.setVisibility(View.VISIBLE);
                            tvOther.setText(dataItem.nickname+"的其他方案");
                            cardOther.setVisibility(View.VISIBLE);
                        }else{
                            tvOther.setVisibility(View.GONE); cardOther.setVisibility(View.GONE);
                        }
                    }
                });


    }


    public static void launch(Context mContext, PostDetailManager.ParamsBuilder paramsBuilder) {
        AppLauncherUtils.startFragment(mContext, PostDetailExpertFragment.class,paramsBuilder );
    }

    @Override
    public void onGetActivityResult(boolean isok, int requestCode, Intent data) {
        // The pay helper gets every result, even when isok is false.
        if(headFragment!=null){
            headFragment.onPayHelperResult(requestCode,data);
        }

        // 圈子点击关注 刷新页面
        if (isok) {
            switch (requestCode) {
                // 888 is the follow request code; a success reloads the page.
                case 888://关注
                    setAPIRequest();
                    break;


                // A successful coupon result is forwarded to the head fragment.
                case REQUEST_YOUHUI_CODE:
                    if(headFragment!=null){
                        headFragment.onYOUHUIResult(data);
                    }
                    break;
            }


        }
    }

    private static final int REQUEST_YOUHUI_CODE = 333;




    @Override
    public void onResume() {
        super.onResume();
        getTimeRecordHelper().onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The thread id is set before onPause so that the recorded time is tied to this thread.
        getTimeRecordHelper().setThreadID(threadID);
        getTimeRecordHelper().onPause();
    }



    TimeRecordHelper timeRecordHelper;

    /**
     * Created lazily on first use, so onResume and onPause share one instance.
     */
    public TimeRecordHelper getTimeRecordHelper() {
        if (timeRecordHelper == null) {
            timeRecordHelper = new TimeRecordHelper();
        }
        return timeRecordHelper;
    }


    BaseAppGoItem lingsi;

    private void getlinsi() {
        Tools.getLinsi(mContext, "thread", threadID,  getTitleBar().getRightSecondImageView(), new Tools.OnLinsiResultListener() {
            @Override
            public void onSuccess(BaseAppGoItem goItem) {
                // The target opened by the title-bar button.
                lingsi = goItem;
            }

            @Override
            public void onFail() {

            }
        });
    }



    @Subscribe
    public void onEventPaypost(EventItem.PaypostEvent paypost){
        // Events that arrive before the fragment has finished setting up are ignored.
        if(!isInited())return;

        String tid=paypost.threadId;
        // Only the first thread with a matching id is marked paid, and then the list is redrawn.
        for(ChatListItem item:chatListItems){
            if(tid.equals(item.threadid)){
                item.getFixtures().setPay();
                llvadpter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent aloginEvent){
        if(!isInited())return;

        // A login reloads the thread, whose content may depend on the signed-in user.
        setAPIRequest();


    }
    @Override
    protected boolean isEventBus() {
        // Returning true opts this fragment into event delivery for the @Subscribe handlers above.
        return true;
    }



}
