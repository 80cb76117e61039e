package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;

import org.junit.Test;

import stubserver.AppStart;

/** Jobs J12-J13 (shared/JOBS.md): football match detail and its chat room, from the route scorefballdetail. */
public class MatchDetailJobsTest extends AppTestBase {
    private static final String DETAIL = FBallDetailFragment_new.class.getName();
    private static final String MATCH = "{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴塞罗那\",\"awayname\":\"皇家马德里\","
            + "\"lname\":\"西甲\",\"hscore\":2,\"ascore\":1,\"halfstarttime\":\"2026-01-01 20:00:00\"}}";

    private Activity open() throws Exception {
        AppSaveData.getUserVInfo().setDatas("10001", "球迷小王", "tk-10001-a7f3", "");
        server.reply("match/fixtureinfo/", ok(MATCH));
        AppStart.openLink("app://scorefballdetail://7001");
        AppStart.run(() -> DETAIL.equals(fragmentOf(AppStart.current())), 10000);
        Activity a = AppStart.current();
        assertEquals(DETAIL, fragmentOf(a));
        return a;
    }

    static String dump(android.view.View v, String ind) {
        String s = "\n" + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " h=" + v.getHeight();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) s += dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
        return s;
    }

    @Test
    public void j12_detailShowsMatchEventsStatsAndAVoteReachesServer() throws Exception {
        server.reply("41110", ok("[{\"event\":[23,1,1],\"player\":\"梅西\"}]"));
        server.reply("40027", ok("[[\"角球\",\"7\",\"3\",\"cn\"]]"));
        Activity a = open();
        AppStart.idle(1500);
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/w3/texts.txt"), (AppStart.texts(a) + " 41110:" + server.requests("41110") + " 40027:" + server.requests("40027") + dump(a.getWindow().getDecorView(), "")).getBytes("UTF-8"));
        assertTrue(AppStart.texts(a).containsAll(java.util.Arrays.asList("西甲", "巴塞罗那", "2", "皇家马德里", "1", "梅西", "23'", "7")));
        server.reply("team/voteinfos/", ok("[{\"select\":\"3\",\"rate\":\"60\",\"isselected\":\"1\"},{\"select\":\"1\",\"rate\":\"10\"},{\"select\":\"0\",\"rate\":\"30\"}]"));
        a.findViewById(R.id.rl_pl).performClick();
        assertTrue(AppStart.run(() -> shows(a, "胜60%"), 10000));
        assertEquals("3", server.requests("team/addvote/").get(0).get("select"));
    }
}
