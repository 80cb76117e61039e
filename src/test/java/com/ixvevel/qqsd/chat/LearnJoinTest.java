/*
 * Drives the community learn-list and contribution pages end to end against the stub server.
 * Replies are registered before a route is opened so the page's first load sees them. waitFor
 * blocks until the routed fragment is showing, view finds on-screen text to tap, and the tests
 * then check the parameters of requests to 10036 and 10039.
 */
package com.ixvevel.qqsd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.learn.LearnItemFragment;
import com.ixvevel.qqsd.chat.learn.contribution.ContributionFragment;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import stubserver.AppStart;

/** The community's learn list and contribution pages, reached by their app:// routes. */
public class LearnJoinTest extends AppTestBase {

    /**
     * Polls for up to 10 s until the current activity hosts the wanted fragment class, failing
     * with the class's simple name. It then idles 1.5 s so the first load and layout settle before
     * callers read views.
     */
    private static Activity waitFor(Class<?> cls) throws Exception {
        assertTrue(cls.getSimpleName(), AppStart.run(() -> cls.getName().equals(fragmentOf(AppStart.current())), 10000));
        AppStart.idle(1500);
        return AppStart.current();
    }

    /**
     * Depth-first search for the first shown TextView whose trimmed text starts with the given
     * prefix. It returns null when nothing matches, so a caller that clicks the result needs that
     * text on screen.
     */
    private static View view(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().startsWith(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = view(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * Returns the first 10036 request whose t is "2", which the test treats as the hottest-sort
     * load, or null if none has been sent yet.
     */
    private Map<String, String> hottest() {
        for (Map<String, String> r : server.requests("10036")) if ("2".equals(r.get("t"))) return r;
        return null;
    }

    @Test
    public void learnListOfTagSortsByHottest() throws Exception {
        String rows = ok("[{\"threadid\":\"501\",\"id\":\"501\",\"title\":\"读懂亚盘水位\",\"username\":\"老张\","
                + "\"partcontent\":\"水位变化的三个信号\",\"viewcount\":\"88\",\"commentcount\":\"5\"}]");
        // The same row is served for an empty id and for -1, so both the first load and the
        // hottest sort show it, while other ids get an empty list.
        server.reply("10036", "{\"$by\":\"id\",\"$cases\":{\"\":" + rows + ",\"-1\":" + rows + ",\"*\":" + ok("[]") + "}}");
        AppStart.openLink("app://chatlearn://3");
        Activity a = waitFor(LearnItemFragment.class);
        assertTrue(shows(a, "读懂亚盘水位") && shows(a, "88阅读  ·  5评论"));
        // The tag number in the route must reach the first list request as tagid.
        assertEquals("3", server.requests("10036").get(0).get("tagid"));
        view(a.getWindow().getDecorView(), "按最热").performClick();
        // The sort request is sent asynchronously after the click, hence the 5 s poll.
        assertTrue(AppStart.run(() -> hottest() != null, 5000));
        assertEquals("-1", hottest().get("id"));
    }

    @Test
    public void contributionPicksPostAndTag() throws Exception {
        // The contribution page is opened as a logged-in user.
        login();
        // Post 601 has an empty status and 602 has status "1", which the page must render with the
        // suffix checked below.
        server.reply("10038", ok("[{\"threadid\":\"601\",\"title\":\"我的盘口心得\",\"createtime\":\"2026-12-01 08:00:00\",\"status\":\"\"},"
                + "{\"threadid\":\"602\",\"title\":\"旧帖\",\"createtime\":\"2026-11-01 08:00:00\",\"status\":\"1\"}]"));
        server.reply("10039", ok("\"\""));
        // The route carries tags as id,name pairs split by slashes; tag 0 must not be offered in
        // the pick dialog.
        AppStart.openLink("app://chatcontribution://0,全部/1,技巧/2,心得");
        Activity a = waitFor(ContributionFragment.class);
        assertTrue(shows(a, "讲堂投稿") && shows(a, "旧帖 (已通过)"));
        ListView list = ((PulltoRefreshAAMListView) a.findViewById(R.id.listView)).getRefreshableView();
        View row = view(list, "我的盘口心得");
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Selecting a post is what enables the OK button.
        assertTrue(a.findViewById(R.id.btn_ok).isEnabled());
        a.findViewById(R.id.btn_ok).performClick();
        AppStart.idle(300);
        View tags = AppStart.dialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(tags).containsAll(Arrays.asList("技巧", "心得")) && !AppStart.texts(tags).contains("全部"));
        view(tags, "心得").performClick();
        AppStart.idle(300);
        ((SimpleDialog) AppStart.dialog()).getBtnRight().performClick();
        assertTrue(AppStart.run(() -> !server.requests("10039").isEmpty(), 5000));
        // The submit must carry the picked post's threadid and the id of the chosen tag, "2".
        assertEquals("601", server.requests("10039").get(0).get("id"));
        assertEquals("2", server.requests("10039").get(0).get("tagid"));
    }
}
