package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.jpush.TalkReceiver;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.start.LogoSplashActivity;
import com.ixvevel.qqsd.start.PushEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The README's start command: {@code mvn test -Dtest=AppStart [-Dlink=app://ORDER://PARAMS]}.
 * Starts the stand-in servers with stubs/server/data, runs the launcher under Robolectric, accepts
 * the privacy agreement, follows the started activities to the main screen, prints its texts and
 * writes target/screenshots/main.png; with -Dlink it delivers the link as a push entry would and does
 * the same for the screen reached (link.png). The static helpers are shared with the app's tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {
    private static StubServer server;
    /** How many times its given milliseconds a wait for something to come (run) may take. */
    private static final int SLACK = 6;
    /** Activities opened so far (by the test or by following started intents), oldest first. */
    public static final List<Activity> opened = new ArrayList<>();
    /** Started intents for other apps (no component in this app: installer, browser, share...). */
    public static final List<Intent> external = new ArrayList<>();
    private static final Map<Class<?>, ActivityController<?>> singleTask = new LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        server();
        reset();
        launch(LogoSplashActivity.class, null);
        check(run(AppStart::privacyShown, 10000), "privacy agreement shown");
        acceptPrivacy();
        check(run(() -> current() instanceof MainNewActivity, 30000), "main screen reached");
        idle(3000);
        show(current(), "main.png");
        for (String api : new String[]{"30026", "30005", "legal/center/", "legal/recthread/", "legal/menus/"}) {
            System.out.println("  " + api + ": " + server.requests(api).size() + " request(s)");
        }
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            Activity reached = openLink(link);
            show(reached, "link.png");
        }
    }

    /** The stand-in servers, started once per JVM with -Dstub.data (stubs/server/data). */
    public static synchronized StubServer server() throws Exception {
        if (server == null) server = StubServer.start();
        return server;
    }

    /**
     * Forgets the activities of an earlier run (each test has a fresh application) and gives the
     * app's uid its package and a shared storage volume, as a device has them
     * (Environment.isExternalStorageManager reads both).
     */
    public static void reset() {
        opened.clear();
        external.clear();
        singleTask.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        ShadowEnvironment.addExternalDir("sdcard");
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        Intent i = intent != null ? intent : new Intent();
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> c = Robolectric.buildActivity(cls, i);
        if (isSingleTask(cls)) singleTask.put(cls, c);
        T a = c.setup().get();
        opened.add(a);
        return a;
    }

    public static Activity current() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) return opened.get(i);
        }
        return opened.isEmpty() ? null : opened.get(opened.size() - 1);
    }

    /**
     * Opens every activity the app started, in the order it started them (Robolectric hands back the
     * latest first); a running singleTask activity gets onNewIntent.
     */
    @SuppressWarnings("unchecked")
    public static void openStarted() throws Exception {
        while (true) {
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, i);
            if (started.isEmpty()) return;
            for (Intent i : started) {
                if (i.getComponent() == null) {
                    external.add(i);
                    continue;
                }
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
                ActivityController<?> c = singleTask.get(cls);
                if (c != null && !c.get().isFinishing() && !c.get().isDestroyed()) {
                    c.newIntent(i);
                    opened.remove(c.get());
                    opened.add(c.get());
                } else {
                    launch(cls, i);
                }
            }
        }
    }

    private static boolean isSingleTask(Class<?> cls) {
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Waits for cond as {@link #until} does, with SLACK times ms real milliseconds: ms is set for a
     * quiet machine, and a busy one runs the app's threads slower.
     */
    public static boolean run(BooleanSupplier cond, long ms) throws Exception {
        return until(cond, ms * SLACK);
    }

    /**
     * Idles the main looper in 50 ms steps of its clock, with short real sleeps for the Volley and
     * socket threads that post to it, opening started activities, until cond holds or ms real
     * milliseconds pass.
     */
    private static boolean until(BooleanSupplier cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            openStarted();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
    }

    public static void idle(long ms) throws Exception {
        until(() -> false, ms);
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static boolean privacyShown() {
        return dialog() != null && dialog().findViewById(R.id.tv_enter) != null;
    }

    public static void acceptPrivacy() {
        dialog().findViewById(R.id.tv_enter).performClick();
    }

    /**
     * Delivers a link as a push notification opens it (PushEntryActivity with the push payload in
     * TalkReceiver.KEY_RECEIVE_PUSH): "app://ORDER..." is an app route ORDER..., http(s) a web page.
     * Returns the screen reached.
     */
    public static Activity openLink(String link) throws Exception {
        JSONObject push = new JSONObject();
        boolean web = link.startsWith("http");
        push.put("type", web ? "web" : "app");
        push.put("url", link.startsWith("app://") ? link.substring("app://".length()) : link);
        Intent i = new Intent().putExtra(TalkReceiver.KEY_RECEIVE_PUSH, push.toJSONString());
        int before = opened.size();
        launch(PushEntryActivity.class, i);
        run(() -> opened.size() > before + 1 || current() instanceof MainNewActivity, 10000);
        idle(2000);
        return current();
    }

    /** The texts of the shown TextViews under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Draws the activity's window to target/screenshots/NAME (the build dir's, with -Dbuild.dir). */
    public static File snap(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File(System.getProperty("build.dir", "target"), "screenshots/" + name);
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private static void show(Activity a, String png) throws Exception {
        System.out.println("== " + a.getClass().getName());
        for (String t : texts(a)) System.out.println("  " + t);
        System.out.println("wrote " + snap(a, png).getAbsolutePath());
    }

    /** Fails with what is on screen (activity and dialog texts) unless ok. */
    public static void check(boolean ok, String what) {
        if (!ok) {
            Activity a = current();
            throw new AssertionError("not reached: " + what + "; on " + (a == null ? "nothing" : a.getClass().getName()
                    + " " + texts(a)) + (dialog() == null ? "" : ", dialog " + texts(dialog().getWindow().getDecorView())));
        }
    }
}
