/*
 * Shows a pull-to-refresh list of UserMsgItem messages fetched page by page with
 * NetRequest.post("20023") and t=1, and the reply arrives in this fragment's onSuccess. When an
 * item's status is OK, a tap opens the related post through PostDetailManager. Otherwise the tap
 * shows a toast, reports the item with "20042" and drops it from the list. A long press asks for
 * confirmation, and then deleteMessage removes the row locally and posts "20025" with t=1. Every
 * list edit goes to getListData() and is followed by notifyDataSetChanged so the adapter redraws.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * 消息详情----> @ 我的
 */

@NameAnno(name = "消息详情")
public class ATFragment extends IBasePullListViewFragment<UserMsgItem> {


    @Override
    protected void initTitleBarListView() {
        // The title is the string the launching intent carried under "id1"; getStringExtra gives
        // null when that extra is absent.
        String ID = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(ID);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long-press position is used directly as a data index with no header offset,
                // unlike NoticeFragment, which subtracts its header count.
                final UserMsgItem item = getListData().get(position);
                SimpleDialog.create(mContext).setTvContent("是否删除该消息")
                        .setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        // The item is captured at long-press time and looked up again when the
                        // user confirms, so the delete acts on that item wherever it now sits.
                        int index = getListData().indexOf(item);
                        // If the item left the list while the dialog was open, indexOf returns -1
                        // and nothing is deleted.
                        if (index >= 0) deleteMessage(index);
                    }
                });
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Page number and page size come from the list's pager state; appending "" turns each int
        // into a String.
        params.put("pageno", listView.getPager() + "");
        params.put("pagesize", listView.getPagerCount() + "");
        params.put("t", "1");
        // Passing this as the callback makes the reply arrive in onSuccess below.
        NetRequest.post("20023", params, this);
    }

    @Override
    protected void onItemClickSafely(UserMsgItem item, int position) {
        if (item.isStatusOK()) {
            // With no posts object the thread opens on its own; otherwise the reply's postid and
            // fatherid are passed along with setFromReply(true).
            if (Tools.isObjectEmptyFinal(item.posts))
                PostDetailManager.launch(mContext, item.threadid);
            else
                PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                        .setThreadID(item.threadid).setFromReply(true).setPid_key(item.posts.postid).setFatherid(item.posts.fatherid));

        } else {
            ToastUtils.makeTextAndShow("该消息已删除");

            // This report uses a null callback, and the row below is removed at once without
            // waiting for the server.
            HashMap<String, String> params = new HashMap<>();
            params.put("threadid", item.threadid);
            params.put("pid", item.postid);
            params.put("t", "2");
            NetRequest.post("20042", params, null);
            // position is used for removal, so it must index getListData().
            getListData().remove(position);
            getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, UserMsgItem item, int position) {
        ImageView imgHead = holder.getView(R.id.civ_headimg);
        TextView tv_username = holder.getView(R.id.tv_username);
        TextView tv_createtime = holder.getView(R.id.tv_createtime);
        TextView tv_partcontent = holder.getView(R.id.tv_partcontent);

        LoaderFactory.getLoader().loadPersonImage(imgHead, item.headimg);
        tv_username.setText(item.username);
        tv_createtime.setText(item.createtime);
        tv_partcontent.setText(item.partcontent);
        // Runs after setText because it takes only the view, so it works on the content just set.
        Tools.changeTextToFace(tv_partcontent);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // entity.data is rewritten for the "posts" key before the base class handles it, so the
        // parsed items carry the posts value that onItemClickSafely reads.
        entity.data = Tools.stringArray2Object(new String[]{"posts"}, entity.data);
        super.onSuccess(entity);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_usermessage_my1;
    }

    /**
     * Removes the row first and then posts "20025" with the item's id and t=1. Because the
     * callback is null, the local removal stays in place whatever the server replies. The only
     * caller passes an index that is already checked to be non-negative.
     */
    private void deleteMessage(int position) {
        UserMsgItem item = getListData().get(position);
        String id = item.id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "1");
        params.put("id", id);
        NetRequest.post("20025", params, null);
    }
}
