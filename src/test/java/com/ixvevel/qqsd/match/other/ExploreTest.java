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
    @Test public void i() { go("app://scorefballplayer://300/Haaland"); }
}
