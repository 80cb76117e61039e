/*
 * Base fragment that builds its view from a layout id or a supplied view, wraps it in an
 * empty-state manager, and then initializes the subclass in one of three ways chosen in
 * onActivityCreated. It can initialize immediately, lazily once the fragment is both prepared and
 * visible to the user, or only when the subclass later calls initLaterByHand. Lazy mode relies on
 * setUserVisibleHint and onActivityCreated both calling lazyLoad, which initializes at most once.
 * Loading dialogs are forwarded to the host when it is an IBaseActivity, and view lookups go
 * through a holder bound to the inflated layout.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.IErrorRequest;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.ITheme;
import com.ixvevel.qqsd.lib.base.ui.EmptyViewManager;
import com.ixvevel.qqsd.lib.base.ui.IEmptyState;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class IBaseFragment
        extends Fragment implements View.OnClickListener
        , BaseConstants, IErrorRequest, IBaseMethod, Constants, ILoadingDialog
        , ITheme, IEmptyState {
    public static final int REQUEST_CODE_DEFAULT = 1451;
    public static final int REQUEST_CODE_DEFAULT2 = 1452;
    public static final int REQUEST_CODE_LOGIN = 888;
    protected FragmentActivity mContext;
    protected EmptyViewManager emptyViewManager;
    protected BaseViewHolder mHolder;
    protected View rootView;


    protected boolean isEverGetData = false;

    public boolean isEverGetData() {
        return isEverGetData;
    }

    public void setEverGetData(boolean everGetData) {
        isEverGetData = everGetData;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Calls startGetMyData only after initialization and only once; calling setGetData(false)
     * allows it again.
     */
    public void startGetDataSafely() {
        if (isInited() && !isGetData()) {
            startGetMyData();
            setGetData(true);
        }
    }

    @Override
    public final void initClickListener() {
        int[] ids = setClickIDs();
        if (ids == null || ids.length <= 0)
            return;

        // The index is kept outside the try so the log names the position that failed; ids after
        // it stay unwired.
        int i = 0;
        try {
            for (int length = ids.length; i < length; i++) {
                findViewByID(ids[i]).setOnClickListener(this);
            }
        } catch (Exception e) {
            LogUitls.print("initClickListener", "error index " + i + " " + getClass().getSimpleName());
        }
    }

    /**
     * An explicit setLacyInit value overrides the isLacyInit hook; until it is called the field is
     * null and the hook decides.
     */
    private boolean isLaycyInitFinal() {
        return isSetLacyInit == null ? isLacyInit() : isSetLacyInit;
    }

    private boolean isVisibleEnable = true;
    private Boolean isSetLacyInit;

    public void setVisibleEnable(boolean visibleEnable) {
        isVisibleEnable = visibleEnable;
    }

    public void setLacyInit(boolean lacyInit) {
        isSetLacyInit = lacyInit;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // While visibility handling is disabled or lazy mode is off, hints leave isVisible
        // untouched. Example: if a pager sends true before onActivityCreated, lazyLoad returns
        // because isPrepared is still false, and onActivityCreated later completes the load.
        if (isVisibleEnable) {

            if (!isLaycyInitFinal())
                return;

            if (getUserVisibleHint()) {
                isVisible = true;
                lazyLoad();
            } else {
                isVisible = false;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        // A non-zero layout id wins; otherwise setLayoutView must return a view or creation fails
        // with an exception.
        int layoutID = setLayoutID();
        if (layoutID != 0) {
            rootView = inflater.inflate(layoutID, container, false);
        } else {
            rootView = setLayoutView(mContext);
            if (rootView == null) {
                throw new RuntimeException("setLayoutID 和 setLayoutView你必须实现一个");
            }
        }

        // Only an explicit true hides a view with id titleBar; null or false leaves the layout as
        // is.
        Boolean b = isHideTitleBar();
        //拦截 标题栏
        if (b != null && b) {
            View titlebar = rootView.findViewById(R.id.titleBar);
            if (titlebar != null)
                titlebar.setVisibility(View.GONE);
        }

        // The holder and the manager both wrap rootView, and the manager's root view, not rootView
        // itself, is returned as the fragment's view.
        mHolder = BaseViewHolder.get(rootView);
        emptyViewManager = new EmptyViewManager(mContext, rootView);
        emptyViewManager.setCenterInParent(isEmptyLayoutCenterInParent);
        return emptyViewManager.getRootView();
    }


    /**
     * Read in onCreateView, so a value set earlier still takes effect; setting it afterwards is
     * forwarded to the live manager.
     */
    private boolean isEmptyLayoutCenterInParent = true;

    public boolean isEmptyLayoutCenterInParent() {
        return isEmptyLayoutCenterInParent;
    }

    /**
     * 默认为 true ，如果空布局需要偏上显示，请修改当前值为 false
     */
    public void setEmptyLayoutCenterInParent(boolean emptyLayoutCenterInParent) {
        isEmptyLayoutCenterInParent = emptyLayoutCenterInParent;

        if (emptyViewManager != null)
            emptyViewManager.setCenterInParent(emptyLayoutCenterInParent);
    }

    public EmptyViewManager getEmptyViewManager() {
        return emptyViewManager;
    }

    @Override
    public void showLoading() {
        // The empty-state methods need onCreateView to have run, since the manager is created
        // there.
        emptyViewManager.showLoading();
    }

    @Override
    public void showError() {
        emptyViewManager.showError();
    }

    @Override
    public void showNone() {
        emptyViewManager.showNone();
    }

    @Override
    public void showEmpty() {
        emptyViewManager.showEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected boolean isInitedLater() {
        return false;
    }

    protected void onInitLaterInitViews() {
    }

    protected void onPreInitView() {
    }

    private boolean canInitLater = false;

    /**
     * Returns false when detached, when not in init-later mode, or when not yet armed or already
     * used; the flag is cleared before initialization so a second call fails and logs.
     */
    protected final boolean initLaterByHand() {
        if (getContext() == null) {
            return false;
        }
        if (isInitedLater() && canInitLater) {
            canInitLater = false;
            initAllDatas();
            return true;
        }
        LogUitls.print("系统", "手动调用延时加载失败!");
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lazy mode takes precedence over init-later mode; in init-later mode only
        // onInitLaterInitViews runs now, and full initialization waits for initLaterByHand.
        if (isLaycyInitFinal()) {
            isPrepared = true;
            lazyLoad();
        } else if (isInitedLater()) {
            canInitLater = true;
            onInitLaterInitViews();
        } else {
            // When configured, a failing hook is reported and the hooks after it are skipped, as
            // in lazyLoad.
            if (AppConfigFactory.getConfig().isCatchException()) {
                try {
                    initAllDatas();
                } catch (Exception e) {
                    DataStatisticsUtils.reportError(mContext, e);
                }
            } else {
                initAllDatas();
            }
        }
    }

    @Override
    public final <T extends View> T findViewByID(int resId) {
        // Lookups go through the holder made in onCreateView, so they are only valid after it.
        return mHolder.getView(resId);
    }

    public TextView setText(int viewId, CharSequence text) {
        // Assumes the id names a TextView in this layout; the result is cast without checking.
        TextView view = findViewByID(viewId);
        view.setText(text);
        return view;
    }

    public TextView setTextColor(int viewId, int color) {
        TextView view = findViewByID(viewId);
        view.setTextColor(color);
        return view;
    }

    public View setVisibility(int viewId, int visibility) {
        View view = findViewByID(viewId);
        view.setVisibility(visibility);
        return view;
    }

    public final <T extends View> T findViewById(int resId) {
        return findViewByID(resId);
    }

    /**
     * Lazy-load state: isPrepared is set in onActivityCreated, isVisible comes from user-visible
     * hints, and isInited is set once initialization starts or finishes.
     */
    private boolean isPrepared; //ui准备是否完成
    public boolean isGetData;
    private boolean isVisible; //是否对用户可视
    private boolean isInited = false;///数据是否加载完成，获取/刷新
    private boolean isHomeTab;

    public boolean isGetData() {
        return isGetData;
    }

    public boolean isHomeTab() {
        return isHomeTab;
    }

    public void setHomeTab(boolean homeTab) {
        isHomeTab = homeTab;
    }

    public final boolean isInited() {
        return isInited;
    }

    public void setGetData(boolean getData) {
        isGetData = getData;
    }

    /**
     * 注意
     * <p>
     * 用于lazy load控制数据加载
     * <p>
     * 进入页面时会调用
     */
    protected final void lazyLoad() {
        // isInited is set before initializing, so even if a hook throws and the error is reported,
        // later calls never retry.
        if (isPrepared && isVisible && !isInited) {
            isInited = true;
            // Within lazy mode, an init-later fragment is only armed here and still waits for
            // initLaterByHand.
            if (isInitedLater()) {
                canInitLater = true;
                onInitLaterInitViews();
            } else {
                if (AppConfigFactory.getConfig().isCatchException()) {
                    try {
                        initAllDatas();
                    } catch (Exception e) {
                        DataStatisticsUtils.reportError(mContext, e);
                    }
                } else {
                    initAllDatas();
                }
            }
        }
    }

    private final void initAllDatas() {
        onPreInitView();
        initView();
        initData();
        bindEvent();
        initClickListener();
        // Registration is checked first so repeated initialization does not register the fragment
        // twice.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        correctStatusBarHeight();
        // Sets the flag for the immediate and hand-triggered paths, which do not pass through
        // lazyLoad.
        isInited = true;
    }

    protected final void correctStatusBarHeight() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initAllDatas; isEventBus must give the same answer both
        // times.
        if (isEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public <T> T getSerializableExtra(String name) {
        return (T) mContext.getIntent().getSerializableExtra(name);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Started on the host activity, so the result arrives at the activity's onActivityResult
        // rather than this fragment's.
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showDialogForLoading(String value) {
        // Dialog calls do nothing when the host is not an IBaseActivity.
        if (mContext instanceof IBaseActivity)
            ((IBaseActivity) mContext).showDialogForLoading(value);
    }

    @Override
    public void showDialogForLoading() {
        if (mContext instanceof IBaseActivity)
            ((IBaseActivity) mContext).showDialogForLoading();
    }

    @Override
    public void hideDialogForLoading() {
        if (mContext instanceof IBaseActivity)
            ((IBaseActivity) mContext).hideDialogForLoading();
    }


    /**
     * mContext is assigned in onCreateView, so these launchers and the keyboard helpers need it to
     * have run.
     */
    public void startFragment(Class<? extends IBaseFragment> activityClass, Object... seObjs) {
        AppLauncherUtils.startFragment(mContext, activityClass, seObjs);
    }

    public void startFragment(Class<? extends IBaseFragment> activityClass) {
        AppLauncherUtils.startFragment(mContext, activityClass);
    }

    public void startFragmentForRestult(Class<? extends IBaseFragment> activityClass, int requestCode, Object... seObjs) {
        AppLauncherUtils.startFragmentForRestult(mContext, activityClass, requestCode, seObjs);
    }

    public void showWindowSoftKeyboard() {
        // Changes the soft-input mode of the host's whole window, not just this fragment.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void hideWindowSoftKeyboard() {
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void showSnackMessage(String msg) {
        ToastUtils.showSnackMessage(mContext, msg);
    }

    /**
     * 當前activity 點擊返回鍵時  fragment可以提前處理 點擊返回鍵的操作
     *
     * @return true fragment 自己已經處理了  , false activity自己關閉
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 獲取回退fragment的onActivityResult事件
     *
     * @param isResultOK  true requestCode==Activity.RESULT_OK
     * @param requestCode 發出的請求code
     * @param data        ..
     */
    public void onGetActivityResult(boolean isResultOK, int requestCode, Intent data) {

    }

    /**
     * 通知fragment 自己關閉
     */
    public void onFinish() {

    }

    protected void bindEvent() {
    }

    protected void initData() {
    }

    protected abstract void initView();

    /**
     * 是否註冊EventBus
     */
    protected boolean isEventBus() {
        return false;
    }

    /**
     * 返回 true 時隱藏 R.id.titleBar
     */
    public Boolean isHideTitleBar() {
        return null;
    }

    /**
     * Off by default; override it or call setLacyInit to defer initialization until the fragment
     * is shown.
     */
    protected boolean isLacyInit() {
        return false;
    }

    @Override
    public boolean isStatusBarColor() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }

    @Override
    public int[] setClickIDs() {
        return null;
    }

    @Override
    public int setLayoutID() {
        // Zero makes onCreateView fall back to setLayoutView.
        return 0;
    }

    /**
     * setLayoutID 返回 0 時使用此 View 作為佈局
     */
    protected View setLayoutView(Context mContext) {
        return null;
    }

    @Override
    public void startGetMyData() {
    }

}
