/*
 * Opens user-centre screens through app links after login, with the test server's replies, and
 * checks what each screen shows and sends. waitFor ties each step to the fragment hosted by the
 * top activity and then idles for the data. view finds a shown TextView by its exact trimmed text,
 * and tapRow turns such a text into a ListView item click. firstPage answers only the first page
 * value with rows, so paging lists stop after one page.
 */
package com.ixvevel.qqsd.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.mainjob.score.subscribe.SubscoribeFragment;
import com.ixvevel.qqsd.usercenter.collection.CollectMainFragment;
import com.ixvevel.qqsd.usercenter.mylive.LiveIncomeFragment;
import com.ixvevel.qqsd.usercenter.mylive.MyLiveFragment;

import org.junit.Test;

import stubserver.AppStart;

/** User-centre screens joined to the app: my live and its income, collected news, reminders. */
public class JoinedScreensTest extends AppTestBase {

    /** Idles until a screen hosting fragment cls is on top and its data came. */
    private static Activity waitFor(Class<?> cls) throws Exception {
        // The fragment's simple name serves as the failure message when the wait times out.
        assertTrue(cls.getSimpleName(), AppStart.run(() -> cls.getName().equals(fragmentOf(AppStart.current())), 10000));
        // A fixed 1.5 s idle lets the screen's first request return before the caller checks the
        // view.
        AppStart.idle(1500);
        return AppStart.current();
    }

    private static View view(View v, String text) {
        // Searches depth first and returns the first shown TextView whose trimmed text equals text
        // exactly. Hidden views and partial matches are skipped, and the method returns null when
        // nothing matches.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = view(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Rows for the first page (param = first), none after. */
    private static String firstPage(String param, String first, String rows) {
        // The reply is picked by the value of param: the first value gets the rows and any other
        // value gets an empty array. For example, firstPage("pageno", "1", rows) answers page 1
        // and gives [] for page 2.
        return "{\"$by\":\"" + param + "\",\"$cases\":{\"" + first + "\":" + ok(rows) + ",\"*\":" + ok("[]") + "}}";
    }

    /** Taps the list row showing text. */
    private static void tapRow(Activity a, String text) {
        // Climbs to the row that is a direct child of the ListView, then clicks it through
        // performItemClick with its position and id, so the list's item-click listener fires as it
        // would on a tap.
        View v = view(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    @Test
    public void myLiveListsThenPresenterIncome() throws Exception {
        login();
        // Marks the user as a presenter before the screen opens, so the income entry tapped below
        // is expected.
        AppSaveData.getUserInfoItem().ispresenter = 1;
        // This list pages by time, and its first request has an empty time, so "" is the key that
        // gets the row.
        server.reply("60517", firstPage("time", "", "[{\"id\":\"7\",\"title\":\"欧冠之夜\",\"username\":\"主播阿明\",\"buynum\":\"36\",\"status\":1}]"));
        server.reply("60519", ok("{\"income\":\"12345\",\"list\":[{\"title\":\"欧冠之夜\",\"starttime\":\"2026-12-01 20:00:00\","
                + "\"ticket\":\"300\",\"rewardmoney\":\"45\",\"count\":\"345\"}]}"));
        AppStart.openLink("app://mylive");
        Activity live = waitFor(MyLiveFragment.class);
        assertTrue(shows(live, "我参与的") && shows(live, "我发布的") && shows(live, "欧冠之夜") && shows(live, "36"));
        view(live.getWindow().getDecorView(), "我的收入").performClick();
        Activity income = waitFor(LiveIncomeFragment.class);
        // The income 12345 is expected to show with grouping as 12,345.
        assertTrue(shows(income, "12,345") && shows(income, "300") && shows(income, "345"));
    }

    @Test
    public void collectedNewsTab() throws Exception {
        login();
        server.reply("50015", firstPage("pageno", "1", "[{\"infoid\":\"77\",\"type\":\"3\",\"title\":\"曼城客场逆转\",\"createtime\":\"2026-12-01 08:00:00\"}]"));
        AppStart.openLink("app://myfavorite");
        Activity a = waitFor(CollectMainFragment.class);
        view(a.getWindow().getDecorView(), "资讯").performClick();
        assertTrue(AppStart.run(() -> shows(a, "曼城客场逆转"), 10000));
        // The collected-news list's first request must ask for page 1.
        assertEquals("1", server.requests("50015").get(0).get("pageno"));
    }

    @Test
    public void runningBallRemindersFromMessages() throws Exception {
        login();
        // The red-point counts 2 and 1 add up to the "3" shown on the reminders row.
        AppSaveData.getUserRedPoint().ballroll = 2;
        AppSaveData.getUserRedPoint().odds = 1;
        AppSaveData.getUserInfoItem().getVipInfo().grounder = 1;
        server.reply("20024", firstPage("pageno", "1", "[{\"id\":\"r1\",\"content\":\"阿森纳 vs 切尔西 滚球大小变化\",\"createtime\":\"12-01 20:10\"}]"));
        Activity msg = AppStart.openLink("app://account");
        assertTrue(shows(msg, "滚球/数据变动提醒") && shows(msg, "3"));
        tapRow(msg, "滚球/数据变动提醒");
        Activity rb = waitFor(SubscoribeFragment.class);
        // Opening the reminders is expected to send exactly two red-dot requests.
        assertEquals(2, server.requests("message/upreddot/").size());
        assertTrue(AppStart.run(() -> shows(rb, "阿森纳 vs 切尔西 滚球大小变化"), 10000));
        // The reminders list is requested with t=3.
        assertEquals("3", server.requests("20024").get(0).get("t"));
    }
}
