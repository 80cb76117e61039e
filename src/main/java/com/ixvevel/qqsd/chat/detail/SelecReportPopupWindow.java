/*
 * Offers four report reasons in a bottom menu and posts the chosen one to request "10016". The
 * menu reports the selected index to call(Integer). Indexes 0–2 become report types 1–3, and index
 * 3 opens an InputDialog whose text is sent as type 0. initData must run before the menu is used,
 * because it sets the target and clears the permanent flag. setForverForbid therefore only takes
 * effect if it is called after initData.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择举报
 */
public class SelecReportPopupWindow extends BottomMenuDialog implements IComCallBacks<Integer> {
    /**
     * The order of this array sets the indexes handled in call: 0 advertising, 1 pornographic, 2
     * personal attack, 3 other.
     */
    final String[] strings = new String[]{"广告信息", "涉黄", "人身攻击", "其他"};
    String projectID;
    String userID;
    boolean isThread;
    boolean isForverForbid;


    public SelecReportPopupWindow(Context context) {
        super(context);
        setDatas(strings);
        setComCallBacks(this);
    }

    public void initData(String childID, boolean isThread, String userID) {
        this.projectID = childID;
        this.isThread = isThread;
        this.userID = userID;
        isForverForbid = false;

    }

    public void setForverForbid(boolean forverForbid) {
        isForverForbid = forverForbid;
    }

    public void postReport(int reason, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userID);
        // Sends 1 when a thread is reported and 2 otherwise.
        params.put("projecttype", (isThread ? 1 : 2) + "");
        // Sends "1" when isForverForbid is set and "0" otherwise.
        params.put("t", isForverForbid ? 1 + "" : 0 + "");
        params.put("reporttype", reason + "");
        params.put("projectid", projectID);
        // The fixed reasons pass "", so their requests carry no "reason" key.
        if (!TextUtils.isEmpty(remark)) {
            params.put("reason", remark);
        }
        // No response callback is passed, so the result is only visible through the
        // IMessage.allMessage setting.
        NetRequest.post("10016", params, NetParams.create().setiMessage(IMessage.allMessage), null);
    }

    @Override
    public void call(Integer obj) {
        switch (obj) {
            case 0:
                // For example, choosing "人身攻击" at index 2 falls to the case below and sends
                // reporttype 3.
                postReport(1, "");
                break;
            case 1:
                postReport(2, "");
                break;
            case 2:
                postReport(3, "");
                break;
            case 3: {
                final InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.setTitleText("请输入举报内容");
                inputDialog.setComCallBacks(new IComCallBacks<String>() {
                    @Override
                    public void call(String obj) {
                        // The typed text is sent as the remark with reason 0. The remark is sent
                        // only if it is non-empty.
                        postReport(0, obj);
                    }
                });
                inputDialog.show();
            }
            break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_selec;
    }

}
