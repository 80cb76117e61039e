/*
 * Shows a paged, pull-to-refresh list of vote messages. It uses the same request "20023" as the
 * reply list, but with "t" = "4". Any tap opens the message's thread. A confirmed long press
 * removes the row and sends "20025" with "t" = "5". Each row's partcontent is split at its first
 * space, so the leading word becomes a clickable user-name span tied to the item's userid.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.UserNameClickSpan;

import java.util.HashMap;

@NameAnno(name = "消息详情")
public class VoteFragment extends IBasePullListViewFragment<VoteItem> {

    @Override
    protected void initTitleBarListView() {
        String titleString = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(titleString);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The item is captured so the confirm handler can find it again by indexOf, even
                // if the list has shifted by then.
                final VoteItem item = getListData().get(position);
                SimpleDialog.create(mContext).setTvContent("是否删除该消息").setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                // A result of -1 means the item is already gone, so the delete is
                                // skipped.
                                int index = getListData().indexOf(item);
                                if (index >= 0) deleteMessage(index);
                            }
                        });
                return true;
            }
        });
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_loveme;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("pageno", listView.getPager() + "");
        maps.put("pagesize", listView.getPagerCount() + "");
        // Only "t" tells this list apart from the reply list on the same request.
        maps.put("t", "4");
        NetRequest.post("20023", maps, this);
    }


    @Override
    protected void onItemClickSafely(VoteItem item, int position) {
        // Unlike replies, no status check is made; every tap opens the thread by threadid.
        PostDetailManager.launch(mContext,item.threadid);
    }

    /**
     * Splits partcontent at the first space. For "Amy voted", the index is 3, so "Amy" becomes the
     * span and " voted", with its leading space, is appended after it. With no space, the whole
     * string is set as plain text.
     */
    private void setColorText(TextView tv, VoteItem voteItem) {
        String partString = voteItem.partcontent;
        int index = partString.indexOf(" ");
        if (index != -1) {
            String effectiveString = partString.substring(0, index);
            String effectiveString2 = partString.substring(index);
            UserNameClickSpan sp = new UserNameClickSpan(effectiveString, voteItem.userid);
            tv.setText(sp.getString());

            tv.append(effectiveString2);
            // A movement method is set so that taps on the span's link reach it.
            tv.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
        } else {
            tv.setText(partString);
        }
    }

    /**
     * * 设置item数据
     *
     * @param holder
     * @param item
     */
    @Override
    protected void onAdapterBind(BaseViewHolder holder, VoteItem item, int position) {
        TextView usernameTV = (TextView) holder.getView(R.id.tv_name);
        TextView timeTV = (TextView) holder.getView(R.id.tv_time);
        TextView title = (TextView) holder.getView(R.id.tv_title);
        setColorText(usernameTV, item);
        title.setText(item.title);
        // Face conversion applies only to the title. The name line keeps its span.
        Tools.changeTextToFace(title);
        timeTV.setText(item.createtime);
    }

    /**
     * The row is removed locally before "20025" is sent with a null callback, so the response is
     * never checked.
     */
    private void deleteMessage(int position) {
        VoteItem item = getListData().get(position);
        String key = item.id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "5");
        map.put("id", key);
        NetRequest.post("20025", map, null);
    }
}
