/*
 * Dialog that, as soon as it is built, posts the room id and t set to "0" to request "60513". It
 * then writes the reply's "keyword" field into tv_shuyu, or a fixed error text if the request
 * fails. A tap on lv_frame dismisses it, and setLayoutID names its layout.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.json.JsonUtil;

import java.util.HashMap;

public class MyShuyuPopupWindow extends IBaseDialog {
    TextView tvShuyu;
    public MyShuyuPopupWindow(Context context, String liveid) {
        super(context);

        // onClick dismisses for any view, so this frame acts as the close target.
        findViewById(R.id.lv_frame).setOnClickListener(this);
        tvShuyu = (TextView) findViewById(R.id.tv_shuyu);
        HashMap<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put("id", "" + liveid);
        requestBodyMap.put("t", "0");
        // The request starts in the constructor, so the text can arrive before or after the dialog
        // is shown, and each new instance sends its own request.
        NetRequest.post("60513", requestBodyMap, new NetCallback() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                JsonUtil jsonUtil = new JsonUtil(netEntity.data);
                String keyword = jsonUtil.getString("keyword");
                tvShuyu.setText(keyword);
            }
            @Override
            public void onError(NetEntity netEntity) throws Exception {
                tvShuyu.setText("网络错误");
            }
        });
    }
    @Override
    public int setLayoutID() {
        return R.layout.pop_live_myjianjie;
    }

    /**
     * Dismisses without checking which view was tapped.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

}
