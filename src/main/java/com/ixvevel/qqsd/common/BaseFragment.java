/*
 * Abstract base fragment that builds its view, wires clicks and runs a fixed setup order, then
 * turns network replies into callbacks for subclasses. onCreateView stores the root in view, and
 * onActivityCreated runs init(): findView, click wiring from setClickIDs, initilizeViewAndData,
 * setOnListener, then optional EventBus registration. postData sends a request through
 * NetWorkUtils and routes the reply to getDataSuccess, getDataFinish, getDataError or
 * onGetErrorToastMsg, while driving the optional EmptyLayout listener. onResume and onPause open
 * and close an analytics page named after the concrete class. When the app config catches
 * exceptions, init and click handling log failures instead of throwing them.
 */
package com.ixvevel.qqsd.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.UIHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类Fragment
 */
@Deprecated
public abstract class BaseFragment extends Fragment implements
        View.OnClickListener, Constants, IErrorRequest {
    protected ViewGroup container;

    /**
     * Host activity captured in onCreate; analytics, the loading dialog and startActivityForResult
     * all use it.
     */
    protected FragmentActivity mContext;

    protected LayoutInflater inflater;

    protected View view;

    protected UIHelper uiHelper;

    /**
     * apiID and hashMap keep the arguments of the latest postData call.
     */
    private String apiID;

    private HashMap<String, String> hashMap;

    /**
     * Set to true once any positive-code reply arrives, empty or not; nothing in this class resets
     * it.
     */
    protected boolean isLoadingData = false;

    public boolean ifGetData = false;
    public boolean firstGetData = false;

    /**
     * Optional; postData calls showLoading before sending, then showEmpty or showError depending
     * on the reply.
     */
    protected EmptyLayout.IOnEmptyDataChangedListener mEmptyListener;

    /**
     * When true, onActivityCreated skips init until setViewFlag is also true, and init then calls
     * startGetData with firstGetData set.
     */
    protected boolean ifLacyInit = false;

    /**
     * Subclasses return true to skip init in onActivityCreated; when init does run, it then calls
     * startGetMyData instead.
     */
    public boolean isIfLacyInit() {
        return false;
    }

    protected boolean ifsetUerVisibleHint = false;

    protected boolean setViewFlag = false;

    /**
     * 背景颜色
     */
    public int setBackgroundColor() {
        // Returns a color resource id, not an ARGB value.
        return COLOR_BACKGROUND_DEFAULT_COLOR;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Two lazy modes: isIfLacyInit() skips init outright, while ifLacyInit defers it until
        // setViewFlag is set.
        if(isIfLacyInit())  return;
        if(ifLacyInit && !setViewFlag)  return;
        if(AppConfigFactory.getConfig().isCatchException()){
            try { init();}catch (Exception e){e.printStackTrace();}
        }else{
            init();
        }
    }

    /**
     * Runs after onCreateView has stored view, because findViewById and initListener both search
     * inside it.
     */
    protected void init() {
        findView();
        initListener();
        initilizeViewAndData();
        setOnListener();
        // Pairs with the unregister in onDestroy, so isEventBus must return the same value both
        // times.
        if (isEventBus())
            EventBus.getDefault().register(this);

        // Lazy fragments load their data here, once the views exist, rather than only on
        // visibility.
        if(ifLacyInit) {
            firstGetData = true;
            startGetData();
        }

        if(isIfLacyInit()){
            startGetMyData();
        }
    }

    /**
     * Called on every visibility change, possibly before init; startGetData runs each time the
     * fragment becomes visible, so overrides must tolerate repeated calls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startGetData();
        }
    }

    public void startGetData() {
        //异步加载需要重写此方法
    }

    @Override
    public void startGetMyData() {
        //异步加载需要重写此方法
    }

    /**
     * Looks up each id from setClickIDs in the root view and makes this fragment its listener;
     * viewClicks keeps the views in the same order as the ids.
     */
    private void initListener() {
        int[] ids = setClickIDs();
        if (ids != null && ids.length > 0) {
            viewClicks = new View[ids.length];
            int index = 0;
            for (int id : ids) {
                viewClicks[index] = findViewById(id);
                viewClicks[index++].setOnClickListener(this);
            }
        }

    }

    protected View[] viewClicks;

    @Override
    public void onClick(View v) {
        // All clicks go through onClick_Child; with exception catching on, a failing handler is
        // logged and the click is dropped.
        if (AppConfigFactory.getConfig().isCatchException()) {
            try {
                onClick_Child(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onClick_Child(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppConfigFactory.getConfig().isUMENG()) {
            // Umeng tracking is optional, but TalkingData page tracking always runs; the begin
            // here is matched by the end in onPause.
            MobclickAgent.onPageStart("" + this.getClass().getSimpleName());
        }
        TalkingDataSDK.onPageBegin(mContext, "" + this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfigFactory.getConfig().isUMENG()) {
            MobclickAgent.onPageEnd("" + this.getClass().getSimpleName());
        }
        TalkingDataSDK.onPageEnd(mContext, "" + this.getClass().getSimpleName());
    }

    /**
     * 请求失败
     */
    protected void getDataError(String apiID, String resultStr, String params)
            throws Exception {
    }

    /**
     * 请求数据为空
     */
    protected void getDataFinish(String apiID, String params) throws Exception {


    }

    /**
     * 请求成功
     */
    protected void getDataSuccess(String apiID, String resultStr, String params)
            throws Exception {
    }


    /**
     * 返回自定义的布局视图
     */
    protected View setContentView(Context context) {
        return null;
    }


    /**
     * 返回界面布局
     */
    public int setContentView() {
        return 0;
    }


    /**
     * 寻找视图
     */
    protected abstract void findView();

    /**
     * 初始化数据
     */
    protected void initilizeViewAndData() {
    }

    protected String getTitleName() {
        return null;
    }


    protected int[] setClickIDs() {
        return null;
    }

    protected boolean isEventBus() {
        return false;
    }


    public abstract void onClick_Child(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tries a code-built view first, using the container's context or else the activity; an
        // exception counts as no view. Otherwise the layout resource id from setContentView() is
        // inflated without attaching.
        View v;
        try {
            if (container != null) {
                v = setContentView(container.getContext());
            } else {
                v = setContentView(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
            v = null;
        }
        if (v != null) {
            view = v;
            return view;
        }
        view = inflater.inflate(setContentView(), container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before EventBus unregistration.
        this.cancleRequest();
        if (isEventBus())
            EventBus.getDefault().unregister(this);

    }

    /**
     * 注销所有请求
     */
    protected void cancleRequest() {

    }

    /**
     * 设置监听
     */
    protected void setOnListener() {

    }

    /**
     * 发起访问的请求的时候
     */
    protected void postData(final String apiID, HashMap<String, String> hashMap, boolean flag) {
        if (mEmptyListener != null) {
            mEmptyListener.showLoading();
        }

        // The arguments are saved and showLoading has already run before the null check, so a null
        // apiID returns without sending.
        this.apiID = apiID;
        this.hashMap = hashMap;
        if (this.apiID == null)
            return;

        // The EXTRA_PARAMS entry is removed from the caller's map so it is not posted, and is
        // handed back to callbacks in place of msg. Example: {id=5, extraparams=p2} posts {id=5},
        // and getDataSuccess receives "p2".
        String extraParams = hashMap == null ? null : hashMap.get(EXTRA_PARAMS);
        if (extraParams != null) {
            hashMap.remove(EXTRA_PARAMS);
        }

        final String finalExtraParams = extraParams;
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int code, String msg, String data) throws Exception {
                // A positive code is success; trimmed data that is "", "[]" or "[ ]" goes to
                // getDataFinish plus showEmpty, and anything else goes to getDataSuccess as the
                // trimmed string.
                if (code > 0) {
                    String succ_data = data.trim();
                    if (succ_data.equals("") ||
                            succ_data.equals("[]") ||
                            succ_data.equals("[ ]")) {
                        isLoadingData = true;
                        getDataFinish(apiID, finalExtraParams != null ? finalExtraParams : msg);
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                        return;
                    }
                    isLoadingData = true;
                    getDataSuccess(apiID, succ_data, finalExtraParams != null ? finalExtraParams : msg);
                } else {
                    // Offline codes mark the user offline and show the empty state, with no error
                    // callback or toast.
                    if (-112 == code || -111 == code || -112 == code) {
                        //离线
                        AppSaveData.getUserVInfo().setOffLine();
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                    } else if (code == -10086) {//网络错误
                        // A network failure always toasts and calls getDataError, whatever
                        // isAllMsgError and isHasToast return.
                        ToastUtils.makeTextAndShow(R.string.net_error);
                        getDataError(apiID, msg, extraParams);
                        if (mEmptyListener != null) {
                            mEmptyListener.showError();
                        }
                    } else {
                        // For other failures, getDataError is opt-in through isAllMsgError, and
                        // the server message toast is opt-out through isHasToast.
                        if (isAllMsgError()) {
                            getDataError(apiID, msg, extraParams);
                        }
                        if (isHasToast()) {
                            ToastUtils.makeTextAndShow(msg);
                        }

                        // A "code" field in the reply body overrides the callback code, and parse
                        // failures keep the original. Example: code -1 with data {"code":"403"}
                        // leads to onGetErrorToastMsg(403, msg).
                        int returnCode = code;
                        try {
                            JSONObject jo = JSON.parseObject(data);
                            if (jo.containsKey("code")) {
                                String objCode = jo.getString("code");
                                returnCode = StringUtil.string2Int(objCode);
                            }
                        } catch (Exception e) {
                        }

                        onGetErrorToastMsg(returnCode, msg);
                    }
                }
            }
        }, apiID, hashMap, flag);
    }


    /**
     * Searches only this fragment's root view, so it works only after onCreateView.
     */
    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Routed through the host activity, so the result is delivered to the activity's
        // onActivityResult rather than this fragment's.
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * 返回键被点击
     *
     * @return true 消费自身  false 不消费自身
     */
    public boolean onBackPressed() {
        return true;
    }

    /**
     * 是否显示错误提示
     */
    public boolean isHasToast() {
        return true;
    }

    protected void showDialogForLoading(String msg) {
        // The loading dialog helper is created on first use; hideDialogForLoading does nothing if
        // no dialog was ever shown.
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading(msg);
    }

    protected void showDialogForLoading() {
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading();

    }

    protected void hideDialogForLoading() {
        if (uiHelper != null) {
            uiHelper.dismiss();
        }
    }

    public void onGetActivityResult(int requestCode, Intent data) {

    }

    /**
     * Returning true makes postData call getDataError for server-side failures as well as network
     * failures.
     */
    public boolean isAllMsgError() {
        return false;
    }

    /**
     * Receives the code read from the reply's "code" field when one is present.
     */
    public void onGetErrorToastMsg(int resultCode, String msg) {

    }
}
