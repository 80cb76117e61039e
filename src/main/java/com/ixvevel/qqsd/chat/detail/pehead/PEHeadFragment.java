/*
 * Renders the header of a post detail page: author avatar, name, level, rating tags and follow
 * icon, plus, when plan data is present, the plan's matches, expected return, refund notice,
 * settled result and, for unpaid posts, the coupon and pay controls. Data arrives through
 * setthreadid or updateData(PostHeadItem), and initView binds every view before calling
 * updateData(), which returns early until both the views and the item exist, so the two can happen
 * in either order. Buying goes ready2PayThread, then a server check of price and match state, then
 * payThread, which starts PayHelper; on success it posts a PaypostEvent and calls eventInject.
 * Coupon choice runs from the coupon row click, which loads mPocketInfo and opens the picker, to
 * onYOUHUIResult, which updates couponid and couponmoney for the next payment.
 */
package com.ixvevel.qqsd.chat.detail.pehead;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.chat.detail.ImageContentManager;
import com.ixvevel.qqsd.chat.detail.PostDetailImageAdapter;
import com.ixvevel.qqsd.chat.detail.PostDetailTextImageAdapter;
import com.ixvevel.qqsd.chat.detail.PostHeadItem;
import com.ixvevel.qqsd.chat.detail.matchadapter.PDmatchAdapter;
import com.ixvevel.qqsd.chat.home.freerecd.yhjj.PJYHadapter;
import com.ixvevel.qqsd.chat.home.freerecd.yhjj.PjyhItem;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.coupon.CouponUseableFragment;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PEHeadFragment extends IBaseFragment{

    /**
     * Request code used when opening the coupon picker; onYOUHUIResult takes no request code and
     * does not check it itself.
     */
    private static final int REQUEST_YOUHUI_CODE = 333;
    ImageView ivAnttend;
    ImageView iLouzhu;
    ImageView imLevel;
    UserImageView headimg;
    TextView tvLable;
    TextView username;
    TextView tvtags1;
    TextView tvtags2;
    View viewTags;
    TextView tvInfluence;
    View vsVviewpoint;
    TextView tvManyReback;
    LinearLayout viewmatch;
    TextView tvTitle;
    TextView tvMoneytip;
    TextView tvZavaliable;
    TextView tvZhifu;
    ImageView bgView2;
    ShapeCornerBgView tvMatchEvent2;
    LinearLayout cvPay;
    LinearLayout llyjcontent;
    LinearLayout llyjframe;
    TextView tvjjyhmanyreback;
    TextView tvsdt;
    TextView tvRefund;
    TextView tvTime;
    RelativeLayout viewYouhui;
    RelativeLayout viewzhifu;
    TextView tvAvaliable;
    LinearLayout llvAtt;
    CheckBox cbAtt;
    TextView tvManyReback2;
    LinearLayout lvHidevs;
    LinearLayout llFContent;
    RelativeLayout rel02;
    LinearLayout llContent;
    /**
     * Only set by updateData(PostHeadItem); setthreadid leaves it null, so updateData() then skips
     * the whole plan section.
     */
    PostHeadItem.Fixtures mfixtures;    //方案数据

    /**
     * Written by the setSDT callback from the server's isshow flag.
     */
    boolean isSDTshow = false;
    /**
     * Filled by the coupon row click; onYOUHUIResult indexes its coupon list, so that request must
     * have finished before a picker result arrives.
     */
    private PocketInfo mPocketInfo;
    PostHeadItem dataItem;
    PayHelper payHelper;
    PDmatchAdapter viewpointAdapter;
    /**
     * Initialised to "0" and passed as is to PayHelper.setisfirst.
     */
    String isfirst="0";
    /**
     * Selected coupon amount and id: set from the plan's default coupon in updateData or from the
     * picker in onYOUHUIResult, then subtracted from the server price in ready2PayThread and sent
     * to PayHelper in payThread.
     */
    public float couponmoney;
    public String couponid;

    /**
     * Binds every view field, then calls updateData() so an item given before the views existed is
     * rendered now.
     */
    @Override
    protected void initView() {
        headimg = (UserImageView) findViewByID(R.id.civ_headimg);
        tvLable = (TextView) findViewByID(R.id.tv_createtime);
        username = (TextView) findViewByID(R.id.tv_name);
        tvtags1 = (TextView) findViewByID(R.id.tvtags1);
        tvtags2 = (TextView) findViewByID(R.id.tvtags2);
        viewTags = findViewByID(R.id.lltags);
        imLevel = (ImageView) findViewById(R.id.im_level);
        iLouzhu = (ImageView) findViewByID(R.id.iv_louzhu);
        ivAnttend = (ImageView) findViewByID(R.id.iv_louzhu);
        ivAnttend = (ImageView) findViewByID(R.id.iv_anttend);
        tvInfluence = (TextView) findViewByID(R.id.tv_influence);
        vsVviewpoint = findViewByID(R.id.vs_viewpoint);
        viewmatch = (LinearLayout) findViewByID(R.id.viewmatch);
        tvMatchEvent2 = (ShapeCornerBgView) findViewById(R.id.tvMatchEvent2);
        tvTitle = (TextView) findViewByID(R.id.title);
        bgView2 = (ImageView) findViewByID(R.id.imShowResult);
        tvManyReback = (TextView) findViewByID(R.id.tv_manyreback);
        llyjframe = (LinearLayout) findViewByID(R.id.llyjframe);
        llyjcontent = (LinearLayout) findViewByID(R.id.llyjcontent);
        tvjjyhmanyreback = (TextView) findViewByID(R.id.tvjjyhmanyreback);
        tvsdt = (TextView) findViewByID(R.id.tvsdt);
        lvHidevs = (LinearLayout) findViewByID(R.id.lv_hide_vs);
        cvPay = (LinearLayout) findViewById(R.id.cvPay);
        tvRefund = (TextView) findViewById(R.id.tv_isrefund);
        tvTime = (TextView) findViewById(R.id.tvtime);
        viewYouhui = (RelativeLayout) findViewById(R.id.view_youhui);
        tvAvaliable = (TextView) findViewById(R.id.tv_youhui_avaliable);
        viewzhifu = (RelativeLayout) findViewById(R.id.view_zhifu);
        tvZhifu = (TextView) findViewByID(R.id.tv_zhifu_title);
        tvZavaliable = (TextView) findViewById(R.id.tv_zhifu_avaliable);
        llvAtt = (LinearLayout) findViewByID(R.id.llvAtt);
        cbAtt = (CheckBox) findViewById(R.id.cb_att);
        tvManyReback2 = (TextView) findViewByID(R.id.tv_manyreback2);
        llContent = (LinearLayout) findViewByID(R.id.llv_postcontent);
        llFContent = (LinearLayout) findViewByID(R.id.llv_fcontent);
        rel02 = (RelativeLayout) findViewByID(R.id.rel02);
        tvMoneytip = (TextView) findViewByID(R.id.tv_moneytip);
        updateData();
    }


    /**
     * Stores the item without rendering and without setting mfixtures, and returns this so the
     * call can be chained when building the fragment.
     */
    public PEHeadFragment setthreadid(PostHeadItem item){
        this.dataItem=item;
        return this;
    }

    /**
     * Sets both the item and its plan data, then renders; if views are not bound yet, rendering
     * waits until initView.
     */
    public void updateData(PostHeadItem item){
        this.dataItem=item;
        this.mfixtures=item.fixtures;
        updateData();
    }

    /**
     * The headimg check tells whether initView has run; without both guards every view access
     * below would hit a null field.
     */
    public void updateData(){
        if(headimg==null||dataItem==null)return;

        headimg.setUserImage(dataItem);
        username.setText(dataItem.getUsername());
        Tools.setVipName(username, dataItem.isVip(), dataItem.userid);
        imLevel.setImageResource(Tools.imgLevel(dataItem.getLevel()));

        // At most two tags are shown, so extra entries are ignored; a null or empty array hides
        // the whole tag row.
        String[] ratetags = dataItem.getRatetags();
        if (ratetags == null || ratetags.length == 0) {         //若没有标签，选择隐藏标签所在的布局框
            viewTags.setVisibility(View.GONE);
        } else {
            if (ratetags.length > 0) {
                              //把标签的背景图片设置进去
                Tools.setTextViewtags(mContext, ratetags[0], tvtags1);
                tvtags1.setVisibility(View.VISIBLE);
                tvtags1.setText(ratetags[0]);
            } else {
                tvtags1.setVisibility(View.GONE);
            }
            if (ratetags.length > 1) {
                Tools.setTextViewtags(mContext, ratetags[1], tvtags2);
                tvtags2.setVisibility(View.VISIBLE);
                tvtags2.setText(ratetags[1]);
            } else {
                tvtags2.setVisibility(View.GONE);
            }
        }
        // Sets the follow icon from login state and the item's isfollow before the plan-specific
        // parts.
        updateAttMoreUI();

        // Everything below depends on plan data, so an item without fixtures shows only the author
        // row.
        if (mfixtures!=null) {
            boolean pay=dataItem.isPay();
            //退还说明
            if("".equals(mfixtures.refund)){
                tvRefund.setVisibility(View.GONE);
                tvManyReback2.setVisibility(View.GONE);
            }else {
                tvRefund.setVisibility(View.VISIBLE);
                tvManyReback2.setVisibility(View.VISIBLE);
                tvManyReback2.setText("方案结果为“走盘、输盘、输半”，则方案未命中\n将退还等额球票");
                // The spaces are prepended to the text that tvTitle shows just below for expert
                // threads.
                dataItem.partcontent = "               " + dataItem.partcontent;
            }

            //状态栏
            if(dataItem.isExpertThread()){
                tvLable.setText(dataItem.createtime);
                iLouzhu.setVisibility(View.GONE);
                tvInfluence.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(dataItem.partcontent);
                Tools.changeTextToFace(tvTitle);
            }else{            //若帖子为用户帖
                tvLable.setText(dataItem.createtime);
                iLouzhu.setVisibility(View.VISIBLE);
                tvInfluence.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);

            }

            // Paid: full content and images are laid out and the pay card and hidden-match
            // placeholder are hidden; tvTitle is hidden here even when the expert branch above
            // showed it.
            if (pay) {
                tvsdt.setVisibility(View.GONE);
                tvMoneytip.setText("详细分析");
                llFContent.setVisibility(View.VISIBLE);
                rel02.setVisibility(View.GONE);
                cutContent(dataItem.content);
                initPictures();
                tvsdt.setVisibility(View.GONE);
                cvPay.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                lvHidevs.setVisibility(View.GONE);
                vsVviewpoint.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            } else {
                ITextStyle.setTextStyle(tvMoneytip, ITextStyle.createDefaultText("核心思路"));
                rel02.setVisibility(View.VISIBLE);
                llFContent.setVisibility(View.GONE);
                if (mfixtures.isHideMatch()) {      //隐藏对阵
                    lvHidevs.setVisibility(View.VISIBLE);
                    vsVviewpoint.setVisibility(View.GONE);
                    findViewByID(R.id.vrelshow2).setVisibility(View.GONE);
                } else {
                    vsVviewpoint.setVisibility(View.VISIBLE);
                    lvHidevs.setVisibility(View.GONE);
                }

                // The click asks the server for wallet data for this plan's price id with type 6;
                // the picker opens only when at least one coupon comes back, otherwise the tap
                // does nothing visible.
                viewYouhui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NetBuilder.create(mContext).add("type", 6)
                                .add("pid", mfixtures.priceid).asNewApi()
                                .start("user/money/", new NetCallbackImpl() {
                                    @Override
                                    public void onSuccess(NetEntity entity) throws Exception {

                                        mPocketInfo = JSON.parseObject(entity.data, PocketInfo.class);

                                        if (mPocketInfo.coupon != null && mPocketInfo.coupon.size() > 0) {
                                            // The picker returns an index into mPocketInfo.coupon,
                                            // which onYOUHUIResult reads.
                                            AppLauncherUtils.startFragmentForRestult(mContext, CouponUseableFragment.class, REQUEST_YOUHUI_CODE, mPocketInfo.coupon);
                                        }
                                    }
                                });
                    }
                });
                // Tapping the amount to pay starts the same purchase check as tapping the
                // hidden-match placeholder.
                tvZavaliable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ready2PayThread();
                    }
                });
                setSDT();
            }
            // Runs for both paid and unpaid posts, so the match list is built either way unless
            // setViewmatch hides it.
            setViewmatch();

            //设置方案底部文字
            if (dataItem.optimize != null && dataItem.optimize.size() > 0) {
                setJJPJY();
            }else if(mfixtures.minreturn!=null) {
                if (!"0".equals(mfixtures.maxreturn) && !"".equals(mfixtures.maxreturn)) {
                    String ss ;
                    if (mfixtures.minreturn.equals(mfixtures.maxreturn)) {
                        ss=mfixtures.minreturn+"%";
                    } else {
                        ss=mfixtures.minreturn+"%-"+mfixtures.maxreturn+"%";
                    }
                    ITextStyle.setTextStyle(tvManyReback, ITextStyle.createDefaultText("预期盈利率"), ITextStyle.createColorText(ss).setColor(0xFFDD4A4A));
                    tvManyReback.setVisibility(View.VISIBLE);
                }else{
                    tvManyReback.setVisibility(View.GONE);
                }
            }else{
                tvManyReback.setVisibility(View.GONE);
            }

            // An empty result means the plan is not settled yet; with price 38 and couponmoney
            // parsed as 8.0, the int cast gives 8 and the label reads 30 followed by the ticket
            // suffix.
            if (TextUtils.isEmpty(mfixtures.result)) {      //方案未结束
                tvZhifu.setText(String.valueOf(mfixtures.price - (int) NumberUtil.convertTofloat(mfixtures.couponmoney, 0.0f))
                        + "球票");
                // A "0" coupon amount hides the coupon row; when not logged in the else branch
                // below reaches the same outcome, and a null amount also ends there.
                if ("0".equals(mfixtures.couponmoney) && LoginManager.isLogin()) {
                    tvAvaliable.setText("暂无优惠");
                    viewYouhui.setVisibility(View.GONE);
                } else {
                    // A non-zero default coupon is stored in couponmoney and couponid so payThread
                    // uses it; the label drops ".00", so "8.00" shows as "-8".
                    if (mfixtures.couponmoney != null && !"0".equals(mfixtures.couponmoney)) {
                        couponmoney = StringUtil.string2Float(mfixtures.couponmoney);
                        tvAvaliable.setText("-" + mfixtures.couponmoney.replace(".00", ""));
                        couponid = mfixtures.couponid;
                    } else {
                        tvAvaliable.setText("暂无优惠");
                        viewYouhui.setVisibility(View.GONE);
                    }
                }
            } else {
                // Settled plan: the follow and pay controls go away, the time is shown and the
                // result badge is drawn from mfixtures.result.
                showend();
                MainjobUtils.setRoundResultTextWithCancelStatus2(mContext, bgView2, tvMatchEvent2, mfixtures.result);

                tvsdt.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Queries the server without a message; tvsdt is shown only when data is non-empty and its
     * isshow field is exactly "1", and hidden otherwise.
     */
    public void setSDT(){
        NetBuilder.create(mContext).asNewApi().setiMessage(IMessage.noMessage )
                .start("special/firstreturn/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        if (!Tools.isJSONStringNULL(entity.data)) {
                            JSONObject object = JSON.parseObject(entity.getData());
                            isSDTshow = "1".equals(object.getString("isshow"));
                            tvsdt.setVisibility(isSDTshow ? View.VISIBLE : View.GONE);
                        }else{
                            tvsdt.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Hides the follow box, coupon row, pay row and tvsdt, and shows the time, for a settled plan.
     */
    private void showend(){
        llvAtt.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        viewYouhui.setVisibility(View.GONE);
        viewzhifu.setVisibility(View.GONE);
        tvsdt.setVisibility(View.GONE);
    }

    /**
     * Login comes first and redirects when needed, then the local canNotBuy check, then the
     * server's view of this thread: state 0 pays with the server price minus couponmoney, for
     * example "38" minus 8 gives "30.0"; state 1 reports a started match, and any other state
     * reports an ended one.
     */
    private void ready2PayThread() {
        if(!LoginManager.isLoginAndRedict(mContext)){
            return;
        }

        if (mfixtures.canNotBuy()) {
            SimpleDialog.create(mContext).setTvContent("本场已不可购买").setSingleButton("确定");
            return;
        }
        HashMap<String,String> map=new HashMap<>();
        map.put("threadid",dataItem.threadid);
        // The loading dialog is hidden in both onSuccess and onError, so a failed request does not
        // leave it on screen.
        showDialogForLoading();
        NetBuilder.create(mContext).asNewApi().addAll(map)
                .start("match/getfixturestarttime/", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                        JsonUtil util=new JsonUtil(entity.data);
                        String price=util.getString("price");
                        String priceid=util.getString("priceid");
                        int state=util.getInt("state");
                        switch(state){
                            case 0:
                                payThread(String.valueOf(StringUtil.string2Float(price)-couponmoney),priceid);
                                break;
                            case 1:
                                SimpleDialog.create(mContext).setTvContent("本方案中的比赛已开场,无法购买").setSingleButton("确定");
                                break;
                            default:
                                SimpleDialog.create(mContext).setTvContent("已结束比赛无法购买").setSingleButton("确定");
                                break;
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                    }
                });
    }

    /**
     * Goods type is 13 for viewpoint posts and 6 otherwise; the follow checkbox is sent as foll (1
     * checked, 0 not) and showCoupon is false because the coupon was already chosen in this
     * fragment.
     */
    private void payThread(String money,String priceid){
        payHelper=PayHelper.create().setPriceId(priceid)
                .setDescription("查看专家帖").setMoney(money)
                .showCoupon(false).setisfirst(isfirst)
                .setCouponmoney(String.valueOf(couponmoney))
                .setCouponid(couponid)
                .setGoodType(dataItem.isViewPoint()?13:6)
                .add("foll",cbAtt.isChecked()?1:0)
                .add("threadid",dataItem.threadid)
                .startPay(mContext, new IComCallBacks<PayResultItem>() {
                    @Override
                    public void call(PayResultItem obj) {
                        // eventInject is called here without a null check, so setEventInject must
                        // be called before a payment can succeed.
                        if(obj.isPaySuccess()){
                            EventBus.getDefault().post(new EventItem.PaypostEvent(dataItem.threadid));
                            eventInject.payonSuccess();
                        }
                    }
                });
    }

    /**
     * Forwards an activity result to the current PayHelper; it is ignored when no payment has been
     * started.
     */
    public void onPayHelperResult(int requestCode, Intent data) {
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }

    /**
     * The id1 extra is -1 to clear the coupon, which restores the full price and shows how many
     * coupons are usable, or an index to select one; the default -2 and other negatives change
     * nothing. With price 38 and an amount of 8.0 the pay label becomes 30 and the coupon label
     * "-8".
     */
    public void onYOUHUIResult(Intent data) {
        int index = data.getIntExtra("id1", -2);
        if (index == -1) {
            couponid = "";
            couponmoney = 0;
            int price = mfixtures.price;
            tvZhifu.setText(String.valueOf(price));
            tvAvaliable.setText(mPocketInfo.coupon.size() + "张可用");
        } else if (index >= 0) {
            PocketInfo.Coupon coupon = mPocketInfo.coupon.get(index);
            couponid = "" + coupon.id;
            couponmoney = coupon.amount;
            tvAvaliable.setText("-" + (int) couponmoney);
            int zhifu= (int) (mfixtures.price - coupon.amount);
            tvZhifu.setText( String.valueOf(zhifu));

        }
    }

    /**
     * 对阵信息
     */
    private void setViewmatch() {
        // The list is hidden only when the plan hides matches and has no mixarr entries; otherwise
        // the adapter is built even for hidden plans.
        if ("1".equals(mfixtures.ishidematch) && mfixtures.mixarr.size() == 0) {
            viewmatch.setVisibility(View.GONE);
            return;
        }
        viewpointAdapter = new PDmatchAdapter(viewmatch, mfixtures.isMatchTypeBasketBall(),mfixtures.result);
        viewpointAdapter.setOnItemClickListener(new ISComCallBacks<BasePostTypeItem.Mixarr, Integer>() {
            @Override
            public void call(BasePostTypeItem.Mixarr first, Integer second) {
                // Football opens the football detail page, the game type opens nothing, and every
                // other type opens the basketball detail page.
                if (mfixtures.isMatchTypeFootBall()||mfixtures.isMatchTypeGame()) {
                    if(!mfixtures.isMatchTypeGame()){
                        FBallDetailFragment_new.launch(mContext, first.fid);
                    }
                } else {
                    BasketDetailActivity.launch(mContext, first.fid);
                }
            }
        });
        //数据
        viewpointAdapter.setDatas(mfixtures.mixarr);
        viewmatch.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the optimization list, then a before/after pair of return rows; the after row follows
     * the min/max rule used in updateData, while the before row is always written as a range, for
     * example "5%-5%" when both values are equal.
     */
    private void setJJPJY(){
        List<PjyhItem> datas=dataItem.optimize;

        PJYHadapter jjyhAdapter=new PJYHadapter(llyjcontent,mContext);
        jjyhAdapter.setDatas(datas);
        llyjframe.setVisibility(View.VISIBLE);


        if (!"0".equals(mfixtures.maxreturn) && !"".equals(mfixtures.maxreturn)) {

            tvManyReback.setVisibility(View.VISIBLE);

            tvjjyhmanyreback.setVisibility(View.VISIBLE);
            String ssj = "";
            if (mfixtures.minreturn.equals(mfixtures.maxreturn)) {
                ssj = mfixtures.minreturn + "%";
            } else {
                ssj = mfixtures.minreturn + "%-" +  mfixtures.maxreturn + "%";
            }
            ITextStyle.setTextStyle(tvjjyhmanyreback,
                    ITextStyle.createDefaultText("优化后预期盈利率"),
                    ITextStyle.createColorText(ssj).setColor(0xFFDD4A4A));

            String s = mfixtures.preminreturn + "%-" +mfixtures.premaxreturn + "%";
            ITextStyle.setTextStyle(tvManyReback,
                    ITextStyle.createDefaultText("优化前预期盈利率"),
                    ITextStyle.createColorText(s).setColor(0xFFDD4A4A));

        } else {
            tvManyReback.setVisibility(View.GONE);

            tvjjyhmanyreback.setVisibility(View.GONE);
        }
    }

    /**
     * Empty content hides the block; otherwise ImageContentManager splits it into text and picture
     * items, and the picture URLs are collected in order so the adapter gets both the mixed items
     * and the URL list.
     */
    private void cutContent(String strContent){

        if (TextUtils.isEmpty(strContent)) {
            llFContent.setVisibility(View.GONE);
        } else {
            llFContent.setVisibility(View.VISIBLE);

            List<ImageContentManager.ContentItem> items = new ImageContentManager().analyse(strContent);

            List<String> sList = new ArrayList<>();

            ImageContentManager.ContentItem tempContent;
            for (int i = 0, size = items.size(); i < size; i++) {
                tempContent = items.get(i);
                if (tempContent.isPicture()) {
                    sList.add(tempContent.content);
                }
            }
            LogUitls.print("图文",items);
            String[] strImagUrl = new String[sList.size()];
            sList.toArray(strImagUrl);

            // The content width is the screen width minus Tools.getDimen750Px(60), the same width
            // initPictures uses.
            new PostDetailTextImageAdapter(llContent)
                    .setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60))
                    .setStrings(strImagUrl)
                    .setDatas(items);
        }
    }

    /**
     * Follows when isfollow is 0 and unfollows otherwise; a true callback sets isfollow to 1 with
     * the followed icon, and false sets it to 0 with the unfollowed icon.
     */
    private void attend() {
        if(!LoginManager.isLoginAndRedict(mContext)){
            return;
        }
        AttPersonManager.create(mContext)
                .setUserID(dataItem.userid)
                .setUserName(dataItem.username)
                .startFollow(dataItem.isfollow == 0, new IComCallBacks<Boolean>() {
                    @Override
                    public void call(Boolean obj) {
                        if (obj) {
                            dataItem.isfollow = 1;
                            ivAnttend.setImageResource(
                                    R.drawable.pay_attand);
                        } else {
                            dataItem.isfollow = 0;
                            ivAnttend.setImageResource(
                                    R.drawable.pay_unattand);
                        }
                    }
                });
    }


    /**
     * 添加所有图片容器
     */
    private void initPictures() {
        // imglist is a comma-separated string; the container is cleared first so a second call
        // does not add the images twice.
        LinearLayout llv_pictures = (LinearLayout) findViewByID(R.id.llv_topicinfoimglist);
        if (TextUtils.isEmpty(dataItem.imglist)) {
            llv_pictures.setVisibility(View.GONE);
        } else {
            llv_pictures.setVisibility(View.VISIBLE);

            llv_pictures.removeAllViews();
            String[] strImagUrl = dataItem.imglist.split(",");

            new PostDetailImageAdapter(llv_pictures)
                    .setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60))
                    .setDatas(strImagUrl);
        }
    }

    /**
     * Hides the icon on the user's own post; when logged out the icon is shown but its image is
     * not changed, so it keeps whatever was set before.
     */
    private void updateAttMoreUI() {
        if (Tools.isLogin()) {
            if (AppSaveData.getUserVInfo().isMySelf(dataItem.userid)) {
                ivAnttend.setVisibility(View.GONE);
            } else {
                ivAnttend.setVisibility(View.VISIBLE);
                ivAnttend.setImageResource(
                        1 == dataItem.isfollow ? R.drawable.pay_attand : R.drawable.pay_unattand);
            }
        } else {
            ivAnttend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These view ids are the ones routed to onClick.
     */
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_anttend, R.id.cim_headimg,R.id.lv_hide_vs};
    }

    @Override
    public void onClick(View v) {
        // Clicks before any item is set are ignored, since every branch reads dataItem.
        if(dataItem==null){
            return;
        }
        switch (v.getId()){
            case R.id.iv_anttend:
                attend();
                break;
            case R.id.cim_headimg:
                PersonMainInfoFragment.launch(mContext, dataItem.userid);
                break;
            case R.id.lv_hide_vs:
                // The placeholder is ignored once paid; otherwise it is disabled briefly, so
                // repeated taps do not start several purchase checks, and the purchase check
                // begins.
                if(dataItem.isPay()){       //已购买
                    return;
                }else{
                    Tools.setDisableForAWhile(v);
                    ready2PayThread();
                }
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_pehead;
    }

    /**
     * Set through setEventInject; only payonSuccess is called in this class, and the interface's
     * attend is not invoked here.
     */
    IEventInject eventInject;
    public void setEventInject(IEventInject inject){
        this.eventInject=inject;
    }

    public interface IEventInject{
        void payonSuccess();
        void attend();
    }

}
