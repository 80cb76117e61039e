package com.ixvevel.qqsd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailPointFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.main.MainNewActivity;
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

    /** Texts of every row the list views under v's adapters make, shown or scrolled away. */
    static java.util.List<String> rows(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.AbsListView && ((android.widget.AbsListView) v).getAdapter() != null) {
            android.widget.Adapter ad = ((android.widget.AbsListView) v).getAdapter();
            for (int i = 0; i < ad.getCount(); i++) collect(ad.getView(i, null, (android.view.ViewGroup) v), out);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(rows(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v == null || v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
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
        server.reply("comment/legalindex", ok("[" + reply(2, "我也看好主队") + "]"));
        AppStart.dialog().findViewById(R.id.bt_input_send).performClick();
        assertTrue(AppStart.run(() -> !server.requests("comment/addlegalpost/").isEmpty(), 5000));
        assertEquals("我也看好主队", server.requests("comment/addlegalpost/").get(0).get("content"));
        AppStart.idle(1000);
        assertTrue(AppStart.run(() -> rows(a.getWindow().getDecorView()).contains("我也看好主队"), 5000));
        server.reply("thread/upsupport/", ok("{}"));
        a.findViewById(R.id.im_inputgood).performClick();
        assertTrue(AppStart.run(() -> shows(a, "1人喜欢"), 5000));
        assertEquals("1", server.requests("thread/upsupport/").get(0).get("type"));
    }

    @Test
    public void j21_communityTabShowsHomeAdsTopThreadsExpertsAndHotListThenOpensAPost() throws Exception {
        server.reply("legal/center/", ok("{\"adh5\":[{\"title\":\"本周赛程已更新\",\"smalltitle\":\"公告\"}],\"topusers\":[{\"userid\":\"10002\",\"username\":\"老球迷\",\"ratestr\":\"近10中8\"}]}"));
        server.reply("legal/recthread/", ok("[{\"id\":\"502\",\"threadid\":\"502\",\"type\":0,\"nickname\":\"老球迷\",\"title\":\"曼城能否拿下三分\",\"viewcount\":\"9\",\"commentcount\":\"0\",\"supportcount\":\"0\"}]"));
        server.reply("thread/legalthread/", ok(HEAD));
        server.reply("comment/legalindex", ok("[]"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        assertTrue(AppStart.run(() -> rows(main.getWindow().getDecorView()).contains("曼城能否拿下三分"), 10000));
        assertTrue(rows(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("本周赛程已更新", "公告", "老球迷")));
        android.widget.ListView list = list(main.getWindow().getDecorView(), "曼城能否拿下三分");
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        assertTrue(AppStart.run(() -> PostDetailFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        assertTrue(AppStart.run(() -> shows(AppStart.current(), "主队优势明显"), 5000));
        assertEquals("502", server.requests("thread/legalthread/").get(0).get("id"));
    }

    private static String viewpoint(String pay) {
        return ok("{\"threadid\":\"601\",\"type\":5,\"userid\":\"10002\",\"nickname\":\"老球迷\",\"pay\":\"" + pay + "\",\"content\":\"详细分析内容\","
                + "\"createtime\":\"2020-12-16 20:30:00\",\"fixtures\":{\"price\":18,\"priceid\":\"3\",\"couponmoney\":\"0\"}}");
    }

    @Test
    public void j24_lockedViewpointOffersPaymentAndStaysLockedUntilBought() throws Exception {
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"5\"}"));
        server.reply("legalrecom/threadinfo/", viewpoint("0"));
        server.reply("comment/legalindex", ok("[]"));
        server.reply("match/getfixturestarttime/", ok("{\"state\":0,\"price\":\"18\",\"priceid\":\"3\"}"));
        Activity a = AppStart.openLink("app://viewpoint://601");
        assertEquals(PostDetailPointFragment.class.getName(), fragmentOf(a));
        assertTrue(shows(a, "18球票"));
        assertFalse(shows(a, "详细分析内容"));
        a.findViewById(R.id.tv_zhifu_avaliable).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof PaySelectActivity, 5000));
        assertEquals("601", server.requests("match/getfixturestarttime/").get(0).get("threadid"));
        assertTrue(shows(AppStart.current(), "￥18.00"));
        assertFalse(shows(a, "详细分析内容"));
    }

    @Test
    public void boughtViewpointShowsItsContent() throws Exception {
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"5\"}"));
        server.reply("legalrecom/threadinfo/", viewpoint("1"));
        server.reply("comment/legalindex", ok("[]"));
        Activity a = AppStart.openLink("app://viewpoint://601");
        assertTrue(shows(a, "详细分析内容"));
        assertFalse(shows(a, "18球票"));
    }

    @Test
    public void j23_probe() throws Exception {
        login();
        AppSaveData.getInstance().setUserLevel("lv5");
        ((com.ixvevel.qqsd.appconfig.BaseAppConfig) com.ixvevel.qqsd.appconfig.AppConfigFactory.getConfig()).setOutputLog(true);
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        AppStart.idle(1000);
        click(main.getWindow().getDecorView(), "社区");
        AppStart.idle(2000);
        System.out.println("TEXTS " + AppStart.texts(main));
        android.view.View menu = main.findViewById(R.id.tv_menu);
        menu.performClick();
        AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000);
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        menu.performClick();
        AppStart.idle(2000);
        System.out.println("FRAG " + fragmentOf(AppStart.current()) + (AppStart.dialog() == null ? "" : AppStart.texts(AppStart.dialog().getWindow().getDecorView())) + server.requests("20089") + AppSaveData.getUserLevel().isSendPost());
    }

    /** Clicks the first shown view under v whose text is text. */
    static boolean click(android.view.View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first list view under v whose rows show text. */
    static android.widget.ListView list(android.view.View v, String text) {
        if (v instanceof android.widget.ListView && rows(v).contains(text)) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = list(((android.view.ViewGroup) v).getChildAt(i), text);
                if (l != null) return l;
            }
        }
        return null;
    }
}
