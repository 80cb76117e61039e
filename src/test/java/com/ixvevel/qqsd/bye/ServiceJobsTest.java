/*
 * Tests of the service tab, the data tools, news and live. Most tests set server replies per api,
 * open a screen by an app link or from the main screen, wait for texts taken from those replies,
 * and check the parameters the app sent. The helpers act on what is shown: tapRow clicks the list
 * row holding a text, postCmd calls the page's JavaScript bridge the way its script would, click
 * reaches a fragment's own view, and at compares the current screen's fragment. The long live test
 * plays the room's socket events in order, each time waiting for the app's request before sending
 * the server's answer. The last tests call app classes directly: the live start label, the Asian
 * helper rows and the float-view check.
 */
package com.ixvevel.qqsd.bye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.coldhot.ColdHotMainFragment;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewCheck;
import com.ixvevel.qqsd.bye.yapannew.YanpanItem;
import com.ixvevel.qqsd.bye.yapannew.YapanNewItem;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import stubserver.AppStart;

/** Service tab, data tools, news, live. */
public class ServiceJobsTest extends AppTestBase {
    /**
     * The cold/hot tool page on the app's own host; the service menu points to it and the command
     * test opens it.
     */
    private static final String TOOL = "https://m.scoreapp.example/tool/coldhot.html";

    @Before
    public void extDir() {
        // Registers an external directory named sdcard before each test.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * Sets the service menu (40046) and today's matches (40034), starts to the main screen,
     * switches to the service page and waits until both show. Replies a test needs later, such as
     * 40029, are set before calling it.
     */
    private MainNewActivity serviceTab() throws Exception {
        server.reply("40046", ok("[{\"title\":\"Cold hot\",\"type\":\"web\",\"url\":\"" + TOOL + "\"}]"));
        server.reply("40034", ok("[{\"fid\":\"9001\",\"tagid\":1,\"title\":\"City vs Arsenal\",\"content\":\"230 follow\"}]"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_SERVICE);
        assertTrue(AppStart.run(() -> shows(main, "City vs Arsenal") && shows(main, "Cold hot"), 10000));
        return main;
    }

    /** Taps the row of an AdapterView that shows text. */
    private static void tapRow(Activity a, String text) {
        // Climbs from the view showing text until its parent is an AdapterView, so the text must
        // sit inside a row of a list or grid.
        View v = findText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        // Position and id come from the list itself, so the item listener gets the same values a
        // real tap would give.
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    /** What the page's script does: window.qqsdAndroid.postCmd(action, params). */
    private static void postCmd(Activity page, String action, String params) throws Exception {
        MyWebView web = findView(page.getWindow().getDecorView(), MyWebView.class);
        // Fetches the JavaScript interface registered under JS_NAME from the Robolectric shadow
        // and calls postCmd on it by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface(MyWebView.JS_NAME);
        java.lang.reflect.Method m = bridge.getClass().getMethod("postCmd", String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge class is not public.
        m.setAccessible(true);
        m.invoke(bridge, action, params);
    }

    private static boolean at(Class<?> fragment) {
        // Compares by class name with the fragment the current activity shows.
        return fragment.getName().equals(fragmentOf(AppStart.current()));
    }

    @Test
    public void serviceTabShowsMenusAndTodaysMatchesAndOpensThem() throws Exception {
        MainNewActivity main = serviceTab();
        // Climbs from the match title to the first view with a click listener, which is the row,
        // and clicks it.
        View row = findText(main.getWindow().getDecorView(), "City vs Arsenal");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        assertTrue(AppStart.run(() -> at(FBallDetailFragment_new.class), 5000));
        // The match's fid 9001 from 40034 is passed on as the id1 extra.
        assertEquals("9001", AppStart.current().getIntent().getSerializableExtra("id1"));
    }

    @Test
    public void toolPageOpensColdHotWhichListsMatchesByTab() throws Exception {
        // Cold/hot list reply, set before serviceTab because the tool is opened from there.
        server.reply("40029", ok("[{\"fixtureid\":\"9002\",\"leaguename\":\"EPL\",\"homesxname\":\"Spurs\",\"awaysxname\":\"Leeds\",\"winrate\":\"61\"}]"));
        MainNewActivity main = serviceTab();
        tapRow(main, "Cold hot");
        assertTrue(AppStart.run(() -> at(WebViewFragment.class), 5000));
        // The page's betfair command with type 1 opens the cold/hot screen, which requests 40029
        // with t=1.
        postCmd(AppStart.current(), "betfair", "{\"type\":1}");
        assertTrue(AppStart.run(() -> at(ColdHotMainFragment.class) && shows(AppStart.current(), "Spurs"), 10000));
        assertEquals("1", server.requests("40029").get(0).get("t"));
        // winrate 61 is shown with a percent sign.
        assertTrue(shows(AppStart.current(), "61%"));
    }

    /** A page of another host (a rules article) runs no app command; the app's own page does. */
    @Test
    public void onlyTheAppsOwnPagesRunAppCommands() throws Exception {
        // A page on another host: its betfair command must leave the web screen in place, checked
        // after a second of idling.
        Activity rules = AppStart.openLink("https://rules.example/index/article/id/9/");
        assertTrue(at(WebViewFragment.class));
        postCmd(rules, "betfair", "{\"type\":1}");
        AppStart.idle(1000);
        assertTrue(at(WebViewFragment.class));
        // The same command from the app's tool page does open cold/hot, so the check above depends
        // on the host, not the command.
        postCmd(AppStart.openLink(TOOL), "betfair", "{\"type\":1}");
        assertTrue(AppStart.run(() -> at(ColdHotMainFragment.class), 5000));
    }

    /** The data tools as their own routes open: each screen lists what its api gave. */
    @Test
    public void toolRoutesOpenTheirScreensWithTheServersMatches() throws Exception {
        // Each row holds a route name, its api, that api's reply data, and a text from the data
        // that the screen must show.
        String[][] tools = {
                {"servicelimit", "40033", "[{\"team\":\"Lazio\",\"history\":\"5\",\"maxplate\":\"7\"}]", "Lazio"},
                {"servicesameodd", "41112", "[{\"hname\":\"Roma\",\"aname\":\"Milan\"}]", "Roma"},
                {"servicemaster", "60007", "{\"type\":0,\"count\":\"10\",\"right\":\"7\",\"rightrate\":\"70\",\"list\":[{\"fid\":\"1\",\"home\":\"Ajax\",\"away\":\"PSV\"}]}", "Ajax"},
                {"servicesingledouble", "60002", "{\"today\":[{\"home\":\"Porto\",\"away\":\"Braga\"}],\"yesterday\":[]}", "Porto"},
                {"servicepanhelper", "60600", "{\"fixtures\":[{\"day\":\"12-20\",\"week\":\"Sat\",\"rows\":[{\"fid\":\"1\",\"hname\":\"Celtic\",\"aname\":\"Hearts\"}]}],\"max\":\"9\",\"avg\":\"5\",\"buynum\":\"12\",\"stats\":[]}", "Celtic"}};
        for (String[] t : tools) {
            server.reply(t[1], ok(t[2]));
            Activity a = AppStart.openLink("app://" + t[0]);
            // The failure message lists every text shown, to tell which route failed.
            assertTrue(t[0] + " " + AppStart.texts(a), AppStart.run(() -> AppStart.texts(a).toString().contains(t[3]), 5000));
        }
    }

    /** The tools' detail pages, opened from their lists, show what the server gave. */
    @Test
    public void toolDetailsOpenFromTheirLists() throws Exception {
        // A logged-in user with sameodds set to 1 in the VIP info before the same-odds detail
        // opens.
        AppSaveData.getUserVInfo().setDatas("10001", "fan", "tk-10001", "");
        AppSaveData.getVipInfo().sameodds = 1;
        server.reply("41112", ok("[{\"fid\":\"5\",\"cid\":\"1\",\"cname\":\"bet365\",\"hname\":\"Roma\",\"aname\":\"Milan\",\"change\":\"1\"}]"));
        server.reply("41113", ok("[{\"change\":\"1\",\"win\":\"2.1\",\"draw\":\"3.2\",\"lost\":\"3.4\",\"total\":\"10\",\"wrate\":\"50\",\"wsize\":\"5\"}]"));
        // Tapping the row opens the dynamic odds detail, which must show its initial-odds heading.
        tapRow(AppStart.openLink("app://servicesameodd"), "Roma");
        assertTrue(AppStart.run(() -> at(com.ixvevel.qqsd.bye.dynamicodds.DynamicInfoFragment.class) && shows(AppStart.current(), "初赔匹配"), 5000));
        server.reply("60600", ok("{\"fixtures\":[{\"day\":\"12-20\",\"week\":\"Sat\",\"rows\":[{\"fid\":\"1\",\"hname\":\"Celtic\",\"aname\":\"Hearts\",\"type\":1}]}],\"max\":\"9\",\"avg\":\"5\",\"buynum\":\"12\",\"stats\":[]}"));
        server.reply("20060", ok("{\"hname\":\"Celtic\",\"aname\":\"Hearts\",\"name\":\"Celtic\",\"nowhandi\":\"1.5\",\"result\":\"赢\",\"qqsdnote\":[\"Home side\"]}"));
        // The Asian helper detail must show the qqsdnote line and the result from 20060.
        tapRow(AppStart.openLink("app://servicepanhelper"), "Celtic");
        assertTrue(AppStart.run(() -> at(com.ixvevel.qqsd.bye.yapannew.detail.AsiaHelperDetailFragment.class) && shows(AppStart.current(), "Home side"), 5000));
        assertTrue(shows(AppStart.current(), "赢"));
        // single/double: today's head leads to the seven-day hit rates
        server.reply("60002", ok("{\"today\":[{\"home\":\"Porto\",\"away\":\"Braga\"}],\"yesterday\":[]}"));
        server.reply("60003", ok("{\"trend\":\"up\",\"list\":[{\"mdate\":\"12-19\",\"rate\":\"60\",\"total\":\"5\",\"right\":\"3\"}]}"));
        Activity ds = AppStart.openLink("app://servicesingledouble");
        // The seven-period hit-rate head opens the seven-day screen, where 60003's right=3 shows
        // as 中3.
        findText(ds.getWindow().getDecorView(), "近7期命中率").performClick();
        assertTrue(AppStart.run(() -> at(com.ixvevel.qqsd.bye.singledouble.seven.DsSevenFragment.class) && shows(AppStart.current(), "中3"), 5000));
    }

    @Test
    public void newsListPagesByLastThreadAndOpensThePost() throws Exception {
        // The reply is chosen by the id parameter: an empty id gets the one-thread page and any
        // other id gets an empty page.
        server.reply("10061", "{\"$by\":\"id\",\"$cases\":{\"\":" + ok("[{\"threadid\":\"501\",\"title\":\"City sign a striker\",\"type\":\"0\",\"imglist\":\"https://cache.mediahost.example/a.png,https://cache.mediahost.example/b.png\"}]") + ",\"*\":" + ok("[]") + "}}");
        Activity news = AppStart.openLink("app://fballnews");
        assertTrue(AppStart.run(() -> shows(news, "City sign a striker"), 5000));
        // Request 1 is the next page, asked for with the id of the last thread shown, 501.
        assertEquals("501", server.requests("10061").get(1).get("id"));
        tapRow(news, "City sign a striker");
        assertTrue(AppStart.run(() -> at(PostDetailFragment.class), 5000));
    }

    /** The previews tab heads each day's news with its date. */
    @Test
    public void previewsTabShowsTheNewsUnderTheirDates() throws Exception {
        server.reply("50014", ok("[{\"infoid\":\"100\",\"title\":\"Derby preview\",\"showdate\":\"12-20\"},{\"infoid\":\"101\",\"title\":\"Cup preview\",\"showdate\":\"12-21\"}]"));
        Activity news = AppStart.openLink("app://fballnews");
        // Opens the previews tab by its label.
        findText(news.getWindow().getDecorView(), "前瞻").performClick();
        assertTrue(AppStart.run(() -> shows(news, "Cup preview"), 5000));
        List<String> texts = AppStart.texts(news);
        // The date label must come directly before its first title among the shown texts.
        assertTrue(texts.toString(), texts.indexOf("12-21") == texts.indexOf("Cup preview") - 1);
    }

    /** Taps view id of the screen's fragment (its layout's own, not the title bar's) or activity. */
    private static void click(Activity a, int id) {
        // In a fragment container the id is looked up in the fragment's own layout, so a title-bar
        // view with the same id is skipped; other activities use findViewById.
        View v = a instanceof com.ixvevel.qqsd.lib.base.FragmentContainerActivity
                ? ((com.ixvevel.qqsd.lib.base.FragmentContainerActivity) a).getFragment().findViewByID(id) : a.findViewById(id);
        v.performClick();
    }

    /** A live socket event of room r31 of live 31. */
    private static String room(String data) {
        // Wraps data into an event for room r31 of live 31; data must be complete JSON members
        // with no braces.
        return "{\"roomId\":\"r31\",\"workid\":\"31\"," + data + "}";
    }

    @Test
    public void liveListCreatesALiveAndItsDetailEntersTheRoomChat() throws Exception {
        AppSaveData.getUserVInfo().setDatas("10001", "fan", "tk-10001", "");
        // Marks the user as a presenter before the list opens; the list's right button then leads
        // to the create form.
        AppSaveData.getUserInfoItem().ispresenter = 1;
        // The list reply is chosen by time: the first page, with an empty time, holds live 31 and
        // any later page is empty.
        server.reply("60512", "{\"$by\":\"time\",\"$cases\":{\"\":" + ok("[{\"id\":\"31\",\"nickname\":\"Host Lee\",\"title\":\"Derby talk\",\"status\":1,\"starttime\":\"t\"}]") + ",\"*\":" + ok("[]") + "}}");
        // Replies for the create form (60513's summary and keyword), submit (60511), the room
        // (60500, 60501, 60505) and the appraisal (60516, 60515).
        server.reply("20088", ok("\"1\""));
        server.reply("60520", ok("\"0\""));
        server.reply("60513", ok("{\"summary\":\"Tactics fan\",\"keyword\":\"EPL\"}"));
        server.reply("60511", ok("\"\""));
        server.reply("60500", ok("{\"userid\":\"20002\",\"nickname\":\"Host Lee\",\"title\":\"Derby talk\",\"isbuy\":1,\"livestatus\":1}"));
        server.reply("60501", ok("{\"livestatus\":1}"));
        server.reply("60516", ok("\"\""));
        server.reply("60515", ok("\"\""));
        server.reply("60505", ok("{\"props\":[{\"priceid\":\"p1\",\"price\":\"5\",\"name\":\"Rose\"}]}"));
        Activity list = AppStart.openLink("app://live");
        assertTrue(AppStart.run(() -> shows(list, "Derby talk"), 5000));
        // create: the required fields are checked, the time comes from the day/time picker
        click(list, R.id.tvRight);
        assertTrue(AppStart.run(() -> shows(AppStart.current(), "Tactics fan"), 5000));
        Activity form = AppStart.current();
        click(form, R.id.tvRight);
        // Submitting with empty fields must give the incomplete-fields toast.
        assertEquals("必填信息没填完", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) form.findViewById(R.id.et_theme)).setText("Cup final");
        ((android.widget.EditText) form.findViewById(R.id.et_price)).setText("3");
        // The time field opens a picker dialog; after 300 ms its OK view sets the time.
        click(form, R.id.et_time);
        AppStart.idle(300);
        AppStart.dialog().findViewById(R.id.tv_ok).performClick();
        // Submitting again asks for confirmation; the right button confirms and the form must
        // finish.
        click(form, R.id.tvRight);
        ((com.ixvevel.qqsd.lib.widget.SimpleDialog) AppStart.dialog()).getBtnRight().performClick();
        assertTrue(AppStart.run(form::isFinishing, 5000));
        // The typed title and the summary prefilled from 60513 both go to 60511.
        assertEquals("Cup final", server.requests("60511").get(0).get("title"));
        assertEquals("Tactics fan", server.requests("60511").get(0).get("summary"));
        // detail (host info) and into the room, whose chat goes over the live socket
        tapRow(list, "Derby talk");
        assertTrue(AppStart.run(() -> at(LiveDetailFragment.class) && shows(AppStart.current(), "主持人: Host Lee"), 5000));
        // Audio permission and the live socket are set up before the room opens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.ixvevel.qqsd.common.Constants.audioPermissions);
        com.corundumstudio.socketio.SocketIOServer live = server.socket("live");
        click(AppStart.current(), R.id.ll_enter);
        assertTrue(AppStart.run(() -> !server.requests("socket:live:getRoomId").isEmpty(), 10000));
        Activity room = AppStart.current();
        assertTrue(room instanceof com.ixvevel.qqsd.bye.live.new11.LiveStreamingActivity2);
        // Answers getRoomId; the app then sends enterRoom, and roominfo names 20002 as master and
        // both users as roommates.
        live.getBroadcastOperations().sendEvent("getRoomId", "{\"roomId\":\"r31\",\"workid\":\"31\"}");
        assertTrue(AppStart.run(() -> !server.requests("socket:live:enterRoom").isEmpty(), 5000));
        String user = "\"{\\\"userId\\\":\\\"%s\\\",\\\"nickname\\\":\\\"%s\\\"}\"";
        live.getBroadcastOperations().sendEvent("roominfo", room("\"masterid\":\"20002\",\"roommate\":[" + String.format(user, "20002", "Host Lee") + "," + String.format(user, "10001", "fan") + "]"));
        AppStart.idle(500);
        // A type 1 message from user 20002 must show with the host's name and the presenter label.
        live.getBroadcastOperations().sendEvent("message", room("\"userId\":\"20002\",\"id\":\"7\",\"type\":\"1\",\"content\":\"Kick-off soon\",\"seq\":\"s1\",\"addtime\":\"\""));
        assertTrue(AppStart.run(() -> shows(room, "Kick-off soon") && shows(room, "Host Lee  主持人"), 5000));
        ((android.widget.EditText) room.findViewById(R.id.edt_input_edit)).setText("Go City");
        click(room, R.id.bt_input_send);
        assertTrue(AppStart.run(() -> !server.requests("socket:live:message").isEmpty(), 5000));
        assertTrue(server.requests("socket:live:message").get(0).get("data").contains("\"content\":\"Go City\""));
        // The sent line must also show in the room itself.
        assertTrue(shows(room, "Go City"));
        // the host's terms, from the tip above the chat
        click(room, R.id.tv_shuyutip);
        // The tip opens a dialog that shows 60513's keyword.
        assertTrue(AppStart.run(() -> AppStart.dialog() != null && AppStart.texts(AppStart.dialog().getWindow().getDecorView()).contains("EPL"), 5000));
        AppStart.dialog().dismiss();
        // gifts: the popup lists what 60505 gave
        click(room, R.id.im_inputgift);
        assertTrue(AppStart.run(() -> AppStart.texts(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("Rose"), 5000));
        // red packets: a pushed one opens on tap and is robbed over the socket
        live.getBroadcastOperations().sendEvent("message", room("\"userId\":\"20002\",\"id\":\"8\",\"type\":\"10\",\"content\":\"{\\\"id\\\":\\\"rp1\\\",\\\"wish\\\":\\\"Lucky\\\"}\",\"seq\":\"s2\",\"addtime\":\"\""));
        assertTrue(AppStart.run(() -> shows(room, "[红包] Lucky（点击领取）"), 5000));
        findText(room.getWindow().getDecorView(), "[红包] Lucky（点击领取）").performClick();
        assertTrue(AppStart.run(() -> !server.requests("socket:live:getRedpacket").isEmpty(), 5000));
        // The answer for rp1 with isOver 0 and an empty robId makes the dialog offer its rob
        // button.
        live.getBroadcastOperations().sendEvent("getRedpacket", room("\"id\":\"rp1\",\"isOver\":\"0\",\"robId\":\"\",\"redpacketMoney\":\"2\""));
        assertTrue(AppStart.run(() -> AppStart.dialog() != null && findText(AppStart.dialog().getWindow().getDecorView(), "抢") != null, 5000));
        findText(AppStart.dialog().getWindow().getDecorView(), "抢").performClick();
        assertTrue(AppStart.run(() -> !server.requests("socket:live:robRedpacket").isEmpty(), 5000));
        // robId is this user's 10001, so the dialog shows the 2 won.
        live.getBroadcastOperations().sendEvent("robRedpacket", room("\"id\":\"rp1\",\"robId\":\"10001\",\"redpacketMoney\":\"2\""));
        assertTrue(AppStart.run(() -> AppStart.texts(AppStart.dialog().getWindow().getDecorView()).contains("抢到 2 球票"), 5000));
        AppStart.dialog().dismiss();
        // appraise, from the room's menu
        click(room, R.id.iv_right);
        findText(AppStart.dialog().getWindow().getDecorView(), "评价Live").performClick();
        assertTrue(AppStart.run(() -> at(com.ixvevel.qqsd.bye.live.AppraiseNewFragment.class), 5000));
        Activity ap = AppStart.current();
        findText(ap.getWindow().getDecorView(), "看情况").performClick();
        ((ViewGroup) ap.findViewById(R.id.ll_stars)).getChildAt(3).performClick();
        findText(ap.getWindow().getDecorView(), "提交").performClick();
        assertTrue(AppStart.run(() -> !server.requests("60515").isEmpty(), 5000));
        // Joins will and score so one assertion checks both: 1/4.
        assertEquals("1/4", server.requests("60515").get(0).get("will") + "/" + server.requests("60515").get(0).get("score"));
    }

    /** A refused appraisal hands the submit button back, so it can be sent again. */
    @Test
    public void appraisalRefusedByTheServerCanBeSentAgain() throws Exception {
        server.reply("60516", ok("\"\""));
        // A 60515 reply with code 0 and message busy, not ok(...), is taken as a refusal.
        server.reply("60515", "{\"code\":0,\"msg\":\"busy\",\"data\":\"\"}");
        // The appraisal for live 31 is launched directly in a container, with no room before it.
        Activity ap = AppStart.launch(com.ixvevel.qqsd.lib.base.FragmentContainerActivity.class, com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils.getFragmentIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), com.ixvevel.qqsd.bye.live.AppraiseNewFragment.class, "31"));
        findText(ap.getWindow().getDecorView(), "看情况").performClick();
        ((ViewGroup) ap.findViewById(R.id.ll_stars)).getChildAt(3).performClick();
        findText(ap.getWindow().getDecorView(), "提交").performClick();
        assertTrue(AppStart.run(() -> !server.requests("60515").isEmpty(), 5000));
        // After the refusal the submit view must be enabled again.
        assertTrue(AppStart.run(() -> ap.findViewById(R.id.tv_submit).isEnabled(), 5000));
    }

    /** A coming live's label counts whole hours from the server clock, days only past 24 hours. */
    @Test
    public void liveStartLabelCountsWholeHoursThenDays() {
        com.ixvevel.qqsd.bye.live.list.LiveAdapter adapter = new com.ixvevel.qqsd.bye.live.list.LiveAdapter(
                org.robolectric.RuntimeEnvironment.getApplication(), new java.util.ArrayList<>(), 0);
        java.text.SimpleDateFormat f = com.ixvevel.qqsd.common.Global.getGlobal().getSimpleDate();
        // Times are written in the app's own date format and offset from the server clock, so the
        // label measures from the same now.
        long now = AppSaveData.getAppConst().getServerTimeMillis();
        long h = 3600_000L;
        // Half an hour ahead gives the about-to-start label. One and a half hours counts whole
        // hours only and gives 1小时后.
        assertEquals("即将开始", adapter.getLiveStartTime(f.format(new java.util.Date(now + h / 2))));
        assertEquals("1小时后", adapter.getLiveStartTime(f.format(new java.util.Date(now + h * 3 / 2))));
        // 24 hours and a minute still reads 24小时后; 30 hours is past 24, so it is counted in whole
        // days as 1天后.
        assertEquals("24小时后", adapter.getLiveStartTime(f.format(new java.util.Date(now + 24 * h + 60_000))));
        assertEquals("1天后", adapter.getLiveStartTime(f.format(new java.util.Date(now + 30 * h))));
        // A string that is not a date comes back unchanged.
        assertEquals("tonight", adapter.getLiveStartTime("tonight"));
    }

    @Test
    public void asianHelperFlattensDaysAndTitlesEachDaysFirstRow() {
        // Three days with 2, 0 and 1 rows flatten to 3 rows; the day with no rows adds nothing.
        List<YanpanItem> rows = YapanNewItem.getListYapanItems(JSON.parseObject("{\"fixtures\":[{\"day\":\"12-20\",\"week\":\"Sat\",\"rows\":[{\"fid\":\"1\"},{\"fid\":\"2\"}]},"
                + "{\"day\":\"12-21\",\"week\":\"Sun\",\"rows\":[]},{\"day\":\"12-22\",\"week\":\"Mon\",\"rows\":[{\"fid\":\"3\"}]}]}", YapanNewItem.class).fixtures);
        assertEquals(3, rows.size());
        assertEquals("12-20/Sat", rows.get(0).showTitle);
        // Only the first row of each day gets day/week as its title; the second row of the first
        // day has none.
        assertNull(rows.get(1).showTitle);
        assertEquals("12-22/Mon", rows.get(2).showTitle);
    }

    @Test
    public void floatViewRequestRunsOnceAndAsksForOverlayPermission() throws Exception {
        Activity a = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        FloatViewCheck check = new FloatViewCheck(a);
        // The static flag is set so onResumeCall acts; the call must clear it and show the
        // overlay-permission dialog.
        FloatViewCheck.isNeedReCreateFloatView = true;
        check.onResumeCall();
        assertFalse(FloatViewCheck.isNeedReCreateFloatView);
        assertTrue(AppStart.texts(AppStart.dialog().getWindow().getDecorView()).contains("去打开"));
        AppStart.dialog().dismiss();
        // With the flag cleared, a second call must show no dialog.
        check.onResumeCall();
        assertNull(AppStart.dialog());
    }
}
