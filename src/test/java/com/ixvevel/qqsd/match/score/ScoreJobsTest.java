package com.ixvevel.qqsd.match.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.MainNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.AppStart;

/** Jobs J9-J11 (shared/JOBS.md): football scores from the main screen's score tab. */
@Config(qualifiers = "w360dp-h780dp")
public class ScoreJobsTest extends AppTestBase {
    /** What the app emitted on the score socket ("event:data"), over the whole run. */
    static final List<String> EMITTED = new CopyOnWriteArrayList<>();
    static boolean listening;

    static String match(String fid, String lid, String lname, String h, String a) {
        return "{\"eid\":\"" + fid + "\",\"stateid\":1,\"lid\":\"" + lid + "\",\"lname\":\"" + lname + "\",\"hname\":\"" + h
                + "\",\"gname\":\"" + a + "\",\"starttime\":\"2026-12-17 12:00:00\",\"w\":\"1.85\",\"p\":\"3.40\",\"l\":\"4.10\"}";
    }

    static final String LIST = "{\"time\":1765929600,\"list\":[" + match("9001", "36", "英超", "曼城", "阿森纳") + ","
            + match("9002", "31", "西甲", "皇马", "巴萨") + "]}";

    MainNewActivity main;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        EMITTED.clear();
        if (!listening) {
            listening = true;
            server.socket("score").addEventInterceptor((client, event, args, ack) -> EMITTED.add(event + ":" + args.get(0)));
        }
    }

    /** Start, score tab, the live list with the two matches of LIST. */
    private ScoreNewFragment_c toScore() throws Exception {
        server.reply("match/eventlist/", ok(LIST));
        main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        boolean ok = AppStart.run(() -> shows(main, "皇马"), 15000);
        System.out.println("TEXTS0 " + AppStart.texts(main) + server.requests("match/eventlist/"));
        ScoreNewRBFragment rb = find(main.getSupportFragmentManager(), ScoreNewRBFragment.class);
        System.out.println("DATA " + rb.getListData().size());
        android.view.View v = rb.getListView().getRefreshableView();
        System.out.println("  LV children " + ((android.view.ViewGroup) v).getChildCount());
        android.view.ViewGroup pg = (android.view.ViewGroup) rb.getListView().getParent();
        for (int i = 0; i < pg.getChildCount(); i++) { android.view.View c = pg.getChildAt(i); System.out.println("  C " + c.getClass().getSimpleName() + " " + c.getWidth() + "x" + c.getHeight() + " vis=" + c.getVisibility()); }
        while (v != null) { System.out.println("  V " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()); v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null; }
        if (rb.getListData().size() > 0) rb.getAdapter().getView(0, null, rb.getListView().getRefreshableView());
        assertTrue(ok);
        return find(main.getSupportFragmentManager(), ScoreNewFragment_c.class);
    }

    static <T> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T t = find(f.getChildFragmentManager(), cls);
            if (t != null) return t;
        }
        return null;
    }

    private void push(String event, String json) throws Exception {
        server.socket("score").getBroadcastOperations().sendEvent(event, json);
    }

    @Test
    public void j9_liveListThenSocketScoreAndOddsThenEndListByDate() throws Exception {
        ScoreNewFragment_c score = toScore();
        assertEquals("1", server.requests("match/eventlist/").get(0).get("t"));
        assertTrue(shows(main, "曼城"));
        assertTrue(AppStart.run(() -> EMITTED.contains("updateConfig:{\"matchlist_type\":1,\"cid\":3,\"oddstype\":\"asian\"}"), 10000));

        push("change", "{\"data\":[[\"9002\",\"1\",\"2,1,0\",\"0,0,1\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]]}");
        assertTrue(AppStart.run(() -> shows(main, "2"), 10000));
        push("odds_change", "{\"data\":{\"type\":\"euro\",\"fid\":\"9001\",\"win\":\"2.22\",\"draw\":\"3.10\",\"lost\":\"3.50\"}}");
        assertTrue(AppStart.run(() -> shows(main, "2.22"), 10000));

        server.reply("match/eventlist/", ok("{\"time\":1765929600,\"list\":[" + match("9003", "36", "英超", "切尔西", "热刺") + "]}"));
        score.getPstTabStip().getTextViewOfIndex(1).performClick();
        assertTrue(AppStart.run(() -> shows(main, "切尔西"), 10000));
        main.findViewById(R.id.tv_score_headdate);
        System.out.println("TEXTS " + AppStart.texts(main));
    }
}
