/*
 * Manages a list of test accounts, letting the user add, edit and delete entries through dialogs
 * and pick one to return to the calling activity. The list and the selected index are loaded from
 * FileCache as a JSON array and an integer string. Both keys end with the config class's simple
 * name, so each config keeps its own set. Every change mutates listData or currentIndex and sets
 * isChange, and the data is written back only in onDestroy.
 */
package com.ixvevel.qqsd.main.localtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.cache.FileCache;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class TestAccountFragment extends IBaseTipsListViewFragment<TestAccountFragment.AccountInfo> {

    FileCache dataSaveHelper;
    Dialog dialogApi;
    int currentIndex = 0;
    /**
     * The config class name suffix keeps index and data keys separate per app config.
     */
    String indexKey = "appset_account_index" + AppConfigFactory.getConfig()
            .getClass().getSimpleName();
    String dataKey = "appset_account_data" + AppConfigFactory.getConfig()
            .getClass().getSimpleName();
    AccountInfo accountInfo;
    private TextView tvMoblie;
    private TextView tvPwd;
    private TextView tvNote;
    /**
     * Set by any add, edit, delete or selection change; onDestroy saves only while this is true.
     */
    boolean isChange = false;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("测试账号管理").setRightText("新增",this);
        dataSaveHelper = new FileCache();
        // The stored index is not checked against the list here; a row whose position equals it
        // gets the check mark.
        currentIndex = StringUtil.string2Int(dataSaveHelper.getString(indexKey));
        String dataText = dataSaveHelper.getString(dataKey);
        if (dataText != null) {
            // fastjson fills AccountInfo through its public fields and no-arg constructor.
            setListDataAndNotifyData(JSON.parseArray(dataText, AccountInfo.class));
        } else {
            setListDataAndNotifyData(null);
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is registered as the listener for the title bar's right "新增" button, so
        // this opens the dialog on a blank entry.
        super.onClick(v);
        createDialog(new AccountInfo(),true);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, AccountInfo item, int position) {
        // Only the row at currentIndex shows the checked icon.
        holder.setImageResource(R.id.iv_check, currentIndex == position ? R.drawable.ic_checked : R.drawable.ic_checked_false);
        holder.setText(R.id.tvTitle, "账号:" + item.strAccount);
        holder.setText(R.id.tvContent, "备注:" + item.strNote);

        holder.setOnClickListener(R.id.btnDel, onClickListenerDel);
        // The row position rides on the button tag, so one shared listener can find the entry to
        // delete or edit.
        holder.setTag(R.id.btnDel, position);

        holder.setOnClickListener(R.id.btnEdit, onClickListenerEdit);
        holder.setTag(R.id.btnEdit, position);
    }


    public static final class AccountInfo {
        public String strAccount;
        public String strPassword;
        public String strNote;

        public AccountInfo(){}
    }

    private void createDialog(AccountInfo info,boolean isNew) {
        // The OK handler is built once and reads this field rather than the parameter, so it
        // always writes into the entry that opened the dialog most recently.
        accountInfo = info;
        // The dialog and its three text views are created on first use and reused afterwards.
        if (dialogApi == null){
            final View inflateView = ViewUtils.getInflateView(mContext,R.layout.dialog_input_account_info);
            tvMoblie = (TextView)inflateView.findViewById(R.id.textView);
            tvPwd = (TextView)inflateView.findViewById(R.id.textView2);
            tvNote = (TextView)inflateView.findViewById(R.id.textView3);
            dialogApi = new AlertDialog.Builder(mContext).setTitle("账户管理").setView(inflateView).setNegativeButton("Cancle", null).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    accountInfo.strAccount = tvMoblie.getText().toString().trim();
                    accountInfo.strPassword = tvPwd.getText().toString().trim();
                    accountInfo.strNote = tvNote.getText().toString().trim();
                    // AccountInfo does not override equals, so contains compares references. An
                    // edited entry is already in the list and is updated in place, while a fresh
                    // one is appended.
                    if (!listData.contains(accountInfo)){
                        listData.add(accountInfo);
                    }
                    notifyDataSetChanged();
                }
            }).create();
        }
        // The reused views are refilled on every open, so they show the chosen entry instead of
        // the previous input.
        tvMoblie.setText(info.strAccount);
        tvPwd.setText(info.strPassword);
        tvNote.setText(info.strNote);
        dialogApi.show();
    }


    private void save() {
        // The whole list is stored as one JSON string and the index as its decimal text.
        dataSaveHelper.putString(dataKey, JSON.toJSONString(listData));
        dataSaveHelper.putString(indexKey, currentIndex + "");
    }

    private void notifyDataSetChanged() {
        // Keeps the selection in range after a removal; with one account selected at index 0 and
        // then deleted, size becomes 0 and the index stays 0.
        if (currentIndex >= listData.size()) {
            currentIndex = 0;
        }
        adapter.notifyDataSetChanged();
        isChange = true;
    }

    private View.OnClickListener onClickListenerEdit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position stored in onAdapterBind.
            int id = (int)v.getTag();
            AccountInfo info = listData.get(id);
            createDialog(info,false);
        }
    };

    private View.OnClickListener onClickListenerDel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = (int)v.getTag();

            AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("确认删除?").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // id is a primitive int, so this removes by position rather than by object.
                    listData.remove(id);
                    // Shifts the selection so it keeps pointing at the same account: with index 3
                    // selected, deleting row 1 makes it 2. Deleting the selected row itself resets
                    // it to 0.
                    if (id < currentIndex) {
                        currentIndex--;
                    } else if (id == currentIndex) {
                        currentIndex = 0;
                    }

                    notifyDataSetChanged();
                }
            }).show();
        }
    };

    @Override
    protected void onItemClickSafely(AccountInfo item, int position) {
        if (currentIndex != position) {
            currentIndex = position;
            isChange = true;
        }
        ToastUtils.makeTextAndShow("选择账号:" + item.strAccount);
        // The chosen credentials go back to the caller as the activity result, and finishing leads
        // to onDestroy, which persists the new selection.
        Intent intent = AppLauncherUtils.getIntentOfParams(item.strAccount, item.strPassword);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the file write when nothing was changed during this screen's life.
        if (isChange) {
            save();
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_test_account;
    }


}
