/*
 * Builds a red-packet form in code as three labelled inputs and a send button. On click it checks
 * the total and the count, then pushes one sendRedpacket message over the live socket. The live id
 * comes from the launch intent in initTitleBarView, while the user id, token and room id are read
 * from shared app state at send time. A send that passes the checks shows a toast and closes the
 * hosting activity, so the form is used once.
 */
package com.ixvevel.qqsd.bye.live.redpacket;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.bye.live.detail.HostLiveInfo;
import com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket.LiveStreamingSocket;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主持人在直播间发球票红包（"id1" 为直播 id）：填总额、个数与祝福语，经直播 socket 发出 sendRedpacket，
 * 房间里随后收到一条红包消息（type 10）。
 */
@NameAnno(name = "直播→发红包")
public class SendRedFragment extends IBaseTitleBarFragment {

    /**
     * Created in setBodyView together with the send button, so they exist before sendRedpacket can
     * run from a click.
     */
    EditText edtMoney;
    EditText edtNum;
    EditText edtWish;
    /**
     * Read from the "id1" extra in initTitleBarView and sent unchanged as liveid; getStringExtra
     * gives null when the extra is absent.
     */
    String liveid;

    @Override
    protected View setBodyView(Context mContext) {
        // Sizes are given in dp and scaled by the screen density, e.g. 15 dp at density 3 becomes
        // 45 px of padding.
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        edtMoney = addInput(root, "红包总额（球票）", "填写金额", InputType.TYPE_CLASS_NUMBER);
        edtNum = addInput(root, "红包个数", "填写个数", InputType.TYPE_CLASS_NUMBER);
        edtWish = addInput(root, "祝福语", "恭喜发财，大吉大利", InputType.TYPE_CLASS_TEXT);

        Button btnSend = new Button(mContext);
        btnSend.setText("塞进红包");
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedpacket();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(btnSend, lp);
        return root;
    }

    /**
     * Adds the label and then a full-width input under it, and returns the input so the caller can
     * keep it in a field.
     */
    private EditText addInput(LinearLayout root, String label, String hint, int inputType) {
        TextView tvLabel = new TextView(root.getContext());
        tvLabel.setText(label);
        tvLabel.setGravity(Gravity.START);
        root.addView(tvLabel);
        EditText editText = new EditText(root.getContext());
        editText.setHint(hint);
        editText.setInputType(inputType);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    @Override
    protected void initTitleBarView() {
        liveid = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText("发红包");
    }

    private void sendRedpacket() {
        String money = edtMoney.getText().toString().trim();
        String num = edtNum.getText().toString().trim();
        // A blank or non-positive total stops here with a toast, and nothing is sent.
        if (TextUtils.isEmpty(money) || StringUtil.string2Int(money) <= 0) {
            ToastUtils.makeTextAndShow("请填写红包金额");
            return;
        }
        if (TextUtils.isEmpty(num) || StringUtil.string2Int(num) <= 0) {
            ToastUtils.makeTextAndShow("请填写红包个数");
            return;
        }
        // Each packet must hold at least one ticket, so the total may not be below the count: 10
        // tickets into 10 packets passes, 5 into 10 is rejected.
        if (StringUtil.string2Int(money) < StringUtil.string2Int(num)) {
            ToastUtils.makeTextAndShow("每个红包至少1球票");
            return;
        }
        String wish = edtWish.getText().toString().trim();
        // An empty wish falls back to the hint text, so the greeting the user saw as a placeholder
        // is what gets sent.
        if (TextUtils.isEmpty(wish)) {
            wish = edtWish.getHint().toString();
        }
        // Money and count go out as the trimmed strings that were typed, not as the parsed
        // integers; roomtype is fixed to "5".
        JSONObject json = new JSONObject();
        try {
            json.put("userId", AppSaveData.getUserVInfo().getUid());
            json.put("roomId", HostLiveInfo.getInstance().getLiveroomid());
            json.put("ck", AppSaveData.getUserVInfo().getToken());
            json.put("roomtype", "5");
            json.put("liveid", liveid);
            json.put("redpacketMoney", money);
            json.put("redpacketNum", num);
            json.put("wish", wish);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This method does not wait for any socket reply before showing the toast and closing.
        LiveStreamingSocket.getInsatnce().sendSocketMessage("sendRedpacket", json.toString());
        ToastUtils.makeTextAndShow("红包已发出");
        mContext.finish();
    }
}
