/*
 * Checks the two tag tabs of the football detail page. The hotcold tab is filled from the 40030
 * and 41107 replies; the fundamentals tab is filled from fixtureanalyze, zhanji and fixtureplayer.
 * Each test sets its replies first; openTab then logs in, serves a match that carries just one
 * tag, waits for the detail fragment and moves the pager to index 6, where that tag's tab sits.
 * The hotcold tests vary which sections the reply holds, checking that missing or empty sections
 * are hidden or show a message while the rest still appear. They also check that a failed build
 * offers a retry that loads again.
 */
package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.AppStart;

/** Football detail: the detail page's tag tabs hotcold (LimitFragment) and fundamentals (data and lineup pages). */
@Config(qualifiers = "w400dp-h1600dp")
public class LimitFundamentalsTabTest extends AppTestBase {
    /**
     * The two %s are the single tag's title and url; the url picks which tab the detail page
     * builds.
     */
    private static final String MATCH = "{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴萨\",\"awayname\":\"皇马\","
            + "\"tags\":[{\"title\":\"%s\",\"url\":\"%s\"}]}}";
    /**
     * The %s go in this order: home, away, score, result, handicap outcome (ypl) and over/under
     * outcome (bspl).
     */
    private static final String ROW = "{\"date\":\"2025-10-26 20:00\",\"home\":\"%s\",\"away\":\"%s\",\"score\":\"%s\",\"result\":\"%s\",\"yhandi\":\"半球\",\"ypl\":\"%s\",\"bshandi\":\"2.5\",\"bspl\":\"%s\"}";

    /** Route -> detail page of match 7001 with one tag -> that tag's tab (index 6). */
    private Activity openTab(String title, String url) throws Exception {
        login();
        server.reply("match/fixtureinfo/", ok(String.format(MATCH, title, url)));
        AppStart.openLink("app://scorefballdetail://7001");
        String detail = FBallDetailFragment_new.class.getName();
        assertTrue(AppStart.run(() -> detail.equals(fragmentOf(AppStart.current())), 10000));
        Activity a = AppStart.current();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(6);
        return a;
    }

    @Test
    public void hotColdTabShowsTradesAndTheBigTradeSwitchShowsTopTrades() throws Exception {
        // From bifa, win 2000 of 3000 shows as 66.67%, and winyk -1200 shows with a thousands
        // separator as -1,200. tendarr holds the volume series, whose top point 200 gives the axis
        // maximum 1.02*200 = 204.
        server.reply("40030", ok("{\"bifa\":{\"amount\":\"3000\",\"winamount\":\"2000\",\"winyk\":\"-1200\",\"winlrindex\":\"60\","
                + "\"drawamount\":\"600\",\"lostamount\":\"400\","
                + "\"tendarr\":{\"amount\":{\"firsttime\":\"10:00\",\"lasttime\":\"19:00\",\"data\":[[\"100\",\"200\",\"0\"],[\"50\",\"80\"],[\"30\",\"40\"]]},"
                + "\"win\":[[\"10:00\",\"11:00\"],[\"100\",\"200\"]],\"draw\":[]}},"
                + "\"qqtouzhu\":{\"spf\":{\"betnum\":\"120\",\"betwin\":\"60\",\"betdraw\":\"30\",\"betlost\":\"30\",\"w\":\"50\",\"d\":\"25\",\"l\":\"25\"},\"asian\":[],\"bigsmall\":[]},"
                + "\"fenbu\":{\"avgwinrate\":\"48\",\"bfwinrate\":\"65\"},\"tend\":{\"traderank\":\"第3\",\"tradetend\":\"\",\"compare\":\"\"}}"));
        // 41107 feeds the big trade view: win 700 of total 1000 shows as 70.00%, and the top
        // trade's time shows in a shortened yy-MM-dd HH:mm form.
        server.reply("41107", ok("{\"amount\":{\"total\":\"1000\",\"win\":\"700\",\"draw\":\"200\",\"lost\":\"100\"},\"trade\":{\"buywin\":\"500\",\"buydraw\":\"0\",\"buylost\":\"0\",\"salewin\":\"200\",\"saledraw\":\"0\",\"salelost\":\"0\"},"
                + "\"toptrade\":[{\"option\":\"主胜\",\"trade\":\"88000\",\"tradetype\":\"买入\",\"rate\":\"12.5\",\"tradetime\":\"2026-01-01 19:30:00\"}]}"));
        Activity a = openTab("冷热", "hotcold");
        AppStart.check(AppStart.run(() -> shows(a, "必发总交易") && shows(a, "65%") && shows(a, "交易排名：第3"), 10000), "cold-hot");
        assertTrue(shows(a, "-1,200") && shows(a, "66.67%") && shows(a, "球球竞猜投注比例") && shows(a, "50%"));
        // volume scale: 0.7 x the lowest to 1.02 x the highest point, trailing zeros left out
        assertTrue(shows(a, "19:00") && shows(a, "143") && shows(a, "204"));
        ((ViewPager) a.findViewById(R.id.vp_limitmain_bfad)).setCurrentItem(3);
        // Page 3 of the trade pager holds the trends: the win series has points, and the empty
        // draw array gives the no-draw message.
        assertTrue(AppStart.run(() -> shows(a, "主胜交易趋势") && shows(a, "本场暂无平局交易"), 5000));
        assertEquals("7001", server.requests("40030").get(0).get("fid"));
        // the big trades show once the switch is turned to them
        a.findViewById(R.id.tv_text002).performClick();
        AppStart.check(AppStart.run(() -> shows(a, "大额总交易") && shows(a, "70.00%") && shows(a, "12.5%") && shows(a, "26-01-01 19:30"), 10000), "big trades");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_limitmain_deframe).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lv_limitmain_bfframe).getVisibility());
        assertEquals("7001", server.requests("41107").get(0).get("fid"));
    }

    @Test
    public void hotColdTabWithNoSectionShowsItsEmptyMessage() throws Exception {
        // Every betting entry is an empty array and no other section comes, so nothing can be
        // drawn and the tab shows its empty message.
        server.reply("40030", ok("{\"qqtouzhu\":{\"spf\":[],\"asian\":[],\"bigsmall\":[]}}"));
        server.reply("41107", ok("[]"));
        Activity a = openTab("冷热", "hotcold");
        // The message is looked up inside the tag tab's own view, page 6 of the detail fragment,
        // so a text elsewhere on screen can't satisfy the wait.
        View page = ((FBallDetailFragment_new) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0)).getFragments()[6].getView();
        AppStart.check(AppStart.run(() -> AppStart.texts(page).contains("暂无数据"), 10000), "empty message");
    }

    @Test
    public void hotColdTabWithoutTradesShowsTheRateDistribution() throws Exception {
        // With no bifa section, the distribution rate and the trade rank show on their own.
        server.reply("40030", ok("{\"qqtouzhu\":{\"spf\":[],\"asian\":[],\"bigsmall\":[]},\"fenbu\":{\"bfwinrate\":\"65\"},\"tend\":{\"traderank\":\"第3\"}}"));
        server.reply("41107", ok("[]"));
        Activity a = openTab("冷热", "hotcold");
        AppStart.check(AppStart.run(() -> shows(a, "65%") && shows(a, "交易排名：第3"), 10000), "distribution");
    }

    @Test
    public void hotColdTabWithAnEmptyTrendTextShowsTheOtherSections() throws Exception {
        // tendarr is an empty string rather than an object, and that must not stop the bifa totals
        // or the other sections from showing.
        server.reply("40030", ok("{\"bifa\":{\"amount\":\"3000\",\"winamount\":\"2000\",\"drawamount\":\"600\",\"lostamount\":\"400\",\"tendarr\":\"\"},"
                + "\"qqtouzhu\":{\"spf\":[],\"asian\":[],\"bigsmall\":[]},\"fenbu\":{\"bfwinrate\":\"65\"},\"tend\":{\"traderank\":\"第3\"}}"));
        server.reply("41107", ok("[]"));
        Activity a = openTab("冷热", "hotcold");
        AppStart.check(AppStart.run(() -> shows(a, "必发总交易") && shows(a, "65%") && shows(a, "交易排名：第3"), 10000), "bifa without trend");
    }

    @Test
    public void hotColdTabWithoutTheBettingSectionOrSomeOfItsEntriesShowsTheRest() throws Exception {
        // With qqtouzhu absent, the betting frame is gone and the other sections still show.
        server.reply("40030", ok("{\"fenbu\":{\"bfwinrate\":\"65\"},\"tend\":{\"traderank\":\"第3\"}}"));
        server.reply("41107", ok("[]"));
        Activity a = openTab("冷热", "hotcold");
        AppStart.check(AppStart.run(() -> shows(a, "65%") && shows(a, "交易排名：第3"), 10000), "no betting section");
        assertEquals(View.GONE, a.findViewById(R.id.rel_limitmain_qqframe).getVisibility());
    }

    @Test
    public void hotColdTabWithOnlyOneBetTypeShowsItsPie() throws Exception {
        // Only spf is given, so the betting pager holds one page; the absent asian and bigsmall
        // entries add none.
        server.reply("40030", ok("{\"qqtouzhu\":{\"spf\":{\"betnum\":\"120\",\"betwin\":\"60\",\"betdraw\":\"30\",\"betlost\":\"30\",\"w\":\"50\",\"d\":\"25\",\"l\":\"25\"}},"
                + "\"fenbu\":{\"bfwinrate\":\"65\"}}"));
        server.reply("41107", ok("[]"));
        Activity a = openTab("冷热", "hotcold");
        AppStart.check(AppStart.run(() -> shows(a, "球球竞猜投注比例") && shows(a, "65%"), 10000), "one bet type");
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_limitmain_qqbfad)).getAdapter().getCount());
    }

    @Test
    public void hotColdTabWithLotteryTradesButNoDistributionHidesTheDistribution() throws Exception {
        // jincai's 300 of 500 shows as 60.00%. Without fenbu the distribution frame is hidden, and
        // no error is shown.
        server.reply("40030", ok("{\"qqtouzhu\":{\"spf\":[],\"asian\":[],\"bigsmall\":[]},"
                + "\"jincai\":{\"amount\":\"500\",\"winamount\":\"300\",\"drawamount\":\"100\",\"lostamount\":\"100\"}}"));
        server.reply("41107", ok("[]"));
        Activity a = openTab("冷热", "hotcold");
        AppStart.check(AppStart.run(() -> shows(a, "竞彩模拟交易量") && a.findViewById(R.id.lv_limitmain_fbframe).getVisibility() == View.GONE, 10000), "lottery trades");
        assertTrue(shows(a, "60.00%") && !shows(a, "加载失败，点击重试"));
    }

    @Test
    public void hotColdTabThatFailsToBuildShowsTheErrorAndItsRetryLoadsAgain() throws Exception {
        String spf = "\"qqtouzhu\":{\"spf\":{\"betnum\":\"120\",\"betwin\":\"60\",\"betdraw\":\"30\",\"betlost\":\"30\",\"w\":\"50\",\"d\":\"25\",\"l\":\"25\"},\"asian\":[],\"bigsmall\":[]}";
        // a lottery section without its amounts can't be drawn
        server.reply("40030", ok("{" + spf + ",\"jincai\":{\"amount\":\"500\"},\"fenbu\":{\"bfwinrate\":\"65\"}}"));
        server.reply("41107", ok("[]"));
        Activity a = openTab("冷热", "hotcold");
        AppStart.check(AppStart.run(() -> shows(a, "加载失败，点击重试"), 10000), "error");
        // The second reply carries the full jincai amounts; the retry must fetch it anew, so 40030
        // ends up requested twice.
        server.reply("40030", ok("{" + spf + ",\"jincai\":{\"amount\":\"500\",\"winamount\":\"300\",\"drawamount\":\"100\",\"lostamount\":\"100\"},\"fenbu\":{\"bfwinrate\":\"65\"}}"));
        findText(a.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        AppStart.check(AppStart.run(() -> shows(a, "65%") && shows(a, "60.00%") && !shows(a, "加载失败，点击重试"), 10000), "retried");
        assertEquals(2, server.requests("40030").size());
        // the betting pages are built again, not added to those of the first load
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_limitmain_qqbfad)).getAdapter().getCount());
    }

    @Test
    public void fundamentalsTabShowsRecordsAndTheHomeButtonLoadsHomeMatches() throws Exception {
        // The stats count 3 shows as 历史交锋3次, and the two homedetail rows, a win and a loss, give
        // 1胜 0平 1负.
        server.reply("match/fixtureanalyze/", ok("{\"stats\":{\"count\":\"3\",\"win\":\"2\",\"draw\":\"1\",\"lost\":\"0\",\"winrate\":\"66.7%\",\"drawrate\":\"33.3%\",\"lostrate\":\"0%\"},"
                + "\"battle\":[\"巴萨近5场不败\"],\"ranks\":[{\"title\":\"西甲积分\",\"type\":2,\"data\":[{\"standing\":\"1\",\"name\":\"巴萨\",\"win\":\"9\"}]}],"
                + "\"homedetail\":[" + String.format(ROW, "巴萨", "赫塔", "2:0", "胜", "赢", "大") + ","
                + String.format(ROW, "塞维", "巴萨", "1:0", "负", "输", "大") + "]}"));
        // zhanji answers the home button: its counts 5, 0, 0 give 5赢 0走 0输, and its one row
        // carries over/under 小.
        server.reply("match/zhanji/", ok("{\"win\":\"5\",\"draw\":\"0\",\"lost\":\"0\",\"list\":[" + String.format(ROW, "巴萨", "毕巴", "3:1", "胜", "走", "小") + "]}"));
        Activity a = openTab("基本面", "fundamentals");
        AppStart.check(AppStart.run(() -> shows(a, "历史交锋3次") && shows(a, "巴萨近5场不败") && shows(a, "西甲积分") && shows(a, "1胜 0平 1负"), 10000), "records");
        View home = a.findViewById(R.id.fViewHome);
        // Tapping the list moves it to the handicap type, where the rows' ypl values 赢 and 输 give
        // 1赢 0走 1输.
        home.findViewById(R.id.fballListView).performClick();
        assertTrue(AppStart.run(() -> shows(a, "1赢 0走 1输"), 10000));
        home.findViewById(R.id.btnSecond).performClick();
        assertTrue(AppStart.run(() -> shows(a, "5赢 0走 0输"), 10000));
        // The home button asks zhanji with type 1 and this match's fid.
        assertEquals("1", server.requests("match/zhanji/").get(0).get("type"));
        assertEquals("7001", server.requests("match/zhanji/").get(0).get("fid"));
        // the next data type counts the home matches' rows, not the first page's
        home.findViewById(R.id.fballListView).performClick();
        AppStart.check(AppStart.run(() -> shows(a, "0大 0走 1小"), 10000), "home matches by big/small");
    }

    @Test
    public void fundamentalsLineupPageShowsBothSidesPlayers() throws Exception {
        // hfirst lists the keeper before the forward, so the order check below shows that the page
        // sorts by role rather than keeping the reply's order.
        server.reply("match/fixtureplayer/", ok("{\"hfirst\":[{\"number\":\"1\",\"player\":\"特尔\",\"role\":\"门将\"},{\"number\":\"10\",\"player\":\"梅西\",\"role\":\"前锋\"}],"
                + "\"hsecond\":[{\"number\":\"8\",\"player\":\"佩德里\",\"role\":\"中场\"}],\"afirst\":[{\"number\":\"7\",\"player\":\"维尼修斯\",\"role\":\"前锋\"}],\"asecond\":[]}"));
        Activity a = openTab("基本面", "fundamentals");
        AppStart.check(AppStart.run(() -> shows(a, "梅西") && shows(a, "特尔") && shows(a, "替补") && shows(a, "维尼修斯"), 10000), "lineups");
        // sorted by role (forwards before the keeper), the bench after under one title
        List<String> t = AppStart.texts(a);
        // indexOf follows the on-screen text order: forward, keeper, the bench title, then the
        // bench player.
        assertTrue(t.indexOf("梅西") < t.indexOf("特尔") && t.indexOf("特尔") < t.indexOf("替补") && t.indexOf("替补") < t.indexOf("佩德里"));
        assertEquals("7001", server.requests("match/fixtureplayer/").get(0).get("fid"));
    }
}
