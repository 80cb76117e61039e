/*
 * Drives the football detail page of fixture 7001 against the stub server: each test sets replies,
 * opens the page with openTab or launch, and polls with AppStart.run for the expected texts or
 * activities. The fixture's single tag is MODEL or VIEWPOINT, each with two subtags, and openTab
 * moves the outer ViewPager to where that tag's page lands. Requests are checked by their index in
 * server.requests, so the order in which the page sends them is part of what is tested.
 * masterRules checks MasterFragment and MasterDetailItem helpers without opening any page.
 */
package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.match.score.info.master_1.MasterDetailItem;
import com.ixvevel.qqsd.match.score.info.master_1.MasterFragment;
import com.ixvevel.qqsd.match.score.info.opinion.OpinionHolderFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppStart;

/** Football detail: the model tab (Master, Asian helper) and the experts and opinions tab (match tags). */
@Config(qualifiers = "w400dp-h1600dp")
public class ModelExpertTabTest extends AppTestBase {
    /**
     * Fixture reply with a %s slot that openTab fills with one tag object through String.format; q
     * turns the single quotes into double quotes.
     */
    private static final String MATCH = q("{'fixtureinfo':{'fid':'7001','status':0,'homename':'巴塞罗那','awayname':'皇家马德里',"
            + "'lname':'西甲','halfstarttime':'2026-01-01 20:00:00','tags':[%s]}}");
    /**
     * The subtag order matters: the launch test expects vp_team at index 1 for the second subtag,
     * panhelper.
     */
    private static final String MODEL = q("{'title':'模型','url':'model','subtags':[{'title':'Master','url':'master'},{'title':'亚盘助手','url':'panhelper'}]}");
    private static final String VIEWPOINT = q("{'title':'观点','url':'viewpoint','subtags':[{'title':'专家','url':'expert'},{'title':'球友','url':'normal'}]}");

    private Activity openTab(String tags) throws Exception {
        server.reply("match/fixtureinfo/", ok(String.format(MATCH, tags)));
        AppStart.openLink("app://scorefballdetail://7001");
        // Polls for up to 10 s until the opened activity has its ViewPager, then switches it to
        // index 6, where the single tag's page is expected, as the launch test below also asserts.
        AppStart.run(() -> AppStart.current().findViewById(R.id.viewPager) != null, 10000);
        Activity a = AppStart.current();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(6);
        return a;
    }

    /**
     * Lets JSON be written with single quotes; any apostrophe inside a text would be turned into a
     * double quote as well.
     */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    /** Taps the shown text. */
    private static boolean tap(View v, String text) {
        // Hidden views and everything under them are skipped, so only a visible match is tapped.
        if (!v.isShown()) return false;
        // The result is performClick's, so a matching view that takes no click returns false and
        // the search goes on among later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        // Searches depth first over children in order, and the first tap that succeeds ends the
        // search.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void masterShowsTheModelsRatesAndItsPanelsOpenTheirDetails() throws Exception {
        // Replies to 30002 are picked by the request's t value: getwabp gives the rates, odds and
        // score tables for the model page, and getwdl gives the past matches for the detail's
        // second tab.
        server.reply("30002", q("{'$by':'t','$cases':{'getwabp':" + ok("{'getwdl':{'rate':[50,30,20],'nowvalue':['1.80','3.40','4.20'],"
                + "'list':[{'winper':'48','drawper':'31','lostper':'21','offset':'0','changetime':'2026-01-01 12:00:00'}]},"
                + "'getpo':{'score1':['12','1-0'],'score2':['10','2-1'],'score3':['9','1-1'],'goalin1':['30','2'],'goalin2':['25','3'],'goalin3':['20','1'],'details':[['6.5']]}}")
                + ",'getwdl':" + ok("{'historydetail':[{'leaguename':'英超','homesxname':'阿森纳','awaysxname':'切尔西','score':'2-0',"
                + "'matching':'88','matchresult':'主胜','matchdatetime':'2025-10-01 20:00:00','first_sp':'1.9','40_sp':'1.8'}]}") + "}}"));
        Activity a = openTab(MODEL);
        assertTrue(AppStart.run(() -> shows(a, "胜平负变化走势") && shows(a, "50") && shows(a, "1.80"), 10000));
        // The first 30002 request must carry the fixture id.
        assertEquals("7001", server.requests("30002").get(0).get("fid"));
        // ll_001 opens a new detail activity, polled for until the current activity is no longer
        // a.
        a.findViewById(R.id.ll_001).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a, 10000));
        Activity d = AppStart.current();
        assertTrue(AppStart.run(() -> shows(d, "48%") && shows(d, "胜平负"), 10000));
        // rb_002 causes the second 30002 request, whose t must be getwdl.
        d.findViewById(R.id.rb_002).performClick();
        assertTrue(AppStart.run(() -> shows(d, "阿森纳") && shows(d, "88%") && shows(d, "主胜"), 10000));
        assertEquals("getwdl", server.requests("30002").get(1).get("t"));
        // ll_005 on the model page opens yet another activity, expected to show 2球 and 6.5% from
        // the getpo data.
        a.findViewById(R.id.ll_005).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != d && shows(AppStart.current(), "2球") && shows(AppStart.current(), "6.5%"), 10000));
    }

    /** Master's odds detail with a past match that has no opening odds still draws. */
    @Test
    public void masterOddsDetailDrawsAPastMatchWithoutOpeningOdds() throws Exception {
        // The first past match lacks 40_sp and the second has no odds fields at all, so the detail
        // must draw from partial rows.
        server.reply("30002", q("{'$by':'t','$cases':{'getwabp':" + ok("{'getwdl':{'rate':[50,30,20],'nowvalue':['1.80','3.40','4.20'],"
                + "'list':[{'winper':'48','drawper':'31','lostper':'21','offset':'0','changetime':'2026-01-01 12:00:00'}]}}")
                + ",'getwdl':" + ok("{'historydetail':[{'homesxname':'阿森纳','awaysxname':'切尔西','matching':'88','first_sp':'1.9','50_sp':'1.8'},"
                + "{'homesxname':'热刺','awaysxname':'埃弗顿','matching':'70'}]}") + "}}"));
        Activity a = openTab(MODEL);
        assertTrue(AppStart.run(() -> shows(a, "胜平负变化走势"), 10000));
        a.findViewById(R.id.ll_001).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a, 10000));
        Activity d = AppStart.current();
        d.findViewById(R.id.rb_002).performClick();
        assertTrue(AppStart.run(() -> shows(d, "热刺"), 10000));
        // Saves an image of the detail page, so drawing the chart with these rows is exercised.
        AppStart.snap(d, "master_detail.png");
    }

    @Test
    public void asianHelperUnpaidShowsTheVipPanelAndAFreeTrialShowsTheReading() throws Exception {
        // The model page's 30002 call gets an empty list, leaving only the Asian helper in play.
        server.reply("30002", ok("[]"));
        // 60602 with t 1 returns the reading; any other t gets code -301, which the page is
        // expected to show as the VIP panel with its two buttons.
        server.reply("60602", q("{'$by':'t','$cases':{'1':" + ok("{'qqsdnote':['盘口偏低'],'result1':'0.90','newhandi':'半球',"
                + "'result2':'0.95','nowhomemoneyline':'0.85','nowhandi':'半球','nowawaymoneyline':'1.00','diffhomeline':'-0.05'}")
                + ",'*':{'code':-301,'msg':'未开通','data':''}}}"));
        Activity a = openTab(MODEL);
        // The subtag tab may not be drawn yet, so tap is retried until it finds and clicks the
        // text.
        assertTrue(AppStart.run(() -> tap(a.getWindow().getDecorView(), "亚盘助手"), 10000));
        assertTrue(AppStart.run(() -> a.findViewById(R.id.btn_free_try).isShown() && a.findViewById(R.id.btn_ok).isShown(), 10000));
        a.findViewById(R.id.btn_free_try).performClick();
        // The expected texts join reply fields: result1 0.90 after 理论上水, and nowhomemoneyline 0.85
        // with diffhomeline -0.05.
        assertTrue(AppStart.run(() -> shows(a, "盘口偏低") && shows(a, "理论上水 0.90") && shows(a, "上水0.85与理论值 偏差-0.05"), 10000));
        // The first 60602 request came from opening the helper; the free-trial click makes the
        // second one, with t 1.
        assertEquals("1", server.requests("60602").get(1).get("t"));
        assertTrue(!a.findViewById(R.id.btn_ok).isShown());
    }

    @Test
    public void expertsAndFansOpinionsShowAndSendingWithNoRecommendableMatchSaysSo() throws Exception {
        login();
        // The expert list (40054) serves the default subtag, while endfixarticle and recomone
        // serve the second; the empty list from recomone leads to the toast at the end.
        server.reply("40054", q(ok("[{'threadid':'91','userid':'20','nickname':'老李','title':'巴萨让球稳','fixtures':{'ispay':'0'}}]")));
        server.reply("correct/endfixarticle/", q(ok("[{'threadid':'88','nickname':'老王','partcontent':'巴萨主场稳胜','fixtures':{}}]")));
        server.reply("point/recomone/", q(ok("{'list':[]}")));
        Activity a = openTab(VIEWPOINT);
        assertTrue(AppStart.run(() -> shows(a, "巴萨让球稳") && shows(a, "老李"), 10000));
        assertEquals("7001", server.requests("40054").get(0).get("fid"));
        // Fans' articles must not be requested until their subtag is chosen.
        assertTrue(server.requests("correct/endfixarticle/").isEmpty());
        assertTrue(tap(a.getWindow().getDecorView(), "球友"));
        // Waits both for the fans' article and for the recomone request, which must carry the
        // fixture id.
        assertTrue(AppStart.run(() -> shows(a, "巴萨主场稳胜") && !server.requests("point/recomone/").isEmpty(), 10000));
        assertEquals("7001", server.requests("point/recomone/").get(0).get("fid"));
        // Only the sending of the recomone request was waited for, not the handling of its reply,
        // so pending work gets half a second before send is pressed.
        AppStart.idle(500);
        findFragment(((FragmentActivity) a).getSupportFragmentManager(), OpinionHolderFragment.class).getView().findViewById(R.id.btn_send).performClick();
        assertEquals("本场比赛暂不支持发布观点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedForTheAsianHelperOrderTheDetailLandsOnThatSubPage() throws Exception {
        // Launches straight from the main screen with the Asian helper order type rather than
        // through a link; 60602 answers -301 because only the landing position is checked.
        server.reply("match/fixtureinfo/", ok(String.format(MATCH, MODEL)));
        server.reply("60602", q("{'code':-301,'msg':'未开通','data':''}"));
        Activity main = startToMain();
        FBallDetailFragment_new.launch(main, "7001", Constants.Score_AsianHelperorder);
        assertTrue(AppStart.run(() -> AppStart.current() != main && !server.requests("60602").isEmpty(), 10000));
        Activity a = AppStart.current();
        // Index 6 is the model tab's page, and 1 is the second subtag in MODEL, panhelper.
        assertEquals(6, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_team)).getCurrentItem());
    }

    @Test
    public void masterRules() {
        MasterFragment.MasterViewHolder h = new MasterFragment.MasterViewHolder();
        // getMaxIndex gives the index of a single highest value; a tie at the top, 40 and 40,
        // gives -1, while a tie below it, 30 and 30, does not matter.
        assertEquals(0, h.getMaxIndex(new int[]{40, 30, 30}));
        assertEquals(-1, h.getMaxIndex(new int[]{40, 40, 20}));
        // odds keys that start with a digit are renamed; a curve stops at its first empty value
        MasterDetailItem item = com.alibaba.fastjson.JSON.parseObject(MasterDetailItem.chaneJSONFormat(q(
                "{'historydetail':[{'first_sp':'1.9','50_sp':'1.8','40_sp':'','30_sp':'1.7'}]}")), MasterDetailItem.class);
        // The key 50_sp comes back as the field sp_50.
        assertEquals("1.8", item.historydetail.get(0).sp_50);
        // 1.9 and 1.8 come before the empty 40_sp, so the curve has length 2 and 1.7 is never
        // reached.
        assertEquals(2, MasterDetailItem.getDoubles(item.historydetail).get(0).length);
    }
}
