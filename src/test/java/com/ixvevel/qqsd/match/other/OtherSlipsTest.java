/*
 * Robolectric tests, on a 360dp-wide screen, of season choices and tab switches on basketball
 * league pages, on the football team schedule and on the basketball detail odds tab. The season
 * popup is opened from a title view and its ListView item 1 clicked. The tests then poll the last
 * recorded request for the new season id, since the reload comes after the click. find walks
 * nested fragment managers to reach the page fragment whose state is checked directly, and tapRow
 * clicks list rows by their text.
 */
package com.ixvevel.qqsd.match.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.core.MainSlipsTest;
import com.ixvevel.qqsd.lib.base.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail.BBallOddDetailFragment;
import com.ixvevel.qqsd.match.basketball.info.odds.OddsFragment;
import com.ixvevel.qqsd.match.score.ScoreJobsTest;
import com.ixvevel.qqsd.match.team.schedule.ScheduleItemFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.AppStart;

/** Slips of basketball leagues and detail, and of team schedules. */
@Config(qualifiers = "w360dp-h1600dp")
public class OtherSlipsTest extends AppTestBase {

    /**
     * Returns the newest request's value for key, or null when the api has not been asked yet.
     */
    private static String last(List<Map<String, String>> requests, String key) {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1).get(key);
    }

    /** Taps the list row that shows text. */
    private static void tapRow(Activity a, String text) {
        // Climbs from the text's view until its parent is an AdapterView, then item-clicks that
        // row with its position and id; the text must lie inside a list row.
        View v = findText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    /** The first fragment of cls (in nested fragment managers too) that test accepts. */
    static <T> T find(FragmentManager fm, Class<T> cls, java.util.function.Predicate<T> test) {
        // Searches depth-first: each fragment is tested before its own children, and those before
        // the next sibling; the result is null when nothing in the tree matches.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && test.test(cls.cast(f))) return cls.cast(f);
            T t = find(f.getChildFragmentManager(), cls, test);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void basketballSeasonPickReloadsScheduleAndStandings() throws Exception {
        // Two seasons, sid 9 then 8, so item 1 in the popup is the second season, sid 8.
        server.reply("43022", ok("[{\"sid\":\"9\",\"sname\":\"Season 2026\"},{\"sid\":\"8\",\"sname\":\"Season 2025\"}]"));
        server.reply("43021", ok("{\"info\":{\"iscup\":0},\"oddsstat\":{\"total\":30,\"win\":\"50\",\"draw\":\"10\",\"lost\":\"40\"},\"seasonstat\":{}}"));
        Activity a = AppStart.openLink("app://scorebballleaguelib://5/9");
        assertTrue(AppStart.run(() -> shows(a, "Season 2026"), 8000));
        // The container activity holds the league fragment whose pager the test drives.
        IBaseViewPagerFragment<?> league = (IBaseViewPagerFragment<?>) ((FragmentContainerActivity) a).getFragment();
        // Page 1 is shown first; after the season pick it must ask 43024 with sid 8.
        league.getViewPager().setCurrentItem(1);
        AppStart.idle(500);
        a.findViewById(R.id.tvTitle).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        findView(pop, ListView.class).performItemClick(null, 1, 1);
        assertTrue(AppStart.run(() -> "8".equals(last(server.requests("43024"), "sid")), 5000));
        // Page 2, opened after the pick, asks 43023 with the same sid 8, so the choice carries
        // over to pages loaded later; the title then shows the picked season's name.
        league.getViewPager().setCurrentItem(2);
        assertTrue(AppStart.run(() -> "8".equals(last(server.requests("43023"), "sid")), 5000));
        assertTrue(shows(a, "Season 2025"));
    }

    /** A season page of the team's schedule, its year picked: the rows the server gave reach its list, which lays them out. */
    @Test
    public void teamScheduleSeasonYearShowsItsRows() throws Exception {
        server.reply("team/info/", ok("{\"teamname\":\"ManCity\",\"logo\":\"\"}"));
        // The fixture index gives one season row labelled with a league name; tapping that row
        // opens the season page.
        server.reply("team/fixtureindex/", ok("{\"seasons\":[{\"lname\":\"EPL\",\"sid\":\"88\"}],\"list\":[]}"));
        // Years 2026 (sid 88) then 2025 (sid 87): the page first shows 2026, and popup item 1
        // picks 87.
        server.reply("team/seasonlist/", ok("[{\"seasonid\":\"88\",\"seasonyear\":\"2026\"},{\"seasonid\":\"87\",\"seasonyear\":\"2025\"}]"));
        server.reply("team/fixturelist/", ok("[{\"date\":\"2025-12-20\",\"lname\":\"EPL\",\"home\":\"ManCity\",\"away\":\"Leeds\","
                + "\"score\":\"2-1\",\"result\":\"胜\",\"yhandi\":\"1\",\"ypl\":\"赢\",\"bshandi\":\"2.5\",\"bspl\":\"大\",\"fid\":\"88\"}]"));
        Activity a = AppStart.openLink("app://scorefballteam://19");
        assertTrue(AppStart.run(() -> shows(a, "赛程"), 8000));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(AppStart.run(() -> shows(a, "EPL"), 8000));
        tapRow(a, "EPL");
        assertTrue(AppStart.run(() -> shows(a, "2026"), 8000));
        a.findViewById(R.id.tvseasonid).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        findView(pop, ListView.class).performItemClick(null, 1, 1);
        assertTrue(AppStart.run(() -> "87".equals(last(server.requests("team/fixturelist/"), "sid")), 5000));
        // A one-element array lets the lambda keep the fragment it found.
        ScheduleItemFragment[] page = new ScheduleItemFragment[1];
        // Waits for the schedule page that is visible, marked visible to the user and holding
        // rows, since other pages of that class may sit in the fragment tree.
        assertTrue(AppStart.run(() -> (page[0] = find(((FragmentActivity) a).getSupportFragmentManager(), ScheduleItemFragment.class, f -> f.isVisible() && f.getUserVisibleHint() && !f.getListData().isEmpty())) != null, 5000));
        // The row's away name shows that the server's row reached the list data.
        assertEquals("Leeds", page[0].getListData().get(0).away);
    }

    @Test
    public void basketballDetailOddsTabListsCompaniesAndOpensTheirHistory() throws Exception {
        server.reply("43004", ok("{\"fid\":\"901\",\"lid\":\"5\",\"lname\":\"NBA\",\"hid\":\"1\",\"hname\":\"Lakers\",\"aid\":\"2\",\"aname\":\"Warriors\","
                + "\"hscore\":\"88\",\"ascore\":\"80\",\"status\":\"2\",\"vsdate\":\"2026-12-17 10:00:00\"}"));
        // One company, id 3, with first and latest handicap odds; 43009 holds that company's
        // history rows.
        server.reply("43008", ok("[{\"id\":\"3\",\"name\":\"Bet365\",\"flost\":\"1.90\",\"fhandy\":\"-5.5\",\"fwin\":\"1.90\","
                + "\"elost\":\"1.85\",\"ehandy\":\"-6.5\",\"ewin\":\"1.95\",\"h\":\"1\"}]"));
        server.reply("43009", ok("[{\"lost\":\"1.88\",\"handy\":\"-6\",\"win\":\"1.92\",\"time\":\"2026-12-17 09:30:00\",\"pk\":1}]"));
        Activity a = AppStart.openLink("app://scorebballdetail://901");
        assertTrue(AppStart.run(() -> shows(a, "Warriors") && shows(a, "赔率"), 8000));
        // The odds tab is reached with ScoreJobsTest's text tap.
        ScoreJobsTest.tap(a.getWindow().getDecorView(), "赔率");
        assertTrue(AppStart.run(() -> shows(a, "Bet365") && shows(a, "让分胜负") && shows(a, "初盘"), 8000));
        // The company list request carries t=2.
        assertEquals("2", last(server.requests("43008"), "t"));
        // The odds fragment with type 0 is the one whose page must not show 暂无数据.
        OddsFragment odds = find(((FragmentActivity) a).getSupportFragmentManager(), OddsFragment.class, f -> f.type == 0);
        assertFalse(AppStart.texts(odds.getView()).contains("暂无数据"));
        // Tapping the company opens its history page, which asks 43009 with the company's id 3 as
        // cid and shows the history row's 1.92.
        tapRow(a, "Bet365");
        assertTrue(AppStart.run(() -> BBallOddDetailFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity detail = AppStart.current();
        assertTrue(AppStart.run(() -> shows(detail, "1.92") && shows(detail, "让分"), 5000));
        assertEquals("3", last(server.requests("43009"), "cid"));
    }
}
