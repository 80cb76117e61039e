/*
 * Checks how a server reply reaches the request callbacks. Helper call sets a reply for an API
 * key, starts a new-API request with the shared callback cb, and waits until cb records a new line
 * in got. The tests cover success versus error codes, the token sent with each request, the login
 * error clearing the user, text ahead of the JSON, and removal of callbacks by key or tag in the
 * NetCallBackManager singleton.
 */
package com.ixvevel.qqsd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallBackManager;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetImpl;
import com.ixvevel.qqsd.lib.user.AppSaveData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppStart;

/** lib/net: how a reply reaches the callbacks (NetImpl, NetCallBackManager) through the stand-in. */
public class NetRulesTest extends AppTestBase {
    /**
     * Holds one line per callback, in arrival order: "ok code data" or "err code".
     */
    private final List<String> got = new ArrayList<>();
    private final NetCallbackImpl cb = new NetCallbackImpl() {
        @Override
        public void onSuccess(NetEntity e) {
            got.add("ok " + e.code + " " + e.data);
        }

        @Override
        public void onError(NetEntity e) {
            got.add("err " + e.code);
        }
    };

    /**
     * Returns the line the request added, read at the size got had before the request, so lines
     * left by earlier calls are skipped.
     */
    private String call(String api, String reply) throws Exception {
        server.reply(api, reply);
        int n = got.size();
        NetBuilder.create(RuntimeEnvironment.getApplication()).asNewApi().start(api, cb);
        assertTrue(AppStart.run(() -> got.size() > n, 10000));
        return got.get(n);
    }

    @Test
    public void codeAboveZeroIsSuccessOtherCodesErrorsAndLoginErrorMarksUserOffline() throws Exception {
        AppSaveData.getUserVInfo().setDatas("10001", "球迷小王", "tk-1", "");
        // A code of 2 is above zero and counts as success; data arrives as raw JSON text.
        assertEquals("ok 2 {\"n\":1}", call("t/a/", "{\"code\":2,\"msg\":\"\",\"data\":{\"n\":1}}"));
        // A code of 0 goes to onError.
        assertEquals("err 0", call("t/b/", "{\"code\":0,\"msg\":\"失败\",\"data\":\"\"}"));
        // The request carries the token that setDatas stored above.
        assertEquals("tk-1", server.requests("t/b/").get(0).get("token"));
        assertTrue(AppSaveData.getUserVInfo().isOnLine());
        // A code of -111 is an error and also logs the user out: the next lines show the user
        // offline with an empty token.
        assertEquals("err -111", call("t/c/", "{\"code\":-111,\"msg\":\"请登录\",\"data\":\"\"}"));
        assertTrue(AppSaveData.getUserVInfo().isOffLine());
        assertEquals("", AppSaveData.getUserVInfo().getToken());
    }

    @Test
    public void replyWithTextBeforeItsJsonIsReadAndItsKeyServesOneReply() throws Exception {
        NetImpl net = new NetImpl(NetBuilder.create(RuntimeEnvironment.getApplication()).setApi("t/d/"), cb);
        // The leading notice line is skipped, and the JSON after it is parsed.
        net.onResponse("Notice: debug\n{\"code\":1,\"msg\":\"\",\"data\":\"7\"}");
        assertEquals("ok 1 7", got.get(0));
        // the stand-in's own (late) reply to the same request finds its callback gone
        assertTrue(AppStart.run(() -> !server.requests("t/d/").isEmpty(), 10000));
        AppStart.idle(500);
        // The request sent by the constructor gets its own reply later, but it adds nothing, so
        // the key served only the reply fed in directly.
        assertEquals(1, got.size());
    }

    @Test
    public void cancelledRequestsLateReplyReachesNoCallbackOfItsContextOnly() throws Exception {
        server.reply("t/e/", ok("1"));
        Activity page = Robolectric.buildActivity(Activity.class).get();
        NetBuilder.create(page).asNewApi().start("t/e/", cb);
        // what NetImpl.cancleRequst does to the callbacks (Volley's own cancel aside)
        NetCallBackManager.getInstance().removeAll(NetImpl.context2Tag(page));
        assertTrue(AppStart.run(() -> !server.requests("t/e/").isEmpty(), 10000));
        AppStart.idle(500);
        assertTrue(got.isEmpty());
        NetCallBackManager m = NetCallBackManager.getInstance();
        String k12 = m.add("12_", cb), k123 = m.add("123_", cb);
        // Removing the "12_" tag leaves the key made under "123_", even though the two tags share
        // the same first characters.
        m.removeAll("12_");
        assertNull(m.getNetCallBack(k12));
        assertNotNull(m.getNetCallBack(k123));
        // Removes the remaining key so the singleton does not keep cb after this test.
        m.remove(k123);
    }
}
