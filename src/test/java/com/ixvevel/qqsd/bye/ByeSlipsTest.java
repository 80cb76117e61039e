/*
 * Regression tests of the service tools and the live room. The Master list with a match must not
 * also show its empty notice, a chat line containing a comma must reach the live socket whole, and
 * a paid gift must send its reward event. The live tests share room(), which sets up a logged-in
 * user and the live api replies, grants audio permission and opens live 31. It then plays the room
 * handshake: it waits for the app's getRoomId, answers it, waits for enterRoom, and sends roominfo
 * with the host and this user as roommates. Socket sends from the app are read back as requests
 * named socket:live:<event>.
 */
package com.ixvevel.qqsd.bye;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.corundumstudio.socketio.SocketIOServer;
import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.new11.LiveStreamingActivity2;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppStart;

/** Slips of the service tools and the live room (Master list's empty notice, live chat, paid gifts). */
public class ByeSlipsTest extends AppTestBase {

    @Test
    public void masterListWithMatchesShowsNoEmptyNotice() throws Exception {
        // One match in the Master list reply.
        server.reply("60007", ok("{\"type\":0,\"count\":\"10\",\"right\":\"7\",\"rightrate\":\"70\",\"list\":[{\"fid\":\"1\",\"home\":\"Ajax\",\"away\":\"PSV\"}]}"));
        Activity a = AppStart.openLink("app://servicemaster");
        assertTrue(AppStart.run(() -> shows(a, "Ajax"), 5000));
        // Checked once the match shows, since both texts must not be on screen together.
        assertFalse(shows(a, "暂无数据"));
    }

    /**
     * The live room socket from server.socket("live"), set by room() and used to push events to
     * the app.
     */
    private SocketIOServer live;

    /** Live 31 by its route, logged in, the room entered over the live socket. */
    private LiveStreamingActivity2 room() throws Exception {
        // User id 10001 and nickname fan must match the roommate sent below and the nickname
        // checked in the reward.
        AppSaveData.getUserVInfo().setDatas("10001", "fan", "tk-10001", "");
        AppSaveData.getUserInfoItem().nickname = "fan";
        server.reply("60500", ok("{\"userid\":\"20002\",\"nickname\":\"Host Lee\",\"title\":\"Derby talk\",\"isbuy\":1,\"livestatus\":1}"));
        server.reply("60501", ok("{\"livestatus\":1}"));
        server.reply("60505", ok("{\"props\":[{\"priceid\":\"p1\",\"price\":\"5\",\"name\":\"Rose\",\"describe\":\"a rose\"}]}"));
        // Audio permission is granted before the room opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.audioPermissions);
        // The socket is taken before the link opens, so the app's first getRoomId is seen.
        live = server.socket("live");
        AppStart.openLink("app://videolive://31");
        assertTrue(AppStart.run(() -> !server.requests("socket:live:getRoomId").isEmpty(), 10000));
        // Answers getRoomId; only after this does the app send enterRoom, which is awaited next.
        live.getBroadcastOperations().sendEvent("getRoomId", "{\"roomId\":\"r31\",\"workid\":\"31\"}");
        assertTrue(AppStart.run(() -> !server.requests("socket:live:enterRoom").isEmpty(), 5000));
        // One roommate is a JSON object serialised as a string inside the array, hence the escaped
        // quotes. The first %s is userId and the second is nickname.
        String user = "\"{\\\"userId\\\":\\\"%s\\\",\\\"nickname\\\":\\\"%s\\\"}\"";
        live.getBroadcastOperations().sendEvent("roominfo", "{\"roomId\":\"r31\",\"workid\":\"31\",\"masterid\":\"20002\",\"roommate\":["
                + String.format(user, "20002", "Host Lee") + "," + String.format(user, "10001", "fan") + "]}");
        // Gives the room half a second to handle roominfo; the cast below fails if the route did
        // not land on LiveStreamingActivity2.
        AppStart.idle(500);
        return (LiveStreamingActivity2) AppStart.current();
    }

    @Test
    public void liveChatMessageWithACommaGoesOutWhole() throws Exception {
        Activity room = room();
        ((EditText) room.findViewById(R.id.edt_input_edit)).setText("Press high, Nadia!");
        room.findViewById(R.id.bt_input_send).performClick();
        assertTrue(AppStart.run(() -> !server.requests("socket:live:message").isEmpty(), 5000));
        // data holds the whole message JSON, and its content must keep the text after the comma.
        String sent = server.requests("socket:live:message").get(0).get("data");
        assertTrue(sent, sent.contains("\"content\":\"Press high, Nadia!\""));
    }

    @Test
    public void livePaidGiftSendsItsRewardMessage() throws Exception {
        LiveStreamingActivity2 room = room();
        room.findViewById(R.id.im_inputgift).performClick();
        // The gift list is the content of the latest popup window.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppStart.run(() -> AppStart.texts(pop).contains("Rose"), 5000));
        AdapterView<?> gifts = (AdapterView<?>) pop.findViewById(R.id.gv_giftlist);
        // Taps the first gift (position 0, id 0), which must open another screen for payment.
        gifts.performItemClick(null, 0, 0);
        assertTrue(AppStart.run(() -> AppStart.current() != room, 5000));
        Activity pay = AppStart.current();
        // the pay stand-in answers unpaid; the test hands the room a paid result
        shadowOf(room).receiveResult(pay.getIntent(), Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(new PayResultItem("p1", 1)));
        assertTrue(AppStart.run(() -> !server.requests("socket:live:reward").isEmpty(), 5000));
        String sent = server.requests("socket:live:reward").get(0).get("data");
        // The reward event must carry the gift's describe and the sender's nickname.
        assertTrue(sent, sent.contains("\"describe\":\"a rose\"") && sent.contains("\"nickname\":\"fan\""));
    }
}
