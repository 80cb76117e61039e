package com.ixvevel.qqsd.match.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainNewActivity;

import org.junit.Test;

import stubserver.AppStart;

/** Slips of the score tab (the sub-page a link asks for). */
public class ScoreSlipsTest extends AppTestBase {

    /** A push's link starts the main screen on the football page, though basketball was the last one seen. */
    @Test
    public void linkedScorePageWinsOverTheRememberedOne() throws Exception {
        AppSaveData.getAppConst().setScorePageType(1);
        AppStart.openLink("app://mainscore://fball");
        assertTrue(AppStart.current() instanceof MainNewActivity);
        MainNewActivity main = (MainNewActivity) AppStart.current();
        ScoreHolder1Fragment score = findFragment(main.getSupportFragmentManager(), ScoreHolder1Fragment.class);
        assertTrue(AppStart.run(score::isInited, 5000));
        assertEquals(0, score.getViewPager().getCurrentItem());
        assertEquals(0, AppSaveData.getAppConst().scorePageType);
    }
}
