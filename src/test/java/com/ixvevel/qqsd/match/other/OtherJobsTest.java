/*
 * Robolectric tests across basketball scores and detail; e-sports lists, detail, odds, video and
 * viewpoints; and football league, team and player pages. Most tests stub numbered API replies,
 * then open a screen through the main activity's score page or a deep link. They act on it by
 * visible text through see and tap, and check the parameters of the last recorded request through
 * asked and last. Replies are stubbed before the screen that asks for them opens. The basketball
 * list tests set score page type 1 and the e-sports list test type 2, each before startToMain. Two
 * tests call DataDelayerHelper directly and collect the lists its callback hands back.
 */
package com.ixvevel.qqsd.match.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.db.DataDelayerHelper;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterItem;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVOddBaseItem;
import com.ixvevel.qqsd.match.game.detail.viewpoint.send.GVPSendFragment;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.AppStart;

/** Basketball, e-sports, football leagues, teams and players. */
public class OtherJobsTest extends AppTestBase {

    /** Waits until the current screen shows text. */
    private boolean see(String text) throws Exception {
        boolean ok = AppStart.run(() -> shows(AppStart.current(), text), 8000);
        // On timeout every text of the current screen is printed before false is returned, so a
        // failing assertTrue leaves a record of what was shown.
        if (!ok) System.out.println("TEXTS " + AppStart.texts(AppStart.current()));
        return ok;
    }

    /** Taps the shown view with this text: its list row, or its nearest clickable parent. */
    private void tap(String text) throws Exception {
        tap(AppStart.current().getWindow().getDecorView(), text);
    }

    /**
     * Climbs from the view holding the text through its parents. At each level a direct child of
     * an AdapterView gets an item click with its own position and id; failing that, a view with a
     * click listener gets a plain click. The list check comes first at each level, and a text that
     * is not found leaves nothing clicked.
     */
    private void tap(View root, String text) throws Exception {
        View v = findText(root, text);
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (c.hasOnClickListeners()) {
                c.performClick();
                break;
            }
        }
        // Every tap ends with a short idle, so callers can check the requests and texts the click
        // started.
        AppStart.idle(300);
    }

    /** The parameter key of the last request to api, once there is one. */
    private String asked(String api, String key) throws Exception {
        // The wait's result is ignored: if no request comes within the limit, last returns null
        // and the caller's assertEquals fails on that null.
        AppStart.run(() -> !server.requests(api).isEmpty(), 8000);
        return last(api, key);
    }

    private String last(String api, String key) {
        List<Map<String, String>> r = server.requests(api);
        // Reads only the most recent request, so after several requests to one api only the newest
        // parameters count.
        return r.isEmpty() ? null : r.get(r.size() - 1).get(key);
    }

    /**
     * One basketball match, fid 901 with status "2", reused as a list item and as the detail
     * reply; the finished-page test derives two more matches from it with String.replace.
     */
    private static final String BB = "{\"fid\":\"901\",\"lid\":\"5\",\"lname\":\"NBA\",\"hid\":\"1\",\"hname\":\"Lakers\","
            + "\"aid\":\"2\",\"aname\":\"Warriors\",\"hscore\":\"88\",\"ascore\":\"80\",\"status\":\"2\",\"vsdate\":\"2026-12-17 10:00:00\"}";

    @Test
    public void basketballTabShowsScoresAndOpensDetail() throws Exception {
        // 43000 returns a time and a one-item list.
        server.reply("43000", ok("{\"time\":\"1765900000\",\"list\":[" + BB + "]}"));
        server.reply("43004", ok(BB));
        // Type 1 makes the score page show the basketball list.
        AppSaveData.getAppConst().setScorePageType(1);
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        assertTrue(see("Lakers"));
        // The list request carries t=1.
        assertEquals("1", asked("43000", "t"));
        // The change is sent only after a client has joined the score socket, since a broadcast
        // before that reaches no one.
        assertTrue(AppStart.run(() -> !server.socket("score").getAllClients().isEmpty(), 10000));
        // The change updates match 901 in place with status 3 and home score 93, which the next
        // check expects.
        server.socket("score").getBroadcastOperations().sendEvent("basketball_change",
                "{\"data\":{\"fid\":\"901\",\"status\":\"3\",\"hscore\":\"93\",\"ascore\":\"80\"}}");
        assertTrue(see("93"));
        // Tapping the home team's name opens the detail, which asks 43004 for fid 901.
        tap("Lakers");
        assertEquals("901", asked("43004", "fid"));
    }

    /** Two live matches finish within the half minute before the first leaves the list: each goes to the finished page. */
    @Test
    public void finishedLiveMatchesMoveToFinishedPage() throws Exception {
        // Replacing "\"2\",\"vsdate" changes only the status, the field just before vsdate, so the
        // third match gets fid 800 and status 11, the status the socket messages below give the
        // finishing matches.
        String celtics = BB.replace("901", "902").replace("Lakers", "Celtics").replace("10:00", "11:00");
        String bulls = BB.replace("901", "800").replace("Lakers", "Bulls").replace("\"2\",\"vsdate", "\"11\",\"vsdate");
        // The reply depends on the request's t parameter: t=1 returns the two live matches, and
        // any other value (*) returns the one with status 11.
        server.reply("43000", "{\"$by\":\"t\",\"$cases\":{\"1\":" + ok("{\"time\":\"1765900000\",\"list\":[" + BB + "," + celtics + "]}")
                + ",\"*\":" + ok("{\"time\":\"1765900000\",\"list\":[" + bulls + "]}") + "}}");
        AppSaveData.getAppConst().setScorePageType(1);
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        assertTrue(see("Celtics"));
        // Opening rb_2002 shows the match from the * case, so that page has loaded its own list
        // before the two changes arrive; rb_2001 brings back the live list.
        View score = findFragment(main.getSupportFragmentManager(), BasketballFragment.class).getView();
        score.findViewById(R.id.rb_2002).performClick();
        assertTrue(see("Bulls"));
        score.findViewById(R.id.rb_2001).performClick();
        assertTrue(AppStart.run(() -> !server.socket("score").getAllClients().isEmpty(), 10000));
        server.socket("score").getBroadcastOperations().sendEvent("basketball_change",
                "{\"data\":{\"fid\":\"901\",\"status\":\"11\",\"hscore\":\"90\",\"ascore\":\"80\"}}");
        // The two finishes go out one second apart as separate events, so the second arrives while
        // the first is still inside that half minute.
        AppStart.idle(1000);
        server.socket("score").getBroadcastOperations().sendEvent("basketball_change",
                "{\"data\":{\"fid\":\"902\",\"status\":\"11\",\"hscore\":\"101\",\"ascore\":\"99\"}}");
        score.findViewById(R.id.rb_2002).performClick();
        Fragment finished = null;
        // Among the basketball fragment's child pages, the test picks the one whose page argument
        // is 1.
        for (Fragment f : findFragment(main.getSupportFragmentManager(), BasketballFragment.class).getChildFragmentManager().getFragments())
            if (f.getArguments().getInt("page") == 1) finished = f;
        View page = finished.getView();
        // Waits for the later finish first; the earlier one is then checked without waiting.
        assertTrue(AppStart.run(() -> AppStart.texts(page).contains("Celtics"), 5000));
        assertTrue(AppStart.texts(page).contains("Lakers"));
    }

    @Test
    public void basketballDetailShowsMatchAndAnalysis() throws Exception {
        server.reply("43004", ok(BB));
        // The analysis reply holds one tidian line and empty ranks and injury lists; its request
        // must carry the detail's fid.
        server.reply("43005", ok("{\"tidian\":[\"Lakers won 5 in a row\"],\"ranks\":[],\"hinjurys\":[],\"ainjurys\":[]}"));
        AppStart.openLink("app://scorebballdetail://901");
        assertTrue(see("Warriors"));
        assertEquals("901", asked("43005", "fid"));
        assertTrue(see("Lakers won 5 in a row"));
    }

    @Test
    public void basketballLeagueLibraryToLeagueAndTeamPage() throws Exception {
        // Areas hold lists of leagues. Tapping a league opens its page, which asks 43022 with that
        // league's lid 5 and shows the season name returned.
        server.reply("43020", ok("[{\"area\":\"America\",\"list\":[{\"lid\":\"5\",\"sid\":\"9\",\"lname\":\"NBA\"}]}]"));
        server.reply("43022", ok("[{\"sid\":\"9\",\"sname\":\"Season 2026\"}]"));
        AppStart.openLink("app://scorebballleaguelibhome");
        assertTrue(see("NBA"));
        tap("NBA");
        assertEquals("5", asked("43022", "lid"));
        assertTrue(see("Season 2026"));
        // The team page is reached by its own link, separate from the league page.
        server.reply("bteam/info/", ok("{\"teamname\":\"Lakers\",\"logo\":\"\"}"));
        AppStart.openLink("app://scorebballteam://1");
        assertTrue(see("Lakers"));
    }

    /** The e-sports list is not a page of the score tab in this version (ScoreHolder1Fragment holds
     * football and basketball), so it opens as the app opens its fragment pages. */
    @Test
    public void esportsListByGameThenMatchDetail() throws Exception {
        // The game menu holds one game, gameid 1, which the match list request sends as gid.
        server.reply("71001", ok("[{\"gameid\":1,\"name\":\"LOL\"}]"));
        server.reply("71003", ok("{\"matchs\":[{\"date\":\"2026-12-17\",\"sdate\":\"12-17\",\"list\":[{\"fixtureid\":\"77\","
                + "\"gameid\":1,\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1}]}]}"));
        AppSaveData.getAppConst().setScorePageType(2);
        startToMain().selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        assertTrue(see("EDG"));
        assertEquals("1", asked("71003", "gid"));
        tap("EDG");
        // No 71007 reply is stubbed; only the request the tap causes, with fixtureid 77 sent as
        // fid, is checked.
        assertEquals("77", asked("71007", "fid"));
    }

    @Test
    public void esportsDetailShowsMatchAndViewpoints() throws Exception {
        // Opening the detail also asks 71008 with the same fid.
        server.reply("71007", ok("{\"fixtureid\":\"77\",\"gameid\":1,\"seaname\":\"LPL\",\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1}"));
        server.reply("40042", ok("[{\"threadid\":\"5\",\"title\":\"EDG wins 2-0\",\"username\":\"fan\"}]"));
        AppStart.openLink("app://scoregamedetail://77");
        assertTrue(see("RNG"));
        assertEquals("77", asked("71008", "fid"));
        tap("观点");
        // The viewpoint tab asks 40042 with iszq=3 and lists the thread titles returned.
        assertEquals("3", asked("40042", "iszq"));
        assertTrue(see("EDG wins 2-0"));
    }

    @Test
    public void footballLeagueLibraryToLeagueInfo() throws Exception {
        // hot is a list of lists of leagues and all is keyed by area; the tapped hot league's
        // MATCHID 36 goes out as lid on 50018.
        server.reply("50000", ok("{\"hot\":[[{\"MATCHID\":\"36\",\"SEASONID\":\"88\",\"MATCHGBNAME\":\"EPL\"}]],"
                + "\"all\":{\"Europe\":{\"isnational\":\"1\",\"seasonlist\":[[{\"MATCHID\":\"37\",\"SEASONID\":\"89\",\"MATCHGBNAME\":\"LaLiga\"}]]}}}"));
        server.reply("50018", ok("[{\"sid\":\"88\",\"name\":\"2026/27\"}]"));
        AppStart.openLink("app://scorefballleaguelibhome");
        assertTrue(see("EPL"));
        tap("EPL");
        assertEquals("36", asked("50018", "lid"));
        assertTrue(see("2026/27"));
    }

    @Test
    public void footballTeamAndPlayerPages() throws Exception {
        server.reply("team/info/", ok("{\"teamname\":\"ManCity\",\"logo\":\"\"}"));
        // The team page asks 50019 with the link's team id even though no 50019 reply is stubbed.
        AppStart.openLink("app://scorefballteam://19");
        assertTrue(see("ManCity"));
        assertEquals("19", asked("50019", "teamid"));
        server.reply("50023", ok("{\"playername\":\"Haaland\",\"worth\":\"180m\",\"age\":\"26\"}"));
        // Two seasons, newest first; each parr row holds three strings, and only the first row's
        // label is checked.
        server.reply("50024", ok("{\"seasons\":[{\"sid\":\"88\",\"seasonname\":\"2026/27\"},{\"sid\":\"87\",\"seasonname\":\"2025/26\"}],"
                + "\"parr\":[[\"20\",\"30\",\"Goals\"],[\"1\",\"2\",\"A\"],[\"1\",\"2\",\"b\"],[\"1\",\"2\",\"c\"]],\"stats\":{\"position\":1,\"goals\":\"20\"}}"));
        AppStart.openLink("app://scorefballplayer://300");
        assertTrue(see("Haaland"));
        assertTrue(see("Goals"));
        // Tapping the shown season name opens the choice, and tapping the other season reloads
        // 50024 with its sid 87.
        tap("2026/27");
        tap("2025/26");
        assertEquals("87", asked("50024", "sid"));
    }

    /** Basketball detail analysis: the standings table gets its rows, so the page leaves 正在加载 and is not marked empty. */
    @Test
    public void basketballAnalysisShowsStandings() throws Exception {
        server.reply("43004", ok(BB));
        // One standings row with an 80% winrate, plus empty lists for every other section.
        server.reply("43005", ok("{\"title\":\"NBA West\",\"type\":2,\"ranks\":[{\"standing\":\"1\",\"name\":\"Lakers\",\"win\":\"20\","
                + "\"lost\":\"5\",\"winrate\":\"80%\"}],\"tidian\":[],\"hinjurys\":[],\"ainjurys\":[],\"historys\":[],\"homes\":[],\"aways\":[]}"));
        AppStart.openLink("app://scorebballdetail://901");
        assertTrue(see("80%"));
        // 请稍后再来看看 is part of the empty message, and it must stay absent once the standings have a
        // row.
        assertFalse(shows(AppStart.current(), "请稍后再来看看"));
    }

    /** Basketball league overview: per-game averages and hot data fill their tables. */
    @Test
    public void basketballLeagueOverviewShowsAverages() throws Exception {
        server.reply("43022", ok("[{\"sid\":\"9\",\"sname\":\"Season 2026\"}]"));
        // The page shows avg_max_name and avg_max_score joined by a space, which is what the check
        // looks for.
        server.reply("43021", ok("{\"info\":{\"lname\":\"NBA\"},\"oddsstat\":{\"win\":\"55\",\"lost\":\"45\",\"total\":30},"
                + "\"seasonstat\":{\"avg_max_name\":\"Lakers\",\"avg_max_score\":\"120\"},\"hot\":[[\"Top scorer\",\"James 30\"]]}"));
        AppStart.openLink("app://scorebballleaguelib://5/9");
        assertTrue(see("Lakers 120"));
    }

    /** Football team home: ranks, recent results and the radar sit in the page, so it leaves 加载失败. */
    @Test
    public void footballTeamHomeShowsRanks() throws Exception {
        server.reply("team/info/", ok("{\"teamname\":\"ManCity\",\"logo\":\"\"}"));
        // ranks win, draw and lost appear joined by slashes as 15/3/2; results, power and stat
        // give the other sections something to show.
        server.reply("50019", ok("{\"sid\":\"88\",\"seasons\":[{\"sid\":\"88\",\"seasonname\":\"2026/27\"}],\"results\":[\"胜\"],"
                + "\"power\":{\"attack_score\":\"80\"},\"tech\":[],\"ranks\":{\"win\":\"15\",\"draw\":\"3\",\"lost\":\"2\"},\"stat\":{\"total\":\"20\"}}"));
        AppStart.openLink("app://scorefballteam://19");
        assertTrue(see("15/3/2"));
        // Opening the 阵容 tab and then its 近期转会 part asks 50026 with t=1.
        tap("阵容");
        tap("近期转会");
        assertEquals("1", asked("50026", "t"));
    }

    /** E-sports live video: back closes it and the player page is replaced by the blank page, so playback ends. */
    @Test
    public void esportsVideoClosedByBackLoadsTheBlankPage() throws Exception {
        AppSaveData.getUserVInfo().setDatas("10001", "fan", "tk-10001", "");
        // isvideo 1 with a videourl gives the detail its video entry, opened by the llVideo click
        // below.
        server.reply("71007", ok("{\"fixtureid\":\"77\",\"gameid\":1,\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1,"
                + "\"isvideo\":1,\"videourl\":\"http://video.test/77\"}"));
        AppStart.openLink("app://scoregamedetail://77");
        assertTrue(see("RNG"));
        FragmentActivity a = (FragmentActivity) AppStart.current();
        a.findViewById(R.id.llVideo).performClick();
        tap(AppStart.dialog().getWindow().getDecorView(), "继续观看"); // off wifi
        // The web view is looked up again after the wait because findViewById finds it only once
        // playback has started.
        assertTrue(AppStart.run(() -> a.findViewById(R.id.videoWebView) != null, 8000));
        WebView video = a.findViewById(R.id.videoWebView);
        // startsWith lets the loaded url carry more than the reply's videourl.
        assertTrue(shadowOf(video).getLastLoadedUrl().startsWith("http://video.test/77"));
        a.onBackPressed();
        // Back replaces the loaded page with about:blank, which the check reads from the web
        // view's shadow.
        assertEquals("about:blank", shadowOf(video).getLastLoadedUrl());
    }

    /** E-sports odds tab: the menu marks its checked entry and the odds rows show. */
    @Test
    public void esportsOddsTabShowsOdds() throws Exception {
        server.reply("71007", ok("{\"fixtureid\":\"77\",\"gameid\":1,\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1}"));
        // The odds company list has one entry with cid 3; opening the 指数 tab asks 71011 for that
        // cid and shows the rows returned.
        server.reply("71010", ok("[{\"cid\":\"3\",\"name\":\"Full\"}]"));
        server.reply("71011", ok("[{\"name\":\"Winner\",\"list\":[{\"tip\":\"Map 1\",\"win\":\"1.85\",\"lost\":\"1.95\"}]}]"));
        AppStart.openLink("app://scoregamedetail://77");
        tap("指数");
        assertEquals("3", asked("71011", "cid"));
        assertTrue(see("1.85"));
    }

    /** E-sports analysis, 选手 (DOTA): the player pages built from 71013 attach, showing names, win rates, rows and heroes. */
    @Test
    public void esportsDotaPlayersShowPerPosition() throws Exception {
        server.reply("71007", ok("{\"fixtureid\":\"78\",\"gameid\":3,\"hname\":\"LGD\",\"aname\":\"VG\",\"statusid\":1}"));
        // The menu lists two positions, but list holds only p1. The checks read p1's player name,
        // its win rate 61 shown with a percent sign, the list2 row label, and the home hero's 12
        // shown as 12局.
        server.reply("71013", ok("{\"menu\":[{\"name\":\"一号位\",\"num\":\"p1\"},{\"name\":\"二号位\",\"num\":\"p2\"}],\"list\":{\"p1\":"
                + "{\"player\":{\"hname\":\"Kestrel\",\"hwinrate\":\"61\",\"aname\":\"Sirocco\",\"awinrate\":\"49\"},"
                + "\"list2\":[[\"7.2\",\"场均击杀\",\"5.9\"]],\"hero\":{\"home\":[[\"\",\"12\",\"66\"]],\"away\":[[\"\",\"9\",\"55\"]]}}}}"));
        AppStart.openLink("app://scoregamedetail://78");
        tap("分析");
        tap("选手");
        assertEquals("78", asked("71013", "fid"));
        assertTrue(see("Kestrel"));
        assertTrue(see("61%"));
        assertTrue(see("场均击杀"));
        assertTrue(see("12局"));
    }

    /**
     * Builds a match with only fid, league id, status and lottery order number set; an empty jc is
     * a match without an order number for the lottery filter below.
     */
    private static BasketBall ball(String fid, String lid, String status, String jc) {
        BasketBall b = new BasketBall();
        b.fid = fid;
        b.lid = lid;
        b.status = status;
        b.jcordernum = jc;
        return b;
    }

    private List<String> fids(List<BasketBall> list) {
        List<String> out = new ArrayList<>();
        for (BasketBall b : list) out.add(b.fid);
        return out;
    }

    /** Basketball league filter: only the chosen leagues stay, live before not started; the lottery
     * (竞彩) filter keeps only matches with an order number. */
    @Test
    public void bballFilterKeepsChosenLeaguesAndLotteryMatches() throws Exception {
        // got collects each list the callback hands over, so its size tells how many calls have
        // answered.
        List<List<BasketBall>> got = new ArrayList<>();
        DataDelayerHelper.CallBackImpl cb = new DataDelayerHelper.CallBackImpl() {
            @Override
            public void onGetDataBasketBallItem(List<BasketBall> list) {
                got.add(list);
            }
        };
        // The chosen leagues are ["5"] on page 0. Match 2 (league 7) is dropped, and match 3
        // (status 3) comes before match 1 (status 1), giving ["3","1"].
        DataDelayerHelper.getInstence().insertAllData(Arrays.asList(ball("1", "5", "1", "301"), ball("2", "7", "2", ""),
                ball("3", "5", "3", "")), 0, Arrays.asList("5"), cb);
        assertTrue(AppStart.run(() -> got.size() == 1, 5000));
        assertEquals(Arrays.asList("3", "1"), fids(got.get(0)));
        // With filter item 0 switched to the lottery page, getAllLidList reads the matches stored
        // by the insertAllData call above. Only match 1 has an order number (301), so it is the
        // only one kept.
        BBallFilterConfig.getConfig().getFilterItem(0).setFilterPager(BBallFilterItem.INNER_PAGE_JINCAI);
        try {
            DataDelayerHelper.getInstence().getAllLidList(Arrays.asList("5"), 0, cb);
            assertTrue(AppStart.run(() -> got.size() == 2, 5000));
            assertEquals(Arrays.asList("1"), fids(got.get(1)));
        } finally {
            // Restored in finally so the shared filter config returns to the all page even when an
            // assertion fails.
            BBallFilterConfig.getConfig().getFilterItem(0).setFilterPager(BBallFilterItem.INNER_PAGE_ALL);
        }
    }

    /** A match stored twice (a finished match added to a finished list that holds it) is listed once. */
    @Test
    public void bballListShowsRepeatedMatchOnce() throws Exception {
        List<List<BasketBall>> got = new ArrayList<>();
        // Page 1 with no chosen leagues: fid 1 is given twice, appears once, and stays ahead of
        // fid 2.
        DataDelayerHelper.getInstence().insertAllData(Arrays.asList(ball("1", "5", "11", ""), ball("1", "5", "11", ""),
                ball("2", "5", "11", "")), 1, new ArrayList<String>(), new DataDelayerHelper.CallBackImpl() {
            @Override
            public void onGetDataBasketBallItem(List<BasketBall> list) {
                got.add(list);
            }
        });
        assertTrue(AppStart.run(() -> got.size() == 1, 5000));
        assertEquals(Arrays.asList("1", "2"), fids(got.get(0)));
    }

    /** E-sports viewpoints: when the server offers no way to post (71014 empty) the send button says so. */
    @Test
    public void esportsViewpointSendRefusedWhenServerOffersNoPlay() throws Exception {
        AppSaveData.getUserVInfo().setDatas("10001", "fan", "tk-10001", "");
        server.reply("71007", ok("{\"fixtureid\":\"77\",\"gameid\":1,\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1}"));
        // The 71014 reply is a JSON empty string; the send button then shows the refusal toast
        // instead of opening the send page.
        server.reply("71014", ok("\"\""));
        AppStart.openLink("app://scoregamedetail://77");
        tap("观点");
        assertEquals("77", asked("71014", "fid"));
        AppStart.current().findViewById(R.id.btn_send).performClick();
        assertEquals("本场比赛暂不支持发布观点", ShadowToast.getTextOfLatestToast());
    }

    /** E-sports viewpoint send: when the price list (20099) fails, a free viewpoint still goes out. */
    @Test
    public void esportsViewpointSendGoesOutWhenThePriceListFails() throws Exception {
        AppSaveData.getUserVInfo().setDatas("10001", "fan", "tk-10001", "");
        server.reply("71007", ok("{\"fixtureid\":\"77\",\"gameid\":1,\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1}"));
        AppStart.openLink("app://scoregamedetail://77");
        // The item is built by hand with play way 0, win and lose odds with the first choice
        // selected, and that odds block as the selected item.
        GVPointRListItem item = new GVPointRListItem();
        item.fixtureid = "77";
        item.hname = "EDG";
        item.aname = "RNG";
        item.setPlayWay(0);
        item.sf = new GVOddBaseItem();
        item.sf.win = "1.85";
        item.sf.lost = "1.95";
        item.sf.getSelIndex()[0] = true;
        item.selItem = item.sf;
        GVPSendFragment.launch(AppStart.current(), item);
        assertTrue(AppStart.run(() -> GVPSendFragment.class.getName().equals(fragmentOf(AppStart.current())), 8000));
        Activity s = AppStart.current();
        // 20099 has no stubbed reply; the test waits for that request and a short idle, so its
        // failure is handled before the send.
        AppStart.run(() -> !server.requests("20099").isEmpty(), 8000);
        AppStart.idle(300);
        ((EditText) s.findViewById(R.id.editText_content)).setText("EDG 稳");
        // The title bar's right button sends, and the post request 10007 carries threadtype 5.
        findFragment(((FragmentActivity) s).getSupportFragmentManager(), GVPSendFragment.class).getTitleBar().getTvRight().performClick();
        assertEquals("5", asked("10007", "threadtype"));
    }

    /** League info: picking another season in the title menu reloads the shown page for that season. */
    @Test
    public void leagueSeasonChoiceReloadsPageWithThatSeason() throws Exception {
        server.reply("50018", ok("[{\"sid\":\"88\",\"name\":\"2026/27\"},{\"sid\":\"87\",\"name\":\"2025/26\"}]"));
        AppStart.openLink("app://scorefballleaguelib://36/88");
        // The link's season 88 is the one the page first asks 50017 for.
        assertEquals("88", asked("50017", "sid"));
        tap("2026/27");
        // The season choice appears in the latest popup window, so the tap searches that popup's
        // content view.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2025/26");
        // last is polled instead of asked, because asked returns as soon as any 50017 request
        // exists and would read the first one, with sid 88.
        assertTrue(AppStart.run(() -> "87".equals(last("50017", "sid")), 5000));
        assertTrue(see("2025/26"));
    }

    /** Basketball league library: a failed load shows the retry message; retrying loads the list. */
    @Test
    public void leagueLibraryErrorThenRetry() throws Exception {
        // No 43020 reply is stubbed yet, so the first load fails.
        AppStart.openLink("app://scorebballleaguelibhome");
        assertTrue(see("网络出错了，点击重试"));
        server.reply("43020", ok("[{\"area\":\"America\",\"list\":[{\"lid\":\"5\",\"sid\":\"9\",\"lname\":\"NBA\"}]}]"));
        tap("网络出错了，点击重试");
        assertTrue(see("NBA"));
        // Two requests, the failed one and the retry, show that the retry asked the server again.
        assertEquals(2, server.requests("43020").size());
    }
}
