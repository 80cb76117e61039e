/*
 * Lists RemindItem reminders fetched with NetRequest.post("20024") and t=3, using the same row
 * layout as OddsFragment and with the title bar hidden. A tap follows the reminder's link as a web
 * page or an in-app action. A long press deletes a single reminder, and the IComCallBacks call
 * clears them all. Both paths post "20025" with t=7 after the local list has already changed.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import java.util.HashMap;

/**
 * 消息详情---》 即将发放回水
 */
@NameAnno(name = "消息详情")
public class RBFragment extends IBasePullListViewFragment<RemindItem> implements IComCallBacks {

    @Override
    protected void initTitleBarListView() {
        // No title is read from the intent, because the title bar is hidden.
        getTitleBar().setVisibility(View.GONE);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long-press position indexes the data directly; this list adds no header
                // here.
                final RemindItem item = getListData().get(position);
                SimpleDialog.create(mContext).setTvContent("是否删除该消息")
                        .setBtnLeft("取消").setBtnRight("确定").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        int index = getListData().indexOf(item);
                        // A -1 from indexOf means the item was removed meanwhile, so nothing
                        // happens.
                        if (index >= 0) deleteMessage(index);
                    }
                });
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", listView.getPager() + "");
        params.put("pagesize", listView.getPagerCount() + "");
        // Same request code and parameters as OddsFragment except t, which is 3 here.
        params.put("t", "3");
        NetRequest.post("20024", params, this);
    }

    @Override
    protected void onItemClickSafely(RemindItem item, int position) {
        String url = item.link;
        if (TextUtils.isEmpty(url))
            return;
        AppGoManager appGoManager = new AppGoManager(mContext);
        // The check is contains, not a prefix test, so any link with "http" in it opens as a web
        // page.
        if (url.contains("http"))
            appGoManager.setActionAsWeb(url, item.title);
        else
            appGoManager.setActionAsApp(url);
        appGoManager.startAction();

    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, RemindItem item, int position) {
        // The content is shown in the name view and the creation time in the time view.
        holder.setText(R.id.tv_name, item.content);
        holder.setText(R.id.tv_time, item.createtime);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_msg_remind;
    }

    /**
     * An empty list returns early, so no request is sent. Otherwise id "0" with t=7 is posted, and
     * the list is cleared and shown empty without waiting for a reply.
     */
    public void clearData() {
        if (getListData().isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "7");
        params.put("id", "0");
        NetRequest.post("20025", params, null);
        getListData().clear();
        getAdapter().notifyDataSetChanged();
        listView.showEmpty();
    }

    private void deleteMessage(int position) {
        RemindItem item = getListData().get(position);
        String id = item.id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "7");
        params.put("id", id);
        // The null callback means a server failure is not reflected; the row is already gone.
        NetRequest.post("20025", params, null);
    }

    @Override
    public void call(Object obj) {
        // Clearing runs only once isInited() reports true; obj is not used.
        if (isInited())
            clearData();
    }

}
