/*
 * Two flows reached through app links. A score link picks the football page even though another
 * page type was saved, and the basketball detail's analysis record changes its summary on each
 * tap. Each test sets up its state or its server replies first, then opens the link and waits on
 * what is shown.
 */
package com.ixvevel.qqsd.match.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;

import org.junit.Test;

import stubserver.AppStart;

/** Slips of the score tab (the sub-page a link asks for). */
public class ScoreSlipsTest extends AppTestBase {

    /** A push's link starts the main screen on the football page, though basketball was the last one seen. */
    @Test
    public void linkedScorePageWinsOverTheRememberedOne() throws Exception {
        // Saved page type 1, so the test can tell whether the link or the saved value picks the
        // page.
        AppSaveData.getAppConst().setScorePageType(1);
        AppStart.openLink("app://mainscore://fball");
        assertTrue(AppStart.current() instanceof MainNewActivity);
        MainNewActivity main = (MainNewActivity) AppStart.current();
        ScoreHolder1Fragment score = findFragment(main.getSupportFragmentManager(), ScoreHolder1Fragment.class);
        // The view pager is read only after the holder reports that it is initialized.
        assertTrue(AppStart.run(score::isInited, 5000));
        // The fball link must put the pager on item 0 and also overwrite the saved page type with
        // 0.
        assertEquals(0, score.getViewPager().getCurrentItem());
        assertEquals(0, AppSaveData.getAppConst().scorePageType);
    }

    /** Basketball detail's analysis: tapping the record's result column turns it to the handicap, then to over/under. */
    @Test
    public void basketballRecordTapsTurnResultsToHandicapThenOverUnder() throws Exception {
        // The detail reply, then the analysis reply with one past game. That game has a home win,
        // a handicap result of 赢 and an over/under result of 小, so each view of the record counts
        // exactly one game.
        server.reply("43004", ok("{\"fid\":\"901\",\"lid\":\"5\",\"lname\":\"NBA\",\"hid\":\"1\",\"hname\":\"Lakers\","
                + "\"aid\":\"2\",\"aname\":\"Warriors\",\"hscore\":\"88\",\"ascore\":\"80\",\"status\":\"2\",\"vsdate\":\"2026-12-17 10:00:00\"}"));
        server.reply("43005", ok("{\"hname\":\"Lakers\",\"aname\":\"Warriors\",\"ranks\":[],\"hinjurys\":[],\"ainjurys\":[],\"historys\":[{\"fid\":\"801\","
                + "\"vsdate\":\"2026-12-01 10:00:00\",\"lname\":\"NBA\",\"hname\":\"Lakers\",\"aname\":\"Warriors\",\"hscore\":\"100\",\"ascore\":\"98\","
                + "\"spf_result\":\"胜\",\"rf_handi\":\"-5.5\",\"rf_result\":\"赢\",\"dx_handi\":\"210.5\",\"dx_result\":\"小\"}],\"historystat\":{}}"));
        Activity a = AppStart.openLink("app://scorebballdetail://901");
        // The first view of the record counts the one home win.
        assertTrue(AppStart.run(() -> shows(a, "胜1 负0"), 8000));
        View history = a.findViewById(R.id.analyse_data_view_001).findViewById(R.id.analyseHistoryview);
        // Each click on the history view moves to the next summary: first the handicap counts,
        // with the one 赢, then the over/under counts, with the one 小.
        history.performClick();
        assertTrue(AppStart.run(() -> shows(a, "赢1 走0 输0"), 5000));
        history.performClick();
        assertTrue(AppStart.run(() -> shows(a, "大0 走0 小1"), 5000));
    }
}
