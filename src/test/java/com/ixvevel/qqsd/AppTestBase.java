package com.ixvevel.qqsd;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppConst;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.mainjob.data.AppIData;
import com.ixvevel.qqsd.start.LogoSplashActivity;
import com.ixvevel.qqsd.usercenter.UserInfoItem;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.AppStart;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in servers (stubs/server, sample data in
 * stubs/server/data); a test gives its own replies with server.reply(api, json). The helpers are
 * AppStart's (follow started activities, idle the main looper, texts, snapshots).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    /**
     * Each test has a fresh application and preferences; the app's in-memory state (AppSaveData) and
     * the stand-in's replies and request log would outlive it, so they start over too, as after a
     * process start.
     */
    @Before
    public void setUpApp() throws Exception {
        server = AppStart.server();
        AppStart.reset();
        for (String f : new String[]{"replies", "requests", "saved", "issuedCodes"}) ((Map<?, ?>) field(StubServer.class, f).get(server)).clear();
        AppSaveData data = AppSaveData.getInstance();
        field(AppSaveData.class, "appConst").set(data, new AppConst());
        field(AppSaveData.class, "userVInfo").set(data, null);
        field(AppSaveData.class, "userRedPoint").set(data, new UserRedPoint());
        field(AppSaveData.class, "userInfoItem").set(data, new UserInfoItem());
        UserRedPoint.isNeedUpdate = false;
        // the push id and its register callback (an earlier test's start screen) and the id data
        // bound to an earlier application's preferences
        JSuidManager.getInstance().setOnRegisterOKCallBack(null);
        JSuidManager.getInstance().jsUid = "";
        JSuidManager.getInstance().oaid = "";
        field(AppIData.class, "instance").set(null, null);
        field(AppSaveData.class, "appIData").set(data, AppIData.getInstance());
        // the community rules notice is shown once a process
        field(ChatNoticeUtil.class, "util").set(null, null);
    }

    /** A signed-in user (10001). */
    protected static void login() {
        AppSaveData.getUserVInfo().setDatas("10001", "球迷小王", "tk-10001-a7f3", "");
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** {"code":1,"msg":"","data":DATA} */
    protected static String ok(String data) {
        return "{\"code\":1,\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Launcher, privacy agreement accepted, on to the main screen. */
    protected MainNewActivity startToMain() throws Exception {
        AppStart.launch(LogoSplashActivity.class, null);
        assertTrue("privacy agreement", AppStart.run(AppStart::privacyShown, 10000));
        AppStart.acceptPrivacy();
        assertTrue("main screen", AppStart.run(() -> AppStart.current() instanceof MainNewActivity, 30000));
        return (MainNewActivity) AppStart.current();
    }

    /** The fragment class a FragmentContainerActivity hosts, or null. */
    protected static String fragmentOf(Activity a) {
        return a.getIntent().getStringExtra(AppLauncherUtils.KEY_FRAGMENT_CLASS);
    }

    protected static boolean shows(Activity a, String text) {
        return AppStart.texts(a).contains(text);
    }

    /** The first shown text view under v whose text is text, or null. */
    protected static TextView findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The first view of type under v (v itself included), or null. */
    protected static <T> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = findView(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The first fragment of cls under fm, its children's fragments included, or null. */
    protected static <T> T findFragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T t = findFragment(f.getChildFragmentManager(), cls);
            if (t != null) return t;
        }
        return null;
    }
}
