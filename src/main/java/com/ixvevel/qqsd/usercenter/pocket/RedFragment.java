/*
 * Shows the red-packet balance header and a paged history. On the first request it fetches pocket
 * info from "20044" and caches it in AppSaveData. It then fills in the balance, either the expiry
 * date or a plain label, and a note for any frozen amount. Every request loads a page from
 * "20045". The cash-out button reads the cached pocket info: with no bound mobile, a dialog offers
 * GetCodeActivity. With a bound mobile and no real name, TixianFirstFragment_nc runs first, and
 * its OK result refetches pocket info before TixianFirstFragment opens. Only red-packet rows open
 * MoneyDetailFragment.
 */
package com.ixvevel.qqsd.usercenter.pocket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianFirstFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianFirstFragment_nc;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

public class RedFragment extends IBasePullListViewFragment<RedDetailItem> {
    /**
     * These fields are bound by inject in initTitleBarListView, after the header layout is added.
     */
    @MyBindView(R.id.tv_money)
    private TextView textViewMoney;
    /**
     * Bound to tv_coin, which shows the expiry or the balance label. It stays hidden until pocket
     * info arrives.
     */
    @MyBindView(R.id.tv_coin)
    private TextView tvDeadDate;
    @MyBindView(R.id.tv_dongjie)
    private TextView tv_dongjie;
    /**
     * Kept apart from the other codes used here (1451, 10086), so that onGetActivityResult can
     * single out this screen; every other code goes to default.
     */
    public static final int REQUEST_CODE_NC = 1000; // 提现界面

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight, R.id.tv_getmoney};
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("红包").setRightImageResource(R.drawable.ic_info_white).setDarkStyle();
        getTitleBar().addBodyView(R.layout.view_head_redpacket);
        // Injection must follow addBodyView, because the bound views live in view_head_redpacket.
        MyBufferKnifeUtils.inject(this);
        tvDeadDate.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                WebViewManager.launch(mContext, "红包说明", Constants.url_hbsm);
                break;
            case R.id.tv_getmoney:
                // The cache is filled only by the "20044" callbacks, so a tap before the first
                // response does nothing.
                if (AppSaveData.getPocketInfo() == null) {
                    return;
                }
                if (AppSaveData.getPocketInfo().isBindMobile()) {
                    // When checkNull flags the real name, the user goes through
                    // TixianFirstFragment_nc first; otherwise TixianFirstFragment opens directly.
                    if (StringUtil.checkNull(AppSaveData.getPocketInfo().getTruename())) {
                        startFragmentForRestult(TixianFirstFragment_nc.class, REQUEST_CODE_NC);
                    } else {
                        startFragmentForRestult(TixianFirstFragment.class, 1451);
                    }
                } else {
                    SimpleDialog.create(mContext).setTvTitle("提示!").setTvContent("为了您的资金安全\n首次提现前需要先绑定您的手机")
                            .setBtnLeft("取消").setBtnRight("立即绑定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            // 跳转手机绑定
                            Intent intent = new Intent(mContext, GetCodeActivity.class);
                            intent.putExtra("type", 3);
                            // This result comes back through the default branch of
                            // onGetActivityResult, which reloads the list if it was OK.
                            startActivityForResult(intent, 10086);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 功能描述：在此实现页面跳转后返回数据获取
     */
    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);
        switch (requestCode) {
            case REQUEST_CODE_NC: // 提现界面
                if (isResultOK) {
                    // Pocket info is refetched and cached before TixianFirstFragment starts, so
                    // that screen opens only once the new data has been stored.
                    NetBuilder.create(mContext).start("20044", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity net) throws Exception {
                            PocketInfo item = JSON.parseObject(net.data, PocketInfo.class);
                            AppSaveData.getInstance().setPocketInfo(item);
                            startFragmentForRestult(TixianFirstFragment.class, 1451);
                        }
                    });
                }
                break;
            default:
                // Codes 1451, 10086 and any others reload the list when the result is OK.
                if (isResultOK) {
                    listView.doGetData();
                }
                break;
        }
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, RedDetailItem item, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        // With no subtitle the row shows the content alone; otherwise the subtitle is added as a
        // smaller grey second line.
        if (item.subtitle == null || "".equals(item.subtitle)) {
            tvName.setText(item.redpacketcontent);
        } else {
            ITextStyle.setTextStyle(tvName,
                    ITextStyle.createDefaultText(item.redpacketcontent + "\n"),
                    ITextStyle.create(item.subtitle).setPxSize(Tools.getDimen750Px(20)).setColor(0xff999999));
        }

        TextView tvTime = (TextView) holder.getView(R.id.tv_date);
        try {
            // createtime is expected as a date, a space, then a time, shown as two lines with the
            // time smaller and grey. With no space, times[1] throws; a null createtime throws too.
            // Both are caught and fall back to the formatted date alone.
            String[] times = item.createtime.split(" ");
            ITextStyle.setTextStyle(tvTime, 
                    ITextStyle.createDefaultText(times[0] + "\n"),
                    ITextStyle.create(times[1]).setPxSize(Tools.getDimen750Px(20)).setColor(0xff999999));
        } catch (Exception e) {
            tvTime.setText(Tools.getDateFormatString(item.createtime, "yyyy-MM-dd"));
        }
        holder.setText(R.id.tv_money, item.redpacket);
        // The arrow shows only on red-packet rows, the same rows that onItemClickSafely opens.
        holder.setVisibility(R.id.imageView_next, item.isRedpacketTask() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void setAPIRequest() {
        // Pocket info is fetched only on the list's first request, not for later pages.
        if (listView.isFirstRequest()) {
            NetBuilder.create(mContext).start("20044", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity net) throws Exception {
                    PocketInfo item = JSON.parseObject(net.data, PocketInfo.class);
                    AppSaveData.getInstance().setPocketInfo(item);
                    textViewMoney.setText(StringUtil.numberWithDelimiter(item.money));
                    // With no expiry date, the label reads as the balance caption and its icon is
                    // cleared. Otherwise an attention icon and the expiry date are shown.
                    if (TextUtils.isEmpty(item.redpacketvalid)) {
                        tvDeadDate.setText("红包余额(元)");
                        tvDeadDate.setCompoundDrawables(null, null, null, null);
                    } else {
                        TextViewUtils.setDrawable(tvDeadDate, R.drawable.ic_attention, 0);
                        tvDeadDate.setText("红包有效期至" + item.redpacketvalid);
                    }
                    // Shown only now, since initTitleBarListView hid it.
                    tvDeadDate.setVisibility(View.VISIBLE);
                    // 显示冻结金额
                    if (NumberUtil.convertToFloat(item.freeze) > 0) {
                        tv_dongjie.setText(String.format("（含冻结%s元）", item.freeze));
                        tv_dongjie.setVisibility(View.VISIBLE);
                    } else {
                        tv_dongjie.setVisibility(View.GONE);
                    }
                }
            });
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pagesize", listView.getPagerCount() + "");
        params.put("pageno", listView.getPager() + "");
        // Passing this routes the page response to the fragment's inherited callback methods.
        NetBuilder.create(mContext).addAll(params).start("20045", this);
    }

    @Override
    protected void onItemClickSafely(RedDetailItem item, int position) {
        if (item.isRedpacketTask()){
            // MoneyDetailFragment reads its record from the serializable extra "id1" and uses
            // autoid to query red-packet rows.
            startFragment(MoneyDetailFragment.class, item);
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_coin0;
    }
}
