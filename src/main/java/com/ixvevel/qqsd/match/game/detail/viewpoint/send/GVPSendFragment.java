/*
 * Composes and publishes a viewpoint post for a recommended match pick that is handed in when the
 * screen is launched. During setup it fills the match header and requests lock price options from
 * service "20099". The answer sets lockStatus and, when prices exist, builds a radio row of prices
 * and a refund checkbox. Tapping the right title text runs a certification check if the post is
 * locked, uploads any selected images, then posts a parameter map to "10007" with this fragment as
 * the callback. Draft text is saved through SpUtils on pause and restored on resume; it is wiped
 * only after a confirmed exit or a successful send.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.ImageSelectedView;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.chat.home.freerecd.SendOpinionItem;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.pushmsg.MsgSimpDialog;
import com.ixvevel.qqsd.usercenter.pushmsg.ViewPointMsgSimpDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class GVPSendFragment extends IBaseTitleBarFragment implements NetCallback {
  private static final String TAG = "GVPSendFragment";
  /**
   * Sent as "iszq" both in the price list request and in the post itself.
   */
  public static final String TYPE_GAME = "3";
  private static final String VIEWPOINT_CIRCLE_ID = "10";

  /**
   * Starts this fragment for a result with request code 1451; initTitleBarView reads the item back
   * as the serializable extra "id1".
   */
  public static void launch(Context mContext, GVPointRListItem item) {
    AppLauncherUtils.startFragmentForRestult(mContext, GVPSendFragment.class, 1451, item);
  }

  //推荐实体
  GVPointRListItem dataItem;
  /**
   * Created lazily and only when a locked post is sent.
   */
  CetificationManager manager;

  @Override
  public void initTitleBarView() {
    getTitleBar().setRightText("发布", this).setTitleText("发表观点");
    getTitleBar().getTvRight().setTextColor(0xffdd4a4a);
    // initData and sendPost use dataItem without a null check, so the launch must supply it.
    dataItem = (GVPointRListItem) getSerializableExtra("id1");
    etContent = (EditText) findViewByID(R.id.editText_content);
    tvPicNum = (TextView) findViewByID(R.id.tv_pic_num);
    tvPicNum.setVisibility(View.GONE);
    checkBox = (CheckBox) findViewByID(R.id.cb_view_point_switch);
    // Stays disabled until the price request succeeds; if that request fails, the box is never
    // enabled.
    checkBox.setEnabled(false);
    viewPriceContainer = findViewByID(R.id.viewPriceContainer);
    viewPriceContainer.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    Tools.setDisableForAWhile(v);
    switch (v.getId()) {
      case R.id.titleBack:
        onBack();
        break;
      case R.id.tvRight://发送
        Tools.hideSoftKeyboard(mContext);
        // -1 means the price list has not answered yet, so send taps are dropped until it does.
        if (lockStatus == -1) return;
        // A locked post must pass certification first; sendPostPre runs only from the
        // certification callback.
        if (checkBox.isChecked()) {
          if (manager == null) manager = new CetificationManager(mContext);
          manager.checkCetification(new IComCallBacks() {
            @Override
            public void call(Object obj) {
              sendPostPre();
            }
          });
        } else sendPostPre();
        break;
    }
  }

  /**
   * The loading dialog shown here is hidden only in this fragment's onSuccess or onError for the
   * post request.
   */
  private void sendPostPre() {
    showDialogForLoading(getResources().getString(R.string.chat_sending));
    //选择图片，先上传
    if (selectedView.mListImage.size() > 0) {
      final PostImage postImage = new PostImage();
      imageLists = selectedView.getArrImags();
      postImage.postimage(mContext, imageLists, new PostImage.IPostSuccess() {
        @Override
        public void onPostImgSuccess(String successPath) {
          sendPost(successPath);
        }
      });
    } else {
      sendPost("");
    }
  }

  private void sendPost(String imagelist) {
    String outText = etContent.getText().toString().trim();
    HashMap<String, String> map = new HashMap<>();
    map.put("content", "0");
    map.put("thought", outText);
    map.put("groupid", VIEWPOINT_CIRCLE_ID);
    // Thread type 6 marks a locked post and 5 an open one.
    if (checkBox.isChecked()) {
      map.put("threadtype", "6");
    } else {
      map.put("threadtype", "5");
    }
    map.put("isreply", "1");
    map.put("uid", AppSaveData.getUserVInfo().getUid());
    map.put("username", AppSaveData.getUserVInfo().getNickName());
    // priceType is both the checked radio id and the index into vlist, because onBind gives each
    // button its position as its id. For example, tapping the third price sets priceType to 2, so
    // vlist.get(2) supplies price and priceid.
    if (checkBox.isChecked() && lockStatus == 1) {
      SendOpinionItem sitem = vlist.get(priceType);
      map.put("price", sitem.money);
      map.put("priceid", sitem.priceid);
      // Refund rule by price type: 1 lets the user choose, 2 forces a refund, and anything else
      // means no refund.
      if (sitem.type == 1) {
        map.put("isrefund", checkBoxNoZhongBackMoney.isChecked() ? "1" : "0");
      } else if (sitem.type == 2) {
        map.put("isrefund", "1");
      } else {
        map.put("isrefund", "0");
      }
    } else {
      map.put("price", "0");
      map.put("priceid", "0");
      map.put("isrefund", "0");
    }
    map.put("ishidematch", "0");
    map.put("title", dataItem.getRecommendStrings());
    map.put("isbunch", "0");
    map.put("iszq", TYPE_GAME);
    map.put("imglist", imagelist);
    map.put("minreturn", "0");
    map.put("maxreturn", "0");
    map.put("fstr", dataItem.getServePostString());
    LogUitls.print(TAG, map);
    // No built-in message is shown; the result arrives in this fragment's onSuccess or onError.
    NetBuilder.create(mContext).addAll(map).setiMessage(IMessage.noMessage).start("10007", this);
  }

  EditText etContent;
  ImageSelectedView selectedView;
  private boolean isClearCache = false;

  @Override
  public boolean onBackPressed() {
    if (selectedView.isInputBoardVisiable()) {
      selectedView.hideBoard();
    } else {
      onBack();
    }

    // Always returns true, so back is consumed here: it either closes the image board or goes
    // through onBack.
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    String text = etContent.getText().toString();
    // isClearCache is set only after a confirmed exit or a successful send, so the stored draft is
    // wiped then. Otherwise the current text, even when empty, is stored.
    if (isClearCache) {
      SpUtils.putString("cache_config", CACHE_KEY, "");
    } else {
      SpUtils.putString("cache_config", CACHE_KEY, text);
    }
  }

  TextView tvPicNum;
  public static final String CACHE_KEY = "viewpoint_silu";
  String[] imageLists;

  @Override
  public void onResume() {
    super.onResume();
    // Guards the case where the views are not yet bound. On every resume the field text is
    // replaced with the stored draft.
    if (etContent != null) {
      String text = SpUtils.getString("cache_config", CACHE_KEY, "");
      etContent.setText(text);
      Tools.changeTextToFace(etContent);
    }
  }

  @Override
  public void initData() {
    setText(R.id.tvBack, "预期盈利率 " + dataItem.selItem.getBackRate());
    setText(R.id.tvLeftName, dataItem.hname);
    setText(R.id.tvRightName, dataItem.aname);
    setText(R.id.tv_vs, dataItem.getVSInfoFull());
    setText(R.id.tvSelResult, dataItem.getRecommendStrings());
    setSpanInfo();
    // selectedView is bound only here, so onBackPressed, sendPostPre and onGetActivityResult
    // depend on initData having run.
    selectedView = (ImageSelectedView) findViewByID(R.id.imageselectedview);
    selectedView.initView(etContent);
    selectedView.hideBoard();
    NetBuilder.create(mContext).add("iszq", TYPE_GAME).start("20099", new NetCallbackImpl() {
      @Override
      public void onSuccess(NetEntity entity) throws Exception {
        vlist = JSON.parseArray(entity.data, SendOpinionItem.class);
        // A null or empty list means the user may not lock posts; any non-empty list enables
        // locking.
        if (Tools.isListEmpty(vlist)) {
          lockStatus = 0;
        } else {
          lockStatus = 1;
        }
        checkBox.setEnabled(true);
        // When prices exist the box starts checked, so locked posting is the default.
        checkBox.setChecked(lockStatus == 1);
        if (lockStatus == 1) {
          initLockConfig();
        }
      }

      @Override
      public void onError(NetEntity entity) throws Exception {
        super.onError(entity);
        lockStatus = 0;
      }
    });
    // This is reachable only after a successful empty answer, because the box stays disabled
    // otherwise. The click has already toggled the box, so it is unchecked again here.
    checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (lockStatus == 0) {
          ToastUtils.makeTextAndShow("您暂无加锁权限");
          checkBox.setChecked(false);
        }
      }
    });
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          //显示面板、
          viewPriceContainer.setVisibility(View.VISIBLE);
        } else {
          //收起
          viewPriceContainer.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Keeps the picture counter in step with the selection. For example, with three images it shows
   * "已添加3张图片", and with none it is cleared and hidden.
   */
  @Override
  public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
    if (isResultOK) {
      selectedView.onActivityResult(requestCode, Activity.RESULT_OK, data);
      //提交图片状态
      if (selectedView.mListImage.size() == 0) {
        tvPicNum.setText(null);
        tvPicNum.setVisibility(View.GONE);
      } else {
        tvPicNum.setVisibility(View.VISIBLE);
        tvPicNum.setText("已添加#张图片".replace("#", selectedView.mListImage.size() + ""));
      }
    }
  }

  private void onBack() {
    Tools.hideSoftKeyboard(mContext);
    // Empty text closes at once without setting isClearCache; onPause then stores the empty text,
    // which has the same effect as clearing the draft.
    if (etContent.length() == 0) {
      mContext.finish();
    } else {
      SimpleDialog.create(mContext).setTvContent("确定退出编辑？").setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
        @Override
        public void onRightClick(SimpleDialog simpleDialog) {
          // Marks the draft for wiping in onPause before the screen closes.
          isClearCache = true;
          mContext.finish();
        }
      });
    }
  }

  View viewBackMoney;
  TextView tvNoRightTips;
  CheckBox checkBoxNoZhongBackMoney;

  /**
   * A price type of 1 or more offers a refund, so the refund box starts checked and its row is
   * shown; type 0 hides the row.
   */
  private void updateLockCheckUi() {
    boolean have = vlist.get(priceType).type >= 1;
    checkBoxNoZhongBackMoney.setChecked(have);
    viewBackMoney.setVisibility(have ? View.VISIBLE : View.GONE);
  }

  private void initLockConfig() {
    radioGroupPrice = (RadioGroup) findViewByID(R.id.rg_pricemenu);
    viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
    tvNoRightTips = (TextView) findViewByID(R.id.tv_buzhongtips);
    checkBoxNoZhongBackMoney = (CheckBox) findViewByID(R.id.cb_nozhongbackmoney);
    // The adapter inflates one price button per vlist entry into the radio group.
    new PriceSetAdapter(radioGroupPrice).setDatas(vlist);
    updateLockCheckUi();
    // priceType starts at 0, which checks the first button, whose id is 0 from onBind.
    radioGroupPrice.check(priceType);
    radioGroupPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        Tools.hideSoftKeyboard(mContext);
        selectedView.hideBoard();
        // The radio id equals the list position, so it can index vlist directly.
        priceType = checkedId;
        updateLockCheckUi();
      }
    });
   checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        tvNoRightTips.setTextColor(isChecked ? getResources().getColor(R.color._DD4A4A) : getResources().getColor(R.color._999999));
      }
    });
  // For a type 2 price the click has already unchecked the box, so it is checked again and the
  // forced refund is explained.
  checkBoxNoZhongBackMoney.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SendOpinionItem sitem = vlist.get(priceType);
        if(sitem.type == 2){
          checkBoxNoZhongBackMoney.setChecked(true);
          ToastUtils.makeTextAndShow(sitem.money + "元方案必选不中退款");
        }

      }
    });
  }

  RadioGroup radioGroupPrice;
  View viewPriceContainer;
  CheckBox checkBox;
  /**
   * Index into vlist and id of the checked price button at the same time.
   */
  int priceType = 0;

  LinearLayout llMatch;
  List<SendOpinionItem> vlist;
  /**
   * -1 until the price list request answers, 0 when it returned an empty list or failed, 1 when prices
   * exist. Sending is ignored while it is -1.
   */
  int lockStatus = -1;

  private void setSpanInfo() {
    TextView textView = (TextView) findViewByID(R.id.tv_view_point_lock_detail);
    ITextStyle.setTextStyle(textView,
        ITextStyle.createDefaultText("若进行加锁操作，用户查看本观点时需消费球票，其中部分将作为稿酬结算到您的账户，打开按钮视为您同意"),
        ITextStyle.createClickText("《加锁观点帖发布协议》").setColor(0xff829cc0).setOnClickListener(view -> WebViewManager.launch(mContext, "加锁观点帖发布协议", Constants.url_jsgdtfb)));

    TextView tv_mianze = (TextView) findViewByID(R.id.tv_mianze);
    // Puts the app name into the clickable agreement title.
    String testString = String.format("《%s赛事观点发表协议》", AppDeviceInfo.appName);
    ITextStyle.setTextStyle(tv_mianze,
        ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
        ITextStyle.createClickText(testString).setColor(0xff829cc0).setOnClickListener(view -> WebViewManager.launch(mContext, "赛事观点发表协议", Constants.url_ssgdfb)));
  }

  /**
   * Fills the given layout with one button per SendOpinionItem, each spaced 30dp apart.
   */
  private class PriceSetAdapter extends FullListViewAdapter<SendOpinionItem> {
    int dim30;

    public PriceSetAdapter(LinearLayout mLayout) {
      super(mLayout, R.layout.item_game_viewpoint_send);
      dim30 = DensityUtils.getDimenPx(30);
    }

    @Override
    public void onBind(BaseViewHolder holder, SendOpinionItem item, int position) {
      TextView button = (TextView) holder.getView(R.id.radiobutton);
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
      params.rightMargin = dim30;
      button.setLayoutParams(params);
      // The id is the list position; priceType and radioGroupPrice.check rely on this.
      button.setId(position);
      // The float is cast to int, so "12.5" shows as 12.
      button.setText((int) StringUtil.string2Float(item.money) + ""); //小数不显示
    }
  }

  @Override
  public int setBackgroundColor() {
    return R.color._new_bg_color;
  }

  @Override
  protected int setBodyID() {
    return R.layout.fragment_game_send_viewpoint_send;
  }

  @Override
  public void onSuccess(NetEntity entity) throws Exception {
    hideDialogForLoading();
    final JSONObject response = JSON.parseObject(entity.data);
    // A response without "code" shows no dialog and no toast.
    if (!response.containsKey("code")) return;
    int code = StringUtil.string2Int(response.getString("code"));
    //code值接口返回，code >= 1则弹框提示
    if (code > 0) {
      final ViewPointMsgSimpDialog mm = new ViewPointMsgSimpDialog(mContext);
      mm.setshow(lockStatus == 1, new MsgSimpDialog.PMCallback() {
        @Override
        public void onsuccess() {
          super.onsuccess();
          mm.dismiss();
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
    // The server message is shown whatever the code is.
    if (response.containsKey("msg")) {
      String msg = response.getString("msg");
      ToastUtils.makeTextAndShow(msg);
    }
  }

  @Override
  public void onError(NetEntity entity) throws Exception {
    hideDialogForLoading();
    SimpleDialog.create(mContext).showSingleInfo(entity.getMsg());
  }
}
