/*
 * Runs a live discussion room screen. It reads the live id, host id and status from the intent,
 * works out whether the current user is the host, and sets the input frame, title and term tip to
 * match. All displayed messages sit in showAllMessage, which is handed to the adapter together
 * with myImageList_all, whose order numbers must match each image message's ImageNumber. Outgoing
 * text and images are echoed locally with a seq from counters, sent as JSON packets built by
 * sendSocketData, and recorded in fialSeqlist. Delayed runnables later flag any message whose seq
 * is still listed so it can be resent. History pages are merged in front of the list, and live
 * messages are batched behind it.
 */
package com.ixvevel.qqsd.bye.live.new11;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewManager;
import com.ixvevel.qqsd.bye.live.livestreaming.BlackList.BlackAdapter;
import com.ixvevel.qqsd.bye.live.livestreaming.BlackList.BlackObject;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveStreamingAdapter;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.GiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyGiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyShuyuPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.bye.live.livestreaming.QuickLySendImage;
import com.ixvevel.qqsd.bye.live.redpacket.RedPiaoDialog;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.JSONUtils;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.RoomInfo;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.InputFrame_live;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives the chat adapter's resend, red packet and ban callbacks and the
 * blacklist adapter's unban callback.
 */
public class LiveStreamBase2 extends BaseActivity
        implements LiveStreamingAdapter.DisussItem_callback, BlackAdapter.BlackItemCallback {

    InputFrame_live minput;
    ListView refreshListView;
    TextView tvTitle, tvPeoplesum, tvLiveHit, tvLivehitred, tvLivehithavezhuchi;
    /**
     * listTopDistance is the pixel offset used with setSelectionFromTop after history is merged,
     * so the first old message keeps its place.
     */
    int listTopDistance, listIndex;
    LiveStreamingSocket liveStreamingSocket;
    LiveStreamingAdapter mAdapter;
    /**
     * Room state read here for forbid flags, push setting and the user map that addData uses to
     * attach the sender's own info.
     */
    RoomInfo info = new RoomInfo();
    Dialog showDialog;
    QuickLySendImage quickLySendImage;
    LinearLayout livLivehitframe;
    ImageView mBlackback;
    MyTipsListView myBlackListView;
    BlackAdapter blackAdapter;
    RelativeLayout mBlackFrame, ShowFrame;
    LinearLayout lvShuyuFrame;
    TextView tvShuyuTip;
    ImageView ivShuyuCorss;
    GiftPopupWindow giftPopupWindow;

    String roomid = "";
    /**
     * Staging list used to rebuild the display; showlist clears it after reading it, so passing it
     * in consumes it.
     */
    ArrayList<Message> tmpList = new ArrayList<Message>();


    /**
     * Defaults that stay in use when the intent carries no extras.
     */
    String liveid = "1", status = "0", numParticipate = "--";
    /**
     * "-1" marks that no host id was given; initilizeViewAndData skips the host setup in that
     * case.
     */
    String zhuchiid = "-1";
    boolean iszhuchi = false;

    int typeText = 1, //消息类型 文字
            typeImage = 2;//消息类型 图片


    RedPiaoDialog redPiaoDialog;

    boolean isBottomFlag = false;

    /**
     * The list auto-scrolls to the bottom only while this is below 2; lookZhuchiData resets it to
     * 0.
     */
    int scrollBottom_T = 0;


    /**
     * Every message passed through addData records its seq here.
     */
    ArrayList<String> seqlist = new ArrayList<String>();//校验seq

    /**
     * Seqs still counted as unsent; delayed checks flag matching messages with isSendAgain, and a
     * resend removes the old seq first.
     */
    ArrayList<String> fialSeqlist = new ArrayList<String>();//校验sendfialseq

    public final static int GET_PHOTO = 1;
    public final static int GET_GIFT = 3;

    /**
     * Appended after each history batch in sethoistylist.
     */
    public ArrayList<Message> allFialMessage = new ArrayList<Message>();

    /**
     * Index 0 counts seqs for local echoes and index 1 counts seqs sent over the socket, so the
     * first text send yields "text1" for both.
     */
    int[] ImageTimes = {0, 0}, TextTimes = {0, 0};


    /**
     * Images given to the adapter, indexed by orderNumber; a message's ImageNumber is set to
     * ImageOrderNumber_all just before addImageItem_all increments it, so both point at the same
     * item.
     */
    ArrayList<ImageItem> myImageList_all = new ArrayList<>();
    int ImageOrderNumber_all = 0;

    List<PropObject> mPropList = new ArrayList<>();

    /**
     * Unread count and host-message flag, both reset when lookZhuchiData reloads the list.
     */
    int weiduxiaoxi = 0;
    boolean ishavezhuchixiaoxi = false;

    TextView tvMore[] = new TextView[6];
    /**
     * True requests history for everyone (onlyUserid "0"); false requests only the host's messages
     * and suppresses local echoes for non-hosts.
     */
    boolean isshowall = true;
    ArrayList<Message> showAllMessage = new ArrayList<Message>();

    String myid = "", myck = "";

    /**
     * When set, scrolling for older history shows a "reached the top" toast instead of sending a
     * request.
     */
    boolean isemptyData = false;

    List<BlackObject> mBlacklist = new ArrayList<>();

    ArrayList<String> forbidBlack = new ArrayList<>();

    MyShuyuPopupWindow myshuyuPopupWindow;
    MyGiftPopupWindow myGiftPopupWindow;

    /**
     * Loaded per nickname and live id; false keeps the term tip frame hidden.
     */
    boolean isshowShuYu = true;

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void findView() {
        // Keeps the screen awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_livestreaming);
        minput = (InputFrame_live) findViewById(R.id.input_input);
        refreshListView = (ListView) findViewById(R.id.lsv_livelist);
        // New rows anchor at the bottom; setpullhistory turns this off so it can position the list
        // itself.
        refreshListView.setStackFromBottom(true);
        tvPeoplesum = (TextView) findViewById(R.id.tv_lable);


        tvLiveHit = (TextView) findViewById(R.id.tv_livehit);
        livLivehitframe = (LinearLayout) findViewById(R.id.liv_livehitframe);
        tvLivehitred = (TextView) findViewById(R.id.tv_livehitred);
        tvLivehithavezhuchi = (TextView) findViewById(R.id.tv_livehithavezhuchi);


        tvTitle = (TextView) findViewById(R.id.tv_title);

        mBlackback = (ImageView) findViewById(R.id.iv_blacback);
        myBlackListView = (MyTipsListView) findViewById(R.id.liv_list);

        // Unban clicks in the blacklist come back to onAdpterforbid.
        blackAdapter = new BlackAdapter(mContext);
        myBlackListView.setAdapter(blackAdapter);
        blackAdapter.setBlackItemCallback(this);
        myBlackListView.setNoDivider();
        mBlackFrame = (RelativeLayout) findViewById(R.id.rel_blacklist);


        ShowFrame = (RelativeLayout) findViewById(R.id.rel_show);
        lvShuyuFrame = (LinearLayout) findViewById(R.id.lv_shuyuframe);
        tvShuyuTip = (TextView) findViewById(R.id.tv_shuyutip);
        ivShuyuCorss = (ImageView) findViewById(R.id.iv_shuyucorss);
        tvShuyuTip.setOnClickListener(this);
        ivShuyuCorss.setOnClickListener(this);


        // Placeholder count until setmyTitle fills in the participant number.
        tvPeoplesum.setText("--人已参与");


    }

    @Override
    public void onClick_Child(View v) {

    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    protected void setOnListener() {

    }

    @Override
    protected void initilizeViewAndData() {
        // Each extra falls back to its default when missing, and all of them stay at their
        // defaults when there is no bundle.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            liveid = bundle.getString("liveid", "1");
            zhuchiid = bundle.getString("zhuchiid", "-1");
            status = bundle.getString("status", "0");
        }
        // Uid and token are put into every socket packet by sendSocketData.
        myid = AppSaveData.getUserVInfo().getUid();
        myck = AppSaveData.getUserVInfo().getToken();

        HostLiveInfo.getInstance().liveid = liveid;

        // The key joins the nickname with the live id, so each user and each live keep their own
        // tip setting.
        isshowShuYu = MySharepreferences.getBoolean(mContext, "QQlive", AppSaveData.getUserVInfo().getNickName() + "_liveid" + liveid, true);
        // The adapter is built while iszhuchi is still false; setzhuchiData updates it afterwards
        // through LiveStreamZhuchi.
        mAdapter = new LiveStreamingAdapter(mContext, showAllMessage, zhuchiid, iszhuchi);
        mAdapter.setDisussItemCallback(this);
        refreshListView.setAdapter(mAdapter);

        // The host role must be settled before setmyTitle, which branches on iszhuchi to enable or
        // disable the input.
        if (!zhuchiid.equals("-1"))
            setzhuchiData();
        else
            minput.setZhuchi(iszhuchi);
        // Read before the menu is built because showMore picks the audio label from it.
        ismute = MyILiveInfo.getInstance().isIsmute();
        setmyTitle();

        FloatViewManager.getInstence().removeView();

    }

    public void setzhuchiData() {
        // The user is host only when the given host id equals their own uid.
        iszhuchi = zhuchiid.equals(myid);
        minput.setZhuchi(iszhuchi);
        tvTitle.setText(HostLiveInfo.getInstance().getTitle());
        LogUitls.print("fen_showShuYu", isshowShuYu + "///" + iszhuchi);
        // The term tip is hidden for the host, and for anyone who has turned it off.
        lvShuyuFrame.setVisibility(iszhuchi || !isshowShuYu ? View.GONE : View.VISIBLE);
        mAdapter.LiveStreamZhuchi(zhuchiid, iszhuchi);

    }

    /**
     * Status "0" is shown as not started, "1" as in progress and "2" as ended. Any other value
     * leaves the labels and the input as they are.
     */
    public void setmyTitle() {
        HostLiveInfo.getInstance().setStatus(status);
        if ("0".equals(status)) {
            tvPeoplesum.setText(numParticipate + "人已参加 未开始");
            // Before the start only the host may type; others get a disabled input with a hint
            // saying that only the host can speak.
            if (!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("Live暂未开始 仅支持主持人发言");
            } else {
                minput.setEnable(true);
                minput.setEditHint("");
            }
        } else if ("1".equals(status)) {
            tvPeoplesum.setText(numParticipate + "人已参加 正在进行");
            // While the live is in progress, the room-wide forbid flag decides whether the input
            // is enabled.
            setForBidStatue();
        } else if ("2".equals(status)) {

            // After the end, non-hosts are locked out with a closing hint, while the host can
            // still type.
            if (!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("本场Live已结束，感谢您的参与");
            } else {
                minput.setEnable(true);
                minput.setEditHint("");
            }

            tvPeoplesum.setText(numParticipate + "人已参加 已结束");
        }


    }

    /**
     * The host is never restricted. Others can type only when allForbidSratus is "0"; any other
     * value disables the input and shows the all-muted hint.
     */
    public void setForBidStatue() {

        if (iszhuchi) {
            minput.setEnable(true);
            minput.setEditHint("");
        } else {
            minput.setEnable("0".equals(info.allForbidSratus));
            minput.setEditHint("0".equals(info.allForbidSratus) ? "" : "全体禁言中");
        }
    }


    /**
     * 下拉刷新拉取的历史记录，放到已有消息之前
     */

    public void setpullhistory(ArrayList<Message> thislist) {
        // Stacking from the bottom would override the selection set at the end, so it is turned
        // off before the merge.
        refreshListView.setStackFromBottom(false);
        // The current messages are copied before showlistclean empties showAllMessage, so they can
        // be re-added after the pulled page.
        ArrayList<Message> oldlist = new ArrayList<Message>();
        oldlist.addAll(showAllMessage);
        ArrayList<Message> pulllist = new ArrayList<Message>();
        pulllist.addAll(thislist);

        showlistclean();
        // Image order numbers are rebuilt from 0 because pulled images now come first and every
        // position shifts.
        myImageList_all.clear();
        ImageOrderNumber_all = 0;

        int pullSize = pulllist.size();
        for (int i = 0; i < pullSize; i++) {
            Message pullMsg = pulllist.get(i);
            // The first pulled message shows its time whenever addtime is longer than 17
            // characters, as a full "yyyy-MM-dd HH:mm:ss" value of 19 is.
            if (i == 0) {
                if (pullMsg.addtime.length() > 17) {
                    pullMsg.showTime = pullMsg.addtime;
                }
            } else {
                try {
                    if (pullMsg.addtime.length() > 17) {
                        // Later messages show a time only when the gap check against the previous
                        // pulled message passes; if the check throws, the message stays without a
                        // time.
                        if (StringUtil.isHaveSpaceTime(pulllist.get(i - 1).addtime, pullMsg.addtime, 2)) {
                            pullMsg.showTime = pullMsg.addtime;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Pulled images are always referenced by URL.
            if ("2".equals(pullMsg.type)) {
                pullMsg.ImageNumber = ImageOrderNumber_all;
                addImageItem_all(pullMsg, true);
            }
            showAllMessage.add(pullMsg);
        }


        for (Message oldM : oldlist) {
            if ("2".equals(oldM.type)) {
                oldM.ImageNumber = ImageOrderNumber_all;
                // The user's own images in the old list still point at local source paths; others
                // use the URL in content.
                if (oldM.isfromuser) {
                    addImageItem_all(oldM, false);
                } else {
                    addImageItem_all(oldM, true);
                }
            }
            showAllMessage.add(oldM);
        }
        mAdapter.setData(showAllMessage, myImageList_all);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Selecting index pullSize lands on the first old message. With 20 pulled rows,
                // row 20 is placed at listTopDistance from the top.
                refreshListView.setSelectionFromTop(pullSize, listTopDistance);
            } else {
                refreshListView.setSelection(pullSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 一般类型添加图片列表
     */

    public void addImageItem_all(Message newMessage, boolean isnet) {
        // Messages that are not images are ignored and the counter stays unchanged. For an image,
        // the counter value becomes orderNumber and is then incremented, so counter 3 gives item 3
        // and leaves 4.
        if ("2".equals(newMessage.type)) {
            ImageItem imageItem = new ImageItem();
            imageItem.isnet = isnet;
            if (isnet) {
                imageItem.url = newMessage.content;
            } else {
                imageItem.sourcePath = newMessage.sourcePath;
            }
            imageItem.orderNumber = ImageOrderNumber_all;
            ImageOrderNumber_all++;
            myImageList_all.add(imageItem);
        }
    }

    public void showlistclean() {
        showAllMessage.clear();
    }

    /**
     * Each call increments one of two independent counters and returns "text" plus the new value.
     */
    public String TextTimeUp(boolean isMyMessage) {
        if (isMyMessage) {
            TextTimes[0]++;
            return "text" + TextTimes[0];
        } else {
            TextTimes[1]++;
            return "text" + TextTimes[1];
        }
    }

    /**
     * Works like TextTimeUp with its own pair of counters and the "image" prefix.
     */
    public String ImageTimeUp(boolean isMyMessage) {
        if (isMyMessage) {

            ImageTimes[0]++;
            return "image" + ImageTimes[0];
        } else {

            ImageTimes[1]++;
            return "image" + ImageTimes[1];
        }
    }

    String[] shows = new String[5];
    boolean ismute = false;

    public void showMore() {


        // The dialog and its labels are built only on the first call; later calls show the same
        // instance.
        if (showDialog == null) {

            showDialog = new IBaseDialog(LiveStreamBase2.this, R.style.dialogThemeBase) {

                @Override
                public int setLayoutID() {
                    return R.layout.item_live_morelist;
                }

                @Override
                protected int setWindowAnimation() {
                    return R.style.dialogAnimLeftInRightOut;
                }
            };
            showDialog.setCancelable(true);

            int[] ids = {R.id.tv_more001, R.id.tv_more002, R.id.tv_more003, R.id.tv_more004, R.id.tv_more005, R.id.tv_more006};
            // The host and the audience get different six-entry menus; shows[i] labels the view
            // ids[i].
            shows = iszhuchi ?
                    new String[]{"只看自己", "查看礼物", "黑名单", "分享Live", "结束Live", "关闭音频"} :
                    new String[]{"只看主持人", "查看术语", "关闭推送", "评价Live", "分享", ismute ? "开启音频" : "关闭音频"};

            for (int i = 0; i < 6; i++) {
                tvMore[i] = (TextView) showDialog.findViewById(ids[i]);
                tvMore[i].setOnClickListener(LiveStreamBase2.this);
                tvMore[i].setText(shows[i]);
            }

            if (!iszhuchi) {
                LogUitls.print("fen_closePush", info.closePush);
                // closePush "0" keeps the close-push label; any other value switches the entry to
                // the open-push label.
                tvMore[2].setText("0".equals(info.closePush) ? shows[2] : "打开推送");
                tvMore[5].setVisibility(View.VISIBLE);
            }
            // Anchors the menu at the top-right corner.
            showDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);  //右上角显示
        }


        showDialog.show();


    }



    /**
     * 展示列表的方法
     */


    public void showlist(ArrayList<Message> newdatalist, boolean isadd) {
        // With isadd the batch is appended; otherwise it is placed before the existing messages.
        // No times or image items are computed here.
        if (isadd) {
            showAllMessage.addAll(newdatalist);
        } else {
            ArrayList<Message> nowList = new ArrayList<Message>(showAllMessage);
            showAllMessage.clear();
            for (Message data : newdatalist) {
                showAllMessage.add(data);
            }
            showAllMessage.addAll(nowList);
        }
        // tmpList is cleared only after it has been copied, so callers may pass tmpList itself as
        // the batch.
        tmpList.clear();
        mAdapter.setData(showAllMessage, myImageList_all);
    }

    /**
     * Appends without refreshing the adapter; the message appears on the next setData.
     */
    public void setMessage(Message newMemsage) {
        if ("2".equals(newMemsage.type)) {
            newMemsage.ImageNumber = ImageOrderNumber_all;
        }
        String lastTime = "";
        // The time gap is measured against the last displayed message; on an empty list the
        // message shows its time if addtime is long enough.
        lastTime = showAllMessage.size() == 0 ? "" : showAllMessage.get(showAllMessage.size() - 1).addtime;
        if (lastTime.equals("")) {
            if (newMemsage.addtime.length() > 17) {
                newMemsage.showTime = newMemsage.addtime;
            }
        } else {
            if (newMemsage.addtime.length() > 17) {
                if (StringUtil.isHaveSpaceTime(lastTime, newMemsage.addtime, 2)) {
                    newMemsage.showTime = newMemsage.addtime;
                }
            }
        }
        // Marks the item as a URL image; for non-image messages this call does nothing.
        addImageItem_all(newMemsage, true);
        showAllMessage.add(newMemsage);
    }

    /**
     * Flags every message whose seq is in fialSeqlist, then rebuilds the list through tmpList in
     * the same order so the adapter redraws the flags.
     */
    public void failurelist() {
        for (Message message : showAllMessage) {
            for (String fialseq : fialSeqlist) {
                if (message.seq.equals(fialseq)) {
                    message.isSendAgain = true;
                }
            }
            tmpList.add(message);
        }
        showlistclean();
        showlist(tmpList, true);
    }

    /**
     * The first message in the batch always gets a time when long enough. Later ones are compared
     * with the previous batch entry, not with messages already shown.
     */
    public void sethoistylist(ArrayList<Message> newList) {
        Message newMemsage;
        for (int i = 0; i < newList.size(); i++) {
            newMemsage = newList.get(i);
            if (i == 0) {
                if (newMemsage.addtime.length() > 17) {
                    newMemsage.showTime = newMemsage.addtime;
                }
            } else {
                if (newMemsage.addtime.length() > 17) {
                    if (StringUtil.isHaveSpaceTime(newList.get(i - 1).addtime, newMemsage.addtime, 2)) {
                        newMemsage.showTime = newMemsage.addtime;
                    }
                }
            }
            if ("2".equals(newMemsage.type)) {
                newMemsage.ImageNumber = ImageOrderNumber_all;
            }
            addImageItem_all(newMemsage, true);
            showAllMessage.add(newMemsage);
        }
        // Pending failed messages are appended after the history, and this call also refreshes the
        // adapter.
        showlist(allFialMessage, true);
    }

    public void postimage(List<ImageItem> mDataList) {

        // All picked files are uploaded in one call, with their paths collected here in order.
        final int size = mDataList.size();
        final String[] sources = new String[size];

        for (int i = 0; i < size; i++) {
            Message message = new Message();
            // Each image gets a local seq from counter 0, and its item refers to the local file
            // until it is reloaded.
            message.seq = "" + ImageTimeUp(true);
            sources[i] = mDataList.get(i).sourcePath;
            message.sourcePath = mDataList.get(i).sourcePath;
            message.content = mDataList.get(i).sourcePath;
            message.type = "2";
            message.isfromuser = true;
            if ("2".equals(message.type)) {
                message.ImageNumber = ImageOrderNumber_all;
                addImageItem_all(message, false);
            }
            // addData stamps the current time and attaches the user's own info before the echo is
            // shown.
            showAllMessage.add(addData(message, true));
        }
        mAdapter.setData(showAllMessage, myImageList_all);

        if (scrollBottom_T < 2)
            refreshListView.setSelection(showAllMessage.size());


        UpImageUitls upImageUitls = new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] successList) {
                // Sends element 1 of the success array as the image content, under a new seq from
                // counter 1.
                sendMessge(typeImage, successList[1], ImageTimeUp(false));

            }

            @Override
            public void failure(String[] failureList) {

                // Records a new counter-1 seq, and after 200 ms failurelist redraws the list with
                // its resend flags.
                fialSeqlist.add(ImageTimeUp(false));
                hideDialogForLoading();
                ToastUtils.makeTextAndShow(failureList[1]);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        failurelist();
                    }
                }, 200);
            }
        });
        upImageUitls.uploadImg(sources, "1", 1);

    }

    public void postText(String sendcontent) {

        // Returns without sending when the input frame holds no content, whatever sendcontent
        // contains.
        if (!minput.ishaveContent()) {
            return;
        }

        final Message message2 = new Message();
        message2.seq = TextTimeUp(true);
        message2.content = sendcontent;
        message2.type = "1";
        // The packet is sent before the local echo is added.
        sendMessge(typeText, message2.content, TextTimeUp(false));
        // A non-host looking at host messages only gets no local echo.
        if (isshowall || zhuchiid.equals(myid)) {

            showAllMessage.add(addData(message2, true));
            mAdapter.setData(showAllMessage, myImageList_all);

            if (scrollBottom_T < 2)
                refreshListView.setSelection(showAllMessage.size());

        }
        // The seq is listed at once; whatever is still listed after 3000 ms is treated as failed.
        fialSeqlist.add(message2.seq);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // In the filtered view a failure only produces a toast. In the full view, matching
                // messages are flagged and the list is rebuilt.
                if (!isshowall && !zhuchiid.equals(myid)) {
                    for (String fialseq : fialSeqlist) {
                        if (message2.seq.equals(fialseq)) {
                            if (!isshowall && !zhuchiid.equals(myid))
                                ToastUtils.makeTextAndShow("发送失败");
                        }
                    }
                    tmpList.clear();

                } else {
                    for (Message message : showAllMessage) {
                        for (String fialseq : fialSeqlist) {
                            if (message.seq.equals(fialseq)) {
                                message.isSendAgain = true;
                            }
                        }
                        tmpList.add(message);
                    }
                    showlistclean();
                    showlist(tmpList, true);

                }
            }
        }, 3000);

    }

    /**
     * Always records the seq, marks the message as the user's own and attaches the user's info
     * from the room's user map.
     */
    public Message addData(Message addData, boolean addtoseqlist) {
        seqlist.add(addData.seq);
        addData.isfromuser = true;
        addData.info = info.user.get(myid);

        // When the flag is false, as on a resend, the message keeps its existing addtime and
        // showTime.
        if (addtoseqlist) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The format yields 19 characters, for example "2020-01-02 03:04:05", so it passes the
            // length checks below.
            addData.addtime = df.format(new Date(System.currentTimeMillis()));

            String lastTime = "";
            lastTime = showAllMessage.size() == 0 ? "" : showAllMessage.get(showAllMessage.size() - 1).addtime;
            if (lastTime.equals("")) {
                // On an empty list the first echo shows its time; otherwise the gap check against
                // the last message decides, and a failed check clears showTime to "".
                if (addData.addtime.length() > 10) {
                    addData.showTime = addData.addtime;
                } else {
                    addData.showTime = "";
                }
            } else {
                if (addData.addtime.length() > 17) {
                    if (StringUtil.isHaveSpaceTime(lastTime, addData.addtime, 2)) {
                        addData.showTime = addData.addtime;
                    } else {
                        addData.showTime = "";
                    }
                } else {
                    addData.showTime = "";
                }
            }
        }
        return addData;
    }


    /**
     * Every packet carries userId, roomId, ck and roomtype "5". Each extra argument is a
     * "key,value" pair split at its first comma into the key and the rest. "opt,1" puts
     * opt="1", and a pair without a comma puts its key with "". Pairs are added after the fixed
     * fields, so a pair with the same key replaces it; sendSetupVoice uses this to send another
     * roomId.
     */
    public void sendSocketData(String key, String... value) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", "" + myid);
            jsonObject.put("roomId", "" + roomid);
            jsonObject.put("ck", "" + myck);
            jsonObject.put("roomtype", "5");
            for (int i = 0; i < value.length; i++) {
                // The limit of 2 keeps later commas in the value, so "content,a,b" puts
                // content="a,b".
                String[] data = value[i].split(",", 2);
                if (data.length > 1)
                    jsonObject.put(data[0], data[1]);
                else
                    jsonObject.put(data[0], "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key is passed to the socket as the event name, with the JSON text as its body.
        liveStreamingSocket.sendSocketMessage(key, jsonObject.toString());
    }

    /**
     * Reloads from the start: it clears the unread state and the displayed list, then requests
     * history from id 0. ischeck true asks for everyone; false asks only for the host's messages.
     */
    public void lookZhuchiData(boolean ischeck) {

        refreshListView.setSelection(refreshListView.getBottom());
        // Resetting the counter lets later batches auto-scroll again.
        scrollBottom_T = 0;

        livLivehitframe.setVisibility(View.GONE);
        weiduxiaoxi = 0;
        ishavezhuchixiaoxi = false;


        showlistclean();
        sendSocketData("pullhistory", "onlyUserid," + (ischeck ? "0" : zhuchiid), "id,0");
    }

    /**
     * Needs at least one displayed message, because the oldest message's id is the paging cursor.
     * With an empty list nothing is requested.
     */
    public void gethoisData() {

        if (showAllMessage != null && showAllMessage.size() > 0) {
            if (isemptyData)
                ToastUtils.makeTextAndShow("到顶了");
            else
                sendSocketData("pullhistory", "onlyUserid," + (isshowall ? "0" : "" + zhuchiid), "id," + showAllMessage.get(0).id);
        }
    }

    /**
     * For example, sendMessge(1, "hi", "text3") sends type "1", content "hi" and seq "text3".
     */
    public void sendMessge(int type, String content, String seq) {
        sendSocketData("message", "type," + type, "content," + content, "seq," + seq);
    }

    /**
     * opt 1 bans the user and opt 0 lifts the ban; onBanned passes true and onAdpterforbid false.
     */
    public void sendForBid(String forbidUserId, boolean open) {
        sendSocketData("forbid", "liveid," + liveid, "forbidUserid," + forbidUserId, "opt," + (open ? 1 : 0));
    }

    /**
     * A userId of "0" updates the room-wide forbid state; any other id updates the blacklist and,
     * when it matches, the user's own flag.
     */
    public void getMessageforbi(Message message) {
        Message.Content41 content41 = JSON.parseObject(message.content, Message.Content41.class);
        // While the blacklist panel is open, entries for that user are removed. The loop runs
        // backwards so removing an entry does not skip the next one.
        if (!"0".equals(content41.userId) && mBlackFrame.getVisibility() == View.VISIBLE) {
            for (int i = mBlacklist.size() - 1; i >= 0; i--) {
                if (content41.userId.equals(mBlacklist.get(i).userid)) {
                    mBlacklist.remove(i);
                }
            }
            blackAdapter.setNotify(mBlacklist);
        }

        if ("0".equals(content41.userId)) {
            info.allForbidSratus = content41.opt;
            setForBidStatue();
            minput.setMsgb("1".equals(content41.opt));

        } else {
            // Only a notice naming the current user changes that user's individual forbid flag.
            if (AppSaveData.getUserVInfo().getUid().equals(content41.userId)) {
                info.forbidStatus = content41.opt;
                minput.setisForbid("1".equals(info.forbidStatus));
            }
        }
    }

    public void getBroadcast(Message message) {
        Message.Content42 content42 = JSON.parseObject(message.content, Message.Content42.class);
        // opt "1" passes true to the input frame; any other value passes false.
        minput.setMsgb("1".equals(content42.opt));
    }

    /**
     * 发送live开关音频
     *
     * @param opt false,关闭,true:打开
     */

    public void sendSetupVoice(boolean opt) {

        // The previous live, room number and room id are stored in the MyILiveInfo singleton
        // between calls.
        String preliveid = MyILiveInfo.getInstance().getPreliveID();
        int preroomnum = MyILiveInfo.getInstance().getMyPreRoomNum();
        String preroomid = MyILiveInfo.getInstance().getPreRoomid();
        LogUitls.print("ILIVEsetupVoice", "!opt = " + !opt);
        // Closing while a previous live is recorded with a non-zero room number clears that record
        // and sends the close for the previous live. Its "roomId" pair overrides the fixed roomId
        // field.
        if (!opt && preliveid != null && preliveid.length() > 0 && preroomnum != 0) {
            LogUitls.print("ILIVEsetupVoice", "011sendSetupVoice enterRoomComplete preliveid =" + preliveid + ",preroomnum =" + preroomnum + ",opt=" + opt);

            MyILiveInfo.getInstance().setMyPreRoomNum(0);
            MyILiveInfo.getInstance().setPreliveID("");
            MyILiveInfo.getInstance().setIsopenlive(0);

            sendSocketData("setupVoice", "liveid," + preliveid, "roomnum," + preroomnum, "opt," + (opt ? "1" : "0"), "roomId," + preroomid);
        } else {
            LogUitls.print("ILIVEsetupVoice", "022 liveid =" + liveid + ",preroomnum =" + MyILiveInfo.getInstance().getMyRoomNum() + ",opt=" + opt);

            // Every other case, including a close with nothing recorded, stores the current live
            // and room as the previous one and sends for the current live.
            MyILiveInfo.getInstance().setMyPreRoomNum(MyILiveInfo.getInstance().getMyRoomNum());
            MyILiveInfo.getInstance().setPreliveID(liveid);
            sendSocketData("setupVoice", "liveid," + liveid, "roomnum," + MyILiveInfo.getInstance().getMyRoomNum(), "opt," + (opt ? "1" : "0"));
        }
    }


    /**
     * Handles the 10086, 10099 and 10089 codes; for any code it returns false.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 10086:
                    // Appends the staged tmpList, then scrolls down if auto-scroll is still
                    // active.
                    showlist(tmpList, true);
                    if (scrollBottom_T < 2)
                        refreshListView.setSelection(showAllMessage.size());
                    break;
                case 10099:
                    refreshListView.setSelection(showAllMessage.size() - 1);
                    break;
                // Prepends tmpList the same way setpullhistory does and renumbers every image from
                // 0. Here the user's own pulled images also keep local paths.
                case 10089:
                    ArrayList<Message> oldlist = new ArrayList();
                    oldlist.addAll(showAllMessage);
                    ArrayList<Message> pulllist = new ArrayList<Message>();
                    pulllist.addAll(tmpList);

                    showlistclean();
                    myImageList_all.clear();
                    ImageOrderNumber_all = 0;
                    for (Message pullMsg : pulllist) {
                        if ("2".equals(pullMsg.type)) {
                            pullMsg.ImageNumber = ImageOrderNumber_all;
                            if (pullMsg.isfromuser) {
                                addImageItem_all(pullMsg, false);
                            } else {
                                addImageItem_all(pullMsg, true);
                            }
                        }
                        showAllMessage.add(pullMsg);

                    }
                    for (Message oldM : oldlist) {
                        if ("2".equals(oldM.type)) {
                            oldM.ImageNumber = ImageOrderNumber_all;
                            addImageItem_all(oldM, !oldM.isfromuser);
                        }
                        showAllMessage.add(oldM);
                    }
                    mAdapter.setData(showAllMessage, myImageList_all);

                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Index pulllist.size() is the first old message, which keeps the
                            // reading position after the prepend.
                            refreshListView.setSelectionFromTop(pulllist.size(), listTopDistance);
                        } else {
                            refreshListView.setSelection(pulllist.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The staged page is consumed here, so it cannot be merged twice.
                    tmpList.clear();
                    break;
            }

            return false;
        }
    });


    /**
     * Buffer of live messages waiting for the next flush to the display.
     */
    private ArrayList<Message> mTempList = new ArrayList<>();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            addTemp2MessageList();
        }
    };

    long lastUpdateTime = 0;

    final int TIME_DELAY = 600;

    /**
     * Each call cancels any pending flush. If more than 600 ms have passed since the last flush it
     * flushes now; otherwise it flushes 600 ms later. For example, messages at 0, 100 and 300 ms
     * flush at 0, and the last two flush together at 900 ms.
     */
    public void setHandler(Message data) {
        mTempList.add(data);

        handler.removeCallbacks(runnable);
        if (System.currentTimeMillis() - lastUpdateTime > TIME_DELAY) {
            addTemp2MessageList();
        } else {
            handler.postDelayed(runnable, TIME_DELAY);
        }
    }

    /**
     * Appends the buffered batch without computing times or image items, then records the flush
     * time used by setHandler.
     */
    private void addTemp2MessageList() {
        showAllMessage.addAll(mTempList);
        mTempList.clear();
        mAdapter.setData(showAllMessage, myImageList_all);
        if (scrollBottom_T < 2)
            refreshListView.setSelection(showAllMessage.size());

        lastUpdateTime = System.currentTimeMillis();
    }


    @Override
    public void onAdpterSendAgain(final Message Senddata, int onWhichPosition) {

        // The old seq is dropped before the new one is issued, so the old entry cannot flag the
        // message again.
        fialSeqlist.remove(Senddata.seq);//判断不再提示发送失败的seq
        Senddata.isSendAgain = false;
        if ("1".equals(Senddata.type)) {
            // The message keeps its list position and its original addtime; only its seq changes.
            Senddata.seq = TextTimeUp(true);
            sendMessge(typeText, Senddata.content, TextTimeUp(false));

            if (isshowall || zhuchiid.equals(myid)) {
                // onWhichPosition must be an index into showAllMessage, since the message is
                // replaced in place.
                showAllMessage.set(onWhichPosition, addData(Senddata, false));
                mAdapter.setData(showAllMessage, myImageList_all);
                if (scrollBottom_T < 2)
                    refreshListView.setSelection(showAllMessage.size());

            }
            fialSeqlist.add(Senddata.seq);

            // After 2000 ms, if the new seq is still listed, the full view flags the message and
            // rebuilds the list, while the filtered view only shows a failure toast.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isshowall || zhuchiid.equals(myid)) {
                        for (Message message : showAllMessage) {
                            for (String fialseq : fialSeqlist) {
                                if (message.seq.equals(fialseq)) {
                                    message.isSendAgain = true;

                                    if (Senddata.seq.equals(message.seq)) {
                                        if (!isshowall && !zhuchiid.equals(myid))
                                            ToastUtils.makeTextAndShow("发送失败");
                                    }

                                }
                            }
                            tmpList.add(message);
                        }
                        showlistclean();
                        showlist(tmpList, true);
                    } else {
                        for (String fialseq : fialSeqlist) {
                            if (Senddata.seq.equals(fialseq)) {
                                ToastUtils.makeTextAndShow("发送失败");
                            }
                        }
                        tmpList.clear();
                    }
                }
            }, 2000);
        } else {
            File file = new File(Senddata.sourcePath);
            String[] sources = new String[1];
            // The image can be resent only while its local file still exists; otherwise a toast
            // reports it missing.
            if (file.exists()) {
                sources[0] = Senddata.sourcePath;

                Senddata.seq = ImageTimeUp(true);

                showAllMessage.set(onWhichPosition, addData(Senddata, false));
                mAdapter.setData(showAllMessage, myImageList_all);

                if (scrollBottom_T < 2)
                    refreshListView.setSelection(showAllMessage.size());


                UpImageUitls upImageUitls = new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {
                    @Override
                    public void success(String[] successList) {
                        sendMessge(typeImage, successList[1], ImageTimeUp(false));

                    }

                    @Override
                    public void failure(String[] failureList) {
                        // Failure handling matches postimage, with the flag-and-rebuild loop
                        // written inline and run after 200 ms.
                        fialSeqlist.add(ImageTimeUp(false));
                        hideDialogForLoading();
                        ToastUtils.makeTextAndShow(failureList[1]);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (Message message : showAllMessage) {
                                    for (String fialseq : fialSeqlist) {
                                        if (message.seq.equals(fialseq)) {
                                            message.isSendAgain = true;
                                        }
                                    }
                                    tmpList.add(message);
                                }
                                showlistclean();
                                showlist(tmpList, true);

                            }
                        }, 200);
                    }
                });
                upImageUitls.uploadImg(sources, "1", 1);

            } else {
                ToastUtils.makeTextAndShow("图片不存在");
            }

        }
    }

    /**
     * Returns false only for a JSON object whose roomId is non-empty, differs from the current
     * roomid, and whose workid also differs from liveid. For example, roomId "9" against room "5"
     * still passes when workid equals liveid. Payloads that are not objects, and parse errors,
     * count as usable.
     */
    public boolean isthisRoomId(String receiveData) {
        boolean iscanuse = true;

        if (JSONUtils.getJSONType(receiveData) == JSONUtils.TYPE_OBJECT) {
            JsonUtil jsonUtil;
            try {
                jsonUtil = new JsonUtil(receiveData);
                String RoomId = jsonUtil.getString("roomId");
                String Workid = jsonUtil.getString("workid");
                if (!RoomId.equals("") && !RoomId.equals(roomid) && !Workid.equals(liveid)) {
                    iscanuse = false;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return iscanuse;
    }


    @Override
    public void onRedpacket(Message Senddata) {
        // Only type "10" messages start a claim. The loading dialog is shown before the request
        // goes out.
        if ("10".equals(Senddata.type)) {
            showDialogForLoading();
            Message.Content10 content10 = JSON.parseObject(Senddata.content, Message.Content10.class);
            // The dialog is created with the first sender's name and image, and later packets
            // reuse it.
            if (redPiaoDialog == null) {
                redPiaoDialog = new RedPiaoDialog(mContext, Senddata.info.name, Senddata.info.img);
            }
            sendSocketData("getRedpacket", "id," + content10.id, "liveid," + liveid);
        }
    }

    @Override
    public void onBanned(final Message Senddata) {

        // Only the host can ban, and never for their own messages. The ban is sent when the
        // dialog's right button is tapped.
        if (iszhuchi && !myid.equals(Senddata.userId)) {
            SimpleDialog.create(mContext).setTvTitle("禁言" + Senddata.info.name).setTvContent("（可在右上角菜单【黑名单】中解禁）").defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                @Override
                public void onRightClick(SimpleDialog dialog) {
                    sendForBid(Senddata.userId, true);
                }
            });
        }
    }


    @Override
    public void onAdpterforbid(BlackObject Senddata) {
        sendForBid(Senddata.userid, false);
        myBlackListView.showEmpty();
        mBlacklist.remove(Senddata);
        blackAdapter.setNotify(mBlacklist);
    }


    @Override
    protected void getDataFinish(String ApiId, String RequestParams) throws Exception {

    }

    @Override
    protected void getDataSuccess(String ApiId, String ResultStr, String RequestParams) throws Exception {

    }

    @Override
    protected void getDataError(String ApiId, String ResultStr, String RequestParams) throws Exception {

    }
}
