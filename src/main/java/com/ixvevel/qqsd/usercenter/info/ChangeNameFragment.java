/*
 * Screen for changing the user's nickname. Setup disables both the save button and the input,
 * fetches the current profile, fills in the nickname and only then enables editing. A text watcher
 * filters what is typed and enables saving only for a non-empty name that differs from the loaded
 * one. Saving sends the name to the profile update API and maps known error codes to dialogs. One
 * of these dialogs can start a paid purchase, whose result comes back through onGetActivityResult.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NameAnno(name = "个人→修改名字")
public class ChangeNameFragment extends IBaseTitleBarFragment {

    EditText editText;
    TextView tvRight;

    /**
     * Click handler for the title bar's save text, which registers this fragment as its listener;
     * the trimmed input is sent as the new name.
     */
    @Override
    public void onClick(View v) {
        Tools.hideSoftKeyboard(mContext);
        String name = editText.getText().toString().trim();
        setName(name);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_user_edit_name;
    }


    @Override
    public void initTitleBarView() {
        showWindowSoftKeyboard();
        getTitleBar()
                .setTitleText("更改昵称")
                .setRightText("保存", this);
        tvRight = getTitleBar().getTvRight();
        tvRight.setTextColor(getResources().getColorStateList(R.color.send_textcolor));
        // Save starts disabled, and the input stays disabled until getData has loaded the current
        // nickname, so the watcher has a name to compare against.
        tvRight.setEnabled(false);

        editText = (EditText) findViewByID(R.id.et_name);

        editText.setEnabled(false);

        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = editText.getText().toString().trim();
                String newStr = stringFilter(str);
                // Replacing the text re-enters this watcher, but the second pass finds nothing to
                // strip, so it does not loop; the cursor is then moved to the end.
                if (!str.equals(newStr)) {
                    editText.setText(newStr);
                    editText.setSelection(newStr.length());
                }

                // Saving is allowed only when the filtered name is non-empty and differs from the
                // nickname last loaded.
                if (newStr.length() != 0 && !newStr.equals(mStrNick)) {
                    tvRight.setEnabled(true);
                } else {
                    tvRight.setEnabled(false);
                }
            }

            private String stringFilter(String str) {
                String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5_.-]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(str);
                return m.replaceAll("").trim();  //替换掉非法字符
            }
        });

        getData();

    }

    /**
     * Nickname loaded from the profile. It is assigned before the text is filled in, so the
     * watcher sees an unchanged name and keeps save disabled.
     */
    String mStrNick;

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Asks only for the current user's profile by putting its own uid in the uids field.
        map.put("uids", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20000", map, new NetCallbackImpl() {
            public void onSuccess(NetEntity entity) throws Exception {
                UserInfoItem selfInfoItem = JSON.parseObject(entity.data, UserInfoItem.class);
                mStrNick = selfInfoItem.nickname;
                editText.setText(mStrNick);
                editText.selectAll();
                editText.setEnabled(true);
            }
        });
    }

    /**
     * Kept across the purchase flow so that activity results can be forwarded to it.
     */
    PayHelper payHelper;


    private void setName(final String strTemp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", strTemp);
        NetBuilder.create(mContext)
                .addAll(map)
                .asNewApi()
                .setiMessage(IMessage.noMessage)
                .start("legal/upinfo/", new NetCallbackImpl() {
                    public void onError(NetEntity entity) throws Exception {
                        String msg = entity.getMsg();

                        //去掉msg前面的code
                        try {
                            // Strips everything up to and including the first ']'. If there is
                            // none, indexOf gives -1 and the whole message is kept. A null message
                            // throws here; the exception is caught and the message stays null.
                            msg = msg.substring(msg.indexOf("]") + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int code = entity.getCode();
                        // Each known code gets its own dialog, and any other code shows the
                        // cleaned message as a toast; for the payment code, entity.data is passed
                        // on as the money amount.
                        switch (code) {
                            case -2240: //昵称存在
                                change(strTemp);
                                break;
                            case -2220: //昵称太多次了
                                tiemeout(msg);
                                break;
                            case -2230: //要充值
                                buy(msg, entity.data);
                                break;
                            default:
                                ToastUtils.makeTextAndShow(msg);
                        }
                    }

                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        succ(strTemp);
                    }
                });
    }

    /**
     * Success dialog; confirming it returns RESULT_OK with an intent carrying the new name and
     * then closes the host activity.
     */
    private void succ(final String strTemp) {
        //成功
        CharSequence text = ITextStyle.getTexts(
                ITextStyle.createDefaultText("您的新昵名称为 "),
                ITextStyle.create(strTemp).setColor(0xFFDD4A4A)
        );

        SimpleDialog.create(mContext)
                .setTvTitle("修改成功")
                .setTvContent(text)
                .setSingleButton("确定")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    public void onSingleClick(SimpleDialog simpleDialog) {
                        Intent intentOfParams = AppLauncherUtils.getIntentOfParams(strTemp);
                        mContext.setResult(Activity.RESULT_OK, intentOfParams);
                        mContext.finish();
                    }
                });
    }

    /**
     * Shows the taken name in a dialog that only closes, leaving the input as typed so the user
     * can try again.
     */
    private void change(final String strTemp) {
        CharSequence text = ITextStyle.getTexts(
                ITextStyle.createDefaultText("昵称 "),
                ITextStyle.create(strTemp).setColor(0xFFDD4A4A),
                ITextStyle.createDefaultText(" 已被占用，请重新修改")
        );

        SimpleDialog.create(mContext)
                .setTvContent(text)
                .setSingleButton("返回");
    }

    private void tiemeout(final String mgs) {
        SimpleDialog.create(mContext)
                .setTvContent(mgs)
                .setSingleButton("确定");
    }

    /**
     * Purchase prompt. The right button starts a payment for the given money and keeps the helper
     * in payHelper. On a successful payment the host gets RESULT_OK and the coupon screen opens
     * with request code 1000.
     */
    private void buy(final String mgs, final String money) {
        SimpleDialog.create(mContext)
                .setTvContent(mgs)
                .setBtnLeft("取消")
                .setBtnRight("确定")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    public void onRightClick(SimpleDialog simpleDialog) {
                        payHelper = PayHelper.create()
                                .setPriceId("29")
                                .setDescription("改名卡")
                                .setMoney(money)
                                .setGoodType(20)
                                .startPay(mContext, new IComCallBacks<PayResultItem>() {
                                    public void call(PayResultItem payResultItem) {
                                        if (payResultItem.isPaySuccess()) {
                                            mContext.setResult(Activity.RESULT_OK);
                                            AppLauncherUtils.startFragment(mContext, MyCouponFragment.class, 1000);
                                        }
                                    }
                                });
                    }
                });
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOK, requestCode, data);

        // payHelper stays null until a purchase has started, so results arriving before that are
        // not forwarded.
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }
}
