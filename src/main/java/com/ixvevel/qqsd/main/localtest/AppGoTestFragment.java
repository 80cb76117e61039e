package com.ixvevel.qqsd.main.localtest;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.InputDialog;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.utils.reflect.ReflectUtils;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.Collections;
import java.util.List;

public class AppGoTestFragment extends IBaseTipsListViewFragment<String> {
    AppGoManager appGoManager;
    InputDialog inputDialog;
    private String strCmd;

    @Override
    protected void initTitleBarListView() {
        // The title arrives as the serializable extra "id1"; the cast fails if that value is not a
        // CharSequence.
        CharSequence title = (CharSequence) mContext.getIntent().getSerializableExtra("id1");
        getTitleBar().setTitleText(title);
        List arrAll = ReflectUtils.getAllPublicStaticFiledsValues(AppGoManager.class);
        // Collections.sort needs the field values to be comparable with each other; the list rows
        // and item clicks treat them as Strings.
        Collections.sort(arrAll);
        setListDataAndNotifyData(arrAll);

        appGoManager = new AppGoManager(mContext);
        inputDialog = new InputDialog(mContext);
        inputDialog.setComCallBacks(new IComCallBacks<String>() {
            @Override
            public void call(String obj) {
                appGoManager.setActionAsApp(strCmd + "://" + obj);
                try {
                    appGoManager.startAction();
                } catch (Exception e) {
                    ToastUtils.makeTextAndShow(e.toString());
                }
            }
        });
    }

    @Override
    protected void onItemClickSafely(String strCmd, int position) {
        // The scheme has to be stored before show(), because the input callback reads this field
        // when the user submits text.
        this.strCmd = strCmd;
        inputDialog.setTitleText(String.format("%s://", strCmd));
        inputDialog.show();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, String o, int position) {
        holder.setText(R.id.textView1, o);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_test_item;
    }
}
