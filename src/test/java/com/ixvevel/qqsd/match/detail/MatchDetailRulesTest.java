/*
 * Checks the match detail's data rules directly, with no page opened: editor rows converted from
 * europe and asia odds, the DataCalculator summary over editor rows, the OddInfoCalc empty note,
 * ScoreItemManager's per-activity store and MatchingChatingAdapter row layouts. Rows are parsed
 * from inline JSON through list, and the store and chat tests use Robolectric activities, the chat
 * one after login().
 */
package com.ixvevel.qqsd.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.OddInfoCalc;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.AsiaOddItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.itemdata.EuropeOddItem;
import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.DataCalculator;
import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.DataConver;
import com.ixvevel.qqsd.match.fball.detail.odds_1.oddeditor.OddEditorItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchChattingItem;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules the match detail rests on: odds editor conversions and summary, odds empty notes, chat rows. */
public class MatchDetailRulesTest extends AppTestBase {
    /**
     * Parses a JSON array into the given class and copies it into an ArrayList, so a method under
     * test may remove rows from it, as getEuropeListInfo is expected to.
     */
    private static <T> List<T> list(String json, Class<T> c) {
        return new ArrayList<>(JSON.parseArray(json, c));
    }

    @Test
    public void europeConversionDropsCompanyZeroAndRowsWithoutFirstOdds() {
        // Of three companies, the first has id 0 and the second has no first odds, so only the
        // third is expected to come out.
        List<OddEditorItem> out = new DataConver().europeList2OddEditorLists(list("[{\"id\":\"0\",\"name\":\"365\",\"first\":{\"win\":\"2\"},\"end\":{}},"
                + "{\"id\":\"3\",\"name\":\"澳门\"},{\"id\":\"5\",\"name\":\"立博\",\"first\":{\"win\":\"1.9\",\"winkl\":\"0.9\"},\"end\":{\"win\":\"2.1\",\"w\":\"1\"}}]", EuropeOddItem.class));
        assertEquals(1, out.size());
        assertEquals("立博", out.get(0).companyName);
        // w2 is taken from the end win of 2.1, and an end w of 1 is expected to give wColorFlag 1.
        assertEquals(2.1f, out.get(0).w2, 0.001f);
        assertEquals(1, out.get(0).wColorFlag);
        // An empty input gives null rather than an empty list, so callers must check for null.
        assertNull(new DataConver().europeList2OddEditorLists(new ArrayList<>()));
    }

    @Test
    public void asianHandicapTextIsKeptAndItsValueIsTheMiddleOfTheSplitLine() {
        // The first handicap is a split line written as -0.5/1, while the end handicap is a single
        // value.
        List<OddEditorItem> out = new DataConver().asianOddItem2OddEditorLists(list("[{\"name\":\"澳门\",\"first\":{\"handi\":\"-0.5/1\",\"home\":\"0.9\"},"
                + "\"end\":{\"handi\":\"1\"}}]", AsiaOddItem.class));
        assertEquals("-0.5/1", out.get(0).pShow);
        // The expected -0.75 is the mean of -0.5 and -1, so the leading minus counts for both
        // halves; the end value 1 stays 1.
        assertEquals(-0.75f, out.get(0).p, 0.001f);
        assertEquals(1f, out.get(0).p2, 0.001f);
    }

    /**
     * Builds an editor row marked as holding data, with only w2 and klW2 set and every other field
     * left at its default.
     */
    private static OddEditorItem row(float w2, float klW2) {
        OddEditorItem i = new OddEditorItem();
        i.isNull = false;
        i.w2 = w2;
        i.klW2 = klW2;
        return i;
    }

    @Test
    public void summaryRowsAndKellyDispersionCountOnlyValidRows() {
        DataCalculator c = new DataCalculator();
        // The third row is built with defaults and is expected to be skipped: 2.5 is the average
        // of 2.0 and 3.0 alone, while counting it with w2 0 would give about 1.67.
        c.doCalc(Arrays.asList(row(2.0f, 0.90f), row(3.0f, 0.96f), new OddEditorItem()), 0);
        assertEquals(3.0f, c.getMaxItem().w2, 0.001f);
        assertEquals(2.0f, c.getMinItem().w2, 0.001f);
        assertEquals(2.5f, c.getAveItem().w2, 0.001f);
        // The expected 9.00 and 3.00 equal the population variance 0.0009 and deviation 0.03 of
        // the klW2 values 0.90 and 0.96, scaled by 10000 and 100.
        assertTrue(c.getKailifangcha(), c.getKailifangcha().startsWith("凯利方差: 9.00"));
        assertTrue(c.getKailiLisan(), c.getKailiLisan().startsWith("凯利离散: 3.00"));
        // The w2 values 2.0 and 3.0 have population deviation 0.5, matching 50.00; the rows set no
        // other odds and the other two figures are 0.00.
        assertEquals("欧赔离散: 50.00  0.00  0.00", c.getOupeilisan());
        // With no valid row, the variance text falls back to a dash.
        c.doCalc(Arrays.asList(new OddEditorItem()), 0);
        assertEquals("凯利方差: -", c.getKailifangcha());
        // With 1 rather than 0 as the second argument, getKailiLisan is expected to be null.
        c.doCalc(Arrays.asList(row(2.0f, 0.9f)), 1);
        assertNull(c.getKailiLisan());
    }

    @Test
    public void oddsNoteCountsCompaniesWithoutDataUnlessOnlyCompanyZeroIsLeft() {
        OddInfoCalc calc = new OddInfoCalc();
        // Only the id 0 company has first odds; the other two have no data.
        List<EuropeOddItem> l = list("[{\"id\":\"0\",\"first\":{\"win\":\"2\"}},{\"id\":\"1\"},{\"id\":\"2\"}]", EuropeOddItem.class);
        calc.getEuropeListInfo(l);
        // getEuropeListInfo removes the rows without data from the list it is given, leaving one.
        assertEquals(1, l.size());
        // When the only company left is id 0, the note speaks of all companies instead of giving a
        // count.
        assertEquals("全部主流公司暂无数据", calc.getStrBottomMsg().toString());
        calc = new OddInfoCalc();
        calc.getEuropeListInfo(list("[{\"id\":\"4\",\"first\":{\"win\":\"2\"}},{\"id\":\"1\"},{\"id\":\"2\"}]", EuropeOddItem.class));
        // With id 4 holding the data, the two empty companies are counted in the note.
        assertEquals("2家主流公司暂无数据", calc.getStrBottomMsg().toString());
    }

    @Test
    public void scoreItemIsKeptPerPageAndANewOneIsMadeWhenMissing() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        FBallDetailItem item = new FBallDetailItem();
        // Items are kept per activity: the stored item comes back as the same object, and after
        // removal getItem makes a new one and keeps it, so a second call returns that same new
        // item.
        ScoreItemManager.getInstance().putItem(a, item);
        assertSame(item, ScoreItemManager.getInstance().getItem(a));
        ScoreItemManager.getInstance().removeItem(a);
        FBallDetailItem made = ScoreItemManager.getInstance().getItem(a);
        assertTrue(made != item && made == ScoreItemManager.getInstance().getItem(a));
    }

    @Test
    public void chatRowsOwnOnRightWithSendStateOthersOnLeftWithNameTimeEveryTenMinutes() {
        login();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The second message comes 9 min 59 s after the first and hides its time; the third comes
        // 20 min after the first and 10 min 1 s after the second, and shows it.
        List<MatchChattingItem> l = list("[{\"userId\":\"20\",\"nickname\":\"老张\",\"content\":\"好球\",\"addtime\":\"2026-01-01 20:00:00\"},"
                + "{\"userId\":\"21\",\"nickname\":\"小李\",\"content\":\"加油\",\"addtime\":\"2026-01-01 20:09:59\"},"
                + "{\"userId\":\"10001\",\"content\":\"我来了\",\"addtime\":\"2026-01-01 20:20:00\",\"msgState\":3}]", MatchChattingItem.class);
        MatchingChatingAdapter ad = new MatchingChatingAdapter(a, l);
        ad.notifyDataSetChanged();
        FrameLayout parent = new FrameLayout(a);
        View first = ad.getView(0, null, parent), second = ad.getView(1, null, parent), mine = ad.getView(2, null, parent);
        assertEquals("老张", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_time).getVisibility());
        // The row with userId 10001 is expected to use view type 1, with ivError shown for its
        // msgState and its own content text.
        assertEquals(1, ad.getItemViewType(2));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ivError).getVisibility());
        assertEquals("我来了", ((TextView) mine.findViewById(R.id.tvContent)).getText().toString());
    }
}
