/*
 * Shows a dialog-style payment picker for one purchase passed in as a PayHelper. It checks which
 * pay methods are allowed and loads the user's balances and coupons, then tracks the chosen method
 * and an optional coupon. initView reads the purchase and sets up the rows, and initUserMoney
 * fills mPocketInfo, which setPriceInfo and the coupon flow read afterwards. Confirming the choice
 * builds a server order or opens a web page, then hands payNextItem to a separately loaded pay
 * screen through lauch2Pay. Every exit goes through finishWithNotify, which returns a
 * PayResultItem holding the price id and a status.
 */
package com.ixvevel.qqsd.usercenter.pocket.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.coupon.CouponUseableFragment;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayInfoItem;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@NameAnno(name = "支付窗口")
public class PaySelectActivity extends IBaseActivity {
    private static final String TAG = "PaySelectActivity";
    /**
     * Request code for the pay screen started by lauch2Pay; its result falls through to the last
     * branch of onActivityResult.
     */
    private static final int REQUEST_PAY_CODE = 888;
    /**
     * Request codes for the coupon picker, the web pay list page and the server-built other pay
     * page; onActivityResult branches on each of them.
     */
    private static final int REQUEST_YOUHUI_CODE = 333;
    private static final int REQUEST_WEB_PAY_CODE = 334;
    private static final int REQUEST_OTHER_PAY_CODE = 335;
    @MyBindView(R.id.tv_wechat_pay) TextView tvWechatPay;
    @MyBindView(R.id.tv_wechat_pay_lable) TextView tvWechatPaylable;
    @MyBindView(R.id.tv_zhifubao_pay) TextView tvZhifubaoPay;
    @MyBindView(R.id.tv_zhifubao_pay_lable) TextView tvZhifubaoPaylable;
    @MyBindView(R.id.tv_red_pay) TextView tvRedPay;
    @MyBindView(R.id.tv_red_pay_lable) TextView tvRedPaylable;
    @MyBindView(R.id.tv_qiupiao_pay) TextView tvQiupiaoPay;
    @MyBindView(R.id.tv_qiupiao_pay_lable) TextView tvQiupiaoPaylable;
    @MyBindView(R.id.tv_other_pay) TextView tvOtherPay;
    @MyBindView(R.id.tv_other_pay_lable) TextView tvOtherPaylable;
    @MyBindView(R.id.tv_price) TextView tvPrice;
    @MyBindView(R.id.tv_youhui) TextView tvYouhuiInfo;
    @MyBindView(R.id.tv_youhui_title) TextView tvYouhuiTitle;
    @MyBindView(R.id.tv_youhui_avaliable) TextView tvYouhuiAvaliable;
    @MyBindView(R.id.view_zhifubao_pay) View viewZhifubaoPay;
    @MyBindView(R.id.view_wechat_pay) View viewWechatPay;
    @MyBindView(R.id.view_red_pay) View viewRedPay;
    @MyBindView(R.id.view_qiupiao_pay) View viewQiupiaoPay;
    @MyBindView(R.id.view_other_pay) View viewOtherPay;
    @MyBindView(R.id.view_youhui) View llYouhui;
    @MyBindView(R.id.ll_content) LinearLayout llLinearLayout;
    @MyBindView(R.id.root) View rootView;
    /**
     * payItem keeps the original purchase and price, while payNextItem is the copy sent to the pay
     * screen, taking the discounted money, type name and trade number.
     */
    PayHelper payItem;
    PayInfoItem payNextItem;
    private PocketInfo mPocketInfo;
    /**
     * Price after any coupon; it starts at payItem.getMoney() and is compared against the balances
     * in setPriceInfo.
     */
    private float money2Pay;
    /**
     * One checkbox per pay option in settype index order: 0 first server order, 1 88001 order, 2
     * red packet, 3 ticket, 4 other.
     */
    int[] cbids = new int[] {
            R.id.cb_001, R.id.cb_002, R.id.cb_003, R.id.cb_004, R.id.cb_005,
    };
    /**
     * Enabled flag per checkbox. The selected option is the one left disabled, so index 0 starts
     * out selected, matching checktype 0.
     */
    Boolean[] cbbooleans = new Boolean[] {
            false, true, true, true, true, true
    };
    ImageView[] checkBoxes = new ImageView[5];

    @Override protected boolean isDialogActivity() {
        return true;
    }

    @Override public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override public int setLayoutID() {
        return R.layout.activity_pay_dialog;
    }

    /**
     * Both flags are set only by setPriceInfo, so they stay false until the balance request
     * succeeds.
     */
    private boolean isRedPacketEnough = false;
    private boolean isQiuPianEnough = false;
    /**
     * Index of the selected option, using the same 0 to 4 mapping as cbids; the
     * sv_viewpoint_result click switches on it.
     */
    int checktype = 0;
    // goods types for which the coupon row is hidden
    int gones[] = new int[] { 1, 3, 5, 7, 8, 9, 10, 11, 12 };

    /**
     * The order matters here: the bound views must be injected before the checkboxes and rows are
     * set up, and payItem must be read before anything that uses it.
     */
    @Override protected void initView() {
        ViewUtils.setWindowDialogWidth(getWindow());
        MyBufferKnifeUtils.inject(this);
        for (int i = 0; i < 5; i++) {
            final int checkIndex = i;
            // Each listener captures its own final index, so tapping box i selects option i.
            checkBoxes[i] = findViewByID(cbids[i]);
            checkBoxes[i].setEnabled(cbbooleans[i]);
            checkBoxes[i].setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    settype(checkIndex);
                }
            });
        }
        // The PayHelper passed to launch is read back as the "id1" extra.
        payItem = getSerializableExtra("id1");
        payNextItem = new PayInfoItem(payItem);
        money2Pay = payItem.getMoney();
        tvPrice.setText(String.format("￥%.2f", money2Pay));
        initPayType();
        // The coupon row stays disabled until initUserMoney reports at least one coupon. This
        // keeps the coupon picker from opening before mPocketInfo exists.
        llYouhui.setEnabled(false);
        if (payItem.getshowcoupon()) {
            boolean isgone = false;
            // Linear search of gones. For example, goodType 3 hides the coupon row and its info
            // text, and goodType 2 shows them.
            for (int i = 0; i < gones.length; i++) {
                if (gones[i] == payItem.getGoodType()) {
                    isgone = true;
                    break;
                }
            }
            llYouhui.setVisibility(isgone ? View.GONE : View.VISIBLE);
            tvYouhuiInfo.setVisibility(isgone ? View.GONE : View.VISIBLE);
        } else {
            llYouhui.setVisibility(View.GONE);
            tvYouhuiInfo.setVisibility(View.GONE);
        }
        initUserMoney();
        // The visibility set by initPayType is partly overridden here. The first row is always
        // hidden and the others also need the app's configured pay type list.
        viewWechatPay.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(AppSaveData.getAppConst().getPaytype())) {
            LogUitls.print(TAG, AppSaveData.getAppConst().getPaytype());
            // The configured list is a comma-separated string, for example "2,5" gives ["2","5"].
            // Each row needs its code in that list and its bit in payItem, so code 5 pairs with
            // bit 8 and code 7 with bit 16.
            String[] payType = AppSaveData.getAppConst().getPaytype().split(",");
            boolean isZhifubaoEnable =
                    Tools.isArrayContains(payType, "2") && payItem.isPayTypeEnable(2);
            LogUitls.print(TAG, "isZhifubaoEnable" + isZhifubaoEnable);
            viewZhifubaoPay.setVisibility(isZhifubaoEnable ? View.VISIBLE : View.GONE);
            boolean isRedPayEnable =
                    Tools.isArrayContains(payType, "4") && payItem.isPayTypeEnable(4);
            LogUitls.print(TAG, "isRedPayEnable" + isRedPayEnable);
            viewRedPay.setVisibility(View.GONE);
            boolean isQiupiaoEnable =
                    Tools.isArrayContains(payType, "5") && payItem.isPayTypeEnable(8);
            LogUitls.print(TAG, "isQiupiaoEnable" + isQiupiaoEnable);
            viewQiupiaoPay.setVisibility(isQiupiaoEnable ? View.VISIBLE : View.GONE);
            boolean isOtherPayEnable =
                    Tools.isArrayContains(payType, "7") && payItem.isPayTypeEnable(16);
            LogUitls.print(TAG, "isQiupiaoEnable" + isQiupiaoEnable);
            viewOtherPay.setVisibility(isOtherPayEnable ? View.VISIBLE : View.GONE);
        }
        // Each web pay entry from the app config becomes one row in llLinearLayout. Tapping a row
        // opens its url in the web view for REQUEST_WEB_PAY_CODE.
        if (!Tools.isListEmpty(AppSaveData.getAppConst().getPaylist())) {
            layoutAdapter = new FullListViewAdapter<MainInfoItem.PayWebItem>(llLinearLayout, R.layout.item_pay_type_item) {

                @Override public void onBind(BaseViewHolder holder, MainInfoItem.PayWebItem item, int position) {
                    holder.setText(R.id.textView, item.name);
                    ImageView imageLogo = (ImageView)holder.getView(R.id.imageView);
                    LoaderBuilder.get(mContext).loadImage(imageLogo, item.img);
                }
            };
            layoutAdapter.setOnItemClickListener(new ISComCallBacks<MainInfoItem.PayWebItem, Integer>() {
                @Override public void call(MainInfoItem.PayWebItem o, Integer integer) {
                    payNextItem.setPayTypeName(o.name);
                    WebViewManager.launch(mContext, WebViewManager.ParamsBuilder.create()
                            .setRequestCode(REQUEST_WEB_PAY_CODE)
                            .setTitle(o.name)
                            .setAbsoluteUrl(o.url)
                            .addParams("paytype", o.type)
                            .addParams("detail", payItem.getDescription())
                            .addParams("pid", payItem.getPriceId())
                            .addParams("attach", Base64.encodeToString(payItem.getExtraMapJSONString().getBytes(), Base64.NO_WRAP))
                            .addParams("fee", (int) (100 * payItem.getMoney())));
                }
            });
            layoutAdapter.setDatas(AppSaveData.getAppConst().getPaylist());
        }
    }

    FullListViewAdapter<MainInfoItem.PayWebItem> layoutAdapter;

    /**
     * Loads the user's balances and usable coupons for this goods type. On success it sets up the
     * coupon row and runs setPriceInfo, which is the first point where the balance flags are
     * valid.
     */
    private void initUserMoney() {

        LogUitls.print("attach", payItem.getExtraMapJSONString());

        int goodType = payItem.getGoodType();
        NetBuilder.create(mContext)
                .add("type", goodType)
                .add("pid", goodType == 6 || goodType == 13 ? payItem.getExtraMap().get("threadid") : "" )
                .add("pid", payItem.getExtraMap().get("pid"))
                .asNewApi()
                .start("user/money/", new NetCallbackImpl() {
                    @Override public void onSuccess(NetEntity entity) throws Exception {
                        mPocketInfo = JSON.parseObject(entity.data, PocketInfo.class);
                        // A missing or empty coupon list leaves the row disabled with a "no
                        // coupons" label. Otherwise the label shows the count, for example 3
                        // coupons gives "3张可用".
                        if (mPocketInfo.coupon != null && mPocketInfo.coupon.size() > 0) {
                            tvYouhuiAvaliable.setText(mPocketInfo.coupon.size() + "张可用");
                            llYouhui.setEnabled(true);
                            setViewEnableStyle(tvYouhuiTitle, true);
                            setViewEnableStyle(tvYouhuiAvaliable, true);
                        } else {
                            tvYouhuiAvaliable.setText("无可用券");
                            llYouhui.setEnabled(false);
                            setViewEnableStyle(tvYouhuiTitle, false);
                            setViewEnableStyle(tvYouhuiAvaliable, false);
                        }
                        setPriceInfo();
                    }
                });
    }

    /**
     * Styles a text view as usable or not by changing its text colour and its left compound
     * drawable only.
     */
    private void setViewEnableStyle(TextView view, boolean visiable) {
        if (visiable) {
            Drawable viewdrawable = view.getCompoundDrawables()[0];
            if (viewdrawable != null) {
                // Alpha 255 is fully opaque; the disabled branch uses 153, about 60 percent.
                viewdrawable.setAlpha(255);
            }
            view.setTextColor(getResources().getColor(R.color._333333));
        } else {
            Drawable viewdrawable = view.getCompoundDrawables()[0];
            if (viewdrawable != null) {
                viewdrawable.setAlpha(153);
            }
            // setCompoundDrawables keeps the drawable's existing bounds, so the same left icon is
            // put back with its reduced alpha.
            view.setCompoundDrawables(viewdrawable, null, null, null);
            view.setTextColor(getResources().getColor(R.color._999999));
        }
    }

    /**
     * Shows each pay row only when its bit is set in payItem: 1, 2, 4, 8 and 16 for the five rows
     * in layout order.
     */
    private void initPayType() {
        viewWechatPay.setVisibility(payItem.isPayTypeEnable(1) ? View.VISIBLE : View.GONE);
        viewZhifubaoPay.setVisibility(payItem.isPayTypeEnable(2) ? View.VISIBLE : View.GONE);
        viewRedPay.setVisibility(payItem.isPayTypeEnable(4) ? View.VISIBLE : View.GONE);
        viewQiupiaoPay.setVisibility(payItem.isPayTypeEnable(8) ? View.VISIBLE : View.GONE);
        viewOtherPay.setVisibility(payItem.isPayTypeEnable(16) ? View.VISIBLE : View.GONE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_YOUHUI_CODE) {
            if (resultCode == RESULT_OK) {
                // -2 is the fallback when the picker returns no id. -1 means the coupon was
                // cleared, and a value of 0 or more indexes mPocketInfo.coupon.
                int id = data.getIntExtra("id1", -2);
                if (id == -1) {
                    // Clearing restores the price from the untouched payItem and removes "cid", so
                    // later attach JSON no longer names a coupon.
                    money2Pay = payItem.getMoney();
                    setPriceInfo();
                    payItem.getExtraMap().remove("cid");
                    tvYouhuiInfo.setText("已优惠￥0元");
                    tvYouhuiAvaliable.setText(mPocketInfo.coupon.size() + "张可用");
                    payNextItem.setMoney(payItem.getMoney());
                } else if (id >= 0) {
                    PocketInfo.Coupon coupon = mPocketInfo.coupon.get(id);
                    // For example, a price of 20 with a 5 coupon gives money2Pay 15, which becomes
                    // payNextItem's money. The coupon id goes into the extra map under "cid".
                    money2Pay = payItem.getMoney() - (float)coupon.amount;
                    setPriceInfo();
                    payItem.add("cid", coupon.id);
                    tvYouhuiInfo.setText(String.format("已优惠￥%.2f元", (float)coupon.amount));
                    tvYouhuiAvaliable.setText(coupon.name + "红包");
                    payNextItem.setMoney(money2Pay);
                }
            }
        } else if (requestCode == REQUEST_WEB_PAY_CODE) {
            LogUitls.print(TAG, "检测到WEB关闭了");
            payNextItem.setOutTradeNo(AppSaveData.getAppConst().getPayOrderId());
            lauch2Pay(4, null);
        } else if (requestCode == REQUEST_OTHER_PAY_CODE) {
            // otherResultItem was filled by requestOther before the page opened, so this branch
            // depends on that call having succeeded.
            payNextItem.setOutTradeNo(otherResultItem.intradeno);
            lauch2Pay(5, null);
        } else if (data != null) {
            int info = data.getIntExtra("id1", -2);
            finishWithNotify(info == 1 ? info : -2);
        }
    }

    @Override public int[] setClickIDs() {
        return new int[] {
                R.id.tv_wechat_pay, R.id.tv_zhifubao_pay, R.id.tv_red_pay, R.id.tv_qiupiao_pay, R.id.view_youhui,
                R.id.iv_back, R.id.tv_other_pay, R.id.sv_viewpoint_result, R.id.view_wechat_pay,
                R.id.view_zhifubao_pay,R.id.view_red_pay,R.id.view_qiupiao_pay, R.id.view_other_pay
        };
    }

    OtherResultItem otherResultItem;

    /**
     * Every click first disables the five pay labels. Each branch turns them back on through
     * settype, the coupon branch, or the request callbacks and dialogs.
     */
    @Override public void onClick(View v) {
        setViewsEnable(false);
        switch (v.getId()) {
            case R.id.iv_back:
                finishWithNotify(-1);
                break;
            case R.id.tv_wechat_pay:
            case R.id.view_wechat_pay:
                settype(1);
                break;
            case R.id.tv_zhifubao_pay:
            case R.id.view_zhifubao_pay:
                settype(0);
                break;
            case R.id.tv_red_pay:
            case R.id.view_red_pay:
                settype(2);
                break;
            case R.id.tv_qiupiao_pay:
            case R.id.view_qiupiao_pay:
                settype(3);
                break;
            case R.id.tv_other_pay:
            case R.id.view_other_pay:
                settype(4);
                break;
            case R.id.view_youhui:
                setViewsEnable(true);
                // Opens the coupon picker with the loaded list; its choice comes back as an index
                // into that list.
                AppLauncherUtils.startFragmentForRestult(mContext, CouponUseableFragment.class, REQUEST_YOUHUI_CODE,
                        mPocketInfo.coupon);
                break;
            // The confirm button starts the flow for the current checktype; each flow ends in
            // lauch2Pay with its own pay type number.
            case R.id.sv_viewpoint_result:
                switch (checktype) {
                    case 0:
                        requestZhiFuBaoPay(payItem);
                        break;
                    case 1:
                        requestWeChatPay(payItem);
                        break;
                    case 2:
                        requestRedPay();
                        break;
                    case 3:
                        requestQiupiao();
                        break;
                    case 4:
                        requestOther();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks option type as selected by disabling only its checkbox and enabling the rest, then
     * turns the pay labels back on.
     */
    private void settype(int type) {
        checktype = type;
        for (int i = 0; i < 5; i++) {
            cbbooleans[i] = i != type;
            checkBoxes[i].setEnabled(cbbooleans[i]);
        }
        setViewsEnable(true);
    }

    /**
     * Asks the server (88007) to create the order, then opens the returned url in a web view. The
     * trade number from that reply is used when the page closes.
     */
    private void requestOther() {
        showDialogForLoading();
        Map<String, String> params = new HashMap<>();
        params.put("pid", payItem.getPriceId());
        params.put("body", payItem.getDescription());
        params.put("detail", payItem.getDescription());
        params.put("attach", payItem.getExtraMapJSONString());
        // Unlike the 88001 request, fee here comes from getMoneyStr, not from a cents value.
        params.put("fee", payItem.getMoneyStr());
        NetBuilder.create(mContext).addAll(params).start("88007", new NetCallbackImpl() {
            @Override public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();
                setViewsEnable(true);
                otherResultItem = JSON.parseObject(entity.data, OtherResultItem.class);
                String data = otherResultItem.url;
                payNextItem.setPayTypeName(payItem.description);
                WebViewManager.launch(mContext, WebViewManager.ParamsBuilder.create().setRequestCode(REQUEST_OTHER_PAY_CODE).setTitle(payItem.description).setAbsoluteUrl(data));
            }
            @Override public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
                setViewsEnable(true);
            }
        });
    }

    /**
     * Shows a confirm dialog only if setPriceInfo found enough tickets. The dialog hides rootView
     * while it is up, and cancelling shows it again.
     */
    private void requestQiupiao() {
        if (!isQiuPianEnough) {
            setViewsEnable(true);
            ToastUtils.makeTextAndShow("球票余额不足");
        } else {
            rootView.setVisibility(View.INVISIBLE);
            // The ticket count is the price cut to an int, so 12.8 asks to use 12 tickets.
            String s = String.format("确认使用%d张球票?", (int)money2Pay);
            SimpleDialog.create(mContext).setTvTitle("提示").setTvContent(s).setBtnLeft("取消").setBtnRight("确定").setCancelableDialog(false)
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override public void onRightClick(SimpleDialog simpleDialog) {
                            lauch2Pay(3, payItem.getExtraMapJSONString());
                        }
                        @Override public void onLeftClick(SimpleDialog simpleDialog) {
                            setViewsEnable(true);
                            rootView.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Updates the price label and sets the red packet and ticket flags by comparing money2Pay with
     * the parsed balances. For example, 30 against a money balance of "25.5" marks red packets as
     * not enough and greys that label. It needs mPocketInfo to be set.
     */
    private void setPriceInfo() {
        tvPrice.setText(String.format("￥%.2f", money2Pay));
        if (money2Pay > StringUtil.string2Float(mPocketInfo.money)) {
            isRedPacketEnough = false;
            tvRedPay.setText(String.format("红包支付(余额%s元,余额不足)", StringUtil.numberWithDelimiter(mPocketInfo.money)));
            setViewEnableStyle(tvRedPay, false);
        } else {
            isRedPacketEnough = true;
            tvRedPay.setText(String.format("红包支付(余额%s元)", StringUtil.numberWithDelimiter(mPocketInfo.money)));
            setViewEnableStyle(tvRedPay, true);
        }
        if (money2Pay > StringUtil.string2Float(mPocketInfo.ticketng)) {
            isQiuPianEnough = false;
            tvQiupiaoPay.setText(String.format("球票支付(余额%s张,余票不足)", StringUtil.numberWithDelimiter(mPocketInfo.ticketng)));
            setViewEnableStyle(tvQiupiaoPay, false);
        } else {
            isQiuPianEnough = true;
            tvQiupiaoPay.setText(String.format("球票支付(余额%s张)", StringUtil.numberWithDelimiter(mPocketInfo.ticketng)));
            setViewEnableStyle(tvQiupiaoPay, true);
        }

    }

    /**
     * Enables or disables the five pay option labels together. onClick uses it to lock them while
     * a choice is handled.
     */
    private void setViewsEnable(boolean enable) {
        tvWechatPay.setEnabled(enable);
        tvZhifubaoPay.setEnabled(enable);
        tvRedPay.setEnabled(enable);
        tvQiupiaoPay.setEnabled(enable);
        tvOtherPay.setEnabled(enable);
    }

    /**
     * Requests order data from 88001 with the fee in cents and passes the non-empty reply to
     * lauch2Pay as type 0. Either callback re-enables the labels.
     */
    private void requestWeChatPay(PayHelper payItem) {
        final Map<String, String> params = new HashMap<>();
        params.put("pid", payItem.getPriceId());
        params.put("body", payItem.getDescription());
        params.put("detail", payItem.getDescription());
        params.put("attach", payItem.getExtraMapJSONString());
        params.put("fee", ((int) (payItem.getMoney() * 100)) + "");
        params.put("tag", "APP");
        NetBuilder.create(mContext).addAll(params).start("88001", new NetCallbackImpl() {
            @Override public void onSuccess(NetEntity entity) throws Exception {
                setViewsEnable(true);
                if (!entity.isDataEmpty()) {
                    lauch2Pay(0, entity.getData());
                }
            }
            @Override public void onError(NetEntity entity) throws Exception {
                setViewsEnable(true);
            }
        });
    }

    /**
     * Sets the pay type and raw data on payNextItem, then starts the pay screen found by name
     * under the app package. If that class cannot be found or started, the exception is only
     * printed and the dialog stays open.
     */
    private void lauch2Pay(int payType, String payInfo) {
        payNextItem.setPayTypeEnum(payType);
        payNextItem.setAttJson(payInfo);
        if (payNextItem.isThirdPay() && payInfo != null) {
            // For third-party types with data, the trade number is the text between an escaped
            // out_trade_no= quote marker and the next escaped quote in the server data.
            payNextItem.setOutTradeNo(Tools.getOnePiece(payInfo, "out_trade_no=\\\\\\\"", "\\\\\\\""));
        }
        try {
            String pkName = getPackageName() + ".wxapi.WXPayEntryActivity";
            Class clz = Class.forName(pkName);
            AppLauncher.withActivity(mContext, clz).setObjs(payNextItem).launch(REQUEST_PAY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same confirm flow as requestQiupiao but for the red packet balance; confirming passes the
     * attach JSON to lauch2Pay as type 2.
     */
    private void requestRedPay() {
        if (!isRedPacketEnough) {
            setViewsEnable(true);
            ToastUtils.makeTextAndShow("红包余额不足");
        } else {
            rootView.setVisibility(View.INVISIBLE);
            SimpleDialog.create(mContext).setTvTitle("提示").setTvContent("确认使用" + money2Pay + "元红包?").setBtnLeft("取消").setBtnRight("确定").setCancelableDialog(false)
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override public void onRightClick(SimpleDialog simpleDialog) {
                            lauch2Pay(2, payItem.getExtraMapJSONString());
                        }
                        @Override public void onLeftClick(SimpleDialog simpleDialog) {
                            setViewsEnable(true);
                            rootView.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void requestZhiFuBaoPay(PayHelper payItem) {
        // The sign is the MD5 of a fixed prefix joined to the same attach JSON string sent as
        // "attach", so both must come from one call result.
        final Map params = new HashMap<>();
        params.put("attach", payItem.getExtraMapJSONString());
        params.put("isfirst", payItem.isfirst);
        params.put("t", "2");
        params.put("sign", MD5.encrypt("YOUR_PAY_SIGN_SALT" + payItem.getExtraMapJSONString()));
        // A non-empty reply becomes pay data for lauch2Pay type 1; an error or empty reply only
        // re-enables the labels.
        NetBuilder.create(mContext).asNewApi().addAll(params).start("pay/order/", new NetCallbackImpl() {
            @Override public void onSuccess(NetEntity entity) throws Exception {
                setViewsEnable(true);
                if (!entity.isDataEmpty()) {
                    lauch2Pay(1, entity.getData());
                }
            }
            @Override public void onError(NetEntity entity) throws Exception {
                setViewsEnable(true);
            }
        });
    }

    /**
     * Back counts as a cancel and returns status -1, the same as the close button.
     */
    @Override public void onBackPressed() {
        finishWithNotify(-1);
    }

    /**
     * Replaces the default window transition with a fade for every finish, including those from
     * finishWithNotify.
     */
    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }

    /**
     * Starts this dialog with payBuilder as its only object; the caller gets a PayResultItem back
     * under requestCode.
     */
    public static void launch(Context context, PayHelper payBuilder, int requestCode) {
        AppLauncher.withActivity(context, PaySelectActivity.class).setObjs(payBuilder).launch(requestCode);
    }

    /**
     * The result code is always RESULT_OK, so callers must read the status in the PayResultItem:
     * -1 cancel, 1 success from the pay screen, -2 otherwise.
     */
    private void finishWithNotify(int status) {
        PayResultItem resultItem = new PayResultItem(payItem.getPriceId(), status);
        mContext.setResult(RESULT_OK, AppLauncherUtils.getIntentOfParams(resultItem));
        finish();
    }

}
