/*
 * Runs whole user journeys under Robolectric with native graphics on a 360x720 dp screen. Each
 * test sets canned replies by API key, logs in where needed, and drives the UI with clicks, sensor
 * events, touch drags or activity results. It then asserts on the requests the server recorded,
 * the dialogs, toasts, the intents handed out of the app, or the screen text. openPost, the
 * Gallery provider, turn and click are shared by several tests.
 */
package com.ixvevel.qqsd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.match.score.ScoreJobsTest;
import com.ixvevel.qqsd.model.City;
import com.ixvevel.qqsd.match.score.goalinredpacket.GoalinRedpacket;
import com.ixvevel.qqsd.start.LogoSplashActivity;
import com.ixvevel.qqsd.start.StartNewActivity;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.AppStart;

/**
 * Jobs that stood on the stand-in servers and the start command's runner: a post with an image, the
 * emoji pack, sharing, the goal red packet, the city picker and the start ad's page over the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StandInJobsTest extends AppTestBase {
    /**
     * The post header reply for thread 502; its title is checked again in the text the share
     * intent carries.
     */
    private static final String HEAD = "{\"threadid\":\"502\",\"type\":0,\"userid\":\"10002\",\"nickname\":\"老球迷\",\"title\":\"曼城能否拿下三分\",\"content\":\"主队优势明显\"}";


    /** Post 502 from its route, past the community rules notice when asked. */
    private Activity openPost() throws Exception {
        // Logs in before the post's replies are set, so the post page opens for a logged-in user.
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"0\"}"));
        server.reply("thread/legalthread/", ok(HEAD));
        server.reply("comment/legalindex", ok("[]"));
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        // Opens post 502 through its app route, served by the replies above.
        return AppStart.openLink("app://thread://502");
    }

    /** The phone's gallery (MediaStore) with one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider itself; the test sets it before
         * registering the provider.
         */
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            // Only media URIs get a row. The row has five values, so the caller's projection must
            // have five columns, since MatrixCursor rejects a row of another length.
            if (uri.getPath().endsWith("/media")) c.addRow(new Object[]{1, "7", photo, "Camera", 1700000000});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void postWithAPhotoFromTheAlbumGoesOutWithTheUploadedAddress() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/pitch.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 60x40 PNG, so the album and the upload can decode the file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = photo.getPath();
        // Registers the gallery under the "media" authority, where the album's queries are
        // answered.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Grants the storage permissions so the album and the upload can read the photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.SDCardPermissions);
        login();
        server.reply("user/myhome/", ok("{\"userid\":\"10001\",\"grade\":\"5\"}"));
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        server.reply("thread/addLegalthread/", ok("{}"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        AppStart.idle(1000);
        click(main.getWindow().getDecorView(), "社区");
        AppStart.idle(1000);
        // The first tap on the menu shows the community rules notice; its single button closes it,
        // and the second tap opens the send page.
        main.findViewById(R.id.tv_menu).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        main.findViewById(R.id.tv_menu).performClick();
        assertTrue(AppStart.run(() -> SendTopicFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity send = AppStart.current();
        send.findViewById(R.id.iv_photobt).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof ImageChooseActivity, 5000));
        Activity album = AppStart.current();
        GridView grid = album.findViewById(R.id.gridview);
        // Picks grid position 1 with a view built fresh from the adapter.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        album.findViewById(R.id.tv_action_right).performClick();
        // Confirming finishes the album, which must be done before its result is read.
        assertTrue(album.isFinishing());
        // Robolectric does not deliver activity results by itself, so the album's result code and
        // intent are handed to the send page here.
        shadowOf(send).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ((EditText) send.findViewById(R.id.edit_title)).setText("赛前训练场照片");
        send.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> !server.requests("thread/addLegalthread/").isEmpty(), 10000));
        Map<String, String> upload = server.requests("image/threadupload/").get(0);
        assertEquals("pitch.png", upload.get("fieldname"));
        String sent = server.requests("thread/addLegalthread/").get(0).get("content");
        // The post body must embed the address the upload request recorded under "$upload", with
        // _580.jpg appended, in an img tag.
        assertTrue(sent, sent.contains("<img src=\"" + upload.get("$upload") + "_580.jpg\" />"));
    }

    /** A batch of one at a time goes on past a photo deleted meanwhile, and a large photo the decoder can't read goes out as it is. */
    @Test
    public void uploadBatchGoesOnPastAMissingPhotoAndSendsAnUnreadableOne() throws Exception {
        server.reply("image/threadupload/", ok("{\"path\":\"$upload\"}"));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stand.heic");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 400 KiB of zero bytes, a large file that no image decoder can read.
            out.write(new byte[400 * 1024]);
        }
        List<String> results = new ArrayList<>();
        new UpImageUitls(null, new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] data) {
                // Both callbacks record element 1 of their array, so results keeps one entry per
                // photo in completion order.
                results.add(data[1]);
            }

            @Override
            public void failure(String[] err) {
                results.add(err[1]);
            }
        }).uploadImg(new String[]{photo.getPath() + ".gone", photo.getPath()}, "1", 1);
        assertTrue(AppStart.run(() -> results.size() == 2, 5000));
        // The second result is the unreadable file sent unchanged, with its own name under
        // /upload/1/.
        assertEquals("/upload/1/stand.heic", results.get(1));
    }

    @Test
    public void emojiPackFromTheStartShowsItsFacesInTheReplyBoard() throws Exception {
        // Reaches the main screen first, so the emoji pack loaded at start is in place before the
        // post opens.
        startToMain();
        Activity post = openPost();
        post.findViewById(R.id.tv_reply).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        post.findViewById(R.id.tv_reply).performClick();
        AppStart.idle(300);
        View board = AppStart.dialog().getWindow().getDecorView();
        board.findViewById(R.id.img_input_face).performClick();
        AppStart.idle(300);
        RecyclerView tabs = board.findViewById(R.id.recy_horizontal);
        // The face board has two tabs, and the second, tapped next, holds the pack's faces.
        assertEquals(2, tabs.getAdapter().getItemCount());
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppStart.run(() -> AppStart.texts(board).containsAll(Arrays.asList("微笑", "大笑", "点赞")), 5000));
        ImageView face = ((View) findText(board, "微笑").getParent()).findViewById(R.id.img_icon);
        // The face's icon must be an actual decoded bitmap, not just a placeholder view.
        assertNotNull(((BitmapDrawable) face.getDrawable()).getBitmap());
    }

    @Test
    public void pageSharedToAnInstalledPlatformReportsSuccess() throws Exception {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Installs the target platform's package, so the share popup can hand the page to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        server.reply("index/sharedomain/", ok("{}"));
        Activity post = openPost();
        post.findViewById(R.id.tvRight).performClick();
        AppStart.dialog().findViewById(R.id.tv_share).performClick();
        assertTrue(AppStart.run(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信");
        assertTrue(AppStart.run(() -> !server.requests("10015").isEmpty(), 5000));
        // The share report names the shared thread.
        assertEquals("502", server.requests("10015").get(0).get("threadid"));
        assertEquals(post.getString(R.string.chat_share_ok), ShadowToast.getTextOfLatestToast());
        // The last intent sent outside the app targets that package and carries the post title in
        // its text.
        Intent handed = AppStart.external.get(AppStart.external.size() - 1);
        assertEquals("com.tencent.mm", handed.getPackage());
        assertTrue(handed.getStringExtra(Intent.EXTRA_TEXT).contains("曼城能否拿下三分"));
    }

    @Test
    public void goalRedPacketShakenInTheMatchPaysOutTheAmountTheDataGives() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer the match page would have no sensor to listen on for a shake.
        shadowOf(sensors).addSensor(accelerometer);
        login();
        server.reply("40045", ok("{\"type\":\"1\"}"));
        server.reply("match/fixtureinfo/", ok("{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"ishb\":1,\"halfstarttime\":\"2025-12-17 08:00:00\",\"homename\":\"巴塞罗那\",\"awayname\":\"皇家马德里\"}}"));
        startToMain();
        Activity a = AppStart.openLink("app://scorefballdetail://7001");
        // The page must enter the red-packet room before the shake can count.
        assertTrue(AppStart.run(() -> !server.requests("socket:redpacket:enterRoom").isEmpty(), 10000));
        ImageView icon = a.findViewById(R.id.iv_shake_redpacket);
        // The icon turns into an animation once a red packet is open to grab.
        assertTrue(AppStart.run(() -> icon.getDrawable() instanceof AnimationDrawable, 5000));
        // Swings x from 0 to 40 to -40, sleeping 60 ms between readings so they are spaced in real
        // time.
        for (float x : new float[]{0, 40, -40}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 0}).build());
            Thread.sleep(60);
        }
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof GoalinRedpacket, 5000));
        // The grab request sent over the socket names the match shown.
        assertTrue(server.requests("socket:redpacket:vie").get(0).get("data").contains("\"fid\":\"7001\""));
        AppStart.dialog().findViewById(R.id.imageView).performClick();
        GoalinRedpacket prize = (GoalinRedpacket) AppStart.dialog();
        assertTrue(AppStart.run(() -> ((TextView) prize.findViewById(R.id.tv_money)).getText().toString().startsWith("8.88"), 10000));
    }

    @Test
    public void userInAFarProvincePicksTheirCityAndItIsSaved() throws Exception {
        login();
        server.reply("20000", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"remark\":\"go team\",\"province\":\"北京\",\"city\":\"北京\"}"));
        server.reply("legal/upinfo/", ok("\"\""));
        Activity a = AppStart.openLink("app://myeditpersonalinformation");
        // Tapping 地址 opens the two-list province and city picker.
        ScoreJobsTest.tap(a.getWindow().getDecorView(), "地址");
        View picker = AppStart.dialog().getWindow().getDecorView();
        ListView provinces = picker.findViewById(R.id.lsv_left);
        ListView cities = picker.findViewById(R.id.lsv_right);
        // the centre row is the top one + 2: 新疆 (province 30 after two blank rows), then 喀什 (its city 9)
        turn(provinces, 30);
        // After province 30 is picked, the city list's row 2, the first real row after two blank
        // ones, must be 乌鲁木齐.
        assertTrue(AppStart.run(() -> "乌鲁木齐".equals(((City) cities.getAdapter().getItem(2)).getContent()), 5000));
        turn(cities, 9);
        AppStart.dialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(AppStart.run(() -> !server.requests("legal/upinfo/").isEmpty(), 5000));
        // The saved request carries the names of the picked rows, not their positions.
        assertEquals("新疆", server.requests("legal/upinfo/").get(0).get("province"));
        assertEquals("喀什", server.requests("legal/upinfo/").get(0).get("city"));
        // The profile then shows province and city joined by two spaces.
        assertTrue(AppStart.run(() -> shows(a, "新疆  喀什"), 5000));
    }

    @Test
    public void startAdTappedOpensItsPageOverTheMainScreen() throws Exception {
        AppStart.launch(LogoSplashActivity.class, null);
        assertTrue(AppStart.run(AppStart::privacyShown, 10000));
        AppStart.acceptPrivacy();
        // Waits up to 15000 ms for the start screen to show its ad image after privacy is
        // accepted.
        assertTrue(AppStart.run(() -> AppStart.current() instanceof StartNewActivity && AppStart.current().findViewById(R.id.iv_ad).isShown(), 15000));
        AppStart.current().findViewById(R.id.iv_ad).performClick();
        assertTrue(AppStart.run(() -> WebViewFragment.class.getName().equals(fragmentOf(AppStart.current())), 10000));
        Activity main = null;
        // Keeps the last main screen opened during the run.
        for (Activity o : AppStart.opened) if (o instanceof MainNewActivity) main = o;
        // The main screen must have opened before the ad's web page, so the page sits over it.
        assertTrue(AppStart.opened.indexOf(main) >= 0 && AppStart.opened.indexOf(main) < AppStart.opened.indexOf(AppStart.current()));
    }

    /** Turns a picker wheel to the row top at its top and lets it go, as a finger does (a short drag). */
    private static void turn(ListView wheel, int top) throws Exception {
        // setSelection puts row top at the wheel's top; the idle lets the list lay out before the
        // drag.
        wheel.setSelection(top);
        AppStart.idle(200);
        long t = SystemClock.uptimeMillis();
        // The drag goes up from the centre by the touch slop plus 2 px, just enough to count as a
        // drag while staying short.
        int x = wheel.getWidth() / 2, y = wheel.getHeight() / 2, to = y - ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() - 2;
        // Down, move and up at 0, 100 and 1000 ms after start; the final idle lets the wheel snap
        // to a row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
        AppStart.idle(300);
    }

    /** The first shown text view under v whose text is text, or null. */
    private static void click(View v, String text) {
        // Clicks whatever view findText returns for the text under v.
        findText(v, text).performClick();
    }
}
