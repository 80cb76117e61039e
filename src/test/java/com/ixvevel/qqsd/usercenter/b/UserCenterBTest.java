package com.ixvevel.qqsd.usercenter.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AbsWXPayEntryActivity;
import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailExpertFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.usercenter.coupon.CouponUseableFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.pocket.RedFragment;
import com.ixvevel.qqsd.usercenter.pocket.code2redpacket.RedEnvelopesFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianFirstFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianSecondFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.BuyQiupiaoFragment;
import com.ixvevel.qqsd.usercenter.pocket.paynew.GoodTypeConsts;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayUtils;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.AppStart;

/** Wallet and my content, entered by their app:// routes through the login screen. */
public class UserCenterBTest extends AppTestBase {

    /** Opens app://ROUTE: the login screen comes first; logging in there replays the route. */
    private Activity open(String route) throws Exception {
        // Under the $login rule the password 123456 typed below is accepted.
        server.reply("20001", "{\"$login\":\"password\"}");
        Activity login = AppStart.openLink("app://" + route);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cbv_aggreement)).setChecked(true);
        login.findViewById(R.id.tv_loginenter).performClick();
        // Passing null returns whatever new screen the replayed route brought up.
        return waitFor(null);
    }

    /** Idles until a screen hosting fragment cls (any new screen when null) is on top, and its data came. */
    private Activity waitFor(Class<?> cls) throws Exception {
        Activity before = AppStart.current();
        // With no class, the wait ends at a screen other than the one on top when called and not
        // finishing; with a class, it ends at a screen whose fragment has that name. run's result
        // is not checked here; callers assert on the screen returned.
        AppStart.run(() -> cls == null ? AppStart.current() != before && !AppStart.current().isFinishing()
                : cls.getName().equals(fragmentOf(AppStart.current())), 10000);
        // The fixed 1500 ms idle gives the screen's data requests time to finish before the caller
        // reads texts.
        AppStart.idle(1500);
        return AppStart.current();
    }

    /** Clicks the list row showing text. */
    private static void tapRow(Activity a, String text) {
        View v = view(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v.getParent();
        // getPositionForView counts header views, so pos and the id passed on match what the
        // adapter-backed click listener expects.
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    private static View view(View v, String text) {
        // A match needs the whole trimmed text to be equal, so a text that only contains the
        // wanted string is skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        // Depth-first in child order: the first matching view found is returned, and null if none
        // matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = view(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static Activity last() {
        // Returns the last screen opened even if it is already finishing, which is how the pay
        // entry screen is caught after it closes itself.
        return AppStart.opened.get(AppStart.opened.size() - 1);
    }

    /** Hands a finished screen's result back to the screen that started it, as the system would. */
    private static Activity returnResult(Activity done, Activity caller) throws Exception {
        // Delivers done's result to caller's onActivityResult, then idles 300 ms so the caller can
        // update before it is returned.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppStart.idle(300);
        return caller;
    }

    @Test
    public void wealthRedPacketsThenCashOut() throws Exception {
        server.reply("user/mycounts/", ok("{\"redpacket\":\"12.5\",\"money\":\"3\",\"couponnum\":\"2\",\"buyrecom\":\"4\"}"));
        server.reply("20044", ok("{\"money\":\"88.00\",\"ablemoney\":\"88\",\"limitmoney\":\"10\",\"canuseredpacket\":\"50\","
                + "\"truename\":\"王小\",\"cardnum\":\"wx@pay.example\",\"mobile\":\"13800000001\"}"));
        server.reply("20045", "{\"$by\":\"pageno\",\"$cases\":{\"1\":" + ok("[{\"redpacketcontent\":\"签到红包\",\"createtime\":\"2026-12-01 08:00\","
                + "\"redpacket\":\"+1.50\",\"taskid\":1}]") + ",\"*\":" + ok("[]") + "}}");
        server.reply("20080", ok("{\"cash\":\"20\",\"fee\":\"0.4\",\"incash\":\"19.6\"}"));
        Activity wealth = open("mywealth");
        // Each count comes from user/mycounts/: redpacket 12.5 as 12.5元, money 3 as 3张, couponnum
        // 2 as 2张 and buyrecom 4 as 4篇.
        assertTrue(AppStart.texts(wealth).containsAll(Arrays.asList("12.5元", "3张", "2张", "4篇")));
        tapRow(wealth, "红包");
        Activity red = waitFor(RedFragment.class);
        assertTrue(shows(red, "签到红包") && shows(red, "+1.50"));
        red.findViewById(R.id.tv_getmoney).performClick();
        Activity cash = waitFor(TixianFirstFragment.class);
        cash.findViewById(R.id.tv_next001).performClick();
        // With no amount entered the next step is refused with this toast.
        assertEquals("请补全提款信息", ShadowToast.getTextOfLatestToast());
        EditText amount = cash.findViewById(R.id.ed_money);
        amount.setText("5");
        cash.findViewById(R.id.tv_next001).performClick();
        // 5 is below limitmoney 10, which the toast shows as 10.0.
        assertEquals("金额应不少于10.0元", ShadowToast.getTextOfLatestToast());
        amount.setText("20");
        cash.findViewById(R.id.tv_next001).performClick();
        Activity second = waitFor(TixianSecondFragment.class);
        // 20 passes the check and is sent to 20080 as cash.
        assertEquals("20", server.requests("20080").get(0).get("cash"));
        // The second step shows incash from the reply: 20 minus the 0.4 fee gives 19.6.
        assertTrue(shows(second, "19.6"));
    }

    @Test
    public void fansThenPersonPageThenFollow() throws Exception {
        server.reply("legal/myfans/", ok("[{\"userid\":\"20007\",\"nickname\":\"红魔小李\",\"eachother\":\"0\"}]"));
        server.reply("user/otheruser/", ok("{\"userid\":\"20007\",\"nickname\":\"红魔小李\",\"fans\":\"12\",\"isfllowed\":\"0\"}"));
        server.reply("user/dealfriend/", ok("\"\""));
        Activity fans = open("myfans");
        assertTrue(shows(fans, "红魔小李"));
        tapRow(fans, "红魔小李");
        Activity person = waitFor(PersonMainInfoFragment.class);
        // Opening the person page sends the fan's userid as touid.
        assertEquals("20007", server.requests("user/otheruser/").get(0).get("touid"));
        assertTrue(shows(person, "粉丝12"));
        person.findViewById(R.id.iv_attention).performClick();
        // The follow confirmation is a dialog whose text begins with 您已成功关注 and the nickname; type
        // 1 marks a follow.
        assertTrue(AppStart.run(() -> AppStart.dialog() != null && AppStart.texts(AppStart.dialog().getWindow()
                .getDecorView()).stream().anyMatch(t -> t.startsWith("您已成功关注\"红魔小李")), 5000));
        assertEquals("1", server.requests("user/dealfriend/").get(0).get("type"));
    }

    @Test
    public void personViewpointEventWithScoreButNoVsShowsItsTitle() throws Exception {
        server.reply("user/otheruser/", ok("{\"userid\":\"20007\",\"nickname\":\"红魔小李\",\"isfllowed\":\"0\"}"));
        // The event has a score and a title but no other match fields, and the page must still
        // show its title.
        server.reply("recompost/pointing/", ok("[{\"threadid\":\"t5\",\"type\":5,\"userid\":\"20007\",\"partcontent\":\"稳胆\","
                + "\"fixtures\":{\"matchtype\":\"1\",\"eventlist\":[{\"score\":\"2:1\",\"title\":\"曼城 - 利物浦\"}]}}]"));
        AppStart.openLink("app://user://20007");
        Activity person = waitFor(PersonMainInfoFragment.class);
        assertTrue(AppStart.run(() -> shows(person, "稳胆"), 10000));
        assertTrue(shows(person, "曼城 - 利物浦"));
    }

    @Test
    public void couponChosenAtPayLowersThePriceAndGoesWithTheOrderNoCouponRestoresIt() throws Exception {
        server.reply("user/money/", ok("{\"money\":\"0\",\"coupon\":[{\"id\":\"c1\",\"note\":\"满10可用\",\"validendtime\":\"2027-02-01\",\"amount\":3}]}"));
        server.reply("pay/order/", ok("\"order=T2\""));
        // A bare Activity serves only as the starting point for the pay flow.
        Activity host = AppStart.launch(Activity.class, null);
        PayHelper.create().setPriceId("t1").setMoney("10").setGoodType(GoodTypeConsts.GOOD_TYPE_THREAD).startPay(host);
        Activity pay = waitFor(null);
        // One coupon in the user/money/ reply gives 1张可用.
        assertTrue(shows(pay, "1张可用"));
        pay.findViewById(R.id.view_youhui).performClick();
        Activity coupons = waitFor(CouponUseableFragment.class);
        tapRow(coupons, "有效期至2027-02-01");
        returnResult(coupons, pay);
        // Choosing the 3 off coupon on a price of 10 gives 7.00 and shows 3.00 off.
        assertTrue(shows(pay, "￥7.00") && shows(pay, "已优惠￥3.00元"));
        pay.findViewById(R.id.sv_viewpoint_result).performClick();
        assertTrue(AppStart.run(() -> !server.requests("pay/order/").isEmpty(), 5000));
        // The chosen coupon id c1 must travel in the order's attach field.
        assertTrue(server.requests("pay/order/").get(0).get("attach").contains("\"cid\":\"c1\""));
        pay.findViewById(R.id.view_youhui).performClick();
        coupons = waitFor(CouponUseableFragment.class);
        // tv001 is clicked in place of a coupon row, and the price goes back to 10.00 with 0 off.
        coupons.findViewById(R.id.tv001).performClick();
        returnResult(coupons, pay);
        assertTrue(shows(pay, "￥10.00") && shows(pay, "已优惠￥0元"));
    }

    @Test
    public void certificationRejectsAMalformedIdThenSendsAValidOne() throws Exception {
        server.reply("20087", "{\"code\":1,\"msg\":\"认证成功\",\"data\":\"\"}");
        Activity a = open("mycertification");
        ((EditText) a.findViewById(R.id.et_name)).setText("王小");
        EditText num = a.findViewById(R.id.et_num);
        num.setText("1234567890123456");
        a.findViewById(R.id.btn_ok).performClick();
        // A 16-digit value is refused locally with this toast.
        assertEquals("请输入正确的身份证信息", ShadowToast.getTextOfLatestToast());
        num.setText("11010519491231002X");
        a.findViewById(R.id.btn_ok).performClick();
        // A loading dialog shows first; wait for the result dialog.
        assertTrue(AppStart.run(() -> AppStart.dialog() != null
                && AppStart.texts(AppStart.dialog().getWindow().getDecorView()).contains("认证成功"), 5000));
        // Exactly one request means the refused value was never sent.
        assertEquals(1, server.requests("20087").size());
        assertEquals("11010519491231002X", server.requests("20087").get(0).get("cardid"));
    }

    @Test
    public void couponsListThenExchangeCodeRejectedShowsServerMessage() throws Exception {
        server.reply("user/couponlist/", ok("[{\"couponid\":\"3\",\"name\":\"10元\",\"typename\":\"满减券\",\"validendtime\":\"2027-01-01\"}]"));
        server.reply("20062", "{\"code\":-1,\"msg\":\"兑换码无效\",\"data\":\"\"}");
        Activity coupons = open("coupon");
        assertTrue(shows(coupons, "满减券") && shows(coupons, "2027-01-01"));
        coupons.findViewById(R.id.tvRight).performClick();
        Activity code = waitFor(RedEnvelopesFragment.class);
        ((EditText) code.findViewById(R.id.editText)).setText("QQSD-2026-0001");
        code.findViewById(R.id.tv_handin).performClick();
        // The server's rejection text is shown on the exchange screen itself.
        assertTrue(AppStart.run(() -> shows(code, "兑换码无效"), 5000));
        assertEquals("QQSD-2026-0001", server.requests("20062").get(0).get("verifycode"));
    }

    @Test
    public void payTypeBits() {
        PayHelper helper = PayHelper.create().setPayTypeExcept(8);
        // Excluding 8 leaves 23, binary 10111: of the bits 1, 2, 4, 8 and 16 only 8 is cleared. 3
        // needs bits 1 and 2, both set, while 9 includes the cleared 8.
        assertEquals(23, helper.getPayType());
        assertTrue(helper.isPayTypeEnable(2) && helper.isPayTypeEnable(3) && !helper.isPayTypeEnable(9));
        // Mask 9 has bit 1 set, so this call reports it enabled.
        assertTrue(PayUtils.isPayTypeEnable(1, 9));
        AppSaveData.getAppConst().setPaytype("1,5");
        // With the config set to 1,5, server type 5 maps to local 8, and an empty string maps to
        // 0.
        assertEquals(8, PayUtils.serverPayType2LocalType("5"));
        assertEquals(0, PayUtils.serverPayType2LocalType(""));
        assertEquals("买球币", GoodTypeConsts.getGoodTypeString(GoodTypeConsts.GOOD_TYPE_COIN));
        assertEquals("改昵称", GoodTypeConsts.getGoodTypeString(GoodTypeConsts.GOOD_TYPE_CHANGENAME));
    }

    @Test
    public void followAlreadyFollowedCountsAsDoneUnfollowErrorShowsServerMessage() throws Exception {
        Activity host = AppStart.launch(Activity.class, null);
        AtomicReference<Boolean> done = new AtomicReference<>();
        // Code -301 is answered for an already-followed user, and the follow must report success
        // with no error dialog.
        server.reply("user/dealfriend/", "{\"code\":-301,\"msg\":\"已关注\",\"data\":\"\"}");
        AttPersonManager.create(host).setUserID("20007").startFollow(true, done::set);
        assertTrue(AppStart.run(() -> done.get() != null, 5000));
        assertTrue(done.get() && AppStart.dialog() == null);
        done.set(null);
        // Any other error must show the server message in a dialog and leave the callback
        // uncalled.
        server.reply("user/dealfriend/", "{\"code\":-1,\"msg\":\"操作太频繁\",\"data\":\"\"}");
        AttPersonManager.create(host).setUserID("20007").startFollow(false, done::set);
        assertTrue(AppStart.run(() -> AppStart.dialog() != null, 5000));
        assertTrue(AppStart.texts(AppStart.dialog().getWindow().getDecorView()).contains("操作太频繁"));
        assertEquals(null, done.get());
        // The second request is the unfollow, sent with type 2.
        assertEquals("2", server.requests("user/dealfriend/").get(1).get("type"));
    }

    @Test
    public void vipPageNeedsLoginThenOpensItsDataPage() throws Exception {
        Activity host = AppStart.launch(Activity.class, null);
        VipManager.openVip(host, VipManager.VIP_TYPE_SAMEODDS, "9");
        // While logged out, opening the VIP page leads to the login fragment instead.
        assertEquals(LoginFragment.class.getName(), fragmentOf(waitFor(null)));
        login();
        VipManager.openVip(host, VipManager.VIP_TYPE_SAMEODDS, "9");
        Activity web = waitFor(WebViewFragment.class);
        String url = shadowOf(findView(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The loaded URL carries p=5 for this VIP type and buyfrom with the 9 passed in.
        assertTrue(url.contains("/index.php?c=vip&a=vipdetail#/databuy?p=5") && url.contains("buyfrom=9"));
    }

    @Test
    public void ticketsPageOpensBuyAndTicketNotes() throws Exception {
        server.reply("user/money/", ok("{\"money\":\"1\",\"ticketng\":\"20\"}"));
        server.reply("user/moneylist/", ok("[]"));
        Activity tickets = open("money");
        assertTrue(shows(tickets, "20"));
        tickets.findViewById(R.id.tv_buycoin).performClick();
        // The buy screen is finished at once, so the tickets screen is back on top for the next
        // click.
        waitFor(BuyQiupiaoFragment.class).finish();
        tickets.findViewById(R.id.tvRight).performClick();
        assertTrue(shows(waitFor(WebViewFragment.class), "球票说明"));
    }

    @Test
    public void buyTicketsGoesThroughPaySelectAndEndsUnpaid() throws Exception {
        server.reply("pay/buylist/", ok("[{\"id\":\"p6\",\"describe\":\"6张球票\",\"money\":\"6\"}]"));
        server.reply("user/money/", ok("{\"money\":\"1\",\"ticketng\":\"0\"}"));
        server.reply("pay/order/", ok("\"order=T1\""));
        Activity buy = open("buymoney");
        assertTrue(shows(buy, "6张球票") && shows(buy, "￥6"));
        tapRow(buy, "6张球票");
        Activity pay = waitFor(null);
        assertTrue(pay instanceof PaySelectActivity);
        // The red packet option shows the balance of 1 as not enough for a price of 6.
        assertTrue(shows(pay, "红包支付(余额1元,余额不足)"));
        pay.findViewById(R.id.sv_viewpoint_result).performClick();
        // The pay entry screen finishes itself at once, so it is found with last() rather than as
        // the current screen.
        assertTrue(AppStart.run(() -> last() instanceof AbsWXPayEntryActivity, 10000));
        Activity entry = last();
        assertTrue(server.requests("pay/order/").get(0).get("attach").contains("\"pid\":\"p6\""));
        assertTrue(entry.isFinishing());
        assertTrue(returnResult(entry, pay).isFinishing());
        // Passing the entry's result back closes the pay screen with a PayResultItem whose
        // payStatus is -2.
        assertEquals(-2, ((PayResultItem) shadowOf(pay).getResultIntent().getSerializableExtra("id1")).payStatus);
        returnResult(pay, buy);
        // The buy screen ends with result code 0, Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(buy).getResultCode());
    }

    @Test
    public void otherPayFollowsItsOwnFlagAndAFailedOrderLeavesThePayChoiceOpen() throws Exception {
        // With 2,5,7 configured and 8 excluded, the other-pay section must still show.
        AppSaveData.getAppConst().setPaytype("2,5,7");
        server.reply("user/money/", ok("{\"money\":\"0\",\"ticketng\":\"0\"}"));
        server.reply("88007", "{\"code\":-1,\"msg\":\"下单失败\",\"data\":\"\"}");
        Activity host = AppStart.launch(Activity.class, null);
        PayHelper.create().setPriceId("t1").setMoney("10").setGoodType(GoodTypeConsts.GOOD_TYPE_THREAD).setPayTypeExcept(8).startPay(host);
        Activity pay = waitFor(null);
        assertTrue(pay.findViewById(R.id.view_other_pay).isShown());
        pay.findViewById(R.id.tv_other_pay).performClick();
        // Opening the other-pay section enables the Alipay choice.
        assertTrue(pay.findViewById(R.id.tv_zhifubao_pay).isEnabled());
        pay.findViewById(R.id.sv_viewpoint_result).performClick();
        assertTrue(AppStart.run(() -> !server.requests("88007").isEmpty(), 5000));
        assertTrue(AppStart.run(() -> AppStart.dialog() == null, 5000));
        // After the 88007 order fails, the loading dialog must be gone and the pay screen must
        // stay open.
        assertTrue(!pay.isFinishing());
    }

    /** A VIP page's purchase offers only the pay types the page names: tickets, not Alipay. */
    @Test
    public void webPagePurchaseOffersOnlyThePayTypesThePageNames() throws Exception {
        AppSaveData.getAppConst().setPaytype("2,5");
        server.reply("user/money/", ok("{\"money\":\"0\",\"ticketng\":\"20\"}"));
        login();
        VipManager.openVip(AppStart.launch(Activity.class, null), VipManager.VIP_TYPE_SAMEODDS, "9");
        MyWebView web = findView(waitFor(WebViewFragment.class).getWindow().getDecorView(), MyWebView.class);
        // The page's JavaScript bridge is fetched by name from the shadow WebView, as a page
        // script would reach it.
        Object bridge = shadowOf(web).getJavascriptInterface(MyWebView.JS_NAME);
        java.lang.reflect.Method postCmd = bridge.getClass().getMethod("postCmd", String.class, String.class);
        // postCmd is called by reflection, and setAccessible lets the call go through even when
        // the bridge class is not public.
        postCmd.setAccessible(true);
        // The page names pay_type 5, so the pay screen offers only that type.
        postCmd.invoke(bridge, "app_pay", "{\"pay_type\":\"5\",\"fee\":\"6\",\"title\":\"同赔\",\"pid\":\"v5\",\"type\":4}");
        Activity pay = waitFor(null);
        assertTrue(pay instanceof PaySelectActivity);
        assertTrue(pay.findViewById(R.id.view_qiupiao_pay).isShown());
        assertTrue(!pay.findViewById(R.id.view_zhifubao_pay).isShown());
    }

    /** A reply listing items for the first page (empty tid) and nothing after it. */
    private static String firstPage(String items) {
        // The reply is chosen by tid: an empty tid, sent for the first page, gets the items, and
        // any other tid gets an empty list.
        return "{\"$by\":\"tid\",\"$cases\":{\"\":" + ok(items) + ",\"*\":" + ok("[]") + "}}";
    }

    @Test
    public void boughtArticlesShowUnlockTimeAndOpenTheExpertPost() throws Exception {
        server.reply("correct/buyaricles/", firstPage("[{\"threadid\":\"t9\",\"nickname\":\"老王\",\"userid\":\"20007\","
                + "\"type\":4,\"fixtures\":{\"matchtype\":\"1\"},\"buytime\":\"12-01 09:00\"}]"));
        Activity bought = open("threadbuy");
        assertTrue(shows(bought, "老王") && shows(bought, "12-01 09:00 解锁"));
        // The bought articles list is requested with type 1.
        assertEquals("1", server.requests("correct/buyaricles/").get(0).get("type"));
        tapRow(bought, "12-01 09:00 解锁");
        // A row of type 4 opens the expert post fragment.
        assertEquals(PostDetailExpertFragment.class.getName(), fragmentOf(waitFor(null)));
    }

    @Test
    public void myPostLongPressDeletesItAtTheServerAndFromTheList() throws Exception {
        server.reply("legal/mythreads/", firstPage("[{\"threadid\":\"t8\",\"title\":\"周末串关\",\"userid\":\"10001\"}]"));
        Activity posts = open("mythread");
        assertTrue(shows(posts, "周末串关"));
        View row = view(posts.getWindow().getDecorView(), "周末串关");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        // The long-press listener is called directly with the row and its position, as a real long
        // press would.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        assertTrue(AppStart.run(() -> AppStart.dialog() != null, 5000));
        // Confirming the dialog sends the delete for the row's threadid.
        view(AppStart.dialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(AppStart.run(() -> !server.requests("thread/delthread/").isEmpty(), 5000));
        assertEquals("t8", server.requests("thread/delthread/").get(0).get("tid"));
        AppStart.idle(300);
        // After the delete, the row is gone from the list without a reload.
        assertTrue(!shows(posts, "周末串关"));
    }
}
