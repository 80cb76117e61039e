package com.ixvevel.qqsd.match.detail;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.ixvevel.qqsd.R;

import org.junit.Test;

import stubserver.AppStart;

public class ScratchW3Test extends MatchDetailJobsTest {
    @Test
    public void tabs() throws Exception {
        String[] apis = {"41111", "40054", "correct/endfixarticle/", "41104", "40026", "41101", "41103", "point/recomone/", "match/zhanji/", "41115"};
        for (String f : new java.io.File("/tmp/w3/replies").list()) server.reply(f.replace('_', '/').replace(".json", ""), new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/w3/replies", f)), "UTF-8"));
        Activity a = openScratch();
        StringBuilder out = new StringBuilder();
        for (int i = 2; i <= 5; i++) {
            ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(i);
            AppStart.idle(2500);
            out.append("\n== page ").append(i).append(" ").append(AppStart.texts(a));
        }
        for (String k : apis) out.append("\n").append(k).append(": ").append(server.requests(k));
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/w3/tabs.txt"), out.toString().getBytes("UTF-8"));
    }
}
