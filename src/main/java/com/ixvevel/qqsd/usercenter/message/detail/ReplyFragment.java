/*
 * Shows a paged, pull-to-refresh list of reply messages, fetched by posting request "20023" with
 * "t" = "2" and the list view's current page and page size. The base class drives the list, and
 * this fragment supplies the request, the row binding and the reaction to taps. Tapping a live
 * message opens its post detail. Tapping one whose status is not OK removes that row and reports
 * it with request "20042". A long press asks for confirmation, then removes the row locally and
 * sends request "20025" with the message id.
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
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

@NameAnno(name = "消息详情")
public class ReplyFragment extends IBasePullListViewFragment<UserMsgItem> {

    @Override
    protected void initTitleBarListView() {
        // The title comes from the launching Intent's "id1" extra, so it is null when the launcher
        // did not set that extra.
        String titleString = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(titleString);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The item, not the position, is kept, because the list can change while the
                // dialog is open.
                final UserMsgItem item = Tools.getListItemSafely(getListData(), position);
                SimpleDialog.create(mContext).setTvContent("是否删除该消息").setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                // The item is found again when "确定" is tapped. If it has left the
                                // list by then, indexOf returns -1 and nothing is deleted.
                                int index = getListData().indexOf(item);
                                if (index >= 0) deleteMessage(index);
                            }
                        });
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_usermessage_reply;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> maps = new HashMap<String, String>();
        // Page number and page size are read from the list view on each request, so refresh and
        // load-more reuse this one method.
        maps.put("pageno", listView.getPager() + "");
        maps.put("pagesize", listView.getPagerCount() + "");
        maps.put("t", "2");

        NetRequest.post("20023", maps, this);
    }

    @Override
    protected void onItemClickSafely(UserMsgItem item, int position) {
        // A message whose status is not OK is not opened; the else branch treats it as already
        // deleted.
        if (item.isStatusOK()) {
            // Without an embedded post, the thread opens at its start. With one, the detail is
            // opened as a reply, keyed to that post's postid and fatherid.
            if (Tools.isObjectEmptyFinal(item.posts)) {
                PostDetailManager.launch(mContext, item.threadid);
            } else {
                if (item.isStatusOK())
                    PostDetailManager.launch(mContext,PostDetailManager.ParamsBuilder.create()
                            .setThreadID(item.threadid).setFromReply(true).setPid_key(item.posts.postid)
                            .setFatherid(item.posts.fatherid));
            }
        } else {
            // The "20042" request passes a null callback, so its result is ignored. The row is
            // removed with the click position before the adapter is told to redraw.
            ToastUtils.makeTextAndShow("该消息已删除");
            HashMap<String, String> map = new HashMap<>();
            map.put("threadid", item.threadid);
            map.put("pid", item.postid);
            map.put("t", "1");
            NetRequest.post("20042", map, null);
            getListData().remove(position);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * * 设置item数据
     *
     * @param holder
     * @param item
     */
    @Override
    protected void onAdapterBind(BaseViewHolder holder, UserMsgItem item, int position) {
        ImageView headImg = (ImageView) holder.getView(R.id.civ_headimg);

        TextView username = (TextView) holder.getView(R.id.tv_usermessage_username_content);
        TextView createtime = (TextView) holder.getView(R.id.tv_createtime);
        TextView partcontent = (TextView) holder.getView(R.id.tv_partcontent);

        // The avatar comes from item.headimg through the shared loader.
        LoaderFactory.getLoader().loadPersonImage(headImg, item.headimg);
        // When item.posts is absent, only the user name is shown.
        username.setText(item.posts == null ? item.username : item.username + " : " + item.posts.content);
        createtime.setText(item.createtime);
        partcontent.setText(item.partcontent);
        // Both views get face conversion after their text is set, because the call is given only
        // the view and works on its current text.
        Tools.changeTextToFace(partcontent);
        Tools.changeTextToFace(username);
    }


    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The "posts" key is converted through Tools.stringArray2Object, and entity.data is
        // replaced before super.onSuccess parses the list, so this step must come first.
        entity.data = Tools.stringArray2Object(new String[]{"posts"}, entity.data);
        super.onSuccess(entity);
    }

    /**
     * Removes the row and redraws first, then sends "20025" with "t" = "2" and the item id. The
     * null callback means a failed request does not put the row back.
     */
    private void deleteMessage(int position) {
        UserMsgItem item = Tools.getListItemSafely(getListData(), position);
        // getListItemSafely lets an index outside the list simply do nothing.
        if (item != null) {
            String key = item.id;
            getListData().remove(position);
            getAdapter().notifyDataSetChanged();
            HashMap<String, String> map = new HashMap<>();
            map.put("t", "2");
            map.put("id", key);
            NetBuilder.create(mContext).addAll(map).start("20025", null);
        }
    }
}
