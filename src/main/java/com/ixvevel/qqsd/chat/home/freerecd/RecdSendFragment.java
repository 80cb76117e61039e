/*
 * Builds and submits a paid recommendation post for the matches and price options passed in at
 * launch. initTitleBarView reads the launch params into fields and renders the match rows, and
 * bindEvent then adds one price radio button per price option, so it must run after those fields
 * are set. Tapping tvRight validates the input, may upload selected images first, and then
 * sendPost builds the form and posts request "10007". onSuccess sets RESULT_OK and finishes when
 * the reply code is positive. The shared state between these steps is priceType (set by the radio
 * listener) plus dataItem and vlist (set from the params).
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@NameAnno(name = "发推荐帖->发表专家帖")
public class RecdSendFragment extends IBaseTitleBarFragment implements NetCallback {

    LinearLayout llMatch;
    List<RecdItem.ArrItem> dataItem;
    /**
     * Index into vlist of the chosen price; it stays -1 until a radio button is checked, and
     * checkISOK refuses to send while it is -1.
     */
    int priceType = -1;
    List<RecdItem.Vlist> vlist;
    RadioGroup radioGroupPrice;
    /**
     * Taken from the params' minMaxStr in initTitleBarView and sent unchanged as minreturn and
     * maxreturn.
     */
    String varMin, varMax;

    CheckBox checkBoxNoZhongBackMoney, checkBoxSee2Free;
    boolean isNotZhongBackMoey;
    boolean isHideMatch;
    EditText etTitle, etContent;
    String circleID = "1";
    String[] imageLists;
    String zhaiyao;

    /**
     * Becomes true once the short-title tip dialog has been shown, so the next tap on publish goes
     * on to send; initTitleBarView seeds it from the stored config flag.
     */
    boolean isshowTip = false;
    ImageSelectedView selectedView;
    TextView tvPicNum;
    String showTitle;
    String isoptimize;

    boolean isBasketBall;
    View viewBackMoney;

    /**
     * Comes from the launch params; it picks filtertype for football posts and is passed into each
     * item's odds string and match info.
     */
    int type = 0;
    TextView tvNoRightTips, tvSee2Free;

    /**
     * The params travel as a serializable extra that initTitleBarView reads back as
     * RecdPreSendParams; the caller gets the result through requestCode.
     */
    public static void launch(Context mContext, int requestCode, RecdPreSendParams params) {
        AppLauncherUtils.startFragmentForRestult(mContext, RecdSendFragment.class, requestCode, params);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_recdpost;
    }

    @Override
    public boolean onBackPressed() {
        // While the image input board is open, back only closes it; otherwise onBack either
        // finishes or asks for confirmation.
        if (selectedView.isInputBoardVisiable()) {
            selectedView.hideBoard();
        } else
            onBack();
        return false;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: a non-blank title, at least
     * 50 characters of trimmed content, then a chosen price; for example, 49 letters padded with
     * spaces still fails the content check.
     */
    private boolean checkISOK() {
        if (etTitle.getText().toString().trim().length() == 0) {
            ToastUtils.makeTextAndShow("本帖内不能有内容为空");
            return false;
        }
        if (etContent.getText().toString().trim().length() < 50) {
            ToastUtils.makeTextAndShow("核心内容不得少于50字");
            return false;
        }

        if (priceType == -1) {
            ToastUtils.makeTextAndShow("本帖内不能有内容为空");
            return false;
        }
        return true;
    }

    private void sendPost(String imagelist) {

        // The title field is sent as "content" and the body as "thought"; the trimmed title is
        // also kept in zhaiyao.
        zhaiyao = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("content", zhaiyao);
        hashMap.put("thought", content);
        hashMap.put("groupid", circleID);// 圈子id
        hashMap.put("threadtype", "4");// 帖子类型
        hashMap.put("isreply", "0");

        hashMap.put("uid", AppSaveData.getUserVInfo().getUid());
        hashMap.put("username", AppSaveData.getUserVInfo().getNickName());

        // checkISOK has already ensured priceType is a valid index, because radio ids equal vlist
        // indices.
        hashMap.put("price", this.vlist.get(priceType).money);
        hashMap.put("priceid", this.vlist.get(priceType).id);

        // The refund flag is only sent for a price of type 1, which is the same condition that
        // makes the refund row visible in bindEvent.
        if (this.vlist.get(priceType).type == 1) {
            isNotZhongBackMoey = checkBoxNoZhongBackMoney.isChecked();
            hashMap.put("isrefund", isNotZhongBackMoey ? "1" : "0");
        }

        isHideMatch = checkBoxSee2Free.isChecked();
        hashMap.put("ishidematch", isHideMatch ? "1" : "0");

        // A single selection uses that match's own title unless the match is hidden, in which case
        // a fixed single-game label is used; several selections use getChuangTitle; an empty list
        // sends "NOTITLE".
        if (dataItem.size() == 1) {
            if (!isHideMatch) {
                if (isBasketBall)
                    showTitle = dataItem.get(0).getShowTitleOfBasketBall();
                else
                    showTitle = dataItem.get(0).getShowTitle();
            } else
                showTitle = "单关推荐";
        } else if (dataItem.size() > 1)
            showTitle = getChuangTitle();
        else
            showTitle = "NOTITLE";
        hashMap.put("title", showTitle);
        hashMap.put("isoptimize", isoptimize);
        hashMap.put("isbunch", dataItem.size() > 1 ? "1" : "0");

        hashMap.put("imglist", imagelist);
        hashMap.put("minreturn", varMin);
        hashMap.put("maxreturn", varMax);
        hashMap.put("iszq", isBasketBall ? "2" : "1");

        // Basketball sends only the first item's post string; football joins every item and maps
        // type 0, 1 and 2 to filtertype "0", "2" and "1", and any other type sends no filtertype.
        if (isBasketBall) {
            hashMap.put("fstr", dataItem.get(0).getServePostStringOfBasketBall());
        } else {
            hashMap.put("fstr", getFStrString());
            switch (type) {
                case 0:
                    hashMap.put("filtertype", "0");
                    break;
                case 1:
                    hashMap.put("filtertype", "2");
                    break;
                case 2:
                    hashMap.put("filtertype", "1");
                    break;
            }
        }
        // Each item adds ";odds,fid,gameServerType", and substring(1) drops the leading separator,
        // so two items give "a,f1,g1;b,f2,g2".
        String newodd = "";
        for (RecdItem.ArrItem item : dataItem) {
            newodd += ";" + item.setnewoddstr(type, isBasketBall) + "," + item.fid + "," + item.gameServerType;
        }
        LogUitls.print("newoddstr", newodd.substring(1));
        hashMap.put("newoddstr", newodd.substring(1));
        LogUitls.print("BaseProvider_hashMap", JSON.toJSONString(hashMap));
        NetRequest.post("10007", hashMap, this);
    }

    /**
     * Joins each item's post string with "|" and no leading separator, so three items give "x|y|z"
     * and an empty list gives "".
     */
    private String getFStrString() {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (RecdItem.ArrItem item : dataItem) {
            if (i != 0)
                builder.append("|");
            builder.append(item.getServePostString());
            i++;
        }
        return builder.substring(0);
    }

    /**
     * Builds "N串1(" and then the names of the distinct play types 0 to 3 in fixed order, joined by
     * "+". For example, play types {2,0,2} across three items give "3串1(竞彩+亚盘)"; values outside 0
     * to 3 add no name.
     */
    private String getChuangTitle() {
        StringBuilder stringBuilder = new StringBuilder(dataItem.size() + "串1(");
        Set<Integer> strings = new HashSet<>();
        for (RecdItem.ArrItem item : dataItem) {
            strings.add(item.playType);
        }
        String[] objects = {"竞彩", "让球", "亚盘", "大小球"};
        for (int i = 0; i < 4; i++) {
            if (strings.contains(i)) {
                stringBuilder.append(objects[i]);
                stringBuilder.append("+");
            }
        }
        // Removes the trailing "+" left by the loop before the closing parenthesis is added.
        if (strings.size() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.append(")").substring(0);
    }

    @Override
    public void onClick(View v) {
        Tools.setDisableForAWhile(v);
        switch (v.getId()) {
            case R.id.tvRight:
                // Uses the raw, untrimmed length, so spaces count toward the 11-character
                // threshold.
                int size = this.etTitle.getText().toString().length();

                boolean b = false;
                if (size < 11) {//标题长度小于11
                    b = true;
                }
                // A short title shows the tip once and returns without sending; a second tap
                // passes because isshowTip is now true.
                if (!isshowTip && b) {
                    isshowTip = true;
                    new SendTipDialog(mContext).show();
                    return;
                }
                Tools.hideSoftKeyboard(mContext);
                if (checkISOK()) {
                    // The loading dialog is dismissed in onSuccess or onError once the post
                    // request answers.
                    showDialogForLoading(getResources().getString(R.string.chat_sending));

                    // With images attached, sendPost runs only from the upload success callback,
                    // using the path string it returns; without images, it is sent with an empty
                    // image list.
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
            case R.id.tvLeft:
                onBack();
                break;
        }
    }

    /**
     * Both fields empty (whitespace counts as content) finishes at once; otherwise finishing waits
     * for the right button of the confirmation dialog.
     */
    private void onBack() {
        Tools.hideSoftKeyboard(mContext);
        if (etTitle.length() == 0 && etContent.length() == 0) {
            mContext.finish();
        } else
            SimpleDialog.create(mContext).setTvContent("确定退出编辑？").setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                @Override
                public void onRightClick(SimpleDialog dialog) {
                    mContext.finish();
                }
            });
    }

    @Override
    public int[] setClickIDs() {
        // Only publish is registered here; cancel reaches onClick because setLeftText is given
        // this fragment as its listener.
        return new int[]{R.id.tvRight};
    }

    @Override
    protected void initTitleBarView() {
        viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
        tvNoRightTips = (TextView) findViewByID(R.id.tv_buzhongtips);
        tvSee2Free = (TextView) findViewByID(R.id.tv_show2freetips);
        tvPicNum = (TextView) findViewByID(R.id.tv_pic_num);
        checkBoxNoZhongBackMoney = (CheckBox) findViewByID(R.id.cb_nozhongbackmoney);
        checkBoxSee2Free = (CheckBox) findViewByID(R.id.cb_show2free);
        // dataItem, vlist and the other values read here are used by bindEvent, the adapter and
        // sendPost, so this must run before any of them.
        RecdPreSendParams matchListDatas = (RecdPreSendParams) this.getSerializableExtra("id1");
        dataItem = matchListDatas.selDatas;
        vlist = matchListDatas.priceDatas;
        LogUitls.print("tttttt_vlist", vlist);
        circleID = matchListDatas.circleId;
        isBasketBall = matchListDatas.isBasketBall;
        type = matchListDatas.type;
        isoptimize = matchListDatas.isoptimize;
        boolean isSingle = dataItem.size() == 1;
        TextView textView = (TextView) findViewByID(R.id.tv_hope_back);
        // The expected return rate only shows for parlays, with the rate value in red; a single
        // game hides the row.
        if (!isSingle)
            ITextStyle.setTextStyle(textView, ITextStyle.createDefaultText("预期盈利率"), ITextStyle.createColorText(matchListDatas.strBackRate).setColor(0xffdd4a4a));
        else
            textView.setVisibility(View.GONE);
        // minMaxStr must hold a comma; "1.5,3.2" gives varMin "1.5" and varMax "3.2".
        String[] split = matchListDatas.minMaxStr.split(",");
        varMin = split[0];
        varMax = split[1];

        TextView tvChuan = (TextView) findViewByID(R.id.tv_chuan);
        tvChuan.setText(isSingle ? "单关" : (dataItem.size() + "串1"));
        getTitleBar().setTitleText(isSingle ? "单关" : "串关").setLeftText("取消", this).setRightText("发布");
        getTitleBar().getTvTitle().setMaxEms(10);
        etTitle = (EditText) findViewByID(R.id.editText_title);
        etContent = (EditText) findViewByID(R.id.editText_content);
        etContent.setVisibility(View.VISIBLE);
        radioGroupPrice = (RadioGroup) findViewByID(R.id.rg_pricemenu);

        llMatch = (LinearLayout) findViewByID(R.id.ll_002);
        // Binds one row per selected match and inserts a divider before every row except the
        // first.
        new LinearLayoutAdapter<RecdItem.ArrItem>(llMatch, dataItem, R.layout.view_recd_match_item) {

            @Override
            public void onBind(BaseViewHolder holder, RecdItem.ArrItem arrItem, int i) {
                if (i != 0)
                    llMatch.addView(LayoutInflater.from(mContext).inflate(R.layout.view_line_1dimpx, llMatch, false));
                ((TextView) holder.getView(R.id.tv_vs)).setText(isBasketBall ? arrItem.getVSOfBasketBall() : arrItem.getVSInfo());
                ((TextView) holder.getView(R.id.tv_info)).setText(arrItem.getMatchInfoHasDate(type));
                TextView textView1 = (TextView) holder.getView(R.id.tv_001);
                TextView textView2 = (TextView) holder.getView(R.id.tv_002);
                // Basketball shows the tv_zhu view, while football hides it; a single
                // recommendation string hides the second text view, and a null result leaves the
                // row partly bound.
                String[] strings = null;
                if (isBasketBall)
                    strings = arrItem.getRecommendStringsOfBasketBall();
                else {
                    strings = arrItem.getRecommendStrings();
                    holder.getView(R.id.tv_zhu).setVisibility(View.GONE);
                }
                if (strings == null) return;
                if (strings.length == 1) {
                    textView2.setVisibility(View.GONE);
                    textView1.setText(strings[0]);
                } else {
                    textView2.setText(strings[1]);
                    textView1.setText(strings[0]);
                }
            }
        };

        this.setSpanInfo();
        selectedView = (ImageSelectedView) findViewByID(R.id.imageselectedview);
        // The image view is tied to the content field and starts with its board hidden, which
        // onBackPressed relies on.
        selectedView.initView(etContent);
        selectedView.hideBoard();
        isshowTip = SpUtils.getBoolean("config", "isshowTip", false);
    }

    private void setSpanInfo() {
        TextView tv = (TextView) findViewByID(R.id.tv_mianze);

        // The agreement name includes the app name, and tapping it opens the agreement page in the
        // in-app web view.
        String strMiange = String.format("《%s评球师协议》", AppDeviceInfo.appName);

        ITextStyle.setTextStyle(tv, ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
                ITextStyle.createClickText(strMiange).setColor(0xff829cc0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewManager.launch(mContext, "评球师协议", Constants.url_pqs);
                    }
                })
        );
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Forwards Activity.RESULT_OK whatever isResultOK says.
        selectedView.onActivityResult(requestCode, Activity.RESULT_OK, data);
        // The label is cleared when no images remain; otherwise "#" is replaced by the count, so
        // three images read "已添加3张图片".
        if (selectedView.mListImage.size() == 0) {
            tvPicNum.setText(null);
        } else
            tvPicNum.setText("已添加#张图片".replace("#", selectedView.mListImage.size() + ""));
    }

    @Override
    public void bindEvent() {
        // Each radio button gets its list index as its id, so checkedId in the listener is
        // directly the vlist index. The label is the money truncated to an integer, so "12.9"
        // shows as "12".
        for (int i = 0; i < vlist.size(); i++) {
            View viewBtn = LayoutInflater.from(mContext).inflate(R.layout.view_radio_btn, radioGroupPrice, false);
            RadioButton radioButton = (RadioButton) viewBtn.findViewById(R.id.radiobutton);
            radioButton.setText("" + (int) StringUtil.string2Float(vlist.get(i).money));
            radioButton.setId(i);
            radioGroupPrice.addView(viewBtn);
        }

        radioGroupPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tools.hideSoftKeyboard(mContext);
                selectedView.hideBoard();
                priceType = checkedId;
                // Hides the keyboard and image board on every price change, and the refund option
                // appears only for a price whose type is 1.
                viewBackMoney.setVisibility(vlist.get(priceType).type == 1 ? View.VISIBLE : View.GONE);
            }
        });

        checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox only recolors its tip text; the actual value is read from the
                // checkbox in sendPost.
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
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        JSONObject object = JSON.parseObject(entity.getData());
        if (object.containsKey("code")) {
            int code = StringUtil.string2Int(object.getString("code"));
            if (code > 0) {
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
            if (object.containsKey("msg"))
                ToastUtils.makeTextAndShow(object.getString("msg"));
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // Only dismisses the loading dialog, leaving the inputs intact so publish can be tapped
        // again.
        hideDialogForLoading();
    }
}
