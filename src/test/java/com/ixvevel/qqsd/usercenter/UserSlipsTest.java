/*
 * Covers user-centre flows on personal info and settings for a user logged in before each test.
 * They are the help link in the personal-info list, the pendant row and its wear, and closing the
 * name screen with OK. A child screen's result is handed back to the personal-info activity by
 * hand through Robolectric's receiveResult. tap from ScoreJobsTest and tapSpan from MainSlipsTest
 * are reused to hit texts and spans.
 */
package com.ixvevel.qqsd.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.core.MainSlipsTest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.mywebview.CustomerServiceFragment;
import com.ixvevel.qqsd.match.score.ScoreJobsTest;
import com.ixvevel.qqsd.usercenter.info.guajian.PendantFragment;
import com.ixvevel.qqsd.usercenter.setting.PersonalInfoCollectedListFragment;

import org.junit.Before;
import org.junit.Test;

import stubserver.AppStart;

/** Slips of the user centre (personal-info list's help link, the pendant row and its result). */
public class UserSlipsTest extends AppTestBase {

    @Before
    public void loginAsWang() {
        // Stores the user id, name and token before each test, so every screen opened here sees a
        // logged-in user.
        AppSaveData.getUserVInfo().setDatas("10001", "wang", "tk-10001-a7f3", "");
    }

    private static boolean at(Class<?> fragment) {
        // Compares by class name the fragment hosted by the top activity with the given one.
        return fragment.getName().equals(fragmentOf(AppStart.current()));
    }

    @Test
    public void personalInfoListHelpLinkOpensCustomerService() throws Exception {
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.rel_grxx).performClick();
        assertTrue(AppStart.run(() -> at(PersonalInfoCollectedListFragment.class), 5000));
        // The help text is a span inside the intro TextView, so tapSpan clicks that span instead
        // of the whole view.
        MainSlipsTest.tapSpan(AppStart.current().findViewById(R.id.tv_grxx_intro), "【客服帮助】");
        assertTrue(AppStart.run(() -> at(CustomerServiceFragment.class), 5000));
    }

    /** The pendant row opens the pendant page, whose wear is sent; back on personal info, the reload shows the pendant. */
    @Test
    public void personalInfoPendantRowOpensThePendantPageWhoseWearIsSent() throws Exception {
        // The first profile has no vipheadimg, so the pendant image must start hidden. The
        // info-update reply is an empty string.
        server.reply("20000", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"remark\":\"go team\",\"isvip\":1}"));
        server.reply("legal/upinfo/", ok("\"\""));
        Activity a = AppStart.openLink("app://myeditpersonalinformation");
        assertTrue(AppStart.run(() -> shows(a, "wang") && shows(a, "挂件"), 5000));
        assertEquals(View.GONE, pendantImage(a).getVisibility());
        ScoreJobsTest.tap(a.getWindow().getDecorView(), "挂件");
        assertTrue(AppStart.run(() -> at(PendantFragment.class), 5000));
        Activity p = AppStart.current();
        // the server has the pendant on from the wear onwards
        server.reply("20000", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"remark\":\"go team\",\"isvip\":1,\"vipheadimg\":\"/gj/1.png\"}"));
        // Wearing sends one info update with decoration=1, and the pendant page then finishes on
        // its own.
        p.findViewById(R.id.tv_wear).performClick();
        assertTrue(AppStart.run(() -> !server.requests("legal/upinfo/").isEmpty(), 5000));
        assertEquals("1", server.requests("legal/upinfo/").get(0).get("decoration"));
        assertTrue(AppStart.run(p::isFinishing, 5000));
        // Gives the personal-info activity the pendant page's result code and intent. Its reload
        // then gets the profile that has vipheadimg, so the pendant image turns visible.
        shadowOf(a).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertTrue(AppStart.run(() -> pendantImage(a).getVisibility() == View.VISIBLE, 5000));
        // Still one update request, so the reload after the result does not send the wear again.
        assertEquals(1, server.requests("legal/upinfo/").size());
    }

    /** The pendant image of the personal-info page's pendant row. */
    private static View pendantImage(Activity a) {
        // The image is found within the parent of the pendant text, so it is the image in that row
        // and not one elsewhere on the page.
        return ((View) findText(a.getWindow().getDecorView(), "挂件").getParent()).findViewById(R.id.iv_guajian);
    }

    @Test
    public void personalInfoPendantRowShowsThePendantTheUserHas() throws Exception {
        // A profile that already has vipheadimg shows the pendant image on the first load, with no
        // wear needed.
        server.reply("20000", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"isvip\":1,\"vipheadimg\":\"/gj/1.png\"}"));
        Activity a = AppStart.openLink("app://myeditpersonalinformation");
        assertTrue(AppStart.run(() -> shows(a, "wang"), 5000));
        assertEquals(View.VISIBLE, pendantImage(a).getVisibility());
    }

    @Test
    public void personalInfoNameScreenClosedOkWithoutANameKeepsTheName() throws Exception {
        server.reply("20000", ok("{\"userid\":\"10001\",\"nickname\":\"wang\"}"));
        Activity a = AppStart.openLink("app://myeditpersonalinformation");
        assertTrue(AppStart.run(() -> shows(a, "wang"), 5000));
        ScoreJobsTest.tap(a.getWindow().getDecorView(), "昵称");
        assertTrue(AppStart.run(() -> AppStart.current() != a, 5000));
        Activity n = AppStart.current();
        // what the name screen answers once a rename card is bought, when it is then closed
        n.setResult(Activity.RESULT_OK);
        n.finish();
        shadowOf(a).receiveResult(n.getIntent(), shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        AppStart.idle(300);
        assertTrue(shows(a, "wang"));
    }
}
