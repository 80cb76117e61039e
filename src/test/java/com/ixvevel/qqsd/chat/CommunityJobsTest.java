package com.ixvevel.qqsd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.ATFindFragment;
import com.ixvevel.qqsd.chat.call.ATFragment;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem;
import com.ixvevel.qqsd.chat.home.freerecd.RecdPreSendFragment;
import com.ixvevel.qqsd.chat.home.freerecd.RecdSendOpinionFragment;
import com.ixvevel.qqsd.chat.home.freerecd.RecdSendFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailExpertFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailPointFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.chat.search.SearchRenFragment;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;
import com.ixvevel.qqsd.mainjob.community.chat_sjb.NewChatListFragment;
import com.ixvevel.qqsd.chat.home.popularity.PopFragment;
import com.ixvevel.qqsd.chat.home.topviewpoint.TopViewPointFragment;
import com.ixvevel.qqsd.chat.send.RichTextEditor;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.chat.send.VoteFragment;
import com.ixvevel.qqsd.chat.main.ChatListManager;
import com.ixvevel.qqsd.chat.send.recommend.NormalRecdListFragment;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;

import com.valnedor.qqsd.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.AppStart;

/** Community jobs from the community tab or an app:// route. */
public class CommunityJobsTest extends AppTestBase {
    /**
     * Thread 502's detail, used as the reply to thread/legalthread/; tests look for its title and
     * content among the shown texts. The gif test appends an imglist field by replacing "}", which
     * lands at the end only because this object is flat and has a single closing brace.
     */
    private static final String HEAD = "{\"threadid\":\"502\",\"type\":0,\"userid\":\"10002\",\"nickname\":\"老球迷\",\"title\":\"曼城能否拿下三分\",\"content\":\"主队优势明显\",\"createtime\":\"2020-12-16 20:30:00\",\"viewcount\":\"356\"}";

    /**
     * One comment row whose floor is one more than its postid, e.g. reply(2, ...) gives postid 2
     * and floor "3"; postid is a bare number while floor is a quoted string. The text is pasted in
     * unescaped, so it must hold no quotes or backslashes.
     */
    private static String reply(int id, String text) {
        return "{\"postid\":" + id + ",\"floor\":\"" + (id + 1) + "\",\"userid\":\"10003\",\"nickname\":\"篮球控\",\"content\":\"" + text + "\"}";
    }

    /** Texts of every row the list views under v's adapters make, shown or scrolled away. */
    static List<String> rows(View v) {
        // Results follow tree order; texts that sit outside every adapter-backed list are not
        // returned.
        List<String> out = new ArrayList<>();
        // A list view is read through its adapter rather than its children, so rows scrolled out
        // of sight count too; for a ListView with headers the adapter also covers the header rows,
        // which is how header texts such as the ads on the community tab are found.
        if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
            Adapter ad = ((AbsListView) v).getAdapter();
            // Each position gets a freshly made view (no convertView), with the list passed as
            // parent so the row's layout params resolve.
            for (int i = 0; i < ad.getCount(); i++) collect(ad.getView(i, null, (ViewGroup) v), out);
        } else if (v instanceof ViewGroup) {
            // Plain containers are only searched for nested list views; their own texts are
            // skipped.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rows(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so hidden labels
        // inside a row are not reported; visibility of ancestors above the row is not checked
        // here.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        // Buttons, edit texts and check boxes are TextView subclasses, so their texts are
        // collected as well.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // Child views are visited before later siblings, so a row's texts come out in layout
        // order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Opens thread 502 by link, checks the post and its one reply, posts a reply through the input
     * dialog and expects it to reach the server and show up after the list reloads, then likes the
     * thread.
     */
    @Test
    public void threadRouteShowsPostAndRepliesThenReplyAndLikeReachServer() throws Exception {
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"0\"}"));
        server.reply("thread/legalthread/", ok(HEAD));
        server.reply("comment/legalindex", ok("[" + reply(1, "同意楼主") + "]"));
        // These two replies are registered here as in openEditor, where the first tap on the
        // action likewise brings up a SimpleDialog before the real step.
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        Activity a = AppStart.openLink("app://thread://502");
        // The route leads straight to the detail screen: HEAD's title and content and the single
        // reply row must all be among the shown texts.
        assertTrue(AppStart.texts(a).containsAll(Arrays.asList("曼城能否拿下三分", "主队优势明显", "同意楼主")));
        // The first tap brings up a SimpleDialog; only after it is closed with its single button
        // does a second tap open the input dialog.
        a.findViewById(R.id.tv_reply).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        a.findViewById(R.id.tv_reply).performClick();
        // Gives the input dialog time to show before its edit text is looked up.
        AppStart.idle(300);
        ((EditText) AppStart.dialog().findViewById(R.id.edt_input_edit)).setText("我也看好主队");
        // Both replies are set before tapping send; the new comment/legalindex reply stands in for
        // the earlier one, so the reload after posting returns the row holding the typed text.
        server.reply("comment/addlegalpost/", ok("{}"));
        server.reply("comment/legalindex", ok("[" + reply(2, "我也看好主队") + "]"));
        AppStart.dialog().findViewById(R.id.bt_input_send).performClick();
        assertTrue(AppStart.run(() -> !server.requests("comment/addlegalpost/").isEmpty(), 5000));
        // The first recorded request's content parameter must be exactly the typed text.
        assertEquals("我也看好主队", server.requests("comment/addlegalpost/").get(0).get("content"));
        // Checked through adapter rows, not shown texts, because the new row may sit off screen.
        assertTrue(AppStart.run(() -> rows(a.getWindow().getDecorView()).contains("我也看好主队"), 5000));
        server.reply("thread/upsupport/", ok("{}"));
        // The like count shown must become "1人喜欢", and the upsupport request must carry type "1".
        a.findViewById(R.id.im_inputgood).performClick();
        assertTrue(AppStart.run(() -> shows(a, "1人喜欢"), 5000));
        assertEquals("1", server.requests("thread/upsupport/").get(0).get("type"));
    }

    /**
     * Opens a thread whose post has a gif, taps the image into the viewer, long-presses the gif
     * and expects a bottom menu while the viewer stays open.
     */
    @Test
    public void longPressOnAPostsGifOffersToSaveItAndKeepsTheViewerOpen() throws Exception {
        server.reply("thread/basicinfo/", ok("{\"type\":\"0\"}"));
        // Adds an imglist field so the post shows an image strip whose first child is tapped.
        server.reply("thread/legalthread/", ok(HEAD.replace("}", ",\"imglist\":\"https://cache.mediahost.example/gif/goal.gif\"}")));
        server.reply("comment/legalindex", ok("[]"));
        Activity a = AppStart.openLink("app://thread://502");
        ((ViewGroup) a.findViewById(R.id.llv_topicinfoimglist)).getChildAt(0).findViewById(R.id.iv_flag).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof ImageScanActivity, 5000));
        Activity viewer = AppStart.current();
        View gif = viewer.findViewById(R.id.gifview);
        // A down event at time 0 and an up at time 1000 at the same point, with 1000 ms idled
        // between them, hold the finger well past the long-press timeout.
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppStart.idle(1000);
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        AppStart.idle(300);
        // The long press must bring up the BottomMenuDialog while the viewer stays open
        // underneath.
        assertTrue(AppStart.dialog() instanceof BottomMenuDialog);
        assertFalse(viewer.isFinishing());
    }

    /**
     * Selects the community tab without logging in, checks the ad, top expert and hot thread
     * texts, then opens the thread from the list and expects its detail.
     */
    @Test
    public void communityTabShowsHomeAdsTopThreadsExpertsAndHotListThenOpensAPost() throws Exception {
        // One ad with its title and small title and one top user; the test later looks for all
        // three texts in list rows.
        server.reply("legal/center/", ok("{\"adh5\":[{\"title\":\"本周赛程已更新\",\"smalltitle\":\"公告\"}],\"topusers\":[{\"userid\":\"10002\",\"username\":\"老球迷\",\"ratestr\":\"近10中8\"}]}"));
        server.reply("legal/recthread/", ok("[{\"id\":\"502\",\"threadid\":\"502\",\"type\":0,\"nickname\":\"老球迷\",\"title\":\"曼城能否拿下三分\",\"viewcount\":\"9\",\"commentcount\":\"0\",\"supportcount\":\"0\"}]"));
        server.reply("thread/legalthread/", ok(HEAD));
        server.reply("comment/legalindex", ok("[]"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        // Up to 10000 ms, since the tab loads several server lists before the hot thread row
        // exists.
        assertTrue(AppStart.run(() -> rows(main.getWindow().getDecorView()).contains("曼城能否拿下三分"), 10000));
        assertTrue(rows(main.getWindow().getDecorView()).containsAll(Arrays.asList("本周赛程已更新", "公告", "老球迷")));
        ListView list = list(main.getWindow().getDecorView(), "曼城能否拿下三分");
        // The first data row follows the header rows, so the header count is the adapter position
        // of the first thread.
        int pos = list.getHeaderViewsCount();
        // performItemClick takes a freshly made row, so the click works even if the row is not
        // laid out.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        // fragmentOf names the fragment class the current activity hosts; PostDetailFragment is
        // the plain thread detail.
        assertTrue(AppStart.run(() -> PostDetailFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        assertTrue(AppStart.run(() -> shows(AppStart.current(), "主队优势明显"), 5000));
        // The detail request must carry the clicked thread's id, 502.
        assertEquals("502", server.requests("thread/legalthread/").get(0).get("id"));
    }

    /**
     * Thread 601's detail as a type-5 viewpoint priced 18 with priceid "3"; pay "0" leaves it
     * locked behind "18球票", while "1" shows the content text.
     */
    private static String viewpoint(String pay) {
        return ok("{\"threadid\":\"601\",\"type\":5,\"userid\":\"10002\",\"nickname\":\"老球迷\",\"pay\":\"" + pay + "\",\"content\":\"详细分析内容\","
                + "\"createtime\":\"2020-12-16 20:30:00\",\"fixtures\":{\"price\":18,\"priceid\":\"3\",\"couponmoney\":\"0\"}}");
    }

    /**
     * Locked viewpoint bought with tickets: the pay screen shows the price and ticket balance, the
     * pay chain comes back unpaid, and the viewpoint must stay locked.
     */
    @Test
    public void lockedViewpointPaidWithCoinsStaysLockedWhenPayAnswersUnpaid() throws Exception {
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"5\"}"));
        server.reply("legalrecom/threadinfo/", viewpoint("0"));
        server.reply("comment/legalindex", ok("[]"));
        // Backs the pay button's check, which must send threadid 601.
        server.reply("match/getfixturestarttime/", ok("{\"state\":0,\"price\":\"18\",\"priceid\":\"3\"}"));
        // The balance of 50 is what the pay screen must show as "球票支付(余额50张)".
        server.reply("user/money/", ok("{\"money\":\"0\",\"ticketng\":\"50\"}"));
        Activity a = AppStart.openLink("app://viewpoint://601");
        // A basicinfo type of "5" leads the link to the viewpoint detail fragment rather than the
        // plain thread detail.
        assertEquals(PostDetailPointFragment.class.getName(), fragmentOf(a));
        assertTrue(shows(a, "18球票"));
        assertFalse(shows(a, "详细分析内容"));
        a.findViewById(R.id.tv_zhifu_avaliable).performClick();
        assertTrue(AppStart.run(() -> AppStart.current() instanceof PaySelectActivity, 5000));
        assertEquals("601", server.requests("match/getfixturestarttime/").get(0).get("threadid"));
        Activity pay = AppStart.current();
        // The price 18 is shown with two decimals as "￥18.00".
        assertTrue(shows(pay, "￥18.00"));
        assertTrue(AppStart.run(() -> shows(pay, "球票支付(余额50张)"), 5000));
        // Picks ticket payment first, then the confirm row, which brings up a SimpleDialog
        // confirmed with its right button.
        pay.findViewById(R.id.tv_qiupiao_pay).performClick();
        pay.findViewById(R.id.sv_viewpoint_result).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getBtnRight().performClick();
        // last() takes the most recently opened activity; this one is already finishing by the
        // time it is checked.
        assertTrue(AppStart.run(() -> last() instanceof WXPayEntryActivity, 5000));
        Activity wx = last();
        assertTrue(wx.isFinishing());
        // Robolectric hands no results back: each finished screen's result goes to its caller here
        shadowOf(pay).receiveResult(wx.getIntent(), shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        // Once handed the unpaid result, the pay screen finishes and returns a PayResultItem under
        // "id1" that reports no success.
        assertTrue(pay.isFinishing());
        assertFalse(((PayResultItem) shadowOf(pay).getResultIntent().getSerializableExtra("id1")).isPaySuccess());
        shadowOf(a).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        AppStart.idle(500);
        // The balance request after returning carries pid "3", the viewpoint's priceid.
        assertEquals("3", server.requests("user/money/").get(0).get("pid"));
        // Because payment failed, the price stays shown and the content stays hidden.
        assertTrue(shows(a, "18球票"));
        assertFalse(shows(a, "详细分析内容"));
    }

    /**
     * With pay "1" the viewpoint opens unlocked: its content shows and the price label does not.
     */
    @Test
    public void boughtViewpointShowsItsContent() throws Exception {
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"5\"}"));
        server.reply("legalrecom/threadinfo/", viewpoint("1"));
        server.reply("comment/legalindex", ok("[]"));
        Activity a = AppStart.openLink("app://viewpoint://601");
        assertTrue(AppStart.run(() -> shows(a, "详细分析内容"), 5000));
        assertFalse(shows(a, "18球票"));
    }

    /**
     * A failed load shows a retry label; tapping it after the reply is fixed loads the content.
     */
    @Test
    public void viewpointThatFailedToLoadShowsItsContentAfterRetry() throws Exception {
        login();
        server.reply("thread/basicinfo/", ok("{\"type\":\"5\"}"));
        // An error envelope with code -1 is sent raw, not wrapped by ok.
        server.reply("legalrecom/threadinfo/", "{\"code\":-1,\"msg\":\"网络繁忙\",\"data\":\"\"}");
        server.reply("comment/legalindex", ok("[]"));
        Activity a = AppStart.openLink("app://viewpoint://601");
        assertTrue(AppStart.run(() -> shows(a, "加载失败，点击重试"), 5000));
        // Registered before the retry tap so the second fetch gets the good reply.
        server.reply("legalrecom/threadinfo/", viewpoint("1"));
        click(a.getWindow().getDecorView(), "加载失败，点击重试");
        assertTrue(AppStart.run(() -> shows(a, "详细分析内容"), 5000));
        // Exactly two fetches: the failed first load and the retry.
        assertEquals(2, server.requests("legalrecom/threadinfo/").size());
    }

    /**
     * The post editor refuses a body that is too short with a toast, then sends once a title is
     * added and closes with a success toast.
     */
    @Test
    public void communityPostButtonOpensEditorTooShortIsRefusedThenPostIsSent() throws Exception {
        server.reply("thread/addLegalthread/", ok("{}"));
        Activity send = openEditor();
        ((RichTextEditor) send.findViewById(R.id.aedt_content)).getCurrentEditText().setText("看好");
        // With a two-character body and no title the send is refused with the toast below.
        send.findViewById(R.id.tvRight).performClick();
        assertEquals("至少输入5个字", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.edit_title)).setText("周末英超前瞻分析");
        // After the title is filled in the same send goes through.
        send.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> !server.requests("thread/addLegalthread/").isEmpty(), 5000));
        Map<String, String> sent = server.requests("thread/addLegalthread/").get(0);
        assertEquals("周末英超前瞻分析", sent.get("title"));
        // The post is sent with gid "1".
        assertEquals("1", sent.get("gid"));
        // The editor finishes and the latest toast becomes "发布成功".
        assertTrue(AppStart.run(send::isFinishing, 5000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Three vote options are filled, the middle one is deleted, and the result must keep the
     * remaining two texts in order.
     */
    @Test
    public void voteOptionsKeepTheirTextsWhenAMiddleOneIsDeleted() throws Exception {
        Activity send = openEditor();
        send.findViewById(R.id.iv_vote).performClick();
        assertTrue(AppStart.run(() -> VoteFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity vote = AppStart.current();
        // One tap on add must leave at least three option rows, since the loop below fills
        // children 0 to 2.
        vote.findViewById(R.id.ll_addmorevote).performClick();
        ViewGroup options = vote.findViewById(R.id.ll_content);
        String[] texts = {"主胜", "平局", "客胜"};
        for (int i = 0; i < texts.length; i++) ((EditText) options.getChildAt(i).findViewById(R.id.et_votecontent)).setText(texts[i]);
        // Removes the second row, whose text is "平局".
        options.getChildAt(1).findViewById(R.id.iv_cancle).performClick();
        vote.findViewById(R.id.tvRight).performClick();
        assertTrue(vote.isFinishing());
        // Remaining option texts come back under "id1" joined by a tab, so deleting the middle row
        // must not move texts between rows.
        assertEquals("主胜\t客胜", shadowOf(vote).getResultIntent().getStringExtra("id1"));
    }

    /** Community tab, 社区 page, post button past the rules notice: the post editor. */
    private Activity openEditor() throws Exception {
        // Logs in and sets the user's home info and the notice replies before the main screen
        // starts.
        login();
        server.reply("user/myhome/", ok("{\"userid\":\"10001\",\"grade\":\"5\"}"));
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        // Each idle lets the tab and the 社区 page finish loading before the next lookup by text.
        AppStart.idle(1000);
        click(main.getWindow().getDecorView(), "社区");
        AppStart.idle(1000);
        // As on the thread detail, the first tap shows the notice dialog and only the second,
        // after closing it, opens the editor.
        View menu = main.findViewById(R.id.tv_menu);
        menu.performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        menu.performClick();
        assertTrue(AppStart.run(() -> SendTopicFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        // Returns the activity hosting SendTopicFragment.
        return AppStart.current();
    }

    /**
     * A circle whose info has plug 1 lets the editor pick a match, and the post then carries that
     * match id both as a field and inside its content.
     */
    @Test
    public void circleWithMatchPlugSendsAPickedMatchAsAFlag() throws Exception {
        login();
        server.reply("user/myhome/", ok("{\"userid\":\"10001\",\"grade\":\"5\"}"));
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        // The circle reply sets groupid "1" and plug 1, with no threads.
        server.reply("10026", ok("{\"groupinfo\":{\"groupid\":\"1\",\"groupname\":\"足球圈\",\"plug\":1},\"thread\":[]}"));
        MainNewActivity main = startToMain();
        // Opens circle "1" directly; the circle screen is recognised by its "发帖" label.
        ChatListManager.launch(main, "1");  // as a circle link in a discussion opens it
        assertTrue(AppStart.run(() -> shows(AppStart.current(), "发帖"), 5000));
        Activity circle = AppStart.current();
        circle.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        circle.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> SendTopicFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity send = AppStart.current();
        AppStart.idle(300);
        // Registered just before tapping add so the match picker's list holds one match.
        server.reply("20091", ok("[{\"date\":\"12-16\",\"arr\":[{\"fid\":\"77\",\"hname\":\"曼城\",\"aname\":\"利物浦\",\"lname\":\"英超\"}]}]"));
        send.findViewById(R.id.iv_add_match).performClick();
        assertTrue(AppStart.run(() -> NormalRecdListFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity pick = AppStart.current();
        // The picker row joins home and away names as "曼城 - 利物浦".
        assertTrue(AppStart.run(() -> rows(pick.getWindow().getDecorView()).contains("曼城 - 利物浦"), 5000));
        ListView list = list(pick.getWindow().getDecorView(), "曼城 - 利物浦");
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        pick.findViewById(R.id.tv_confirm).performClick();
        assertTrue(pick.isFinishing());
        // Hands the picker's result back to the editor, as Robolectric does not.
        shadowOf(send).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ((EditText) send.findViewById(R.id.edit_title)).setText("周末英超前瞻分析");
        server.reply("thread/addLegalthread/", ok("{}"));
        send.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> !server.requests("thread/addLegalthread/").isEmpty(), 5000));
        Map<String, String> sent = server.requests("thread/addLegalthread/").get(0);
        // The picked match's fid 77 goes as fixtures, and the content must embed a "[fid=77" tag;
        // the assert message prints the content on failure.
        assertEquals("77", sent.get("fixtures"));
        assertTrue(sent.get("content"), sent.get("content").contains("[fid=77"));
    }

    /**
     * From the community tab's search button: an empty result shows the no-match message, a second
     * search finds a user, and following raises the fan count.
     */
    @Test
    public void searchUsersFromCommunityNoMatchMessageThenFollowAFoundUser() throws Exception {
        login();
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        AppStart.idle(500);
        // Taps the search button of every CommunityHolderFragment attached; if none is attached
        // nothing is tapped and the wait below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityHolderFragment) {
                View search = f.getView().findViewById(R.id.tvRight);
                assertTrue("search button shown", search.isShown());
                search.performClick();
            }
        }
        assertTrue(AppStart.run(() -> SearchRenFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity search = AppStart.current();
        EditText box = search.findViewById(R.id.et_searchcontent);
        server.reply("other/legalsearchuser", ok("[]"));
        box.setText("无此人");
        // Tapping tv_back runs the search on this screen.
        search.findViewById(R.id.tv_back).performClick();
        // An empty list reply shows "暂无匹配的搜索结果".
        assertTrue(AppStart.run(() -> shows(search, "暂无匹配的搜索结果"), 5000));
        server.reply("other/legalsearchuser", ok("[{\"userid\":\"10002\",\"nickname\":\"老球迷\",\"fans\":12}]"));
        box.setText("老球");
        search.findViewById(R.id.tv_back).performClick();
        assertTrue(AppStart.run(() -> shows(search, "老球迷") && shows(search, "粉丝 12"), 5000));
        // Index 1 is the second search request, which must send the typed "老球" as nickname.
        assertEquals("老球", server.requests("other/legalsearchuser").get(1).get("nickname"));
        server.reply("user/dealfriend/", ok("{}"));
        click(search.getWindow().getDecorView(), "+关注");
        // Following changes the button to "已关注" and the shown fans from 12 to 13.
        assertTrue(AppStart.run(() -> shows(search, "已关注") && shows(search, "粉丝 13"), 5000));
        assertEquals("10002", server.requests("user/dealfriend/").get(0).get("touid"));
    }

    /**
     * The special route shows the special's title and its posts list, and tapping a post fetches
     * that thread's detail.
     */
    @Test
    public void specialRouteShowsTheSpecialAndItsPostsThenOpensOne() throws Exception {
        server.reply("10046", ok("{\"id\":\"8\",\"title\":\"战术专题\",\"summary\":\"四后卫详解\"}"));
        server.reply("10041", ok("[{\"id\":\"1\",\"threadid\":\"521\",\"title\":\"边后卫插上\",\"type\":0}]"));
        Activity special = AppStart.openLink("app://chatspecial://8");
        assertTrue(AppStart.run(() -> shows(special, "战术专题") && shows(special, "边后卫插上"), 10000));
        // The posts request carries the special id from the link, 8.
        assertEquals("8", server.requests("10041").get(0).get("id"));
        ListView list = list(special.getWindow().getDecorView(), "边后卫插上");
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        assertTrue(AppStart.run(() -> !server.requests("thread/legalthread/").isEmpty(), 10000));
        // The detail fetch uses the post's threadid 521, not its row id 1.
        assertEquals("521", server.requests("thread/legalthread/").get(0).get("id"));
    }

    /**
     * Logged in, the 关注 page lists followed threads; in the 足球 circle the two boards open and show
     * their server items.
     */
    @Test
    public void followPageThenCirclePopularityAndTopViewpointBoardsShowServerItems() throws Exception {
        login();
        server.reply("legal/followthreads/", ok("[{\"threadid\":\"511\",\"type\":0,\"nickname\":\"关注的人\",\"title\":\"关注动态帖\"}]"));
        // renqi 88 must show as "人气指数 88".
        server.reply("10033", ok("[{\"userid\":\"10002\",\"username\":\"人气王\",\"renqi\":\"88\"}]"));
        // abovetennum 5 and firstnum 2 must show as "前十5次 冠军2次".
        server.reply("40043", ok("[{\"userid\":\"10003\",\"username\":\"战绩王\",\"abovetennum\":\"5\",\"firstnum\":\"2\",\"winmoneyper\":\"30\",\"betfixnum\":\"9\",\"winper\":\"70\"}]"));
        MainNewActivity main = toCircle("关注");
        assertTrue(AppStart.run(() -> rows(main.getWindow().getDecorView()).contains("关注动态帖"), 5000));
        click(main.getWindow().getDecorView(), "足球");
        AppStart.idle(500);
        // The circle's fragment is found through the main screen's fragment manager so its board
        // frames can be tapped.
        NewChatListFragment circle = findFragment(main.getSupportFragmentManager(), NewChatListFragment.class);
        circle.getView().findViewById(R.id.llv_popframe).performClick();
        assertTrue(AppStart.run(() -> PopFragment.class.getName().equals(fragmentOf(AppStart.current())) && shows(AppStart.current(), "人气王"), 5000));
        assertTrue(shows(AppStart.current(), "人气指数 88"));
        // The popularity request carries the 足球 circle's groupid "1".
        assertEquals("1", server.requests("10033").get(0).get("groupid"));
        circle.getView().findViewById(R.id.llv_popframe2).performClick();
        assertTrue(AppStart.run(() -> TopViewPointFragment.class.getName().equals(fragmentOf(AppStart.current())) && shows(AppStart.current(), "战绩王"), 5000));
        assertTrue(shows(AppStart.current(), "前十5次 冠军2次"));
    }

    /** Main screen, community tab, 社区 page, then the named circle's tab. */
    private MainNewActivity toCircle(String circle) throws Exception {
        // Does not log in; callers that need a user call login first.
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_COMMUNITY);
        // Each idle gives the page time to draw its tabs before the next tap by text.
        AppStart.idle(500);
        click(main.getWindow().getDecorView(), "社区");
        AppStart.idle(500);
        // click matches the whole label, so the circle name must equal a shown tab title exactly.
        click(main.getWindow().getDecorView(), circle);
        return main;
    }

    /**
     * A circle menu entry named 专家圈 with gid 9 shows the experts the 10034 reply lists.
     */
    @Test
    public void expertCircleShowsItsExperts() throws Exception {
        // Three menu entries: 关注 with gid 0, 足球 with gid 1 and 专家圈 with gid 9.
        server.reply("legal/menus/", ok("[{\"name\":\"关注\",\"gid\":\"0\",\"type\":\"0\"},{\"name\":\"足球\",\"gid\":\"1\",\"type\":\"1\"},{\"name\":\"专家圈\",\"gid\":\"9\",\"type\":\"1\"}]"));
        server.reply("10034", ok("[{\"userid\":\"20007\",\"username\":\"老王\",\"tag\":\"红单\"}]"));
        MainNewActivity main = toCircle("专家圈");
        assertTrue(AppStart.run(() -> rows(main.getWindow().getDecorView()).contains("老王"), 5000));
        // The experts request carries the selected circle's gid, 9.
        assertEquals("9", server.requests("10034").get(0).get("groupid"));
    }

    /** The editor's @ button, then its friend list, once it shows 老球迷. */
    private Activity openAtList(Activity send) throws Exception {
        // The caller must have registered the 20003 friend list, or the wait for the name fails.
        send.findViewById(R.id.iv_callbt).performClick();
        assertTrue(AppStart.run(() -> ATFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity at = AppStart.current();
        // Waits until a list under the screen has a row showing the name, so callers can look it
        // up at once.
        assertTrue(AppStart.run(() -> list(at.getWindow().getDecorView(), "老球迷") != null, 5000));
        return at;
    }

    @Test
    public void atButtonInEditorPicksAFriendByTappingTheRowAndInsertsTheName() throws Exception {
        server.reply("20003", ok("{\"a\":[{\"userid\":\"10002\",\"nickname\":\"老球迷\"}]}"));
        Activity send = openEditor();
        Activity at = openAtList(send);
        ListView lv = list(at.getWindow().getDecorView(), "老球迷");
        // getChildAt takes the laid-out child rather than a fresh adapter view, because a touch
        // needs the row's real position in the list.
        View row = lv.getChildAt(lv.getHeaderViewsCount());
        // a finger on the middle of the row, as a user picks a friend
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down and an up 10 ms apart at the row's centre make a tap, not a long press.
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.idle(300);
        at.findViewById(R.id.tvRight).performClick();
        assertTrue(at.isFinishing());
        // Hands the pick back to the editor.
        shadowOf(send).receiveResult(at.getIntent(), shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertTrue(((RichTextEditor) send.findViewById(R.id.aedt_content)).getCurrentEditText().getText().toString().contains("@老球迷"));
    }

    /**
     * Both friends are checked, one is unchecked on the search screen, and after returning only
     * the other stays picked.
     */
    @Test
    public void friendUncheckedOnTheAtSearchScreenIsNoLongerPicked() throws Exception {
        server.reply("20003", ok("{\"a\":[{\"userid\":\"10002\",\"nickname\":\"老球迷\"},{\"userid\":\"10003\",\"nickname\":\"篮球控\"}]}"));
        Activity send = openEditor();
        Activity at = openAtList(send);
        ListView lv = list(at.getWindow().getDecorView(), "老球迷");
        // Taps re_frame on each of the first two data rows, after any headers, to pick both
        // friends.
        for (int i = 0; i < 2; i++) {
            int pos = lv.getHeaderViewsCount() + i;
            lv.getAdapter().getView(pos, null, lv).findViewById(R.id.re_frame).performClick();
        }
        // tv_search opens the search screen hosting ATFindFragment.
        at.findViewById(R.id.tv_search).performClick();
        assertTrue(AppStart.run(() -> ATFindFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity find = AppStart.current();
        ((EditText) find.findViewById(R.id.et_searchcontent)).setText("老球");
        assertTrue(AppStart.run(() -> rows(find.getWindow().getDecorView()).contains("老球迷"), 5000));
        ListView found = list(find.getWindow().getDecorView(), "老球迷");
        // Position 0 is the first found row; this tap unchecks the friend picked before.
        found.getAdapter().getView(0, null, found).findViewById(R.id.re_frame).performClick();
        find.findViewById(R.id.tv_back).performClick();
        assertTrue(find.isFinishing());
        // Hands the search screen's result to the friend list, which must then show the friend
        // unchecked.
        shadowOf(at).receiveResult(find.getIntent(), shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        // A fresh row view is made so the check reflects the adapter's data, not a stale view.
        View first = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("老球迷", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(((CheckBox) first.findViewById(R.id.cb_check)).isChecked());
        at.findViewById(R.id.tvRight).performClick();
        // The result under "id1" maps each picked name to its userid, here only 篮球控 to 10003.
        assertEquals(Collections.singletonMap("篮球控", "10003"), shadowOf(at).getResultIntent().getSerializableExtra("id1"));
    }

    /**
     * A locked viewpoint whose plan has two matches lists all four team names alongside the price.
     */
    @Test
    public void lockedViewpointHeaderShowsEveryMatchOfThePlanAndItsPrice() throws Exception {
        login();
        // A match template whose $H and $G stand for the home and away names; it is filled twice
        // below.
        String match = "{\"subtitle\":\"全场\",\"typename\":\"胜平负\",\"hname\":\"$H\",\"gname\":\"$G\",\"score\":\"\",\"type\":\"1\","
                + "\"selects\":[\"0\",\"胜\",\"平\",\"负\"],\"odds\":[\"1.5\",\"3.2\",\"5.0\"],\"meselect\":\"3\",\"resultselect\":\"\"}";
        server.reply("thread/basicinfo/", ok("{\"type\":\"5\"}"));
        server.reply("legalrecom/threadinfo/", ok("{\"threadid\":\"601\",\"type\":5,\"userid\":\"10002\",\"nickname\":\"老球迷\",\"pay\":\"0\","
                + "\"fixtures\":{\"price\":18,\"priceid\":\"3\",\"couponmoney\":\"0\",\"matchtype\":\"1\",\"result\":\"\",\"refund\":\"\",\"mixarr\":["
                + match.replace("$H", "曼城").replace("$G", "利物浦") + "," + match.replace("$H", "阿森纳").replace("$G", "切尔西") + "]}}"));
        server.reply("comment/legalindex", ok("[]"));
        Activity a = AppStart.openLink("app://viewpoint://601");
        // The price label shows while the plan stays locked.
        assertTrue(AppStart.run(() -> shows(a, "18球票"), 5000));
        assertTrue(AppStart.texts(a).containsAll(Arrays.asList("曼城", "利物浦", "阿森纳", "切尔西")));
    }

    @Test
    public void expertInPaidCirclePicksAMatchAndItsResultThenReachesTheRecommendationEditor() throws Exception {
        server.reply("point/recommatch/", ok("{\"isold\":1,\"list\":[{\"date\":\"12-16\",\"arr\":[{\"fid\":\"77\",\"lid\":\"3\",\"lname\":\"英超\","
                + "\"matchtime\":\"20:30\",\"ordernum\":\"周三001\",\"hname\":\"曼城\",\"aname\":\"利物浦\",\"spf\":[\"1.5\",\"3.2\",\"5.0\"]}]}]}"));
        Activity send = openRecdSend();
        assertTrue(AppStart.run(() -> shows(send, "曼城 @1.5"), 5000));
    }

    @Test
    public void expertSendsAPricedRecommendationWithItsPriceAndPriceId() throws Exception {
        // The price option "18" is tapped by its text.
        Activity send = openRecdSend();  // the sample data's match list and its prices (vlist)
        assertTrue(AppStart.run(() -> findText(send.getWindow().getDecorView(), "18") != null, 5000));
        findText(send.getWindow().getDecorView(), "18").performClick();
        ((EditText) send.findViewById(R.id.editText_title)).setText("曼城主场优势明显，看好主胜");
        ((EditText) send.findViewById(R.id.editText_content)).setText(new String(new char[60]).replace("\0", "析"));
        send.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> !server.requests("10007").isEmpty(), 5000));
        // The 10007 request carries the picked price "18" and its priceid "2".
        assertEquals("18", server.requests("10007").get(0).get("price"));
        assertEquals("2", server.requests("10007").get(0).get("priceid"));
        assertTrue(AppStart.run(send::isFinishing, 5000));
    }

    /** An opinion on a match's handicap whose conversion (point/trans/) never came is still sent, titled with the pick. */
    @Test
    public void opinionOnAHandicapWithoutItsConversionIsSent() throws Exception {
        // Builds the match in code and launches the opinion picker directly with request code
        // 10087, skipping the circle menu.
        login();
        server.reply("20099", ok("[]"));
        RecdItem.ArrItem m = new RecdItem.ArrItem();
        m.fid = "77";
        m.hname = "曼城";
        m.aname = "利物浦";
        m.spf = new String[]{"1.5", "3.2", "5.0"};
        // asian holds the handicap odds; the expected title below uses its first value as the odd
        // and its second as the line.
        m.asian = new String[]{"0.90", "0.5", "1.00"};
        RecdPreSendFragment.launchOpinion(startToMain(), 10087, new ArrayList<>(Arrays.asList(m)), false);
        assertTrue(AppStart.run(() -> RecdPreSendFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity pre = AppStart.current();
        // Picks a menu option, a handicap cell and next, in that order.
        pre.findViewById(R.id.rb_statmenu001).performClick();
        pre.findViewById(R.id.tvs012).performClick();
        pre.findViewById(R.id.rl_001).performClick();
        assertTrue(AppStart.run(() -> RecdSendOpinionFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity send = AppStart.current();
        ((EditText) send.findViewById(R.id.editText_content)).setText(new String(new char[60]).replace("\0", "析"));
        send.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> !server.requests("10007").isEmpty(), 5000));
        // The title joins the home name, the line with a plus sign and the odd: 曼城, +0.5 from
        // asian[1], @0.90 from asian[0].
        assertEquals("曼城 +0.5 @0.90", server.requests("10007").get(0).get("title"));
    }

    /** Expert in a paid circle: post menu, 足球推荐, the first match and its first result, next: the recommendation editor. */
    private Activity openRecdSend() throws Exception {
        // isexpert "1" and the circle's ispay "1" make the second post tap show the menu holding
        // 足球推荐.
        login();
        server.reply("user/myhome/", ok("{\"userid\":\"10001\",\"grade\":\"5\",\"isexpert\":\"1\"}"));
        server.reply("10044", ok("{\"title\":\"社区公约\",\"content\":\"文明发言\"}"));
        server.reply("20089", ok("{\"num\":1}"));
        server.reply("10026", ok("{\"groupinfo\":{\"groupid\":\"1\",\"groupname\":\"足球圈\",\"ispay\":\"1\"},\"thread\":[]}"));
        MainNewActivity main = startToMain();
        AppStart.idle(1000);
        ChatListManager.launch(main, "1");
        assertTrue(AppStart.run(() -> shows(AppStart.current(), "发帖"), 5000));
        Activity circle = AppStart.current();
        // The first tap shows the notice dialog; after it is closed the second tap opens the menu.
        circle.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() instanceof SimpleDialog, 5000));
        ((SimpleDialog) AppStart.dialog()).getSingleButton().performClick();
        circle.findViewById(R.id.tvRight).performClick();
        assertTrue(AppStart.run(() -> AppStart.dialog() != null && AppStart.dialog().findViewById(R.id.tv_football) != null, 5000));
        AppStart.dialog().findViewById(R.id.tv_football).performClick();
        // The match list row joins the names as "曼城 VS 利物浦".
        assertTrue(AppStart.run(() -> rows(AppStart.current().getWindow().getDecorView()).contains("曼城 VS 利物浦"), 5000));
        Activity matches = AppStart.current();
        ListView list = list(matches.getWindow().getDecorView(), "曼城 VS 利物浦");
        int pos = list.getHeaderViewsCount();
        // Selects the first match, after any headers, then confirms with rl_001.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        matches.findViewById(R.id.rl_001).performClick();
        assertTrue(AppStart.run(() -> RecdPreSendFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        Activity pre = AppStart.current();
        AppStart.idle(300);
        assertTrue(AppStart.texts(pre).containsAll(Arrays.asList("曼城", "利物浦")));
        // Picking the first result must leave the next button enabled before it is tapped.
        pre.findViewById(R.id.rb_001).performClick();
        assertTrue(pre.findViewById(R.id.rl_001).isEnabled());
        pre.findViewById(R.id.rl_001).performClick();
        assertTrue(AppStart.run(() -> RecdSendFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
        // Returns the activity hosting RecdSendFragment.
        return AppStart.current();
    }

    /**
     * With a tab layout whose first tab is 专家, the expert page shows its filters and the thread
     * list, and tapping a thread opens the expert detail.
     */
    @Test
    public void expertTabShowsExpertThreadsUnderTheHitTabsAndOpensOne() throws Exception {
        // The tab layout reply puts 专家 first, mapped to the chat page.
        server.reply("30005", ok("{\"currenttime\":1765929600,\"version\":\"1.0.0\",\"htab\":[{\"title\":\"专家\",\"url\":\"mainchat\",\"type\":\"app\"},"
                + "{\"title\":\"比分\",\"url\":\"mainscore\",\"type\":\"app\"},{\"title\":\"我的\",\"url\":\"mainmine\",\"type\":\"app\"}]}"));
        // two rows of experts: the header is taller than the page, so the list needs the header to scroll away
        server.reply("legal/toprice/", ok("[{\"userid\":\"20007\",\"nickname\":\"老王\",\"ratestr\":\"近10中8\"},{},{},{},{}]"));
        // A case table on the tid parameter: the "" case holds the single thread, the "*" case an
        // empty list.
        server.reply("correct/expertthreadsfilter/", "{\"$by\":\"tid\",\"$cases\":{\"\":" + ok("[{\"threadid\":\"t9\",\"type\":4,\"userid\":\"20007\","
                + "\"nickname\":\"老王\",\"partcontent\":\"英超稳胆推荐\",\"fixtures\":{\"matchtype\":\"1\"}}]") + ",\"*\":" + ok("[]") + "}}");
        MainNewActivity main = startToMain();
        main.selectedPage(MainNewActivity.KEY_PAGE_CHAT);
        // 10000 ms since the page loads its tabs, experts and threads before the row exists.
        assertTrue(AppStart.run(() -> shows(main, "英超稳胆推荐"), 10000));
        assertTrue(shows(main, "命中") && shows(main, "单关") && shows(main, "串关"));
        // football's list is asked for with 单关 (cbd, stype 2), the first box
        assertTrue(server.requests("correct/expertthreadsfilter/").stream().anyMatch(r -> "1".equals(r.get("type")) && "2".equals(r.get("stype"))));
        View row = findText(main.getWindow().getDecorView(), "英超稳胆推荐");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // Once the loop ends, row is the direct child of the list, which is what
        // getPositionForView needs.
        ListView list = (ListView) row.getParent();
        // The position includes header rows, matching the adapter index that performItemClick
        // expects.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        assertTrue(AppStart.run(() -> PostDetailExpertFragment.class.getName().equals(fragmentOf(AppStart.current())), 5000));
    }

    private static Activity last() {
        // An empty opened list makes get(-1) throw.
        return AppStart.opened.get(AppStart.opened.size() - 1);
    }

    /** Clicks the first shown view under v whose text is text. */
    static boolean click(View v, String text) {
        // isShown checks this view and all its ancestors, so a hidden subtree is skipped as a
        // whole.
        if (!v.isShown()) return false;
        // Matches the full text exactly; a false result from performClick lets the search go on to
        // later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            // Depth-first: a container's earlier children are tried before its later ones.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first list view under v whose rows show text. */
    static ListView list(View v, String text) {
        // rows reads every adapter position, so a ListView matches even when the row with the text
        // is off screen; the view itself is tried before its children.
        if (v instanceof ListView && rows(v).contains(text)) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i), text);
                if (l != null) return l;
            }
        }
        // null when no ListView under v has a row with that text.
        return null;
    }
}
