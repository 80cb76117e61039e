/*
 * Shows a match's lineup tab in two network steps. Request 41106 records whether each team has a
 * player roster, and then request 41111 loads the lineup. The lineup is parsed on an IO thread and
 * drawn on the main thread. Depending on the lineup type, starters appear either as a mirrored
 * six-column pitch grid per team or as plain lists over four columns, followed by each side's
 * shangbing list and the jiaodian cards. The isGetData flag stops overlapping loads. A tap on a
 * team's area opens the detail screen only when the type allows it and that team has a roster.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.lineup_1.detail.LineupdetailActivty;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineupPeople;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements ScrollableContainer so that an outer scrollable layout can reach the inner scroll
 * content through getScrollableView.
 */
public class LineupFragment extends IBaseFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Set true by the 41106 reply when the away roster is not "[]" and never reset here. It gates
     * the away tap and adds the prompt line to the away empty text.
     */
    private boolean isHaveAway = false;
    /**
     * Home counterpart of isHaveAway, set from the same 41106 reply.
     */
    private boolean isHaveHome = false;
    /**
     * Switches between the loading, empty, error and normal states. initView adds the lineup body
     * into it, and its content view is what getScrollableView returns.
     */
    private MyTipsScrollView loadStatusView;
    TextView textViewLeft;
    TextView textViewRight;
    LinearLayout jiaodiaoframe;
    ShangtingView shangtingViewHome;
    ShangtingView shangtingViewAway;
    /**
     * The most recently parsed lineup. It is written on the IO thread in getDatas and read
     * afterwards on the main thread by the subscriber and by initJiaodianData.
     */
    LineupItem lineupItem;
    RelativeLayout all;
    LinearLayout left;
    LinearLayout right;
    LinearLayout mlvframevs2;
    /**
     * The four list columns used by types 2 and 4. Indexes 0 and 1 are home and indexes 2 and 3
     * are away; each pair splits after the eighth starter.
     */
    private LinearLayout[] lvVS;
    /**
     * True for lineup types 1, 3 and 4. Together with isHaveHome or isHaveAway it enables the
     * detail tap.
     */
    private boolean istype = false;

    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    protected View setLayoutView(Context mContext) {
        // initView adds the lineup body into this view, so initView depends on this method having
        // run first.
        loadStatusView = new MyTipsScrollView(mContext);
        return loadStatusView;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The team header and both list columns of a side share one case, so a tap on any of them
        // opens the same screen.
        switch (v.getId()) {
            case R.id.ll_left:
            case R.id.lv_lineup_home001:
            case R.id.lv_lineup_home002:
                // Type 0 or 2 leaves istype false, and a missing home roster leaves isHaveHome
                // false; either one makes the tap do nothing.
                if (istype && isHaveHome) {
                    intent = new Intent(mContext, LineupdetailActivty.class);
                    // Passes 0 for home (1 in the away case below), with the current match's fid
                    // as id1.
                    intent.putExtra("type", 0);
                    intent.putExtra("id1", ScoreItemManager.getInstance().getItem(mContext).fid);
                    startActivity(intent);
                }
                break;
            case R.id.ll_right:
            case R.id.lv_lineup_away001:
            case R.id.lv_lineup_away002:
                if (istype && isHaveAway) {
                    intent = new Intent(mContext, LineupdetailActivty.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id1", ScoreItemManager.getInstance().getItem(mContext).fid);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // The body layout is added before any findViewById below, because every id looked up here
        // is looked up after it.
        loadStatusView.addScorllViewBody(R.layout.fragment_analyse_lineup_1);
        textViewLeft = (TextView) findViewById(R.id.textViewTitle1);
        textViewRight = (TextView) findViewById(R.id.textViewTitle2);
        shangtingViewHome = (ShangtingView) findViewById(R.id.ll_shangting1);
        shangtingViewAway = (ShangtingView) findViewById(R.id.ll_shangting2);
        jiaodiaoframe = (LinearLayout) findViewById(R.id.ll_jiaodian);
        mlvframevs2 = (LinearLayout) findViewById(R.id.lv_linepu_sv2);
        all = (RelativeLayout) findViewById(R.id.lineup_vs_view);
        left = (LinearLayout) findViewById(R.id.ll_left);
        right = (LinearLayout) findViewById(R.id.ll_right);
        // The ids are ordered home001, home002, away001, away002 so that they line up with the
        // lvVS indexes used in getDatas.
        int[] strs = {R.id.lv_lineup_home001, R.id.lv_lineup_home002, R.id.lv_lineup_away001, R.id.lv_lineup_away002};
        lvVS = new LinearLayout[4];
        for (int i = 0; i < lvVS.length; i++) {
            lvVS[i] = (LinearLayout) findViewById(strs[i]);
            lvVS[i].setOnClickListener(this);

        }

        loadStatusView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        loadStatusView.setErrorDataInterface(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        // Loading starts straight away. The isGetData guard in startGetMyData keeps any later call
        // from starting a second request.
        startGetMyData();
    }

    /**
     * Requests the lineup (41111) for the current match. It is only called from getDatadetail's
     * callback, so isHaveHome and isHaveAway are already set when an empty reply is judged.
     */
    private void getDatas() {
        NetBuilder.create(mContext).add("fid", ScoreItemManager.getInstance().getItem(mContext).getFid())
                .start("41111", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(final NetEntity entity) throws Exception {
                        if (entity.isDataEmpty()) {
                            // A roster from 41106 is still shown normally even when there is no
                            // lineup data.
                            if (isHaveHome || isHaveAway)
                                loadStatusView.showNormal();
                            else {
                                isGetData = false;
                                loadStatusView.showError();
                            }
                            return;
                        }
                        // Parsing runs on an IO thread. The string passed to onNext is ignored; it
                        // only signals the main-thread subscriber that lineupItem is ready.
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // entity.data goes through Tools.stringArray2Object before
                                // fastjson maps it onto LineupItem.
                                String data = Tools.stringArray2Object(entity.data, LineupItem.class);
                                lineupItem = JSON.parseObject(data, LineupItem.class);
                                subscriber.onNext("");
                                subscriber.unsubscribe();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        // Counts how many of the six sections are empty: starters,
                                        // shangbing and jiaodian for each side. A null shoufa or
                                        // jiaodian list counts as empty.
                                        int flag = 0;
                                        if (lineupItem.home.shoufa == null || lineupItem.home.shoufa.size() == 0) {
                                            flag++;
                                        }
                                        if (lineupItem.away.shoufa == null || lineupItem.away.shoufa.size() == 0) {
                                            flag++;
                                        }
                                        if (lineupItem.home.shangbing.size() == 0) {
                                            flag++;
                                        }
                                        if (lineupItem.away.shangbing.size() == 0) {
                                            flag++;
                                        }
                                        if (lineupItem.home.jiaodian == null || lineupItem.home.jiaodian.size() == 0) {
                                            flag++;
                                        }
                                        if (lineupItem.away.jiaodian == null || lineupItem.away.jiaodian.size() == 0) {
                                            flag++;
                                        }

                                        // When all six sections are empty, the three per-section
                                        // null-data labels are hidden so that only the container's
                                        // empty view shows.
                                        if (flag == 6) {
                                            findViewById(R.id.tv_shangting1nulldata).setVisibility(View.GONE);
                                            findViewById(R.id.tv_shangting2nulldata).setVisibility(View.GONE);
                                            findViewById(R.id.tv_jiaodiannulldata).setVisibility(View.GONE);
                                            loadStatusView.showEmpty();
                                        } else {
                                            loadStatusView.showNormal();
                                            // The type picks the starter layout. Type 0 gives the
                                            // pitch grid with no title change or taps. Types 1 and
                                            // 3 give the pitch grid with taps, type 2 gives list
                                            // columns without taps, and type 4 gives list columns
                                            // with taps. Any other value keeps the previous istype
                                            // and uses the pitch grid.
                                            int type = StringUtil.string2Int(lineupItem.type);
                                            // Every non-zero type recolors both titles, including
                                            // values that no case below handles.
                                            if (type != 0) {
                                                textViewLeft.setTextColor(getResources().getColor(R.color._DD4A4A));
                                                textViewRight.setTextColor(getResources().getColor(R.color._4470AB));
                                            }
                                            switch (type) {
                                                case 0:
                                                    istype = false;
                                                    break;
                                                case 1:
                                                case 3:
                                                    // An empty zhenxing value leaves the existing title
                                                    // text in place.
                                                    if (!"".equals(lineupItem.home.zhenxing))
                                                        textViewLeft.setText(lineupItem.home.zhenxing);
                                                    if (!"".equals(lineupItem.away.zhenxing))
                                                        textViewRight.setText(lineupItem.away.zhenxing);
                                                    istype = true;
                                                    break;
                                                case 2:
                                                    if (!"".equals(lineupItem.home.zhenxing))
                                                        textViewLeft.setText(lineupItem.home.zhenxing);
                                                    if (!"".equals(lineupItem.away.zhenxing))
                                                        textViewRight.setText(lineupItem.away.zhenxing);
                                                    istype = false;
                                                    break;
                                                case 4:
                                                    if (!"".equals(lineupItem.home.zhenxing))
                                                        textViewLeft.setText(lineupItem.home.zhenxing);
                                                    if (!"".equals(lineupItem.away.zhenxing))
                                                        textViewRight.setText(lineupItem.away.zhenxing);
                                                    istype = true;
                                                    break;
                                            }
                                            // List mode clears all four columns first, so a reload
                                            // replaces the entries instead of appending to them.
                                            if (type == 2 || type == 4) {
                                                for (int i = 0; i < lvVS.length; i++) {
                                                    lvVS[i].removeAllViews();
                                                }
                                                List<LineupItem.Shoufa> list1 = lineupItem.home.shoufa;
                                                List<LineupItem.Shoufa> list2 = lineupItem.away.shoufa;
                                                if (list1 != null && list1.size() != 0) {
                                                    for (int i = 0; i < list1.size(); i++) {
                                                        LineupItem.Shoufa shoufa = list1.get(i);
                                                        LineupVSView lineupVSView = new LineupVSView(mContext);
                                                        lineupVSView.setNameNum(shoufa.name, shoufa.teamnum, shoufa.role, true);
                                                        // The first eight starters go into the side's first
                                                        // column and the rest into its second. For example,
                                                        // eleven starters split 8 and 3.
                                                        if (i < 8) {
                                                            lvVS[0].addView(lineupVSView);
                                                        } else {
                                                            lvVS[1].addView(lineupVSView);
                                                        }
                                                    }
                                                }
                                                if (list2 != null && list2.size() != 0) {
                                                    for (int i = 0; i < list2.size(); i++) {
                                                        LineupItem.Shoufa shoufa = list2.get(i);
                                                        LineupVSView lineupVSView = new LineupVSView(mContext);
                                                        lineupVSView.setNameNum(shoufa.name, shoufa.teamnum, shoufa.role, false);
                                                        if (i < 8) {
                                                            lvVS[2].addView(lineupVSView);
                                                        } else {
                                                            lvVS[3].addView(lineupVSView);
                                                        }
                                                    }
                                                }

                                                // If neither side has starters, the list columns
                                                // stay empty, so setDatas draws its placeholder
                                                // instead.
                                                if (Tools.isObjectEmpty(list2) && Tools.isObjectEmpty(list1)) {
                                                    setDatas(lineupItem.home.shoufa, lineupItem.away.shoufa, isHaveHome, isHaveAway, istype, ScoreItemManager.getInstance().getItem(mContext).status);
                                                }
                                            } else {
                                                // The pitch grid is used for types 0, 1 and 3 and
                                                // for any unhandled value.
                                                setDatas(lineupItem.home.shoufa, lineupItem.away.shoufa, isHaveHome, isHaveAway, istype, ScoreItemManager.getInstance().getItem(mContext).status);
                                            }


                                            // Each side's shangbing list fills its ShangtingView.
                                            // When the list is empty, the matching null-data label
                                            // takes the view's place.
                                            shangtingViewHome.setDatas(lineupItem.home.shangbing);
                                            findViewById(R.id.tv_shangting1nulldata).setVisibility(lineupItem.home.shangbing.size() == 0 ? View.VISIBLE : View.GONE);
                                            shangtingViewHome.setVisibility(lineupItem.home.shangbing.size() == 0 ? View.GONE : View.VISIBLE);
                                            shangtingViewAway.setDatas(lineupItem.away.shangbing);
                                            findViewById(R.id.tv_shangting2nulldata).setVisibility(lineupItem.away.shangbing.size() == 0 ? View.VISIBLE : View.GONE);
                                            shangtingViewAway.setVisibility(lineupItem.away.shangbing.size() == 0 ? View.GONE : View.VISIBLE);
                                            // The jiaodian cards are rebuilt last, after the
                                            // starter and shangbing sections.
                                            initJiaodianData();
                                        }

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Exceptions thrown while parsing on the IO thread, or by
                                        // the main-thread handler above, are routed here by
                                        // RxJava.
                                        throwable.printStackTrace();
                                        isGetData = false;
                                        loadStatusView.showError();
                                    }
                                }

                        );

                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // A failed request, an empty reply with no roster for either team, or a
                        // failed parse clears isGetData so a retry reloads. After a successful
                        // load, startGetMyData does nothing more.
                        isGetData = false;
                        loadStatusView.showError();
                    }
                });
    }

    /**
     * First step of a load. It asks 41106 whether each team has a roster, then chains into
     * getDatas once the result callback runs, whether or not a roster was found.
     */
    private void getDatadetail() {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("fid", ScoreItemManager.getInstance().getItem(mContext).fid);
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int state, String msg, String data) throws JSONException {
                // Data of length two or less, such as "[]", counts as no roster. A "[]" value for
                // one team leaves only that team's flag unset.
                if (state > 0 && data.length() > 2) {
                    JsonUtil jsonUtil = new JsonUtil(data);
                    String home = jsonUtil.getString("home");
                    String away = jsonUtil.getString("away");
                    if (!"[]".equals(home)) {
                        isHaveHome = true;
                    }
                    if (!"[]".equals(away)) {
                        isHaveAway = true;
                    }
                }
                // Called after the flags are set, so the empty-reply branch in getDatas can see
                // them.
                getDatas();
            }
        }, "41106", postParams, false);
    }

    /**
     * Rebuilds the jiaodian cards from scratch, home cards first and then away. Both sides use one
     * shared item layout, with the other side's half hidden.
     */
    private void initJiaodianData() {
        jiaodiaoframe.removeAllViews();
        int[] tvtextid = {R.id.tv_title, R.id.tv_text2, R.id.tv_text3};
        int[] tvtextidparent = {R.id.ll_001, R.id.ll_002, R.id.ll_003};
        if (lineupItem.home.jiaodian != null) {
            for (LineupItem.Jiaodian jiaodian : lineupItem.home.jiaodian) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_analyse_shangting_body2, jiaodiaoframe, false);
                jiaodiaoframe.addView(view);
                for (int i = 0; i < 3; i++) {
                    // Up to three news lines fill a card. Missing rows are made INVISIBLE rather
                    // than GONE, so they keep their space; two news items, for example, hide only
                    // the third row.
                    if (i < jiaodian.news.size()) {
                        ((TextView) view.findViewById(tvtextid[i])).setText(jiaodian.news.get(i));
                    } else {
                        view.findViewById(tvtextidparent[i]).setVisibility(View.INVISIBLE);
                    }
                }
                // Home cards hide the right half; the away loop below hides the left half instead.
                view.findViewById(R.id.llv_rightframe).setVisibility(View.GONE);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageViewHome);
                LoaderFactory.getLoader().loadImage(imageView, jiaodian.playerimg);
                ((TextView) view.findViewById(R.id.textViewNameHome)).setText(jiaodian.player);
            }
        }


        if (lineupItem.away.jiaodian != null) {
            for (LineupItem.Jiaodian jiaodian : lineupItem.away.jiaodian) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_analyse_shangting_body2, jiaodiaoframe, false);
                jiaodiaoframe.addView(view);

                for (int i = 0; i < 3; i++) {
                    if (i < jiaodian.news.size()) {
                        ((TextView) view.findViewById(tvtextid[i])).setText(jiaodian.news.get(i));
                    } else {
                        view.findViewById(tvtextidparent[i]).setVisibility(View.INVISIBLE);
                    }
                }
                view.findViewById(R.id.llv_left).setVisibility(View.GONE);
                ImageView imageView1 = (ImageView) view.findViewById(R.id.imageViewAway);
                LoaderFactory.getLoader().loadImage(imageView1, jiaodian.playerimg);
                ((TextView) view.findViewById(R.id.textViewNameAway)).setText(jiaodian.player);

            }
        }
        // The null-data label and the card frame swap places depending on whether any card was
        // added.
        findViewById(R.id.tv_jiaodiannulldata).setVisibility(jiaodiaoframe.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        jiaodiaoframe.setVisibility(jiaodiaoframe.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Draws the pitch grid for both sides, or a placeholder when neither side has starters. The
     * istype parameter hides the field of the same name. A side's tap prompt needs both its roster
     * flag and istype.
     */
    public void setDatas(final List<LineupItem.Shoufa> listHome, final List<LineupItem.Shoufa> listAway, final boolean isHome, final boolean isAway, boolean istype, int status) {
        if ((listHome == null || listHome.size() == 0) && (listAway == null || listAway.size() == 0)) {
            // Before kickoff, a centered grey notice is added over the whole vs area. Otherwise
            // the data block is replaced by the null-data view.
            if (status == ScoreItem.STATUS_NO_START) {
                TextView textView = new TextView(getActivity());
                textView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setText("阵容将于赛前半小时公布，\n请稍后查看");
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color._AAAAAA));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(getActivity(), 20));
                all.addView(textView);
                return;
            } else {
                findViewById(R.id.lineup_vs_data).setVisibility(View.GONE);
                findViewById(R.id.lineup_vs_nulldata).setVisibility(View.VISIBLE);
                return;
            }
        }

        // Home is drawn into the left container as host, and away into the right container with
        // mirrored columns.
        setShouFaData(listHome, isHome && istype, true, left);
        setShouFaData(listAway, isAway && istype, false, right);


    }

    /**
     * Builds one side's six-column grid and places each starter in a cell by its x (row code) and
     * y (side code). Middle columns (DM, M, AM) with no starter are collapsed, and their width
     * goes to the middle columns that are used.
     */
    private void setShouFaData(List<LineupItem.Shoufa> listData, boolean ishave, boolean ishost, LinearLayout mLinear) {
        if (listData == null || listData.size() == 0) {
            TextView tvEmpty = new TextView(getActivity());
            tvEmpty.setGravity(Gravity.CENTER);
            // The second prompt line is added only when this side can open the detail screen.
            tvEmpty.setText(ishave ? "本场暂无对阵数据" + "\n" + "查看球员名单" : "本场暂无对阵数据");
            tvEmpty.setTextColor(getResources().getColor(R.color._AAAAAA));
            tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(getActivity(), 20));
            mLinear.addView(tvEmpty);
            return;
        }
        String[] firstH = {"GK", "D1", "DM", "M", "AM", "A"};//站位
        String[] secondH = {"L", "CL", "C", "CR", "R"};//左右站位
        String[] firstA = {"A", "AM", "M", "DM", "D1", "GK"};//站位
        String[] secondA = {"R", "CR", "C", "CL", "L"};//左右站位
        // Each column is a twelfth of the screen width scaled by 0.95, so the twelve columns of
        // both sides together fit inside the screen width.
        int dpHeight = Tools.getDimen750Px(mContext, 436);//布局的高度
        int dpWidth = (int) ((AppDeviceInfo.mScreenWidth / 12) * 0.95);//单个item的宽度
        LinearLayout[] layout1 = new LinearLayout[6];//六列纵向布局
        // 26 cells: one for the goalkeeper plus five for each of the five outfield columns.
        LineupPeople[] lps = new LineupPeople[5 * 5 + 1];//每个item的布局
        for (int i = 0; i < 6; i++) {
            layout1[i] = new LinearLayout(getActivity());
            layout1[i].setOrientation(LinearLayout.VERTICAL);
            layout1[i].setLayoutParams(new LinearLayout.LayoutParams(dpWidth, dpHeight));
            mLinear.addView(layout1[i]);
            mLinear.setGravity(Gravity.CENTER);
        }
        // Maps column n to column 5-n, so the away side is drawn mirrored with its goalkeeper
        // column on the right.
        int[] rank = {5, 4, 3, 2, 1, 0};
        //将每个位置的item添加到相应的列布局中
        for (int i = 0; i < 5 * 5 + 1; i++) {
            lps[i] = new LineupPeople(mContext);
            // (i+4)/5 puts cell 0 in column 0 and cells 1-5, 6-10, 11-15, 16-20 and 21-25 in
            // columns 1 to 5. For example, cell 13 goes to column 3.
            int num = (i + 4) / 5;
            if (ishost) {
                layout1[num].addView(lps[i]);
            } else {
                layout1[rank[num]].addView(lps[i]);//利用数组反转位置
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lps[i].getLayoutParams();
            // Weight 1 with height 0 splits the column height evenly among its cells, so the
            // goalkeeper column's single cell fills that column.
            lp.weight = 1;
            lp.height = 0;
            lp.gravity = Gravity.CENTER;
            lps[i].setLayoutParams(lp);
        }
        //判断有多少个位置为空，并定义layout1的每部分宽度
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(firstH[i]);
        }
        for (int i = 0; i < listData.size(); i++) {
            LineupItem.Shoufa shoufa = listData.get(i);
            // num1 is the index of x in firstH. An x of GK, or one that is not in the array,
            // leaves it at 0 and places the player in the goalkeeper cell.
            int num1 = 0;
            for (int i1 = 0; i1 < 6; i1++) {
                if (shoufa.x.equals(firstH[i1])) {
                    num1 = i1;
                    break;
                }
            }
            int num2 = 0;
            if (num1 != 0) {
                // num2 is the 1-based position of y. Home counts from L and away from R, so home's
                // L and away's R both take a column's top cell.
                for (int i1 = 1; i1 < 6; i1++) {
                    if (ishost) {
                        if (shoufa.y.equals(secondH[i1 - 1])) {
                            num2 = i1;
                            break;
                        }
                    } else {
                        if (shoufa.y.equals(secondA[i1 - 1])) {
                            num2 = i1;
                            break;
                        }
                    }

                }
                // The cell index is num1*5+num2-5. For example, M (3) with C (3) gives 13, the
                // middle cell of column 3, and D1 (1) with L (1) gives 1, the top of column 1.
                lps[num1 * 5 + num2 - 5].setNameNum(shoufa.name, shoufa.teamnum, ishost);
            } else {
                lps[0].setNameNum(shoufa.name, shoufa.teamnum, ishost);
            }


            // Only the first match is removed, which is enough because the list holds each code
            // once.
            for (int j = 0; j < list.size(); j++) {
                if (shoufa.x.equals(list.get(j))) {
                    list.remove(j);
                    break;
                }
            }
        }
        //处理布局宽度
        if (list.size() > 0) {
            // Counts how many of the three middle rows are unused; GK, D1 and A never change any
            // width.
            int unusedMiddle = 0;
            for (String code : list) {
                if ("DM".equals(code) || "M".equals(code) || "AM".equals(code)) {
                    unusedMiddle++;
                }
            }
            // Spreads the total width of the three middle columns over those in use. If DM is
            // unused, M and AM each get 3/2 = 1.5 widths; if only M is used, it gets 3. When all
            // three are unused, the float division gives infinity, but every middle column is then
            // set to width 0, so the factor is never applied.
            float weight = 3.0F / (3 - unusedMiddle);
            if (ishost) {
                // For home, columns 2 to 4 hold DM, M and AM in firstH order.
                for (int j = 2; j < 5; j++) {
                    int num = 0;
                    for (int z = 0; z < list.size(); z++) {
                        if (!list.get(z).equals(firstH[j])) {
                            num++;
                        }
                    }
                    // num equals the list size only when this column's code is absent from the
                    // list, that is, when the row is used. A used column is widened; an unused one
                    // gets width 0.
                    if (num == list.size()) {
                        layout1[j].setLayoutParams(new LinearLayout.LayoutParams((int) (dpWidth * weight), dpHeight));
                    } else {
                        layout1[j].setLayoutParams(new LinearLayout.LayoutParams(0, dpHeight));
                    }
                }
            } else {
                // ishost is false in this branch, so mFirst is firstA. Columns 1 to 3 of the
                // mirrored away grid hold AM, M and DM.
                String[] mFirst = ishost ? firstH : firstA;
                for (int j = 1; j < 4; j++) {
                    int num = 0;
                    for (int z = 0; z < list.size(); z++) {
                        if (!list.get(z).equals(mFirst[j])) {
                            num++;
                        }
                    }
                    if (num == list.size()) {
                        layout1[j].setLayoutParams(new LinearLayout.LayoutParams((int) (dpWidth * weight), dpHeight));
                    } else {
                        layout1[j].setLayoutParams(new LinearLayout.LayoutParams(0, dpHeight));
                    }
                }
            }
        }
    }

    @Override
    public void startGetMyData() {
        if (isGetData)
            return;
        isGetData = true;
        loadStatusView.showLoading();
        getDatadetail();
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public View getScrollableView() {
        // Returns null until the fragment reports itself initialised, so the outer scroll
        // container gets no view before the lineup body exists.
        if (isInited())
            return loadStatusView.getContentView();
        else
            return null;
    }
}
