package com.ixvevel.qqsd.match.other;

import android.app.Activity;
import com.ixvevel.qqsd.AppTestBase;
import org.junit.Test;
import stubserver.AppStart;
import stubserver.StubServer;

public class ExploreTest extends AppTestBase {
    void go(String l) {
        try {
            Activity a = AppStart.openLink(l);
            AppStart.idle(3000);
            System.out.println("LINK " + l + " -> " + a.getClass().getSimpleName() + " " + fragmentOf(a) + " " + AppStart.texts(AppStart.current()));
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("requests"); f.setAccessible(true);
            System.out.println("REQS " + f.get(server));
        } catch (Throwable t) {
            System.out.println("LINK " + l + " FAIL");
            t.printStackTrace(System.out);
        }
    }
    public void a() {
        server.reply("43004", ok("{\"fid\":\"901\",\"lid\":\"5\",\"lname\":\"NBA\",\"hid\":\"1\",\"hname\":\"Lakers\",\"aid\":\"2\",\"aname\":\"Warriors\",\"hscore\":\"88\",\"ascore\":\"80\",\"status\":\"2\",\"vsdate\":\"2026-12-17 10:00:00\"}"));
        go("app://scorebballdetail://901"); }
    @Test public void e() {
        server.reply("71007", ok("{\"fixtureid\":\"77\",\"gameid\":1,\"seaname\":\"LPL\",\"hname\":\"EDG\",\"aname\":\"RNG\",\"statusid\":1,\"vsdate\":\"2026-12-17 18:00\"}"));
        server.reply("40042", ok("[{\"threadid\":\"5\",\"title\":\"EDG wins 2-0\",\"username\":\"fan\"}]"));
        go("app://scoregamedetail://77");
        try { AppStart.current().getWindow().getDecorView(); tapText(AppStart.current().getWindow().getDecorView(), "观点"); AppStart.idle(3000);} catch (Exception e) { e.printStackTrace(System.out); }
        System.out.println("REQ " + server.requests("40042"));
        dump(AppStart.current().getWindow().getDecorView(), "");
        }
    static boolean tapText(android.view.View v, String t) {
        if (v instanceof android.widget.TextView && t.equals(((android.widget.TextView) v).getText().toString())) {
            for (android.view.View c = v; c != null; c = c.getParent() instanceof android.view.View ? (android.view.View) c.getParent() : null)
                if (c.hasOnClickListeners()) { c.performClick(); return true; }
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (tapText(((android.view.ViewGroup) v).getChildAt(i), t)) return true;
        return false;
    }
    static void dump(android.view.View v, String ind) {
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> l = (android.widget.AdapterView<?>) v;
            System.out.println("LIST " + l.getClass().getSimpleName() + " parent=" + l.getParent().getClass().getSimpleName() + " count=" + (l.getAdapter()==null?-1:l.getAdapter().getCount()) + " children=" + l.getChildCount() + " h=" + l.getHeight() + " shown=" + l.isShown());
            for (android.view.View c = l; c != null; c = c.getParent() instanceof android.view.View ? (android.view.View) c.getParent() : null) { if (c.getParent() instanceof android.view.ViewGroup && c.getHeight()==0 && ((android.view.View)c.getParent()).getHeight()>0) { android.view.ViewGroup g=(android.view.ViewGroup)c.getParent(); for (int k=0;k<g.getChildCount();k++){ android.view.View x=g.getChildAt(k); System.out.println("      SIB " + x.getClass().getSimpleName()+" id="+(x.getId() > 0x7f000000 ? x.getResources().getResourceEntryName(x.getId()) : "-")+" h="+x.getHeight()+" vis="+x.getVisibility()); } }
                System.out.println("   " + c.getClass().getName() + " id=" + (c.getId() > 0x7f000000 ? c.getResources().getResourceEntryName(c.getId()) : "-") + " h=" + c.getHeight() + " lp=" + (c.getLayoutParams() == null ? "" : c.getLayoutParams().height)); }
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind);
    }
}
