/*
 * Lists the user's own posts from request "10038" and lets them tick one post that can still be
 * submitted. Pressing OK opens a category dialog built from the tags passed in the intent, then a
 * yes/no confirm, then request "10039" with the post's threadid and the chosen tag id. On success
 * the tick is cleared and the list reloads; on error the message is shown and the screen closes.
 * The selection is shared through checkedIndex and tagIDCheckedIndex: item taps and the dialog
 * callback write them, and apiRequest and onSuccess read them.
 */
package com.ixvevel.qqsd.chat.learn.contribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.learn.LearnPosttage;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.dialog.CenterMenuDialog;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "球球讲堂→投稿")
public class ContributionFragment extends IBasePullListViewFragment<ContributionItem> {
    View btnOK;
    CenterMenuDialog selectTagDialog;
    List<LearnPosttage> listTags;
    /**
     * List position of the ticked post, or -1 when none is ticked; onItemClickSafely sets it,
     * apiRequest reads it, and onSuccess uses it to restore the tick after a reload.
     */
    int checkedIndex = -1;
    /**
     * Index into listTags picked in the category dialog; apiRequest reads it, so listTags must
     * keep the order the dialog's names were built in.
     */
    int tagIDCheckedIndex = -1;

    @Override
    protected void initTitleBarListView() {
        listTags = (List<LearnPosttage>) mContext.getIntent().getSerializableExtra("id1");

        //去除"全部" 项
        for (LearnPosttage learnPosttage : listTags) {
            // Only the first tag whose id equals ALL_TYPE is removed; the break right after remove
            // ends the for-each, which would otherwise throw ConcurrentModificationException on
            // its next step.
            if (ALL_TYPE.equals(learnPosttage.getId())) {
                listTags.remove(learnPosttage);
                break;
            }
        }

        getTitleBar().setTitleText("讲堂投稿").setRightImageResource(R.drawable.ic_info_blue, this);
        listView.setDivider1pxHeight();
        btnOK = findViewByID(R.id.btn_ok);
        // OK stays disabled until a post is ticked; onItemClickSafely switches it on and off.
        btnOK.setEnabled(false);
        setScrollLoadEnabledFalse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                WebViewManager.launch(mContext, "讲堂投稿", Constants.url_jttg);
                break;
            case R.id.btn_ok:
                Tools.setDisableForAWhile(v);
                selectTagID();
                break;
        }
    }

    /**
     * 选择分类
     */
    private void selectTagID() {
        // The dialog is built once and reused; its names come from listTags in the same order, so
        // the index the callback receives maps straight back into listTags.
        if (selectTagDialog == null) {
            List<String> list = new ArrayList<>(listTags.size());
            for (LearnPosttage learnPosttage : listTags)
                list.add(learnPosttage.getName());

            selectTagDialog = CenterMenuDialog.create(mContext)
                    .setTitleText("为您的文章选择一个分类")
                    .setDatas(list)
                    .setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer index) {
                            // Stored in the field because apiRequest runs later, from the confirm
                            // dialog's button, and reads it there.
                            tagIDCheckedIndex = index;
                            confirmCommit();
                        }
                    });
        }

        selectTagDialog.show();
    }

    /**
     * 确认投稿
     */
    private void confirmCommit() {
        // Non-cancelable confirm dialog; only the right-button handler is overridden, and it
        // starts apiRequest.
        SimpleDialog.create(mContext)
                .setTvContent("是否确定投稿?")
                .setBtnLeft("取消")
                .setBtnRight("确定")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        apiRequest();
                    }
                })
                .setCancelable(false);
    }

    private void apiRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Relies on checkedIndex being a valid position; OK is enabled only while a post is
        // ticked, and every path that sets checkedIndex to -1 also disables OK or closes the
        // screen.
        params.put("id", listData.get(checkedIndex).threadid);
        params.put("tagid", listTags.get(tagIDCheckedIndex).getId());

        showDialogForLoading();

        NetRequest.post("10039", params, NetParams.create().setiMessage(IMessage.noMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                hideDialogForLoading();

                SimpleDialog.create(mContext)
                        .setTvContent("投稿成功！")
                        .setSingleButton("好的")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onSingleClick(SimpleDialog simpleDialog) {
                                // checkedIndex is reset before the reload so that onSuccess does
                                // not re-tick the post that was just submitted.
                                checkedIndex = -1;
                                getListView().doGetData();
                                btnOK.setEnabled(false);
                            }
                        })
                        .setCancelable(false);
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                hideDialogForLoading();

                SimpleDialog.create(mContext)
                        .setTvContent(netEntity.msg)
                        .setSingleButton("好的")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onSingleClick(SimpleDialog simpleDialog) {
                                // After an error, acknowledging the message closes the whole
                                // screen rather than returning to the list.
                                mContext.finish();
                            }
                        })
                        .setCancelable(false);
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        // No parameters are sent; the response arrives in this fragment's own onSuccess override
        // below.
        NetRequest.post("10038", null, this);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ContributionItem item, final int position) {
        holder.setText(R.id.tv_date, Tools.getDateFormatString(item.createtime, "MM-dd HH:mm"));

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);
        // Hidden by default because row views are reused; only the empty-status case shows it
        // again.
        ivCheck.setVisibility(View.GONE);

        tvTitle.setText(item.title);

        // Status picks the title suffix: "0" pending, "1" approved in colour, "2" rejected. Only
        // an empty status shows the tick box, and any other value leaves the title bare with the
        // box hidden.
        switch (item.getStatus()) {
            case "0":
                tvTitle.append(" （待审核）");
                break;
            case "1":
                tvTitle.append(ITextStyle.createColorText(" (已通过)").setResColor(mContext, R.color._3465A6).getString());
                break;
            case "2":
                tvTitle.append(" （未通过）");
                break;
            case "":
                ivCheck.setVisibility(View.VISIBLE);
                if (item.isChecked)
                    ivCheck.setImageResource(R.drawable.ic_checked);
                else
                    ivCheck.setImageResource(R.drawable.ic_checked_false);
                break;
        }
    }

    /**
     * Id of the "all" tag, which initTitleBarListView drops from the category choices.
     */
    final String ALL_TYPE = "0";

    /**
     * Counts ticked items; the only caller checks just whether the count is zero.
     */
    private int getCheckedCount() {
        int count = 0;
        for (ContributionItem netPstingItem : getListData()) {
            if (netPstingItem.isChecked)
                count++;
        }
        return count;
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        List<ContributionItem> items = JSON.parseArray(netEntity.data, tClass);
        //同步以前的选中状态
        listView.setDataFromNetWork(items, false);

        // Restores the tick by position alone, so it assumes the post is still at the same index
        // in the reloaded list.
        if (checkedIndex != -1)
            getListData().get(checkedIndex).isChecked = true;

        adapter.notifyDataSetChanged();
    }

    /**
     * 清除全部选中
     */
    private void chearAllCheck() {
        // Unticks every item; the caller's later notifyDataSetChanged refreshes the rows.
        for (ContributionItem netPstingItem : getListData()) {
            if (netPstingItem.isChecked)
                netPstingItem.isChecked = false;
        }
    }

    @Override
    protected void onItemClickSafely(ContributionItem item, int position) {
        // Taps on posts that cannot be submitted are ignored entirely.
        if (!item.isCanTougao())
            return;

        // Keeps at most one tick. Tapping a different item first clears all ticks, while tapping
        // the ticked item skips this so the toggle unticks it. Example: item 2 ticked, tap item 5,
        // all cleared, 5 toggled on, checkedIndex 5, OK enabled; tap 5 again, toggled off,
        // checkedIndex -1, OK disabled.
        if (getCheckedCount() != 0 && !item.isChecked)
            chearAllCheck();


        // The returned value is taken as the item's new ticked state and drives both the button
        // and checkedIndex.
        boolean checked = item.exchangeCheck();
        btnOK.setEnabled(checked);

        if (checked)
            checkedIndex = position;
        else
            checkedIndex = -1;

        getAdapter().notifyDataSetChanged();
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_contribution;
    }

    @Override
    public int[] setClickIDs() {
        // Only OK is routed to onClick this way; the title bar's right image gets this fragment as
        // its listener in initTitleBarListView.
        return new int[]{R.id.btn_ok};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_contribution;
    }

}
