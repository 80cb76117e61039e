/*
 * Exercises the odds tab of the football detail for fixture 7001 against stub replies for the
 * europe, asia and big-small lists. open brings the page to that tab and scrolls the europe list
 * past its header, while rows and page reach into OddsMainFragment's child fragments to find each
 * list by type. The tests go from a list row to the odd detail, from the compare link to the odds
 * editor and its summary, and from the footer link to company editing, for which openCompanyEdit
 * sets the 41108 replies. Results between the edit and choice activities are handed over by hand
 * with receiveResult.
 */
package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.ListView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.FragmentContainerActivity;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.match.fball.detail.odds_1.OddsMainFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

import stubserver.AppStart;

/** Odds tab of the football detail (tag "odd"): lists, odd detail, odds editor, company choice. */
@Config(qualifiers = "w400dp-h1600dp")
public class OddsTabTest extends AppTestBase {
    /**
     * Two europe companies: the first has full first and end odds, the second only a first win and
     * an empty end; the editor test expects both to be shown.
     */
    private static final String EUROPE = "[{\"id\":\"3\",\"name\":\"澳门\",\"first\":{\"win\":\"1.90\",\"draw\":\"3.40\",\"lost\":\"4.10\",\"prate\":\"92\"},"
            + "\"end\":{\"win\":\"1.85\",\"draw\":\"3.50\",\"lost\":\"4.20\",\"prate\":\"93\"}},{\"id\":\"5\",\"name\":\"立博\",\"first\":{\"win\":\"2.00\"},\"end\":{}}]";

    /** Detail page of match 7001 on its odds tab: europe and asia lists given by the server, big-small empty. */
    private Activity open() throws Exception {
        // Status 1 and a single tag with url odd, whose page is expected at ViewPager index 6.
        server.reply("match/fixtureinfo/", ok("{\"fixtureinfo\":{\"fid\":\"7001\",\"status\":1,\"homename\":\"巴塞罗那\",\"awayname\":\"皇家马德里\","
                + "\"halfstarttime\":\"2026-01-01 20:00:00\",\"tags\":[{\"title\":\"指数\",\"url\":\"odd\"}]}}"));
        server.reply("tpeilv/opear", ok(EUROPE));
        server.reply("tpeilv/yapear", ok("[{\"id\":\"8\",\"name\":\"皇冠\",\"first\":{\"home\":\"0.90\",\"handi\":\"半球\",\"away\":\"0.95\"},\"end\":{\"handi\":\"一球\"}}]"));
        // The big-small list is empty, so its page is expected to show the no-data notice.
        server.reply("tpeilv/dxpear", ok("[]"));
        AppStart.openLink("app://scorefballdetail://7001");
        Activity a = AppStart.current();
        // Checks that the link hosts FBallDetailFragment_new before its pager is driven.
        assertEquals(FBallDetailFragment_new.class.getName(), fragmentOf(a));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(6);
        // Waits for the asia company to show and for the europe adapter to hold more than two
        // items; the header plus two companies gives three.
        assertTrue(AppStart.run(() -> shows(a, "皇冠") && rows(a).getAdapter().getItemCount() > 2, 10000));
        rows(a).scrollToPosition(1); // the list's header is as tall as the list
        assertTrue(AppStart.run(() -> shows(a, "澳门"), 10000));
        return a;
    }

    private static RecyclerView rows(Activity a) {
        return page(a, 0).findViewById(R.id.lv_odds_list);
    }

    /** The view of odds page type (0 europe, 1 asia, 2 big-small). */
    private static View page(Activity a, int type) {
        // Walks the detail fragment's children for OddsMainFragment and takes its child at the
        // given index, which relies on those children being held in type order.
        for (Fragment f : ((FragmentContainerActivity) a).getFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof OddsMainFragment) return f.getChildFragmentManager().getFragments().get(type).getView();
        }
        throw new AssertionError("no odds tab");
    }

    @Test
    public void listsShowEachCompanyAndAnEmptyListShowsItsNotice() throws Exception {
        Activity a = open();
        // 1.85 and 93% come from the first company's end win and end prate, 一球 from the asia end
        // handicap, and the notice from the empty big-small list.
        assertTrue(AppStart.texts(a).containsAll(Arrays.asList("胜", "平", "负", "1.85", "93%", "一球", "主队", "全部自选公司暂无数据")));
        assertEquals("7001", server.requests("tpeilv/yapear").get(0).get("fid"));
    }

    @Test
    public void tappingACompanyOpensItsOddDetailAndAnotherCompanyReloadsIt() throws Exception {
        // Odd detail replies are picked by cid: cid 3 gives 1.88, and any other company gives
        // 2.05.
        server.reply("tpeilv/peardetail", "{\"$by\":\"cid\",\"$cases\":{\"3\":" + ok("[{\"win\":\"1.88\",\"draw\":\"3.45\",\"lost\":\"4.15\",\"pay\":\"93\",\"time\":\"2026-01-01 19:00:00\"}]")
                + ",\"*\":" + ok("[{\"win\":\"2.05\",\"draw\":\"3.30\",\"lost\":\"3.90\",\"pay\":\"94\"}]") + "}}");
        Activity a = open();
        // Position 1 is the first company, after the header at 0.
        rows(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "1.88"), 10000));
        Activity d = AppStart.current();
        // The first detail request must carry sweet set to 1.
        assertEquals("1", server.requests("tpeilv/peardetail").get(0).get("sweet"));
        ListView companies = d.findViewById(R.id.lv_oddsinfo_company);
        // Item 1 of the company list is the second company, id 5, so the reload must ask with cid
        // 5.
        companies.performItemClick(companies.getChildAt(1), 1, 1);
        assertTrue(AppStart.run(() -> shows(d, "2.05"), 10000));
        assertEquals("5", server.requests("tpeilv/peardetail").get(1).get("cid"));
    }

    @Test
    public void compareCompaniesOpensTheOddsEditorWithTheListAndItsSummary() throws Exception {
        Activity a = open();
        // tv_rathercompany on the europe page opens the odds editor with both companies.
        page(a, 0).findViewById(R.id.tv_rathercompany).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "已显示2家公司"), 10000));
        Activity e = AppStart.current();
        assertTrue(shows(e, "澳门") && shows(e, "公司") && shows(e, "凯利"));
        // tv_count opens the summary, which is expected to include the same 欧赔离散 label that
        // getOupeilisan returns.
        e.findViewById(R.id.tv_count).performClick();
        assertTrue(AppStart.run(() -> AppStart.texts(e).toString().contains("欧赔离散"), 5000));
    }

    /** The odds tab's company-edit link, with the companies chosen (澳门) and to choose from (澳门, 威廉). */
    private Activity openCompanyEdit() throws Exception {
        // Replies to 41108 are picked by t: 2 gives the chosen companies, 1 gives all companies
        // with their pyindex, and 3 gives an empty data string.
        server.reply("41108", "{\"$by\":\"t\",\"$cases\":{\"2\":" + ok("[{\"id\":\"3\",\"companyname\":\"澳门\"}]")
                + ",\"1\":" + ok("[{\"id\":\"3\",\"companyname\":\"澳门\",\"pyindex\":\"am\"},{\"id\":\"9\",\"companyname\":\"威廉\",\"pyindex\":\"wl\"}]")
                + ",\"3\":" + ok("\"\"") + "}}");
        Activity a = open();
        // Scrolls to position 3, past the header at 0 and the companies at 1 and 2, so the footer
        // row is bound and its link exists.
        rows(a).scrollToPosition(3);
        assertTrue(AppStart.run(() -> page(a, 0).findViewById(R.id.tvedit_company) != null, 5000));
        page(a, 0).findViewById(R.id.tvedit_company).performClick(); // the footer link shows on type 3 only
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "澳门"), 10000));
        return AppStart.current();
    }

    /** Backing out of the company choice keeps the edited list. */
    @Test
    public void backingOutOfTheCompanyChoiceKeepsTheList() throws Exception {
        Activity c = openCompanyEdit();
        // rl_001 opens the company choice activity, which also lists the company not yet chosen.
        c.findViewById(R.id.rl_001).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != c && shows(AppStart.current(), "威廉"), 10000));
        Activity s = AppStart.current();
        // Leaves the choice without confirming anything.
        s.onBackPressed();
        // Robolectric does not pass a result between these activities by itself, so s's result
        // code and intent are handed to c here.
        shadowOf(c).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(shows(c, "澳门"));
        c.findViewById(R.id.tvRight).performClick(); // nothing changed: it closes without saving
        assertTrue(c.isFinishing());
    }

    @Test
    public void aCancelledCompanyDragTakesItsFloatingRowAway() throws Exception {
        Activity c = openCompanyEdit();
        ListView list = c.findViewById(R.id.lv_odds_list);
        // The drag handle of the first data row, counted after the list's header views.
        View handle = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ivExchange);
        // Aims the touch at the handle's middle, measured from the row's top.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = list.getChildAt(list.getHeaderViewsCount()).getTop() + handle.getHeight() / 2f;
        WindowManagerImpl wm = (WindowManagerImpl) c.getSystemService(Context.WINDOW_SERVICE);
        // Counts the windows the shadow window manager holds before the touch, so the drag's
        // floating row shows up as one more.
        int windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(windows + 1, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size());
        // A cancel must remove that window again, bringing the count back to where it started.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        assertEquals(windows, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size());
    }

    @Test
    public void editCompaniesLoadsThemAddsOneFromTheChoiceAndSavesTheOrder() throws Exception {
        Activity c = openCompanyEdit();
        // The first 41108 request must ask with othertype 1.
        assertEquals("1", server.requests("41108").get(0).get("othertype"));
        // The chosen list is expected to show its company, not the empty notice.
        assertFalse(shows(c, "暂无数据"));
        c.findViewById(R.id.rl_001).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != c && shows(AppStart.current(), "威廉"), 10000));
        Activity s = AppStart.current();
        ListView all = s.findViewById(R.id.lv_company);
        // Item 1 of the choice list is the second company, id 9, which is not yet chosen.
        all.performItemClick(all.getChildAt(1), 1, 1);
        // tvRight confirms the choice, and its result is handed to c by hand on the next line.
        s.findViewById(R.id.tvRight).performClick();
        shadowOf(c).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(AppStart.run(() -> shows(c, "威廉"), 10000));
        // Now that the list has changed, tvRight saves it, and the success toast is expected.
        c.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The last 41108 request holds the ids in list order: 3 from before, then the added 9.
        assertEquals("3,9", server.requests("41108").get(server.requests("41108").size() - 1).get("comid"));
    }
}
