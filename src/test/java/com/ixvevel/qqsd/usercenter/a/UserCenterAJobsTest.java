package com.ixvevel.qqsd.usercenter.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.corundumstudio.socketio.SocketIOServer;
import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.score.ScoreJobsTest;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.help.dicuss.HelpRoomActivity;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.ForgetPasswordActivity;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.usercenter.setting.message.MsgSettingFragment;
import com.ixvevel.qqsd.usercenter.shielding.ShiledingFragment;
import com.ixvevel.qqsd.view.InputFrame;
import com.ixvevel.qqsd.view.displayimage.ImageCharScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.AppStart;

/** Login, mine tab and personal info, settings and help room, messages. */
public class UserCenterAJobsTest extends AppTestBase {
    /**
     * Shared by the login tests and forgotPasswordGoesThroughIssuedCode, which ask the stub for
     * the code it issued to this number.
     */
    private static final String PHONE = "13800000001";

    /**
     * Sets the text directly, with no typing events per key; text watchers on the field still see
     * the final text.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Compares only the most recent toast, so an earlier toast with the same text is not seen once
     * another has replaced it.
     */
    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The uid 10001 matches the userid in the canned user/myhome/ and 20000 replies, so screens
     * that compare ids treat the data as the current user's.
     */
    private void loginAsWang() {
        AppSaveData.getUserVInfo().setDatas("10001", "wang", "tk-10001-a7f3", "");
    }

    /**
     * Polls for up to 10000 ms until at least one request to api is recorded and fails with api as
     * the message otherwise. Only the first request's parameters are returned, so a test that
     * causes several calls must read later ones from server.requests itself.
     */
    private Map<String, String> waitRequest(String api) throws Exception {
        assertTrue(api, AppStart.run(() -> !server.requests(api).isEmpty(), 10000));
        return server.requests(api).get(0);
    }


    @Test
    public void codeLoginWithIssuedCodeLogsIn() throws Exception {
        server.reply("soccer/sendmsg/", "{\"code\":1,\"msg\":\"\",\"data\":\"\",\"$issueCode\":1}");
        server.reply("20085", ok("{\"userid\":\"10001\",\"nickname\":\"wang\"}"));
        server.reply("user/myhome/", ok("{\"uid\":\"10001\",\"nickname\":\"wang\"}"));
        Activity a = AppStart.openLink("app://login");
        type(a, R.id.etPhone, PHONE);
        a.findViewById(R.id.tv_sendcode).performClick();
        // The code request for code login carries type 3; the forgot-password flow sends type 2 to
        // the same API.
        assertEquals("3", waitRequest("soccer/sendmsg/").get("type"));
        type(a, R.id.et_code, server.issuedCode(PHONE));
        a.findViewById(R.id.tv).performClick();
        a.findViewById(R.id.btnConfirm).performClick();
        // The login screen finishing is the sign of success; the uid and nickname are then checked
        // from AppSaveData, filled from the 20085 and user/myhome/ replies.
        assertTrue(AppStart.run(a::isFinishing, 10000));
        assertEquals("10001", AppSaveData.getUserVInfo().getUid());
        assertEquals("wang", AppSaveData.getUserInfoItem().nickname);
    }

    @Test
    public void codeLoginSendFailureLetsTheCodeBeAskedAgain() throws Exception {
        // A code of -1 makes the send fail, which is the case where the send button must not stay
        // locked.
        server.reply("soccer/sendmsg/", "{\"code\":-1,\"msg\":\"发送失败\",\"data\":\"\"}");
        Activity a = AppStart.openLink("app://login");
        type(a, R.id.etPhone, PHONE);
        a.findViewById(R.id.tv_sendcode).performClick();
        waitRequest("soccer/sendmsg/");
        // The wait gives the failure handling time to run before the field is touched again.
        AppStart.idle(500);
        type(a, R.id.etPhone, PHONE);
        // The same number is typed again, and the send button must become enabled within 5000 ms,
        // so the failed send must leave no lock on it.
        assertTrue(AppStart.run(() -> a.findViewById(R.id.tv_sendcode).isEnabled(), 5000));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysLoggedOut() throws Exception {
        // The $login rule has the stub check the password; 654321 here is refused, while the
        // wallet tests log in with 123456 under the same rule.
        server.reply("20001", "{\"$login\":\"password\"}");
        Activity a = AppStart.openLink("app://mywealth");
        type(a, R.id.et_phone, PHONE);
        type(a, R.id.et_pwd, "654321");
        a.findViewById(R.id.tv).performClick();
        a.findViewById(R.id.tv_loginenter).performClick();
        assertTrue(AppStart.run(() -> toast("账号或密码错误"), 10000));
        // Confirms the typed password reached the server before the failure, so the refusal came
        // from the server and not from local checks.
        assertEquals("654321", server.requests("20001").get(0).get("password"));
        assertFalse(AppSaveData.getUserVInfo().isOnLine());
    }

    @Test
    public void mineTabShowsUserAndSignReachesServer() throws Exception {
        loginAsWang();
        server.reply("user/myhome/", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"fans\":\"12\",\"friends\":\"8\",\"threads\":\"5\",\"adarr\":[]}"));
        server.reply("20048", ok("{\"issign\":0}"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_MINE);
        assertTrue(AppStart.run(() -> shows(main, "wang"), 10000));
        // 12 comes from the fans field of the reply, and 签到 is the sign label shown while issign
        // is 0.
        assertTrue(shows(main, "12") && shows(main, "签到"));
        main.findViewById(R.id.tv_sign).performClick();
        // The status query and the sign action both go to 20048, so the sign is picked out by t=2
        // among the recorded requests.
        assertTrue(AppStart.run(() -> server.requests("20048").stream().anyMatch(r -> "2".equals(r.get("t"))), 10000));
        // After the sign the label must switch to 已签到.
        assertTrue(AppStart.run(() -> shows(main, "已签到"), 5000));
    }

    @Test
    public void tapOnTheMineTabsAvatarOpensPersonalInfo() throws Exception {
        loginAsWang();
        server.reply("user/myhome/", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"adarr\":[]}"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_MINE);
        assertTrue(AppStart.run(() -> shows(main, "wang"), 10000));
        View row = main.findViewById(R.id.rlv_userinfo), avatar = main.findViewById(R.id.iv_logo);
        // a finger on the avatar, as a user opens the personal info
        float x = avatar.getLeft() + avatar.getWidth() / 2f, y = avatar.getTop() + avatar.getHeight() / 2f;
        // A down at time 0 and an up 10 ms later at the same point read as a tap, not a move or
        // long press.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The personal info page is hosted as a fragment, so the check is on the fragment class of
        // the top screen rather than an activity type.
        assertTrue(AppStart.run(() -> UserInfoEditFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
    }

    @Test
    public void signStatusIsAskedAgainAfterALogin() throws Exception {
        loginAsWang();
        server.reply("user/myhome/", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"adarr\":[]}"));
        server.reply("20048", ok("{\"issign\":1}"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_MINE);
        // The first status reply has issign 1, so the page starts in the signed state.
        assertTrue(AppStart.run(() -> shows(main, "已签到"), 10000));
        // The reply changes before the login event is posted; the label can turn back to 签到 only
        // if the page asks 20048 again after the event.
        server.reply("20048", ok("{\"issign\":0}"));
        EventBus.getDefault().post(new EventItem.LoginEvent());
        assertTrue(AppStart.run(() -> shows(main, "签到") && main.findViewById(R.id.tv_sign).isEnabled(), 10000));
    }

    @Test
    public void personalInfoShowsServerDataAndCityPickIsSaved() throws Exception {
        loginAsWang();
        server.reply("20000", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"remark\":\"go team\",\"sex\":\"1\"}"));
        server.reply("legal/upinfo/", ok("\"\""));
        Activity a = AppStart.openLink("app://myeditpersonalinformation");
        // 男 is expected for sex 1 in the 20000 reply.
        assertTrue(shows(a, "wang") && shows(a, "go team") && shows(a, "男"));
        ScoreJobsTest.tap(a.getWindow().getDecorView(), "地址");
        // The city dialog is confirmed without changing its pick, so the test asserts the sent
        // province and shows whatever city was sent.
        AppStart.dialog().findViewById(R.id.tv_ok).performClick();
        Map<String, String> sent = waitRequest("legal/upinfo/");
        assertEquals("北京", sent.get("province"));
        // Saving the address resends the other fields too, so the remark from the server data must
        // come back unchanged.
        assertEquals("go team", sent.get("remark"));
        // The address row joins province and city with two spaces.
        assertTrue(shows(a, "北京  " + sent.get("city")));
        assertTrue(AppStart.run(() -> toast("修改成功"), 5000));
    }

    @Test
    public void signatureIsSavedFromTheTitleBar() throws Exception {
        loginAsWang();
        server.reply("20000", ok("{\"userid\":\"10001\",\"nickname\":\"wang\",\"remark\":\"go team\"}"));
        server.reply("legal/upinfo/", ok("\"\""));
        Activity a = AppStart.openLink("app://myeditpersonalinformation");
        ScoreJobsTest.tap(a.getWindow().getDecorView(), "签名");
        // Tapping 签名 opens a separate screen for the signature.
        assertTrue(AppStart.run(() -> AppStart.current() != a, 5000));
        Activity s = AppStart.current();
        type(s, R.id.editText, "all in");
        TextView save = s.findViewById(R.id.tvRight);
        assertTrue(save.isShown() && save.isEnabled() && shows(s, "保存"));
        save.performClick();
        // The finished signature screen's result is handed back to the info screen by hand, as the
        // system would, and that delivery is what triggers the legal/upinfo/ request.
        shadowOf(a).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("all in", waitRequest("legal/upinfo/").get("remark"));
    }

    @Test
    public void settingsLogoutReachesServerAndLogsOut() throws Exception {
        loginAsWang();
        server.reply("20005", ok("\"\""));
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.tv_logout).performClick();
        ((SimpleDialog) AppStart.dialog()).getBtnRight().performClick();
        waitRequest("20005");
        // Logout confirmation goes through the right dialog button; the screen must finish and the
        // session go offline only after 20005 was called.
        assertTrue(AppStart.run(a::isFinishing, 5000));
        assertFalse(AppSaveData.getUserVInfo().isOnLine());
        assertTrue(toast("退出成功"));
    }

    @Test
    public void forgotPasswordGoesThroughIssuedCode() throws Exception {
        server.reply("soccer/sendmsg/", "{\"code\":1,\"msg\":\"\",\"data\":\"\",\"$issueCode\":1}");
        server.reply("20007", ok("\"\""));
        Activity a = AppStart.openLink("app://mywealth");
        a.findViewById(R.id.tv_forgetpassword).performClick();
        // The forgot-password link leads first to a screen that asks only for the phone number.
        assertTrue(AppStart.run(() -> AppStart.current() instanceof GetCodeActivity, 5000));
        Activity g = AppStart.current();
        type(g, R.id.et_phonenumber, PHONE);
        g.findViewById(R.id.tv_enter).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof ForgetPasswordActivity, 10000));
        // type 2 marks the code sent for password recovery, against 3 for code login.
        assertEquals("2", server.requests("soccer/sendmsg/").get(0).get("type"));
        Activity f = AppStart.current();
        assertTrue(shows(f, "找回密码") && shows(f, "验证码已发送至您的手机!"));
        type(f, R.id.et_code, server.issuedCode(PHONE));
        type(f, R.id.et_password, "newpass1");
        f.findViewById(R.id.tv_enter).performClick();
        Map<String, String> sent = waitRequest("20007");
        assertEquals(PHONE, sent.get("mobile"));
        // The code sent back must be the one the stub issued for PHONE, so the flow passes the
        // typed code unchanged.
        assertEquals(server.issuedCode(PHONE), sent.get("mobilecode"));
        assertEquals("newpass1", sent.get("password"));
        assertTrue(AppStart.run(f::isFinishing, 5000));
        assertTrue(toast("请试试新密码登录"));
    }

    @Test
    public void pushSettingsShowServerStateAndSwitchOffIsSent() throws Exception {
        loginAsWang();
        server.reply("message/pushinfo/", ok("{\"followfixture\":\"1\",\"viewpoint\":\"0\",\"ispush\":\"1\",\"pushtime\":1}"));
        server.reply("message/uppushinfo/", ok("\"\""));
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.rel_msg).performClick();
        // The screen is ready once it shows 08:00 - 23:00, the text expected for pushtime 1 in the
        // pushinfo reply.
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "08:00 - 23:00"), 10000));
        Activity s = AppStart.current();
        CheckBox fixture = s.findViewById(R.id.cb001), view = s.findViewById(R.id.cb002);
        // followfixture 1 gives a checked and enabled box; viewpoint 0 gives an unchecked box that
        // is also disabled.
        assertTrue(fixture.isChecked() && fixture.isEnabled());
        assertFalse(view.isChecked() || view.isEnabled());
        // Turning a push type off asks for confirmation first; the change is sent only after the
        // right button.
        fixture.performClick();
        ((SimpleDialog) AppStart.dialog()).getBtnRight().performClick();
        Map<String, String> sent = waitRequest("message/uppushinfo/");
        assertEquals("followfixture", sent.get("type"));
        assertEquals("0", sent.get("flag"));
        // After the switch-off is sent, the fixture box itself becomes disabled.
        assertTrue(AppStart.run(() -> !fixture.isEnabled(), 5000));
    }

    @Test
    public void pushTimeRowAfterSettingsFailedKeepsTheScreen() throws Exception {
        loginAsWang();
        // The settings load fails with -1, leaving the screen without push data.
        server.reply("message/pushinfo/", "{\"code\":-1,\"msg\":\"服务器繁忙\",\"data\":\"\"}");
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.rel_msg).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a, 10000));
        waitRequest("message/pushinfo/");
        AppStart.idle(500);
        Activity s = AppStart.current();
        s.findViewById(R.id.rl_push_time).performClick();
        AppStart.idle(300);
        // With no data, a tap on the push-time row must neither finish the screen nor open another
        // one.
        assertTrue(AppStart.current() == s && !s.isFinishing());
    }

    @Test
    public void messageTypeChangeIsSentOnLeavingAfterTheServiceSwitch() throws Exception {
        loginAsWang();
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.rel_notification).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a, 10000));
        AppStart.idle(500);
        FragmentActivity s = (FragmentActivity) AppStart.current();
        // The mention setting is changed before the service switch, so the change is pending when
        // the screen is left.
        s.findViewById(R.id.rl_at).performClick();
        s.findViewById(R.id.cb_push_service).performClick();
        ((SimpleDialog) AppStart.dialog()).getBtnLeft().performClick();
        FragmentManager fm = s.getSupportFragmentManager();
        // Removing the fragment at once with commitNow stands in for leaving the screen; the
        // pending type change must then go to 20035 with byquote 0.
        fm.beginTransaction().remove(findFragment(fm, MsgSettingFragment.class)).commitNow();
        assertTrue(AppStart.run(() -> server.requests("20035").stream().anyMatch(r -> "0".equals(r.get("byquote"))), 5000));
    }

    @Test
    public void shieldingListRemoveReachesServerAndDropsRow() throws Exception {
        loginAsWang();
        // The reply is chosen by type and then by page: type 2 page 1 gets the one row, and any
        // other type or page gets an empty list, so paging stops after page 1.
        server.reply("user/block/", "{\"$by\":\"type\",\"$cases\":{\"2\":{\"$by\":\"page\",\"$cases\":{\"1\":"
                + ok("[{\"userid\":\"20001\",\"nickname\":\"spammer\"}]") + ",\"*\":" + ok("[]") + "}},\"*\":" + ok("[]") + "}}");
        server.reply("20067", ok("\"\""));
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.rel_pinbi).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "spammer"), 10000));
        Activity s = AppStart.current();
        s.findViewById(R.id.tv_remove).performClick();
        Map<String, String> sent = waitRequest("20067");
        assertEquals("20001", sent.get("uid"));
        // t=2 is expected in the removal, matching the list type 2 the rows came from.
        assertEquals("2", sent.get("t"));
        AppStart.idle(300);
        // After the removal succeeds, the row is dropped from the list without a reload.
        assertFalse(shows(s, "spammer"));
    }

    @Test
    public void shieldingListRemoveThatFailsHidesTheLoadingDialog() throws Exception {
        loginAsWang();
        String row = ok("[{\"userid\":\"20001\",\"nickname\":\"spammer\"}]");
        server.reply("user/block/", "{\"$by\":\"page\",\"$cases\":{\"1\":" + row + ",\"*\":" + ok("[]") + "}}");
        // Both removal APIs answer with code 0, so each removal fails.
        server.reply("20067", "{\"code\":0,\"msg\":\"busy\",\"data\":\"\"}");
        server.reply("user/upblock/", "{\"code\":0,\"msg\":\"busy\",\"data\":\"\"}");
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.rel_pinbi).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "取消禁言") && shows(AppStart.current(), "取消屏蔽"), 10000));
        Activity s = AppStart.current();
        ScoreJobsTest.tap(s.getWindow().getDecorView(), "取消禁言");
        waitRequest("20067");
        // Even after the failure the loading dialog must be gone.
        assertTrue(AppStart.run(() -> AppStart.dialog() == null, 5000));
        ScoreJobsTest.tap(s.getWindow().getDecorView(), "取消屏蔽");
        // The 取消屏蔽 action goes to a different API, user/upblock/, with type 2.
        assertEquals("2", waitRequest("user/upblock/").get("type"));
        assertTrue(AppStart.run(() -> AppStart.dialog() == null, 5000));
        // the shielded users list of the user centre
        server.reply("20066", ok("[{\"forbiduserid\":\"20002\",\"nickname\":\"troll\"}]"));
        // The second list is the user-centre shielding fragment, launched directly in the fragment
        // container; its rows come from 20066 and its removal uses 20067 as well.
        Activity f = AppStart.launch(FragmentContainerActivity.class,
                AppLauncherUtils.getFragmentIntent(RuntimeEnvironment.getApplication(), ShiledingFragment.class));
        assertTrue(AppStart.run(() -> shows(f, "troll"), 10000));
        ScoreJobsTest.tap(f.getWindow().getDecorView(), "取消屏蔽");
        // Two requests are expected because the first 20067 call came from 取消禁言 earlier in this
        // test.
        assertTrue(AppStart.run(() -> server.requests("20067").size() == 2, 5000));
        assertEquals("20002", server.requests("20067").get(1).get("uid"));
        assertTrue(AppStart.run(() -> AppStart.dialog() == null, 5000));
    }

    @Test
    public void shieldingListRetriesAFailedPageItself() throws Exception {
        loginAsWang();
        String page1 = ok("[{\"userid\":\"20001\",\"nickname\":\"spammer\"}]");
        // Page 1 succeeds and every later page fails, so the list tries page 2 and gets an error.
        server.reply("user/block/", "{\"$by\":\"page\",\"$cases\":{\"1\":" + page1 + ",\"*\":{\"code\":0,\"msg\":\"busy\",\"data\":\"\"}}}");
        Activity a = AppStart.openLink("app://mysetting");
        a.findViewById(R.id.rel_pinbi).performClick();
        // The list asks for page 2 on its own after page 1 arrives.
        assertTrue(AppStart.run(() -> server.requests("user/block/").stream().anyMatch(r -> "2".equals(r.get("page"))), 10000));
        AppStart.idle(500);
        // The new reply lets page 2 succeed; the test then gives the list a layout pass and
        // expects it to fetch page 2 again without a reload call.
        server.reply("user/block/", "{\"$by\":\"page\",\"$cases\":{\"1\":" + page1 + ",\"2\":"
                + ok("[{\"userid\":\"20002\",\"nickname\":\"troll\"}]") + ",\"*\":" + ok("[]") + "}}");
        ListView list = findView(AppStart.current().getWindow().getDecorView(), ListView.class);
        list.requestLayout();
        assertTrue(AppStart.run(() -> shows(AppStart.current(), "troll"), 10000));
    }

    @Test
    public void feedbackEmptyIsRefusedThenTextIsSent() throws Exception {
        loginAsWang();
        server.reply("20034", ok("\"\""));
        Activity a = AppStart.openLink("app://feedback");
        View submit = a.findViewById(R.id.tvRight);
        submit.performClick();
        // An empty submit is refused locally with a toast, before any request.
        assertTrue(toast("很抱歉,内容不能为空!"));
        type(a, R.id.et_content, "  app is slow  ");
        // The counter shows the trimmed length: "  app is slow  " has 15 characters, and "app is
        // slow" has 11, hence 11/200.
        assertTrue(shows(a, "11/200"));
        submit.performClick();
        // The content sent is trimmed too.
        assertEquals("app is slow", waitRequest("20034").get("content"));
        assertTrue(AppStart.run(a::isFinishing, 5000));
        assertTrue(toast("反馈成功"));
    }

    @Test
    public void helpRoomGetsRoomSendsAndShowsReply() throws Exception {
        loginAsWang();
        SocketIOServer chat = server.socket("chat");
        // The stub socket answers the room request with room help-r9 and isWorkTime 1; the
        // listeners below react only to events that name this room.
        chat.addEventListener("feedback", String.class, (c, d, ack) ->
                c.sendEvent("feedback", "{\"roomId\":\"help-r9\",\"feedbackId\":\"f9\",\"isWorkTime\":\"1\"}"));
        chat.addEventListener("enterRoom", String.class, (c, d, ack) -> {
            // Entering help-r9 returns one history message, which the screen must show as welcome.
            if (d.contains("help-r9")) c.sendEvent("history", "{\"list\":[{\"id\":\"1\",\"userId\":\"900\",\"type\":\"1\","
                    + "\"content\":\"welcome\",\"addtime\":\"2024-01-01 10:00:00\",\"roomId\":\"help-r9\",\"nickname\":\"kf\"}]}");
        });
        chat.addEventListener("message", String.class, (c, d, ack) -> {
            if (d.contains("help-r9")) c.sendEvent("message", "{\"id\":\"3\",\"userId\":\"900\",\"type\":\"1\","
                    + "\"content\":\"we will check\",\"addtime\":\"2024-01-01 10:01:00\",\"roomId\":\"help-r9\"}");
        });
        Activity a = AppStart.openLink("app://im://2");
        assertTrue(a instanceof HelpRoomActivity);
        assertTrue(AppStart.run(() -> shows(a, "welcome"), 10000));
        // The online label is the one expected for isWorkTime 1.
        assertTrue(shows(a, "在线客服(在线)"));
        InputFrame input = a.findViewById(R.id.input_input);
        input.aedtEdit.setText("my app crashed");
        input.getbtSend().performClick();
        assertTrue(AppStart.run(() -> shows(a, "we will check"), 10000));
        // Socket events the app emits are recorded under socket:chat:message, and the payload must
        // carry the typed text.
        assertTrue(server.requests("socket:chat:message").get(0).get("data").contains("my app crashed"));
        assertTrue(shows(a, "my app crashed") && shows(a, "we will check"));
    }

    /** Help room: the menu panel, closed by a tap on the text field, opens again from the menu button. */
    @Test
    public void helpRoomMenuPanelOpensAgainAfterTheTextFieldClosedIt() throws Exception {
        loginAsWang();
        Activity a = AppStart.openLink("app://im://2");
        assertTrue(a instanceof HelpRoomActivity);
        // The panel must open, close after a tap on the text field, and open again on a second tap
        // on the menu button.
        a.findViewById(R.id.img_input_menu).performClick();
        assertTrue(a.findViewById(R.id.liv_input_menuframe).isShown());
        a.findViewById(R.id.edt_input_edit).performClick();
        assertFalse(a.findViewById(R.id.liv_input_menuframe).isShown());
        a.findViewById(R.id.img_input_menu).performClick();
        assertTrue(a.findViewById(R.id.liv_input_menuframe).isShown());
    }

    @Test
    public void helpRoomImageOpensInTheViewerAndLoads() throws Exception {
        // as the help room's adapter opens a received image
        ImageItem image = new ImageItem();
        image.isnet = true;
        image.url = "https://cache.mediahost.example/help/shot.png";
        // The extras are the list and start index the viewer reads, built as the help room adapter
        // builds them for a received network image.
        Intent intent = new Intent().putExtra("image_list", new ArrayList<>(Collections.singletonList(image))).putExtra("current_img_position", 0);
        Activity viewer = AppStart.launch(ImageCharScanActivity.class, intent);
        // The progress view going away marks the end of the load.
        assertTrue(AppStart.run(() -> viewer.findViewById(R.id.pb_wait).getVisibility() == View.GONE, 10000));
        // The image view is found by id 0 and its drawable must not be the default_big
        // placeholder, so the network image must have replaced it.
        assertTrue(shadowOf(((ImageView) viewer.findViewById(0)).getDrawable()).getCreatedFromResId() != R.drawable.default_big);
    }

    @Test
    public void messagesReplyListShowsAndDeletes() throws Exception {
        loginAsWang();
        // The red point count set here is what the messages screen shows next to 回复我的.
        AppSaveData.getUserRedPoint().replynum = 2;
        server.reply("20023", ok("[{\"id\":\"m1\",\"threadid\":\"t1\",\"postid\":\"p1\",\"username\":\"li\",\"createtime\":\"2024-01-01\","
                + "\"partcontent\":\"nice goal\",\"status\":\"1\",\"posts\":{\"postid\":\"p0\",\"fatherid\":\"0\",\"content\":\"my post\"}}]"));
        Activity a = AppStart.openLink("app://account");
        assertTrue(shows(a, "回复我的") && shows(a, "2"));
        ListView list = findView(a.getWindow().getDecorView(), ListView.class);
        // The click goes to the row at 1 plus the header count, using the same index for view and
        // position.
        list.performItemClick(list.getChildAt(1 + list.getHeaderViewsCount()), 1 + list.getHeaderViewsCount(), 0);
        // Opening the replies clears the red point with item replynum.
        assertEquals("replynum", waitRequest("message/upreddot/").get("item"));
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "nice goal"), 10000));
        Activity r = AppStart.current();
        // The reply list request carries t=2.
        assertEquals("2", server.requests("20023").get(0).get("t"));
        // With posts present, the row shows the sender and the quoted post as "li : my post".
        assertTrue(shows(r, "li : my post"));
    }

    @Test
    public void replyWithoutItsPostShowsTheSender() throws Exception {
        loginAsWang();
        AppSaveData.getUserRedPoint().replynum = 1;
        // This row has no posts object.
        server.reply("20023", ok("[{\"id\":\"m2\",\"threadid\":\"t2\",\"postid\":\"p2\",\"username\":\"zhao\",\"createtime\":\"2024-01-02\","
                + "\"partcontent\":\"late winner\",\"status\":\"1\"}]"));
        Activity a = AppStart.openLink("app://account");
        ListView list = findView(a.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(1 + list.getHeaderViewsCount()), 1 + list.getHeaderViewsCount(), 0);
        assertTrue(AppStart.run(() -> AppStart.current() != a && shows(AppStart.current(), "late winner"), 10000));
        // Without a quoted post, the sender name zhao is still shown.
        assertTrue(shows(AppStart.current(), "zhao"));
    }
}
