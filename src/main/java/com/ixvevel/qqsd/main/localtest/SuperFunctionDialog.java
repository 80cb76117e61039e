/*
 * A full-screen developer dialog that gathers debugging tools. It edits the stored token, uid,
 * channel and version strings and switches the network environment config. It launches schemes,
 * fragments and web pages from typed input, sends a typed API request and shows the JSON reply,
 * and installs APKs found in the SD card root. The constructor binds and prefills the widgets once
 * in initViews, and onClick then switches on the clicked view's id. The version radio group,
 * rbVersionNums, rbCurVersion and saveCurVersion share state: the arrow buttons change the
 * selected segment, and saveCurVersion writes all three segments back as one string.
 */
package com.ixvevel.qqsd.main.localtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.appconfig.OnlineAppConfig;
import com.ixvevel.qqsd.appconfig.OnlineTestAppConfig;
import com.ixvevel.qqsd.appconfig.TestAppConfig;
import com.ixvevel.qqsd.chat.detail.InputDialog;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.CenterMenuDialog;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Widgets are looked up and prefilled once, in the constructor. Handlers that change stored values
 * must update the matching label themselves, or it keeps showing the value from construction time.
 */
public class SuperFunctionDialog extends IBaseDialog {
    /**
     * Cache key for the last non-empty URL typed in the edit box. getEditBoxUrl writes it, and
     * initViews reads it back to prefill the box.
     */
    public static final String KEY_TEST_URL = "super_fun_test_url";
    /**
     * URL edit box. Several onClick cases declare a local EditText with the same name, which
     * shadows this field, so those cases never touch the URL box.
     */
    EditText editText;
    TextView tvChannel;
    TextView tvChannelLocal;
    /**
     * Three version segments, in order, joined with dots by saveCurVersion; initViews fills them
     * from the current version string.
     */
    RadioButton[] rbVersionNums;
    /**
     * Segment that the up and down arrows change. It starts as the third segment and follows the
     * selection in the version radio group.
     */
    RadioButton rbCurVersion;
    IBaseActivity mActivity;
    /**
     * Built on the first btn_api click and reused after that, so the api and params fields keep
     * their text between openings.
     */
    AlertDialog dialogApi;

    /**
     * setFullScreen runs before initViews; initViews binds and prefills the widgets from stored
     * data at construction time.
     */
    public SuperFunctionDialog(Context context) {
        super(context);
        setFullScreen();
        initViews();
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_super_function;
    }

    @Override
    public void onClick(View v) {
        // Each case handles one id from setClickIDs; ids with no case fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_set_token: {
                // The typed text is stored as the token exactly as entered, with no trim or empty
                // check in this callback; btn_set_uid below does the same for the uid.
                final InputDialog dialog = new InputDialog(mContext);
                dialog.setTitleText("输入token");
                dialog.setComCallBacks(new IComCallBacks<String>() {
                    @Override
                    public void call(String args) {
                        AppSaveData.getUserVInfo().setToken(args);
                    }
                });
                dialog.show();
                break;
            }
            case R.id.btn_set_uid: {
                final InputDialog dialog = new InputDialog(mContext);
                dialog.setTitleText("输入uid");
                dialog.setComCallBacks(new IComCallBacks<String>() {
                    @Override
                    public void call(String args) {
                        AppSaveData.getUserVInfo().setUid(args);
                    }
                });
                dialog.show();
                break;
            }
            case R.id.btn_copytoken: {
                // Copies whatever token is stored at the moment of the click, including one just
                // set through btn_set_token.
                Tools.copyToClipBoard(getContext(), AppSaveData.getUserVInfo().getToken());
                break;
            }
            case R.id.tvHttpTest: {
                // changeHttpsToHttp does the conversion and returns whether the current config
                // supports it; the result here only picks which message is shown.
                if (AppConfigFactory.getConfig().changeHttpsToHttp())
                    SimpleDialog.create(mContext).showSingleInfo("转换成功！切换环境、重启进程将失效");
                else
                    SimpleDialog.create(mContext).showSingleInfo("该环境下不支持转换");
                break;
            }
            case R.id.btn_system_version:
                GoUtils.goSystemVersionSetting(mContext);
                break;
            case R.id.btn_app_development:
                GoUtils.goDevelopmentSetting(mContext);
                break;
            case R.id.btn_app_detail:
                GoUtils.goAppDetailsSetting(mContext);
                break;
            case R.id.btn_intent: {
                // The scheme is remembered under developer_setting/appset_scheme_url, so the box
                // opens with the last launched scheme.
                final StringValueSaveHelper schemeSaveHelper = new StringValueSaveHelper("developer_setting", "appset_scheme_url");
                final EditText input = new EditText(mContext);
                input.setText(schemeSaveHelper.getValue());
                new AlertDialog.Builder(mContext)
                        .setTitle("请输入scheme,如alipays://xx")
                        .setView(input)
                        .setNegativeButton("cancel", null)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String content = input.getText().toString().trim();
                                // Blank input is neither saved nor launched; any non-empty trimmed
                                // text is saved first and then handed to goSchemeIntent.
                                if (!content.isEmpty()) {
                                    schemeSaveHelper.setValue(content);
                                    GoUtils.goSchemeIntent(mContext, content);
                                }
                            }
                        })
                        .show();
                break;
            }
            case R.id.btn_change_packge:
                // Dismisses, marks the user offline and flips the flag with toggleRev, then
                // relaunches home before finishing the host. The cast requires mContext to be an
                // Activity, otherwise a ClassCastException is thrown here.
                dismiss();
                AppSaveData.getUserVInfo().setOffLine();
                AppSaveData.getAppConst().toggleRev();
                MainEntryManager.launch2Home(mContext, null);
                ((Activity) (mContext)).finish();
                break;
            case R.id.btn_go_fragment: {
                // The class name and the parameter text are kept under separate keys, so both
                // fields are prefilled on the next opening.
                final StringValueSaveHelper stringValueSaveHelper = new StringValueSaveHelper("developer_setting", "appset_fragment");
                final StringValueSaveHelper stringValueSaveHelperParams = new StringValueSaveHelper("developer_setting", "appset_fragment_data");
                // Reuses the two-field layout of the API dialog: textView takes the class name and
                // textView2 takes the parameters.
                View view = ViewUtils.getInflateView(mContext, R.layout.view_superfun_api);
                final EditText editText = (EditText) view.findViewById(R.id.textView);
                final EditText textView2 = (EditText) view.findViewById(R.id.textView2);
                editText.setHint("完整路径");
                textView2.setHint("参数(多个时用逗号分隔)");
                editText.setText(stringValueSaveHelper.getValue());
                textView2.setText(stringValueSaveHelperParams.getValue());
                new AlertDialog.Builder(mContext)
                        .setTitle(((TextView) v).getText().toString())
                        .setView(view)
                        .setNegativeButton("cancel", null)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = editText.getText().toString().trim();
                                String params = textView2.getText().toString().trim();
                                // Both inputs are saved before the class lookup, so a mistyped
                                // name stays in the fields for correction next time.
                                stringValueSaveHelper.setValue(url);
                                stringValueSaveHelperParams.setValue(params);
                                // "a,b" gives ["a","b"]. An empty params text gives an array
                                // holding one empty string, not an empty array, and that is what
                                // startFragment receives.
                                String[] prs = params.split(",");
                                try {
                                    // Class.forName needs a fully qualified name; a lookup or
                                    // launch failure is reported as a toast with the exception
                                    // text and does not close anything.
                                    Class clazz = Class.forName(url);
                                    AppLauncherUtils.startFragment(mContext, clazz, prs);
                                } catch (Exception e) {
                                    ToastUtils.makeTextAndShow(e.toString());
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show();
                break;
            }
            case R.id.tv_channel_edit: {
                // The typed value is trimmed and saved even when empty, and the label is updated
                // by hand because it was only filled at construction.
                final EditText editText = new EditText(mContext);
                editText.setText(AppSaveData.getAppIData().getChannelXmlCheat());
                editText.setSelection(editText.length());
                new AlertDialog.Builder(mContext)
                        .setTitle("编辑渠道")
                        .setView(editText)
                        .setNegativeButton("cancle", null)
                        .setPositiveButton("save", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String newChannel = editText.getText().toString().trim();
                                AppSaveData.getAppIData().setChannelXmlCheat(newChannel);
                                tvChannel.setText(newChannel);
                            }
                        })
                        .show();
                break;
            }
            case R.id.tv_channel_edit_local: {
                // Same flow as tv_channel_edit, but for the local channel value and its own label.
                final EditText editText = new EditText(mContext);
                editText.setText(AppSaveData.getAppIData().getChannelLocal());
                editText.setSelection(editText.length());
                new AlertDialog.Builder(mContext)
                        .setTitle("编辑本地渠道")
                        .setView(editText)
                        .setNegativeButton("cancle", null)
                        .setPositiveButton("save", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String newChannel = editText.getText().toString().trim();
                                AppSaveData.getAppIData().setChannelLocal(newChannel);
                                tvChannelLocal.setText(newChannel);
                            }
                        })
                        .show();
                break;
            }
            case R.id.tv_channel_reback:
                // Resets the edited channel to the value from xml and refreshes the label from
                // what was just stored.
                AppSaveData.getAppIData().setChannelXmlCheat(AppSaveData.getAppIData().getChannelXml());
                tvChannel.setText(AppSaveData.getAppIData().getChannelXmlCheat());
                break;
            case R.id.btn_account:
                AppLauncherUtils.startFragment(mContext, TestAccountFragment.class);
                break;
            case R.id.btn_api: {
                // The layout is given by resource id, so its fields exist only inside the built
                // dialog and are looked up in the OK handler below.
                if (dialogApi == null) {
                    dialogApi = new AlertDialog.Builder(mContext)
                            .setTitle("输入api名及参数")
                            .setView(R.layout.view_superfun_api)
                            .setNegativeButton("cancle", null)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The DialogInterface passed in is the AlertDialog itself, so
                                    // the cast to Dialog lets findViewById reach the inflated
                                    // fields.
                                    Dialog dialog1 = (Dialog) dialog;
                                    TextView tv1 = (TextView) dialog1.findViewById(R.id.textView);
                                    TextView tv2 = (TextView) dialog1.findViewById(R.id.textView2);
                                    String api = tv1.getText().toString().trim();
                                    String params = tv2.getText().toString().trim();
                                    // Both values are already trimmed; requestApi rejects an empty
                                    // api and parses params as comma-separated key=value pairs.
                                    SuperFunctionDialog.this.requestApi(api, params);
                                }
                            })
                            .create();
                }
                dialogApi.show();
                break;
            }
            case R.id.btn_jiyan: {
                // Flips the stored switch and shows a toast with its new state; nothing else on
                // screen reflects it.
                if (AppSaveData.getAppConst().getIsgeeopen()) {
                    AppSaveData.getAppConst().setIsgeeopen(false);
                    ToastUtils.makeTextAndShow("极验开关关闭");
                } else {
                    AppSaveData.getAppConst().setIsgeeopen(true);
                    ToastUtils.makeTextAndShow("极验开关打开");
                }
                break;
            }
            case R.id.tv_url_test: {
                // getEditBoxUrl returns null for a blank box, so nothing opens; a non-empty URL is
                // also cached for the next opening.
                String url = getEditBoxUrl();
                if (url != null) {
                    WebViewManager.launchWithAbsoluteUrl(mContext, url);
                }
                break;
            }
            case R.id.btn_go: {
                // The button's own label is passed as the fragment argument, and the dialog closes
                // after the launch.
                AppLauncherUtils.startFragment(mContext, AppGoTestFragment.class, ((TextView) v).getText().toString());
                dismiss();
                break;
            }
            case R.id.btn_h5: {
                AppLauncherUtils.startFragment(mContext, WebTestFragment.class, ((TextView) v).getText().toString());
                dismiss();
                break;
            }
            case R.id.btn_intall: {
                // The APK listing runs only from onPermissionGranted, after the SD card
                // permissions are granted.
                PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        intallApk();
                    }
                });
                break;
            }
            case R.id.iv_up: {
                // Reads the selected segment as a number and adds one with no upper limit, for
                // example "9" becomes "10". The new version is saved right away.
                int up = StringUtil.string2Int(rbCurVersion.getText().toString());
                up++;
                rbCurVersion.setText("" + up);
                saveCurVersion();
                break;
            }
            case R.id.iv_down: {
                // A segment showing exactly "0" is left alone, so the arrow never goes negative;
                // otherwise "3" becomes "2" and is saved.
                if (rbCurVersion.getText().toString().equals("0"))
                    return;
                int dw = StringUtil.string2Int(rbCurVersion.getText().toString());
                dw--;
                rbCurVersion.setText("" + dw);
                saveCurVersion();
                break;
            }
            case R.id.tv_version_reback: {
                String ver = AppSaveData.getAppIData().getVersionXml();
                // Splits on a literal dot. The loop reads the first three parts, so the xml
                // version needs at least three; for "2.5.1" the segments become 2, 5 and 1.
                String[] vs = ver.split("\\.");
                for (int i = 0; i < rbVersionNums.length; i++) {
                    rbVersionNums[i].setText(vs[i]);
                }
                saveCurVersion();
                break;
            }
            case R.id.btn_ok:
                dismiss();
                break;
            case R.id.btn_info: {
                // This dialog is dismissed first; the info alert is built on mContext, so it shows
                // after this dialog has closed.
                dismiss();
                new AlertDialog.Builder(mContext)
                        .setIcon(R.drawable.ic_launcher)
                        .setTitle(((TextView) v).getText())
                        .setMessage(String.format("渠道(xml)：%s\n渠道(市场)：%s\n渠道(当前): %s\n版本(xml)：%s\n版本(当前)：%s\nVersionCode：%s\n手机型号：%s\n系统版本：%s\nuserid：%s\nck:%s\n是否登录：%s\n屏幕宽高：%s\n宽度dp：%d",
                                AppSaveData.getAppIData().getChannelXml(),
                                AppSaveData.getAppIData().getChannelLocal(),
                                AppSaveData.getAppIData().getChannelXmlCheat(),
                                AppSaveData.getAppIData().getVersionXml(),
                                AppSaveData.getAppIData().getVersion(),
                                Tools.getVersionCode(),
                                Tools.getPhoneType(),
                                Tools.getSystemAndroidVersion(),
                                AppSaveData.getUserVInfo().getUid(),
                                AppSaveData.getUserVInfo().getToken(),
                                "" + AppSaveData.getUserVInfo().isOnLine(),
                                AppDeviceInfo.mScreenWidth + "x" + AppDeviceInfo.mScreenHeight,
                                AppDeviceInfo.mWidthDP
                        ))
                        .setNegativeButton("OK", null)
                        .create()
                        .show();
                break;
            }
            case R.id.btn_test: {
                // test only shows a placeholder alert.
                test();
                break;
            }
            case R.id.btn_testfen:{
                // Opens post detail for one fixed id with an empty second argument.
                PostDetailManager.launch(mContext,"10910312","");
                break;
            }
        }
    }

    @Override
    public int[] setClickIDs() {
        // Ids whose clicks reach onClick; each id here must also exist in the layout.
        return new int[]{
                R.id.btn_set_uid, R.id.btn_set_token,
                R.id.btn_copytoken, R.id.tvHttpTest,
                R.id.btn_system_version, R.id.btn_app_development, R.id.btn_app_detail , R.id.btn_intent,
                R.id.btn_change_packge,
                R.id.btn_go_fragment, R.id.tv_channel_edit, R.id.tv_channel_edit_local, R.id.tv_channel_reback,
                R.id.btn_account, R.id.btn_api, R.id.btn_jiyan, R.id.tv_url_test,
                R.id.btn_intall, R.id.btn_go, R.id.btn_h5, R.id.btn_test,
                R.id.iv_up, R.id.iv_down, R.id.tv_version_reback,
                R.id.btn_ok, R.id.btn_info, R.id.btn_update, R.id.btn_testfen
        };
    }

    /**
     * Placeholder action for btn_test that only shows a fixed alert.
     */
    private void test() {
        SimpleDialog.create(mContext).showSingleInfo("TEST");
    }

    /**
     * Sends one request to the named api with parsed parameters and shows the reply in an alert.
     * An empty api shows a toast and sends nothing.
     */
    private void requestApi(String api, String params) {
        if (TextUtils.isEmpty(api)) {
            ToastUtils.makeTextAndShow("api为空");
            return;
        }

        // Stays null when params is empty and is passed to addAll as it is. "a=1, b=2" gives {a=1,
        // b=2} because keys and values are trimmed.
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(params)) {
            map = new HashMap<>();
            String[] arrays = params.split(",");
            for (int i = 0; i < arrays.length; i++) {
                String s = arrays[i];
                // Each comma-separated item must contain '='. Otherwise a toast is shown and no
                // request is sent. The split uses the first '=', so a value may contain '='. If a key
                // repeats, the later value wins.
                int dex = s.indexOf("=");
                if (dex < 0) {
                    ToastUtils.makeTextAndShow("参数格式错误:" + s);
                    return;
                }
                String key = s.substring(0, dex).trim();
                String value = s.substring(dex + 1).trim();
                map.put(key, value);
            }
        }

        // Created just before the request is sent, so the elapsed time read in onGetData covers
        // the whole round trip.
        final CalcTime calc = new CalcTime();
        NetBuilder.create(mContext).addAll(map).start(api, new NetCallbackImpl() {

            @Override
            public void onGetData(final NetEntity entity) throws Exception {
                // Kept separately because the copy button puts only the JSON body on the
                // clipboard, without the parameter, time, msg and code lines.
                final String contentText = entity.getJSONObject().toJSONString();
                StringBuilder contentSBuilder = new StringBuilder();
                // Shows the raw params text as typed, not the parsed map.
                contentSBuilder.append("参数:" + params).append("\n");
                contentSBuilder.append("请求时长:" + calc.getTimeDistenceString()).append("\n");
                contentSBuilder.append("msg:" + entity.msg).append("\n");
                contentSBuilder.append("code:" + entity.code).append("\n");
                contentSBuilder.append("请求数据:\n" + contentText);
                new AlertDialog.Builder(mContext)
                        .setMessage(contentSBuilder)
                        .setTitle(String.format("[%s]接口请求结果", entity.api))
                        .setNeutralButton("复制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Tools.copyToClipBoard(mContext, contentText);
                            }
                        })
                        .setPositiveButton("ok", null)
                        .create()
                        .show();

            }

            // Defers to the base callback; the result alert is built only in onGetData.
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                super.onSuccess(entity);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                super.onError(entity);
            }
        });

    }

    /**
     * Trims the URL box. A blank box returns null and caches nothing; otherwise the URL is cached
     * under KEY_TEST_URL and returned.
     */
    private String getEditBoxUrl() {
        String url = editText.getText().toString().trim();
        if (url.length() == 0)
            return null;
        ShareCacheUtil.putString(mContext, KEY_TEST_URL, url);
        return url;
    }

    /**
     * Lists files in the SD card root whose names end in ".apk" and shows them in a menu; the
     * chosen file is passed to installApk. The suffix check is case-sensitive, so "x.APK" is not
     * listed.
     */
    private void intallApk() {
        File dir = new File(Tools.getSDCardPath());
        final File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".apk");
            }
        });

        // listFiles returns null when the path is not a readable directory, and this case is
        // handled the same as finding no APKs.
        if (files == null || files.length == 0) {
            ToastUtils.makeTextAndShow("SD卡根目录没有APK");
            return;
        }

        // Labels are added in the same order as files, so the menu index picked by the user maps
        // straight to files[index].
        List<String> data = new ArrayList();
        for (File f : files) {
            // Formatter turns the byte length into readable text, for example 1048576 bytes
            // becomes about 1.0 MB, depending on locale.
            data.add(String.format("%s (大小%s)", f.getName(), Formatter.formatFileSize(App.getContext(), f.length())));
        }

        final CenterMenuDialog dialog = new CenterMenuDialog(mContext);
        dialog.setTitleText("安装APK");
        dialog.setDatas(data);
        dialog.setComCallBacks(new IComCallBacks<Integer>() {
            @Override
            public void call(Integer index) {
                UpdateUtils.installApk(mContext, files[index]);
            }
        });
        dialog.show();
    }

    private void initViews() {
        editText = (EditText) findViewById(R.id.editText);
        // Prefills the last cached test URL, moves the cursor to its end and clears focus.
        editText.setText(ShareCacheUtil.getString(mContext, KEY_TEST_URL));
        editText.setSelection(editText.length());
        editText.clearFocus();

        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvChannel.setText(AppSaveData.getAppIData().getChannelXmlCheat());
        tvChannelLocal = (TextView) findViewById(R.id.tv_channel_local);
        tvChannelLocal.setText(AppSaveData.getAppIData().getChannelLocal());

        // Exactly three segments. saveCurVersion and the two version-splitting loops all rely on
        // this length.
        rbVersionNums = new RadioButton[3];
        rbVersionNums[0] = (RadioButton) findViewByID(R.id.rb_001);
        rbVersionNums[1] = (RadioButton) findViewByID(R.id.rb_002);
        // Chained assignment: the third segment is also the one the arrows change until another
        // one is selected.
        rbCurVersion = rbVersionNums[2] = (RadioButton) findViewByID(R.id.rb_003);

        RadioGroup group = (RadioGroup) findViewByID(R.id.sd_02);
        // Only the selection is tracked here; no value is saved until an arrow or the restore
        // button is pressed.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                SuperFunctionDialog.this.rbCurVersion = (RadioButton) SuperFunctionDialog.this.findViewByID(id);
            }
        });

        String ver = AppSaveData.getAppIData().getVersion();
        // Same split as the restore action: the current version needs at least three dot-separated
        // parts.
        String[] vs = ver.split("\\.");
        for (int i = 0; i < rbVersionNums.length; i++) {
            rbVersionNums[i].setText(vs[i]);
        }

        final BaseAppConfig curConfig = AppConfigFactory.getConfig();
        //网络环境
        final Class[] clazzs = {TestAppConfig.class, OnlineTestAppConfig.class, OnlineAppConfig.class};
        int selectId = 0;
        // Counts classes until it finds the current config's class; for OnlineTestAppConfig
        // selectId ends at 1 and sd_2 is checked. A config outside these three leaves selectId at
        // 3, past the end of rids.
        for (int i = 0; i < clazzs.length; i++) {
            if (clazzs[i] == curConfig.getClass()) {
                break;
            }
            selectId++;
        }

        RadioGroup group2 = (RadioGroup) findViewByID(R.id.sd_00);
        int[] rids = {R.id.sd_1, R.id.sd_2, R.id.sd_3};
        // The initial check happens before the listener is attached, so opening the dialog does
        // not switch the environment.
        group2.check(rids[selectId]);
        group2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // sd_2 maps to 1 and sd_3 maps to 2; sd_1 or any other id falls back to 0, the
                // test config.
                int selectIndex = 0;
                switch (id) {
                    case R.id.sd_2:
                        selectIndex = 1;
                        break;
                    case R.id.sd_3:
                        selectIndex = 2;
                        break;
                }

                BaseAppConfig newConfig = null;
                try {
                    // newInstance needs a public no-argument constructor; if it fails, only the
                    // stack trace is printed and newConfig stays null.
                    newConfig = (BaseAppConfig) clazzs[selectIndex].newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The class name is saved under developer_setting/appset_environment, then the new
                // config is made current and the user is marked offline.
                MySharepreferences.putString(App.getContext(), "developer_setting", "appset_environment", newConfig.getClass().getName());
                AppConfigFactory.setAppConfig(newConfig);
                AppSaveData.getUserVInfo().setOffLine();

                RadioGroup radioGroup2 = radioGroup;
                // The label comes from the child at selectIndex, so the first three children of
                // the group must be the radio buttons in class order.
                TextView tv = (TextView) radioGroup2.getChildAt(selectIndex);
                String ntes = tv.getText().toString();
                ToastUtils.makeTextAndShow(String.format("已切换版本至【%s】环境", ntes));
                SuperFunctionDialog.this.dismiss();
            }
        });
    }

    /**
     * Joins the three segment texts with dots, for example "1", "2" and "10" give "1.2.10", and
     * stores the result as the current version.
     */
    private void saveCurVersion() {
        String version = rbVersionNums[0].getText() + "." + rbVersionNums[1].getText() + "." + rbVersionNums[2].getText();
        AppSaveData.getAppIData().setVersion(version);
    }
}
