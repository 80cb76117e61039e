/*
 * Shows a centred dialog that lists ChatListItem posts through SdtAdapter, with close and rules
 * buttons. Item taps require login, then either let ViewPointPayHelper take over or open the post
 * detail. listdata and the adapter share the list set by setdata, and onEventPaypost marks a
 * matching post as paid and refreshes the rows.
 */
package com.ixvevel.qqsd.main.sdt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class SdtDialog extends IBaseDialog {
    ListView mlist;
    SdtAdapter madapter;
    /**
     * Indexed by click position, so it must hold the same items as the adapter; setdata assigns
     * both from one list.
     */
    List<ChatListItem> listdata = new ArrayList<>();
    ViewPointPayHelper vmPayHelper;

    public SdtDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
        mlist = (ListView) findViewByID(R.id.llvcontent);
        madapter = new SdtAdapter(mContext);
        findViewByID(R.id.imclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mlist.setAdapter(madapter);
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When isLoginAndRedict returns false the tap goes no further.
                if (LoginManager.isLoginAndRedict(mContext, 3333)) {
                    ChatListItem chatListItem = listdata.get(position);
                    chatListItem.isfirst = "2";//直接跳转详情
                    // The helper is created on the first tap and then reused; it gets this
                    // listener's own onItemClick as its callback, so it can run this click
                    // handling again.
                    if (vmPayHelper == null) {
                        vmPayHelper = new ViewPointPayHelper(mContext, mlist, madapter, this::onItemClick);
                    }
                    boolean isPayVM = vmPayHelper.onHandleViewPoint(chatListItem, position);
                    // false means the helper did not take the item, so the post detail opens with
                    // the thread id and the isfirst value set above.
                    if (!isPayVM) {
                        PostDetailManager.ParamsBuilder builder = new PostDetailManager.ParamsBuilder();
                        builder.threadID = chatListItem.threadid;
                        builder.isfirst = chatListItem.isfirst;
                        PostDetailManager.launch(mContext, builder, "" + chatListItem.type);
                    }
                }

            }
        });

        findViewByID(R.id.imrule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewManager.launchWithAbsoluteUrl(mContext, "首单不中退活动规则", "https://rules.example/index/article/id/9/");
            }
        });

    }

    public ViewPointPayHelper getVmPayHelper() {
        return vmPayHelper;
    }

    public void onEventPaypost(EventItem.PaypostEvent event) {
        if (event == null) {
            return;
        }
        String threadId = event.threadId;
        // Only the first post with the event's thread id is marked paid and redrawn; posts with
        // other ids are unchanged.
        for (ChatListItem chatListItem : listdata) {
            if (threadId.equals(chatListItem.threadid)) {
                chatListItem.getFixtures().ispay = "1";
                madapter.notifyDataSetChanged();
                break;

            }
        }
    }

    public void setdata(List<ChatListItem> mlist) {
        this.listdata = mlist;
        madapter.setDatas(mlist);
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_sdt_tips;
    }
}
