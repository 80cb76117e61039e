/*
 * Base activity that fixes the creation sequence for every subclass: onCreate is final and, after
 * theme and layout setup, runs the subclass hooks in a set order, optionally catching and
 * reporting their exceptions. It also reports page names to the statistics helper on resume and
 * pause and reapplies night mode on resume. It wires click listeners from an id list and creates
 * the loading-dialog and night-mode helpers on first use. On destroy it cancels network requests
 * tied to it through NetImpl and drops its event-bus registration.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.base.theme.ITheme;
import com.ixvevel.qqsd.lib.base.theme.ThemeUtils;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.nightmode.NightModeHelper;
import com.ixvevel.qqsd.util.nightmode.NightModeManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.UIHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class IBaseActivity
        extends AppCompatActivity implements ILoadingDialog, View.OnClickListener, IErrorRequest, Constants, BaseConstants, IBaseMethod, ITheme {
    protected FragmentActivity mContext;

    private NightModeHelper nightModeHelper;
    private UIHelper uiHelper;
    protected boolean ifGetData = false;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The title is cleared before super.onCreate; when recreated with saved state the activity
        // hands off to Tools.restartActivitySelf and returns early, so no layout, hooks or
        // event-bus registration run for that instance.
        setTitle("");
        super.onCreate(savedInstanceState);
        mContext = (FragmentActivity) this;
        if (savedInstanceState != null) {
            // 被系统回收后重建时，直接重启当前页面
            Tools.restartActivitySelf(this);
            return;
        }
        // FragmentContainerActivity skips theme setup here, and a layout id of 0 means no content
        // view is set by this class.
        if (!(this instanceof FragmentContainerActivity)) {
            ThemeUtils.initThemeStyle(this, this);
        }

        int layoutID = setLayoutID();
        if (layoutID != 0) {
            setContentView(layoutID);
        }



        // When the app config asks to catch exceptions, a failure in any init hook is reported
        // instead of crashing, and the hooks after it are left unrun.
        if (AppConfigFactory.getConfig().isCatchException()) {
            try {
                initAllDatas();
            } catch (Exception e) {
                //上传异常信息
                DataStatisticsUtils.reportError(mContext, e);
            }
        } else {
            initAllDatas();
        }
    }

    /**
     * Views are built before data is loaded and before listeners and clicks are wired, and
     * event-bus registration comes last so no event reaches the subclass before its views exist.
     */
    private void initAllDatas() {
        initView();
        initData();
        setOnListener();
        bindEvent();
        initClickListener();
        if( isEventBus()){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        // An exception thrown by super.onStart is printed and swallowed.
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DataStatisticsUtils.onResume(this, getName());
        // Night mode is read from the shared manager on every resume, so a change made elsewhere
        // is applied on return, except in dialog-style activities.
        if (!isDialogActivity()) {
            setNightMode(NightModeManager.getInstance().isNightMode());
        }

    }

    /**
     * Container activities use getTitleName, which is null unless overridden; others use the
     * NameAnno name, falling back to the simple class name when the annotation is absent or its
     * name is empty.
     */
    private String getName() {
        String name;
        if (this instanceof FragmentContainerActivity) {
            name = getTitleName();
        } else {
            NameAnno anno = getClass().getAnnotation(NameAnno.class);
            name = anno != null ? anno.name() : null;

            if (TextUtils.isEmpty(name))
                name = getClass().getSimpleName();
        }
        return name;
    }

    @Override
    protected void onPause() {
        super.onPause();

        DataStatisticsUtils.onPause(this, getName());
    }

    @Override
    public void startGetMyData() {
        ifGetData = true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }

    @Override
    public boolean isStatusBarColor() {
        return true;
    }

    //不需要去生成 setOnClickListener
    @Override
    public final void initClickListener() {
        // Each listed id must exist in the current layout, since the looked-up view is used
        // without a null check; a null or empty array wires nothing.
        int[] ids = setClickIDs();
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                findViewByID(id).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final <T extends View> T findViewByID(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * 用於對本頁面的操作
     */
    protected void setOnListener() {
    }


    /**
     * @return 返回 FragmentActivity 的標題
     */
    @Deprecated
    protected String getTitleName() {
        return null;
    }

    /**
     * 設置Contentview的layout
     *
     * @return int View的 layout id
     */
    @Override
    public abstract int setLayoutID();

    /**
     * 設置本頁面的點擊的id
     */
    @Override
    public int[] setClickIDs() {
        return null;
    }

    public final void setNightMode(boolean nightMode) {
        // The helper is created on first use and reused afterwards.
        if (nightModeHelper == null) {
            nightModeHelper = new NightModeHelper(mContext, getWindow());
        }
        nightModeHelper.setNightMode(nightMode);
    }

    @Override
    public void showDialogForLoading(String value) {
        // The UI helper is created on first show; hiding before any show does nothing.
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading(value);
    }

    @Override
    public void showDialogForLoading() {
        if (uiHelper == null) {
            uiHelper = new UIHelper(mContext);
        }
        uiHelper.showDialogForLoading();
    }

    @Override
    public void hideDialogForLoading() {
        if (uiHelper != null)
            uiHelper.dismiss();
    }

    public <T> T getSerializableExtra(String key) {
        // Unchecked cast: a wrong expected type fails with ClassCastException where the result is
        // assigned.
        return (T) mContext.getIntent().getSerializableExtra(key);
    }

    public void showSnackMessage(String msg) {
        ToastUtils.showSnackMessage(mContext, msg);
    }

    /**
     * 取消 当前Activty 网络请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isEventBus must answer the same way here as at creation so registration and
        // unregistration pair up.
        NetImpl.cancleRequst(mContext);
        if( isEventBus()){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 用於初始化控件
     */
    protected abstract void initView();

    /**
     * 用於get data
     */
    protected void initData() {
    }

    /**
     * 是否註冊EventBus
     */
    protected boolean isEventBus() {
        return false;
    }

    protected void bindEvent() {
    }

    /**
     * 返回 true 時不設置夜間模式
     */
    protected boolean isDialogActivity() {
        return false;
    }


}
