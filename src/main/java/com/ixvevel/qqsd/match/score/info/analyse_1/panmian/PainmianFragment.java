/*
 * Shows three odds-trend sections for one match, fetched from API "41102" and drawn into one
 * scrollable page. startGetMyData guards against repeat loads with the inherited ifGetData flag,
 * then getData posts the match fid. The response arrives in getDataSuccess, which parses it on an
 * IO thread into a PanMianObject and fills the European, Asian and over/under sections on the main
 * thread. A counter of sections that had data picks between the page's empty and normal states.
 * The section views are looked up in findView, so rendering depends on findView having run first.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1.panmian;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fragment whose root is a MyTipsScrollView. The scroll view switches between loading, empty,
 * error and normal states, and this fragment supplies the body layout and the data.
 */
public class PainmianFragment extends ScrollAbleFragment {


    /**
     * Each of the three section views holds the same child ids (tv_panname, tv_nulldata,
     * rv_dataframe, tv_panOdds and the win-rate TextViews), so every lookup is scoped to one
     * section. They stay null until findView runs.
     */
    private View eurView, asiaView, bigSmallView;
    MyTipsScrollView myTipsScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is built in code rather than inflated. It is also stored in the inherited
        // view field so the base class works with the same object.
        myTipsScrollView = new MyTipsScrollView(mContext);
        view = myTipsScrollView;
        return view;
    }

    @Override
    protected void findView() {
        // The body layout has to be added to the scroll view before the lookups below, otherwise
        // the three section ids cannot be found.
        myTipsScrollView.addScorllViewBody(R.layout.fragment_painmian);
        eurView = findViewById(R.id._eruoue);
        asiaView = findViewById(R.id._asia);
        bigSmallView = findViewById(R.id._bigsmall);


    }

    @Override
    protected void initilizeViewAndData() {
        // Sets the two-line message shown when showEmpty() is called.
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
    }

    @Override
    protected void setOnListener() {
        // Registers this fragment to receive callbacks from the scroll view's error state.
        myTipsScrollView.setErrorDataInterface(this);
    }

    @Override
    public void onClick_Child(View v) {
    }


    /**
     * Shows or hides the four sign views next to the rate numbers, pairing them by index with
     * winrate. The order is home rate, away rate, home previous rate, away previous rate. Example:
     * {"55", "", null, "40"} leaves views 0 and 3 visible and hides 1 and 2. winrate must have at
     * least four entries, and contentView must contain all four ids.
     */
    private void setSimbleVisiable(View contentView, String winrate[]) {
        View view[] = new View[4];
        int resourceId[] = new int[]{R.id.tv_mainWinPersentSimble, R.id.tv_keWinPersentSimble,
                R.id.tv_mainWinPersent2Simble, R.id.tv_keWinPersent2SimblePercent};
        for (int i = 0; i < 4; i++) {
            view[i] = contentView.findViewById(resourceId[i]);
            int visiablity =
                    "".equals(winrate[i]) || winrate[i] == null ? View.GONE : View.VISIBLE;
            view[i].setVisibility(visiablity);
        }
    }


    @Override
    protected void getDataSuccess(String apiID, final String resultStr, String params)
            throws Exception {
        // Only the "41102" response is handled; any other apiID is ignored here.
        if (apiID.equals("41102")) {
            // Parsing is done on an IO thread, and the result is delivered on the main thread
            // because every step after it writes to views. An exception thrown during parsing
            // reaches the Throwable handler below instead of the success action.
            Observable.create(new Observable.OnSubscribe<PanMianObject>() {
                @Override
                public void call(Subscriber<? super PanMianObject> subscriber) {
                    // The raw response is passed through Tools.stringArray2Object before fastjson
                    // maps it to PanMianObject. Only a single value is emitted.
                    subscriber.onNext(JSON.parseObject(
                            Tools.stringArray2Object(resultStr, PanMianObject.class),
                            PanMianObject.class));
                    subscriber.unsubscribe();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PanMianObject>() {

                        @Override
                        public void call(final PanMianObject panMianObject) {
                            // number of sections that have data
                            int num = 0;
                            // If the views have not been looked up yet, nothing is drawn and the
                            // page state is left unchanged.
                            if (eurView == null)
                                return;
                            ((TextView) eurView.findViewById(R.id.tv_panname)).setText(
                                    "欧赔盘路");
                            // The European section counts as empty only when all three of its
                            // source strings are empty. If any one of them is present, the whole
                            // section is drawn.
                            if (Tools.isObjectEmpty(panMianObject.eodds)
                                    && Tools.isObjectEmpty(panMianObject.heuro)
                                    && Tools.isObjectEmpty(panMianObject.aeuro)) {
                                // Empty branch: shows the placeholder text, hides the data frame
                                // and puts a dash pattern in the odds line.
                                TextView childTv =
                                        (TextView) eurView.findViewById(R.id.tv_nulldata);
                                childTv.setVisibility(View.VISIBLE);
                                childTv.setText("暂无数据");
                                ((RelativeLayout) eurView.findViewById(R.id.rv_dataframe))
                                        .setVisibility(View.GONE);
                                ((TextView) eurView.findViewById(R.id.tv_panOdds)).setText(
                                        "- - -");

                            } else {
                                // This is the first section, so the counter is set directly
                                // instead of incremented.
                                num = 1;
                                // A missing part is parsed from "{}" so that hhandy, ahandy and
                                // hodds are always objects, even when only one of the three
                                // sources was sent. Reading their fields later therefore cannot
                                // hit a null object.
                                PanMianObject.Handy hhandy =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.heuro)
                                                        ? "{}" : panMianObject.heuro,
                                                PanMianObject.Handy.class);
                                // Away-side figures for the European section come from aeuro.
                                PanMianObject.Handy ahandy =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.aeuro)
                                                        ? "{}" : panMianObject.aeuro,
                                                PanMianObject.Handy.class);
                                // The odds line shows fields w, d and l of eodds, separated by
                                // runs of spaces.
                                PanMianObject.Hodds hodds =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.eodds)
                                                        ? "{}" : panMianObject.eodds,
                                                PanMianObject.Hodds.class);
                                // The array order must match the resource order in
                                // setSimbleVisiable, or the signs will appear next to the wrong
                                // numbers.
                                setSimbleVisiable(eurView, new String[]{hhandy.winrate,
                                        ahandy.winrate, hhandy.prevwinrate, ahandy.prevwinrate});
                                ((TextView) eurView.findViewById(R.id.tv_panOdds)).setText(
                                        (hodds.w + "    " + hodds.d + "  " + hodds.l));
                                ((TextView) eurView.findViewById(R.id.tv_mainWinInfo)).setText(
                                        hhandy.tname);
                                ((TextView) eurView.findViewById(R.id.tv_keWinOdds)).setText(
                                        ahandy.tname);
                                ((TextView) eurView.findViewById(R.id.tv_mainWinPersent))
                                        .setText(nulldata(hhandy.winrate));
                                ((TextView) eurView.findViewById(R.id.tv_mainWinPersentInfo))
                                        .setText(
                                                hhandy.winnum + "胜" + hhandy.drawnum + "平"
                                                        + hhandy.lostnum + "负");
                                ((TextView) eurView.findViewById(R.id.tv_keWinPersent))
                                        .setText(nulldata(ahandy.winrate));
                                ((TextView) eurView.findViewById(R.id.tv_keWinPersentInfo))
                                        .setText(
                                                ahandy.winnum + "胜" + ahandy.drawnum + "平"
                                                        + ahandy.lostnum + "负");
                                ((TextView) eurView.findViewById(R.id.tv_mainWinPersent2))
                                        .setText(nulldata(hhandy.prevwinrate));
                                ((TextView) eurView.findViewById(R.id.tv_mainWinPersentInfo2))
                                        .setText(
                                                hhandy.prevwinnum + "胜" + hhandy.prevdrawnum
                                                        + "平" + hhandy.prevlostnum + "负");
                                ((TextView) eurView.findViewById(R.id.tv_keWinPersent2))
                                        .setText(nulldata(ahandy.prevwinrate));
                                ((TextView) eurView.findViewById(R.id.tv_keWinPersentInfo2))
                                        .setText(
                                                ahandy.prevwinnum + "胜" + ahandy.prevdrawnum
                                                        + "平"
                                                        + ahandy.prevlostnum + "负");
                            }

                            ((TextView) asiaView.findViewById(R.id.tv_panname)).setText(
                                    "亚盘盘路");
                            // The Asian section uses the same empty test and rendering pattern.
                            // Its sources are hodds, hhandy and ahandy, its row labels are fixed
                            // strings, and its count labels differ from the European section.
                            if (Tools.isObjectEmpty(panMianObject.hodds)
                                    && Tools.isObjectEmpty(panMianObject.hhandy)
                                    && Tools.isObjectEmpty(panMianObject.ahandy)) {
                                // Same empty-section handling as the European branch.
                                TextView childTv =
                                        (TextView) asiaView.findViewById(R.id.tv_nulldata);
                                childTv.setVisibility(View.VISIBLE);
                                childTv.setText("暂无数据");
                                ((RelativeLayout) asiaView.findViewById(R.id.rv_dataframe))
                                        .setVisibility(View.GONE);
                                ((TextView) asiaView.findViewById(R.id.tv_panOdds)).setText(
                                        "- - -");
                            } else {
                                // Each missing source is replaced with "{}", as in the European
                                // branch.
                                PanMianObject.Handy hhandy =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.hhandy)
                                                        ? "{}" : panMianObject.hhandy,
                                                PanMianObject.Handy.class);
                                // Away-side figures for the Asian section come from ahandy.
                                PanMianObject.Handy ahandy =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.ahandy)
                                                        ? "{}" : panMianObject.ahandy,
                                                PanMianObject.Handy.class);
                                // This section's odds line comes from hodds.
                                PanMianObject.Hodds hodds =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.hodds)
                                                        ? "{}" : panMianObject.hodds,
                                                PanMianObject.Hodds.class);
                                // Counts the Asian section toward the total of sections with data.
                                num++;
                                // Visibility of the four signs follows the same
                                // home/away/current/previous order.
                                setSimbleVisiable(asiaView,
                                        new String[]{hhandy.winrate, ahandy.winrate,
                                                hhandy.prevwinrate, ahandy.prevwinrate});
                                ((TextView) asiaView.findViewById(R.id.tv_panOdds)).setText(
                                        (hodds.w + "    " + hodds.d + "  " + hodds.l));
                                ((TextView) asiaView.findViewById(R.id.tv_mainWinInfo)).setText(
                                        "主同盘赢盘率");
                                ((TextView) asiaView.findViewById(R.id.tv_keWinOdds)).setText(
                                        "客同盘赢盘率");
                                ((TextView) asiaView.findViewById(R.id.tv_mainWinPersent))
                                        .setText(nulldata(hhandy.winrate));
                                ((TextView) asiaView.findViewById(R.id.tv_mainWinPersentInfo))
                                        .setText(
                                                hhandy.winnum + "赢" + hhandy.drawnum + "走"
                                                        + hhandy.lostnum + "输");
                                ((TextView) asiaView.findViewById(R.id.tv_keWinPersent))
                                        .setText(nulldata(ahandy.winrate));
                                ((TextView) asiaView.findViewById(R.id.tv_keWinPersentInfo))
                                        .setText(
                                                ahandy.winnum + "赢" + ahandy.drawnum + "走"
                                                        + ahandy.lostnum + "输");
                                ((TextView) asiaView.findViewById(R.id.tv_mainWinPersent2))
                                        .setText(nulldata(hhandy.prevwinrate));
                                ((TextView) asiaView.findViewById(R.id.tv_mainWinPersentInfo2))
                                        .setText(
                                                hhandy.prevwinnum + "赢" + hhandy.prevdrawnum
                                                        + "走"
                                                        + hhandy.prevlostnum + "输");
                                ((TextView) asiaView.findViewById(R.id.tv_keWinPersent2))
                                        .setText(nulldata(ahandy.prevwinrate));
                                ((TextView) asiaView.findViewById(R.id.tv_keWinPersentInfo2))
                                        .setText(
                                                ahandy.prevwinnum + "赢" + ahandy.prevdrawnum
                                                        + "走"
                                                        + ahandy.prevlostnum + "输");
                            }

                            ((TextView) bigSmallView.findViewById(R.id.tv_panname)).setText(
                                    "大小盘路");
                            // The over/under odds line is set before the empty check, so bsodds is
                            // shown even when hbs and abs are both empty. The unit suffix is added
                            // only when the value is non-empty. Example: "2.5" becomes "2.5球", and
                            // an empty value stays "".
                            String bsoddsData =
                                    StringUtil.checkNullIfOrNot(panMianObject.bsodds);
                            if (!bsoddsData.equals("")) {
                                bsoddsData = bsoddsData + "球";
                            }
                            ((TextView) bigSmallView.findViewById(R.id.tv_panOdds)).setText(
                                    bsoddsData);

                            // This section has only two sources, hbs and abs, and its odds line
                            // was already set above, so the empty branch does not overwrite it.
                            if (Tools.isObjectEmpty(panMianObject.hbs)
                                    && Tools.isObjectEmpty(panMianObject.abs)) {
                                ((TextView) bigSmallView.findViewById(R.id.tv_nulldata))
                                        .setVisibility(View.VISIBLE);
                                // Same placeholder handling as the other two sections.
                                TextView childTv =
                                        (TextView) bigSmallView.findViewById(R.id.tv_nulldata);
                                childTv.setVisibility(View.VISIBLE);
                                childTv.setText("暂无数据");
                                ((RelativeLayout) bigSmallView.findViewById(R.id.rv_dataframe))
                                        .setVisibility(View.GONE);
                            } else {
                                // Home-side figures for this section come from hbs, or from "{}"
                                // when hbs is missing.
                                PanMianObject.Handy hhandy =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.hbs)
                                                        ? "{}" : panMianObject.hbs,
                                                PanMianObject.Handy.class);
                                // Away-side figures for this section come from abs, or from "{}"
                                // when abs is missing.
                                PanMianObject.Handy ahandy =
                                        JSON.parseObject(Tools.isObjectEmpty(panMianObject.abs)
                                                        ? "{}" : panMianObject.abs,
                                                PanMianObject.Handy.class);


                                // Counts the over/under section toward the total.
                                num++;

                                // Same four-entry order is used for this section's signs.
                                setSimbleVisiable(bigSmallView,
                                        new String[]{hhandy.winrate, ahandy.winrate,
                                                hhandy.prevwinrate, ahandy.prevwinrate});
                                ((TextView) bigSmallView.findViewById(R.id.tv_mainWinInfo))
                                        .setText("主同盘大球率");

                                ((TextView) bigSmallView.findViewById(R.id.tv_keWinOdds))
                                        .setText("客同盘大球率");
                                ((TextView) bigSmallView.findViewById(R.id.tv_mainWinPersent))
                                        .setText(nulldata(hhandy.winrate));
                                ((TextView) bigSmallView.findViewById(
                                        R.id.tv_mainWinPersentInfo)).setText(
                                        hhandy.winnum + "大" +
                                                hhandy.drawnum + "走" +
                                                hhandy.lostnum + "小");
                                ((TextView) bigSmallView.findViewById(R.id.tv_keWinPersent))
                                        .setText(nulldata(ahandy.winrate));

                                ((TextView) bigSmallView.findViewById(R.id.tv_keWinPersentInfo))
                                        .setText(
                                                ahandy.winnum + "大" +
                                                        ahandy.drawnum + "走" +
                                                        ahandy.lostnum + "小");
                                ((TextView) bigSmallView.findViewById(R.id.tv_mainWinPersent2))
                                        .setText(nulldata(hhandy.prevwinrate));

                                ((TextView) bigSmallView.findViewById(
                                        R.id.tv_mainWinPersentInfo2)).setText(
                                        hhandy.prevwinnum + "大" +
                                                hhandy.prevdrawnum + "走" +
                                                hhandy.prevlostnum + "小");
                                ((TextView) bigSmallView.findViewById(R.id.tv_keWinPersent2))
                                        .setText(nulldata(ahandy.prevwinrate));

                                ((TextView) bigSmallView.findViewById(
                                        R.id.tv_keWinPersentInfo2)).setText(
                                        ahandy.prevwinnum + "大" +
                                                ahandy.prevdrawnum + "走" +
                                                ahandy.prevlostnum + "小");

                            }

                            // num ends between 0 and 3. Example: European empty, Asian present,
                            // over/under empty gives num = 1, so the page shows its normal state.
                            // A section without data still shows its own placeholder inside the
                            // normal page.
                            if (num == 0) {
                                // Only when no section had data does the page switch to its empty
                                // view.
                                myTipsScrollView.showEmpty();
                            } else {
                                myTipsScrollView.showNormal();
                            }

                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures in parsing or rendering are logged, the page shows its
                            // error view, and the flag is cleared so the data can be requested again.
                            throwable.printStackTrace();
                            myTipsScrollView.showError();
                            ifGetData = false;
                        }
                    });

        }
    }


    /**
     * Returns "--" for null or for a value made only of spaces. Otherwise the value is returned
     * unchanged, spaces included. Example: "  " gives "--", and " 55" stays " 55".
     */
    private String nulldata(String value) {
        return value == null || "".equals(value.replace(" ", "")) ? "--" : value;
    }

    /**
     * A failed request shows the error view and clears ifGetData so that startGetMyData can send
     * the request again.
     */
    @Override
    protected void getDataError(String apiID, String resultStr, String params) throws Exception {
        myTipsScrollView.showError();
        ifGetData = false;
    }

    /**
     * Puts the whole page into its empty state and, in each of the three sections, shows the
     * placeholder view and hides the data frame. The placeholder text is not set here, so each
     * section shows whatever text its tv_nulldata already holds.
     */
    @Override
    protected void getDataFinish(String apiID, String params) throws Exception {
        myTipsScrollView.showEmpty();
        ((TextView) eurView.findViewById(R.id.tv_nulldata)).setVisibility(View.VISIBLE);
        ((RelativeLayout) eurView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);
        ((TextView) asiaView.findViewById(R.id.tv_nulldata)).setVisibility(View.VISIBLE);
        ((RelativeLayout) asiaView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);
        ((TextView) bigSmallView.findViewById(R.id.tv_nulldata)).setVisibility(View.VISIBLE);
        ((RelativeLayout) bigSmallView.findViewById(R.id.rv_dataframe)).setVisibility(View.GONE);
    }

    /**
     * Builds the request from the current match item returned by ScoreItemManager and sends its
     * fid to API "41102". The reply is delivered to getDataSuccess or getDataError.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        FBallDetailItem fBallDetailItem =
                ScoreItemManager.getInstance().getItem(mContext);

        params.put("fid", fBallDetailItem.fid);
        postData("41102", params, false);

    }

    @Override
    public void startGetMyData() {
        // ifGetData is set before the request, so repeated calls cannot start a second load. Only
        // a failed request or a failed parse clears it, which allows a retry.
        if (!ifGetData) {
            ifGetData = true;
            myTipsScrollView.showLoading();
            getData();
        }
    }


    /**
     * Returns the content view only when the inherited isFirst flag is false; otherwise it returns
     * null.
     */
    @Override
    public View getScrollableView() {
        if (!isFirst) {
            return myTipsScrollView.getContentView();
        } else {
            return null;
        }
    }

    /**
     * Returning true marks this fragment for lazy initialisation, so it depends on the base class
     * calling startGetMyData instead of loading when it is created.
     */
    @Override
    public boolean isIfLacyInit() {
        return true;
    }

}
