/*
 * Shows in-play odds statistics for one match at a chosen minute, plus timelines of home and away
 * events. initView reads the starting minute from the arguments and turns the match status into a
 * five-minute slot index. It then requests the odds list (api "40035") for that slot and the
 * initial events (api "40037"). Both replies reach onSuccess, which either fills the list adapter
 * or feeds events into the two RBEventView timelines through setEventData. Live events arrive as
 * JSON in runBallChanger and go through the same setEventData.
 */
package com.ixvevel.qqsd.match.score.info.assistant_1;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.runningball.detail.RBDetailFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.MyProgressBar;
import com.ixvevel.qqsd.view.RBEventView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AssistantFrammet extends IBaseFragment implements NetCallback {


    private LinearLayout lvNullframe;
    PullToRefreshListView mListView;
    MyProgressBar sbTitle001;
    private TextView tvTime;
    private View topDivider, bottomDivider;

    /**
     * Replaced as a whole by the list parsed from each "40037" reply.
     */
    private List<InitializeObject> mInitObject = new ArrayList<>();
    /**
     * 联赛ID
     **/
    private String cid = "1055";

    /**
     * Holds a five-minute slot index, not minutes: minute 37 gives slot 7, and the header shows
     * slot * 5, so "35". Refresh, the header text and launchDetail all read it.
     */
    private int time = 0;

    private LinearLayout lvseek;
    boolean ishowseek = false;

    /**
     * Takes minutes. It moves the bar to max and, while ishowseek is false, requests odds for slot
     * max / 5, so 62 asks for slot 12. The null check covers calls made before initView has bound
     * the bar.
     */
    public void setUpData(int max) {
        if (this.sbTitle001 != null) {
            this.sbTitle001.setProgress(max);
        }
        if (!ishowseek) {
            getdata(max / 5);
        }
    }

    /**
     * initView reads the starting minute from the "time" argument, so the fragment has to be built
     * here for getArguments to hold it.
     */
    public static AssistantFrammet newInstence(int defaultadar) {
        AssistantFrammet startFramme = new AssistantFrammet();
        Bundle intentMe = new Bundle();
        intentMe.putInt("time", defaultadar);
        startFramme.setArguments(intentMe);
        return startFramme;
    }

    private ArrayList<AssistantObject.Data> mAssistObject;

    private RBEventView arbHomeframe;
    private RBEventView rbAwayframe;
    /**
     * The position of an event code in these arrays is the row passed to RBEventView.addData, so
     * their order decides which row each event is drawn on.
     */
    final String[] homedata = {"1029", "1025", "1026", "1040", "1039", "1041", "1058"};
    final String[] awaydata = {"2053", "2049", "2050", "2063", "2064", "2065", "2082"};
    /**
     * Maps an event id to its minute as text, so a later cancel event can find the minute of the
     * event named by its rel_eid.
     */
    HashMap<String, String> myMinute = new HashMap<>();
    String showou = "近3年比赛进行到";
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    /**
     * Length of the fixed prefix, where the coloured span begins.
     */
    int start = showou.length();

    /**
     * Rebuilds the shared builder as prefix + time + suffix and colours only the inserted time.
     * For "35" the span runs from start to start + 2. Clearing first keeps text from earlier calls
     * from piling up.
     */
    private void settime(String time) {
        int count = start + time.length();
        ssb.clear();
        ssb.append(showou + time + "分钟时");
        ssb.setSpan(new ForegroundColorSpan(
                Color.parseColor("#6992C3")), start, count,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTime.setText(ssb);
    }

    /**
     * Does nothing while mContext is null. It stores the slot before sending, so a later
     * pull-to-refresh or launchDetail uses the same slot as this request.
     */
    private void getdata(int times) {
        if (mContext != null) {
            this.time = times;
            HashMap<String, String> param = new HashMap<>();
            param.put("fid", "" + ScoreItemManager.getInstance().getItem(mContext).fid);
            param.put("cid", cid);
            param.put("t", times + "");
            NetBuilder.create(mContext).addAll(param).start("40035", this);
        }
    }

    /**
     * Requests the full event list for the match. The reply is handled in the "40037" branch of
     * onSuccess.
     */
    private void getdatainitialize() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", ScoreItemManager.getInstance().getItem(mContext).fid);
        map.put("cid", cid);
        NetBuilder.create(mContext).addAll(map).start("40037", this);
    }

    /**
     * position must already be an index into mAssistObject, with the header offset removed by the
     * caller. The slot is passed as text, along with the row's label and its count wrapped in the
     * format string.
     */
    public void launchDetail(int type, int position) {
        AppLauncherUtils.startFragment(mContext, RBDetailFragment.class,
                ScoreItemManager.getInstance().getItem(mContext).fid, type, time + "",
                mAssistObject.get(position).lable, String.format(" 比赛共%d场", mAssistObject.get(position).count));
    }


    private AssistantAdapter mAssitantAdapter;
    /**
     * Starts at 1, so the first all-empty odds reply is still drawn. After any reply that is drawn
     * it is 0, so the next all-empty reply is dropped and the list left as it was. That sets it to
     * 1 again, so the one after that is drawn.
     */
    int nulldata = 1;

    @Override
    protected void initView() {
        Loaders.configHeight(findViewById(R.id.ll_001), 233);
        Loaders.configHeight(findViewById(R.id.ll_002), 58);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_list);
        View timeView = View.inflate(mContext, R.layout.fragment_cup_aidetitle, null);
        lvNullframe = (LinearLayout) findViewById(R.id.lv_nullframe);
        lvseek = (LinearLayout) findViewById(R.id.lvseekframe);
        topDivider = findViewById(R.id.v001);
        bottomDivider = findViewById(R.id.v002);


        // Adding the header shifts every list position by one, which is why the click handler
        // subtracts 1.
        mListView.addHeaderView(timeView);
        mListView.addFooterLine();
        tvTime = (TextView) timeView.findViewById(R.id.tv_aide_time);
        sbTitle001 = (MyProgressBar) findViewById(R.id.seek_001);
        rbAwayframe = (RBEventView) findViewById(R.id.rb_awayframe);
        arbHomeframe = (RBEventView) findViewById(R.id.rb_homeframe);
        arbHomeframe.setDataType(true);
        rbAwayframe.setDataType(false);
        mListView.setOnRefreshPulldownListener(new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                getdata(time);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    position -= 1;
                    // The bounds check also drops clicks on the header and on any row past the
                    // data, such as the footer line.
                    if (position >= 0 && position < mAssistObject.size()) {
                        // type is the index onSuccess gave each row, in the order spf, yazhi,
                        // daxiao, corner.
                        switch (mAssistObject.get(position).type) {
                            case 0:
                                DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-欧盘");
                                launchDetail(0, position);
                                break;
                            case 1:
                                DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-亚盘");
                                launchDetail(1, position);
                                break;
                            case 2:
                                DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-大小球");
                                launchDetail(2, position);
                                break;
                            case 3:
                                DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-全场角球");
                                launchDetail(3, position);
                                break;
                            case 4:
                                DataStatisticsUtils.onEvent(mContext, "赛况", "比赛详情-赛况-滚球赔率-全场比分");
                                launchDetail(4, position);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The argument arrives in minutes. minute keeps the raw value for the progress bar, and
        // time becomes the slot.
        time = getArguments().getInt("time");
        cid = FilterAllConfig.getConfig().getCompID() + "";
        int minute = time;
        time = time / 5;
        int sb = 0;
        // The status overrides the slot: 5 to 8 force slot 1, 4 forces slot 18 with the bar at 90
        // (18 * 5), 0 forces slot 0. Any other status keeps minute / 5 and puts the bar at the raw
        // minute.
        switch (ScoreItemManager.getInstance().getItem(mContext).status) {
            case 5:
            case 6:
            case 7:
            case 8:
                time = 1;
                break;
            case 4:
                time = 18;
                sb = 90;
                break;
            case 0:
                time = 0;
                break;
            default:
                sb = minute;
                break;
        }
        if (time == 0) {
            mListView.setEmptyViewOfDoubleLine(R.string.empty_msg_score_detail1);
        } else {
            mListView.setEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        }
        // The adapter holds this same list instance. onSuccess clears and refills it, then passes
        // it again.
        mAssistObject = new ArrayList<>();

        mAssitantAdapter = new AssistantAdapter(mContext, mAssistObject);
        mListView.setAdapter(mAssitantAdapter);
        sbTitle001.setProgress(sb);
        settime(time * 5 + "");
        // Both requests use the fid that ScoreItemManager gives for the current match.
        getdata(time);
        getdatainitialize();
    }

    /**
     * Parsing runs on the io scheduler and the result is delivered on the main thread, because
     * setEventData and invalidate touch views. Exceptions thrown while parsing reach the error
     * action, which only prints them.
     */
    public void runBallChanger(final String str) {
        Observable.create(new Observable.OnSubscribe<InitializeObject>() {
            @Override
            public void call(Subscriber<? super InitializeObject> subscriber) {
                InitializeObject initializeObject = JSON.parseObject(str, InitializeObject.class);
                // cpt is read as milliseconds. 2,730,000 becomes 2730 seconds, then 45.5 minutes,
                // and the int cast truncates that to 45.
                initializeObject.minute = (int) Math.abs((int) (initializeObject.cpt / 1000L) / 60.0);
                // When stid is 1, minutes cap at 45. When stid is 3, they cap at 90. When stid is
                // 2, the minute is fixed at 45 whatever cpt says.
                if (initializeObject.minute > 45 && initializeObject.stid == 1) {
                    initializeObject.minute = 45;
                } else if (initializeObject.minute > 90 && initializeObject.stid == 3) {
                    initializeObject.minute = 90;
                } else if (initializeObject.stid == 2) {
                    initializeObject.minute = 45;
                }
                subscriber.onNext(initializeObject);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InitializeObject>() {
                    @Override
                    public void call(InitializeObject s) {
                        setEventData(s);
                        // Both timelines are redrawn, because the event can land on either side.
                        rbAwayframe.invalidate();
                        arbHomeframe.invalidate();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Moves only the bar, without requesting data, unlike setUpData.
     */
    public void setTime(int minute) {
        if (this.sbTitle001 != null) {
            sbTitle001.setProgress(minute);
        }
    }

    /**
     * The minute is recorded under eid before any routing, so an event whose code is in neither
     * array can still be cancelled later. The first character of etype picks the side: a leading
     * "1" goes home, anything else goes away. Codes matched in neither array add nothing.
     */
    private void setEventData(InitializeObject initializeObject) {
        myMinute.put("" + initializeObject.eid, "" + initializeObject.minute);
        if (String.valueOf(initializeObject.etype).indexOf("1") == 0) {
            if (!initializeObject.etype.equals("1030")) {
                for (int i = 0; i < homedata.length; i++) {
                    if (initializeObject.etype.equals(homedata[i])) {
                        arbHomeframe.addData(i, initializeObject.minute);
                        break;
                    }
                }
            } else {//主队取消
                try {
                    // A cancel always removes from row 0, at the minute recorded for rel_eid. -1
                    // is passed as the fallback when no minute was stored for it.
                    arbHomeframe.removeData(0, NumberUtil.convertToint(myMinute.get("" + initializeObject.rel_eid), -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {//客队
            if (!initializeObject.etype.equals("2054")) {
                for (int i = 0; i < awaydata.length; i++) {
                    if (initializeObject.etype.equals(awaydata[i])) {
                        rbAwayframe.addData(i, initializeObject.minute);
                        break;
                    }
                }
            } else {//客队取消
                try {
                    rbAwayframe.removeData(0, NumberUtil.convertToint(myMinute.get("" + initializeObject.rel_eid), -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_cup_aide;
    }

    @Override
    public void onSuccess(NetEntity net) throws Exception {
        // Only an empty event reply stops here. An empty odds reply goes on to the "40035" branch.
        if (net.isDataEmpty() && "40037".equals(net.api)) {
            mListView.showEmpty();
            mListView.onPullDownRefreshComplete();
            return;
        }
        if ("40035".equals(net.api)) {
            hideDialogForLoading();
            String data1 = Tools.stringArray2Object(net.data, AssistantObject.class);
            AssistantObject mAssistantObject = JSON.parseObject(data1, AssistantObject.class);
            // The position of each block in this array becomes its row type, 0 to 3.
            AssistantObject.Data[] datas = new AssistantObject.Data[]{
                    mAssistantObject.spf,
                    mAssistantObject.yazhi,
                    mAssistantObject.daxiao,
                    mAssistantObject.corner
            };
            int count = 0;
            for (int i = 0; i < 4; i++) {
                // Counts blocks that are missing or have an empty win. A count of 4 means the
                // reply held no usable row.
                if (Tools.isObjectEmpty(datas[i]) || Tools.isObjectEmpty(datas[i].win)) {
                    count++;
                }
            }
            if (count == 4 && nulldata == 0) {
                ++nulldata;
                mListView.onPullDownRefreshComplete();
                return;
            } else {
                nulldata = 0;
            }
            settime(time * 5 + "");
            mListView.onPullDownRefreshComplete();
            mAssistObject.clear();
            for (int i = 0; i < 4; i++) {
                if (!Tools.isObjectEmpty(datas[i])) {
                    AssistantObject.Data bean = datas[i];
                    // A block whose win is the empty string gets no row. Its label joins win, draw
                    // and lost, each with a leading space.
                    if (!"".equals(bean.win)) {
                        bean.type = i;
                        bean.lable = " " + bean.win + " " + bean.draw + " " + bean.lost;
                        mAssistObject.add(bean);
                    }
                }
            }
            mAssitantAdapter.setcallItems(mAssistObject);
            // With no rows, slots above 1 hide the list and show the separate empty frame. Slots 0
            // and 1 keep the list and show its own empty view.
            if (mAssistObject.size() == 0) {
                if (time > 1) {
                    mListView.setVisibility(View.GONE);
                    lvNullframe.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    lvNullframe.setVisibility(View.GONE);
                    mListView.showEmpty();
                }
            } else {
                mListView.setVisibility(View.VISIBLE);
                lvNullframe.setVisibility(View.GONE);
            }
        } else if ("40037".equals(net.api)) {
            this.mInitObject = JSON.parseArray(net.data, InitializeObject.class);
            int len = this.mInitObject.size();
            for (int i = 0; i < len; i++) {
                // Here cpt is used as the minute as it is, without the millisecond conversion and
                // the clamping that runBallChanger applies.
                this.mInitObject.get(i).minute = (int) this.mInitObject.get(i).cpt;
                setEventData(this.mInitObject.get(i));
            }
            rbAwayframe.invalidate();
            arbHomeframe.invalidate();
        }

    }

    @Override
    public void onError(NetEntity net) throws Exception {
        if ("40037".equals(net.api)) {
            mListView.showError();
        }
        mListView.onPullDownRefreshComplete();
    }
}
