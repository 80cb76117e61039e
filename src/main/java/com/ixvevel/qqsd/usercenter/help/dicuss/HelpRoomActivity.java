/*
 * Runs a chat room screen that talks to a room through the HelpSocket connection and shows its
 * messages in a ListView. Socket callbacks parse JSON into Message objects and stage them in
 * tmpList, then post a code to the handler, which moves them into mList and refreshes the adapter.
 * Outgoing text and images appear at once through addData and are emitted with a seq string; an
 * echo whose seq is in seqlist is not added a second time, and a timer flags a message for
 * resending if its seq is still in a failure list. ImageOrderNumber and myImageList keep image
 * messages and their gallery entries on the same index, and the room type picks which controls are
 * shown.
 */
package com.ixvevel.qqsd.usercenter.help.dicuss;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.RoomInfo;
import com.ixvevel.qqsd.model.match.discuss.UserInfo;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.InputFrame;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpRoomActivity extends BaseActivity implements HelpDiscussAdapter.DisussItem_callback {

    /**
     * Values for android.os.Message.what in the handler switch: send appends live messages,
     * History replaces the list, AllHistory prepends an older page, sendc re-enables sending,
     * isworkTime updates the title and TouchDown scrolls to the end.
     */
    private static final int Disuss_send = 10086;
    private static final int Disuss_History = 10088;
    private static final int Disuss_AllHistory = 10089;
    private static final int Disuss_sendc = 10090;
    private static final int Disuss_isworkTime = 10091;
    private static final int Disuss_TouchDown = 10099;

    private InputFrame minput;
    /**
     * Read from the launching intent's extras; onFeedback can later overwrite roomid with the id
     * the server reports.
     */
    private String roomid, roomtype, roomname, roomupdataid, roomhandled;
    private TextView tvDealwith;
    private TitleBar titleBar;

    private ListView refreshListView;
    private HelpDiscussAdapter mAdapter;
    /**
     * Room and user data from the roominfo callback, replaced as a whole each time that callback
     * fires; upline adds single users, and senders are looked up in info.user by user id.
     */
    private RoomInfo info = new RoomInfo();

    /**
     * mList backs the adapter; tmpList is a staging buffer that the socket callbacks fill and the
     * handler drains, and the delayed resend-flag runnables also use it as scratch space while
     * rebuilding mList.
     */
    private ArrayList<Message> mList = new ArrayList<>();
    private ArrayList<Message> tmpList = new ArrayList<>();
    private HashMap<String, String> allCall = new HashMap<>();
    /**
     * Set once a pullhistory reply comes back empty, after which gethoisData stops asking for
     * older pages.
     */
    private boolean isStopHis = false;
    /**
     * Tip text chosen in onFeedback; it starts empty, so history parsed before onFeedback arrives
     * carries no tip.
     */
    private String hit = "";
    /**
     * Sent as the numeric "type" field in outgoing message JSON, matching the "1"/"2" type strings
     * on incoming messages.
     */
    private int typeText = 1, typeImage = 2;
    boolean isOffice = false;
    /**
     * Both come as strings from onFeedback, where "1" means work time; feedbackId keeps "5" until
     * then.
     */
    String isworkTime = "0";
    String feedbackId = "5";
    /**
     * Bottom-tracking state fed by onScroll; a new message scrolls the list to the end only while
     * scrollBottom_T is below 2.
     */
    boolean flag = false;
    int scrollBottom_T = 0;
    /**
     * seqlist holds seqs of messages already shown locally, so their echoes are skipped; the two
     * failure lists hold seqs not yet confirmed, which the timeout runnables flag for resending.
     */
    ArrayList<String> seqlist = new ArrayList<>();
    ArrayList<String> fialImageSeqlist = new ArrayList<>();
    ArrayList<String> fialTextSeqlist = new ArrayList<>();
    public static final int GET_PHOTO = 1;
    /**
     * One ImageItem per image message in list order; each item's orderNumber equals its message's
     * ImageNumber, and ImageOrderNumber is the next index to hand out.
     */
    ArrayList<ImageItem> myImageList = new ArrayList<>();
    int ImageOrderNumber = 0;
    /**
     * Position and pixel offset of the first visible row, taken just before older history is
     * requested and used to restore the view once it arrives.
     */
    int indexlist, toplist;
    public ArrayList<Message> allFialMessage = new ArrayList<>();//发送失败的消息

    @Override
    protected void findView() {
        setContentView(R.layout.fragment_help_discuss);
        minput = (InputFrame) findViewById(R.id.input_input);
        minput.setHidSendState(false);
        minput.setmenushowFlag(true);
        refreshListView = (ListView) findViewById(R.id.lsv_list);

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tvDealwith = (TextView) findViewById(R.id.tv_dealwith);
    }

    @Override
    protected int[] setClickIDs() {
        // Ids whose clicks are routed to onClick_Child; tv_dealwith is not listed here and gets
        // its listener in setOnListener instead.
        return new int[]{R.id.tvLeft, R.id.tvRight};
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // exitRoom emits through mSocket, so it runs before stopSocket; the leave time is
                // saved in seconds and read back by the history callback to decide whether to show
                // the tip.
                exitRoom();
                Tools.hideSoftKeyboard(HelpRoomActivity.this);
                HelpSocket.getInsatnce(roomid, isOffice).stopSocket();

                MySharepreferences.putLong(mContext, "helpouttime", "helpouttime_" + AppSaveData.getUserVInfo().getUid(), System.currentTimeMillis() / 1000);
                finish();
                break;
            case R.id.tvRight:
                // Posts API "30022" with t=1 for this room record; on success the right-hand label
                // is cleared so it cannot be pressed again.
                HashMap<String, String> mapR = new HashMap<>();
                mapR.put("id", roomupdataid);
                mapR.put("t", "1");
                NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                    @Override
                    public void onResult(int resultCode, String msg, String resultStr) throws Exception {
                        if (resultCode > 0) {
                            titleBar.setRightText(null);
                        } else {
                            ToastUtils.makeTextAndShow(msg);
                        }
                    }
                }, "30022", mapR, true);
                break;
            case R.id.tv_dealwith:
                // The input box stays hidden in these rooms until this bar is tapped; the view
                // switch happens at once, and the t=3 post only reports a failure as a toast.
                tvDealwith.setVisibility(View.GONE);
                minput.setVisibility(View.VISIBLE);
                HashMap<String, String> map = new HashMap<>();
                map.put("id", roomupdataid);
                map.put("t", "3");
                NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                    @Override
                    public void onResult(int resultCode, String msg, String resultStr) throws Exception {
                        if (resultCode <= 0) {
                            ToastUtils.makeTextAndShow(msg);
                        }
                    }
                }, "30022", map, true);
                break;

        }

    }

    @Override
    protected void initilizeViewAndData() {
        // Without extras all room fields stay null; the defaults apply only when a key is missing
        // from a present bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roomid = bundle.getString("roomid", "1");
            roomtype = bundle.getString("roomtype", "1");
            roomname = bundle.getString("roomname", "");
            roomupdataid = bundle.getString("roomupdataid", "");
            roomhandled = bundle.getString("roomhandled", "");
        }
        LogUitls.print("fen_roomid", roomid + "//" + roomtype + "//" + roomhandled);
        // Any roomtype other than "1", null included, sets isOffice to true.
        isOffice = !("1".equals(roomtype));
        HelpSocket.getInsatnce(roomid, isOffice).startSocket();
        // Type "1" shows the input and hides the right button; type "2" shows the room name and a
        // mark button unless roomhandled is "1"; any other type hides the input and shows the
        // tv_dealwith bar instead.
        if ("1".equals(roomtype)) {
            tvDealwith.setVisibility(View.GONE);
            minput.setVisibility(View.VISIBLE);
            titleBar.setRightVisibility(View.GONE);
        } else {
            titleBar.setTitleText(roomname);
            if ("2".equals(roomtype)) {
                titleBar.setRightVisibility(View.VISIBLE);
                titleBar.setRightText("1".equals(roomhandled) ? "" : "标记处理");
                tvDealwith.setVisibility(View.GONE);
                minput.setVisibility(View.VISIBLE);
            } else {
                titleBar.setRightVisibility(View.GONE);
                tvDealwith.setVisibility(View.VISIBLE);
                minput.setVisibility(View.GONE);
            }
        }
        // The adapter receives mList itself, and setData later passes the same list together with
        // myImageList.
        mAdapter = new HelpDiscussAdapter(mContext, mList, isOffice);

        refreshListView.setAdapter(mAdapter);
    }


    @Override
    protected void setOnListener() {
        tvDealwith.setOnClickListener(this);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when scrolling stops at the very top does it record the scroll state and
                // ask the server for older messages.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return;
                }
                if (refreshListView.getFirstVisiblePosition() == 0) {
                    indexlist = refreshListView.getFirstVisiblePosition();
                    /*取得当前ListView第一个Item的上边缘相对ListView的偏移量，ps:因为拖动了ListView的话，第一个Item就是View中不可见的了*/
                    View firstVisiableChildView = refreshListView.getChildAt(0);
                    if (firstVisiableChildView != null) {
                        toplist = firstVisiableChildView.getTop();
                    } else {
                        toplist = 0;
                    }
                    try {
                        // gethoisData reads mList.get(0), which throws on an empty list; this
                        // catch absorbs that along with any emit error.
                        gethoisData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int totalItem, int total) {
                // The test is true when the last row is visible. While resting at the bottom, flag
                // toggles on each call, so scrollBottom_T goes 0, 1, 0, 1 and stays below 2; each
                // call away from the bottom raises it by one, so after two scroll events off the
                // bottom, auto-scroll stops.
                if (first + totalItem == total && !flag) {
                    flag = true;
                    //最后一条
                    scrollBottom_T = 0;
                } else {
                    flag = false;
                    scrollBottom_T++;
                }
            }
        });

        refreshListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Down and up touches hide the keyboard and close whichever input panel is open;
                // returning false leaves scrolling and clicks to the list.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    Tools.hideSoftKeyboard(HelpRoomActivity.this);
                    if (minput.Inputboardstate()) {
                        minput.setHidInputboard();
                    } else {
                        //隐藏表情菜单
                        minput.setedithidMennu();
                    }
                }
                return false;
            }
        });

        // The callbacks parse data and stage it, and list and title changes are then made in the
        // handler.
        HelpSocket.getInsatnce(roomid, isOffice).setOnDataChangeListener(new HelpSocket.DataChangerListener() {
            @Override
            public void history(String history) {
                try {
                    LogUitls.print("HelpSocket--history", history);
                    // The history payload is a JSON object and only the array under its first key
                    // is read; an object with no keys does nothing.
                    JsonUtil jObject = new JsonUtil(history);
                    Iterator iterator = jObject.keys();
                    if (iterator.hasNext()) {
                        int length;
                        JSONArray jsonArray = jObject.getJSONArray(iterator.next().toString());
                        ArrayList<Message> tmplist = new ArrayList<>();
                        LogUitls.print("fen_history_hit", hit);
                        // length is set in the loop test, so it already holds the array size when
                        // the body checks i == length - 1.
                        for (int i = 0; i < (length = jsonArray.length()); i++) {
                            Message msg;
                            // Only the last history message can carry the tip. Rooms with isOffice
                            // set never get it; otherwise it is always attached outside work time
                            // ("0"), and during work time only if more than 3600 s passed since
                            // the saved leave time, e.g. now 10000 and left at 6000 gives 4000, so
                            // the tip is attached.
                            if (i == length - 1) {
                                long thisTime = System.currentTimeMillis() / 1000;
                                long oldTime = MySharepreferences.getLong(mContext, "helpouttime", "helpouttime_" + AppSaveData.getUserVInfo().getUid());
                                LogUitls.print("fen_thistime", thisTime);
                                LogUitls.print("fen_oldtime", oldTime);

                                if (isOffice) {
                                    msg = Message.parseJson2(new JsonUtil(jsonArray.get(i).toString()), "");
                                } else {

                                    if ("0".equals(isworkTime)) {
                                        msg = Message.parseJson2(new JsonUtil(jsonArray.get(i).toString()), hit);
                                    } else {

                                        if (thisTime - oldTime > 3600) {
                                            msg = Message.parseJson2(new JsonUtil(jsonArray.get(i).toString()), hit);
                                        } else {
                                            msg = Message.parseJson2(new JsonUtil(jsonArray.get(i).toString()), "");
                                        }
                                    }
                                }
                            } else {
                                msg = Message.parseJson2(new JsonUtil(jsonArray.get(i).toString()), "");
                            }
                            // A message gets a date header when it is the first one or when its
                            // first ten characters, the yyyy-MM-dd part, differ from the previous
                            // message's; several messages on one day show a single header.
                            if (i == 0) {
                                if (msg.addtime.length() > 10) {
                                    msg.showTime = msg.addtime;
                                }
                            } else {
                                if (msg.addtime.length() > 10 && !msg.addtime.substring(0, 10).equals(tmplist.get(i - 1).addtime.substring(0, 10))) {
                                    msg.showTime = msg.addtime;
                                }
                            }
                            // ImageNumber takes the counter before addImageItem increments it, so
                            // with the counter at 3 the message and its ImageItem both get 3 and
                            // the counter moves to 4.
                            if ("2".equals(msg.type)) {
                                msg.ImageNumber = ImageOrderNumber;
                            }
                            addImageItem(msg, true);
                            tmplist.add(msg);
                        }
                        LogUitls.print("HelpSocket--history", "size=" + tmpList.size());
                        // An empty history becomes a single placeholder row showing the tip text.
                        if (tmplist.size() == 0) {
                            Message tip = new Message();
                            tip.isshow = true;
                            tip.discribe = hit;
                            tmplist.add(tip);
                        }
                        // Disuss_History makes the handler clear mList first, so this batch
                        // replaces what was shown.
                        tmpList.addAll(tmplist);
                        handler.sendEmptyMessage(Disuss_History);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void pullhistory(String history) {
                try {
                    JSONArray jsonArray = new JSONArray(history);
                    ArrayList<Message> tmplist = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Message msg = Message.parseJson2(new JsonUtil(jsonArray.get(i).toString()), "");
                        if (i == 0) {
                            if (msg.addtime.length() > 10) {
                                msg.showTime = msg.addtime;
                            }
                        } else {
                            try {
                                // If the previous message's addtime is shorter than ten
                                // characters, substring throws and this catch leaves showTime
                                // unset for this message.
                                if (msg.addtime.length() > 10 && !msg.addtime.substring(0, 10).equals(tmplist.get(i - 1).addtime.substring(0, 10))) {
                                    msg.showTime = msg.addtime;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if ("2".equals(msg.type)) {
                            msg.ImageNumber = ImageOrderNumber;
                        }
                        addImageItem(msg, true);
                        tmplist.add(msg);

                    }

                    // An empty page means no older history remains, so further pull requests are
                    // stopped.
                    if (tmplist.size() == 0) {
                        isStopHis = true;
                    }
                    tmpList.addAll(tmplist);
                    handler.sendEmptyMessage(Disuss_AllHistory);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void message(String msg) {
                LogUitls.print("HelpSocket--message11", msg);
                try {
                    // Payloads with no "{" are not treated as messages and are dropped.
                    if (msg.indexOf("{") > -1) {
                        JsonUtil jObject = new JsonUtil(msg);

                        String u_id = jObject.getString("userId");
                        String seq = jObject.getString("seq");
                        // An echo of this user's own message re-enables the send button.
                        if (u_id.equals(AppSaveData.getUserVInfo().getUid())) {
                            handler.sendEmptyMessage(Disuss_sendc);
                        }
                        // A confirmed seq leaves the text failure list, so the pending timeout no
                        // longer flags that message.
                        fialTextSeqlist.remove(seq);
                        boolean isour = false;
                        if (seqlist.size() > 0) {
                            // A matching seq means the message is already shown by addData; the
                            // loop breaks right after remove so the iterator is never advanced
                            // over the changed list.
                            for (String s : seqlist) {
                                if (s.equals(seq)) {
                                    seqlist.remove(s);
                                    isour = true;
                                    break;
                                }
                            }
                        }
                        if (!isour) {
                            // The sender's details come from info.user, which upline and roominfo
                            // fill.
                            Message message = Message.parseJson(jObject, info.user.get(u_id));
                            if ("2".equals(message.type)) {
                                message.ImageNumber = ImageOrderNumber;
                            }
                            String frontStr;
                            // The date header compares only with the last message already in
                            // mList, not with anything still waiting in tmpList.
                            if (mList.size() == 0) {
                                frontStr = "";
                            } else {
                                frontStr = mList.get(mList.size() - 1).addtime;
                            }
                            if (frontStr.equals("")) {
                                if (message.addtime.length() > 10) {
                                    message.showTime = message.addtime;
                                }
                            } else {
                                if (message.addtime.length() > 10) {
                                    if (!message.addtime.substring(0, 10).equals(frontStr.substring(0, 10))) {
                                        message.showTime = message.addtime;
                                    }
                                }
                            }

                            addImageItem(message, true);
                            tmpList.add(message);
                            handler.sendEmptyMessage(Disuss_send);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErr(String err) {
            }

            @Override
            public void upline(String upline) {
                LogUitls.print("chatdev-有人进入", upline);
                // Only join payloads containing "nickname" are parsed; the user is stored by id
                // and replaces any earlier entry with that id.
                if (!upline.contains("nickname")) {
                    return;
                }
                try {
                    UserInfo user = UserInfo.parsJson(new JsonUtil(upline));
                    info.user.put(user.id, user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void downline(String downline) {
                LogUitls.print("chatdev-有人离开", downline);
            }

            @Override
            public void roominfo(String info) {
                LogUitls.print("chatdev-初始化", info);
                try {
                    // Replacing info drops any users that upline added before this callback.
                    HelpRoomActivity.this.info = RoomInfo.parsJson(new JsonUtil(info));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFeedback(String jsonMessage) {
                try {
                    JsonUtil jObject = new JsonUtil(jsonMessage);
                    // Later getInsatnce, sendMessge, exitRoom and gethoisData calls use the roomid
                    // reported here.
                    roomid = jObject.getString("roomId");
                    feedbackId = jObject.getString("feedbackId");
                    isworkTime = jObject.getString("isWorkTime");
                    // Picks the tip by work-time state; history parsed after this point uses it.
                    if ("1".equals(isworkTime)) {
                        hit = "您好，在线客服MM很高兴为您服务，我们的服务时间为工作日09:30-18:00，其他时间段请留言。";
                    } else {
                        hit = "客服MM不在线，您可以留言，我们会尽快回复您。我们的服务时间为工作日09:30-18:00，我们将尽快为您处理。";
                    }
                    LogUitls.print("fen_onFeedback_hit", hit);

                    mAdapter.setGroupid(feedbackId);
                    handler.sendEmptyMessage(Disuss_isworkTime);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }
        });
        inputCall();
    }

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // No break on purpose: History clears mList, then shares send's append, adapter
                // refresh and auto-scroll.
                case Disuss_History:
                    mList.clear();
                    //清空后继续加入新记录
                case Disuss_send:
                    mList.addAll(tmpList);
                    tmpList.clear();
                    mAdapter.setData(mList, myImageList);
                    // Scroll to the end only when the user is at or just leaving the bottom, as
                    // tracked by onScroll.
                    if (scrollBottom_T < 2) {
                        refreshListView.setSelection(mList.size());
                    }
                    break;
                case Disuss_sendc:
                    minput.setSendEnable(true, true);
                    break;
                case Disuss_isworkTime:
                    if ("1".equals(isworkTime)) {
                        titleBar.setTitleText("在线客服(在线)");
                    } else {
                        titleBar.setTitleText("在线客服(离线)");
                        minput.setEnable(true);
                    }

                    break;
                case Disuss_AllHistory:
                    //---在setadaper之前的下拉
                    refreshListView.setStackFromBottom(false);

                    // Older messages are prepended: mergedList is the staged page followed by the
                    // current list, e.g. a 20-row page in front of 30 shown rows gives 50 rows
                    // with the old first row now at index 20.
                    ArrayList<Message> mList_pre = new ArrayList<>();
                    mList_pre.addAll(mList);
                    ArrayList<Message> mergedList = new ArrayList<>();
                    mergedList.addAll(tmpList);
                    mergedList.addAll(mList_pre);

                    mList.clear();
                    // Image numbering is rebuilt from zero in merged order, e.g. two older images
                    // become 0 and 1 and the already-shown images move to 2 and 3; own images use
                    // their local path and others their URL.
                    myImageList.clear();
                    ImageOrderNumber = 0;
                    for (Message message : mergedList) {
                        if ("2".equals(message.type)) {
                            message.ImageNumber = ImageOrderNumber;
                            if (message.isfromuser) {
                                addImageItem(message, false);
                            } else {
                                addImageItem(message, true);
                            }
                        }
                        mList.add(message);
                    }
                    mAdapter.setData(mList, myImageList);

                    try {
                        // Selecting index tmpList.size() keeps the previously first row in view,
                        // at the saved toplist offset where setSelectionFromTop is used; tmpList
                        // is cleared only after this, because its size is needed here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            refreshListView.setSelectionFromTop(tmpList.size(), toplist);
                        } else {
                            refreshListView.setSelection(tmpList.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tmpList.clear();
                    break;
                case Disuss_TouchDown:
                    // Posted 500 ms after the input frame reports a touch, by which time the
                    // keyboard has had time to resize the view.
                    refreshListView.setSelection(mList.size() - 1);
                    break;
            }
            return false;
        }
    });

    private void inputCall() {
        // Wires the input frame's buttons; call, tip and good are ignored here.
        minput.setonBttonlisten(new InputFrame.OnBttonlisten() {
            @Override
            public void call() {
            }

            @Override
            public void hideSoftKeyboard() {
                Tools.hideSoftKeyboard(HelpRoomActivity.this);
            }

            @Override
            public void photo(boolean multiselect, int maxnumber, List<ImageItem> myImageList2, int fromsource) {
                // The picker's result comes back through onActivityResult with request code
                // GET_PHOTO.
                ImageChooseActivity.launch(mContext, myImageList2, maxnumber, GET_PHOTO);

            }

            @Override
            public void tip(boolean istip) {
            }

            @Override
            public void good(boolean isgood) {
            }

            @Override
            public void sendpost(List<ImageItem> mDataList) {
                // Any picked images make this an image send, and the typed text is not sent with
                // them; the send button is re-enabled right after dispatch.
                if (mDataList.size() > 0) {
                    //图片
                    postimage(mDataList);
                } else {
                    //文字
                    postText();
                }
                minput.setSendEnable(true, true);
            }

            @Override
            public void touch() {
                handler.sendEmptyMessageDelayed(Disuss_TouchDown, 500);
            }
        });
    }

    int ImageShowTimes = 0, ImageTimes = 0;
    int TextShowTimes = 0, TextTimes = 0;

    /**
     * Two counters make seqs: true advances the local seq saved in seqlist, false advances the seq
     * that goes over the socket. Both start at 0 and each text send advances each once, so the
     * third send uses "text3" on both sides and its echo is matched.
     */
    private String TextTimeUp(boolean is) {
        String time;
        if (is) {
            TextTimes++;
            time = "text" + TextTimes;
        } else {
            TextShowTimes++;
            time = "text" + TextShowTimes;
        }
        return time;
    }

    /**
     * Same pairing for images, except the wire counter advances on each upload result, so seqs
     * line up when results arrive in the order the images were queued.
     */
    private String ImageTimeUp(boolean is) {
        String time;
        if (is) {
            ImageTimes++;
            time = "image" + ImageTimes;
        } else {
            ImageShowTimes++;
            time = "image" + ImageShowTimes;
        }
        return time;
    }

    private void postimage(List<ImageItem> mDataList) {
        // Each image is shown at once as a local entry with its own seq, then all paths go out in
        // one upload; each uploaded URL, read from result[1], is sent as an image message.
        int uidcount = mDataList.size();
        String[] imagePath = new String[uidcount];
        for (int m = 0; m < uidcount; m++) {
            Message data = new Message();
            data.seq = "" + ImageTimeUp(true);
            imagePath[m] = mDataList.get(m).sourcePath;
            data.sourcePath = mDataList.get(m).sourcePath;
            data.content = mDataList.get(m).sourcePath;
            data.type = "2";
            data.isfromuser = true;


            if ("2".equals(data.type)) {
                data.ImageNumber = ImageOrderNumber;
            }

            addImageItem(data, false);
            mList.add(addData(data));
        }
        mAdapter.setData(mList, myImageList);
        if (scrollBottom_T < 2) {
            refreshListView.setSelection(mList.size());
        }
        UpImageUitls upimage = new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] result) {
                try {
                    sendMessge(typeImage, result[1], ImageTimeUp(false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String[] result) {
                // The failure is recorded under the next wire seq, and after 200 ms the list is
                // rebuilt so matching entries show the resend marker.
                fialImageSeqlist.add(ImageTimeUp(false));
                hideDialogForLoading();
                ToastUtils.makeTextAndShow(result[1]);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //标记发送失败的消息
                        for (Message message : mList) {
                            for (String seq : fialImageSeqlist) {
                                if (message.seq.equals(seq)) {
                                    message.isSendAgain = true;
                                }
                            }
                            tmpList.add(message);
                        }

                        mList.clear();
                        mList.addAll(tmpList);
                        tmpList.clear();
                        mAdapter.setData(mList, myImageList);
                    }
                }, 200);
            }
        });
        upimage.uploadImg(imagePath, "1", 1);

    }

    private void postText() {
        //去空格
        String trim = minput.getEditcontent().replace(" ", "");
        if (trim.length() == 0) {
            return;
        }

        Message data = new Message();
        data.seq = TextTimeUp(true);
        data.content = minput.getEditcontent();
        data.type = "1";

        // The socket message goes out before the local entry is added; the seq is then queued as
        // unconfirmed, and if no echo removes it within 5000 ms its entry is flagged for
        // resending.
        sendMessge(typeText, data.content, TextTimeUp(false));

        mList.add(addData(data));
        mAdapter.setData(mList, myImageList);
        if (scrollBottom_T < 2) {
            refreshListView.setSelection(mList.size());
        }
        fialTextSeqlist.add(data.seq);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //标记发送失败的消息
                for (Message message : mList) {
                    for (String seq : fialTextSeqlist) {
                        if (message.seq.equals(seq)) {
                            message.isSendAgain = true;
                        }
                    }
                    tmpList.add(message);
                }

                mList.clear();
                mList.addAll(tmpList);

                tmpList.clear();

                mAdapter.setData(mList, myImageList);
            }
        }, 5000);

    }

    /**
     * 纯文字和多图最后显示的都要调用
     */
    private Message addData(Message data) {
        // The seq is registered in seqlist so the server's echo of this message is skipped in the
        // message callback.
        seqlist.add(data.seq);
        data.isfromuser = true;
        data.info = info.user.get(AppSaveData.getUserVInfo().getUid());
        /**
         * --得出自己的时间线
         */

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Local time in yyyy-MM-dd HH:mm:ss; the header is then decided against the current last
        // entry of mList, so this must run before the message is added to mList.
        data.addtime = formatter.format(new Date(System.currentTimeMillis()));
        String frontStr;
        if (mList.size() == 0) {
            frontStr = "";
        } else {
            frontStr = mList.get(mList.size() - 1).addtime;
        }
        if (frontStr.equals("")) {
            if (data.addtime.length() > 10) {
                data.showTime = data.addtime;
            } else {
                data.showTime = "";
            }
        } else {
            if (data.addtime.length() > 10) {
                if (!data.addtime.substring(0, 10).equals(frontStr.substring(0, 10))) {
                    data.showTime = data.addtime;
                } else {
                    data.showTime = "";
                }
            } else {
                data.showTime = "";
            }
        }


        return data;
    }

    //**********************************************************     回话记录
    private void gethoisData() {
        if (!isStopHis) {
            // Requests messages older than the first row, using its id; the reply arrives in the
            // pullhistory callback, and nothing is sent while the socket object is null.
            String m = "{\"roomId\":\"" + roomid + "\",\"userId\":\"" + AppSaveData.getUserVInfo().getUid() + "\",\"id\":\"" + mList.get(0).id + "\"}";
            if (HelpSocket.getInsatnce(roomid, isOffice).mSocket == null) {
                return;
            }
            HelpSocket.getInsatnce(roomid, isOffice).mSocket.emit("pullhistory", m);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the picked images to the input frame and clicks its send button, which reaches
        // sendpost and postimage.
        if (requestCode == GET_PHOTO && resultCode == RESULT_OK) {
            ArrayList<ImageItem> tipList = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
            if (tipList != null) {
                minput.getData(requestCode, resultCode, data);
                minput.getbtSend().performClick();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Leaves the same way as the left title button, but saves the leave time after finishing
        // starts; exitRoom then runs in onDestroy.
        super.onBackPressed();
        Tools.hideSoftKeyboard(HelpRoomActivity.this);
        HelpSocket.getInsatnce(roomid, isOffice).stopSocket();
        MySharepreferences.putLong(mContext, "helpouttime", "helpouttime_" + AppSaveData.getUserVInfo().getUid(), System.currentTimeMillis() / 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitRoom swallows every exception, so it is harmless when it already ran from the left
        // button or when the socket is gone.
        exitRoom();
    }

    @Override
    protected void getDataError(String apiName, String result, String msg) throws Exception {

    }

    @Override
    protected void getDataFinish(String apiName, String msg) throws Exception {

    }

    @Override
    protected void getDataSuccess(String apiName, String result, String msg) throws Exception {

    }

    @Override
    protected String getTitleName() {
        return "客服→讨论";
    }

    @Override
    public void onAdpterCall(String id, String name) {
        // Inserts the tapped user as a mention in the input box.
        minput.addEditFriend(id, name);
    }

    //重发...
    @Override
    public void onAdpterSendAgain(Message Senddata, int position) {

        // The failed entry is cleared and kept in place, and a copy is appended as a new message
        // with a fresh seq, so the list shows both.
        fialImageSeqlist.remove(Senddata.seq);
        fialTextSeqlist.remove(Senddata.seq);
        Senddata.isSendAgain = false;
        mList.set(position, Senddata);

        Message data = new Message();
        data.roomId = Senddata.roomId;
        data.type = Senddata.type;
        data.content = Senddata.content;
        data.sourcePath = Senddata.sourcePath;
        data.addtime = Senddata.addtime;
        data.showTime = Senddata.showTime;
        data.id = Senddata.id;
        data.info = Senddata.info;
        data.discribe = Senddata.discribe;
        data.isshow = Senddata.isshow;
        data.isfromuser = Senddata.isfromuser;
        data.seq = Senddata.seq;
        data.isSendAgain = Senddata.isSendAgain;

        // Type "1" is resent as text with a 1000 ms confirmation timeout; any other type is
        // treated as an image and re-uploaded from its local path.
        if ("1".equals(data.type)) {
            data.seq = TextTimeUp(true);
            mList.add(addData(data));
            mAdapter.setData(mList, myImageList);

            if (scrollBottom_T < 2) {
                refreshListView.setSelection(mList.size());
            }

            sendMessge(typeText, data.content, TextTimeUp(false));
            fialTextSeqlist.add(data.seq);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    //标记发送失败的消息
                    for (Message message : mList) {
                        for (String seq : fialTextSeqlist) {
                            if (message.seq.equals(seq)) {
                                message.isSendAgain = true;
                            }
                        }
                        tmpList.add(message);
                    }

                    mList.clear();
                    mList.addAll(tmpList);

                    tmpList.clear();

                    mAdapter.setData(mList, myImageList);
                }
            }, 1000);

        } else {
            String[] imagePath = new String[1];
            boolean imageIsExist = new File(data.sourcePath).exists();
            // A deleted source file stops the retry after the old entry's flag is already cleared.
            if (!imageIsExist) {
                ToastUtils.makeTextAndShow("图片不存在");
                return;
            }

            imagePath[0] = data.sourcePath;
            data.seq = ImageTimeUp(true);
            mList.add(addData(data));
            mAdapter.setData(mList, myImageList);
            if (scrollBottom_T < 2) {
                refreshListView.setSelection(mList.size());
            }
            UpImageUitls upimage = new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
                @Override
                public void success(String[] result) {
                    sendMessge(typeImage, result[1], ImageTimeUp(false));
                }

                @Override
                public void failure(String[] result) {
                    fialImageSeqlist.add(ImageTimeUp(false));
                    hideDialogForLoading();
                    ToastUtils.makeTextAndShow(result[1]);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //标记发送失败的消息
                            for (Message message : mList) {
                                for (String seq : fialImageSeqlist) {
                                    if (message.seq.equals(seq)) {
                                        message.isSendAgain = true;
                                    }
                                }
                                tmpList.add(message);
                            }

                            mList.clear();
                            mList.addAll(tmpList);
                            tmpList.clear();
                            mAdapter.setData(mList, myImageList);
                        }
                    }, 200);
                }
            });
            upimage.uploadImg(imagePath, "1", 1);
        }
    }


    private void sendMessge(int type, String message, String seq) {
        //内容需转义，否则引号等字符会破坏JSON
        String m = "{\"roomId\":\"" + roomid + "\",\"userId\":\"" + AppSaveData.getUserVInfo().getUid() + "\",\"type\":\"" + type + "\",\"content\":" + JSONObject.quote(message) + ",\"roomtype\":1,\"seq\":\"" + seq + "\"}";
        HelpSocket.getInsatnce(roomid, isOffice).mSocket.emit("message", m);

    }

    /**
     * 退出房间
     */
    private void exitRoom() {
        try {
            // Any failure, such as no socket yet, is swallowed so leaving never throws.
            String userId = AppSaveData.getUserVInfo().getUid();
            String m = "{\"userId\":\"" + userId + "\",\"roomId\":\"" + roomid + "\",\"roomtype\":1 }";
            HelpSocket.getInsatnce(roomid, isOffice).mSocket.emit("exitRoom", m);
        } catch (Exception e) {
        }

    }


    private void addImageItem(Message msg, boolean isnet) {
        // Only type "2" messages get a gallery item: remote ones keep content as a URL and local
        // ones keep sourcePath, and each takes the current ImageOrderNumber, which callers copied
        // into the message just before.
        if ("2".equals(msg.type)) {
            ImageItem item = new ImageItem();

            item.isnet = isnet;
            if (isnet) {
                item.url = msg.content;
            } else {
                item.sourcePath = msg.sourcePath;
            }
            item.orderNumber = ImageOrderNumber;
            ImageOrderNumber++;
            myImageList.add(item);
        }
    }
}
