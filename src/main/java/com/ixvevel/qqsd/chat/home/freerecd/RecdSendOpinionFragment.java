/*
 * Screen for publishing an opinion post about one or more selected football or basketball matches,
 * optionally locked behind a price. initTitleBarView reads the selected items, the sport flag and
 * the send parameters from the intent. initData lists the matches and asks endpoint 20099 for
 * price options, which set lockStatus and enable the lock checkbox. A publish tap may first show
 * SendTipDialog for short text, then checks certification when locked, uploads images through
 * PostImage and posts the form to endpoint 10007. The draft text lives in preferences under
 * CACHE_KEY between onPause and onResume.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.pushmsg.MsgSimpDialog;
import com.ixvevel.qqsd.usercenter.pushmsg.ViewPointMsgSimpDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.CheckMatchView;

import java.util.HashMap;
import java.util.List;

/**
 * Implements NetCallback so the publish request to 10007 reports to onSuccess and onError below;
 * the 20099 request uses its own callback object.
 */
@NameAnno(name = "发推荐帖→发表观点帖")
public class RecdSendOpinionFragment extends IBaseTitleBarFragment implements NetCallback {
    String TAG = "RecdSendOpinionFragment";

    //观点帖的圈子id
    public static final String VIEWPOINT_CIRCLE_ID = "10";

    //RecdItem对象
    List<RecdItem.ArrItem> dataItem;
    //是否篮球
    boolean isBasketBall;
    //维护的数据
    EditText etContent;
    String[] imageLists;
    LinearLayout llMatch;
    TextView tvPicNum;
    String showTitle;
    CheckBox checkBox;
    RecdPreSendParams params;
    /**
     * -1 until the 20099 reply arrives, 0 when it returned no price options, 1 when it returned at
     * least one; publish taps do nothing while it is -1.
     */
    int lockStatus = -1;    //加锁权限
    /**
     * Also passed to each item when building newoddstr and the match info text, and mapped to
     * filtertype for football in sendPost.
     */
    int type = 0;           //推荐类型，来自传入参数
    /**
     * Sent unchanged as the isoptimize field.
     */
    String isoptimize;

    //启动发表观点页
    public static void launch(Context mContext, List<RecdItem.ArrItem> selData, boolean isBasketBall, RecdPreSendParams params) {
        // Opened for a result with request code 1451; a successful publish sets RESULT_OK before
        // finishing.
        AppLauncherUtils.startFragmentForRestult(mContext, RecdSendOpinionFragment.class, 1451, selData, isBasketBall, params);
    }

    @Override
    public void initTitleBarView() {
        getTitleBar().setLeftText("取消").setRightText("发布", this).setTitleText("发表观点");

        Intent intent = mContext.getIntent();
        // The selected items; sendPost and the match list both expect at least one entry.
        dataItem = (List<RecdItem.ArrItem>) intent.getSerializableExtra("id1");
        isBasketBall = intent.getBooleanExtra("id2", false);
        params = (RecdPreSendParams) getSerializableExtra("id3");
        type = params.type;
        isoptimize = params.isoptimize;

        etContent = (EditText) findViewByID(R.id.editText_content);
        llMatch = (LinearLayout) findViewByID(R.id.ll_002);
        tvPicNum = (TextView) findViewByID(R.id.tv_pic_num);

        checkBox = (CheckBox) findViewByID(R.id.cb_view_point_switch);
        checkBox.setEnabled(false); //等接口给值再打开
        // Price options stay hidden until the lock checkbox is checked.
        viewPriceContainer = findViewByID(R.id.viewPriceContainer);
        viewPriceContainer.setVisibility(View.GONE);

        // Read once here; the tip dialog's cancel button saves true under the same key, so later
        // launches skip the tip.
        isshowTip = SpUtils.getBoolean("config", "isshowTip", false);
    }

    //退出时是否清除输入缓存，发表成功或确认退出编辑时清除
    private boolean isClearCache = false;
    List<SendOpinionItem> vlist; //从接口20099获取的加锁信息
    /**
     * Index into vlist, and also the checked radio button id, because initLockConfig gives each
     * button its index as id.
     */
    int priceType = 0;           //价格选项 从0 开始

    //UI
    View viewPriceContainer, viewBackMoney;
    TextView tvNoRightTips;
    RadioGroup radioGroupPrice;
    /**
     * Bound only in initLockConfig, so it is used only while lockStatus is 1.
     */
    CheckBox checkBoxNoZhongBackMoney;
    /**
     * True once the short-text tip was shown on this screen or earlier dismissed with cancel.
     */
    boolean isshowTip;

    @Override
    public void onClick(View v) {
        Tools.setDisableForAWhile(v);
        switch (v.getId()) {
            case R.id.titleBack:
                onBack();
                break;
            case R.id.tvRight:
                Tools.hideSoftKeyboard(mContext);

                // Counts the raw text, spaces included, while sendPost sends the trimmed text.
                int size = etContent.getText().toString().length();

                //字少于51且没显示过提示
                if (size < 51 && !isshowTip) {
                    // Set in memory so the next publish tap goes ahead even if the tip was closed
                    // with its enter button.
                    isshowTip = true;
                    new SendTipDialog(mContext).show();
                } else {
                    // Price config not loaded yet, so the tap is dropped.
                    if (lockStatus == -1) {
                        return;
                    }
                    // A locked post needs certification first; sendPostPre then runs only from the
                    // callback.
                    if (checkBox.isChecked()) {
                        // Created on the first locked publish and reused on later taps.
                        if (manager == null) {
                            manager = new CetificationManager(mContext);
                        }
                        manager.checkCetification(new IComCallBacks() {
                            @Override
                            public void call(Object obj) {
                                sendPostPre();
                            }
                        });
                    } else {
                        sendPostPre();
                    }
                }
                break;
        }
    }

    private void sendPostPre() {     //判断是否有图片并上传
        // The loading dialog stays up until onSuccess or onError hides it.
        showDialogForLoading(getResources().getString(R.string.chat_sending));
        int len = selectedView.mListImage.size();
        // With images, they are uploaded first and the returned image list is posted; without
        // images, imglist is sent as an empty string.
        if (len > 0) {
            imageLists = selectedView.getArrImags();
            new PostImage().postimage(mContext, imageLists, new PostImage.IPostSuccess() {
                @Override
                public void onPostImgSuccess(String imagelist) {
                    sendPost(imagelist);
                }
            });
        } else {
            sendPost("");
        }
    }

    private void sendPost(String imagelist) {
        String content = etContent.getText().toString().trim();
        HashMap<String, String> hashMap = new HashMap<>();
        // content is always "0"; the typed text goes in thought.
        hashMap.put("content", "0");
        hashMap.put("thought", content);
        hashMap.put("groupid", VIEWPOINT_CIRCLE_ID);      //固定为观点帖id
        // threadtype 6 marks a locked post, 5 an open one.
        if (checkBox.isChecked()) {
            hashMap.put("threadtype", "6");
        } else {
            hashMap.put("threadtype", "5");
        }
        hashMap.put("isreply", "1");
        hashMap.put("uid", AppSaveData.getUserVInfo().getUid());
        hashMap.put("username", AppSaveData.getUserVInfo().getNickName());
        // Lock fields come from the chosen price option; vlist and the refund checkbox exist only
        // when lockStatus is 1.
        if (checkBox.isChecked() && lockStatus == 1) {
            SendOpinionItem item = vlist.get(priceType);
            hashMap.put("price", item.money);
            hashMap.put("priceid", item.priceid);

            // Option type 1 leaves refund to the user's checkbox, type 2 forces it on, any other
            // type turns it off.
            if (item.type == 1) {
                hashMap.put("isrefund", checkBoxNoZhongBackMoney.isChecked() ? "1" : "0");
            } else if (item.type == 2) {
                hashMap.put("isrefund", "1");
            } else {
                hashMap.put("isrefund", "0");
            }
        } else {
            hashMap.put("price", "0");
            hashMap.put("priceid", "0");
            hashMap.put("isrefund", "0");//不退款
        }
        hashMap.put("ishidematch", "0");

        // A single item uses its first recommendation string as title, or NOTITLE if it has none;
        // three items give "3串1推荐".
        if (dataItem.size() == 1) {
            String[] str = null;
            if (isBasketBall) {
                str = dataItem.get(0).getRecommendStringsOfBasketBall();
            } else {
                str = dataItem.get(0).getRecommendStrings();
            }
            if (str.length > 0) {
                showTitle = str[0];
            } else {
                showTitle = "NOTITLE";
            }
        } else {
            showTitle = dataItem.size() + "串1推荐";
        }
        hashMap.put("title", showTitle);

        // isbunch is 1 for two or more items.
        hashMap.put("isbunch", dataItem.size() <= 1 ? "0" : "1");//是否是串关
        hashMap.put("isoptimize", isoptimize);//是否串关优化
        hashMap.put("iszq", isBasketBall ? "2" : "1");//足球1 篮球2
        hashMap.put("imglist", imagelist);           //图片名

        // Return bounds come from params, or "0" when no params were passed.
        if (params == null) {
            hashMap.put("minreturn", "0");         //最低回报
            hashMap.put("maxreturn", "0");         //最高回报
        } else {
            hashMap.put("minreturn", params.minStr);         //最低回报
            hashMap.put("maxreturn", params.maxStr);         //最高回报
        }

        // Basketball sends fstr from the first item only and no filtertype; football joins all
        // items and maps type.
        if (isBasketBall) {
            hashMap.put("fstr", dataItem.get(0).getServePostStringOfBasketBall());
        } else {
            hashMap.put("fstr", getFStrString());

            //推荐类型转换为接口的filtertype
            switch (this.type) {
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
        //newoddstr=玩法串,fid,赛事类型;玩法串,fid,赛事类型
        LogUitls.print(TAG + "_dataItem", dataItem);
        String newoddstr = "";
        for (RecdItem.ArrItem a : dataItem) {
            // Each entry gets a leading ';', so two items build ";a,fid1,t1;b,fid2,t2" before
            // trimming.
            newoddstr += ";" + a.setnewoddstr(type, isBasketBall) + "," + a.fid + "," + a.gameServerType;
        }
        // Drops the leading ';', leaving "a,fid1,t1;b,fid2,t2"; this needs at least one item.
        newoddstr = newoddstr.substring(1);
        LogUitls.print(TAG + "_newoddstr", newoddstr);
        hashMap.put("newoddstr", newoddstr);

        LogUitls.print(TAG + "_hashMap", JSON.toJSONString(hashMap));
        // The reply comes back to this fragment's onSuccess or onError.
        NetBuilder.create(mContext)
                .addAll(hashMap)
                .setiMessage(IMessage.noMessage)
                .start("10007", this);
    }

    @Override
    public boolean onBackPressed() {
        //优先隐藏输入面板
        if (selectedView.isInputBoardVisiable()) {
            selectedView.hideBoard();
        } else {
            onBack();
        }
        // Always consumes back, so leaving goes through onBack and its confirm dialog.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        String s = etContent.getText().toString();
        // After a confirmed exit or a successful publish the draft is wiped. Otherwise the text is
        // saved, even when empty, so a field emptied by hand clears the older draft.
        if (isClearCache) {
            SpUtils.putString("cache_config", CACHE_KEY, "");
        } else {
            SpUtils.putString("cache_config", CACHE_KEY, s);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved draft on every resume, including the return from the image picker,
        // since onPause saved it when the screen was left.
        if (etContent != null) {
            String cache = SpUtils.getString("cache_config", CACHE_KEY, "");
            etContent.setText(cache);
            Tools.changeTextToFace(etContent);
        }
    }

    //拼接提交给接口的fstr字符串
    private String getFStrString() {
        // Joins each item's getServePostString with '|', so three items give "A|B|C"; an empty
        // list gives an empty string.
        StringBuilder sb = new StringBuilder();
        int point = 0;
        for (RecdItem.ArrItem a : dataItem) {
            if (point != 0) {
                sb.append("|");
            }
            sb.append(a.getServePostString());
            point++;
        }
        return sb.substring(0);
    }

    //选图返回后更新已添加图片数
    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // A cancelled picker changes nothing; otherwise the image view takes the result and the
        // count label is refreshed, e.g. two images show "已添加2张图片" and zero clears the label.
        if (isResultOK) {
            selectedView.onActivityResult(requestCode, Activity.RESULT_OK, data);
            if (selectedView.mListImage.size() == 0) {
                tvPicNum.setText(null);
            } else {
                tvPicNum.setText("已添加#张图片".replace("#", selectedView.mListImage.size() + ""));
            }
        }
    }

    @Override
    public void initData() {
        // Binds one row per selected item into llMatch.
        new LinearLayoutAdapter<RecdItem.ArrItem>(llMatch, dataItem, R.layout.view_recd_match_item) {

            @Override
            public void onBind(BaseViewHolder holder, RecdItem.ArrItem arrItem, int position) {
                if (position != 0) {
                    // A 1px divider is added for every item after the first.
                    llMatch.addView(LayoutInflater.from(mContext).inflate(R.layout.view_line_1dimpx, llMatch, false));
                }
                ((TextView) holder.getView(R.id.tv_vs)).setText(isBasketBall ? arrItem.getVSOfBasketBall() : arrItem.getVSInfo());
                ((TextView) holder.getView(R.id.tv_info)).setText(arrItem.getMatchInfoHasDate(type));

                TextView tvHname, tvAname, tv_001, tv_002;
                tvHname = (TextView) holder.getView(R.id.tvHname);
                tvAname = (TextView) holder.getView(R.id.tvAname);
                tv_001 = (TextView) holder.getView(R.id.tv_001);
                tv_002 = (TextView) holder.getView(R.id.tv_002);
                LinearLayout container = (LinearLayout) holder.getView(R.id.container);

                String[] strs = null;
                // For basketball the away name fills the first team slot and the home name the
                // second.
                if (isBasketBall) {
                    tvHname.setText(arrItem.aname);
                    tvAname.setText(arrItem.hname);
                    strs = arrItem.getRecommendStringsOfBasketBall();
                } else {
                    tvHname.setText(arrItem.hname);
                    tvAname.setText(arrItem.aname);
                    strs = arrItem.getRecommendStrings();
                    holder.getView(R.id.tv_zhu).setVisibility(View.GONE);
                }

                // Without recommendation strings the row keeps only teams and info, and
                // CheckMatchView gets no data.
                if (strs == null || strs.length == 0) {
                    return;
                }

                // One string hides the second line and centres the first.
                if (strs.length == 1) {
                    tv_002.setVisibility(View.GONE);
                    tv_001.setText(strs[0]);
                    container.setGravity(Gravity.CENTER);
                } else {
                    tv_002.setText(strs[1]);
                    tv_001.setText(strs[0]);
                }

                CheckMatchView m = (CheckMatchView) holder.getView(R.id.cm001);
                // Gets the whole list and the row index so it can pick its own item.
                m.setdata(isBasketBall, dataItem, position, false);
            }
        };
        setSpanInfo();

        // Bound before the 20099 request so the price listeners in initLockConfig can hide its
        // board.
        selectedView = ((ImageSelectedView) findViewByID(R.id.imageselectedview));
        selectedView.initView(etContent);
        selectedView.hideBoard();

        //获取加锁价格配置
        NetBuilder.create(mContext).add("iszq", isBasketBall ? "2" : "1")
                .start("20099", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        vlist = JSON.parseArray(entity.data, SendOpinionItem.class);

                        // An empty or missing list means no lock right.
                        if (Tools.isListEmpty(vlist)) {
                            lockStatus = 0;
                        } else {
                            lockStatus = 1;
                        }
                        checkBox.setEnabled(true);
                        // Checked by default when prices exist.
                        checkBox.setChecked(lockStatus == 1);

                        if (lockStatus == 1) {
                            initLockConfig();
                        }
                    }
                });

        // Without lock right, a click undoes the check and shows a toast.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockStatus == 0) {
                    ToastUtils.makeTextAndShow("您暂无加锁权限");
                    checkBox.setChecked(false);
                }
            }
        });
        // Shows the price options only while the box is checked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewPriceContainer.setVisibility(View.VISIBLE);
                } else {
                    viewPriceContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onBack() { //返回时确认是否放弃编辑
        Tools.hideSoftKeyboard(mContext);
        // Empty text closes at once; otherwise a confirm dialog appears, and confirming sets
        // isClearCache so onPause wipes the draft.
        if (etContent.length() != 0) {
            SimpleDialog.create(mContext)
                    .setTvContent("确定退出编辑？")
                    .setBtnLeft("取消")
                    .setBtnRight("确定")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            isClearCache = true;
                            mContext.finish();
                        }
                    });
        } else {
            mContext.finish();
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }

    ImageSelectedView selectedView;
    CetificationManager manager;

    private void updateLockCheckUi() {
        // Types 1 and 2 check and show the refund option; any lower type hides it.
        int type = vlist.get(priceType).type;
        checkBoxNoZhongBackMoney.setChecked(type >= 1);
        viewBackMoney.setVisibility(type >= 1 ? View.VISIBLE : View.GONE);
    }

    private void initLockConfig() {
        radioGroupPrice = (RadioGroup) findViewByID(R.id.rg_pricemenu);
        viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
        tvNoRightTips = (TextView) findViewByID(R.id.tv_buzhongtips);
        checkBoxNoZhongBackMoney = (CheckBox) findViewByID(R.id.cb_nozhongbackmoney);

        for (int i = 0; i < vlist.size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.view_radio_btn, radioGroupPrice, false);
            RadioButton radioButton = (RadioButton) v.findViewById(R.id.radiobutton);
            // The label is the price truncated to a whole number, e.g. 18.8 shows as 18.
            radioButton.setText("" + (int) (StringUtil.string2Float(vlist.get(i).money)));
            // The id equals the index, which the group listener stores as priceType.
            radioButton.setId(i);
            radioGroupPrice.addView(v);
        }
        // Pads the row with weighted spaces up to three columns, e.g. two prices add one space.
        for (int i = vlist.size(); i < 3; i++) {
            Space space = new Space(mContext);
            radioGroupPrice.addView(space);
            ((LinearLayout.LayoutParams) space.getLayoutParams()).weight = 1;
        }

        updateLockCheckUi();
        // Selects the stored option, index 0 on first load.
        radioGroupPrice.check(priceType);
        radioGroupPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tools.hideSoftKeyboard(mContext);
                selectedView.hideBoard();
                priceType = checkedId;
                updateLockCheckUi();
            }
        });
        checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The tip text is red while refund is on and grey while it is off.
                    tvNoRightTips.setTextColor(getResources().getColor(R.color._DD4A4A));
                } else {
                    tvNoRightTips.setTextColor(getResources().getColor(R.color._999999));
                }
            }
        });
        // A type 2 option cannot be switched off: the click checks the box again and shows why.
        checkBoxNoZhongBackMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOpinionItem item = vlist.get(priceType);
                if (item.type == 2) {
                    checkBoxNoZhongBackMoney.setChecked(true);
                    ToastUtils.makeTextAndShow(item.money + "元方案必选不中退款");
                }
            }
        });
    }

    private void setSpanInfo() {
        // Each text gets a tappable agreement link that opens a web page inside the app.
        TextView tv_view_point_lock_detail = (TextView) findViewByID(R.id.tv_view_point_lock_detail);
        ITextStyle.setTextStyle(tv_view_point_lock_detail,
                ITextStyle.createDefaultText("若进行加锁操作，用户查看本观点时需消费球票，其中部分将作为" +
                        "告酬结算到您您的账户，打开此按钮视为您同意"),
                ITextStyle.createClickText("《加锁观点贴发布协议》").setColor(0xFF829CC0)
                        .setOnClickListener(view -> {
                            WebViewManager.launch(mContext, "加锁观点帖发布协议",
                                    Constants.url_jsgdtfb);
                        })
        );

        TextView tv_mianze = (TextView) findViewByID(R.id.tv_mianze);
        // The agreement name includes the app name from AppDeviceInfo.
        String newAppName = String.format("《%s评球师协议》", AppDeviceInfo.appName);
        ITextStyle.setTextStyle(tv_mianze,
                ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
                ITextStyle.createClickText(newAppName).setColor(0xFF829CC0)
                        .setOnClickListener(view -> {
                            WebViewManager.launch(mContext, "赛事观点发表协议",
                                    Constants.url_ssgdfb);
                        })
        );
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_vip_opinion;
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Hides the loading dialog shown in sendPostPre.
        hideDialogForLoading();
        JSONObject jb = JSON.parseObject(entity.data);
        if (jb.containsKey("code")) {
            // A positive code means the post was published: a dialog appears, and both its confirm
            // callback and its dismissal clear the draft, set RESULT_OK and finish.
            if (StringUtil.string2Int(jb.getString("code")) > 0) {
                {
                    ViewPointMsgSimpDialog m = new ViewPointMsgSimpDialog(mContext);
                    m.setshow(lockStatus == 1, new MsgSimpDialog.PMCallback() {
                        @Override
                        public void onsuccess() {
                            super.onsuccess();
                            m.dismiss();
                        }
                    }, new IComCallBacks() {
                        @Override
                        public void call(Object obj) {
                            isClearCache = true;
                            mContext.setResult(Activity.RESULT_OK);
                            mContext.finish();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isClearCache = true;
                            mContext.setResult(Activity.RESULT_OK);
                            mContext.finish();
                        }
                    });
                }
            }
            // The server's msg is shown for any code, success or not.
            if (jb.containsKey("msg")) {
                ToastUtils.makeTextAndShow(jb.getString("msg"));
            }
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        hideDialogForLoading();
        // The message appears in a single-button dialog and the form stays open for another try.
        SimpleDialog.create(mContext).showSingleInfo(entity.getMsg());
    }

    /**
     * Preference key in cache_config under which the draft text is kept.
     */
    public static final String CACHE_KEY = "viewpoint_silu";
}
