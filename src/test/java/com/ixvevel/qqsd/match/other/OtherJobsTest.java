package com.ixvevel.qqsd.match.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;

import org.junit.Test;

import stubserver.AppStart;

/** Jobs J14-J20 (shared/JOBS.md): basketball, e-sports, football leagues, teams and players. */
public class OtherJobsTest extends AppTestBase {

    /** Waits until the current screen shows text. */
    private boolean see(String text) throws Exception {
        boolean ok = AppStart.run(() -> shows(AppStart.current(), text), 8000);
        if (!ok) System.out.println("TEXTS " + AppStart.texts(AppStart.current()));
        return ok;
    }

    /** Taps the shown view with this text: its list row, or its nearest clickable parent. */
    private void tap(String text) throws Exception {
        View v = find(AppStart.current().getWindow().getDecorView(), text);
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
        AppStart.idle(300);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private String asked(String api, String key) throws Exception {
        AppStart.run(() -> !server.requests(api).isEmpty(), 8000);
        return server.requests(api).isEmpty() ? null : server.requests(api).get(server.requests(api).size() - 1).get(key);
    }

    private static final String BB = "{\"fid\":\"901\",\"lid\":\"5\",\"lname\":\"NBA\",\"hid\":\"1\",\"hname\":\"Lakers\","
            + "\"aid\":\"2\",\"aname\":\"Warriors\",\"hscore\":\"88\",\"ascore\":\"80\",\"status\":\"2\",\"vsdate\":\"2026-12-17 10:00:00\"}";

    @Test
    public void j15_basketballDetailShowsMatchAndAnalysis() throws Exception {
        server.reply("43004", ok(BB));
        server.reply("43005", ok("{\"tidian\":[\"Lakers won 5 in a row\"],\"ranks\":[],\"hinjurys\":[],\"ainjurys\":[]}"));
        AppStart.openLink("app://scorebballdetail://901");
        assertTrue(see("Warriors"));
        assertEquals("901", asked("43005", "fid"));
        assertTrue(see("Lakers won 5 in a row"));
    }

    @Test
    public void j16_basketballLeagueLibraryToLeagueAndTeamPage() throws Exception {
        server.reply("43020", ok("[{\"area\":\"America\",\"list\":[{\"lid\":\"5\",\"sid\":\"9\",\"lname\":\"NBA\"}]}]"));
        server.reply("43022", ok("[{\"sid\":\"9\",\"sname\":\"Season 2026\"}]"));
        AppStart.openLink("app://scorebballleaguelibhome");
        assertTrue(see("NBA"));
        tap("NBA");
        assertEquals("5", asked("43022", "lid"));
        assertTrue(see("Season 2026"));
        server.reply("bteam/info/", ok("{\"teamname\":\"Lakers\",\"logo\":\"\"}"));
        AppStart.openLink("app://scorebballteam://1");
        assertTrue(see("Lakers"));
    }

    @Test
    public void j18_esportsDetailShowsMatchAndViewpoints() throws Exception {
        server.reply("71007", ok("{\"fixtureid\":\"77\",\"gameid\":1,\"seaname\":\"LPL\",\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1}"));
        server.reply("40042", ok("[{\"threadid\":\"5\",\"title\":\"EDG wins 2-0\",\"username\":\"fan\"}]"));
        AppStart.openLink("app://scoregamedetail://77");
        assertTrue(see("RNG"));
        assertEquals("77", asked("71008", "fid"));
        tap("观点");
        assertEquals("3", asked("40042", "iszq"));
        assertTrue(see("EDG wins 2-0"));
    }

    @Test
    public void j19_footballLeagueLibraryToLeagueInfo() throws Exception {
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
    public void j20_footballTeamAndPlayerPages() throws Exception {
        server.reply("team/info/", ok("{\"teamname\":\"ManCity\",\"logo\":\"\"}"));
        AppStart.openLink("app://scorefballteam://19");
        assertTrue(see("ManCity"));
        assertEquals("19", asked("50019", "teamid"));
        server.reply("50023", ok("{\"playername\":\"Haaland\",\"worth\":\"180m\",\"age\":\"26\"}"));
        server.reply("50024", ok("{\"seasons\":[{\"sid\":\"88\",\"seasonname\":\"2026/27\"},{\"sid\":\"87\",\"seasonname\":\"2025/26\"}],"
                + "\"parr\":[[\"20\",\"30\",\"Goals\"],[\"1\",\"2\",\"A\"],[\"1\",\"2\",\"b\"],[\"1\",\"2\",\"c\"]],\"stats\":{\"position\":1,\"goals\":\"20\"}}"));
        AppStart.openLink("app://scorefballplayer://300");
        assertTrue(see("Haaland"));
        assertTrue(see("Goals"));
        tap("2026/27");
        tap("2025/26");
        assertEquals("87", asked("50024", "sid"));
    }
}
