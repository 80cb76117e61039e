/*
 * Shows a pull-to-refresh list of lives and lets presenters start creating a new one. Pages are
 * fetched with request 60512, keyed on the start time of the last loaded item. LiveAdapter draws
 * the rows, and tapping a row opens the detail screen by the item's id. The title bar's add button
 * runs a certification check, then asks the server whether the user still has an unfinished live
 * before opening the creation screen. Returning from any launched screen reloads the list.
 */
package com.ixvevel.qqsd.bye.live.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.bye.live.create.LiveNewFragment;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewCheck;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.List;

public class LiveListFragment extends IBasePullListViewFragment<LiveItem> {
    @Override
    protected void initTitleBarListView() {
        // The add button is offered only to logged-in users whose profile marks them as a
        // presenter; for everyone else the right text view is hidden.
        if (Tools.isLogin() && AppSaveData.getUserInfoItem().isPresenter()) {
            getTitleBar().setRightText("添加");
        } else
            getTitleBar().getTvRight().setVisibility(View.GONE);

        floatViewCheck=new FloatViewCheck(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on floatViewCheck having been assigned in initTitleBarListView before the
        // fragment resumes.
        floatViewCheck.onResumeCall();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        // The tail item's start time acts as the paging cursor; an empty time requests the first
        // page.
        LiveItem item = getTailItem();
        if (item == null) {
            map.put("time", "");
        } else {
            map.put("time", item.starttime);
        }
        NetBuilder.create(mContext)
                .addAll(map)
                .start("60512", this);
    }

    @Override
    public void onGetActivityResult(boolean ok, int requestCode, Intent data) {
        super.onGetActivityResult(ok, requestCode, data);
        // The list reloads whatever the result flag or request code is, so both a finished
        // creation and a cancelled one refresh it.
        listView.doGetData();
    }

    @Override
    protected void onItemClickSafely(LiveItem data, int position) {
        startFragment(LiveDetailFragment.class, data.id);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_list;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight://添加
                Tools.setDisableForAWhile(v);
                // The certification manager is created on the first tap and reused after that.
                if (manager == null)
                    manager = new CetificationManager(mContext);
                manager.checkCetification(new IComCallBacks() {
                    @Override
                    public void call(Object data) {
                        checkUserCanCreateNewLive();
                        showDialogForLoading("请稍后");
                    }
                });
                break;

        }
    }

    CetificationManager manager;
    /**
     * 检查是否还有未结束的Live
     * 返回值 0能发，其他不能发
     * */
    private void checkUserCanCreateNewLive() {
        NetBuilder.create(mContext)
                .start("60520", new NetCallback() {
                    @Override
                    public void onSuccess(NetEntity t) throws Exception {
                        // The server answers 0 when no unfinished live blocks a new one; any other
                        // value shows the warning dialog instead.
                        if ("0".equals(t.data)) {
                        // The creation screen is opened for a result so that onGetActivityResult
                        // reloads the list when it returns.
                        AppLauncherUtils.startFragmentForRestult(mContext, LiveNewFragment.class,1451);
                        } else {
                            SimpleDialog.create(mContext)
                                    .setTvContent("您有未结束的Live\n暂时不能发布新的Live哦")
                                    .setSingleButton("确定").getSingleButton().setTextColor(getResources().getColor(R.color._829CC0));
                        }
                        // The loading dialog shown in the certification callback is hidden on both
                        // success and error.
                        hideDialogForLoading();
                    }

                    @Override
                    public void onError(NetEntity e) throws Exception {
                        hideDialogForLoading();
                    }
                });
    }
    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LiveItem> listData) {
        return new LiveAdapter(mContext, listData, R.layout.item_rb_live_list);
    }

    FloatViewCheck floatViewCheck;

}
