/*
 * Drives the app through its start and main screens and checks four outcomes: the privacy dialog's
 * agreement link, a tab list set by the start config, the developer tools' test-account list, and
 * the invite award dialogs. Each test launches a screen, sets canned server replies by key, and
 * waits on AppStart.run for the expected screen or text before asserting. Two helpers serve the
 * tests: tapSpan fires a link inside styled text, and dialogTexts gathers the words of the invite
 * dialogs still on screen.
 */
package com.ixvevel.qqsd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.OnlineAppConfig;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.invite.InviteNewUserDialog;
import com.ixvevel.qqsd.main.invite.InviteOldUserDialog;
import com.ixvevel.qqsd.main.localtest.SuperFunctionDialog;
import com.ixvevel.qqsd.main.localtest.TestAccountFragment;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.mainjob.community.zj_2.CommunityZJMainFragment;
import com.ixvevel.qqsd.start.LogoSplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppStart;

/** Slips of the start and the main screen (privacy link, main tab 115, test accounts list, invite award dialogs). */
public class MainSlipsTest extends AppTestBase {

    /** Taps the span of a TextView that covers text. */
    public static void tapSpan(TextView tv, String text) {
        // The cast needs styled text; a plain String in the TextView would throw
        // ClassCastException here.
        Spanned s = (Spanned) tv.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            // The covered text must equal the wanted text exactly, so a link whose words only
            // contain it does not match.
            if (text.equals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString())) {
                // Only the first matching span is clicked, and the method returns at once.
                span.onClick(tv);
                return;
            }
        }
        // The failure message includes the whole text, so a renamed link shows what was there
        // instead.
        throw new AssertionError("no link " + text + " in " + s);
    }

    @Test
    public void privacyDialogServiceAgreementOpensThePageOnTheH5Host() throws Exception {
        AppStart.launch(LogoSplashActivity.class, null);
        assertTrue(AppStart.run(AppStart::privacyShown, 10000));
        // The agreement link is tapped inside the privacy dialog's content view.
        tapSpan(AppStart.dialog().findViewById(R.id.tvContent), "《服务协议》");
        assertTrue(AppStart.run(() -> WebViewFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        WebView web = findView(AppStart.current().getWindow().getDecorView(), WebView.class);
        // The loaded URL is also the assertion message, so a failure shows the address that
        // loaded; it must begin with the configured H5 host followed by the agreement path.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .startsWith(AppConfigFactory.getConfig().getH5NormalUrl() + Constants.url_yhzc));
    }

    @Test
    public void startConfigsExpertTabOpensTheExpertCommunity() throws Exception {
        // The start config lists four tabs, and the second is titled 专家 with url mainchat, which
        // the next lines expect as the chat page.
        server.reply("30005", ok("{\"currenttime\":1765929600,\"version\":\"1.0.0\",\"htab\":["
                + "{\"title\":\"发现\",\"url\":\"maincommunity\",\"type\":\"app\"},{\"title\":\"专家\",\"url\":\"mainchat\",\"type\":\"app\"},"
                + "{\"title\":\"比分\",\"url\":\"mainscore\",\"type\":\"app\"},{\"title\":\"我的\",\"url\":\"mainmine\",\"type\":\"app\"}]}"));
        MainNewActivity main = startToMain();
        assertTrue(shows(main, "专家"));
        main.selectedPage(MainNewActivity.KEY_PAGE_CHAT);
        CommunityZJMainFragment zj = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityZJMainFragment) zj = (CommunityZJMainFragment) f;
        }
        // The loop reassigns zj, so the lambda below reads this effectively final copy instead.
        CommunityZJMainFragment page = zj;
        // The page must report itself inited and show both its 足球 and 篮球 tabs within 10000 ms.
        assertTrue(AppStart.run(() -> page.isInited() && shows(main, "足球") && shows(main, "篮球"), 10000));
    }

    /** The developer tools' test accounts: an account added to the empty list shows as its row alone. */
    @Test
    public void testAccountAddedToTheEmptyListShowsWithoutTheEmptyNotice() throws Exception {
        MainNewActivity main = startToMain();
        try {
            SuperFunctionDialog dialog = new SuperFunctionDialog(main);
            dialog.show();
            dialog.findViewById(R.id.btn_account).performClick();
            assertTrue(AppStart.run(() -> TestAccountFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
            Activity a = AppStart.current();
            // The list starts with its empty notice, so the later check proves the notice goes
            // away.
            assertTrue(shows(a, "暂无数据"));
            a.findViewById(R.id.tvRight).performClick();
            ((TextView) AppStart.dialog().findViewById(R.id.textView)).setText("13800000000");
            ((android.support.v7.app.AlertDialog) AppStart.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // The row shows the number with the 账号: prefix once the dialog's positive button adds
            // it.
            assertTrue(AppStart.run(() -> shows(a, "账号:13800000000"), 5000));
            assertFalse(shows(a, "暂无数据"));
        } finally {
            // Runs even when an assertion fails, so the next test starts from a new
            // OnlineAppConfig rather than whatever this one left set.
            AppConfigFactory.setAppConfig(new OnlineAppConfig());
        }
    }

    /** A logged-in user's red-point reply without an invite award shows no award dialog; one with an award shows both with their words. */
    @Test
    public void redPointReplyWithInviteAwardShowsTheAwardDialogs() throws Exception {
        login();
        MainNewActivity main = startToMain();
        assertTrue(AppStart.run(() -> !server.requests("message/reddot/").isEmpty(), 10000));
        // The pause gives an award dialog time to appear before the next line checks that none
        // did.
        AppStart.idle(1500);
        // The default red-point reply carries no award, so neither invite dialog may be among the
        // shown dialogs.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof InviteNewUserDialog || d instanceof InviteOldUserDialog));
        server.reply("message/reddot/", ok("{\"newaward\":{\"title\":\"首存极速返点\",\"type\":\"返点10%\",\"content\":\"首次充值即返\"},"
                + "\"oldaward\":{\"title\":\"新手彩金\",\"coupon\":[{\"title\":\"观点券\",\"desc\":\"看一篇观点\",\"num\":\"3\"}]}}"));
        ((ViewGroup) main.findViewById(R.id.rg_mainmemu)).getChildAt(1).performClick(); // a tab tap asks for the red points again
        // All seven texts must come from the two dialogs; the coupon's num of 3 is shown as "x 3".
        assertTrue(AppStart.run(() -> dialogTexts().containsAll(Arrays.asList(
                "首存极速返点", "返点10%", "首次充值即返", "新手彩金", "观点券", "看一篇观点", "x 3")), 10000));
    }

    /**
     * Collects text only from invite dialogs that are still showing, because the shown-dialog list
     * also keeps dialogs that were dismissed.
     */
    private static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (d instanceof InviteNewUserDialog || d instanceof InviteOldUserDialog)) out.addAll(AppStart.texts(d.getWindow().getDecorView()));
        }
        return out;
    }
}
