/*
 * Lets the user pick results for each chosen match, shows the expected profit rate, and then
 * passes the plan on to the send screen or the opinion screen. initTitleBarView reads
 * RecdPreSendParams, builds one CheckMatchView row per match, and each row's callback keeps the
 * shared fields up to date: minBack, rate strings, zongcounts, isgetpredict. onClick reads those
 * fields to pick a path. A multi-match plan with a low minimum rate goes first to getYHJJ, which
 * fetches an optimized plan and shows it if the user confirms in the dialog. The send screen's OK
 * result is passed back to the caller.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.yhjj.PJYHDialog;
import com.ixvevel.qqsd.chat.home.freerecd.yhjj.PJYHadapter;
import com.ixvevel.qqsd.chat.home.freerecd.yhjj.PjyhItem;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.CheckMatchView;
import com.dueeeke.videoplayer.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择推荐
 */
@NameAnno(name = "发推荐帖->选择推荐结果")
public class RecdPreSendFragment extends IBaseTitleBarFragment {
    public static void launch(Context mContext, int requestCode, RecdPreSendParams params) {
        AppLauncherUtils.startFragmentForRestult(mContext, RecdPreSendFragment.class, requestCode, params);
    }

    /**
     * Builds params for the opinion flow: isViewPoint makes the screen title "发表观点" and sends
     * onClick to RecdSendOpinionFragment.
     */
    public static void launchOpinion(Context mContext, int requestCode, List<RecdItem.ArrItem> itemList, boolean isBasketBall) {
        RecdPreSendParams params = new RecdPreSendParams();
        params.setViewPoint(true);
        params.setBasketBall(isBasketBall);
        params.setSelDatas(itemList);
        RecdPreSendFragment.launch(mContext, requestCode, params);
    }

    LinearLayout linearLayout;
    /**
     * Shared with every row callback, which writes selIndex, playType and transDatas back into its
     * items. This list is later serialized by getFStrString and handed on to the next screen.
     */
    List<RecdItem.ArrItem> listDatas;
    List<RecdItem.Vlist> priceList;
    public String circleID;
    List<Holder> holderList = new ArrayList<>();
    TextView tvBack;
    View viewNext;
    private boolean isSingleGame = false;
    /**
     * isVIPOpinion comes from isViewPoint and selects both the profit-rate rule and the target
     * screen in onClick.
     */
    boolean isBasketBall, isVIPOpinion = false;
    private String strBackRate;

    //优化相关
    LinearLayout llyjcontent, llyjframe;
    PJYHDialog pjyhDialog;
    List<PjyhItem> pjyhItems = new ArrayList<>();
    PJYHadapter pjyHadapter;
    TextView tvyctitle;
    int type = 0;
    /**
     * maxStr and minStr are percentages rounded to whole numbers from the row callback. maxyStr
     * and minyStr are the server's optimized rates.
     */
    String maxStr, minStr, maxyStr, minyStr;
    /**
     * True only after the user confirms the optimization dialog. Any later selection change resets
     * it to false.
     */
    boolean isgetpredict = false;
    ScrollView vscor;
    /**
     * Minimum profit rate as a fraction, so 0.2 means 20%.
     */
    float minBack;
    /**
     * Count reported by the last row callback. Optimization is offered only when it is above 1.
     */
    int zongcounts=1;

    @Override
    public int[] setClickIDs() {
        return super.setClickIDs();
    }

    @Override
    protected void initTitleBarView() {
        // selDatas must not be null, because its size is read below to choose single versus multi
        // mode.
        RecdPreSendParams serializableExtra = (RecdPreSendParams) getSerializableExtra("id1");
        listDatas = serializableExtra.selDatas;
        priceList = serializableExtra.priceDatas;
        circleID = serializableExtra.circleId;
        isBasketBall = serializableExtra.isBasketBall;
        isVIPOpinion = serializableExtra.isViewPoint;
        type = serializableExtra.type;
        linearLayout = (LinearLayout) findViewByID(R.id.ll_content);
        viewNext = findViewByID(R.id.rl_001);
        // Stays disabled until a row callback reports iselCount as true.
        viewNext.setEnabled(false);
        viewNext.setOnClickListener(this);
        tvBack = findViewByID(R.id.tvBack);
        tvBack.setText(null);
        llyjcontent = findViewByID(R.id.llyjcontent);
        llyjframe = findViewByID(R.id.llyjframe);
        vscor = findViewByID(R.id.slv_frame);
        pjyHadapter = new PJYHadapter(llyjcontent, mContext);

        tvyctitle = findViewByID(R.id.tvyctitle);
        ITextStyle.setTextStyle(tvyctitle,
                ITextStyle.createDefaultText("本方案满足奖金"),
                ITextStyle.createColorText("平均优化").setColor(0Xffdd4a4a),
                ITextStyle.createDefaultText("条件，优化后可发起。方案如下："));
        // With exactly one match the title is "单关", otherwise "串关", unless this is the opinion
        // flow.
        isSingleGame = listDatas.size() == 1;
        if (isVIPOpinion) getTitleBar().setTitleText("发表观点");
        else getTitleBar().setTitleText(isSingleGame ? "单关" : "串关");
        //处理item显示
        new LinearLayoutAdapter<RecdItem.ArrItem>(linearLayout, listDatas, R.layout.item_select_match) {
            @Override
            public void onBind(BaseViewHolder holder1, RecdItem.ArrItem item, final int position) {
                // Inserts a divider for every row except the first.
                if (position != 0) {
                    linearLayout.addView(LayoutInflater.from(mContext).inflate(R.layout.view_line_11, linearLayout, false));
                }
                final Holder holder = new Holder();
                holder.tvInfo = holder1.getView(R.id.tv_info);
                holder.tvHname = holder1.getView(R.id.tvHname);
                holder.tvAname = holder1.getView(R.id.tvAname);
                holder.chm001 = holder1.getView(R.id.chm001);
                holder.viewZhu = holder1.getView(R.id.tv_zhu);
                holderList.add(holder);
                holder.tvInfo.setText(item.getMatchInfoHasDate(type));
                // Group select mode is turned on only when more than one match is listed.
                holder.chm001.setABGroupSelectMode(listDatas.size() == 1 ? false : true);
                holder.chm001.setdata(isBasketBall, listDatas, position, true);
                holder.chm001.setonBttonlisten(new CheckMatchView.Onlisten() {
                    @Override
                    public void calcDatas(boolean isIn, float minBackRate, float maxBackRate, boolean iselCount, int zongcount) {
                        if (!isIn) {
                            tvBack.setText(null);
                        } else {
                            minBack=minBackRate;
                            // Converts the fraction to a rounded percentage, for example 0.1234
                            // becomes "12" and 0.35 becomes "35".
                            minStr = String.format("%.0f", minBackRate * 100);
                            maxStr = String.format("%.0f", maxBackRate * 100);
                            if (minStr.equals(maxStr)) {
                                strBackRate = maxStr + " %";
                            } else {
                                // The $ and # placeholders are filled with min and max, so 12 and
                                // 35 become "12%-35%". Equal values give "35 %" instead.
                                String strBack = "$%-#%";
                                strBack = strBack.replace("$", minStr);
                                strBack = strBack.replace("#", maxStr);
                                strBackRate = strBack;
                            }
                            ITextStyle.setTextStyle(tvBack,
                                    ITextStyle.createDefaultText("预期盈利率:"),
                                    ITextStyle.createColorText(strBackRate).setColor(0Xffdd4a4a));
                        }
                        // A changed selection invalidates any earlier optimization. The next click
                        // therefore re-checks the rate rules, and the stale optimized list is
                        // hidden.
                        isgetpredict = false;
                        zongcounts=zongcount;
                        viewNext.setEnabled(iselCount);
                        if (llyjframe.getVisibility() == View.VISIBLE) llyjframe.setVisibility(View.GONE);
                    }

                    @Override
                    public void gettrandata(RecdItem.ArrItem.TransData trandata, int subType) {
                        // Writes back into the shared list at this row's position, so later
                        // serialization sees the latest data for that play type.
                        listDatas.get(position).transDatas[subType] = trandata;
                    }


                    @Override
                    public void getClickListener(boolean[] clickIndex, int playType) {
                        listDatas.get(position).selIndex = clickIndex;
                        listDatas.get(position).playType = playType;
                    }

                });
                //篮球时主客队交换显示
                if (isBasketBall) {
                    holder.tvHname.setText(item.aname);
                    holder.tvAname.setText(item.hname);
                } else {
                    holder.tvHname.setText(item.hname);
                    holder.tvAname.setText(item.aname);
                    holder.viewZhu.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_001) {
            RecdPreSendParams params = new RecdPreSendParams();
            boolean isAhead = false;
            LogUitls.print("listDatas", listDatas);
            for (RecdItem.ArrItem data : listDatas) {
                // Ends true as soon as any match has a playType above 1.
                isAhead = data.playType > 1;
                if (isAhead) break;
            }
            params.setType(type);
            // Optimization is offered only for an unoptimized multi-match plan with no playType
            // above 1, a count above 1 and a minimum rate under 20%. Getting past this check does
            // not skip the rate checks that follow.
            if (listDatas.size() > 1 && (isAhead == false) & (!isgetpredict) &zongcounts>1& minBack < 0.2f) {
                getYHJJ();
                return;
            }
            if (!isVIPOpinion) {
                // The regular flow blocks a multi-match plan whose minimum rate is negative, while
                // the opinion flow needs at least 20%. A confirmed optimization skips both checks.
                if (listDatas.size() > 1 && minBack < 0 && !isgetpredict) {
                    ToastUtils.makeTextAndShow("推荐方案最小预期盈利率低于0%时，将不能发布");
                    return;
                }
            } else {
                if (listDatas.size() > 1 && minBack < 0.2f && !isgetpredict) {
                    ToastUtils.makeTextAndShow("串关最小预期盈利率需≥20% ");
                    return;
                }
            }

            if (isgetpredict) params.isoptimize = "1";
            if (isVIPOpinion == false) {
                params.setSelDatas(listDatas);
                params.setPriceDatas(priceList);
                params.setCircleId(circleID);
                params.setBasketBall(isBasketBall);
                params.setStrBackRate(strBackRate);
                params.setMinMaxStr(minStr + "," + maxStr);
                // Request code 1451 is the one onGetActivityResult waits for before finishing.
                RecdSendFragment.launch(mContext, 1451, params);
            } else {
                params.minStr = minStr;
                params.maxStr = maxStr;
                RecdSendOpinionFragment.launch(mContext, listDatas, isBasketBall, params);
            }

        }

    }

    private static class Holder {
        int index;
        CheckMatchView chm001;
        LinearLayout ll002, ll003, ll004;
        View[] views = new View[3];
        TextView tvAname, tvHname, tvInfo;
        View viewZhu;

        public void setIndex(int index) {
            this.index = index;
        }
    }

    //直接优化推荐方案
    private void getYHJJ() {
        // The dialog is built only once. Its callback reads minyStr, maxyStr and pjyhItems when
        // the user confirms, so it always shows the most recent server response.
        if (pjyhDialog == null)
            pjyhDialog = new PJYHDialog(mContext, obj -> {
                isgetpredict = obj;
                if (obj) {
                    llyjframe.setVisibility(View.VISIBLE);
                    pjyHadapter.setDatas(pjyhItems);
                    String strBack = "$%-#%";
                    strBack = strBack.replace("$", minyStr);
                    strBack = strBack.replace("#", maxyStr);
                    strBackRate = strBack;
                    ITextStyle.setTextStyle(tvBack,
                            ITextStyle.createDefaultText("优化后预期盈利率"),
                            ITextStyle.createColorText(strBackRate).setColor(0Xffdd4a4a));
                    // The 100 ms pause runs on a worker thread, and the scroll is posted back to
                    // the ScrollView, which runs it on the UI thread after the optimized frame has
                    // become visible.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            vscor.post(() -> vscor.smoothScrollTo(0, WindowUtil.getScreenHeight(getContext(), false)));
                        }
                    }).start();
                }
            });
        showDialogForLoading();
        NetBuilder.create(mContext).asNewApi()
                .add("fstr", getFStrString())
                .start("predict/index/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                        // An empty response shows the same messages as the rate checks in onClick
                        // for the current flow.
                        if (!Tools.isObjectEmpty(entity)) {
                            JSONObject bean = JSON.parseObject(entity.data);
                            minyStr = bean.getString("minrate");
                            maxyStr = bean.getString("maxrate");
                            // Replaces the list held for the dialog. The adapter only receives it
                            // once the user confirms.
                            pjyhItems = JSON.parseArray(bean.getString("list"), PjyhItem.class);
                            double maxPrice = Double.NEGATIVE_INFINITY;  // 定义最大值并初始化为负无穷大
                            double minPrice = Double.POSITIVE_INFINITY;  // 定义最小值并初始化为正无穷大
                            for (int i = 0; i < pjyhItems.size(); i++) {
                                String price = pjyhItems.get(i).rate;
                                if (price != null) {
                                    try {
                                        double priceNum = Double.parseDouble(price);
                                        if (priceNum > maxPrice) {
                                            maxPrice = priceNum;
                                        }
                                        if (priceNum < minPrice) {
                                            minPrice = priceNum;
                                        }
                                    } catch (NumberFormatException e) {
                                        // 当price不是数字时跳过
                                    }
                                }
                            }

                            pjyhDialog.show();

                        } else {
                            if (!isVIPOpinion)
                                ToastUtils.makeTextAndShow("推荐方案最小预期盈利率低于0%时，将不能发布");
                            else ToastUtils.makeTextAndShow("串关最小预期盈利率需≥20% ");

                        }
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        super.onError(netEntity);
                        hideDialogForLoading();
                        ToastUtils.makeTextAndShow(netEntity.getMsg());
                    }
                });
    }


    /**
     * Joins each match's server string with "|", so three matches A, B and C give "A|B|C". An
     * empty list gives an empty string.
     */
    private String getFStrString() {
        StringBuilder fstrBuffer = new StringBuilder();
        int i = 0;
        for (RecdItem.ArrItem bean : listDatas) {
            if (i != 0) fstrBuffer.append("|");
            fstrBuffer.append(bean.getServePostString());
            i++;
        }
        return fstrBuffer.substring(0);
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Only an OK result from the send screen ends this one, and its data is forwarded to the
        // caller.
        if (isResultOK && requestCode == 1451) {
            mContext.setResult(Activity.RESULT_OK, data);
            mContext.finish();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_select_match;
    }

}
