/*
 * Opens the football detail page of match 7001 through its route and checks tabs whose sizes and
 * texts are computed in code. Server replies are set before the route is opened, because the page
 * requests them as it loads. Each test waits for the detail fragment, switches the pager to a tab,
 * and polls until the tab's text appears before it measures or taps anything.
 */
package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;

import org.junit.Test;

import stubserver.AppStart;

/** Slips of the football detail (sizes drawn in code follow the 750 px design). */
public class DetailSlipsTest extends AppTestBase {
    /**
     * One record row: the four %s are home, away, score and result, while the handicap and
     * over/under fields stay fixed.
     */
    private static final String ROW = "{\"date\":\"2025-10-26 20:00\",\"league\":\"西甲\",\"home\":\"%s\",\"away\":\"%s\",\"score\":\"%s\",\"result\":\"%s\",\"yhandi\":\"半球\",\"ypl\":\"赢\",\"bshandi\":\"2.5\",\"bspl\":\"大\"}";

    @Test
    public void fundamentalsRecordRowsAreSizedByTheScreenWidth() throws Exception {
        server.reply("match/fixtureinfo/", ok("{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴萨\",\"awayname\":\"皇马\","
                + "\"tags\":[{\"title\":\"基本面\",\"url\":\"fundamentals\"}]}}"));
        // The two rows are a win and a loss, which gives the summary 1胜 0平 1负 waited for below.
        server.reply("match/fixtureanalyze/", ok("{\"homedetail\":[" + String.format(ROW, "巴萨", "赫塔", "2:0", "胜") + ","
                + String.format(ROW, "塞维", "巴萨", "1:0", "负") + "]}"));
        AppStart.openLink("app://scorefballdetail://7001");
        assertTrue(AppStart.run(() -> FBallDetailFragment_new.class.getName().equals(fragmentOf(AppStart.current())), 10000));
        Activity a = AppStart.current();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(6);
        assertTrue(AppStart.run(() -> shows(a, "1胜 0平 1负"), 10000));
        View rows = a.findViewById(R.id.fViewHome).findViewById(R.id.fballListView);
        // Rows scale from the design width. On a 480 px screen each row is round(63*480/750) =
        // round(40.32) = 40 px, so the header plus two rows make 120 px.
        int width = a.getWindow().getDecorView().getWidth();
        // a header and two rows of 63 px on the 750 px wide design
        assertEquals(3 * Math.round(63f * width / 750), rows.getHeight());
    }

    /**
     * Left without its closing brace so that callers can append more fields and then close it. Its
     * one head-to-head row, with result 胜, gives the 胜1 平0 负0 that openAnalysis waits for.
     */
    private static final String ANALYSIS = "{\"hname\":\"巴塞罗那\",\"aname\":\"皇家马德里\",\"fuck_datatotal\":{},\"home_datatotal\":{},\"away_datatotal\":{},"
            + "\"home_datadetail\":[],\"away_datadetail\":[],\"fuck_datadetail\":[{\"fid\":\"6001\",\"date\":\"2025-10-26 20:00\",\"league\":\"西甲\","
            + "\"home\":\"巴塞罗那\",\"away\":\"皇家马德里\",\"score\":\"2:1\",\"homehtscore\":\"1\",\"awayhtscore\":\"0\",\"result\":\"胜\",\"handi\":\"半球\",\"pl\":\"赢\"}]";

    /** The analysis tab (the detail's fifth page, without server tags) of match 7001, given 41101's data. */
    private Activity openAnalysis(String analysis) throws Exception {
        server.reply("match/fixtureinfo/", ok("{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴塞罗那\",\"awayname\":\"皇家马德里\"}}"));
        // Matched by the request key 41101 that the analysis tab sends when it loads.
        server.reply("41101", ok(analysis));
        AppStart.openLink("app://scorefballdetail://7001");
        assertTrue(AppStart.run(() -> FBallDetailFragment_new.class.getName().equals(fragmentOf(AppStart.current())), 10000));
        Activity a = AppStart.current();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(4);
        // Waiting for the summary makes sure the analysis data is bound before callers look up its
        // views.
        assertTrue(AppStart.run(() -> shows(a, "胜1 平0 负0"), 10000));
        return a;
    }

    /** Tapping the record's result column turns it to the handicap, then to over/under (fetched by 41104). */
    @Test
    public void analysisRecordTapsTurnResultsToHandicapThenOverUnder() throws Exception {
        server.reply("41104", ok("{\"6001\":\"2.5 大\"}"));
        Activity a = openAnalysis(ANALYSIS + "}");
        View record = a.findViewById(R.id.analyse_data_view_001);
        // Each tap moves the column to the next data type. The first tap shows the row's pl value
        // 赢; the second asks 41104 for over/under and shows its 大.
        record.findViewById(R.id.analyseHistoryview).performClick();
        assertTrue(AppStart.run(() -> shows(a, "赢1 走0 输0"), 10000));
        record.findViewById(R.id.analyseHistoryview).performClick();
        assertTrue(AppStart.run(() -> shows(a, "大1 走0 小0"), 10000));
        // The over/under request names the rows by fid, here the single 6001.
        assertEquals("6001", server.requests("41104").get(0).get("fidstr"));
    }

    /** A cup rank (type 2) hides the 全部/主客 switch, though the 全部 comparison has data. */
    @Test
    public void analysisCupRankHidesTheAllHomeAwaySwitch() throws Exception {
        Activity a = openAnalysis(ANALYSIS + ",\"ranks\":[{\"title\":\"欧冠\",\"type\":2}],\"all\":{\"huprate\":\"50\",\"auprate\":\"40\"}}");
        assertTrue(shows(a, "欧冠"));
        // Checked right after the helper's wait, since the rank title and the switch are set when
        // the analysis is bound.
        assertEquals(View.GONE, a.findViewById(R.id.analyse_001_detail).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.analyse_all_notall).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.analyse_compareview_001).getVisibility());
    }
}
