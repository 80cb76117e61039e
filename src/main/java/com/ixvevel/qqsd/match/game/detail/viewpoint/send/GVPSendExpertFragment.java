/*
 * Lets a user compose and publish a paid single-match recommendation post. After the view is set
 * up, request fetches the price options (service "71018") into vlist. bindEvent turns those
 * options into radio buttons whose ids are vlist indexes, so the priceType picked there indexes
 * vlist directly. Publishing goes through onClick: checkISOK validates, any images are uploaded
 * first, then sendPost posts service "10007" with this fragment as callback. onSuccess closes the
 * screen with RESULT_OK when the server code is positive.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.ImageSelectedView;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class GVPSendExpertFragment extends IBaseTitleBarFragment implements NetCallback {

    /**
     * The title field holds the summary sent as "content"; the content field holds the body sent
     * as "thought", which must reach 50 characters.
     */
    EditText etTitle,etContent;

    ImageSelectedView selectedView;
    String[] imageLists;
    String showTitle;
    /**
     * 编辑内容 摘要
     */
    String zhaiyao;
    /**
     * 是否隐藏比赛
     */
    boolean isHideMatch;
    /**
     * 选中的定价项在 vlist 中的下标，-1 表示未选择
     */
    int priceType = -1;
    /**
     * 不中退款
     */
    boolean isNotZhongBackMoey;
    GVPointRListItem dataItem;
    RadioGroup radioGroupPrice;
    TextView tvNoRightTips,tvSee2Free,tvPicNum;
    CheckBox checkBoxNoZhongBackMoney,checkBoxSee2Free;
    View viewBackMoney;
    /**
     * Price options from service 71018; null until request succeeds, so every method that indexes
     * it depends on that response.
     */
    List<RecdItem.Vlist> vlist;
    /**
     * Group id sent as "groupid"; replaced in initTitleBarView by the "id2" extra.
     */
    String circleID = "1";

    /**
     * Starts this fragment for a result with request code 1451, passing the match item and the
     * circle id along.
     */
    public static void launch(Context mContext,GVPointRListItem item,String circleid) {
        AppLauncherUtils.startFragmentForRestult(mContext, GVPSendExpertFragment.class,1451,item,circleid);
    }

    @Override
    protected void onInitLaterInitViews() {
        // Retry from the error or empty view repeats the price fetch.
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        request();
    }

    private void request() {
        showLoading();
        NetBuilder.create(mContext).start("71018",new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // An empty data payload shows the empty view, which keeps the retry listener set
                // above.
                if(entity.isDataEmpty()){
                    showEmpty();
                }else{
                    showNone();
                    // Parsed before initLaterByHand, so later setup that reads vlist sees the
                    // list.
                    vlist = JSON.parseArray(entity.data,RecdItem.Vlist.class);
                    initLaterByHand();
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // Failure shows the error view; retry then calls request again.
                showError();
            }
        });
    }

    /**
     * Back first closes the image board if it is open; only a second press goes to the exit path.
     * Both branches return false.
     */
    @Override public boolean onBackPressed() {
        if (selectedView.isInputBoardVisiable()) {
            selectedView.hideBoard();
        } else {
            onBack();
        }
        return false;
    }

    /**
     * 检查编辑栏是否可用
     **/
    private boolean checkISOK() {
        // Checks run in order and stop at the first failure, so only one toast appears at a time.
        if (etTitle.getText().toString().trim().length() == 0) {
            ToastUtils.makeTextAndShow("本帖内不能有内容为空");
            return false;
        }
        // Length is measured after trim: 49 characters fail and 50 pass.
        if (etContent.getText().toString().trim().length() < 50) {
            ToastUtils.makeTextAndShow("核心内容不得少于50字");
            return false;
        }
        // -1 means no radio button was ever checked; this check lets sendPost index vlist with
        // priceType.
        if(priceType == -1){
            ToastUtils.makeTextAndShow("本帖内不能有内容为空");
            return false;
        }
        return true;
    }

    /**
     * 发送本帖
     **/
    private void sendPost(String imagelist) {
        // zhaiyao keeps the trimmed title; it goes out as "content", while the body goes out as
        // "thought".
        zhaiyao = etTitle.getText().toString().trim();
        String s = etContent.getText().toString().trim();
        HashMap<String,String> map = new HashMap<>();
        map.put("content",zhaiyao);
        map.put("thought",s);
        map.put("groupid",circleID);
        map.put("threadtype","4");
        map.put("isreply","0");
        map.put("uid",AppSaveData.getUserVInfo().getUid());
        map.put("username",AppSaveData.getUserVInfo().getNickName());

        // priceType is a vlist index because bindEvent gave each radio button its index as id, and
        // checkISOK has ruled out -1.
        map.put("price",vlist.get(priceType).money);
        map.put("priceid",vlist.get(priceType).id);

        // The refund flag is sent only for type 1 options, the same ones for which the refund row
        // is shown; for other types "isrefund" is left out.
        if(vlist.get(priceType).type == 1){
            isNotZhongBackMoey = checkBoxNoZhongBackMoney.isChecked();
            map.put("isrefund",isNotZhongBackMoey ? "1" : "0");
        }
        isHideMatch = checkBoxSee2Free.isChecked();
        map.put("ishidematch",isHideMatch ? "1" : "0");
        // Hiding the match replaces the title with the fixed "单关" text instead of the recommended
        // picks.
        showTitle = isHideMatch ? "单关" : dataItem.getRecommendStrings();
        map.put("title",showTitle);

        map.put("isbunch","1");
        map.put("imglist",imagelist);
        map.put("minreturn","0");
        map.put("maxreturn","0");
        map.put("iszq","3");

        // fstr carries the selection string built by dataItem for the server.
        map.put("fstr",dataItem.getServePostString());

        NetRequest.post("10007",map,this);
    }

    @Override
    public void onClick(View v) {
        // Disables the clicked view briefly to stop double submits.
        Tools.setDisableForAWhile(v);
        switch (v.getId()) {
            // tvLeft reaches here through the title bar's left-text listener set in
            // initTitleBarView; tvRight is registered via setClickIDs.
            case R.id.tvLeft:
                onBack();
                break;
            case R.id.tvRight:
                Tools.hideSoftKeyboard(mContext);
                if (checkISOK()) {
                    showDialogForLoading(getResources().getString(R.string.chat_sending));
                    // With images, the post waits for the upload and sends the returned path
                    // string as imglist; without images, imglist is sent empty.
                    if (selectedView.mListImage.size() > 0) {
                        imageLists = selectedView.getArrImags();
                        new PostImage().postimage(mContext, imageLists, new PostImage.IPostSuccess() {
                            @Override
                            public void onPostImgSuccess(String successPath) {
                                sendPost(successPath);
                            }
                        });
                    } else {
                        sendPost("");
                    }
                }
                break;
        }
    }

    private void onBack() {
        Tools.hideSoftKeyboard(mContext);
        // Uses raw lengths, so whitespace alone counts as edited and leads to the confirm dialog.
        if (etTitle.length() == 0 && etContent.length() == 0) {//未编辑
            mContext.finish();
        } else {
            SimpleDialog.create(mContext)
                    .setTvContent("确定退出编辑？")
                    .setBtnLeft("取消")
                    .setBtnRight("确定")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            mContext.finish();
                        }
                    });
        }
    }


    @Override
    protected void initTitleBarView() {
        // The extras keyed "id1" and "id2" hold the match item and the circle id; dataItem must be
        // non-null because the header texts below read it.
        dataItem = (GVPointRListItem) getSerializableExtra("id1");
        circleID = (String) getSerializableExtra("id2");

        viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
        tvNoRightTips = (TextView) findViewByID(R.id.tv_buzhongtips);
        tvSee2Free = (TextView) findViewByID(R.id.tv_show2freetips);
        tvPicNum = (TextView) findViewByID(R.id.tv_pic_num);
        checkBoxNoZhongBackMoney = (CheckBox) findViewByID(R.id.cb_nozhongbackmoney);
        checkBoxSee2Free = (CheckBox) findViewByID(R.id.cb_show2free);

        // Only the left text gets this fragment as listener; tvRight is wired through setClickIDs.
        getTitleBar().setTitleText("单关").setLeftText("取消",this).setRightText("发布");
        getTitleBar().getTvTitle().setMaxEms(10);

        // Shows the expected return rate, taken from getBackRate of dataItem's selected item and
        // drawn in red.
        ITextStyle.setTextStyle((TextView) findViewByID(R.id.tv_hope_back),
                ITextStyle.createDefaultText("预期盈利率"),
                ITextStyle.createColorText(dataItem.getSelItem().getBackRate()).setColor(0xFFdd4a4a));

        setText(R.id.tvLeftName,dataItem.hname);
        setText(R.id.tvRightName,dataItem.aname);
        setText(R.id.tv_vs,dataItem.getVSInfoFull());
        setText(R.id.tvSelResult,dataItem.getRecommendStrings());

        etTitle = (EditText) findViewByID(R.id.editText_title);
        etContent = (EditText) findViewByID(R.id.editText_content);
        etContent.setVisibility(View.VISIBLE);

        radioGroupPrice = (RadioGroup) findViewByID(R.id.rg_pricemenu);

        setSpanInfo();

        selectedView = (ImageSelectedView) findViewByID(R.id.imageselectedview);
        // Binds the image picker to the content field.
        selectedView.initView(etContent);
        selectedView.hideBoard();
    }



    private void setSpanInfo() {
         TextView tvmianze = (TextView) findViewByID(R.id.tv_mianze);
         // The link text includes the app name; tapping it opens the agreement page in the in-app
         // web view.
         String gpname = String.format("《%s评球师协议》",AppDeviceInfo.appName);
        ITextStyle.setTextStyle(tvmianze,
                ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
                ITextStyle.createClickText(gpname).setColor(0xFF829CC0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewManager.launch(mContext,"评球师协议", Constants.url_pqs);
                    }
                }));
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_send_expert;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Forwards picker results to selectedView, then refreshes the counter: 3 images give
        // "已添加3张图片", and none clears the text.
        selectedView.onActivityResult(requestCode, isResultOK ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        if (selectedView.mListImage.size() == 0) {
            tvPicNum.setText(null);
        } else {
            tvPicNum.setText("已添加#张图片".replace("#", selectedView.mListImage.size() + ""));
        }
    }

    @Override
    public void bindEvent() {

        // For n options this adds n radio buttons with ids 0..n-1 and n-1 separator lines between
        // them; the separators get no id from this code.
        for (int i = 0 ; i < vlist.size() ; i++){
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_radio_btn,radioGroupPrice,false);
            RadioButton button = (RadioButton) view.findViewById(R.id.radiobutton);
            // The label is the price truncated to an int, e.g. "6.8" shows as 6.
            button.setText(""+(int) StringUtil.string2Float(vlist.get(i).money));
            button.setId(i);
            radioGroupPrice.addView(view);
            if(i!=vlist.size()-1){
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.view_line_virtical_blue,radioGroupPrice,false);
                radioGroupPrice.addView(view1);
            }
        }

        radioGroupPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tools.hideSoftKeyboard(mContext);
                selectedView.hideBoard();

                // checkedId equals the vlist index set in the loop above.
                priceType = checkedId;
                // The no-win refund row is visible only for type 1 options.
                viewBackMoney.setVisibility(vlist.get(priceType).type == 1 ? View.VISIBLE : View.GONE);
            }
        });


        checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state colours the tip red, the unchecked state grey.
                tvNoRightTips.setTextColor(isChecked ? getResources().getColor(R.color._DD4A4A) : getResources().getColor(R.color._999999));
            }
        });

        checkBoxSee2Free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvSee2Free.setTextColor(isChecked ? getResources().getColor(R.color._DD4A4A) : getResources().getColor(R.color._999999));
            }
        });
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        // The response data is parsed as JSON; only a positive "code" counts as success and
        // finishes with RESULT_OK.
        JSONObject object = JSON.parseObject(entity.getData());
        if(object.containsKey("code")){
            if(StringUtil.string2Int(object.getString("code")) > 0){
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
            // The server message is toasted whether or not the post succeeded; without a "code"
            // key nothing is shown.
            if(object.containsKey("msg")){
                ToastUtils.makeTextAndShow(object.getString("msg"));
            }
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // Only the loading dialog is hidden; the screen stays open so the user can press publish
        // again.
        hideDialogForLoading();
    }
}
