/*
 * Binds views by reflection. inject walks the target's class chain from its own class upward,
 * stopping at the first class whose name starts with android., java. or javax. In each class it
 * assigns fields marked MyBindView from root.findViewById and wires methods marked MyOnClick as
 * click handlers. The one-argument overload picks the root from the target's type first.
 */
package com.ixvevel.qqsd.lib.utils.bufferknife;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.lib.base.IBaseFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用反射给 @MyBindView 字段找 view，给 @MyOnClick 方法设点击监听。
 * 父类里的注解也会处理。
 */
public class MyBufferKnifeUtils {

    /**
     * 根视图取自 target 本身：Activity、Dialog、View，或 Fragment 的根布局
     */
    public static void inject(Object target) {
        // Throws IllegalArgumentException when target is none of the supported types.
        inject(target, getRootView(target));
    }

    /**
     * 在 root 里查找 target 的注解 id
     */
    public static void inject(final Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                MyBindView bind = field.getAnnotation(MyBindView.class);
                if (bind == null) continue;
                // A missing id still assigns the field, setting it to null.
                View view = root.findViewById(bind.value());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                // click=true only takes effect when the target itself implements
                // View.OnClickListener; otherwise the flag is ignored.
                if (bind.click() && view != null && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                MyOnClick click = method.getAnnotation(MyOnClick.class);
                if (click == null) continue;
                method.setAccessible(true);
                for (int id : click.value()) {
                    // Entries of -1 are skipped, and ids not found under root get no listener.
                    if (id == -1) continue;
                    View view = root.findViewById(id);
                    if (view == null) continue;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A handler with no parameters is called bare; any other handler
                                // is passed the clicked view.
                                if (method.getParameterTypes().length == 0) {
                                    method.invoke(target);
                                } else {
                                    method.invoke(target, v);
                                }
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            } catch (InvocationTargetException e) {
                                // Unwraps the handler's own exception: runtime exceptions
                                // propagate unchanged, and checked ones are wrapped once.
                                Throwable cause = e.getCause();
                                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                                throw new RuntimeException(cause);
                            }
                        }
                    });
                }
            }
        }
    }

    private static View getRootView(Object target) {
        if (target instanceof View) {
            return (View) target;
        } else if (target instanceof Activity) {
            return ((Activity) target).getWindow().getDecorView();
        } else if (target instanceof Dialog) {
            return ((Dialog) target).getWindow().getDecorView();
        } else if (target instanceof IBaseFragment) {
            return ((IBaseFragment) target).getRootView();
        } else if (target instanceof Fragment) {
            return ((Fragment) target).getView();
        }
        throw new IllegalArgumentException("no root view: " + target);
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
