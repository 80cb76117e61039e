/*
 * Loads an analysis for the current match through request "60602" and shows it in a scroll
 * container holding two stacked layers, a detail page and a VIP prompt. findView builds both
 * layers, wires the prompt buttons, creates an adapter over three fixed slots and starts the first
 * load. startGetMyData skips the request while ifGetData is true; the error callback clears that
 * flag so a later call can retry. On success the response fills the tips text, the nine-cell
 * AsianBoxView and three chart items titled 上水变化, 盘口变化 and 下水变化; on error the code chooses between
 * the prompt, an empty state and an error state.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.usercenter.opinion.LineDataConvertor;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.LineGraphicView;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.HashMap;
import java.util.List;

public class AsianDetailFragment extends ScrollAbleFragment {

    /**
     * Data for one chart slot: listStrings feeds the line graph, level is the reference value
     * passed with it, isAsian is set only for the handicap item, and info1/info2 are the plain and
     * red parts of the info line.
     */
    private static class ViewItem {
        public boolean isAsian;
        public double level;

        public String title;
        public List<String> listStrings;

        public String linunStr;
        public String nowStr;

        public String info1;
        public String info2;
    }

    MyTipsScrollView myTipsScrollView;
    TextView tvTips;
    AsianBoxView boxView;

    View viewOpenVip;
    View viewDetail;
    /**
     * Set by the free-try button and cleared in getDatas once "t"=1 has been added, so only the
     * next request carries it.
     */
    boolean isTry2Use = false;

    /**
     * The last response parsed in onSuccess.
     */
    AsianDetailItem readerItem;
    FindViewAdapter<ViewItem> adapter;

    @Override
    protected void getDataSuccess(String apiID, String resultStr, String params) throws Exception {

    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    /**
     * onBind reads this flag when drawing each graph. A redraw happens only when the value
     * changes, findView has run (isFirst is false) and a load has started, because the adapter
     * exists only after findView.
     */
    public void setMatchNotStart(boolean matchNotStart) {
        if (isMatchNotStart == matchNotStart) return;
        isMatchNotStart = matchNotStart;
        if (!isFirst) {
            if (ifGetData) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Initialised in findView from ScoreItemManager's current item and changed through
     * setMatchNotStart.
     */
    boolean isMatchNotStart;

    @Override
    public void onClick_Child(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                VipManager.openVip(mContext, 6, "6");
                break;
            case R.id.btn_free_try:
                // startGetMyData sends a request only while ifGetData is false, which holds after
                // onError has reset it.
                isTry2Use = true;
                startGetMyData();
                break;
        }
    }

    @Override
    protected void findView() {
        // Both layers begin GONE. Only onSuccess shows the detail layer, and only codes -301 and
        // -302 show the prompt.
        FrameLayout ll_content = new FrameLayout(mContext);
        ll_content.addView(viewDetail = View.inflate(getContext(), R.layout.fragment_asian_reader, null));
        ll_content.addView(viewOpenVip = View.inflate(getContext(), R.layout.fragment_asian_open_vip, null));
        viewOpenVip.findViewById(R.id.btn_free_try).setOnClickListener(this);
        viewOpenVip.findViewById(R.id.btn_ok).setOnClickListener(this);
        viewOpenVip.setVisibility(View.GONE);
        viewDetail.setVisibility(View.GONE);
        myTipsScrollView.addScorllViewBody(ll_content);
        myTipsScrollView.setErrorDataInterface(this);
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
        {//赋值
            boxView = (AsianBoxView) findViewById(R.id.boxView);
            tvTips = (TextView) findViewById(R.id.tv_tips);
            isMatchNotStart = ScoreItemManager.getInstance().getItem(mContext).isMatchNotStart();
        }
        {//适配器
            // Items bind to the children view_001, view_002 and view_003 of viewDetail, so the
            // order of the array passed to setDatas decides which slot shows which chart.
            adapter = new FindViewAdapter<ViewItem>(((ViewGroup) viewDetail), new int[]{R.id.view_001,
                    R.id.view_002, R.id.view_003}) {
                @Override
                public void onBind(BaseViewHolder holder, ViewItem item, int position) {
                    LineGraphicView graphyView = (LineGraphicView) holder.getView(R.id.line_graphyView);
                    // The fragment's current isMatchNotStart is passed, so a rebind after
                    // setMatchNotStart redraws the graph with the new value.
                    new LineDataConvertor().setAsianReaderDetailDatas(graphyView, item.listStrings, item.isAsian, item.level, AsianDetailFragment.this.isMatchNotStart);
                    holder.setText(R.id.tv_title, item.title);

                    TextView tv_info = ((TextView) holder.getView(R.id.tv_info));
                    // info2 uses the same red, 0xffdd4a4a, that replaceRedFlags puts inside the
                    // tips text.
                    ITextStyle.setTextStyle(tv_info, ITextStyle.createDefaultText(item.info1), ITextStyle.createColorText(item.info2).setColor(0xffdd4a4a));

                    holder.setText(R.id.tv_lilun, item.linunStr);
                    holder.setText(R.id.tv_now, item.nowStr);
                }

            };

            // The first load starts only after the adapter exists, because onSuccess calls
            // adapter.setDatas.
            startGetMyData();
        }
    }

    @Override
    public void startGetMyData() {
        LogUitls.print("回调", "startGetMyData" + ifGetData);
        // The flag is set before the request, so calls made while it is true are ignored.
        if (!ifGetData) {
            ifGetData = true;
            myTipsScrollView.showLoading();
            getDatas();
        }
    }

    private void getDatas() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (isTry2Use) {
            params.put("t", "1");
            isTry2Use = false;
        }
        FBallDetailItem item = ScoreItemManager.getInstance().getItem(mContext);
        // The match id comes from the same ScoreItemManager item that supplied isMatchNotStart.
        params.put("fid", item.fid);

        NetRequest.post("60602", params, NetParams.create().setiMessage(IMessage.noMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                viewDetail.setVisibility(View.VISIBLE);
                viewOpenVip.setVisibility(View.GONE);
                ifGetData = true;
                // Empty data shows the empty state and returns before parsing, so the box and
                // charts keep any earlier values.
                if (netEntity.isDataEmpty()) {
                    myTipsScrollView.showEmpty();
                    return;
                } else {
                    myTipsScrollView.showNormal();
                }
                AsianDetailItem item = readerItem = JSON.parseObject(netEntity.data, AsianDetailItem.class);
                // A null or empty qqsdnote hides the tips. A single note is shown as it is.
                // Several notes are joined with newlines, e.g. ["a","b"] becomes "a\nb"; the
                // counter i only keeps a separator from going before the first note.
                if (item.qqsdnote == null || item.qqsdnote.length <= 0) {
                    tvTips.setVisibility(View.GONE);
                } else {
                    if (item.qqsdnote.length == 1) {
                        tvTips.setText(replaceRedFlags(item.qqsdnote[0]));
                    } else {
                        StringBuilder builder = new StringBuilder();
                        int i = 0;
                        for (String s : item.qqsdnote) {
                            if (i != 0) {
                                builder.append("\n");
                            }
                            i++;
                            builder.append(s);
                        }
                        tvTips.setText(replaceRedFlags(builder.substring(0)));
                    }
                }
                // The order follows AsianBoxView's row-major layout: result1, newhandi and result2
                // fill row 理论盘, the now* values fill 即时盘, and the diff* values fill 即时偏差.
                boxView.setDatas(new String[]{item.result1, item.newhandi, item.result2, item.nowhomemoneyline,
                        item.nowhandi, item.nowawaymoneyline, item.diffhomeline, item.diffhandi, item.diffawayline});

                ViewItem viewItem = new ViewItem();
                viewItem.listStrings = item.fixturehome;
                viewItem.level = StringUtil.string2Double(item.result1);
                viewItem.title = "上水变化";
                viewItem.linunStr = "理论上水 " + item.result1;
                viewItem.nowStr = "即时上水";
                // "#" is replaced by the current value, and null becomes an empty string; e.g.
                // "0.95" gives "上水0.95与理论值 ".
                viewItem.info1 = "上水#与理论值 ".replace("#", item.nowhomemoneyline == null ? "" : item.nowhomemoneyline);
                viewItem.info2 = "偏差" + item.diffhomeline;

                ViewItem viewItem2 = new ViewItem();
                viewItem2.listStrings = item.fixturehandicom;
                // Unlike the other two items, the handicap level is converted with panString2Value
                // rather than string2Double.
                viewItem2.level = MainjobUtils.panString2Value(item.newhandi);
                viewItem2.isAsian = true;
                viewItem2.title = "盘口变化";
                viewItem2.linunStr = "理论盘口 " + item.newhandi;
                viewItem2.nowStr = "即时盘口";

                viewItem2.info1 = "即时盘口#与理论值 ".replace("#", item.nowhandi == null ? "" : item.nowhandi);
                viewItem2.info2 = "偏差" + item.diffhandi;

                ViewItem viewItem3 = new ViewItem();
                viewItem3.listStrings = item.fixtureaway;
                viewItem3.level = StringUtil.string2Double(item.result2);
                viewItem3.title = "下水变化";
                viewItem3.linunStr = "理论下水 " + item.result2;
                viewItem3.nowStr = "即时下水";

                viewItem3.info1 = "下水#与理论值 ".replace("#", item.nowawaymoneyline == null ? "" : item.nowawaymoneyline);
                viewItem3.info2 = "偏差" + item.diffawayline;

                // Array order puts 上水 in view_001, 盘口 in view_002 and 下水 in view_003.
                adapter.setDatas(new ViewItem[]{viewItem, viewItem2, viewItem3});
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                ifGetData = false;
                LogUitls.print("60602", netEntity);
                switch (netEntity.getCode()) {
                    // -301 shows the prompt with both buttons. -302 shows it with the free-try
                    // button hidden, and nothing shown here makes that button visible again. -111
                    // shows the empty state, and any other code shows the error state.
                    case -301:
                        viewOpenVip.setVisibility(View.VISIBLE);
                        myTipsScrollView.showNormal();
                        break;
                    case -302:
                        myTipsScrollView.showNormal();
                        viewOpenVip.setVisibility(View.VISIBLE);
                        viewOpenVip.findViewById(R.id.btn_free_try).setVisibility(View.GONE);
                        break;
                    case -111:
                        myTipsScrollView.showEmpty();
                        break;
                    default:
                        myTipsScrollView.showError();
                }
            }
        });
    }

    /**
     * @param string 展示特殊字符串并将<red></red>中的标签替换为红色
     * @return CharSequence
     */
    public CharSequence replaceRedFlags(String string) {
        // For example, "a<red>b</red>" becomes "a<font color=\"#DD4A4A\">b</font>", and
        // Html.fromHtml then renders b in red.
        return Html.fromHtml(string.replace("<red>", "<font color=\"#DD4A4A\">").replace("</red>", "</font>"));
    }

    @Override
    public View getScrollableView() {
        // Returns null until the first initialisation has finished, and after that the scroll
        // container's content view.
        return isFirst ? null : myTipsScrollView.getContentView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The scroll container is the root view, and findView later adds both layers to it.
        myTipsScrollView = new MyTipsScrollView(mContext);
        return view = myTipsScrollView;
    }

    public static final int REQUEST_LOGIN_ASIAN = 133;

}
