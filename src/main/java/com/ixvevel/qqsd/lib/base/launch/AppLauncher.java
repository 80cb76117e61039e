/*
 * Fluent builder for opening a page. It records the target class, whether that class is a fragment
 * or an activity, the positional arguments and an animation type, and builds the intent only when
 * launch is called. Fragment targets go through AppLauncherUtils.getFragmentIntent, while activity
 * targets take their extras from getIntentOfParams and have the class set directly. In both cases
 * the animation type is added under KEY_ANIM_TYPE.
 */
package com.ixvevel.qqsd.lib.base.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.lib.base.IBaseFragment;

/**
 * 链式跳转：AppLauncher.withFragment(ctx, X.class).setObjs(...).setAnimType(0).launch()
 */
public class AppLauncher {
    /**
     * 从底部滑入
     */
    public static final int ANIM_BOTTOM_IN = 0;
    /**
     * 从右侧滑入（默认）
     */
    public static final int ANIM_RIGHT_IN = 1;

    private final Context mContext;
    private final Class<?> targetClass;
    private final boolean isFragment;
    private Object[] objs;
    /**
     * Defaults to sliding in from the right when setAnimType is never called.
     */
    private int animType = ANIM_RIGHT_IN;

    private AppLauncher(Context context, Class<?> targetClass, boolean isFragment) {
        mContext = context;
        this.targetClass = targetClass;
        this.isFragment = isFragment;
    }

    public static AppLauncher withFragment(Context context, Class<? extends IBaseFragment> fragmentClass) {
        return new AppLauncher(context, fragmentClass, true);
    }

    public static AppLauncher withActivity(Context context, Class<? extends Activity> activityClass) {
        return new AppLauncher(context, activityClass, false);
    }

    public AppLauncher setObjs(Object... objs) {
        this.objs = objs;
        return this;
    }

    public AppLauncher setAnimType(int animType) {
        this.animType = animType;
        return this;
    }

    private Intent createIntent() {
        Intent intent;
        if (isFragment) {
            intent = AppLauncherUtils.getFragmentIntent(mContext, (Class<? extends IBaseFragment>) targetClass, objs);
        } else {
            intent = AppLauncherUtils.getIntentOfParams(objs);
            intent.setClass(mContext, targetClass);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        intent.putExtra(AppLauncherUtils.KEY_ANIM_TYPE, animType);
        return intent;
    }

    public void launch() {
        mContext.startActivity(createIntent());
    }

    /**
     * The context must be an Activity, because it is cast to one for startActivityForResult; any
     * other context throws ClassCastException.
     */
    public void launch(int requestCode) {
        ((Activity) mContext).startActivityForResult(createIntent(), requestCode);
    }
}
