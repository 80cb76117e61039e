/*
 * General helpers for Android UI code: emptiness checks for objects, lists, arrays and JSON
 * strings, safe list access and removal, clipboard access, and app/package metadata. It also
 * covers media-scanner notification, file-to-Uri conversion, simple view visibility and enablement
 * tweaks, and regex extraction. Each method is static and independent; package-level helpers read
 * the application context from HdApp.getContext(). The two reflective emptiness checks share one
 * algorithm and differ only in how a top-level String argument is treated.
 */
package com.ixvevel.qqsd.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.common.HdApp;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Items that report a group title, used by isShowGroupTitle to decide where a new section
     * header starts.
     */
    public interface IGroupTitle {
        String getGroupTitle();
    }

    /**
     * Pairs views and texts by index up to the shorter array, so extra views keep their old text
     * and extra texts are ignored.
     */
    public static void setTextViewsArrayDatas(TextView[] tests, CharSequence[] data) {
        int length = Math.min(tests.length, data.length);
        for (int i = 0; i < length; i++) {
            tests[i].setText(data[i]);
        }
    }

    /**
     * A null exempt list means any String field value marks the object as non-empty.
     */
    public static boolean isObjectEmptyFinal(Object object) {
        return isObjectEmptyFinal(object, null);
    }

    /**
     * 检查一个对象是否为空，字符串不做JSON检查
     * <p>如果传入List或 Array，则判断是否为空</p>
     * <p>对于其他类型，使用反射，如果其中存在不为空 或者不为 0的属性，则认为不为空</p>
     */
    public static boolean isObjectEmptyFinal(Object object, List<String> exemptList) {
        if (object == null) {
            return true;
        }
        if (object instanceof List) {
            return isListEmpty((List<?>) object);
        }
        // Only the length is checked, so an array whose elements are all null still counts as
        // non-empty.
        if (object.getClass().isArray()) {
            return (Array.getLength(object) == 0);
        }
        Class<? extends Object> myClass = object.getClass();
        // getFields returns only public fields, inherited ones included, so an object whose data
        // sits only in non-public fields is reported empty.
        Field[] fs = myClass.getFields();
        for (Field f : fs) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object item = f.get(object);
                // Any String field value, even "", makes the object non-empty unless the exempt
                // list contains that exact value.
                if (item instanceof String) {
                    if (exemptList == null || !exemptList.contains(item)) {
                        return false;
                    }
                } else if (item instanceof Number) {
                    // Numbers count as empty when longValue() is 0 or negative; 0.5 truncates to 0
                    // and also counts as empty.
                    if (!(((Number) item).longValue() <= 0)) {
                        return false;
                    }
                } else {
                    if (item != null) {
                        return false;
                    }
                }
            } catch (Exception e) {
                // A field that cannot be read is skipped and does not affect the result.
                e.printStackTrace();
            }
        }
        // Reached only when every public instance field was null, a non-positive number or an
        // exempt string.
        return true;
    }

    /**
     * 检查List<?>是否为Empty，即size为0或 null
     */
    public static boolean isListEmpty(List<?> mList) {
        return (mList == null || mList.isEmpty());
    }

    public static String getTextEmptyReplace(String text, String emptyReplace) {
        if (TextUtils.isEmpty(text)) {
            return emptyReplace;
        }
        return text;
    }


    /**
     * 检查一个List是否在某个组后面，即判断当前是否需要显示标题
     */
    public static boolean isShowGroupTitle(List<? extends IGroupTitle> lists, int position) {
        // Example with titles "A", "A", "B": position 1 returns false and position 2 returns true.
        // A null title on the previous item returns false.
        if (position == 0) { //如果是第0个，则一定显示Title
            return true;
        }
        try {
            IGroupTitle temp = lists.get(position - 1);
            IGroupTitle temp2 = lists.get(position);
            if (temp.getGroupTitle() != null && !temp.getGroupTitle().equals(temp2.getGroupTitle())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    public static boolean isMainThread() {
        // Compares the main looper's thread id with the current thread id.
        long id = Looper.getMainLooper().getThread().getId();
        long id2 = Thread.currentThread().getId();
        return id == id2;
    }


    /**
     * 检查Array是否为Empty，即size为0或 null
     */

    public static boolean isArrayEmpty(Object[] objs) {
        return objs == null || objs.length == 0;
    }

    public static String[] listString2Array(List<String> list) {
        // The array is sized to the list, so toArray fills and returns this same array.
        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Returns null for a null or empty list or an index outside 0..size-1, so a null result does
     * not tell an out-of-range index from a stored null.
     */
    public static <T> T getListItemSafely(List<T> list, int index) {
        if (isListEmpty(list)) {
            return null;
        }
        if (index >= list.size() || index <= -1) {
            return null;

        }
        return list.get(index);
    }

    public static String listString2String(Iterable list) {
        return listString2String(list, ",");
    }

    /**
     * A null list gives ""; otherwise each element's toString() is joined with the separator.
     */
    public static String listString2String(Iterable list, CharSequence separator) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    /**
     * Restarts with the activity's own intent. Zero transitions before and after finish plus
     * FLAG_ACTIVITY_NO_ANIMATION keep both the closing and the reopening from animating.
     */
    public static void restartActivitySelf(Activity mContext) {
        Intent intent = mContext.getIntent();
        mContext.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.finish();
        mContext.overridePendingTransition(0, 0);
        mContext.startActivity(intent);
    }

    public static void setViewVisibility(View view, boolean isShow) {
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Matches using each array element's equals against the given object; returns false for an
     * empty array.
     */
    public static boolean isArrayContains(Object[] objects, Object object) {
        for (Object object2 : objects) {
            if (object2.equals(object)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getVersionName() {
        String version = "";
        PackageManager packageManager = HdApp.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    HdApp.getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returns the numeric version code as a decimal string, or null when the lookup fails, unlike
     * getVersionName which returns "".
     */
    public static String getVersionCode() {
        PackageManager packageManager = HdApp.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    HdApp.getContext().getPackageName(), 0);
            return packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSystemAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    @Nullable
    public static String getAppMetaData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = HdApp.getContext().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(HdApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static void copyToClipBoard(Context context, CharSequence content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("from lib", content);
        cmb.setPrimaryClip(clip);
    }

    /**
     * 从系统粘贴板中取出文字的常用方法。
     * <br/>如果粘贴板中无内容，或复制的不是文字，则会返回一个空字符串而不是null
     */
    public static CharSequence getClipBoradText(Context context) {
        // Only the first clip item is read. No clip, no items or a non-text first item all give
        // "".
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData == null) {
            return "";
        }
        if (clipData.getItemCount() == 0) {
            return "";
        }
        CharSequence temp = clipData.getItemAt(0).getText();
        if (temp == null) {
            return "";
        }
        return temp;
    }

    /**
     * Does nothing when the file does not exist. API 19 and up scan just that file; older versions
     * broadcast a media-mounted event for the whole external storage root.
     */
    public static void sendMediaUpdateBroadcast(Context mContext, String imageFile) {
        File f = new File(imageFile);
        if (!f.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4(API 19)及其以上版本，通知扫描单个文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile));
            mContext.sendBroadcast(intent);
        } else {
            // 4.4以下版本，使用Broadcast的方法进行通知
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * 检测android sdk版本是否符合支持7.0的最低要求标准
     */
    public static boolean isSupportAndroidNFeature() {
        // True only when both the running device and the app's targetSdkVersion are at API 24 or
        // higher.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && HdApp.getContext().getApplicationInfo()
                .targetSdkVersion >= Build.VERSION_CODES.N; // 7.0
    }

    /**
     * 检测android sdk版本是否符合支持8.0的最低要求标准
     */
    public static boolean isSupportAndroidOFeature() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && HdApp.getContext().getApplicationInfo()
                .targetSdkVersion >= Build.VERSION_CODES.O; // 8.0
    }

    /**
     * file转换 Uri，便于7.0及其以上的android版本访问指定文件
     */
    public static Uri file2Uri(File vFile) {
        Uri contentUri;
        if (isSupportAndroidNFeature()) {
            contentUri = FileProvider.getUriForFile(HdApp.getContext(),
                    HdApp.getContext().getPackageName() + ".fileprovider", vFile);
        } else {
            contentUri = Uri.fromFile(vFile);
        }
        return contentUri;
    }

    /**
     * Assigns weights pairwise up to the shorter array. Each view must already carry
     * LinearLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public static void setViewWeight(View[] views, int[] weights) {
        int count = Math.min(views.length, weights.length);
        for (int i = 0; i < count; i++) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views[i].getLayoutParams();
            layoutParams.weight = weights[i];
        }
    }

    // 是否是{} 或"" 或 null 或 []
    public static boolean isJSONStringEmpty(String data) {
        // Matching is exact, so "[ ]" or a string with surrounding whitespace counts as non-empty.
        return TextUtils.isEmpty(data) || "[]".equals(data) || "{}".equals(data);
    }


    public static boolean isObjectEmpty(Object object) {
        return isObjectEmpty(object, null);
    }

    /**
     * 检查一个对象是否为空，如果是字符串先验证JSON字符串是否为空
     * <p>如果传入List或 Array，则判断是否为空</p>
     * <p>对于其他类型，使用反射，如果其中存在不为空 或者不为 0的属性，则认为不为空</p>
     */
    public static boolean isObjectEmpty(Object object, List<String> exemptList) {
        if (object == null) {
            return true;
        }
        // Unlike isObjectEmptyFinal, a String argument is itself treated as JSON text, so "[]" and
        // "{}" count as empty. String fields found by reflection are still judged by the exempt
        // list.
        if (object instanceof String) {
            return isJSONStringEmpty(object.toString());
        }
        if (object instanceof List) {
            return isListEmpty((List<?>) object);
        }
        if (object.getClass().isArray()) {
            return (Array.getLength(object) == 0);
        }
        Class<? extends Object> myClass = object.getClass();
        Field[] fs = myClass.getFields();
        for (Field f : fs) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object item = f.get(object);
                if (item instanceof String) {
                    if (exemptList == null || !exemptList.contains(item)) {
                        return false;
                    }
                } else if (item instanceof Number) {
                    if (!(((Number) item).longValue() <= 0)) {
                        return false;
                    }
                } else {
                    if (item != null) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();// 一旦发生异常，数据直接使用，防止阻塞
            }
        }
        return true;
    }


    /**
     * 根据字符串在字符串数组里面找该字符串下标
     */
    public static int search(String[] src, String target) {
        // Returns the index of the first element equal to target, or -1; null elements never
        // match.
        if (target == null || src == null) {
            return -1;
        }
        int i = 0;
        for (String string : src) {
            if (target.equals(string)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * 根据数字在数组里面找该数字下标，找不到返回-1
     */
    public static int search(int[] src, int selNum) {
        if (src == null) {
            return -1;
        }
        for (int i = 0; i < src.length; i++) {
            if (selNum == src[i]) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 关闭输入流
     */
    public static void close(Closeable... closeables) {
        // Each closeable is closed independently; an IOException is logged and the loop continues
        // with the rest. Null entries and a null array are ignored.
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 防止view在短时间被快速重复点击
     */
    public static void setDisableForAWhile(final View view) {
        // The view is re-enabled 100 ms later via its message queue, which swallows taps that
        // arrive in that window.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 100);
    }

    /**
     * An empty text hides the view with GONE and leaves its previous text in place.
     */
    public static void setTextIfNullGone(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setTextIfNullGone but uses INVISIBLE, so the hidden view keeps its layout space.
     */
    public static void setTextIfNullInvisiable(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按中文区域格式化字符串
     */

    public static String format(String format, Object... args) {
        // Locale.CHINA governs locale-sensitive conversions such as grouping separators and
        // decimal marks.
        Formatter formatter = new Formatter(Locale.CHINA);

        return formatter.format(format, args).toString();

    }

    /**
     * 正则匹配
     */
    public static String getRegexStr(String src, String regex) {
        // The regex is compiled on every call. Returns the first match anywhere in src, or null
        // when nothing matches.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;


    }

    /**
     * 安全删除 不会崩溃
     */
    public static boolean removeListDataSafely(List<?> mList, int index) {
        // Returns false without changing the list when it is null or empty, or when the index is
        // outside 0..size-1.
        if (isListEmpty(mList)) {
            return false;
        }
        if (index >= mList.size() || index < 0) {
            return false;//删除越界
        }
        mList.remove(index);
        return true;
    }

    public static String getOnePiece(String src,String before,String after) {
        // before and after are inserted as regex, so special characters must be escaped. The
        // reluctant group yields the shortest piece: src "a[x]b[y]" with before "\\[" and after
        // "\\]" gives "x". Returns "" when there is no match.
        String reg=before+"(.*?)"+after;
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(src);
        if (matcher.find()) {
            return matcher.group(1);
        }

        return "";
    }
    /**
     * Turns null into "" and returns any other string unchanged.
     */
    public static String stringNotNull(String str)
    {
        if(str==null)
        {
            return "";
        }
        return str;

    }

}
