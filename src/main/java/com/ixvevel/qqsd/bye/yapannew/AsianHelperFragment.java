/*
 * A two-page scrolling screen. The first page lists this week's items, each with a buy button, and
 * the second lists history stats under a header view. startGetMyData posts request "60600",
 * guarded by isGetData, and onSuccess fills the two counters, both adapters, the buy count and the
 * line graph. Tapping a buy button opens a three-button dialog: one choice posts "20061", one
 * starts a PayHelper payment and one opens the VIP page. Each success path clears isGetData and
 * reloads. The fragment is the NetCallback for both codes, so onSuccess and onError branch on
 * entity.api.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.yapannew.detail.AsiaHelperDetailFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.ThreeButtonDialog;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.opinion.LineDataConvertor;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.HashMap;
import java.util.List;

/**
 * 亚盘统计
 */
@NameAnno(name = "发现→亚盘助手")
public class AsianHelperFragment extends IBaseScrollableFragment implements AdapterView.OnItemClickListener, NetCallback {
   
    /**
     * Index into mList of the row whose buy button was tapped last. clickBuy sets it and the
     * "20061" response reads it again, so a later tap made before that response arrives changes
     * which row gets updated.
     */
    int indexGoumain;
    MyTipsScrollableListView listView, listView2;
    TextView tvBuyNums;
    LineGraphicView lineGraphicView;
    /**
     * Assigned only when a "60600" response succeeds. clickBuy, getOrderData and onItemClick all
     * index into it, so they depend on that first load.
     */
    List<YanpanItem> mList;
    List<YapanNewItem.HistoryStats> mListHistory;
    YapanAdapter adapter;
    RecentAdapter adapterRecent;
    PayHelper payHelper;
    NumberScrollTextView tvLeft, tvRight;
    LoadingView loadingView;
    /**
     * Shared with YapanAdapter, which tags each row's buy view with its row index, so the tag read
     * here is a position in mList.
     */
    public View.OnClickListener clickBuy = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (LoginManager.isLoginAndRedict(mContext)) {
                indexGoumain = (int) v.getTag();
                final ThreeButtonDialog dialog = new ThreeButtonDialog(mContext);
                dialog.setTvTitle("提示").
                        setTvContent("开通\"亚盘助手\"服务后\n可免费查看所有数据").
                        setBtnTop(mList.get(indexGoumain).fee + "球币解密").
                        setBtnCenter("10球票解密").
                        setBtnBottom("立即开通").setOnClickListener(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The dialog passes the index of the pressed button, matching the case
                        // comments: 0 for the top button, 1 for the centre, 2 for the bottom.
                        switch (integer) {
                            case 0://球币解密
                                // The loading dialog shown here is hidden by either branch for
                                // "20061" in onSuccess or onError.
                                getOrderData(indexGoumain);
                                showDialogForLoading();
                                break;
                            case 1://球票解密
                                payForSee(indexGoumain);
                                break;
                            case 2://立即开通
                                VipManager.openVip(mContext, 6,"6");
                                break;
                        }
                    }
                });
                dialog.getBtnBottom().setTextColor(getResources().getColor(R.color._DD4A4A));
                Tools.setDisableForAWhile(v);
            }


        }
    };

    @Override
    protected View[] createViews() {
        // Array order sets page order: listView is the page onItemClick treats as pageType 0, and
        // listView2 is the history page.
        listView = new MyTipsScrollableListView(mContext);
        listView2 = new MyTipsScrollableListView(mContext);
        return new MyTipsScrollableListView[]{listView, listView2};
    }

    @Override
    protected void initScrollAbleView() {
        loadingView = new LoadingView(mContext, this);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                startGetMyData();
            }
        });
        // The right image click comes back to this fragment's onClick.
        getTitleBar().setTitleText("亚盘助手").
                setRightImageResource(R.drawable.ic_open_vip).
                setRightOnClickListener(this);
        getViewPager().setBackgroundResource(R.color._FFFFFF);
        getTopFrame().setBackgroundResource(R.drawable.ic_yapan_bg);
        tvBuyNums = (TextView) findViewByID(R.id.textViewBuy);
        // Because of this header, list positions on the second page are one ahead of mListHistory
        // indexes, which onItemClick corrects.
        listView2.addHeaderView(R.layout.view_yapan_head_list2);
        adapter = new YapanAdapter(clickBuy);
        adapterRecent = new RecentAdapter();
        listView.setAdapter(adapter);
        listView2.setAdapter(adapterRecent);
        listView.setDivider1pxHeight();
        listView2.setDivider1pxHeight();
        tvLeft = (NumberScrollTextView) findViewByID(R.id.textViewLeft);
        tvRight = (NumberScrollTextView) findViewByID(R.id.textViewRight);
        lineGraphicView = (LineGraphicView) findViewByID(R.id.line_graphyView);
        listView.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);
        // The first load runs only after all views and adapters exist, since onSuccess writes into
        // each of them.
        startGetMyData();
    }

    @Override
    protected void onPagerSelected(int position) {
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.view_yapanking_header_new;
    }

    @Override
    protected String setTitleString() {
        return "本周方案|战绩统计";
    }

    @Override
    public void startGetMyData() {
        // Blocks a second "60600" request while one is pending or done. Every reload path sets
        // isGetData to false first, and onError for "60600" resets it so the retry button works.
        if (!isGetData) {
            isGetData = true;
            NetRequest.post("60600", null, this);
        }
    }

    /**
     * The response handler looks up the row through indexGoumain, not through the index passed
     * here; both hold the same value when called from clickBuy.
     */
    private void getOrderData(int index) {
        HashMap<String, String> map = new HashMap<String, String>();
        final YanpanItem item = mList.get(index);
        map.put("fid", item.fid);
        NetRequest.post("20061", map, this);
    }

    private void payForSee(int position) {
        final YanpanItem item = mList.get(position);
        // Integer division drops any remainder: a fee of 25 gives 2 and a fee of 9 gives 0.
        final int yuan = item.fee / 10;
        payHelper = PayHelper.create().
                setPriceId("25").
                setDescription("查看亚盘助手").
                setMoney("" + yuan).
                setGoodType(2).add("fid", item.fid).
                startPay(mContext, new IComCallBacks<PayResultItem>() {
                    @Override
                    public void call(PayResultItem payResultItem) {
                        // Only a successful payment reloads the data; a failed one leaves the list
                        // as it is.
                        if (payResultItem.isPaySuccess()) {
                            isGetData = false;
                            startGetMyData();
                        }
                    }
                });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pageType == 0) {
            if (position >= 0 && position < mList.size() && LoginManager.isLoginAndRedict(mContext)) {
                // Rows of type 2, the state in which YapanAdapter shows the buy button, do not
                // open the detail until a purchase changes their type.
                if(mList.get(position).type != 2)
                    AsiaHelperDetailFragment.launch(mContext,mList.get(position).fid);
            }
        } else {
            // Skips the header row: position 1 maps to mListHistory index 0, and the header itself
            // becomes -1 and is ignored.
            position--;
            if (position >= 0 && position < mListHistory.size())
                startFragment(YapanNewHistoryDetailFragment.class, mListHistory.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            VipManager.openVip(mContext, 6,"6");
        }
    }

    private void free2Use() {
        showDialogForLoading();
        // Uses its own callback, so this response never reaches the api branches in the fragment's
        // onSuccess.
        NetRequest.post("60603", null, new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();
                isGetData = false;
                startGetMyData();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();

            }
        });
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        if ("60600".equals(entity.api)) {
            loadingView.showNormal();
            YapanNewItem item = JSON.parseObject(entity.data, YapanNewItem.class);
            // Both counters animate from 0 up to the parsed max and avg values.
            tvLeft.setFromAndEndNumber(0, StringUtil.string2Int(item.max));
            tvRight.setFromAndEndNumber(0, StringUtil.string2Int(item.avg));
            tvLeft.start();
            tvRight.start();

            listView.showEmpty();
            listView2.showEmpty();
            mList = YapanNewItem.getListYapanItems(item.fixtures);
            adapter.setDatas(mList);
            // The same list backs the history adapter, the line graph and the taps on the second
            // page.
            mListHistory = item.stats;
            adapterRecent.setDatas(mListHistory);
            tvBuyNums.setText(StringUtil.numberWithDelimiter(item.buynum) + " 次购买");
            new LineDataConvertor().setYanpanDatas(lineGraphicView, mListHistory);
            if(item.isShowFree()){
                SimpleDialog dialog = SimpleDialog.create(mContext);
                dialog.setTvTitle("优惠提示");
                dialog.setTvContent("新用户可免费试用3天");
                dialog.setBtnLeft("取消");
                dialog.setBtnRight("立即试用");
                // Only the right button has an action, which starts the free trial request.
                dialog.setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog siDialog) {
                        free2Use();
                    }

                });
            }
        } else if ("20061".equals(entity.api)) {
            hideDialogForLoading();
            ToastUtils.makeTextAndShow(entity.msg);
            // Type 1 makes YapanAdapter hide the buy view and show the detail view, and
            // onItemClick stops blocking the row.
            mList.get(indexGoumain).type = 1;
            adapter.notifyDataSetChanged();
            // 直接跳详情
            AsiaHelperDetailFragment.launch(mContext,mList.get(indexGoumain).fid);
        }
    }


    @Override
    public void onError(NetEntity entity) throws Exception {
        if ("60600".equals(entity.api)) {
            // The error view's retry button calls startGetMyData, which runs again only because
            // isGetData is reset here.
            loadingView.showError();
            isGetData = false;
        } else if ("20061".equals(entity.api)) {
            hideDialogForLoading();
        }
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Any OK result reloads the list. PayHelper is passed the result in every case, whether or
        // not it was OK.
        if (isResultOK) {
            isGetData = false;
            startGetMyData();
            
        }
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }
}
