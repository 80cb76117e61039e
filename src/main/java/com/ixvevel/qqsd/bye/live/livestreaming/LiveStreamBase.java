/*
 * Base activity for a live discussion room screen. It binds the message list, input bar, blacklist
 * panel and tips frame, and keeps one ordered message list, showAllMessage, in step with the
 * adapter and with a parallel list of image items numbered in display order. Outgoing text and
 * images appear at once and go over the socket through sendSocketData, tagged with seq strings
 * from the TextTimeUp/ImageTimeUp counters; any seq still in fialSeqlist when a delayed check runs
 * is marked for resend. History pulls rebuild the list with older messages first and renumber
 * every image, while live messages are batched through setHandler so the adapter refreshes at most
 * about every 600 ms. The user's role (host or not), the live status and the forbid state decide
 * whether the input bar is enabled and which hint it shows.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.GiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyGiftPopupWindow;
import com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience.MyShuyuPopupWindow;
import com.ixvevel.qqsd.bye.live.redpacket.RedPiaoDialog;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.JSONUtils;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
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
 * Implements the adapter callbacks for resend, red packet and ban taps, plus the blacklist
 * callback for unbanning, so taps on list rows lead to socket sends made through this class.
 */
public class LiveStreamBase extends BaseActivity implements
        LiveStreamingAdapter.DisussItem_callback,
        BlackAdapter.BlackItemCallback {

    /** 房间信息 */
    RoomInfo info = new RoomInfo();

    /** 展示所有消息 */
    ListView refreshListView;
    /**
     * Input bar whose enabled state and hint text are set by setmyTitle and setForBidStatue, based
     * on the user's role, the live status and the forbid state.
     */
    InputFrame_live minput;
    /** 点击更多 */
    Dialog showDialog;
    TextView tvPeoplesum, tvLiveHit, tvTitle, tvShuyuTip, tvLivehithavezhuchi;
    ImageView ivShuyuCorss;

    LinearLayout livLivehitframe, lvShuyuFrame;

    TextView tvLivehitred;
    RelativeLayout mBlackFrame, ShowFrame;


    /** 黑名单 */
    ImageView mBlackback;

    MyTipsListView myBlackListView;

    /** 适配器 */
    LiveStreamingAdapter mAdapter;

    /** 黑名单适配器 */
    BlackAdapter blackAdapter;

    /** 长连接 */
    LiveStreamingSocket liveStreamingSocket;
    /**
     * Scratch buffer for rebuilding the list: the failure checks append every current row to it,
     * showlist copies it and then clears it, and handler code 10089 prepends its contents as older
     * history.
     */
    ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> tmpList = new ArrayList<>();

    /** 当前展示的所有消息 */
    ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> showAllMessage = new ArrayList<>();

    /** 是否显示全部消息（否则只看主持人） */
    boolean isshowall = true;

    /** 当前用户ID */
    String myid = "";

    /** 当前用户token */
    String myck = "";

    /** RoomId */
    String roomid = "";

    /** 赛程ID */
    String liveid = "1";

    /** 主持人ID */
    String zhuchiid = "-1";

	/* 是否是主持人 */
    boolean iszhuchi = false;

	/* 文字消息！ */
    int typeText = 1;

	/* 图片消息！ */
    int typeImage = 2;

    QuickLySendImage quickLySendImage;

    /**
     * 判断数据是否滚到底部了
     **/
    boolean isBottomFlag = false;
    /**
     * listTopDistance is the pixel offset passed to setSelectionFromTop after older messages are
     * prepended, so the row the user was looking at keeps its place on screen.
     */
    int listIndex, listTopDistance;

	/* 滚动到底部次数 */
    int scrollBottom_T = 0;

    /**
     * Every seq that passes through addData is appended here, including seqs from resends.
     */
    ArrayList<String> seqlist = new ArrayList<>();
    /**
     * Seqs are added here right after a send is issued; when a delayed check runs, each row whose
     * seq is still listed gets isSendAgain set. A resend first removes the old seq, then adds the
     * new one.
     */
    ArrayList<String> fialSeqlist = new ArrayList<>();
    /**
     * Messages that failed earlier; sethoistylist appends them after the history rows so they stay
     * visible below it.
     */
    public ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> allFialMessage = new ArrayList<>();

    /**
     * 时间序号
     **/
    int[] ImageTimes = {0, 0};
    /**
     * In both counter pairs (ImageTimes above and TextTimes here), index 0 numbers the seqs of
     * rows shown locally and index 1 numbers the seqs sent on the socket. Each call increments one
     * slot, so the first calls return "text1" and "image1".
     */
    int[] TextTimes = {0, 0};


    /** 红包Diaog */
    RedPiaoDialog redPiaoDialog;
    /**
     * app支持的所有图片
     **/
    ArrayList<ImageItem> myImageList_all = new ArrayList<ImageItem>();


    /**
     * 图片 位置序列号！
     **/
    int ImageOrderNumber_all = 0;

	/*---------------礼物-----------------*/

    public static final int GET_PHOTO = 1;

    public static final int GET_GIFT = 3;


    /**
     * 礼物数据
     **/
    List<PropObject> mPropList = new ArrayList<PropObject>();


    /**
     * 弹出 礼物框
     **/
    GiftPopupWindow giftPopupWindow;


    MyShuyuPopupWindow myshuyuPopupWindow;
    MyGiftPopupWindow myGiftPopupWindow;

    /**
     * 未读消息
     **/
    int weiduxiaoxi = 0;

    /**
     * Reset to false, together with the unread counter, whenever lookZhuchiData switches the view.
     */
    boolean ishavezhuchixiaoxi = false;


    @Override
    protected void findView() {
        // Keeps the screen on while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_livestreaming);
        // 输入框区域
        minput = (InputFrame_live) this.findViewById(R.id.input_input);
        // 展示所有消息
        refreshListView = (ListView) this.findViewById(R.id.lsv_livelist);
        // With stacking from the bottom, a short list sits against the input bar. History prepends
        // turn this off so that setSelectionFromTop can hold the scroll position.
        refreshListView.setStackFromBottom(true);

        tvPeoplesum = (TextView) findViewById(R.id.tv_lable);
        tvLiveHit = (TextView) findViewById(R.id.tv_livehit);

        livLivehitframe = (LinearLayout) findViewById(R.id.liv_livehitframe);
        tvLivehitred = (TextView) findViewById(R.id.tv_livehitred);
        tvLivehithavezhuchi = (TextView) findViewById(R.id.tv_livehithavezhuchi);


        tvTitle = (TextView) findViewById(R.id.tv_title);

        mBlackback = (ImageView) findViewById(R.id.iv_blacback);
        myBlackListView = (MyTipsListView) this.findViewById(R.id.liv_list);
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
        // Placeholder until setmyTitle writes the participant count and status.
        tvPeoplesum.setText("--人已参与");

    }

    @Override
    protected void initilizeViewAndData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, the defaults stay: liveid "1", zhuchiid "-1" (no host) and status "0".
        if (bundle != null) {
            liveid = bundle.getString("liveid", "1");
            zhuchiid = bundle.getString("zhuchiid", "-1");
            status = bundle.getString("status", "0");
        }
        myid = AppSaveData.getUserVInfo().getUid();
        myck = AppSaveData.getUserVInfo().getToken();
        // Shares the current liveid through the HostLiveInfo singleton.
        HostLiveInfo.getInstance().liveid = liveid;

        /** 是否显示过操作指引！ */
        isshowShuYu = MySharepreferences.getBoolean(mContext, "QQlive", AppSaveData.getUserVInfo().getNickName() + "_liveid" + liveid, true);
        // iszhuchi is still false at this point; setzhuchiData runs afterwards and passes the real
        // role to the adapter through LiveStreamZhuchi.
        mAdapter = new LiveStreamingAdapter(mContext, showAllMessage, zhuchiid, iszhuchi);
        mAdapter.setDisussItemCallback(this);
        refreshListView.setAdapter(mAdapter);
        // "-1" means no host id was passed, so the input bar is set up for a non-host.
        if (!zhuchiid.equals("-1")) {
            setzhuchiData();
        } else {
            minput.setZhuchi(iszhuchi);
        }
        setmyTitle();
        // Removes the floating view while this screen is open.
        FloatViewManager.getInstence().removeView();

    }

    @Override
    protected void setOnListener() {

    }

    @Override
    public void onClick_Child(View view) {

    }

    public void setzhuchiData() {
        // The user is the host only when zhuchiid equals the logged-in uid.
        iszhuchi = zhuchiid.equals(myid);
        minput.setZhuchi(iszhuchi);
        tvTitle.setText(HostLiveInfo.getInstance().getTitle());
        LogUitls.print("fen_showShuYu",isshowShuYu+"///"+iszhuchi);
        // The tips frame shows only to non-hosts for whom isshowShuYu is true; that flag comes
        // from shared preferences, keyed by nickname and liveid, with a default of true.
        lvShuyuFrame.setVisibility(iszhuchi || !isshowShuYu ? View.GONE : View.VISIBLE);

        // 这人有可能是主持人！
        mAdapter.LiveStreamZhuchi(zhuchiid, iszhuchi);
    }

    /**
     * status uses "0" for not started, "1" for in progress and "2" for ended, matching the labels
     * in setmyTitle. numParticipate stays "--" until it is replaced.
     */
    String status = "0", numParticipate = "--";

    /**
     * Publishes status to HostLiveInfo, then sets the participant label and the input state.
     * Before the start and after the end, only the host can type; while the live is running,
     * setForBidStatue decides. Any other status value leaves the label and input untouched.
     */
    public void setmyTitle() {
        HostLiveInfo.getInstance().setStatus(status);

        if ("0".equals(status)) {
            tvPeoplesum.setText(numParticipate + "人已参加" + " 未开始");
            if (!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("Live暂未开始 仅支持主持人发言");
            } else {
                minput.setEnable(true);
                minput.setEditHint("");
            }
        } else if ("1".equals(status)) {
            tvPeoplesum.setText(numParticipate + "人已参加" + " 正在进行");
            setForBidStatue();
        } else if ("2".equals(status)) {
            if (!iszhuchi) {
                minput.setEnable(false);
                minput.setEditHint("本场Live已结束，感谢您的参与");
            } else {
                minput.setEnable(true);
                minput.setEditHint("");
            }
            tvPeoplesum.setText(numParticipate + "人已参加" + " 已结束");
        }
    }


    // 1为全体禁言 0为全体解除禁言
    public void setForBidStatue() {
        // The host can always type. Other users can type only when allForbidSratus is exactly "0";
        // any other value, null included, disables input and shows the "all muted" hint.
        if (iszhuchi) {
            minput.setEnable(true);
            minput.setEditHint("");
        } else {
            minput.setEnable("0".equals(info.allForbidSratus));
            minput.setEditHint("0".equals(info.allForbidSratus) ? "" : "全体禁言中");
        }
    }


    /**
     * Rebuilds the list from a page of older messages: the new page goes first, then the rows
     * already shown. Image numbering restarts at 0 in the combined order; for example, 2 history
     * images and 1 existing image get numbers 0, 1 and 2.
     */
    public void setpullhistory(ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> thislist) {

        // Stacking from the bottom is turned off so that the selection set below keeps the earlier
        // rows where they were on screen.
        refreshListView.setStackFromBottom(false);

        ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> templist = new ArrayList<>();
        // The current rows are copied before showlistclean empties showAllMessage.
        templist.addAll(showAllMessage);

        ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> newlist = new ArrayList<>();
        newlist.addAll(thislist);

        showlistclean();
        myImageList_all.clear();
        ImageOrderNumber_all = 0;

        //进来的历史消息里面
        for (int i = 0, length = newlist.size(); i < length; i++) {
            com.ixvevel.qqsd.model.match.discuss.Message message = newlist.get(i);

            // The first message of the page shows its time if addtime is longer than 17
            // characters; a "yyyy-MM-dd HH:mm:ss" stamp has 19.
            if (i == 0) {
                if (message.addtime.length() > 17) {
                    message.showTime = message.addtime;
                }
            } else {
                try {
                    if (message.addtime.length() > 17) {
                        com.ixvevel.qqsd.model.match.discuss.Message oldmessage = newlist.get(i - 1);
                        // Later messages show their time only when StringUtil.isHaveSpaceTime,
                        // called with 2, accepts the gap from the previous message. If it throws,
                        // the trace is printed and the message is still added, without a time.
                        if (StringUtil.isHaveSpaceTime(oldmessage.addtime, message.addtime, 2)) {

                            message.showTime = message.addtime;
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
            if ("2".equals(message.type)) {
                message.ImageNumber = ImageOrderNumber_all;
                // All history images are recorded as network items that use message.content.
                addImageItem_all(message, true);

            }
            showAllMessage.add(message);

        }

        for (com.ixvevel.qqsd.model.match.discuss.Message message : templist) {
            if ("2".equals(message.type)) {

                message.ImageNumber = ImageOrderNumber_all;

                // Images sent from this device keep pointing at the local sourcePath; other images
                // use their network content.
                if (message.isfromuser) {
                    addImageItem_all(message, false);
                } else {

                    addImageItem_all(message, true);
                }

            }
            showAllMessage.add(message);
        }

        mAdapter.setData(showAllMessage, myImageList_all);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Index newlist.size() is the first row that was already shown before the prepend,
                // so it is placed listTopDistance from the top.
                refreshListView.setSelectionFromTop(newlist.size(), listTopDistance);
            } else {
                refreshListView.setSelection(newlist.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-image messages are ignored, so callers can pass any message. ImageNumber, which the
     * caller sets just before, and orderNumber both read ImageOrderNumber_all before it
     * increments, so the two always match.
     */
    public void addImageItem_all(com.ixvevel.qqsd.model.match.discuss.Message message, boolean isnet) {
        if ("2".equals(message.type)) {

            ImageItem imageItem = new ImageItem();
            imageItem.isnet = isnet;
            if (isnet) {
                imageItem.url = message.content;
            } else {
                imageItem.sourcePath = message.sourcePath;
            }
            imageItem.orderNumber = ImageOrderNumber_all;
            ImageOrderNumber_all++;
            myImageList_all.add(imageItem);
        }

    }


    /**
     * Clears only the message rows; the image list and its numbering are left as they are.
     */
    public void showlistclean() {

        showAllMessage.clear();
    }

    /**
     * Returns the next text seq for one side and advances that side's counter. With TextTimes =
     * {0, 0}, a call with true returns "text1" and leaves {1, 0}.
     */
    public String TextTimeUp(boolean isforself) {
        String textreturn;

        if (isforself) {

            textreturn = "text" + (TextTimes[0] + 1);
            TextTimes[0]++;
        } else {
            textreturn = "text" + (TextTimes[1] + 1);
            TextTimes[1]++;
        }
        return textreturn;

    }

    /**
     * Same scheme for images. Local rows take ImageTimeUp(true) and upload callbacks take
     * ImageTimeUp(false), so the nth local image and the nth callback share the tag "imagen".
     */
    public String ImageTimeUp(boolean isforself) {

        String imagereturn;

        if (isforself) {
            imagereturn = "image" + (ImageTimes[0] + 1);
            ImageTimes[0]++;

        } else {
            imagereturn = "image" + (ImageTimes[1] + 1);
            ImageTimes[1]++;
        }

        return imagereturn;

    }

    /**
     * The five menu entries, filled the first time showMore runs.
     */
    TextView[] tvMore = new TextView[5];

    /**
     * Builds the side menu dialog only once and shows it again on later calls. Labels are chosen
     * by iszhuchi when it is first built, so a later change of role does not relabel it.
     */
    public void showMore() {
        if (showDialog == null) {

            showDialog = new IBaseDialog(this, R.style.dialogThemeBase) {

                @Override
                public int setLayoutID() {
                    return R.layout.item_live_morelist;
                }

                @Override
                protected int setWindowAnimation() {
                    // 过场动画！
                    return R.style.dialogAnimLeftInRightOut;
                }
            };
            showDialog.setCancelable(true);

            int[] ids = new int[]{R.id.tv_more001, R.id.tv_more002, R.id.tv_more003, R.id.tv_more004, R.id.tv_more005};

            String[] showsitem = new String[]{"只看自己", "查看礼物", "黑名单", "分享Live", "结束Live"};

            String[] showsitemother = new String[]{"只看主持人", "查看术语", "关闭推送", "评价Live", "分享"};

            // The host sees host actions; everyone else sees the viewer set.
            shows = iszhuchi ? showsitem : showsitemother;

            for (int i = 0; i < 5; i++) {
                tvMore[i] = (TextView) showDialog.findViewById(ids[i]);
                tvMore[i].setOnClickListener(this);
                tvMore[i].setText(shows[i]);
            }

            if (!iszhuchi) {
                LogUitls.print("fen_closePush", info.closePush);
                // For viewers, entry 2 reads "close push" when info.closePush is "0" and "open
                // push" otherwise.
                tvMore[2].setText("0".equals(info.closePush) ? shows[2] : "打开推送");
            }

            // Pins the dialog to the top-right corner.
            showDialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);

        }

        showDialog.show();

    }


    /**
     * @param newdatalist 要添加的消息
     */
    public void showlist(ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> newdatalist,
                         boolean isorder) {

        // 要添加的数据是顺序
        if (isorder) {
            // In order: the new rows are appended after the current ones.
            showAllMessage.addAll(newdatalist);
        } else {
            // Otherwise the new rows are placed in front of the current ones, keeping their own
            // order.
            ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> templist = new ArrayList<>();
            templist.addAll(showAllMessage);
            showAllMessage.clear();

            for (com.ixvevel.qqsd.model.match.discuss.Message temp : newdatalist) {

                showAllMessage.add(temp);

            }
            showAllMessage.addAll(templist);

        }
        // The clear runs after the copy, so callers can pass tmpList itself as newdatalist.
        tmpList.clear();
        mAdapter.setData(showAllMessage, myImageList_all);

    }

    /**
     * Appends one incoming message and computes its showTime from the last row shown. The adapter
     * is not refreshed here.
     */
    public void setMessage(com.ixvevel.qqsd.model.match.discuss.Message message) {

        if ("2".equals(message.type)) {
            message.ImageNumber = ImageOrderNumber_all;

        }

        String preTime;
        if (showAllMessage.size() == 0) {
            //第一条时间
            preTime = "";
        } else {
            com.ixvevel.qqsd.model.match.discuss.Message oldmessage = showAllMessage.get(showAllMessage.size() - 1);
            preTime = oldmessage.addtime;
        }

        // With no earlier row, the time shows whenever addtime is longer than 17 characters.
        // Otherwise it also needs isHaveSpaceTime(prev, current, 2) to hold.
        if (preTime.equals("")) {
            if (message.addtime.length() > 17) {
                message.showTime = message.addtime;
            }

        } else {
            if (message.addtime.length() > 17) {
                if (StringUtil.isHaveSpaceTime(preTime, message.addtime, 2)) {

                    message.showTime = message.addtime;
                }

            }

        }

        // Incoming images are recorded as network items; other message types are skipped inside
        // addImageItem_all.
        addImageItem_all(message, true);

        showAllMessage.add(message);

    }

    /**
     * Copies every row into tmpList, marks rows whose seq is still in fialSeqlist as isSendAgain,
     * then rebuilds the list through showlist so the adapter redraws.
     */
    public void failurelist() {

        for (com.ixvevel.qqsd.model.match.discuss.Message message : showAllMessage) {

            for (String temp : fialSeqlist) {

                if (message.seq.equals(temp)) {

                    message.isSendAgain = true;
                }

            }
            tmpList.add(message);

        }
        showlistclean();
        showlist(tmpList, true);


    }


    /**
     * Appends a history page in order, setting showTime against the previous message of the same
     * page, then appends allFialMessage and refreshes through showlist.
     */
    public void sethoistylist(ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> newList) {

        for (int j = 0, length = newList.size(); j < length; j++) {

            com.ixvevel.qqsd.model.match.discuss.Message m = newList.get(j);

            if (j == 0) {
                // 设置showTime
                if (m.addtime.length() > 17) {
                    m.showTime = m.addtime;
                }


            } else {

                if (m.addtime.length() > 17) {
                    com.ixvevel.qqsd.model.match.discuss.Message oldm = newList.get(j - 1);

                    if (StringUtil.isHaveSpaceTime(oldm.addtime, m.addtime, 2)) {

                        m.showTime = m.addtime;
                    }

                }

            }

            if ("2".equals(m.type)) {
                m.ImageNumber = ImageOrderNumber_all;
            }

            // Only type "2" rows create an image item; ImageNumber is set just before so that it
            // matches the item's orderNumber.
            addImageItem_all(m, true);

            showAllMessage.add(m);
        }
        // 顺序把 fialMesaage显示出来
        showlist(allFialMessage, true);


    }

    /**
     * Each picked image becomes a local row tagged ImageTimeUp(true) that shows the local file.
     * All paths then go to one upload call; each success sends a type-2 socket message tagged
     * ImageTimeUp(false). For example, with two images on a fresh screen the rows are image1 and
     * image2, and the sends are tagged in callback order.
     */
    public void postimage(List<ImageItem> mDataList) {
        String[] uppicArray = new String[mDataList.size()];

        // 设置数据
        for (int i = 0, length = mDataList.size(); i < length; i++) {
            com.ixvevel.qqsd.model.match.discuss.Message m = new com.ixvevel.qqsd.model.match.discuss.Message();
            m.seq = "" + ImageTimeUp(true);
            uppicArray[i] = mDataList.get(i).sourcePath;
            m.sourcePath = mDataList.get(i).sourcePath;
            m.content = mDataList.get(i).sourcePath;
            m.type = "2";
            m.isfromuser = true;
            if ("2".equals(m.type)) {
                m.ImageNumber = ImageOrderNumber_all;
                addImageItem_all(m, false);
            }
            // Adds the timestamp, showTime and this user's info.
            m = addData(m, true);
            showAllMessage.add(m);
        }
        mAdapter.setData(showAllMessage, myImageList_all);
        // Jumps to the newest row only while scrollBottom_T is below 2.
        if (scrollBottom_T < 2) {
            refreshListView.setSelection(showAllMessage.size());
        }

        new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {

            @Override
            public void success(String[] sendarray) {
                // The second element of the upload result array is sent as the message content.
                sendMessge(typeImage, sendarray[1], ImageTimeUp(false));
            }

            @Override
            public void failure(String[] errarray) {

                // Records the next send-side image seq as failed. Because the two counters move
                // together, it matches the local row's seq, which failurelist marks 200 ms later.
                fialSeqlist.add(ImageTimeUp(false));
                hideDialogForLoading();
                ToastUtils.makeTextAndShow(errarray[1]);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        failurelist();

                    }
                }, 200);

            }
        }).uploadImg(uppicArray, "1", 1);

    }

    /**
     * Nothing is sent while the input bar reports no content; sendcontent itself is not checked.
     */
    public void postText(String sendcontent) {
        if (!minput.ishaveContent()) {
            return;
        }

        final com.ixvevel.qqsd.model.match.discuss.Message message2 = new com.ixvevel.qqsd.model.match.discuss.Message();


        message2.seq = TextTimeUp(true);
        message2.content = sendcontent;
        message2.type = "1";
        // Both text counters advance here; the local seq and the sent seq are the same "textN" as
        // long as the counters have stayed in step.
        sendMessge(typeText, message2.content, TextTimeUp(false));

        // The local echo is added only in the all-messages view or for the host; in host-only
        // mode, a viewer's own message is not inserted.
        if (isshowall || zhuchiid.equals(myid)) {
            showAllMessage.add(addData(message2, true));
            mAdapter.setData(showAllMessage, myImageList_all);
            if (scrollBottom_T < 2) {
                refreshListView.setSelection(showAllMessage.size());
            }
        }
        // Marked as pending. The 3 s check treats it as failed if it is still listed by then.
        fialSeqlist.add(message2.seq);


        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // In host-only view for a non-host there is no row to mark, so a failure only
                // shows a toast.
                if (!isshowall && !zhuchiid.equals(myid)) {

                    for (String temp : fialSeqlist) {
                        if (message2.seq.equals(temp) && !isshowall && !zhuchiid.equals(myid)) {
                            ToastUtils.makeTextAndShow("发送失败");
                        }
                    }
                    tmpList.clear();

                } else {


                    // Otherwise every row is copied into tmpList with failed seqs flagged, and the
                    // list is rebuilt.
                    for (com.ixvevel.qqsd.model.match.discuss.Message message : showAllMessage) {

                        for (String temp : fialSeqlist) {

                            if (message.seq.equals(temp)) {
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
     * 组装数据
     */
    public com.ixvevel.qqsd.model.match.discuss.Message addData(com.ixvevel.qqsd.model.match.discuss.Message message, boolean isnew) {
        // Records the seq, marks the row as sent by this user and attaches this user's entry from
        // info.user. When isnew is false, as on resend, the existing addtime and showTime are
        // kept.
        seqlist.add(message.seq);

        message.isfromuser = true;
        message.info = info.user.get(myid);
        if (isnew) {
            message.addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(System.currentTimeMillis()));

            String preTime;
            if (showAllMessage.size() == 0) {
                //第一条时间
                preTime = "";
            } else {
                com.ixvevel.qqsd.model.match.discuss.Message oldmessage = showAllMessage.get(showAllMessage.size() - 1);
                preTime = oldmessage.addtime;
            }

            // For the first row, only length over 10 is required. Later rows need over 17
            // characters and an accepted gap; otherwise showTime is cleared explicitly.
            if (preTime.equals("")) {
                if (message.addtime.length() > 10) {
                    message.showTime = message.addtime;
                } else {
                    message.showTime = "";
                }
            } else {
                if (message.addtime.length() > 17) {
                    if (StringUtil.isHaveSpaceTime(preTime, message.addtime, 2)) {

                        message.showTime = message.addtime;
                    } else {

                        message.showTime = "";
                    }
                } else {
                    message.showTime = "";
                }

            }
        }


        return message;
    }

/*------------------------------------------发送消息------------------------------------------------------------------------------------------------*/

    /**
     * 发送socket数据，data 每项为 "key,value"
     */
    public void sendSocketData(String type, String... data) {

        // Every packet carries userId, roomId, ck and roomtype "5", then the caller's key/value
        // pairs.
        JSONObject json = new JSONObject();
        try {

            json.put("userId", "" + myid);
            json.put("roomId", "" + roomid);
            json.put("ck", "" + myck);
            json.put("roomtype", "5");
            for (int i = 0, length = data.length; i < length; i++) {

                // Splits only at the first comma, so "content,a,b" gives key "content" and value
                // "a,b". An entry with no comma gets an empty value.
                String[] txtarray = data[i].split(",", 2);

                if (txtarray.length > 1) {

                    json.put(txtarray[0], txtarray[1]);

                } else {

                    json.put(txtarray[0], "");
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // The packet is sent even if adding a field threw, carrying whatever fields were added
        // before the error.
        liveStreamingSocket.sendSocketMessage(type, json.toString());
    }

    /**
     * Switches between all messages and host-only: it resets the unread state and the auto-scroll
     * counter, empties the list, and requests history from id 0. onlyUserid is "0" for all
     * messages, otherwise the host id. The parameter shadows the isshowall field.
     */
    public void lookZhuchiData(boolean isshowall) {

        refreshListView.setSelection(refreshListView.getBottom());
        scrollBottom_T = 0;
        livLivehitframe.setVisibility(View.GONE);
        weiduxiaoxi = 0;
        ishavezhuchixiaoxi = false;
        showlistclean();

        sendSocketData("pullhistory", "onlyUserid," + (isshowall ? "0" : zhuchiid), "id,0");       //历史聊天


    }

    boolean isemptyData = false;


    /**
     * Requests the next older page, keyed by the id of the first row shown. Nothing is sent while
     * the list is empty, and once isemptyData is set a toast shows instead.
     */
    public void gethoisData() {

        if (showAllMessage == null || showAllMessage.size() <= 0) {
            return;
        }

        if (isemptyData) {
            ToastUtils.makeTextAndShow("到顶了");
            return;
        }

        sendSocketData("pullhistory", "onlyUserid," +
                (isshowall ? "0" : zhuchiid + ""), "id," + showAllMessage.get(0).id);

    }


/*-------发送消息---*/

    public void sendMessge(int type, String messgecontent, String seq) {

        //type 1文本 2图片
        sendSocketData("message", "type," + type, "content," + messgecontent, "seq," + seq);


    }


    /**
     * opt is 1 to mute the user and 0 to unmute.
     */
    public void sendForBid(String forbiduserid, boolean issinglechild) {
        // opt : 1 禁言, 0 解除禁言
        sendSocketData("forbid", "liveid," + liveid, "forbidUserid," + forbiduserid,
                "opt," + (issinglechild ? 1 : 0));

    }

    /**
     * 禁言或解除禁言消息
     */

    public void getMessageforbi(com.ixvevel.qqsd.model.match.discuss.Message message) {
        // Content41 carries userId and opt; userId "0" means the change applies to everyone.
        com.ixvevel.qqsd.model.match.discuss.Message.Content41 content41 = JSON.parseObject(message.content, com.ixvevel.qqsd.model.match.discuss.Message.Content41.class);
        if (!"0".equals(content41.userId) && mBlackFrame.getVisibility() == View.VISIBLE) {
            // While the blacklist panel is visible, entries for that user are removed, walking
            // backward so that removals do not skip the next item.
            for (int i = mBlacklist.size() - 1; i >= 0; i--) {
                if (content41.userId.equals(mBlacklist.get(i).userid)) {
                    mBlacklist.remove(i);
                }
            }
            blackAdapter.notifyDataSetChanged();
        }

        if ("0".equals(content41.userId)) {
            info.allForbidSratus = content41.opt;
            setForBidStatue();
            minput.setMsgb("1".equals(content41.opt));
        } else {
            // A single-user change matters here only if it targets the logged-in user, whose own
            // forbid flag is then updated.
            if (AppSaveData.getUserVInfo().getUid().equals(content41.userId)) {
                info.forbidStatus = content41.opt;
                minput.setisForbid("1".equals(info.forbidStatus));
            }
        }
    }

    /**
     * 禁言广播
     */
    public void getBroadcast(com.ixvevel.qqsd.model.match.discuss.Message message) {
        // Broadcast form: it only switches the input's mute indicator, with "1" meaning muted.
        com.ixvevel.qqsd.model.match.discuss.Message.Content42 content42 = JSON.parseObject(message.content, com.ixvevel.qqsd.model.match.discuss.Message.Content42.class);
        minput.setMsgb("1".equals(content42.opt));
    }


    //设置麦克风 opt=false 退出 否则进入
    public void sendSetupVoice(boolean opt) {

        // When leaving (opt false) with a previous live id and a non-zero room number on record,
        // that record is cleared and the exit is sent for it. Otherwise the current live and room
        // number are recorded and sent, and this includes a leave when nothing is recorded.
        String prelive = MyILiveInfo.getInstance().getPreliveID();

        int preroomnum = MyILiveInfo.getInstance().getMyPreRoomNum();

        String preRoomid = MyILiveInfo.getInstance().getPreRoomid();

        LogUitls.print("ILIVEsetupVoice", "!opt = " + !opt);

        if (!opt && prelive != null && prelive.length() > 0 && preroomnum != 0) {

            LogUitls.print("ILIVEsetupVoice", "011sendSetupVoice enterRoomComplete preliveid =" +
                    prelive + ",preroomnum =" + preroomnum + ",opt=" + opt);
            MyILiveInfo.getInstance().setMyPreRoomNum(0);
            MyILiveInfo.getInstance().setPreliveID("");
            MyILiveInfo.getInstance().setIsopenlive(0);

            sendSocketData("setupVoice", "liveid," + prelive, "roomnum," + preroomnum,
                    "opt," + (opt ? "1" : "0"), "roomId," + preRoomid);
        } else {

            LogUitls.print("ILIVEsetupVoice", "022 liveid =" + liveid +
                    ",preroomnum =" + MyILiveInfo.getInstance().getMyRoomNum() + ",opt=" + opt);
            MyILiveInfo.getInstance().setMyPreRoomNum(MyILiveInfo.getInstance().getMyRoomNum());
            MyILiveInfo.getInstance().setPreliveID(liveid);

            sendSocketData("setupVoice", "liveid," + liveid, "roomnum," +
                    MyILiveInfo.getInstance().getMyRoomNum(), "opt," + (opt ? "1" : "0"));

        }
    }


/*------------------------------------------handler------------------------------------------------------------------------------------------------*/

    final int TIME_DELAY = 600;
    /**
     * 排序
     **/
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {

        // Code 10086 flushes tmpList onto the end; 10089 prepends tmpList as older history and
        // renumbers all images; 10099 selects the last row. Returning false leaves the message
        // unconsumed.
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 10086: {

                    showlist(tmpList, true);

                    if (scrollBottom_T < 2) {
                        refreshListView.setSelection(showAllMessage.size());
                    }
                }

                break;

                case 10089: {

                    ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> templist = new ArrayList<>();
                    templist.addAll(showAllMessage);

                    ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> newlist = new ArrayList<>();
                    newlist.addAll(tmpList);

                    showlistclean();

                    myImageList_all.clear();
                    ImageOrderNumber_all = 0;

                    //进来的历史消息里面
                    for (com.ixvevel.qqsd.model.match.discuss.Message message : newlist) {

                        if ("2".equals(message.type)) {
                            message.ImageNumber = ImageOrderNumber_all;
                            // Images sent by this user stay local; all others are network items.
                            boolean isnet = !message.isfromuser;
                            addImageItem_all(message, isnet);
                        }

                        showAllMessage.add(message);

                    }

                    for (com.ixvevel.qqsd.model.match.discuss.Message message : templist) {
                        if ("2".equals(message.type)) {
                            message.ImageNumber = ImageOrderNumber_all;
                            addImageItem_all(message, !message.isfromuser);
                        }
                        showAllMessage.add(message);
                    }

                    mAdapter.setData(showAllMessage, myImageList_all);

                    refreshListView.setStackFromBottom(false);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Index tmpList.size() is the first row shown before the prepend, so
                            // the viewport stays put; tmpList is cleared only after this.
                            refreshListView.setSelectionFromTop(tmpList.size(), listTopDistance);
                        } else {
                            refreshListView.setSelection(tmpList.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tmpList.clear();
                }
                break;
                case 10099: {
                    refreshListView.setSelection(showAllMessage.size() - 1);
                }

                break;

                default:
                    break;
            }


            return false;
        }
    });


    /**
     * Incoming messages waiting for the next batched adapter refresh.
     */
    private ArrayList<com.ixvevel.qqsd.model.match.discuss.Message> mTempList = new ArrayList<>();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            addTemp2MessageList();
        }
    };

    /**
     * Throttles refreshes. If more than 600 ms have passed since the last flush, it flushes now;
     * otherwise it reposts a single delayed flush. For example, last flush at 1000 ms, messages at
     * 1200 and 1500: the second message cancels the first post, and both messages appear at about
     * 2100 ms.
     */
    public void setHandler(com.ixvevel.qqsd.model.match.discuss.Message data) {
        mTempList.add(data);
        handler.removeCallbacks(runnable);

        if (System.currentTimeMillis() - lastUpdateTime > TIME_DELAY) {
            addTemp2MessageList();
        } else {
            handler.postDelayed(runnable, TIME_DELAY);
        }
    }

    long lastUpdateTime = 0;

    /**
     * Moves the whole batch into the list, redraws, auto-scrolls if allowed and stamps
     * lastUpdateTime for the throttle.
     */
    private void addTemp2MessageList() {
        showAllMessage.addAll(mTempList);
        mTempList.clear();
        mAdapter.setData(showAllMessage, myImageList_all);
        if (scrollBottom_T < 2) {
            refreshListView.setSelection(showAllMessage.size());
        }

        lastUpdateTime = System.currentTimeMillis();
    }


/*------------------------------------------adpter点击回调------------------------------------------------------------------------------------------------*/

    /**
     * 重新发送消息
     */
    @Override
    public void onAdpterSendAgain(final com.ixvevel.qqsd.model.match.discuss.Message Senddata, int pos) {
        // Drops the old failed seq and clears the flag before retrying.
        fialSeqlist.remove(Senddata.seq);
        Senddata.isSendAgain = false;
        if ("1".equals(Senddata.type)) {
            // A resent text gets fresh local and send seqs, so a late reply for the old seq cannot
            // match it.
            Senddata.seq = TextTimeUp(true);
            sendMessge(typeText, Senddata.content, TextTimeUp(false));

            if (isshowall || zhuchiid.equals(myid)) {
                com.ixvevel.qqsd.model.match.discuss.Message message = addData(Senddata, false);

                // The retried row replaces the failed one at pos instead of being appended.
                showAllMessage.set(pos, message);
                mAdapter.setData(showAllMessage, myImageList_all);

                if (scrollBottom_T < 2) {
                    refreshListView.setSelection(showAllMessage.size());
                }

            }
            // Pending again; checked after 2 s.
            fialSeqlist.add(Senddata.seq);

            /** 展示是否发送成功！ */
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // As in postText, host-only view for a non-host only toasts on failure.
                    if (!isshowall && !zhuchiid.equals(myid)) {

                        for (String temp : fialSeqlist) {
                            if (Senddata.seq.equals(temp)) {

                                ToastUtils.makeTextAndShow("发送失败");
                            }
                        }
                        tmpList.clear();

                    } else {

                        for (com.ixvevel.qqsd.model.match.discuss.Message message : showAllMessage) {

                            for (String temp : fialSeqlist) {

                                if (message.seq.equals(temp)) {
                                    message.isSendAgain = true;
                                    if (Senddata.seq.equals(message.seq) && !isshowall && !zhuchiid.equals(myid)) {
                                        ToastUtils.makeTextAndShow("发送失败");
                                    }

                                }

                            }
                            tmpList.add(message);

                        }
                        showlistclean();
                        showlist(tmpList, true);
                    }

                }
            }, 2000);

        } else {

            String pathstr = Senddata.sourcePath;

            File file = new File(pathstr);

            String[] uppicArray;
            // An image can be resent only while its local file still exists; otherwise the user
            // gets a toast.
            if (file.exists()) {
                uppicArray = new String[1];
                uppicArray[0] = pathstr;

                // Gets a new local image seq; the upload callbacks take the matching send-side
                // seq.
                Senddata.seq = ImageTimeUp(true);

                com.ixvevel.qqsd.model.match.discuss.Message message = addData(Senddata, false);

                showAllMessage.set(pos, message);
                mAdapter.setData(showAllMessage, myImageList_all);
                if (scrollBottom_T < 2) {
                    refreshListView.setSelection(showAllMessage.size());
                }

                new UpImageUitls(App.getContext(), new UpImageUitls.OnUpResultListener() {

                    @Override
                    public void success(String[] sendarray) {
                        sendMessge(typeImage, sendarray[1], ImageTimeUp(false));

                    }

                    @Override
                    public void failure(String[] errarray) {
                        //判断发送超时！
                        fialSeqlist.add(ImageTimeUp(false));
                        hideDialogForLoading();
                        ToastUtils.makeTextAndShow(errarray[1]);

                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                for (com.ixvevel.qqsd.model.match.discuss.Message message : showAllMessage) {

                                    for (String temp : fialSeqlist) {

                                        if (message.seq.equals(temp)) {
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

                }).uploadImg(uppicArray, "1", 1);


            } else {
                ToastUtils.makeTextAndShow("图片不存在");
            }

        }


    }

    /**
     * Returns false only when the payload is a JSON object whose roomId is non-empty and differs
     * from this room, and whose workid also differs from liveid. For example, roomId "9" against
     * "5" with a matching workid still returns true. Non-object payloads and parse errors return
     * true.
     */
    public boolean isthisRoomId(String value) {
        boolean isof = true;
        if (JSONUtils.getJSONType(value) == JSONUtils.TYPE_OBJECT) {
            try {
                JsonUtil mjson = new JsonUtil(value);

                String roomid = mjson.getString("roomId");
                String workid = mjson.getString("workid");
                if (!roomid.equals("") && !roomid.equals(this.roomid) && !workid.equals(liveid)) {
                    isof = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isof;

    }

/*------------------------------------------弹框点击------------------------------------------------------------------------------------------------*/

    /**
     * 点击红包
     */
    @Override
    public void onRedpacket(com.ixvevel.qqsd.model.match.discuss.Message Senddata) {

        // Only type "10" messages are red packets. The dialog is created once, with the first
        // sender's name and image, and the claim request is sent with the packet id and liveid.
        if ("10".equals(Senddata.type)) {

            showDialogForLoading();

            com.ixvevel.qqsd.model.match.discuss.Message.Content10 content10 = JSON.parseObject(Senddata.content, com.ixvevel.qqsd.model.match.discuss.Message.Content10.class);

            if (redPiaoDialog == null) {
                redPiaoDialog = new RedPiaoDialog(mContext, Senddata.info.name, Senddata.info.img);
            }

            sendSocketData("getRedpacket", "id," + content10.id,
                    "liveid," + liveid);
        }
    }

    /**
     * 进入黑名单
     */
    @Override
    public void onBanned(final com.ixvevel.qqsd.model.match.discuss.Message Senddata) {

        //判断是否为主持人
        if (iszhuchi && !myid.equals(Senddata.userId)) {
            // Only the host can mute, and not themselves; the mute is sent when the dialog's right
            // button is pressed.
            SimpleDialog.create(mContext).setTvTitle("禁言" + Senddata.info.name)
                    .setTvContent("（可在右上角菜单【黑名单】中解禁）").defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                @Override
                public void onRightClick(SimpleDialog dialog) {
                    sendForBid(Senddata.userId, true);
                }
            });
        }

    }

    /**
     * 从黑名单里面解除
     */
    @Override
    public void onAdpterforbid(BlackObject Senddata) {
        //发消息
        sendForBid(Senddata.userid, false);

        // The unmute is sent, and the entry is removed from the local list without waiting for a
        // reply.
        myBlackListView.showEmpty();
        mBlacklist.remove(Senddata);
        blackAdapter.setNotify(mBlacklist);


    }

    @Override
    protected void getDataSuccess(String apiID, String resultStr, String params) throws Exception {

    }

    @Override
    protected void getDataError(String apiID, String message, String params) throws Exception {

    }

    @Override
    protected void getDataFinish(String apiID, String params) throws Exception {

    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    /**
     * Blacklist entries shown in the panel; forbid notices and unbans remove entries from it.
     */
    List<BlackObject> mBlacklist = new ArrayList<>();
    ArrayList<String> forbidBlack = new ArrayList<>();

    /** 是否显示数语 */
    boolean isshowShuYu = true;

    /**
     * Labels chosen by showMore for the current role.
     */
    String[] shows = new String[5];
}
