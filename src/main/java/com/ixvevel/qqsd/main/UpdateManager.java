/*
 * Checks whether a given app version should be offered, downloaded or installed, and drives the
 * prompts and the background download for it. updateApp must run first: it sets the save
 * directory, the version map and the manual and newest flags that every other method reads. If a
 * valid APK for this package is already saved under the version's file name, it goes to the
 * install prompt. Otherwise, on Wi-Fi during an automatic check, it downloads silently; in the
 * other cases it shows a three-button or two-button prompt, gated by cancel and ignore records
 * stored in the share cache. The download thread writes a temp file and posts progress and finish
 * messages to the Handler, which renames the file, records the finished version, and then installs
 * or prompts.
 */
package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.ThreeButtonDialog;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 版本管理模块.<br>
 * 主要功能： <br>
 * 1.检测版本并提示更新;<br>
 * 2、APP更新下载;
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    // 下载中
    private static final int DOWNLOAD = 1;
    // 下载结束
    private static final int DOWNLOAD_FINISH = 2;
    // 保存更新apk的路径
    private String mSavePath;
    // 判断是否取消了下载
    private volatile boolean cancelUpdate = false;
    /**
     * Used for dialogs, the share cache, network checks and package lookups, and finished by
     * cancelExit when cancel-exit is enabled.
     */
    private Activity mContext;
    // 更新进度条
    private DownloadProgressDialog mDownloadDialog;
    // 版本信息
    HashMap<String, String> mHashMap;
    /**
     * 记录已下载完成版本的缓存键后缀
     */
    private static final int DOWNLOAD_INFO = 3;
    /**
     * Set by updateApp. When true, the user started the check: the in-activity requirement and the
     * stored cancel and ignore throttling are skipped, and cancel or ignore choices are not
     * recorded.
     */
    private boolean isFromHandUpdate = false;
    /**
     * Written by the download thread and read by the Handler. It is the percentage of bytes read
     * over the reported content length; for example, 512000 of 1024000 bytes gives 50.
     */
    private int progress = 0;
    /**
     * Label of the form "downloaded/total", built by the download thread right before each
     * DOWNLOAD message.
     */
    private String mProgressStr;
    /**
     * Set by updateApp. It picks the three-button prompt over the two-button one, and when false,
     * isLastCancelHandle applies only the 2-day wait and not the two-cancel limit.
     */
    private boolean isNewEstVersion = false;

    /**
     * When true, dismissing the install prompt, the three-button prompt or the progress dialog
     * finishes the hosting activity.
     */
    private boolean isCancleExit = false;

    /**
     * Receives messages from the download thread and handles them on the looper of the thread that
     * built this manager, so the dialog views are updated there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                // 设置进度条位置
                    if (mDownloadDialog != null) {
                        mDownloadDialog.setProgress(progress);
                        mDownloadDialog.setProgressTitle(mProgressStr);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    // The thread writes to name + "temp". A file with the final name therefore
                    // appears only after the stream ends normally, and updateApp relies on that to
                    // treat the file as ready.
                    File file = new File(mSavePath, mHashMap.get("name") + "temp");
                    if (file.exists()) {
                        file.renameTo(new File(mSavePath, mHashMap.get("name")));
                    }
                    //记录并且打开
                    ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + DOWNLOAD_INFO, mHashMap.get("version"));
                    // A progress dialog means the user already chose to update, so installation
                    // starts at once. A silent download instead goes through the install prompt
                    // and its cancel throttle.
                    if (mDownloadDialog != null) {
                        mDownloadDialog.setProgressTitle("下载完成!");
                        onInstallPre();
                    } else {
                        checkAndInstoreApk();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    public UpdateManager(Activity context) {
        this.mContext = context;
    }

    /**
     * Fluent setter. Call it before updateApp so that dismissing a prompt finishes the activity.
     */
    public UpdateManager setCancleExit(boolean b) {
        isCancleExit = b;
        return this;
    }

    /**
     * 保存三种按钮的点击动作
     *
     * @param b true表示忽略此版本
     */
    public void saveThreeBtnDatas(boolean b) {
        // Manual checks never write this record, so they don't change when automatic prompts
        // reappear.
        if (!isFromHandUpdate) {
            String mIsIgnore = "";
            if (b) {
                //是true表示从今以后不弹出更新提示
                mIsIgnore = "0";
            } else {
                //false表示每3天推一次，这里不需要做什么
                mIsIgnore = "1";
            }
            String mVersion = mHashMap.get("version");
            long mTime = System.currentTimeMillis();
            // The record under suffix "2" is "version,timeMillis,flag". Flag 0 ignores this
            // version permanently and flag 1 asks again after 3 days; isShowThreeBtnDialog parses
            // it.
            ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "2", mVersion + "," + mTime + "," + mIsIgnore);
            LogUitls.print("三个按扭的配置" + mVersion + "," + mTime + "," + mIsIgnore);
        }
    }

    /**
     * 最新下载取消按扭的处理
     */
    public void saveLastCancleHandle() {
        if (!isFromHandUpdate) {
            // The record under suffix "1" is "version,timeMillis,count", where count is how many
            // times this version's prompt was cancelled.
            String mStr = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + "1");
            LogUitls.print(mStr);
            String mVersion = mHashMap.get("version");
            long mTime = System.currentTimeMillis();
            if (mStr == null) {
                ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "1", mVersion + "," + mTime + ",1");
            } else {
                try {
                    String[] mTmp = mStr.split(",");
                    // For the same version the count grows and the time is refreshed, so "2.1,t,1"
                    // becomes "2.1,now,2". A different version starts again at 1.
                    if (mVersion.equals(mTmp[0])) {
                        //同一版本则累加取消次数
                        int mIndex = StringUtil.string2Int(mTmp[2]) + 1;
                        ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "1", mVersion + "," + mTime + "," + mIndex);
                    } else {
                        ShareCacheUtil.putString(mContext, UpdateManager.class.toString() + "1", mVersion + "," + mTime + ",1");
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 是否在最近取消两次之内
     *
     * @return true代表没有取消两次以内
     */
    public boolean isLastCancelHandle() {
        // Returns true (prompt allowed) for manual checks, when no record exists, when the version
        // differs, or when parsing throws.
        if (!isFromHandUpdate) {
            String mStr = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + "1");
            if (mStr == null) {
                return true;
            }
            LogUitls.print("得到配置" + mStr);
            try {
                String[] mTmp = mStr.split(",");
                String mVersion = mHashMap.get("version");
                if (mVersion.equals(mTmp[0])) {
                    int mIndex = StringUtil.string2Int(mTmp[2]);
                    LogUitls.print("取消次数" + mIndex);
                    // For the newest version, two or more cancels block the prompt entirely.
                    // Otherwise it waits 2 whole days after the last cancel: 47 hours gives 1 day
                    // by integer division and returns false, while 49 hours gives 2 and returns
                    // true.
                    if (mIndex < 2 || !isNewEstVersion) {
                        long mTime = StringUtil.string2Long(mTmp[1]);
                        long msTime = System.currentTimeMillis();
                        if ((msTime - mTime) / 1000 / 3600 / 24 >= 2) {
                            //大于等于2天之后随便弹
                            LogUitls.print("大于2天");
                            return true;
                        } else {
                            LogUitls.print("小于2天");
                            return false;
                        }
                    } else {
                        //最新版本已取消两次及以上
                        return false;
                    }
                } else {
                    //版本信息号不一样
                    return true;
                }
            } catch (Exception e) {
                LogUitls.print(e);
            }
        }
        return true;
    }

    /**
     * Called from the dismiss listeners. It finishes the activity only if setCancleExit(true) was
     * applied.
     */
    private void cancelExit() {
        if (isCancleExit) {
            mContext.finish();
        }
    }

    /**
     * 检查并封装安装
     */
    public void checkAndInstoreApk() {
        //表示:1.在app中并且可以显示什么的 2.是从手动更新出来的
        if (!(AppSaveData.getAppConst().isInActivity() || isFromHandUpdate)) {
            // An automatic check while the app is not in an activity stops here; manual checks
            // always go on.
            return;
        }
        // Uses the same cancel count and 2-day wait as the two-button prompt, and "later" here
        // adds to that same count.
        if (!isLastCancelHandle()) {
            return;
        }
        // No dialog is built for an activity that is already finishing.
        if (!mContext.isFinishing()) {
            SimpleDialog dialog = SimpleDialog
                    .create(mContext)
                    .setTvTitle(AppDeviceInfo.appName + " V" + mHashMap.get("version") + " 已下载完成")
                    .setTvContent("更新说明\n" + mHashMap.get("info"))
                    .setBtnLeft("稍后安装")
                    .setBtnRight("立即安装")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onLeftClick(SimpleDialog dialog) {
                            //处理按钮的动作
                            saveLastCancleHandle();
                        }

                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            onInstallPre();
                        }
                    });
            // Not cancelable, so only the two buttons close it.
            dialog.setCancelable(false);
            dialog.getTvContent().setGravity(Gravity.LEFT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelExit();
                }
            });
        }
    }

    /**
     * 得到文件包名，判断与现在版本是否一致
     *
     * @return
     */
    private boolean isRightInfo() {
        // Parses the APK saved under the final name. It returns false if the file can't be parsed
        // as a package or if its package name differs from the running app's.
        String apkPath = mSavePath + File.separator + mHashMap.get("name");
        PackageManager pm = App.getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            String packageName = info.applicationInfo.packageName;
            LogUitls.print("aa", "packageName" + packageName);
            LogUitls.print("aa", "packageName2" + mContext.getPackageName());
            if (mContext.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提前判断是否显示三按扭的弹层
     *
     * @return false1.当前最新配置表示不显示 2.时间差没有超过3天 true表示正常显示
     */
    public boolean isShowThreeBtnDialog() {
        // Returns true when no record exists, when the version differs, or when parsing throws.
        // For the same version, flag 0 blocks the prompt permanently and flag 1 waits 3 whole
        // days; for example, 71 hours gives 2 days and returns false.
        String mStr = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + "2");
        if (mStr == null) {
            return true;
        }
        LogUitls.print("得到配置" + mStr);
        try {
            String[] mTmp = mStr.split(",");
            String mVersion = mHashMap.get("version");
            if (mVersion.equals(mTmp[0])) {
                int mIndex = StringUtil.string2Int(mTmp[2]);
                LogUitls.print("是否忽略(0表示忽略，1表示不忽略)" + mIndex);
                if (mIndex == 0) {
                    //要忽略
                    return false;
                } else {
                    //不用忽略
                    long mTime = StringUtil.string2Long(mTmp[1]);
                    long msTime = System.currentTimeMillis();
                    if ((msTime - mTime) / 1000 / 3600 / 24 >= 3) {
                        //大于等于3天之后随便弹
                        LogUitls.print("大于3天");
                        return true;
                    } else {
                        LogUitls.print("小于3天");
                        return false;
                    }
                }
            } else {
                //版本信息号不一样
                return true;
            }
        } catch (Exception e) {
            LogUitls.print(e);
        }
        return true;
    }

    /**
     * 更新APP
     *
     * @param mURLPath       下载地址
     * @param content        更新说明
     * @param version        版本号
     * @param isFormHandNeed 是否主动触发更新的
     * @param isNewestVerion 是否是最新版本
     */
    public void updateApp(String mURLPath, String content, String version, boolean isFormHandNeed, boolean isNewestVerion) {
        // On API 30 and above nothing happens, not even a prompt, unless all-files access has been
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                //Android 11适配存储权限
                // app传统文件访问和媒体访问检查
                return;
            }
        }
        LogUitls.print("是否是最列表中的版本" + isNewestVerion);
        isNewEstVersion = isNewestVerion;
        isFromHandUpdate = isFormHandNeed;
        // Creates the update directory if needed. Its path is the base for both the temp file and
        // the final APK.
        mSavePath = FileUtils.createDirectoryFile(AppFilePathProvider.getAppUpdatePath()).getPath();
        mHashMap = new HashMap<String, String>();
        mHashMap.put("url", mURLPath);
        // The file name embeds the version, so "3.2.0" gives "qqsd3.2.0.apk" and an APK for
        // another version is never treated as ready.
        mHashMap.put("name", "qqsd$.apk".replace("$", version));
        mHashMap.put("version", version);
        mHashMap.put("info", content);
        File file = new File(mSavePath, mHashMap.get("name"));
        //表示文件存在
        if (file.exists() && isRightInfo()) {
            checkAndInstoreApk();
        } else {
            // Automatic checks on Wi-Fi download silently with no progress dialog. If this version
            // is already recorded as downloaded, they fall through to the prompts below instead.
            if (Network.isWifiConnected(mContext) && !isFromHandUpdate) {
                String mUpdateVersion = ShareCacheUtil.getString(mContext, UpdateManager.class.toString() + DOWNLOAD_INFO);
                boolean isNewDownload = version.equals(mUpdateVersion);
                LogUitls.print("当前版本" + version + "标记版本" + mUpdateVersion);
                if (!isNewDownload) {
                    downloadApk();
                    LogUitls.print("新下载");
                    return;
                } else {
                    LogUitls.print("版本已标记下载，所以暂时不下载了");
                }
            }
            if (AppSaveData.getAppConst().isInActivity() || isFromHandUpdate) {//表示在activity中需要触发此弹窗才做动作：主要是针对与判断app在后台
                // An automatic check for the newest version uses the ignore or remind-later
                // prompt. Manual checks and non-newest versions use the two-button prompt with the
                // cancel throttle.
                if (!isFromHandUpdate && isNewEstVersion) {
                    //如果不是从手动触发的更新并且是最新版本
                    boolean isTime = isShowThreeBtnDialog();
                    if (isTime) {
                        final ThreeButtonDialog dialog = new ThreeButtonDialog(mContext)
                                .setTvTitle("发现新版本 V" + version)
                                .setTvContent("更新说明\n" + content)
                                .setBtnTop("立即更新")
                                .setBtnCenter("忽略此版本")
                                .setBtnBottom("取消");
                        dialog.setOnClickListener(new IComCallBacks<Integer>() {
                            @Override
                            public void call(Integer dataType) {
                                switch (dataType) {
                                    case ThreeButtonDialog.ID_BUTTON_TOP:
                                        // "Update now" opens the progress dialog and starts the
                                        // download, and records nothing.
                                        showDownloadDialog();
                                        break;
                                    case ThreeButtonDialog.ID_BUTTON_CENTER:
                                        // "Ignore" stores flag 0 and "Cancel" stores flag 1; each
                                        // is written only for automatic checks.
                                        saveThreeBtnDatas(true);
                                        break;
                                    case ThreeButtonDialog.ID_BUTTON_BOTTOM:
                                        saveThreeBtnDatas(false);
                                        break;
                                }
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.getTvContent().setGravity(Gravity.LEFT);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cancelExit();
                            }
                        });
                    }
                } else {
                    // Always true for manual checks, so the user who asked always sees this
                    // prompt.
                    boolean isLastTime = isLastCancelHandle();
                    if (isLastTime) {
                        //最近是否取消了两次
                        SimpleDialog dialog = SimpleDialog
                                .create(mContext)
                                .setTvTitle("发现新版本 V" + version)
                                .setTvContent("更新说明\n" + content)
                                .setBtnLeft("取消")
                                .setBtnRight("更新")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onLeftClick(SimpleDialog dialog) {
                                        saveLastCancleHandle();
                                    }
                                    @Override
                                    public void onRightClick(SimpleDialog dialog) {
                                        showDownloadDialog();
                                    }
                                });
                        dialog.getTvContent().setGravity(Gravity.LEFT);
                        dialog.setCancelable(false);
                    }
                }
            }
        }
    }


    /**
     * 显示更新进度对话框
     */
    private void showDownloadDialog() {
        // Each call replaces the earlier dialog reference. The Handler's progress updates and its
        // install-on-finish path both read this field.
        mDownloadDialog = new DownloadProgressDialog(mContext);
        mDownloadDialog.show();
        //设置点击事件
        mDownloadDialog.getCancleButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDownloadDialog.dismiss();
                        // The flag is volatile because the download thread polls it after each
                        // chunk; once it is set, the thread stops and deletes the temp file.
                        cancelUpdate = true;
                    }
                }
        );
        mDownloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelExit();
            }
        });

        // 下载apk
        downloadApk();
    }

    /**
     * 下载apk
     */

    private void downloadApk() {
        //删除文件夹中所有的apk
        File file = new File(mSavePath);
        // Deletes every ".apk" file in the update directory, other versions included, before
        // starting. Temp files end in "temp" and are not matched.
        File[] files = file.listFiles();
        if (files != null) {
            for (File ff : file.listFiles()) {
                LogUitls.print("aa", ff.getName().toLowerCase());
                if (ff.getName().toLowerCase().endsWith(".apk")) {
                    ff.delete();
                }
            }
        }

        // 启动新线程下载软件
        new downloadApkThread().start();
    }


    /**
     * Does nothing if the saved APK fails the package check; otherwise it hands the final-named
     * file to UpdateUtils.installApk.
     */
    public void onInstallPre() {
        File file = new File(mSavePath, mHashMap.get("name"));
        if (!isRightInfo()) {
            return;
        }
        UpdateUtils.installApk(mContext, file);
    }


    /**
     * 下载线程
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(mHashMap.get("url"));
                LogUitls.print(TAG, mHashMap.get("url"));
                // 创建连接
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                String appSize = Formatter.formatFileSize(App.getContext(), length);
                // 创建输入流
                is = conn.getInputStream();
                File file = new File(mSavePath);
                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdir();
                }
                // Writes to the temp name, and the Handler renames it only after DOWNLOAD_FINISH.
                File apkFile = new File(mSavePath, mHashMap.get("name") + "temp");
                fos = new FileOutputStream(apkFile);
                byte[] buf = new byte[1024];
                int ch = -1;
                int curSize = 0;
                // Each positive read is written and reported. A read of -1 at end of stream posts
                // DOWNLOAD_FINISH and leaves the loop. Cancellation is checked only after a chunk,
                // so one more 1024-byte chunk may be read after the user cancels.
                do {
                    ch = is.read(buf);
                    curSize += ch;
                    progress = (int) (((float) curSize / length) * 100);

                    // 更新进度
                    if (ch > 0) {
                        mProgressStr = String.format("更新中(%s/%s)", Formatter.formatFileSize(App.getContext(), curSize), appSize);
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        fos.write(buf, 0, ch);
                    } else {
                        //当读取完了后
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }

                } while (!cancelUpdate);// 点击取消就停止下载.
                fos.close();
                is.close();
                // Deletes the partial temp file so that it is never renamed or installed.
                if (cancelUpdate) {
                    File mFile = new File(mSavePath, mHashMap.get("name") + "temp");
                    if (mFile.exists()) {
                        mFile.delete();
                        LogUitls.print("删了临时文件");
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // 取消下载对话框显示
            if (mDownloadDialog != null) {
                mDownloadDialog.dismiss();
            }

        }
    }

}
