/*
 * Drives the football detail page of match 7001 through its route and checks its tabs, its live
 * area and its chat room against replies from the local test server. open logs in, serves the
 * fixture with any extra fields spliced in, opens the route and asserts that the detail fragment
 * is in front. Tests then move the ViewPager to a tab index and poll for text. Socket tests wait
 * for the page's client to connect before pushing an event, so no push goes out before anyone
 * listens. Requests the page sends are read back through server.requests to check their
 * parameters.
 */
package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.corundumstudio.socketio.SocketIOServer;
import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.match.score.info.incident_1.IncidentFragment;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.match.score.info.lineup_1.detail.LineupdetailActivty;
import com.ixvevel.qqsd.model.eventbus.EventItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

import stubserver.AppStart;

/** Football match detail and its chat room, from the route scorefballdetail. */
@Config(qualifiers = "w400dp-h1600dp")
public class MatchDetailJobsTest extends AppTestBase {
    /**
     * Compared with fragmentOf to tell whether the detail page is in front.
     */
    private static final String DETAIL = FBallDetailFragment_new.class.getName();
    /**
     * A match in play (status 1) with a score and a half start time.
     */
    private static final String MATCH = "{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴塞罗那\",\"awayname\":\"皇家马德里\","
            + "\"lname\":\"西甲\",\"hscore\":2,\"ascore\":1,\"halfstarttime\":\"2026-01-01 20:00:00\"}}";
    /** Socket servers given no-op listeners already (the stand-in lives for the whole run). */

    private Activity open() throws Exception {
        return open("");
    }

    /** Opens the detail page of match 7001; extra = more fixtureinfo fields, e.g. ",\"aniurl\":\"...\"". */
    private Activity open(String extra) throws Exception {
        login();
        // MATCH holds "}}" only at its end, so replace puts the extra fields inside fixtureinfo.
        server.reply("match/fixtureinfo/", ok(MATCH.replace("}}", extra + "}}")));
        AppStart.openLink("app://scorefballdetail://7001");
        // The wait's own result is ignored; the assertion just after fails if the page never came.
        AppStart.run(() -> DETAIL.equals(fragmentOf(AppStart.current())), 10000);
        Activity a = AppStart.current();
        assertEquals(DETAIL, fragmentOf(a));
        return a;
    }

    @Test
    public void detailShowsMatchEventsStatsAndAVoteReachesServer() throws Exception {
        // 41110 gives one event whose first number shows as 23', and 40027 gives a stats row with
        // values 7 and 3.
        server.reply("41110", ok("[{\"event\":[23,1,1],\"player\":\"梅西\"}]"));
        server.reply("40027", ok("[[\"角球\",\"7\",\"3\",\"cn\"]]"));
        Activity a = open();
        AppStart.idle(1500);
        assertTrue(AppStart.texts(a).containsAll(Arrays.asList("西甲", "巴塞罗那", "2", "皇家马德里", "1", "梅西", "23'", "7")));
        // The vote reply marks select 3 as chosen with rate 60. After the tap, the page shows 胜60%
        // and sends addvote with select 3.
        server.reply("team/voteinfos/", ok("[{\"select\":\"3\",\"rate\":\"60\",\"isselected\":\"1\"},{\"select\":\"1\",\"rate\":\"10\"},{\"select\":\"0\",\"rate\":\"30\"}]"));
        server.reply("team/addvote/", ok("\"\""));
        a.findViewById(R.id.rl_pl).performClick();
        assertTrue(AppStart.run(() -> shows(a, "胜60%"), 10000));
        assertEquals("3", server.requests("team/addvote/").get(0).get("select"));
    }

    /** A match in play shows its minute bar. */
    @Test
    public void playingMatchShowsItsMinuteBar() throws Exception {
        Activity a = open();
        assertTrue(AppStart.run(() -> shows(a, "巴塞罗那"), 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressView).getVisibility());
    }

    /** With no event yet, the first event the 赛况 page's socket pushes starts its list. */
    @Test
    public void firstPushedEventShowsInTheEmptyEventList() throws Exception {
        // An empty event list, so the page starts with its no-data view.
        server.reply("41110", ok("[]"));
        SocketIOServer socket = server.socket("runball");
        // Counted before opening, so a rise shows that the page's own client has joined.
        int before = socket.getAllClients().size();
        Activity a = open();
        assertTrue(AppStart.run(() -> socket.getAllClients().size() > before && !server.requests("41110").isEmpty(), 10000));
        // A single ADD event, which must fill the empty list and hide rl_nodata.
        socket.getBroadcastOperations().sendEvent("change", "{\"event\":[{\"dtype\":\"ADD\",\"times\":\"71\",\"eventtype\":\"1\","
                + "\"ishome\":\"1\",\"eventid\":\"9\",\"playername\":\"莱万\"}]}");
        assertTrue(AppStart.run(() -> shows(a, "莱万") && shows(a, "71'"), 10000));
        View page = findFragment(((FragmentActivity) a).getSupportFragmentManager(), IncidentFragment.class).getView();
        assertEquals(View.GONE, page.findViewById(R.id.rl_nodata).getVisibility());
    }

    /** An event pushed while the goal distribution tab is shown joins the loaded events, which stay. */
    @Test
    public void eventPushedBehindTheGoalTabKeepsTheLoadedEvents() throws Exception {
        // One event is loaded. Choosing tab 1 of the event page replaces the list, so 梅西 leaves
        // the screen.
        server.reply("41110", ok("[{\"event\":[23,1,1,5],\"player\":\"梅西\"}]"));
        SocketIOServer socket = server.socket("runball");
        int before = socket.getAllClients().size();
        Activity a = open();
        assertTrue(AppStart.run(() -> socket.getAllClients().size() > before && shows(a, "梅西"), 10000));
        PagerSlidingTabStrip tabs = findFragment(((FragmentActivity) a).getSupportFragmentManager(), IncidentFragment.class)
                .getView().findViewById(R.id.pst_tabstrip);
        tabs.getTextViewOfIndex(1).performClick();
        assertTrue(AppStart.run(() -> !shows(a, "梅西"), 10000));
        socket.getBroadcastOperations().sendEvent("change", "{\"event\":[{\"dtype\":\"ADD\",\"times\":\"71\",\"eventtype\":\"1\","
                + "\"ishome\":\"1\",\"eventid\":\"9\",\"playername\":\"莱万\"}]}");
        // Idling lets the push be handled while the goal tab is still in front.
        AppStart.idle(1000);
        tabs.getTextViewOfIndex(0).performClick();
        // Back on tab 0, the pushed event and the loaded one show together.
        assertTrue(AppStart.run(() -> shows(a, "莱万") && shows(a, "梅西"), 10000));
    }

    @Test
    public void lineupAndOpinionTabsShowServerDataEmptyListsShowTheirMessage() throws Exception {
        // Lineup of type 2 with a formation, one starter and one injured player; the away side is
        // empty.
        server.reply("41111", ok("{\"type\":\"2\",\"home\":{\"zhenxing\":\"4-3-3\",\"shoufa\":[{\"name\":\"梅西\"}],"
                + "\"shangbing\":[{\"player\":\"佩德里\",\"influence\":[]}]},\"away\":{\"shoufa\":[],\"shangbing\":[]}}"));
        // The reply is chosen by the request's isjx value: 1 gets an empty list, which gives the
        // no-opinion message, and 0 gets one article.
        server.reply("correct/endfixarticle/", "{\"$by\":\"isjx\",\"$cases\":{\"1\":" + ok("[]") + ",\"0\":"
                + ok("[{\"threadid\":\"88\",\"nickname\":\"老王\",\"partcontent\":\"巴萨主场稳胜\",\"fixtures\":{}}]") + "}}");
        Activity a = open();
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        assertTrue(AppStart.run(() -> shows(a, "梅西") && shows(a, "4-3-3") && shows(a, "佩德里"), 10000));
        pager.setCurrentItem(3);
        assertTrue(AppStart.run(() -> shows(a, "本场暂无精选观点") && shows(a, "巴萨主场稳胜"), 10000));
        // The analysis reply is set only now because tab 4 loads when it is shown; an empty array
        // gives the no-data message.
        server.reply("41101", ok("[]"));
        pager.setCurrentItem(4);
        assertTrue(AppStart.run(() -> shows(a, "暂无分析数据"), 10000));
    }

    /** An injured player whose role is empty still opens his influence dialog. */
    @Test
    public void injuredPlayerWithoutRoleOpensHisInfluence() throws Exception {
        // role is an empty string here, and the influence row must still reach the dialog.
        server.reply("41111", ok("{\"type\":\"1\",\"home\":{\"shoufa\":[],\"shangbing\":[{\"player\":\"佩德里\",\"role\":\"\","
                + "\"influence\":[{\"name\":\"进球\",\"high\":\"2\",\"low\":\"1\",\"difference\":\"-1\"}]}]},\"away\":{\"shoufa\":[],\"shangbing\":[]}}"));
        Activity a = open();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertTrue(AppStart.run(() -> shows(a, "佩德里"), 10000));
        // The icon in the first injured row opens the influence dialog.
        a.findViewById(R.id.ll_shangting1).findViewById(R.id.iv_image02).performClick();
        Dialog d = AppStart.dialog();
        assertTrue(AppStart.texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("佩德里", "进球")));
    }

    @Test
    public void analysisAndStatisticsTabsShowTheServersData() throws Exception {
        // 41101 answers the analysis tab (index 4) and 41103 the statistics tab (index 5).
        server.reply("41101", ok("{\"hname\":\"巴塞罗那\",\"aname\":\"皇家马德里\",\"fuck_datatotal\":{},\"home_datatotal\":{},\"away_datatotal\":{},"
                + "\"content\":[\"巴萨近5场不败\"]}"));
        server.reply("41103", ok("{\"tech\":{\"hcontrol_rate\":\"58%\"}}"));
        Activity a = open();
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(4);
        assertTrue(AppStart.run(() -> shows(a, "巴萨近5场不败"), 10000));
        pager.setCurrentItem(5);
        assertTrue(AppStart.run(() -> shows(a, "58%"), 10000));
    }

    /** Analysis tab: a follow made elsewhere shows on the away side's fixtures when the home side has none. */
    @Test
    public void analysisAwayFixturesShowAFollowWhenTheHomeSideHasNone() throws Exception {
        // Only the away side has fixtures, and fixture 8001 starts out not followed.
        server.reply("41101", ok("{\"hname\":\"巴塞罗那\",\"aname\":\"皇家马德里\",\"fuck_datatotal\":{},\"home_datatotal\":{},\"away_datatotal\":{},"
                + "\"afutures\":[{\"fid\":\"8001\",\"homename\":\"皇家马德里\",\"awayname\":\"马德里竞技\",\"isfollow\":0}]}"));
        Activity a = open(",\"hid\":\"11\",\"aid\":\"12\"");
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(4);
        assertTrue(AppStart.run(() -> shows(a, "马德里竞技"), 10000));
        // A follow of 8001 posted on the bus; the away row's icon must switch to the followed
        // drawable.
        EventBus.getDefault().post(new EventItem.AttEvent(true, "8001", 0));
        ImageView att = a.findViewById(R.id.fvaway).findViewById(R.id.imatt);
        assertEquals(R.drawable.ic_bye_ring_ok, shadowOf(att.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lineupSideTapOpensTheSquadDetailWithItsStarPlayer() throws Exception {
        // %<s reuses the previous argument, so the starter is the same player as numberone.
        String side = "{\"name\":\"%s\",\"value\":\"%s\",\"numberone\":{\"player\":\"%s\",\"role\":\"前锋\",\"value\":\"1亿\"},"
                + "\"shoufa\":[{\"number\":\"10\",\"player\":\"%<s\",\"role\":\"前锋\",\"value\":\"1亿\",\"sfrate\":\"90\"}],\"substitute\":[]}";
        // The away value "--" is expected to show as "-".
        server.reply("41106", ok("{\"home\":" + String.format(side, "巴塞罗那", "9亿", "梅西") + ",\"away\":" + String.format(side, "皇家马德里", "--", "维尼修斯") + "}"));
        Activity d = openSquadDetail();
        assertTrue(AppStart.run(() -> shows(d, "€ 9亿") && shows(d, "-") && shows(d, "梅西") && shows(d, "皇家马德里"), 10000));
        // The last 41106 request must carry this match's fid.
        assertEquals("7001", server.requests("41106").get(server.requests("41106").size() - 1).get("fid"));
    }

    /** The lineup tab's home side tapped: the squad detail (41106, as the test replies). */
    private Activity openSquadDetail() throws Exception {
        // A starter with x and y, and an away formation of 4-4-2 whose text shows the lineup has
        // been drawn.
        server.reply("41111", ok("{\"type\":\"1\",\"home\":{\"zhenxing\":\"4-3-3\",\"shoufa\":[{\"name\":\"梅西\",\"x\":\"1\",\"y\":\"1\"}],\"shangbing\":[]},"
                + "\"away\":{\"zhenxing\":\"4-4-2\",\"shoufa\":[],\"shangbing\":[]}}"));
        Activity a = open();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertTrue(AppStart.run(() -> shows(a, "4-4-2"), 10000));
        // ll_left is the home side; tapping it opens LineupdetailActivty.
        a.findViewById(R.id.ll_left).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof LineupdetailActivty, 10000));
        return AppStart.current();
    }

    /** An away side the server sends as an empty array still leaves the home squad shown. */
    @Test
    public void squadDetailShowsTheHomeSideWhenTheAwaySideIsEmpty() throws Exception {
        // away is an empty array rather than an object, and that must not stop the home side from
        // showing.
        server.reply("41106", ok("{\"home\":{\"name\":\"巴塞罗那\",\"value\":\"9亿\",\"numberone\":{\"player\":\"梅西\",\"role\":\"前锋\",\"value\":\"1亿\"},"
                + "\"shoufa\":[],\"substitute\":[]},\"away\":[]}"));
        Activity d = openSquadDetail();
        assertTrue(AppStart.run(() -> shows(d, "€ 9亿") && shows(d, "梅西"), 10000));
    }

    @Test
    public void liveAreaShowsTheMatchAnimationAndTheBackIconReturnsToTheOverview() throws Exception {
        // With an animation url the video area stays hidden. Tapping the overview shows the run
        // ball area and loads that url into wv_match.
        Activity a = open(",\"aniurl\":\"http://ani.test/7001?sizeinfo=750_400\"");
        assertEquals(View.GONE, a.findViewById(R.id.llVideo).getVisibility());
        a.findViewById(R.id.llSaikuang).performClick();
        AppStart.idle(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llRunBall).getVisibility());
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wv_match)).getLastLoadedUrl().startsWith("http://ani.test/7001?sizeinfo=750_400"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llWebAnimation).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.videoWebView).getVisibility());
        // tvLeft hides the run ball area again without leaving the detail page.
        a.findViewById(R.id.tvLeft).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.llRunBall).getVisibility());
        assertEquals(DETAIL, fragmentOf(AppStart.current()));
    }

    @Test
    public void chatRoomShowsHistoryOthersMessagesAndSendsMine() throws Exception {
        // 20089 answers with an online count.
        server.reply("20089", ok("{\"num\":1}"));
        SocketIOServer chat = server.socket("chat");
        Activity a = open();
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // Opening the chat tab makes the client emit fixtureRoom with this match's fixture id.
        assertTrue(AppStart.run(() -> !server.requests("socket:chat:fixtureRoom").isEmpty(), 10000));
        assertTrue(server.requests("socket:chat:fixtureRoom").get(0).get("data").contains("\"fixtureid\":\"7001\""));
        // The server's answer names room r7001, after which the client must emit enterRoom.
        chat.getBroadcastOperations().sendEvent("fixtureRoom", "{\"roomId\":\"r7001\"}");
        assertTrue(AppStart.run(() -> !server.requests("socket:chat:enterRoom").isEmpty(), 10000));
        // history is keyed by the room id from fixtureRoom, so its key must be r7001.
        chat.getBroadcastOperations().sendEvent("history", "{\"r7001\":[{\"id\":1,\"userId\":\"20\",\"nickname\":\"老张\",\"content\":\"开球了\",\"addtime\":\"2026-01-01 20:00:00\"}]}");
        chat.getBroadcastOperations().sendEvent("online", "{\"num\":5}");
        chat.getBroadcastOperations().sendEvent("message", "{\"id\":2,\"userId\":\"21\",\"nickname\":\"小李\",\"content\":\"好球\",\"addtime\":\"2026-01-01 20:01:00\"}");
        assertTrue(AppStart.run(() -> shows(a, "好球") && shows(a, "开球了") && shows(a, "5人在线聊球"), 10000));
        // Opens the input dialog. Sending emits a message event with the text and shows the text
        // in the list.
        a.findViewById(R.id.llv_replys).performClick();
        Dialog d = AppStart.dialog();
        ((EditText) d.findViewById(R.id.edt_input_edit)).setText("巴萨必胜");
        d.findViewById(R.id.bt_input_send).performClick();
        assertTrue(AppStart.run(() -> !server.requests("socket:chat:message").isEmpty(), 10000));
        assertTrue(server.requests("socket:chat:message").get(0).get("data").contains("巴萨必胜"));
        assertTrue(shows(a, "巴萨必胜"));
        // a long press on another's message shows who wrote it above the menu; 屏蔽 goes to the room
        View row = findText(a.getWindow().getDecorView(), "好球");
        while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
        // The long-press listener is called directly with the row found by walking up from the
        // message text to the ListView's child.
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        Dialog menu = AppStart.dialog();
        assertTrue(AppStart.texts(menu.getWindow().getDecorView()).containsAll(Arrays.asList("小李", "屏蔽", "举报")));
        // 屏蔽 sends shield with the message writer's userId 21 as the target.
        com.ixvevel.qqsd.match.score.ScoreJobsTest.tap(menu.getWindow().getDecorView(), "屏蔽");
        assertTrue(AppStart.run(() -> !server.requests("socket:chat:shield").isEmpty(), 10000));
        assertTrue(server.requests("socket:chat:shield").get(0).get("data").contains("\"targetUserid\":\"21\""));
    }

    /** A fresh goal in the match's red packet room turns the icon into the running "shake now" animation. */
    @Test
    public void goalRedPacketIconShakesWhenTheRoomReportsAFreshGoal() throws Exception {
        // 40045 is asked with this fid because the fixture carries ishb.
        server.reply("40045", ok("{\"type\":\"1\"}"));
        // the app's red packet room is the socket's /redpacket namespace
        com.corundumstudio.socketio.SocketIONamespace room = server.socket("redpacket").getNamespace("/redpacket");
        Activity a = open(",\"ishb\":1");
        assertTrue(AppStart.run(() -> !room.getAllClients().isEmpty(), 10000));
        assertEquals("7001", server.requests("40045").get(0).get("fid"));
        // The expiry is one minute after the app's server time, formatted with the app's date
        // format, so the goal still counts as open.
        String expire = Global.getGlobal().getSimpleDate().format(new Date(AppSaveData.getAppConst().getServerTime() * 1000L + 60000));
        room.getBroadcastOperations().sendEvent("enterGoal", "{\"code\":1,\"data\":{\"goalid\":5,\"expiretime\":\"" + expire + "\"}}");
        ImageView icon = a.findViewById(R.id.iv_shake_redpacket);
        // A running AnimationDrawable is the shake state, and the icon stays shown but disabled.
        assertTrue(AppStart.run(() -> icon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) icon.getDrawable()).isRunning(), 10000));
        assertTrue(icon.isShown() && !icon.isEnabled());
    }
}
