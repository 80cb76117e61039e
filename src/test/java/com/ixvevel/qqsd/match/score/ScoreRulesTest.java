/*
 * Checks, without any UI, the rules the football score lists rely on: the date-header flag, the
 * comparators for matches and for league groups, and the local database's league filter and league
 * counts. The builders item, si and letter fill only the fields these rules read. The database
 * test clears page type 2's rows before inserting, so it does not depend on rows left by other
 * tests.
 */
package com.ixvevel.qqsd.match.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.match.fball.FBallComparator;
import com.ixvevel.qqsd.match.fball.FBallConsts;
import com.ixvevel.qqsd.match.fball.FBallFilterConsts;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.db.ScoreDBNewHelper;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.screen.NewAll.PinyinComparator_all;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the football score lists rest on: date flags, sort orders, the league filter in the list's SQL. */
public class ScoreRulesTest extends AppTestBase {

    /**
     * titleDate is the first ten characters of date, the day part, so date must be at least ten
     * characters long. The league name and home team name are made from the ids, so rows stay
     * distinguishable.
     */
    private static ScoreNewItem item(String fid, String lid, String date) {
        ScoreNewItem i = new ScoreNewItem();
        i.fid = fid;
        i.lid = lid;
        i.lname = "L" + lid;
        i.hname = "H" + fid;
        i.vsdate = date;
        i.titleDate = date.substring(0, 10);
        return i;
    }

    @Test
    public void dateFlagOnEachNewDayButNotOnTheLiveListsFirstRow() {
        // The first and third rows start new days and the second shares the first row's day, so
        // the end page flags true, false, true.
        List<ScoreNewItem> l = Arrays.asList(item("1", "1", "2026-12-17 10:00"), item("2", "1", "2026-12-17 12:00"), item("3", "1", "2026-12-18 10:00"));
        ScoreTool.calcListDateFlag(l, ScoreTool.PAGE_TYPE_END);
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(l.get(0).isHasDate, l.get(1).isHasDate, l.get(2).isHasDate));
        // On the live page the first row gets no date flag even though it starts a day.
        ScoreTool.calcListDateFlag(l, ScoreTool.PAGE_TYPE_NOW);
        assertEquals(false, l.get(0).isHasDate);
    }

    private static ScoreItem si(int status, String date, String order) {
        ScoreItem i = new ScoreItem();
        i.status = status;
        i.vsdate = date;
        i.ordernum = order;
        i.lname = "英超";
        i.hname = "曼城";
        return i;
    }

    @Test
    public void finishedPageSortsLatestFirstButKeepsStatusOrder() {
        // On the end page the two finished (status 4) items sort later date first, and the status
        // 0 item comes last despite the earliest date, so status is compared before date.
        ScoreItem early = si(4, "2026-12-16", "001"), late = si(4, "2026-12-17", "001"), coming = si(0, "2026-12-15", "001");
        List<ScoreItem> l = new ArrayList<>(Arrays.asList(coming, early, late));
        Collections.sort(l, new FBallComparator(FBallConsts.PAGE_TYPE_END, FBallFilterConsts.FILTER_TYPE_JINCAI));
        assertEquals(Arrays.asList(late, early, coming), l);
        ScoreItem second = si(4, "2026-12-16", "002");
        l = new ArrayList<>(Arrays.asList(second, early));
        // With page type 0, two items with the same status and date fall back to ordernum, so 001
        // sorts before 002.
        Collections.sort(l, new FBallComparator(0, FBallFilterConsts.FILTER_TYPE_JINCAI));
        assertEquals(Arrays.asList(early, second), l);
    }

    private static List<LidCommonItem> letter(String s) {
        LidCommonItem i = new LidCommonItem();
        i.setSortLetters(s);
        return Collections.singletonList(i);
    }

    @Test
    public void leagueGroupsSortAtFirstHashLast() {
        // Each group is sorted by its first item's letter: "@" goes first, letters go
        // alphabetically and "#" goes last, which gives "@AY#".
        List<List<LidCommonItem>> l = new ArrayList<>(Arrays.asList(letter("#"), letter("Y"), letter("@"), letter("A")));
        Collections.sort(l, new PinyinComparator_all());
        StringBuilder b = new StringBuilder();
        for (List<LidCommonItem> g : l) b.append(g.get(0).getSortLetters());
        assertEquals("@AY#", b.toString());
    }

    @Test
    public void leagueFilterKeepsOnlyItsMatchesAndCountsLeagues() {
        FilterAllConfig.getConfig().reset();
        ScoreDBNewHelper db = ScoreDBNewHelper.getInstance();
        // Deleting page type 2's rows first makes the later counts cover only the three rows
        // inserted here.
        db.deleteAllData(2);
        db.insertAllData(Arrays.asList(item("1", "36", "2026-12-17 10:00"), item("2", "31", "2026-12-17 11:00"), item("3", "36", "2026-12-17 12:00")), 2);
        // Asking for lid 36 returns just its two matches and drops the lid 31 one.
        List<ScoreNewItem> kept = db.getAllLidList(Collections.singletonList("36"), 2);
        assertEquals(2, kept.size());
        for (ScoreNewItem i : kept) assertEquals("36", i.lid);
        // Two leagues come back, and their countNum values, 2 for lid 36 and 1 for lid 31, add up
        // to all three inserted matches.
        List<LidCommonItem> leagues = db.getMatchPorpertyItems(0, 2);
        assertEquals(2, leagues.size());
        int n = 0;
        for (LidCommonItem l : leagues) n += Integer.parseInt(l.countNum);
        assertEquals(3, n);
    }

    @Test
    public void newLeaguesAreThoseOfMatchesNotSeenBefore() {
        List<ScoreNewItem> old = Collections.singletonList(item("1", "36", "2026-12-17 10:00"));
        List<ScoreNewItem> now = Arrays.asList(item("1", "36", "2026-12-17 10:00"), item("2", "31", "2026-12-17 11:00"));
        // Match 2 is the only match not in the old list, so its lid 31 is the only new league. An
        // empty old list yields no new leagues at all rather than every league.
        assertEquals(Collections.singletonList("31"), ScoreDBNewHelper.getIncreaceLidFidLists(old, now));
        assertTrue(ScoreDBNewHelper.getIncreaceLidFidLists(new ArrayList<>(), now).isEmpty());
    }
}
