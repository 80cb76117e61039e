/*
 * Shows the replies of one thread as a pull-to-refresh list, loaded ten per page by request
 * "10043" for the thread id taken from the launching intent. Taps on a row, or on a nested comment
 * reported by the adapter, open one shared reply dialog. Sending from it passes a login check, a
 * certification check, a five-second throttle and a level check, may upload images first, then
 * posts through "10011" and refreshes the affected data. Long-pressing a row opens a bottom menu
 * whose options depend on who wrote the reply and whether thisuserid is the current user. Its
 * actions lead to like, delete ("10012"), report, an admin mute prompt or shield ("20067"). The
 * dialogs are created lazily and reused, so their content and callbacks are replaced on each use.
 */
package com.ixvevel.qqsd.chat.detail.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.detail.PostDetailAdapter;
import com.ixvevel.qqsd.chat.detail.PostDetailItem;
import com.ixvevel.qqsd.chat.detail.ReplyBoardDialog;
import com.ixvevel.qqsd.chat.detail.SelecReportPopupWindow;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostDetailHotListFragment extends IBasePullListViewFragment<PostDetailItem> {

    /**
     * Read from the intent extra "id1" and sent as "threadid" by both the page load and the reply
     * request.
     */
    String threadID;
    /**
     * Created on the first showReplyDialog call and reused afterwards. onSendClick and sendPost
     * dereference it without a null check, because they are only reached through its own send
     * button.
     */
    ReplyBoardDialog dialogReply;
    /**
     * Read from the intent extra "id2". When it matches the current user, the long-press menu for
     * other people's replies gains the shield option.
     */
    String thisuserid;

    @Override
    protected void initTitleBarListView() {
        hideWindowSoftKeyboard();
        getTitleBar().setTitleText("全场最佳");
        // Both extras are read here, before setAPIRequest can issue a request that needs threadID.
        threadID = mContext.getIntent().getStringExtra("id1");
        thisuserid = mContext.getIntent().getStringExtra("id2");
        // Page size 10, which getReplyData sends as "pagesize".
        getListView().setPagerCount(10);
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-click positions count header rows, so the header count is subtracted. With
                // one header, position 3 becomes list index 2; a null item from the lookup means
                // the row is skipped.
                position = position - getListView().getHeaderCounts();
                PostDetailItem item = Tools.getListItemSafely(listData, position);
                if (null != item) {
                    onItemLongClickSafely(item , position);
                }
                // Returning true consumes the long press, so Android does not also deliver a
                // normal item click for it.
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        getReplyData();
    }

    private void getReplyData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("threadid", threadID);
        // The list view's current pager value is sent as the page number, so paging state lives in
        // the list view and not in this fragment.
        hashMap.put("pageno", "" + getListView().getPager());
        hashMap.put("pagesize", "" + getListView().getPagerCount());
        // Passing the fragment as the callback routes the response to the onSuccess override
        // below.
        NetRequest.post("10043", hashMap, this);
    }


    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // tClass is the item class the base fragment is typed with, so each element becomes a
        // PostDetailItem.
        List<PostDetailItem> d = JSON.parseArray(entity.data, tClass);
        for (PostDetailItem i : d) {
            // Any non-empty nested comment cache is replaced by a new empty list, so every row
            // starts with no nested comments shown.
            if (i.commentcache.size() > 0) {
                i.commentcache = new ArrayList<>();
            }
        }
        getListView().setDataFromNetWork(d, true, false);
        // An empty list after merging shows a footer inviting the first comment and turns
        // pull-refresh off. Otherwise the footer reads "no more" and pull-refresh is turned back
        // on.
        if (getListData().isEmpty()) {
            getListView().setLoadingFooterText("现在评论，沙发就是你的");
            setPullRefreshEnabledFalse();
        }else {
            getListView().setLoadingFooterText("暂无更多");
            getListView().setPullRefreshEnabled(true);
        }
    }


    @Override
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {
        // Cancelled results are dropped. Others are forwarded to the reply dialog only if it has
        // been created.
        if (isResultOK == false) {
            return;
        }
        if (dialogReply != null) {
            dialogReply.onActivityResult(requestCode, data);
        }
    }

    private void onSendClick() {
        // sendReply holds the time of the last send. A new send goes through only when more than
        // 5000 ms have passed: with a last send at 10000 and now 14000, the gap is 4000 and the
        // toast is shown. The stamp is set here, before the request is made.
        if (System.currentTimeMillis() - AppSaveData.getAppConst().sendReply > 5000L) {
            AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
            showDialogForLoading(getString(R.string.chat_sending));
            // Disabling the button blocks double submission. The level-check failure and
            // request-error paths in sendPost enable it again.
            dialogReply.getBtSend().setEnabled(false);
            showDialogForLoading(getResources().getString(R.string.chat_sending));
            // Images are uploaded only for a top-level reply while the dialog holds selected data.
            // The path returned by the upload becomes imglist; every other case sends an empty
            // string.
            if (dialogReply.isReplyLouzhu() && dialogReply.mDataList.size() > 0) {
                PostImage postImage = new PostImage();
                postImage.postimage(mContext, dialogReply.getArrImags(), new PostImage.IPostSuccess() {
                    @Override
                    public void onPostImgSuccess(String successPath) {
                        sendPost(successPath);
                    }
                });
            } else {
                sendPost("");
            }
        } else {
            ToastUtils.makeTextAndShow("您的回复过快");
        }
    }

    protected void sendPost(String imglist) {
        // This check runs after onSendClick has already stamped sendReply, so a rejected attempt
        // still starts the five-second window.
        if (!AppSaveData.getUserLevel().isReview()) {
            ToastUtils.makeTextAndShow("等级不够3，请努力打怪");
            hideDialogForLoading();
            dialogReply.getBtSend().setEnabled(true);
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("threadid", threadID);
        // addString is non-null only when replying to a nested comment (see showReplyDialog), so
        // the "reply to name:" prefix becomes part of the sent content.
        if (dialogReply.getAddString() != null) {
            hashMap.put("content", dialogReply.getAddString() + dialogReply.getEditcontent());
        } else {
            hashMap.put("content", dialogReply.getEditcontent());
        }
        int firstposition = dialogReply.getFirstPosition();
        int secondposition = dialogReply.getSecondPosition();
        // A non-negative first position targets a row. fatherid becomes that row's postid, and
        // byuserid becomes the row author, or the nested comment's author when a second position
        // is set. A first position of -1 is a top-level reply with fatherid "0".
        if (firstposition >= 0) {
            PostDetailItem item = getListData().get(firstposition);
            try {
                hashMap.put("fatherid", item.postid + "");
                if (secondposition == -1) {
                    hashMap.put("byuserid", item.userid);
                } else {
                    hashMap.put("byuserid", item.commentcache.get(secondposition).userid);
                }
            } catch (Exception exception) {
                hashMap.put("byuserid", item.userid);
                hashMap.put("fatherid", "0");
                exception.printStackTrace();
            }
        } else {
            hashMap.put("fatherid", "0");
        }
        hashMap.put("status", "1");
        hashMap.put("city", "");
        hashMap.put("imglist", imglist);
        NetRequest.post("10011", hashMap, NetParams.create().setiMessage(IMessage.successMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();
                // The stamp is refreshed on success, so the five-second window counts from when
                // the send completed.
                AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
                dialogReply.resetState();
                dialogReply.dismiss();
                // After a reply to a row, the adapter reloads nested comments for the row at the
                // dialog's stored first position.
                if (dialogReply.isReplyLouzhu()) {
                    getListView().setPager(2);
                } else {
                    adapter.getLouZhongLouData(dialogReply.getFirstPosition(), true);
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
                dialogReply.getBtSend().setEnabled(true);
                // The server's error message is shown in a one-button dialog, and the send button
                // is enabled again so the user can retry.
                SimpleDialog.create(mContext).setTvContent(entity.getMsg()).setSingleButton("我知道了");
            }
        });
    }


    /**
     * firstPostion is an index into the list data, or -1 for a reply to the thread itself.
     * secondPostion is an index into that row's commentcache, or -1. Nothing opens while the
     * notice check in ChatNoticeUtil returns false.
     */
    public void showReplyDialog(int firstPostion, int secondPostion) {
        if (!ChatNoticeUtil.getInstance().checkIsRead(this)) {
            return;
        }
        // The send listener is attached once, at creation. Each tap then requires login and passes
        // the certification check, whose callback runs onSendClick.
        if (dialogReply == null) {
            dialogReply = new ReplyBoardDialog(mContext);
            dialogReply.setOnSendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!LoginManager.isLoginAndRedict(mContext)) {
                        return;
                    }
                    if(cetificationManager == null) {
                        cetificationManager = new CetificationManager(mContext);
                    }
                    cetificationManager.checkNormalTalkCetification(new IComCallBacks() {
                        @Override
                        public void call(Object data) {
                            onSendClick();
                        }
                    });
                }
            });
        }
        // initData stores the positions that sendPost later reads back through getFirstPosition
        // and getSecondPosition.
        dialogReply.initData(firstPostion, secondPostion);
        // Replies to the thread or to a row only change the hint and clear addString. A reply to a
        // nested comment puts "reply to name:" in both the hint and addString, so that prefix is
        // sent with the text.
        if (secondPostion == -1) {
            if (firstPostion == -1) {
                dialogReply.getEditText().setHint("回复 楼主: ");
                dialogReply.setAddString(null);
            } else {
                String s = "回复 $: ";
                String replace = s.replace("$", getListData().get(firstPostion).getUsername());
                dialogReply.getEditText().setHint(replace);
                dialogReply.setAddString(null);
            }
        } else {
            String s = "回复 $: ";
            String replace = s.replace("$", getListData().get(firstPostion).commentcache.get(secondPostion).getUname());
            dialogReply.getEditText().setHint(replace);
            dialogReply.setAddString(replace);
        }
        dialogReply.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialogReply != null) {
            // Lets the dialog release its own resources when the fragment's view goes away.
            dialogReply.onDestoryCallBack();
        }
    }

    @Override
    protected void onItemClickSafely(PostDetailItem item, final int position) {
        // A tap is only acted on after login. It then opens the reply dialog aimed at the tapped
        // row, with no nested comment.
        if(!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        showReplyDialog(position, -1);
    }

    /**
     * Both popups are created lazily and reused. Each long press replaces the menu labels and
     * callback, so the case numbers in each callback must match the order of its labels array.
     */
    BottomMenuDialog popupWindowReview;
    SelecReportPopupWindow selectPopWindow;
    protected void onItemLongClickSafely(PostDetailItem item , final int position) {
        if(!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        if(popupWindowReview == null) {
            popupWindowReview = new BottomMenuDialog(mContext);
        }
        // Three menus are possible. Own reply: comment, like, delete. Someone else's reply while
        // thisuserid is the current user: comment, like, report, shield. Otherwise: comment, like,
        // report.
        if (AppSaveData.getUserVInfo().isMySelf(item.userid)) {
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "删除"});
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer data) {
                    switch (data) {
                        case 0:
                            showReplyDialog(position, -1);
                            break;
                        case 1:
                            adapter.support(item);
                            break;
                        case 2:
                            postDelete(item, position);
                            break;
                    }
                }
            });
        } else {
            if(AppSaveData.getUserVInfo().isMySelf(thisuserid)) {
                popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报" , "屏蔽(会员专享)"});
                popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer data) {

                        switch (data) {
                            case 0:
                                showReplyDialog(position, -1);
                                break;
                            case 1:
                                adapter.support(item);
                                break;
                            case 2:
                                // Admins get the delete-and-mute prompt. Other users get the
                                // report popup, which receives the same post id and author.
                                if (AppSaveData.getUserVInfo().isAdmin()) {
                                    adminDialog("" + item.postid, false, item.userid);
                                } else {
                                    if (selectPopWindow == null) {
                                        selectPopWindow = new SelecReportPopupWindow(mContext);
                                    }
                                    selectPopWindow.initData("" + item.postid, false, item.userid);
                                    selectPopWindow.show();
                                }
                                break;
                            case 3:
                                // Shield is open to VIP users or to users whose level allows it.
                                // Everyone else gets an upsell whose right button opens VIP with
                                // the code "5".
                                if(!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isCanShield()) {
                                    SimpleDialog.create(mContext).setTvContent("屏蔽仅限会员及LV15以上用户使用").setBtnLeft("取消").setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                        @Override
                                        public void onRightClick(SimpleDialog simpleDialog) {
                                            VipManager.openVipCommunity(mContext , "5");
                                        }
                                    });
                                }else {
                                    SimpleDialog.create(mContext)
                                            .setTvTitle(mContext.getString(R.string.forbiden_dialog_title))
                                            .setTvContent(mContext.getString(R.string.forbiden_dialog_content))
                                            .defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                        @Override
                                        public void onRightClick(SimpleDialog simpleDialog) {
                                            // Confirming the shield sends request "20067" with the
                                            // reply author's uid and t set to "1".
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("uid" , item.userid);
                                            hashMap.put("t" , "1");
                                            NetBuilder.create(mContext).addAll(hashMap).setiMessage(IMessage.allMessage).start("20067", null);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                });
            }else {
                popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报"});
                popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer data) {
                        switch (data) {
                            case 0:
                                showReplyDialog(position, -1);
                                break;
                            case 1:
                                adapter.support(item);
                                break;
                            case 2:
                                if (AppSaveData.getUserVInfo().isAdmin()) {
                                    adminDialog("" + item.postid, false, item.userid);
                                } else {
                                    if (selectPopWindow == null) {
                                        selectPopWindow = new SelecReportPopupWindow(mContext);
                                    }
                                    selectPopWindow.initData("" + item.postid, false, item.userid);
                                    selectPopWindow.show();
                                }
                                break;
                        }
                    }
                });
            }
        }
        popupWindowReview.show();
    }

    /**
     * isThread only chooses the word "post" or "comment" in the prompt. Both buttons open the
     * report popup with the same data, and only "yes" also calls setForverForbid(true).
     */
    public void adminDialog(final String projectID, final boolean isThread, final String userID) {
        SimpleDialog.create(mContext).setTvContent((isThread == true ? "帖子" : "评论") + "将被删除，是否禁言该用户")
                .setBtnLeft("否")
                .setBtnRight("是")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onLeftClick(SimpleDialog simpleDialog) {
                        if (selectPopWindow == null) {
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        }
                        selectPopWindow.initData(projectID, isThread, userID);
                        selectPopWindow.show();
                    }

                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        if (selectPopWindow == null) {
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        }
                        selectPopWindow.initData(projectID, isThread, userID);
                        selectPopWindow.setForverForbid(true);
                        selectPopWindow.show();
                    }
                });
    }

    /**
     * On success, the row at the position captured when the long-press menu was built is removed,
     * and the adapter is told to redraw.
     */
    public void postDelete(PostDetailItem item, final int position) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", item.userid + "");
        hashMap.put("pid", "" + item.postid);
        NetRequest.post("10012", hashMap, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                getListData().remove(position);
                getAdapter().notifyDataSetChanged();
            }
        });
    }


    /**
     * Kept so that menu actions can call support and the send callback can call
     * getLouZhongLouData.
     */
    PostDetailAdapter adapter;
    /**
     * Created on the first send tap and reused for later certification checks.
     */
    CetificationManager cetificationManager;

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<PostDetailItem> listData) {
        adapter = new PostDetailAdapter(mContext, listData);
        // The adapter reports taps as a pair of row index and nested-comment index, which go
        // straight into showReplyDialog.
        adapter.setComCallBacks(new ISComCallBacks<Integer, Integer>() {
            @Override
            public void call(Integer firstPosition, Integer secondPosition) {
                showReplyDialog(firstPosition, secondPosition);
            }
        });
        return adapter;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_post_detailhotlist;
    }
}
