// Stand-in for com.hjq:toast (ToastUtils), not served by the registry: hands on to android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Context sContext;
    private static Toast sToast;

    public static void init(Application application) {
        sContext = application;
    }

    private static Context context() {
        if (sContext == null) {
            try {
                // the running app, as the library finds it when init was not called
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("ToastUtils.init(Application) was not called", e);
            }
        }
        return sContext;
    }

    public static void show(int id) {
        show(context().getResources().getText(id));
    }

    public static void show(Object object) {
        show(String.valueOf(object));
    }

    public static void show(final CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                // This stub always shows a plain, short android.widget.Toast, whereas the library
                // places the text in its own styled toast view.
                sToast = Toast.makeText(context(), text, Toast.LENGTH_SHORT);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }
}
