package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeLimitDo;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.match.score.info.MatchChat.ChatSocket.MatchChatSocket;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.MapCreator;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NameAnno(name = "比分→聊天室")
public class MatchingChatingFragment extends IBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ScrollableHelper.ScrollableContainer {
    List<MatchChattingItem> mList;
    List<MatchChattingItem> tmpList;
    MatchingChatingAdapter mAdapter;
    @MyBindView(R.id.listView)
    ListView listView;
    @MyBindView(R.id.progressBar)
    ProgressBar progressBar;
    @MyBindView(R.id.tv_tip)
    TextView tvTip;

    MatchChatSocket matchChatSocket;
    ChatReplyDialog replyDialog;
    MatchingChatingDialog matchingChatingDialog;
    @MyBindView(R.id.rel_unvip)
    View noVip;
    @MyBindView(R.id.tv_peoplesum)
    TextView tvPeoplesum;
    HanderLoopHelper handlerLoopHelper;
    private String fid = "717026";
    private String roomid;
    public int chatType = 2;

    boolean isBottomflag = false;

    int weiduxiaoxi = 0;
    int scrollBottom_T = 0;
    private FBallDetailFragment_new scoreDetailFragment;
    @MyBindView(R.id.progressBarInit)
    ProgressBar progressBarInit;
    boolean isHistoryEmptyData = false;


    long lastgetHisoryTime = 0;

    public MatchingChatingFragment() {
        mList = new ArrayList<>();
        tmpList = new ArrayList<>();
        doUpdateListView.setWaitMilliSeconds(1000);
        doUpdateListView.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object obj) {
                if (!tmpList.isEmpty()) {
                    mList.addAll(tmpList);
                    tmpList.clear();
                }
                mAdapter.notifyDataSetChanged();
                if (scrollBottom_T < 2) {
                    listView.setSelection(mList.size());
                }
            }
        });
    }


    public void setScoreDetailFragment(FBallDetailFragment_new scoreDetailFragment) {
        this.scoreDetailFragment = scoreDetailFragment;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    protected void initView() {
        MyBufferKnifeUtils.inject(this);
        tvPeoplesum.setText("正在连接服务器...");
        noVip.setOnClickListener(this);
        tvPeoplesum.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        tvTip.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mAdapter = new MatchingChatingAdapter(mContext, mList);
        mAdapter.setComCallBackSendAgain(new IComCallBacks<MatchChattingItem>() {
            @Override
            public void call(MatchChattingItem obj) {
                sendMyMessge(obj);
                obj.setMsgState(2);
                mAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(mAdapter);


        matchChatSocket = new MatchChatSocket();
        matchChatSocket.addOnGetSocketDataListener(socketMessageListener);
        matchChatSocket.startSocket();


        listView.setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (!isHistoryEmptyData) {
                        if (listView.getFirstVisiblePosition() == 0) {//滚动到最顶部
                            long nowTime = System.currentTimeMillis();
                            if ((nowTime - lastgetHisoryTime) > 1000) {//1秒内只能刷新一次，防止产生多个刷新请求
                                lastgetHisoryTime = nowTime;
                                progressBar.setVisibility(View.VISIBLE);
                                getHisoryData();
                            }
                        }
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !isBottomflag) {//滑动到底部
                    isBottomflag = true;//已经滑动到底部
                    scrollBottom_T = 0;
                } else {//没有滑动到底部
                    isBottomflag = false;
                    //保留N条未读的即可
                    if (firstVisibleItem + visibleItemCount == totalItemCount - weiduxiaoxi) {//还有n条未读，滚动到了n条的位置。
                        scrollBottom_T = 0;
                    } else {
                        scrollBottom_T++;
                    }
                    if (weiduxiaoxi > 0) {//有未读消息 且 已经滚动到某个地方了
                        if (scrollBottom_T == 0) {//未滚动
                            weiduxiaoxi = 0;
                            if (tvTip.getVisibility() == View.VISIBLE) {
                                tvTip.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        if (LoginManager.isLogin()) {
            noVip.setVisibility(isUserTalking() ? View.GONE : View.VISIBLE);
        }
    }

    IComCallBacks<Boolean> callBacks;

    public void setCallBacks(IComCallBacks<Boolean> callBacks) {
        this.callBacks = callBacks;
    }

    //拉取历史聊天数据
    private void getHisoryData() {
        if (!Tools.isListEmpty(mList)) {
            matchChatSocket.sendSockData("pullhistory", MapCreator.create().add("id", mList.get(0).id));
            LogUitls.print("getHisoryData", mList.get(0).id);
        }
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_chat2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        synchronized (this) {
            reconnectThread = null;
        }
        if (matchChatSocket == null) {
            return;
        }
        matchChatSocket.sendSockData("exitRoom");
        matchChatSocket.stopSocket();
        matchChatSocket.removeAllListener();
        if (handlerLoopHelper != null) {
            handlerLoopHelper.onDestory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInited() && LoginManager.isLogin()) {
            noVip.setVisibility(isUserTalking() ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isUserTalking() {
        return AppSaveData.getUserLevel().isMatchChatting();
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.llv_replys};
    }

    private IComCallBacks onHideClickCallBack;

    public void setOnHideClickCallBack(IComCallBacks onHideClickCallBack) {
        this.onHideClickCallBack = onHideClickCallBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onHideClickCallBack = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llv_replys:
                if (!LoginManager.isLoginAndRedict(mContext, Constants.LOGING_REQUEST_CODE)) {
                    return;
                }
                getChatReplyDialog().show();
                break;
            case R.id.rel_unvip:
                VipManager.openVipCommunity(mContext, "8");
                break;
            case R.id.tv_peoplesum:
                if (replyDialog != null && replyDialog.isShowing()) {
                    replyDialog.dismiss();
                }
                if (onHideClickCallBack != null) {
                    onHideClickCallBack.call(null);
                }
                break;
            case R.id.tv_tip:
                scrollBottom_T = 0;
                tvTip.setVisibility(View.GONE);
                int weidu = mList.size() - weiduxiaoxi;
                listView.setSelection(weidu);
                weiduxiaoxi = 0;
                break;
            default:
                break;
        }


    }

    private ChatReplyDialog getChatReplyDialog() {
        if (replyDialog == null) {
            replyDialog = new ChatReplyDialog(mContext);
            replyDialog.setSendClickCallback(new ChatReplyDialog.SendClickCallback() {
                CetificationManager cetificationManager;

                @Override
                public void sendContent(String data) {
                    if (cetificationManager == null) {
                        cetificationManager = new CetificationManager(mContext);
                    }
                    istext = true;
                    cetificationManager.checkNormalTalkCetification(o -> postText(data));
                }

                @Override
                public void sendGif(String data) {
                    if (cetificationManager == null) {
                        cetificationManager = new CetificationManager(mContext);
                    }
                    istext = true;
                    cetificationManager.checkNormalTalkCetification(o -> postText(data));
                }

                @Override
                public void showkeyboard(boolean isflg) {
                    if (callBacks != null) {
                        callBacks.call(isflg);
                    }
                }
            });
        }
        return replyDialog;
    }


    private void sendMyMessge(MatchChattingItem item) {
        matchChatSocket.sendSockData("message", MapCreator.create().add("type", 1).add("content", item.content).add("seq", item.seq));
        matchChatSocket.getHandler().removeCallbacks(runnableCheckSendSuccess);
        matchChatSocket.getHandler().postDelayed(runnableCheckSendSuccess, DELAY_TIME);
    }

    private void postText(String sendText) {
        String seq = String.valueOf(System.currentTimeMillis());
        MatchChattingItem item = new MatchChattingItem();
        item.content = sendText;
        item.headimg = AppSaveData.getUserVInfo().getHeadimg();
        item.seq = seq;
        item.userId = AppSaveData.getUserVInfo().getUid();
        item.addtime = Tools.getNowTimeString();
        item.setMsgState(2);
        hashMapFail.put(seq, item);//发送聊天数据后，等待服务器回执检测。

        mList.add(item);
        mAdapter.notifyDataSetChanged();
        sendMyMessge(item);
        listView.setSelection(mList.size());

        if ((istext)) {
            replyDialog.getEditText().setText(null);
            replyDialog.dismiss();
        }
    }


    private Runnable runnableCheckSendSuccess = new Runnable() {
        @Override
        public void run() {
            if (hashMapFail.size() > 0) {
                for (Map.Entry<String, MatchChattingItem> entry : hashMapFail.entrySet()) {
                    entry.getValue().setMsgState(3);//等待服务器返回消息体，超时之后将信息发送状态更改为失败状态。
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    boolean istext = true;


    SocketMessageListener socketMessageListener = new SocketMessageListener() {
        @Override
        public void onServerMessage(String type, String back) throws Exception {
            handserverDatas(type, back);
        }

        @Override
        public void onLocalMessageTimeOut() throws Exception {
            super.onLocalMessageTimeOut();
            tvPeoplesum.setText("连接超时");
        }

        @Override
        public void onLocalMessageError() throws Exception {
            super.onLocalMessageError();
            tvPeoplesum.setText("连接错误");
        }

        @Override
        public void onLocalMessageDisconnect() throws Exception {
            super.onLocalMessageDisconnect();
            tvPeoplesum.setText("连接已断开");
        }

        @Override
        public void onLocalMessageConnect() throws Exception {
            tvPeoplesum.setText("连接成功");
            progressBarInit.setVisibility(View.GONE);
            matchChatSocket.sendSockData("fixtureRoom", MapCreator.create().add("userId", AppSaveData.getUserVInfo().getUid()).add("fixtureid", fid).add("roomtype", chatType));//获取聊天室id
            if (handlerLoopHelper != null) {
                handlerLoopHelper.startLoop();
            }
        }
    };


    static final int DELAY_TIME = 3000;


    HashMap<String, MatchChattingItem> hashMapFail = new HashMap<>();
    String ShieldId = "";

    private void handserverDatas(String type, String socketdata) throws Exception {
        LogUitls.print("handserverDatas", type + "//" + socketdata);
        JsonUtil jsonUtil = null;
        if (socketdata.startsWith("{")) {
            jsonUtil = new JsonUtil(socketdata);
        }
        switch (type) {
            case "fixtureRoom"://赛事房间id
                roomid = jsonUtil.getString("roomId");
                JSONObject jsonObj2 = new JSONObject();
                jsonObj2.put("roomId", roomid);
                jsonObj2.put("userId", AppSaveData.getUserVInfo().getUid());
                jsonObj2.put("ck", AppSaveData.getUserVInfo().getToken());
                jsonObj2.put("roomtype", chatType);
                jsonObj2.put("V", "1.0");
                jsonObj2.put("allowunloginaccess", "1");
                jsonObj2.put("channel", AppSaveData.getAppIData().getChannelXml() + "_" + AppSaveData.getAppIData().getVersionXml());
                matchChatSocket.sendSocketMessage("enterRoom", jsonObj2.toString());
                break;
            case "message"://聊天消息
                if (jsonUtil != null) {
                    String error = jsonUtil.getString("error");//有错误信息说明自己发布的消息
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtils.makeTextAndShow(error);
                        break;
                    }
                    String userId = jsonUtil.getString("userId");
                    String seq = jsonUtil.getString("seq");
                    if (AppSaveData.getUserVInfo().isMySelf(userId)) {
                        if (hashMapFail.size() > 0) {
                            MatchChattingItem item = hashMapFail.get(seq);
                            if (item != null) {
                                item.setMsgState(1);
                                hashMapFail.remove(seq);
                                doUpdateListView.checkDo();//刷新列表
                            }
                        }
                        return;
                    }
                    MatchChattingItem item = JSON.parseObject(socketdata, MatchChattingItem.class);
                    tmpList.add(item);
                    doUpdateListView.checkDo();
                    if (scrollBottom_T > 1) {//已离开底部，提示未读消息数
                        ++weiduxiaoxi;
                        tvTip.setText(String.format("您有新消息未读(%d)", weiduxiaoxi));
                        tvTip.setVisibility(View.VISIBLE);
                    } else {
                        weiduxiaoxi = 0;
                        tvTip.setVisibility(View.GONE);
                    }
                }
                break;
            case "pullhistory"://拉取历史数据(拉取更多聊天记录) jsonArray
                lastgetHisoryTime = 0;
                matchChatSocket.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 100);

                List<MatchChattingItem> dataList = JSON.parseArray(socketdata, MatchChattingItem.class);
                if (dataList.size() == 0) {
                    ToastUtils.makeTextAndShow("到顶了");
                    isHistoryEmptyData = true;
                } else {
                    mList.addAll(0, dataList);
                    mAdapter.notifyDataSetChanged();
                    listView.setSelection(dataList.size());
                }
                break;
            case "history"://历史聊天数据//信息窗口初次打开获取指定条数的聊天信息  jsonArray
                mList.clear();
                Iterator<String> iter = jsonUtil.keys();
                if (iter.hasNext()) {
                    String indexKey = iter.next();
                    String dataString = jsonUtil.getString(indexKey);
                    dataList = JSON.parseArray(dataString, MatchChattingItem.class);
                    mList.addAll(dataList);
                }
                mAdapter.notifyDataSetChanged();
                listView.setSelection(mList.size());
                break;
            case "exitRoom"://退出聊天室
                break;
            case "adminTipOff"://管理员举报
            case "tipoff"://用户举报 {"code":1, "msg":"您今天已经举报过此用户，请次日再试"}
            case "err"://{"code": "5001", "msg": "无此用户，屏蔽用户时出错", "ck": ""}
            case "clearAll"://删除用户所有消息
                if (jsonUtil != null) {
                    ToastUtils.makeTextAndShow(jsonUtil.getString("msg"));
                }
                break;
            case "shield"://{"code": 1, "msg": "屏蔽用户成功"}
                ToastUtils.makeTextAndShow(jsonUtil.getString("msg"));
                if (jsonUtil.getInt("code") > -1) {
                    Iterator<MatchChattingItem> iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        if (ShieldId.equals(iterator.next().userId)) iterator.remove();
                    }
                    scrollBottom_T = 0;
                    weiduxiaoxi = 0;
                    tvTip.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case "allnotice"://删除通知，定向删除或删除所有
                /* delusermsg
                 删除用户消息
                {"type":"delusermsg","id":115}
                撤回
                {"type":"revokemsg","id":115}
                 */
                String delType = jsonUtil.getString("type");
                String id = jsonUtil.getString("id");
                Iterator<MatchChattingItem> iterator;
                if (id != null) {
                    iterator = mList.iterator();
                    if ("delusermsg".equals(delType)) {
                        while (iterator.hasNext()) {
                            if (id.equals(iterator.next().userId)) iterator.remove();
                        }
                    } else {
                        while (iterator.hasNext()) {
                            if (id.equals("" + iterator.next().id)) iterator.remove();
                        }
                    }
                }
                scrollBottom_T = 0;
                weiduxiaoxi = 0;
                tvTip.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
            case "online"://在线人数 {"code": 0, "msg": "用户断开连接", "num": 5}
                tvPeoplesum.setText(String.format("%s人在线聊球", jsonUtil.getString("num")));
                break;
            default:
                break;
        }
    }


    private CheckTimeLimitDo doUpdateListView = new CheckTimeLimitDo();

    public MatchingChatingDialog getMatchingChatingDialog() {
        if (matchingChatingDialog == null) {
            matchingChatingDialog = new MatchingChatingDialog(mContext);
            IComCallBacks callBacks;
            if (matchingChatingDialog.isAdmin()) {
                callBacks = new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer obj) {
                        final MatchChattingItem data = matchingChatingDialog.getItem();
                        switch (obj) {
                            case 0:
                                matchChatSocket.sendSockData("adminTipOff", MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId).add("id", data.id));//管理员举报用户信息
                                break;
                            case 1:
                                SimpleDialog.create(mContext).setTvContent("是否清除：" + data.nickname).setBtnLeft("确定").setBtnRight("取消").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onLeftClick(SimpleDialog simpleDialog) {
                                        matchChatSocket.sendSockData("clearAll", MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId));//删除用户所有消息
                                    }
                                });
                                break;
                        }
                    }
                };
            } else {

                callBacks = new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer obj) {
                        final MatchChattingItem data = matchingChatingDialog.getItem();
                        switch (obj) {
                            case 0:
                                matchChatSocket.sendSockData("shield", MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId));//屏蔽用户
                                ShieldId = data.userId;
                                break;
                            case 1:
                                matchChatSocket.sendSockData("tipoff", MapCreator.create().add("roomId", roomid).add("targetUserid", data.userId).add("id", data.id));//用户举报用户信息
                                break;
                        }
                    }
                };
            }
            matchingChatingDialog.setComCallBacks(callBacks);
        }
        return matchingChatingDialog;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isUserTalking()) {
            return;
        }
        MatchChattingItem item = mList.get(position);
        if (item.isLeft() && LoginManager.isLogin()) {
            getChatReplyDialog().getEditText().append(String.format("@%s ", item.nickname));
            replyDialog.getEditText().setSelection(replyDialog.getEditText().length());
            if (!replyDialog.isShowing()) {
                replyDialog.show();
            }
        }

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MatchChattingItem item = mList.get(position);
        if (item.isLeft() && LoginManager.isLogin()) {
            getMatchingChatingDialog();
            matchingChatingDialog.setUserInfo(item);
            matchingChatingDialog.show();
        }
        return true;
    }


    public void onLoginSuccess() {
        if (!isInited()) {
            return;
        }
        if (matchChatSocket != null) {
            matchChatSocket.stopSocket();
            matchChatSocket.removeAllListener();
            matchChatSocket.addOnGetSocketDataListener(socketMessageListener);
            matchChatSocket.startSocket();
        }
    }

    private Thread reconnectThread;

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        if (!isResultOK) {
            return;
        }
        if (requestCode == 888) {
            if (matchChatSocket != null) {//重新建立socket连接
                matchChatSocket.stopSocket();
                matchChatSocket.removeAllListener();
                reconnectThread = new Thread(new Runnable() {
                    @Override
                    public void run() {//等待3秒后再重新连接
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (MatchingChatingFragment.this) {
                            if (reconnectThread != Thread.currentThread()) {
                                return;
                            }
                            matchChatSocket.addOnGetSocketDataListener(socketMessageListener);
                            matchChatSocket.startSocket();
                        }
                    }
                });
                reconnectThread.start();
            }
        }
    }

    @Override
    public View getScrollableView() {
        if (!isInited()) {
            return null;
        }
        return listView;
    }


}
