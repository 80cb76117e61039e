package com.ixvevel.qqsd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;

import org.junit.Test;

import stubserver.AppStart;

/** Community jobs J21-J25 (shared/JOBS.md) from the community tab or an app:// route. */
public class CommunityJobsTest extends AppTestBase {
    private static final String HEAD = "{\"threadid\":\"502\",\"type\":0,\"userid\":\"10002\",\"nickname\":\"老球迷\",\"title\":\"曼城能否拿下三分\",\"content\":\"主队优势明显\",\"createtime\":\"2020-12-16 20:30:00\",\"viewcount\":\"356\"}";

    private static String reply(int id, String text) {
        return "{\"postid\":" + id + ",\"floor\":\"" + (id + 1) + "\",\"userid\":\"10003\",\"nickname\":\"篮球控\",\"content\":\"" + text + "\"}";
    }

    private void login() {
        AppSaveData.getUserVInfo().setDatas("10001", "球迷小王", "tk-10001-a7f3", "");
    }

    @Test
    public void j22_threadRouteShowsPostAndRepliesThenReplyAndLikeReachServer() throws Exception {
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"0\"}"));
        server.reply("thread/legalthread/", ok(HEAD));
        server.reply("comment/legalindex", ok("[" + reply(1, "同意楼主") + "]"));
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        Activity a = AppStart.openLink("app://thread://502");
        assertTrue(AppStart.texts(a).containsAll(java.util.Arrays.asList("曼城能否拿下三分", "主队优势明显", "同意楼主")));
        a.findViewById(R.id.tv_reply).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        a.findViewById(R.id.tv_reply).performClick();
        AppStart.idle(300);
        ((EditText) AppStart.dialog().findViewById(R.id.edt_input_edit)).setText("我也看好主队");
        server.reply("comment/addlegalpost/", ok("{}"));
        server.reply("comment/legalindex", ok("[" + reply(1, "同意楼主") + "," + reply(2, "我也看好主队") + "]"));
        AppStart.dialog().findViewById(R.id.bt_input_send).performClick();
        assertTrue(AppStart.run(() -> !server.requests("comment/addlegalpost/").isEmpty(), 5000));
        assertEquals("我也看好主队", server.requests("comment/addlegalpost/").get(0).get("content"));
        AppStart.idle(1000);
        System.out.println("TEXTS " + AppStart.texts(a));
        a.findViewById(R.id.im_inputgood).performClick();
        assertTrue(AppStart.run(() -> !server.requests("thread/upsupport/").isEmpty(), 5000));
        AppStart.idle(500);
        System.out.println("TEXTS " + AppStart.texts(a));
    }
}
