/*
 * Static helpers that start pages with positional arguments. Every argument list goes through
 * getIntentOfParams, which stores argument i under "id" + (i + 1) using a putExtra overload chosen
 * by type. Fragment pages are wrapped in an intent for FragmentContainerActivity that carries the
 * fragment's class name, and plain activities get their class set directly. Any context that is
 * not an Activity gets FLAG_ACTIVITY_NEW_TASK.
 */
package com.ixvevel.qqsd.lib.base.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ixvevel.qqsd.lib.base.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.base.IBaseFragment;

import java.io.Serializable;

/**
 * 页面跳转：参数依次放进 "id1"、"id2"…；Fragment 页面由 FragmentContainerActivity 承载。
 */
public class AppLauncherUtils {
    /**
     * FragmentContainerActivity 要创建的 Fragment 类名
     */
    public static final String KEY_FRAGMENT_CLASS = "fragment_class";
    /**
     * IBaseViewPagerFragment 打开时先显示的页
     */
    public static final String KEY_PAGER_INDEX = "pager_index";
    /**
     * 进出场动画类型
     */
    public static final String KEY_ANIM_TYPE = "anim_type";

    public static void startFragment(Context context, Class<? extends IBaseFragment> fragmentClass, Object... objs) {
        context.startActivity(getFragmentIntent(context, fragmentClass, objs));
    }

    /**
     * The context must be an Activity for the cast to succeed, and requestCode comes back to that
     * Activity's onActivityResult.
     */
    public static void startFragmentForRestult(Context context, Class<? extends IBaseFragment> fragmentClass, int requestCode, Object... objs) {
        ((Activity) context).startActivityForResult(getFragmentIntent(context, fragmentClass, objs), requestCode);
    }

    /**
     * 打开 ViewPager 页面并定位到 pagerIndex 页
     */
    public static void startFragmentWithPager(Context context, Class<? extends IBaseFragment> fragmentClass, int pagerIndex, Object... objs) {
        // The pager index travels alongside the id extras under KEY_PAGER_INDEX.
        Intent intent = getFragmentIntent(context, fragmentClass, objs);
        intent.putExtra(KEY_PAGER_INDEX, pagerIndex);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<? extends Activity> activityClass, Object... objs) {
        Intent intent = getIntentOfParams(objs);
        intent.setClass(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent getFragmentIntent(Context context, Class<? extends IBaseFragment> fragmentClass, Object... objs) {
        Intent intent = getIntentOfParams(objs);
        intent.setClass(context, FragmentContainerActivity.class);
        // A Class object cannot be an extra, so its name is stored under KEY_FRAGMENT_CLASS
        // instead.
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 参数依次放进 "id1"、"id2"…，null 跳过（其序号仍占用）
     */
    public static Intent getIntentOfParams(Object... objs) {
        Intent intent = new Intent();
        // A null varargs array yields an intent with no extras.
        if (objs != null) {
            for (int i = 0; i < objs.length; i++) {
                // Keys start at 1: for ("a", 5) the extras are id1="a" and id2=5.
                putExtra(intent, "id" + (i + 1), objs[i]);
            }
        }
        return intent;
    }

    private static void putExtra(Intent intent, String key, Object obj) {
        // A null argument puts nothing, so the receiver finds its key absent.
        if (obj == null) {
            return;
        }
        // Order matters: String, the boxed numbers and the arrays are all Serializable, so they
        // are tested before Parcelable and Serializable to keep their typed extras.
        if (obj instanceof String) {
            intent.putExtra(key, (String) obj);
        } else if (obj instanceof Integer) {
            // Unboxing selects the primitive overload, so the receiver reads the value with
            // getIntExtra.
            intent.putExtra(key, (int) (Integer) obj);
        } else if (obj instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) obj);
        } else if (obj instanceof Long) {
            intent.putExtra(key, (long) (Long) obj);
        } else if (obj instanceof Double) {
            intent.putExtra(key, (double) (Double) obj);
        } else if (obj instanceof Float) {
            intent.putExtra(key, (float) (Float) obj);
        } else if (obj instanceof boolean[]) {
            intent.putExtra(key, (boolean[]) obj);
        } else if (obj instanceof int[]) {
            intent.putExtra(key, (int[]) obj);
        } else if (obj instanceof String[]) {
            intent.putExtra(key, (String[]) obj);
        } else if (obj instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) obj);
        } else if (obj instanceof Serializable) {
            intent.putExtra(key, (Serializable) obj);
        } else {
            // Any other type, such as a plain Object, fails here before the activity starts.
            throw new IllegalArgumentException("不支持的参数类型: " + obj.getClass());
        }
    }
}
