/*
 * Robolectric tests of app start and the main screen. Each test sets replies per api with
 * server.reply, drives the app through the AppStart helpers, then checks the screens shown and the
 * request parameters read back with server.requests. The start-up tests share reply30005, which
 * builds the 30005 reply from the current time and a fixed tab list. After startToMain, start()
 * picks the start screen out of AppStart.opened so its views can be read. Other tests reach
 * screens by app links, hand-built transfer items or push intents, and read which fragment a
 * container shows through fragmentOf.
 */
package com.ixvevel.qqsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.OnlineAppConfig;
import com.ixvevel.qqsd.appconfig.TestAppConfig;
import com.ixvevel.qqsd.bye.news.NewsFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.DownloadProgressDialog;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.UpdateManager;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.main.localtest.SuperFunctionDialog;
import com.ixvevel.qqsd.main.localtest.TestAccountFragment;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.match.leaguematch.all.LeagueAllFragment;
import com.ixvevel.qqsd.start.StartNewActivity;
import com.ixvevel.qqsd.start.TransferActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayInfoItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.thridutils.UmengOurthHelper;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valnedor.qqsd.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.atomic.AtomicReference;

import cn.jpush.android.api.JPushInterface;
import stubserver.AppStart;

/** The start and the main screen, from the launcher or the push entry through the stand-in servers. */
public class StartJobsTest extends AppTestBase {
    /**
     * Tab list for the htab field: four entries, each with a title and a url key. The first test
     * checks that all four titles show on the main screen, so the titles here and that check must
     * change together.
     */
    private static final String TABS = "[{\"title\":\"首页\",\"url\":\"maincommunity\"},{\"title\":\"赛事\",\"url\":\"mainscore\"},"
            + "{\"title\":\"工具\",\"url\":\"mainservice\"},{\"title\":\"个人\",\"url\":\"mainmine\"}]";
    /**
     * One start ad with showtime 2 and a start/end window wide enough to cover the test run. With
     * it, the start screen shows its skip countdown before moving on.
     */
    private static final String START_AD = "[{\"tabid\":0,\"showtime\":2,\"img\":\"/ad/s.png\",\"type\":\"web\",\"url\":\"https://m.scoreapp.example/ad.html\","
            + "\"starttime\":\"2020-01-01 00:00:00\",\"endtime\":\"2099-12-31 23:59:59\"}]";

    /**
     * Sets the 30005 reply. currenttime is the present time in whole seconds (milliseconds /
     * 1000), version is 1.0.0, forceversion and lastversion are empty, and htab is TABS. fields is
     * spliced in raw after a comma, so it must be one or more complete JSON members such as
     * "popad":[]. The update tests pass a second version key this way.
     */
    private void reply30005(String fields) {
        server.reply("30005", ok("{\"currenttime\":" + System.currentTimeMillis() / 1000 + ",\"isrev\":0,\"version\":\"1.0.0\","
                + "\"forceversion\":\"\",\"lastversion\":\"\",\"htab\":" + TABS + "," + fields + "}"));
    }

    /**
     * Returns the first StartNewActivity among the opened activities, or null if none was opened.
     */
    private StartNewActivity start() {
        for (Activity a : AppStart.opened) if (a instanceof StartNewActivity) return (StartNewActivity) a;
        return null;
    }

    /**
     * Opens an app or web link through AppStart.openLink and returns the activity it lands on,
     * which the tests pass to fragmentOf.
     */
    private static Activity link(String link) throws Exception {
        return AppStart.openLink(link);
    }

    @Test
    public void agreementThenStartRequestsThenAdCountdownThenMainWithServerTabs() throws Exception {
        // With a start ad, the start screen must show the skip view with its countdown label
        // before the main screen comes.
        reply30005("\"popad\":" + START_AD);
        MainNewActivity main = startToMain();
        View skip = start().findViewById(R.id.tv_dump_ad);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Only the fixed prefix of the label is compared, not the count that follows it.
        assertTrue(((android.widget.TextView) skip).getText().toString().startsWith("跳过("));
        // The 30026 request must have gone out during start.
        assertFalse(server.requests("30026").isEmpty());
        // The first 30005 request carries firststart=1.
        assertEquals("1", server.requests("30005").get(0).get("firststart"));
        // After one more idle second there must still be exactly one 30005 request, so the start
        // flow must not repeat it.
        AppStart.idle(1000);
        assertEquals("start requests once", 1, server.requests("30005").size());
        AppStart.check(AppStart.texts(main).containsAll(java.util.Arrays.asList("首页", "赛事", "工具", "个人")), "server's tabs");
    }

    @Test
    public void noStartAdGoesStraightToMain() throws Exception {
        // An empty popad list means no ad, so the skip view must be GONE, not merely invisible.
        reply30005("\"popad\":[]");
        startToMain();
        assertEquals(View.GONE, start().findViewById(R.id.tv_dump_ad).getVisibility());
    }

    @Test
    public void retryDialogWithoutServerReplyAndNoEarlierStartThenRetryGoesOn() throws Exception {
        // Answers 30026 with code 0 and empty data instead of an ok(...) reply. With no earlier
        // start on record, the test expects the no-network retry dialog once the privacy terms are
        // accepted.
        server.reply("30026", "{\"code\":0,\"msg\":\"\",\"data\":\"\"}");
        // Launches the logo splash with no extras, so the privacy prompt comes first and must be
        // accepted before start requests go on.
        AppStart.launch(com.ixvevel.qqsd.start.LogoSplashActivity.class, null);
        assertTrue(AppStart.run(AppStart::privacyShown, 10000));
        AppStart.acceptPrivacy();
        AppStart.check(AppStart.run(() -> dialogShows("没有网络，初始化应用失败"), 15000), "retry dialog");
        // The good reply is set before the retry tap, so the retried request gets it and the flow
        // reaches the main screen.
        server.reply("30026", ok("{\"abupdate\":1}"));
        ((SimpleDialog) AppStart.dialog()).getBtnLeft().performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof MainNewActivity, 15000));
    }

    @Test
    public void tabsSwitchRedPointsShowBackTwiceExits() throws Exception {
        // login() runs before startToMain so the main screen loads the user's page data
        // (user/myhome/) and red dots.
        login();
        // Nonzero red-dot counts are expected to turn on the chat red point kept in AppSaveData.
        server.reply("message/reddot/", ok("{\"fanthreads\":3,\"replynum\":1}"));
        MainNewActivity main = startToMain();
        assertTrue(AppStart.run(() -> AppSaveData.getUserRedPoint().isChatShowPoint(), 10000));
        assertFalse(server.requests("user/myhome/").isEmpty());
        // The score page sets isMatchItem to true, and switching back to community clears it.
        main.selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        assertTrue(main.isMatchItem());
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        assertFalse(main.isMatchItem());
        // The first back press must leave the activity running and only the second may finish it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushEntryAndTransferOpenTheRoutesScreen() throws Exception {
        // The news route, opened as a link, lands on a container showing NewsFragment.
        assertEquals(NewsFragment.class.getName(), fragmentOf(link("app://fballnews")));
        // A hand-built item whose url names the league library route; setAppType is called once
        // url is set, and the item then goes to TransferActivity.
        BaseAppGoItem item = new BaseAppGoItem();
        item.url = "scorefballleaguelibhome";
        item.setAppType();
        TransferActivity.launch(RuntimeEnvironment.getApplication(), item);
        // The wait's result is not checked here; the assertEquals below gives the failure its
        // message.
        AppStart.run(() -> LeagueAllFragment.class.getName().equals(fragmentOf(AppStart.current())), 10000);
        assertEquals(LeagueAllFragment.class.getName(), fragmentOf(AppStart.current()));
    }

    @Test
    public void linkNeedingLoginGoesToLogin() throws Exception {
        // With no user logged in, a link that needs login lands on LoginFragment.
        assertEquals(LoginFragment.class.getName(), fragmentOf(link("app://mywealth")));
    }

    @Test
    public void unknownLinkFromPushGoesToMain() throws Exception {
        // A route name the app does not know falls back to the main screen.
        assertTrue(link("app://nosuchorder://1") instanceof MainNewActivity);
    }

    @Test
    public void updateOfferedThenDownloadedWithProgress() throws Exception {
        // Allows MANAGE_EXTERNAL_STORAGE for this uid and package before start, so the storage
        // check does not stop the download.
        Context app = RuntimeEnvironment.getApplication();
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // the download is the app's own package (the stand-in serves no real APK)
        android.content.pm.PackageInfo apk = new android.content.pm.PackageInfo();
        apk.applicationInfo = new android.content.pm.ApplicationInfo();
        apk.applicationInfo.packageName = app.getPackageName();
        // The file name joins qqsd, the offered version and .apk under the update folder, so this
        // package info is found for the file the download writes.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                new java.io.File(com.ixvevel.qqsd.common.AppFilePathProvider.getAppUpdatePath(), "qqsd99.0.0.apk").getPath(), apk);
        // The reply offers version 99.0.0 with a download url and a change note, which fill the
        // update dialog checked below.
        reply30005("\"popad\":[],\"url\":\"https://m.scoreapp.example/app/qqsd.apk\",\"version\":\"99.0.0\",\"info\":\"修复已知问题\"");
        startToMain();
        AppStart.check(AppStart.run(() -> dialogShows("发现新版本 V99.0.0"), 10000), "update dialog");
        // Offering the update also sets the static UserRedPoint.isNeedUpdate flag.
        assertTrue(UserRedPoint.isNeedUpdate);
        ((SimpleDialog) AppStart.dialog()).getBtnRight().performClick();
        // The right button starts the download and replaces the offer with DownloadProgressDialog.
        AppStart.check(AppStart.dialog() instanceof DownloadProgressDialog, "download progress");
        ProgressBar bar = AppStart.dialog().findViewById(R.id.update_progress);
        // The install prompt is an outgoing intent with the APK MIME type, collected in
        // AppStart.external. The bar is read after this, so it must show progress above zero.
        AppStart.check(AppStart.run(() -> AppStart.external.stream().anyMatch(i -> "application/vnd.android.package-archive".equals(i.getType())), 15000),
                "install prompt after download");
        assertTrue(bar.getProgress() > 0);
    }

    @Test
    public void updateOfferedWhen30005HasNoForceVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Written out in full instead of through reply30005, so the reply has no forceversion key
        // at all; the update dialog must still come.
        server.reply("30005", ok("{\"currenttime\":" + System.currentTimeMillis() / 1000 + ",\"isrev\":0,\"version\":\"99.0.0\","
                + "\"lastversion\":\"\",\"htab\":" + TABS + ",\"popad\":[],\"url\":\"https://m.scoreapp.example/app/qqsd.apk\",\"info\":\"修复已知问题\"}"));
        startToMain();
        AppStart.check(AppStart.run(() -> dialogShows("发现新版本 V99.0.0"), 10000), "update dialog");
    }

    @Test
    public void updateMarkedDownloadedButMissingIsOfferedAgainOnWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Makes wifi the active connected network before start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // an earlier start downloaded 99.0.0 (UpdateManager's DOWNLOAD_INFO mark); its APK is gone
        ShareCacheUtil.putString(app, UpdateManager.class.toString() + 3, "99.0.0");
        // The offered version equals the one marked downloaded, but no APK file is registered, so
        // the offer must come again.
        reply30005("\"popad\":[],\"url\":\"https://m.scoreapp.example/app/qqsd.apk\",\"version\":\"99.0.0\",\"info\":\"修复已知问题\"");
        startToMain();
        AppStart.check(AppStart.run(() -> dialogShows("发现新版本 V99.0.0"), 10000), "update dialog");
    }

    @Test
    public void webLinkOpensWebPage() throws Exception {
        // A plain web link opens in WebViewFragment. Only the start of the loaded url is compared,
        // so anything the app appends after it still passes.
        Activity page = link("https://m.scoreapp.example/help/rules.html");
        assertEquals(WebViewFragment.class.getName(), fragmentOf(page));
        WebView web = findView(page.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.scoreapp.example/help/rules.html"));
    }

    @Test
    public void developerToolsSwitchEnvironmentAndOpenTestAccount() throws Exception {
        MainNewActivity main = startToMain();
        try {
            // The developer dialog is built and shown by hand on the main screen; sd_1 switches
            // the environment.
            SuperFunctionDialog dialog = new SuperFunctionDialog(main);
            dialog.show();
            dialog.findViewById(R.id.sd_1).performClick();
            // The choice is saved as the config class name under developer_setting /
            // appset_environment, and AppConfigFactory returns a TestAppConfig right away.
            assertEquals(TestAppConfig.class.getName(),
                    MySharepreferences.getString(main, "developer_setting", "appset_environment", ""));
            assertTrue(AppConfigFactory.getConfig() instanceof TestAppConfig);
            // A second dialog is opened for the account button.
            dialog = new SuperFunctionDialog(main);
            dialog.show();
            dialog.findViewById(R.id.btn_account).performClick();
            // As above, the wait's result is left unchecked and the assertEquals below reports the
            // failure.
            AppStart.run(() -> TestAccountFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000);
            Activity accounts = AppStart.current();
            assertEquals(TestAccountFragment.class.getName(), fragmentOf(accounts));
            // tvRight opens the add-account AlertDialog; its two text fields are filled and
            // confirmed with the positive button.
            accounts.findViewById(R.id.tvRight).performClick();
            AlertDialog input = (AlertDialog) AppStart.dialog();
            ((EditText) input.findViewById(R.id.textView)).setText("13800000009");
            ((EditText) input.findViewById(R.id.textView3)).setText("test");
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The new account must appear in the list under the account label.
            assertTrue(AppStart.run(() -> AppStart.texts(accounts).contains("账号:13800000009"), 3000));
        } finally {
            // Puts the online config back in the factory even when an assertion above fails.
            AppConfigFactory.setAppConfig(new OnlineAppConfig());
        }
    }

    @Test
    public void pushReceivedIsReportedAndOpenedGoesToItsRoute() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The extras carry pushrecordkey, which must come back as tk in 30013, and type and url,
        // which name the route the opened push leads to.
        String extra = "{\"pushrecordkey\":\"pk-77\",\"type\":\"app\",\"url\":\"fballnews\"}";
        // A received notification only reports to 30013; the opened notification does the routing.
        JPushInterface.sendPushToApp(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra);
        assertTrue(AppStart.run(() -> !server.requests("30013").isEmpty(), 10000));
        assertEquals("pk-77", server.requests("30013").get(0).get("tk"));
        JPushInterface.sendPushToApp(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        assertTrue(AppStart.run(() -> NewsFragment.class.getName().equals(fragmentOf(AppStart.current())), 10000));
    }

    @Test
    public void shareBoardOpensThirdPartyLoginFailsPaymentEndsUnpaid() throws Exception {
        // A bare Activity hosts the share board, so no app screen is needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UmengShareHelper(UmengShareHelper.Builder.create(host).setTitle("分享")).showShareBoard();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Starts at "none" so the check below can tell whether the callback ran and passed null.
        AtomicReference<Object> login = new AtomicReference<>("none");
        UmengOurthHelper.doOauthVerify(host, SHARE_MEDIA.WEIXIN, login::set);
        AppStart.idle(500);
        // Within 500 ms, the WeChat authorisation callback must have been given null.
        assertEquals(null, login.get());
        // A null PayInfoItem under id1: the pay entry screen must finish at once and return -2
        // under id1 in its result intent.
        Intent pay = new Intent().putExtra("id1", (PayInfoItem) null);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(-2, shadowOf(entry).getResultIntent().getIntExtra("id1", 0));
    }

    /**
     * True only when a dialog is showing and one text in its window equals text. AppStart.texts
     * gives a list, so contains needs a full match, not a substring.
     */
    private static boolean dialogShows(String text) {
        return AppStart.dialog() != null && AppStart.texts(AppStart.dialog().getWindow().getDecorView()).contains(text);
    }
}
