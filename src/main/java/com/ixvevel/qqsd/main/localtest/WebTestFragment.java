/*
 * Lists the values of WebGoManager's public static fields as commands, with the screen title taken
 * from the "id1" intent extra. Tapping a row stores it as the manager's action and opens an input
 * dialog. The text entered there becomes the parameters, then startAction runs, and any exception
 * it throws is shown as a toast.
 */
package com.ixvevel.qqsd.main.localtest;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.InputDialog;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.utils.reflect.ReflectUtils;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

public class WebTestFragment extends IBaseTipsListViewFragment<String> {

    InputDialog inputDialog;
    WebGoManager webGoManager;

    @Override
    protected void initTitleBarListView() {
        CharSequence title = (CharSequence) mContext.getIntent().getSerializableExtra("id1");

        getTitleBar().setTitleText(title);

        List<String> includeUrlsFronXml = ReflectUtils.getAllPublicStaticFiledsValues(WebGoManager.class);
        setListDataAndNotifyData(includeUrlsFronXml);
        webGoManager = new WebGoManager(mContext);

        inputDialog = new InputDialog(mContext);
        inputDialog.setComCallBacks(new IComCallBacks<String>() {
            @Override
            public void call(String obj) {
                // Relies on the action set by the most recently tapped row, since one WebGoManager
                // instance carries state from the row click to the dialog callback.
                webGoManager.setParams(obj);
                try {
                    webGoManager.startAction();
                } catch (Exception e) {
                    ToastUtils.makeTextAndShow(e.toString());
                }
            }
        });
    }

    @Override
    protected void onItemClickSafely(String item, int position) {

        webGoManager.setAction(item);
        // For a row value X, the dialog title reads "cmd:X,params:".
        inputDialog.setTitleText(String.format("cmd:%s,params:", item));
        inputDialog.show();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.textView1, item);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_test_item;
    }
}
