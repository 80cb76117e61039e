/*
 * Regression checks for shared base classes, each driving a real page through a route or the main
 * activity against stub server replies. Each test asserts on what is shown, on the activity or
 * fragment reached, or on the parameters of the request that leaves. tap and findText locate views
 * by their visible text, AppStart.run polls a condition with a timeout, and AppStart.idle waits
 * between steps so asynchronous loads land before the next assertion.
 */
package com.ixvevel.qqsd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.all.LeagueBFragmnet;
import com.ixvevel.qqsd.match.fball.detail.odds_1.CompItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.OddsMainFragment;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;
import com.ixvevel.qqsd.util.img.UpImageUitls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubserver.AppStart;

/** Faults of the shared base classes (lib/, util/, view/) that left a page unloaded, a tap without effect or a row dropped in the wrong place. */
public class BaseFixesTest extends AppTestBase {

    /** Taps the shown view with this text: its list row, or its nearest clickable parent. */
    private static void tap(Activity a, String text) throws Exception {
        // Walks from the matched view up through its parents and stops at the first that is a row
        // of an AdapterView or has a click listener. If findText returns null, nothing is tapped
        // but the idle still runs.
        for (View c = findText(a.getWindow().getDecorView(), text); c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            // Rows are checked before listeners, so a list tap goes through performItemClick and
            // the list's item listener rather than a child's own click.
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                list.performItemClick(c, list.getPositionForView(c), 0);
                break;
            }
            if (c.hasOnClickListeners()) {
                c.performClick();
                break;
            }
        }
        // Gives the tap's effects half a second before the caller looks.
        AppStart.idle(500);
    }

    /** A link to a page's tab opens that tab: the community's 社区 (clearing its red point), the coupons' 已使用. */
    @Test
    public void linksOpenTheTabTheyName() throws Exception {
        // fanthreads is set so the community has a red point to clear, and the wait for 30008
        // below follows from opening the tab.
        AppSaveData.getUserRedPoint().fanthreads = 1;
        MainNewActivity main = (MainNewActivity) AppStart.openLink("app://maincommunity://chat");
        CommunityHolderFragment holder = null;
        // Keeps the last CommunityHolderFragment among the activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityHolderFragment) holder = (CommunityHolderFragment) f;
        }
        assertTrue(findText(holder.getView(), "社区") != null);
        // The route's chat segment must select pager index 1.
        assertEquals(1, holder.getViewPager().getCurrentItem());
        assertTrue(AppStart.run(() -> !server.requests("30008").isEmpty(), 5000));
        // User data is set before the coupon route so the coupon list is requested as that user.
        AppSaveData.getUserVInfo().setDatas("10001", "wang", "tk-10001-a7f3", "");
        AppStart.openLink("app://coupon://2");
        assertTrue(AppStart.run(() -> !server.requests("user/couponlist/").isEmpty(), 5000));
        // The number in the route must be forwarded as the coupon list's type.
        assertEquals("2", server.requests("user/couponlist/").get(0).get("type"));
    }

    /** Basketball scores: the title bar's second icon opens the league library. */
    @Test
    public void basketballTitleBarOpensLeagueLibrary() throws Exception {
        // Score page type 1 is set before start so the score page shows the basketball fragment.
        AppSaveData.getAppConst().setScorePageType(1);
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_SCORE);
        AppStart.idle(1000);
        View icon = null;
        // The basketball fragment is searched for among each top fragment's children, one level
        // down.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof BasketballFragment) icon = c.getView().findViewById(R.id.ivRightSecond);
            }
        }
        icon.performClick();
        assertTrue(AppStart.run(() -> LeagueBFragmnet.class.getName().equals(fragmentOf(AppStart.current())), 5000));
    }

    /** The start dialog's post lists each of its match events once. */
    @Test
    public void startDialogListsEachEventOnce() throws Exception {
        // isshow "1" lets the start dialog appear, and its post carries three events with
        // ishowevents false.
        server.reply("special/firstreturn/", ok("{\"isshow\":\"1\"}"));
        server.reply("legalrecom/firstrecom/", ok("[{\"threadid\":\"5\",\"type\":5,\"username\":\"老张\","
                + "\"fixtures\":{\"ishowevents\":false,\"events\":[\"阿森纳 2-1\",\"曼城 1-1\",\"切尔西 0-2\"]}}]"));
        startToMain();
        assertTrue(AppStart.run(() -> AppStart.dialog() != null && AppStart.texts(AppStart.dialog().getWindow().getDecorView()).contains("曼城 1-1"), 10000));
        // Idles again after the event first shows, so a second binding has time to add a duplicate
        // before the count.
        AppStart.idle(500);
        assertEquals(1, Collections.frequency(AppStart.texts(AppStart.dialog().getWindow().getDecorView()), "曼城 1-1"));
    }

    /** A team's schedule: a season's page loads its rows on its own, without a season pick. */
    @Test
    public void teamScheduleSeasonPageLoadsItsRows() throws Exception {
        server.reply("team/info/", ok("{\"teamname\":\"ManCity\",\"logo\":\"\"}"));
        server.reply("team/fixtureindex/", ok("{\"seasons\":[{\"lname\":\"EPL\",\"sid\":\"88\"}],\"list\":[]}"));
        // Only page 1 returns a row and every other page is empty, so a repeated load cannot add
        // rows.
        server.reply("team/fixturelist/", "{\"$by\":\"page\",\"$cases\":{\"1\":" + ok("[{\"date\":\"2025-12-20\",\"lname\":\"EPL\","
                + "\"home\":\"ManCity\",\"away\":\"Spurs\",\"score\":\"3-1\",\"result\":\"胜\",\"fid\":\"89\"}]") + ",\"*\":" + ok("[]") + "}}");
        Activity a = AppStart.openLink("app://scorefballteam://19");
        tap(a, "赛程");
        tap(a, "EPL");
        assertTrue(AppStart.run(() -> findText(a.getWindow().getDecorView(), "Spurs") != null, 8000));
        // The sid from the index reply, "88", must be sent with the first list request.
        assertEquals("88", server.requests("team/fixturelist/").get(0).get("sid"));
    }

    /** An image upload hears its result when nothing keeps its helper and memory is collected before the main thread reads it. */
    @Test
    public void uploadResultReachesAHelperNobodyKeeps() throws Exception {
        server.reply("image/threadupload/", ok("{\"path\":\"$upload\"}"));
        // A three-byte file in the cache dir is enough content to upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pitch.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // A one-slot array lets the anonymous listener store a result the test can read.
        String[] result = new String[1];
        // Drains the main looper first, so the only work queued later is the upload's own result.
        shadowOf(Looper.getMainLooper()).idle();
        // The test keeps no reference to the helper, so only the upload work keeps it reachable.
        new UpImageUitls(null, new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] data) {
                result[0] = data[1];
            }

            @Override
            public void failure(String[] err) {
                result[0] = err[1];
            }
        }).uploadImg(new String[]{photo.getPath()}, "1", 3);
        // Waits up to 10 s in 10 ms steps until something is posted to the main looper, meaning
        // the background upload has finished.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        Thread.sleep(200);
        // A collection forced before the main looper runs would drop the helper if nothing held
        // it.
        System.gc();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected value holds the "1" passed to uploadImg and the file's name.
        assertEquals("/upload/1/pitch.png", result[0]);
    }

    /** A match's odds tab, its company-edit link, 40 chosen companies; the list scrolled down, the fourth row shown is dragged by its handle to the top row and dropped there. */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void companyDraggedOntoTheTopRowOfAScrolledListLandsThere() throws Exception {
        StringBuilder companies = new StringBuilder();
        // Forty companies with ids 1 to 40 are enough to make the list scroll on the tall screen
        // set by the qualifiers.
        for (int i = 1; i <= 40; i++) companies.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"companyname\":\"公司").append(i).append("\"}");
        server.reply("41108", ok("[" + companies + "]"));
        // The one tag in the fixture info gives the detail page its odds tab.
        server.reply("match/fixtureinfo/", ok("{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴塞罗那\",\"awayname\":\"皇家马德里\","
                + "\"halfstarttime\":\"2026-01-01 20:00:00\",\"tags\":[{\"title\":\"指数\",\"url\":\"odd\"}]}}"));
        server.reply("tpeilv/opear", ok("[{\"id\":\"3\",\"name\":\"澳门\",\"first\":{\"win\":\"1.90\"},\"end\":{}},{\"id\":\"5\",\"name\":\"立博\",\"first\":{\"win\":\"2.00\"},\"end\":{}}]"));
        Activity a = AppStart.openLink("app://scorefballdetail://7001");
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(6);
        View[] odds = new View[1];
        // Polls until the odds fragment's first child has a view and its list holds more than two
        // items, so position 3 exists to scroll to.
        assertTrue(AppStart.run(() -> {
            for (Fragment f : ((FragmentContainerActivity) a).getFragment().getChildFragmentManager().getFragments()) {
                if (f instanceof OddsMainFragment) odds[0] = f.getChildFragmentManager().getFragments().get(0).getView();
            }
            return odds[0] != null && ((RecyclerView) odds[0].findViewById(R.id.lv_odds_list)).getAdapter().getItemCount() > 2;
        }, 10000));
        ((RecyclerView) odds[0].findViewById(R.id.lv_odds_list)).scrollToPosition(3); // the footer with the company-edit link
        assertTrue(AppStart.run(() -> odds[0].findViewById(R.id.tvedit_company) != null, 5000));
        odds[0].findViewById(R.id.tvedit_company).performClick();
        // Waits for a new activity that shows the first company, the edit page.
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "公司1"), 10000));
        Activity c = AppStart.current();
        ListView list = c.findViewById(R.id.lv_odds_list);
        // Scrolls so adapter position 8 is at the top and the first visible row is not position 0.
        list.setSelection(8);
        AppStart.idle(300);
        // getChildAt counts visible children, so index 3 is the fourth row shown, not adapter
        // position 3.
        View row = list.getChildAt(3);
        String dragged = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        View handle = row.findViewById(R.id.ivExchange);
        // The down event is placed at the handle's horizontal centre and the row's vertical centre
        // so it starts a drag on the handle.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving to y 2 carries the row to the list's top edge.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 2, 0));
        AppStart.idle(300);
        int top = list.pointToPosition(0, 2); // the row under the finger
        // A position above 0 confirms the list is still scrolled, so the drop target is not the
        // first item.
        assertTrue(top > 0);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 2, 0));
        AppStart.idle(300);
        // After the drop, the adapter item at the top row's position must be the dragged company.
        assertEquals(dragged, ((CompItem) list.getAdapter().getItem(top)).companyname);
    }
}
