/*
 * Drives the main screen's score tab under Robolectric against the test server, end to end. The
 * tests cover the live list and its socket pushes, the goal sound and the odds updates. They also
 * cover the finished list by date, the league and odds filters, the settings screen with its night
 * switch, and the goal red-packet dialog. Each UI test reaches the tab through toScore or
 * startToMain, which set the main field that showsRow and the checks on main read, so those
 * helpers only work after one of them has run. tap and field are static so other test classes can
 * reuse them.
 */
package com.ixvevel.qqsd.match.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.match.score.setting.ScoreSettingItem;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.match.filter.MatchFilterMainFragment;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.goalinredpacket.GoalinRedpacket;
import com.ixvevel.qqsd.match.score.setting.SettingSettingActivity;
import com.ixvevel.qqsd.view.SeekBarView.RangeSeekBar;
import com.ixvevel.qqsd.main.MainNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import stubserver.AppStart;

/** Football scores from the main screen's score tab. */
@Config(qualifiers = "w360dp-h780dp")
public class ScoreJobsTest extends AppTestBase {

    /**
     * Builds one match object of the event-list JSON. State id, start time and the three odds
     * values are fixed, and only the match id, league id and name and the two team names vary. The
     * values are pasted into the string as they are, so they must not contain quotes or
     * backslashes.
     */
    static String match(String fid, String lid, String lname, String h, String a) {
        return "{\"eid\":\"" + fid + "\",\"stateid\":1,\"lid\":\"" + lid + "\",\"lname\":\"" + lname + "\",\"hname\":\"" + h
                + "\",\"gname\":\"" + a + "\",\"starttime\":\"2026-12-17 12:00:00\",\"w\":\"1.85\",\"p\":\"3.40\",\"l\":\"4.10\"}";
    }

    /**
     * Two matches in two different leagues, lid 36 and lid 31, so the filter tests can drop one
     * league and then check that only the other league's teams remain.
     */
    static final String LIST = "{\"time\":1765929600,\"list\":[" + match("9001", "36", "英超", "曼城", "阿森纳") + ","
            + match("9002", "31", "西甲", "皇马", "巴萨") + "]}";

    /**
     * Set by toScore or by a test calling startToMain itself. showsRow and every shows(main, ...)
     * check read it, so they fail on null if neither has run.
     */
    MainNewActivity main;

    /**
     * The filter tests write lids, odds conditions and the odds type into FilterAllConfig, so
     * without this reset one test's saved filter could hide another test's matches.
     */
    @Before
    public void setUp() {
        FilterAllConfig.getConfig().reset(); // a process-wide singleton, kept in the run's JVM
    }

    /** Start, score tab, the live list with the two matches of LIST. */
    private ScoreNewFragment_c toScore() throws Exception {
        // The reply has to be registered before the app starts, because the score tab requests the
        // list as soon as it is opened.
        server.reply("match/eventlist/", ok(LIST));
        main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        // Waits up to 15 s until the second match's home team shows, so the fragment below is
        // looked up only once the list has been bound.
        assertTrue(AppStart.run(() -> shows(main, "皇马"), 15000));
        return findFragment(main.getSupportFragmentManager(), ScoreNewFragment_c.class);
    }

    /**
     * True only when texts appear as one contiguous run in the order AppStart.texts lists main's
     * texts. For example, a row's home name, home score, away name and away score match, but the
     * same four strings spread over different rows do not.
     */
    private boolean showsRow(String... texts) {
        return Collections.indexOfSubList(AppStart.texts(main), Arrays.asList(texts)) >= 0;
    }

    private void push(String event, String json) {
        // Broadcasts the event to every client on the test server's "score" socket, which is how a
        // live push reaches the app here.
        server.socket("score").getBroadcastOperations().sendEvent(event, json);
    }

    @Test
    public void liveListThenSocketScoreOddsAndGoalSoundThenEndListByDate() throws Exception {
        ScoreNewFragment_c score = toScore();
        // The first list request, the live list, must carry t=1.
        assertEquals("1", server.requests("match/eventlist/").get(0).get("t"));
        assertTrue(showsRow("曼城", "0", "阿森纳", "0"));
        // The app sends updateConfig on the score socket once the list is up. Its payload fixes
        // list type 1, company 3 and asian odds as the defaults after a reset.
        assertTrue(AppStart.run(() -> !server.requests("socket:score:updateConfig").isEmpty(), 10000));
        assertEquals("{\"matchlist_type\":1,\"cid\":3,\"oddstype\":\"asian\"}", server.requests("socket:score:updateConfig").get(0).get("data"));

        // A change row for match 9002. The row for that match must turn to 2 to 0, and the update
        // must also play the goal sound.
        push("change", "{\"data\":[[\"9002\",\"1\",\"2,1,0\",\"0,0,1\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]]}");
        assertTrue(AppStart.run(() -> showsRow("皇马", "2", "巴萨", "0"), 10000));
        // soundPool is private, so it is read by reflection to give Robolectric's shadow, which
        // records which raw resources were played.
        SoundPool pool = (SoundPool) field(MySoundPlayer.getInstance(), "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.goalsound));
        ScoreNewRBFragment now = findFragment(score.getChildFragmentManager(), ScoreNewRBFragment.class);
        // A euro odds push for 9001. The test expects that match at index 0 of the live list's
        // data and its w field to become 2.22.
        push("odds_change", "{\"data\":{\"type\":\"euro\",\"fid\":\"9001\",\"win\":\"2.22\",\"draw\":\"3.10\",\"lost\":\"3.50\"}}");
        assertTrue(AppStart.run(() -> "2.22".equals(now.getListData().get(0).w), 10000));

        // A new reply holding only 9003, so seeing that match's home team proves the second tab
        // loaded its own list rather than showing the live one.
        server.reply("match/eventlist/", ok("{\"time\":1765929600,\"list\":[" + match("9003", "36", "英超", "切尔西", "热刺") + "]}"));
        score.getPstTabStip().getTextViewOfIndex(1).performClick();
        assertTrue(AppStart.run(() -> shows(main, "切尔西"), 10000));
        ScoreItemNewFragment end = (ScoreItemNewFragment) score.getCurrentFragment();
        // The header date opens a picker dialog, and the view with id 2 in that dialog is clicked.
        // The request that follows is expected to carry d=3.
        end.getView().findViewById(R.id.tv_score_headdate).performClick();
        AppStart.dialog().findViewById(2).performClick();
        // More than two requests means index 2 exists: index 0 is the live list, 1 is the finished
        // tab and 2 is the date pick.
        assertTrue(AppStart.run(() -> server.requests("match/eventlist/").size() > 2, 10000));
        assertEquals("3", server.requests("match/eventlist/").get(2).get("d"));
    }

    /** The score socket outlives the score lists; a score list that is destroyed leaves it. */
    @Test
    public void scoreListLeavesTheScoreSocketWhenDestroyed() throws Exception {
        ScoreNewFragment_c score = toScore();
        ScoreNewRBFragment now = findFragment(score.getChildFragmentManager(), ScoreNewRBFragment.class);
        // The listener is set asynchronously after the fragment starts, so the test waits for it
        // before checking that the socket singleton holds it.
        assertTrue(AppStart.run(() -> now.listener != null, 10000));
        assertTrue(ScoreSocket.getInstance().scoreNewCallBacks.contains(now.listener));
        // commitNowAllowingStateLoss runs the removal and the fragment's teardown synchronously,
        // so the next line can check the callback list without idling.
        now.getFragmentManager().beginTransaction().remove(now).commitNowAllowingStateLoss();
        assertFalse(ScoreSocket.getInstance().scoreNewCallBacks.contains(now.listener));
    }

    /** Clicks the nearest clickable view around the shown text. */
    public static void tap(android.view.View root, String text) {
        // Climbs from the view showing the text to the first clickable ancestor, because the text
        // view itself is often not clickable. If findText finds nothing, v is null and the loop
        // throws.
        android.view.View v = findText(root, text);
        while (!v.isClickable()) v = (android.view.View) v.getParent();
        v.performClick();
    }

    /** Score tab, title bar's left button: the match filter. */
    private Activity openFilter() throws Exception {
        // The title bar's left button opens the filter. The wait ends when the top activity hosts
        // MatchFilterMainFragment.
        toScore().getTitleBar().getTvLeft().performClick();
        assertTrue(AppStart.run(() -> MatchFilterMainFragment.class.getName().equals(fragmentOf(AppStart.current())), 10000));
        return AppStart.current();
    }

    @Test
    public void filterKeepsOnlyTheLeaguesPicked() throws Exception {
        Activity filter = openFilter();
        assertTrue(AppStart.run(() -> shows(filter, "西甲"), 5000));
        // After the reset each league starts ticked, so tapping the 西甲 row unticks it. The right
        // title button then confirms and finishes the filter screen.
        tap(filter.getWindow().getDecorView(), "西甲");
        findFragment(((FragmentActivity) filter).getSupportFragmentManager(), MatchFilterMainFragment.class).getTitleBar().getTvRight().performClick();
        assertTrue(filter.isFinishing());
        assertTrue(AppStart.run(() -> !shows(main, "皇马"), 10000));
        assertTrue(shows(main, "曼城"));
        // Only lid 36 is saved for filter item 0, which is why the 西甲 match disappears from the
        // list.
        assertEquals("[36]", FilterAllConfig.getConfig().getFilterItem(0).listLids.toString());
    }

    /** 反选 flips each league: after unticking 西甲 it leaves only 西甲 ticked. */
    @Test
    public void filterInverseFlipsEachLeague() throws Exception {
        Activity filter = openFilter();
        assertTrue(AppStart.run(() -> shows(filter, "西甲"), 5000));
        tap(filter.getWindow().getDecorView(), "西甲");
        ((android.view.View) filter.findViewById(R.id.bt_fiveleague).getParent()).findViewById(R.id.bt_inverse).performClick();
        // The inverse button was found through the parent it shares with the five-league button.
        // Clicked after the untick, it flips each league, so the confirm here saves only lid 31.
        findFragment(((FragmentActivity) filter).getSupportFragmentManager(), MatchFilterMainFragment.class).getTitleBar().getTvRight().performClick();
        assertTrue(filter.isFinishing());
        assertEquals("[31]", FilterAllConfig.getConfig().getFilterItem(0).listLids.toString());
        assertTrue(AppStart.run(() -> !shows(main, "曼城"), 10000));
    }

    /** Outside review mode the filter's second tab (the odds type's filter) is offered and opens. */
    @Test
    public void filterOffersTheOddsTab() throws Exception {
        Activity filter = openFilter();
        // The tab label follows the saved odds type: 2 gives filter_ou, 3 gives filter_bigsmall
        // and any other value gives filter_asian.
        String tab = filter.getString(FilterAllConfig.getConfig().getOddTypeID() == 2 ? R.string.filter_ou
                : FilterAllConfig.getConfig().getOddTypeID() == 3 ? R.string.filter_bigsmall : R.string.filter_asian);
        assertTrue(AppStart.run(() -> shows(filter, tab), 5000));
        tap(filter.getWindow().getDecorView(), tab);
        AppStart.idle(500);
        // After the tap and the idle, the ll_002 container must be visible and must hold a
        // fragment, which shows the odds tab actually opened.
        assertTrue(filter.findViewById(R.id.ll_002).isShown());
        assertTrue(((FragmentActivity) filter).getSupportFragmentManager().findFragmentById(R.id.ll_002) != null);
    }

    /** The 欧赔 range dragged to 1.0-2.0: the bar gives it, and it is saved as picked, though the window is resized (split screen) first. */
    @Test
    public void oddsRangeDraggedKeepsAfterAResize() throws Exception {
        // Odds type 2 makes the filter's odds tab the filter_ou one, which the next tap looks for.
        FilterAllConfig.getConfig().setOddTypeID(2);
        Activity filter = openFilter();
        tap(filter.getWindow().getDecorView(), filter.getString(R.string.filter_ou));
        AppStart.idle(500);
        RangeSeekBar bar = filter.findViewById(R.id.rsb_scope);
        // For example, with a 100 px high bar this gives y = 64.
        float y = (30 + bar.getHeight() - 2) / 2f; // the thumbs' row
        long t = SystemClock.uptimeMillis();
        // The press at the right edge grabs the upper thumb and the move drags it to the middle.
        // The low thumb is not touched, so it stays at 0 and the high thumb lands near 50.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        AppStart.snap(filter, "filter-odds.png"); // the bar reports its range when drawn
        assertTrue(shows(filter, filter.getString(R.string.filter_ou_tips) + "1.0-2.0"));
        assertEquals(0, bar.getLow(), 0.5);
        assertEquals(50, bar.getHigh(), 0.5);
        // Shortens the window and has the view root dispatch a resize, as split screen would. The
        // picked range must survive the relayout, which is checked by the snapshot and by the
        // saved conditions.
        RuntimeEnvironment.setQualifiers("w360dp-h600dp");
        ((ShadowViewRootImpl) Shadow.extract(bar.getViewRootImpl())).callDispatchResized();
        AppStart.idle(500);
        AppStart.snap(filter, "filter-odds.png");
        findFragment(((FragmentActivity) filter).getSupportFragmentManager(), MatchFilterMainFragment.class).getTitleBar().getTvRight().performClick();
        // Confirming saves the dragged range as the filter's conditions.
        assertEquals("[1.0, 2.0]", FilterAllConfig.getConfig().getFilterItem(0).listConditions.toString());
    }

    @Test
    public void settingsLoadFromServerAndNightSwitchIsSent() throws Exception {
        // The settings reply is chosen by the isnight parameter. A request with isnight 1 gets
        // code 1 and its value is saved. Any other request gets the settings object, which has
        // $patch inserted by the replace so that a saved isnight overrides its "0".
        login();
        // a write (isnight given) is kept by the stand-in and shows in the next read
        server.reply("20040", "{\"$by\":\"isnight\",\"$cases\":{\"1\":{\"code\":1,\"data\":\"1\",\"$save\":\"set\"},\"*\":"
                + ok("{\"defaultcompany\":[\"[3,Bet365]\"],\"vipcompany\":[\"[280,皇冠]\"],\"oddstype\":2,\"oddscompanyid\":280,\"isnight\":\"0\"}").replace("{\"code\"", "{\"$patch\":\"set\",\"code\"") + "}}");
        ScoreNewFragment_c score = toScore();
        score.getTitleBar().getTvRight().performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof SettingSettingActivity, 10000));
        Activity set = AppStart.current();
        // Both the odds type name and the VIP company name come from the loaded reply, so seeing
        // them means the settings were read from the server.
        assertTrue(AppStart.run(() -> shows(set, "欧赔") && shows(set, "皇冠"), 10000));
        CheckBox night = set.findViewById(R.id.cb_setnight);
        assertFalse(night.isChecked());
        night.performClick();
        // Request 0 is the load; request 1, the switch's write, must send isnight=1.
        assertTrue(AppStart.run(() -> server.requests("20040").size() > 1, 10000));
        assertEquals("1", server.requests("20040").get(1).get("isnight"));
        AppStart.idle(500);
        assertTrue(night.isChecked());
        set.finish();
        // Turning the cached value back off means the second settings screen can only show the
        // switch on if it reloads from the server, which now returns the saved 1.
        ScoreSettingItem cached = ScoreSettingItem.getCacheScoreSettingItem();
        cached.isnight = "0"; // only the stand-in's read can turn it back on
        ScoreSettingItem.saveCacheScoreSettingItem(cached);
        score.getTitleBar().getTvRight().performClick();
        // Waits for a new settings activity, not the one finished above.
        assertTrue(AppStart.run(() -> AppStart.current() instanceof SettingSettingActivity && AppStart.current() != set, 10000));
        Activity again = AppStart.current();
        assertTrue(AppStart.run(() -> ((CheckBox) again.findViewById(R.id.cb_setnight)).isChecked(), 10000));
    }

    @Test
    public void filterLeavingNoMatchShowsResetWhichBringsThemBack() throws Exception {
        // Lid 99 matches neither match of LIST, so this saved league filter leaves the list empty.
        FilterAllConfig.getConfig().getFilterItem(0).listLids.add("99");
        // A league filter saved today holds (the list resets filters once the day rolls over at 10:00).
        SpUtils.putString("SimpleDateFormat", "10an", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        server.reply("match/eventlist/", ok(LIST));
        main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        // The reset-filter prompt appears only when the filter has left no matches.
        assertTrue(AppStart.run(() -> shows(main, "重置筛选"), 15000));
        assertFalse(shows(main, "曼城"));
        tap(main.getWindow().getDecorView(), "重置筛选");
        assertTrue(AppStart.run(() -> shows(main, "曼城") && shows(main, "皇马"), 10000));
    }

    @Test
    public void goalRedPacketGrabShowsThePrize() throws Exception {
        main = startToMain();
        // The dialog is built and filled directly, without a server reply. The prize amount, unit
        // and title come from setQiangSuccess, and the ticker lines come from setListADs.
        GoalinRedpacket dialog = new GoalinRedpacket(main);
        dialog.setQiangSuccess("8.88", "元", "进球红包");
        dialog.setListADs(Collections.singletonList("老张抢到5元"));
        dialog.show();
        // Clicking the image reveals the prize. The title text appears, and tv_money starts with
        // the amount, which can be followed by more text.
        dialog.findViewById(R.id.imageView).performClick();
        assertTrue(AppStart.run(() -> AppStart.texts(dialog.getWindow().getDecorView()).contains("进球红包"), 10000));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_money)).getText().toString().startsWith("8.88"));
        // the others' grabs run in the ticker under the prize
        assertTrue(AppStart.run(() -> AppStart.texts(dialog.getWindow().getDecorView()).contains("老张抢到5元"), 5000));
    }

    /**
     * Reads a field declared on o's own class, even a private one. A field declared only in a
     * superclass is not found, and getDeclaredField throws.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
