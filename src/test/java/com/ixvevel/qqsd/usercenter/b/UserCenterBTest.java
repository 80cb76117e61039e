package com.ixvevel.qqsd.usercenter.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTestBase;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.usercenter.pocket.RedFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianFirstFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianSecondFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppStart;

/** Jobs J30 (wallet) and J31 (my content), entered by their app:// routes through the login screen. */
public class UserCenterBTest extends AppTestBase {

    /** Opens app://ROUTE: the login screen comes first; logging in there replays the route. */
    private Activity open(String route) throws Exception {
        server.reply("20001", "{\"$login\":\"password\"}");
        Activity login = AppStart.openLink("app://" + route);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cbv_aggreement)).setChecked(true);
        login.findViewById(R.id.tv_loginenter).performClick();
        return waitFor(null);
    }

    /** Idles until a screen hosting fragment cls (any new screen when null) is on top, and its data came. */
    private Activity waitFor(Class<?> cls) throws Exception {
        Activity before = AppStart.current();
        AppStart.run(() -> cls == null ? AppStart.current() != before && !AppStart.current().isFinishing()
                : cls.getName().equals(fragmentOf(AppStart.current())), 10000);
        AppStart.idle(1500);
        return AppStart.current();
    }

    /** Clicks the list row showing text. */
    private static void tapRow(Activity a, String text) {
        View v = view(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
    }

    private static View view(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = view(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void j30_wealthRedPacketsThenCashOut() throws Exception {
        server.reply("user/mycounts/", ok("{\"redpacket\":\"12.5\",\"money\":\"3\",\"couponnum\":\"2\",\"buyrecom\":\"4\"}"));
        server.reply("20044", ok("{\"money\":\"88.00\",\"ablemoney\":\"88\",\"limitmoney\":\"10\",\"canuseredpacket\":\"50\","
                + "\"truename\":\"王小\",\"cardnum\":\"wx@pay.example\",\"mobile\":\"13800000001\"}"));
        server.reply("20045", ok("[{\"redpacketcontent\":\"签到红包\",\"createtime\":\"2026-12-01 08:00\",\"redpacket\":\"+1.50\",\"taskid\":1}]"));
        server.reply("20080", ok("{\"cash\":\"20\",\"fee\":\"0.4\",\"incash\":\"19.6\"}"));
        Activity wealth = open("mywealth");
        assertTrue(AppStart.texts(wealth).containsAll(java.util.Arrays.asList("12.5元", "3张", "2张", "4篇")));
        tapRow(wealth, "红包");
        Activity red = waitFor(RedFragment.class);
        System.out.println(AppStart.texts(red));
        assertTrue(shows(red, "签到红包") && shows(red, "+1.50"));
        red.findViewById(R.id.tv_getmoney).performClick();
        Activity cash = waitFor(TixianFirstFragment.class);
        System.out.println(AppStart.texts(cash));
        EditText amount = cash.findViewById(R.id.ed_money);
        amount.setText("5");
        cash.findViewById(R.id.tv_next001).performClick();
        assertEquals("金额应不少于10.0元", ShadowToast.getTextOfLatestToast());
        amount.setText("20");
        cash.findViewById(R.id.tv_next001).performClick();
        Activity second = waitFor(TixianSecondFragment.class);
        assertEquals("20", server.requests("20080").get(0).get("cash"));
        System.out.println(AppStart.texts(second));
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T t = find(((ViewGroup) v).getChildAt(i), c); if (t != null) return t; }
        return null;
    }
}
