/*
 * Base for older activities. onCreate applies the theme and status bar color, then runs the
 * subclass hooks in a fixed order, optionally catching exceptions according to app config.
 * postData sends one request through NetWorkUtils and routes the reply by result code to
 * getDataSuccess, getDataFinish, getDataError or onGetErrorToastMsg. An optional mEmptyListener
 * mirrors the loading, empty and error states. All click views come from setClickIDs and lead to
 * onClick_Child.
 */
package com.ixvevel.qqsd.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.theme.ITheme;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.base.theme.ThemeUtils;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.UIHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类Activity，与 BaseFragment 同一套流程：
 * findView（在其中 setContentView）→ 点击 id 注册 → initilizeViewAndData → setOnListener。
 * postData 发请求，结果回到 getDataSuccess / getDataFinish / getDataError。
 */
@Deprecated
public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener, Constants, IErrorRequest, ITheme {

    protected FragmentActivity mContext;

    /**
     * Created on the first showDialogForLoading call and shared by both overloads; null means no
     * dialog was ever shown.
     */
    protected UIHelper uiHelper;

    /**
     * Request id and map of the latest postData call, overwritten by each call.
     */
    private String apiID;

    private HashMap<String, String> hashMap;

    /**
     * Becomes true once any reply with code > 0 arrives, empty or not; this class never resets it.
     */
    protected boolean isLoadingData = false;

    public boolean ifGetData = false;

    /**
     * When set, postData shows loading before sending, and shows empty or error for those replies.
     */
    protected EmptyLayout.IOnEmptyDataChangedListener mEmptyListener;

    protected View[] viewClicks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ThemeUtils.initThemeStyle(this, this);
        if (isStatusBarColor()) {
            StatusBarColorUtils.setStatusBarColor(this, setStatusBarColor());
        }
        // With isCatchException on, a failing init is only printed, and the activity stays open
        // but only partly set up instead of crashing.
        if (AppConfigFactory.getConfig().isCatchException()) {
            try {
                init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            init();
        }
    }

    protected void init() {
        // findView must call setContentView first, because initListener looks up the click ids in
        // that layout.
        findView();
        initListener();
        initilizeViewAndData();
        setOnListener();
        if (isEventBus())
            EventBus.getDefault().register(this);
    }

    /**
     * Every id from setClickIDs() must exist in the layout.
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

    @Override
    public void onClick(View v) {
        // Same exception policy as init: with isCatchException on, a failing click handler is only
        // printed.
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
    public void startGetMyData() {
        //异步加载需要重写此方法
    }

    /**
     * 背景颜色（资源 id）
     */
    @Override
    public int setBackgroundColor() {
        return COLOR_BACKGROUND_DEFAULT_COLOR;
    }

    @Override
    public boolean isStatusBarColor() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return true;
    }

    /**
     * 状态栏颜色（资源 id）
     */
    public int setStatusBarColor() {
        return R.color._FFFFFF;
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
     * 寻找视图，在这里 setContentView
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByID(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned,
        // not here.
        return (T) findViewById(id);
    }

    protected abstract void findView();

    /**
     * 初始化数据
     */
    protected void initilizeViewAndData() {
    }

    /**
     * 页面名称
     */
    protected String getTitleName() {
        return null;
    }

    /**
     * Null or empty means no view gets this activity as its click listener.
     */
    protected int[] setClickIDs() {
        return null;
    }

    /**
     * Read in both init and onDestroy, so it must return the same value each time.
     */
    protected boolean isEventBus() {
        return false;
    }

    public abstract void onClick_Child(View v);

    /**
     * 设置监听
     */
    protected void setOnListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this page to NetImpl.cancleRequst and dismisses any loading dialog before
        // unregistering from EventBus.
        NetImpl.cancleRequst(this);
        hideDialogForLoading();
        if (isEventBus())
            EventBus.getDefault().unregister(this);
    }

    /**
     * 发起请求。参数里的 EXTRA_PARAMS 不发出，而是代替 msg 交给成功回调
     */
    protected void postData(final String apiID, HashMap<String, String> hashMap, boolean flag) {
        if (mEmptyListener != null) {
            mEmptyListener.showLoading();
        }

        this.apiID = apiID;
        this.hashMap = hashMap;
        if (this.apiID == null)
            return;

        // The caller's map is changed, because the EXTRA_PARAMS entry is removed before sending.
        // For example, {page=1, EXTRA_PARAMS=tab2} sends page=1 and hands tab2 to the callbacks.
        String extraParams = hashMap == null ? null : hashMap.get(EXTRA_PARAMS);
        if (extraParams != null) {
            hashMap.remove(EXTRA_PARAMS);
        }

        final String finalExtraParams = extraParams;
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int code, String msg, String data) throws Exception {
                // 成功：code > 0；数据为 ""、"[]"、"[ ]" 时算空
                if (code > 0) {
                    // Trimmed so whitespace-only data counts as empty; getDataSuccess receives the
                    // trimmed string.
                    String succ_data = data.trim();
                    if (succ_data.equals("") ||
                            succ_data.equals("[]") ||
                            succ_data.equals("[ ]")) {
                        // Set before the callbacks, so a subclass reading it inside them already
                        // sees true.
                        isLoadingData = true;
                        // params is the extra value when one was given, otherwise the server msg.
                        getDataFinish(apiID, finalExtraParams != null ? finalExtraParams : msg);
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                        return;
                    }
                    isLoadingData = true;
                    getDataSuccess(apiID, succ_data, finalExtraParams != null ? finalExtraParams : msg);
                } else {
                    if (-112 == code || -111 == code) {
                        //离线
                        AppSaveData.getUserVInfo().setOffLine();
                        if (mEmptyListener != null) {
                            mEmptyListener.showEmpty();
                        }
                    } else if (code == -10086) {//网络错误
                        ToastUtils.makeTextAndShow(R.string.net_error);
                        // Unlike the success path, the error callback gets msg as resultStr and
                        // the extra value as params, which is null when none was given.
                        getDataError(apiID, msg, finalExtraParams);
                        if (mEmptyListener != null) {
                            mEmptyListener.showError();
                        }
                    } else {
                        // Other failures reach getDataError only when isAllMsgError is overridden
                        // to return true.
                        if (isAllMsgError()) {
                            getDataError(apiID, msg, finalExtraParams);
                        }
                        if (isHasToast()) {
                            ToastUtils.makeTextAndShow(msg);
                        }
                        int returnCode = code;
                        try {
                            // A "code" field inside data overrides the transport code, so code -1
                            // with data {"code":"2001"} reports 2001. Data that is not a JSON
                            // object, or fails to parse, leaves the transport code.
                            JSONObject jo = JSON.parseObject(data);
                            if (jo.containsKey("code")) {
                                returnCode = StringUtil.string2Int(jo.getString("code"));
                            }
                        } catch (Exception e) {
                        }
                        // Called for every remaining failure, whether or not a toast was shown.
                        onGetErrorToastMsg(returnCode, msg);
                    }
                }
            }
        }, apiID, hashMap, flag);
    }

    /**
     * 是否显示错误提示
     */
    public boolean isHasToast() {
        return true;
    }

    public boolean isAllMsgError() {
        return false;
    }

    /**
     * Gets the server's own code when data carries one, otherwise the transport code.
     */
    public void onGetErrorToastMsg(int resultCode, String msg) {
    }

    protected void showDialogForLoading(String msg) {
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
}
