/*
 * Robolectric tests for two tabs that a football match detail screen adds from its fixture tags.
 * One is a running-ball tab, filled from two HTTP replies and then updated over a socket; the
 * other is an assistant tab, filled from numbered APIs. Each screen test stubs its replies first.
 * openTab then serves the match with one tag, opens the detail screen by link and switches the
 * pager to that tab. Checks poll the shown texts and read the request parameters the stub server
 * recorded. The last test feeds FBallRunBallAdapter directly on a bare layout, with no server or
 * screen.
 */
package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.corundumstudio.socketio.SocketIOServer;
import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.detail.runball.EventItem;
import com.ixvevel.qqsd.match.fball.detail.runball.FBallRunBallAdapter;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.AppStart;

/** Football detail: the running-ball tab with its socket (RBEventScoket) and the assistant tab, from the match's tags. */
@Config(qualifiers = "w400dp-h1600dp")
public class RunBallTabTest extends AppTestBase {
    /**
     * The two %s fill the single tag's title and url, so the screen gets exactly one tag tab. fid
     * 7001 is the value the request checks below expect, and status 1 with the half start time
     * feeds the minute step the assistant test asserts.
     */
    private static final String MATCH = "{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴塞罗那\",\"awayname\":\"皇家马德里\","
            + "\"lname\":\"西甲\",\"hscore\":2,\"ascore\":1,\"halfstarttime\":\"2026-01-01 20:00:00\",\"tags\":[{\"title\":\"%s\",\"url\":\"%s\"}]}}";

    /**
     * The fixture reply is stubbed before the link opens because the screen asks for it while
     * opening. The wait reads AppStart.current() on each poll, since the detail activity appears
     * later, and index 6 is the page where the tests expect the tag tab.
     */
    private Activity openTab(String title, String url) throws Exception {
        server.reply("match/fixtureinfo/", ok(String.format(MATCH, title, url)));
        AppStart.openLink("app://scorefballdetail://7001");
        AppStart.run(() -> AppStart.current().findViewById(R.id.viewPager) != null, 10000);
        Activity a = AppStart.current();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(6);
        return a;
    }

    @Test
    public void runBallTabShowsStatsAndEventsAndWhatItsSocketSends() throws Exception {
        // Each stat row carries a label, a home value, an away value and a key; the key cn is what
        // the socket stat message below updates, turning 7 into 9.
        server.reply("match/geteventdata/", ok("[[\"角球\",\"7\",\"3\",\"cn\"]]"));
        // The event array is minute, type, home flag and event id, the same layout the adapter
        // test below builds; id 5 is what the socket DEL later removes.
        server.reply("match/getfixtureevent/", ok("[{\"event\":[23,1,1,5],\"player\":\"梅西\"}]"));
        Activity a = openTab("滚球", "runball");
        // The minute is shown with an apostrophe, so 23 must appear as 23'.
        assertTrue(AppStart.run(() -> shows(a, "梅西") && shows(a, "23'") && shows(a, "7"), 10000));
        assertEquals("7001", server.requests("match/getfixtureevent/").get(0).get("fid"));
        // the 赛况 page's RBEventScoket and this tab's
        SocketIOServer socket = server.socket("runball");
        // Waiting for both clients matters because a broadcast reaches only clients already
        // connected; a change sent earlier could be lost and the next check would time out.
        assertTrue(AppStart.run(() -> socket.getAllClients().size() >= 2, 10000));
        // One change message both adds an away event (ishome 0) at minute 67 with id 9 and deletes
        // id 5, the event from the first reply, so the next check expects the new name and minute
        // and the old player gone.
        socket.getBroadcastOperations().sendEvent("change", "{\"event\":[{\"dtype\":\"ADD\",\"times\":\"67\",\"eventtype\":\"1\","
                + "\"ishome\":\"0\",\"eventid\":\"9\",\"playername\":\"维尼修斯\"},{\"dtype\":\"DEL\",\"eventid\":\"5\"}]}");
        assertTrue(AppStart.run(() -> shows(a, "维尼修斯") && shows(a, "67'") && !shows(a, "梅西"), 10000));
        // Stat values arrive as home:away strings, and only at and cn carry values here.
        socket.getBroadcastOperations().sendEvent("change", "{\"stat\":{\"at\":\"40:35\",\"dat\":\"\",\"st\":\"\",\"stz\":\"\",\"fk\":\"\","
                + "\"cn\":\"9:4\",\"of\":\"\",\"fo\":\"\",\"yc\":\"\",\"rc\":\"\",\"ctl\":\"\"}}");
        // 40:35 must show as 40 and 35, and 9:4 puts 9 on the corner row; the absence of 7 proves
        // the corner row was replaced rather than added beside the old one.
        assertTrue(AppStart.run(() -> shows(a, "40") && shows(a, "35") && shows(a, "9") && !shows(a, "7"), 10000));
    }

    @Test
    public void runBallTabWithNoDataShowsTheEmptyMessage() throws Exception {
        server.reply("match/geteventdata/", ok("[]"));
        server.reply("match/getfixtureevent/", ok("[]"));
        Activity a = openTab("滚球", "runball");
        // Texts are read only under the parent of videoWebView, the tab's page, so a 暂无数据 shown on
        // another page of the pager cannot satisfy the check.
        View page = (View) a.findViewById(R.id.videoWebView).getParent();
        assertTrue(AppStart.run(() -> AppStart.texts(page).contains("暂无数据"), 10000));
    }

    @Test
    public void assistantTabShowsOddsHistoryAndARowOpensItsTrend() throws Exception {
        // A block with an empty win and count 0; it is used for three of the four blocks, so only
        // spf has data to show.
        String none = "{\"win\":\"\",\"count\":0}";
        // spf reports 12 matches with a 50% home-win rate, which the first check expects to read
        // as 共12场 and 50%主胜.
        server.reply("40035", ok("{\"spf\":{\"count\":12,\"win\":\"6\",\"draw\":\"3\",\"lost\":\"3\",\"winrate\":\"50\",\"drawrate\":\"25\",\"lostrate\":\"25\"},"
                + "\"yazhi\":" + none + ",\"daxiao\":" + none + ",\"corner\":" + none + "}"));
        // One event row for 40037; a row of this list is what the click later opens.
        server.reply("40037", ok("[{\"eid\":\"1\",\"etype\":\"1029\",\"stid\":1,\"cpt\":20}]"));
        // 40036 answers only the trend page opened by the click; its winrate 60 and its single row
        // are checked on that page.
        server.reply("40036", ok("{\"roll\":{\"winrate\":\"60\",\"drawrate\":\"30\",\"lostrate\":\"10\",\"win\":\"6\",\"draw\":\"3\",\"lost\":\"1\",\"num\":\"10\"},"
                + "\"rows\":[{\"lname\":\"英超\",\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"score\":\"2-0\",\"result\":\"胜\"}]}"));
        Activity a = openTab("助手", "assistant");
        assertTrue(AppStart.run(() -> shows(a, "胜平负赔率 的比赛共12场") && shows(a, "50%主胜") && shows(a, "近3年比赛进行到45分钟时"), 10000));
        // status 1, past 45 minutes: the 5-minute step 9
        assertEquals(Arrays.asList("7001", "9"), Arrays.asList(server.requests("40035").get(0).get("fid"), server.requests("40035").get(0).get("t")));
        assertEquals("7001", server.requests("40037").get(0).get("fid"));
        ((PullToRefreshListView) a.findViewById(R.id.lv_list)).getRefreshableView().performItemClick(null, 1, 0);
        assertTrue(AppStart.run(() -> AppStart.current() != a, 10000));
        Activity d = AppStart.current();
        assertTrue(AppStart.run(() -> shows(d, "胜平负赔率 比赛共12场") && shows(d, "阿森纳") && shows(d, "切尔西") && shows(d, "60"), 10000));
        Map<String, String> req = server.requests("40036").get(0);
        // The step 9 that went out as t on 40035 goes out as tt here, while t carries 1.
        assertEquals(Arrays.asList("7001", "1", "9"), Arrays.asList(req.get("fid"), req.get("t"), req.get("tt")));
    }

    /** A reply that leaves out the blocks it has no data for still shows the ones it has. */
    @Test
    public void assistantTabShowsTheBlocksOfAReplyThatLacksSome() throws Exception {
        // Only spf is present; yazhi, daxiao and corner are missing keys here, not empty blocks.
        server.reply("40035", ok("{\"spf\":{\"count\":12,\"win\":\"6\",\"draw\":\"3\",\"lost\":\"3\",\"winrate\":\"50\",\"drawrate\":\"25\",\"lostrate\":\"25\"}}"));
        server.reply("40037", ok("[]"));
        Activity a = openTab("助手", "assistant");
        assertTrue(AppStart.run(() -> shows(a, "胜平负赔率 的比赛共12场") && shows(a, "50%主胜"), 10000));
    }

    @Test
    public void assistantTabWithNoEventsShowsTheEmptyMessage() throws Exception {
        // Every block is an empty array instead of an object and the event list is empty, so the
        // list must show both lines of the empty message.
        server.reply("40035", ok("{\"spf\":[],\"yazhi\":[],\"daxiao\":[],\"corner\":[]}"));
        server.reply("40037", ok("[]"));
        Activity a = openTab("助手", "assistant");
        View list = a.findViewById(R.id.lv_list);
        assertTrue(AppStart.run(() -> AppStart.texts(list).containsAll(Arrays.asList("暂无数据", "请稍后再来看看")), 10000));
    }

    /** Events are shown in time order and corners numbered in that order; home on the left, others on the right. */
    @Test
    public void runBallEventsAreSortedAndCornersNumbered() {
        // The adapter adds one row view per event to the layout it is given, which is why the
        // checks read the layout's children.
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        FBallRunBallAdapter adapter = new FBallRunBallAdapter(layout);
        // These names are what rows without a player show, such as the bracketed away name.
        adapter.setTeamName("巴萨", "皇马");
        List<EventItem> events = new ArrayList<>();
        // Each array is minute, type, home flag and id, given out of time order as 30, 10, 20;
        // type 12 is a corner and type 3 with home flag 0 shows the bracketed away name.
        for (int[] e : new int[][]{{30, 12, 1, 1}, {10, 12, 0, 2}, {20, 3, 0, 3}}) {
            EventItem item = new EventItem();
            item.event = e;
            events.add(item);
        }
        adapter.setDatas(events);
        layout.measure(0, 0);
        // Sorted by minute, the 10' corner comes first and is numbered 1 although it was given
        // second; the 20' type-3 row shows the away name in brackets, and the 30' corner becomes
        // number 2.
        assertEquals(Arrays.asList("10'", "第1个角球", "20'", "[皇马]", "30'", "第2个角球"), texts(layout));
        // Row 2 is the 30' event, the only one with home flag 1, so its left table shows and the
        // right one is hidden.
        assertEquals(View.VISIBLE, layout.getChildAt(2).findViewById(R.id.tableA).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(2).findViewById(R.id.tableB).getVisibility());
    }

    /**
     * Produces two strings per row, the time and then the name from whichever side is visible, so
     * the list is twice the row count and follows row order.
     */
    private static List<String> texts(LinearLayout layout) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            out.add(((android.widget.TextView) row.findViewById(R.id.tv_match_event_time)).getText().toString());
            boolean home = row.findViewById(R.id.tableA).getVisibility() == View.VISIBLE;
            out.add(((android.widget.TextView) row.findViewById(home ? R.id.tv_match_event_nameA : R.id.tv_match_event_nameB)).getText().toString());
        }
        return out;
    }
}
