/*
 * Turns the cached tab list into NavigationBarItems for the bottom bar. It reads the stored JSON,
 * parses it into HomeTabs and walks the tabs in order: clickable tabs become link items whose tag
 * is the tab itself, while the others are mapped by the command part of their url to a new page
 * fragment, and unknown urls are dropped. If reading or parsing fails, or no tab yields a page,
 * the result is replaced by the four default pages.
 */
package com.ixvevel.qqsd.main.mainconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.main.NavigationBarItem;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;
import com.ixvevel.qqsd.mainjob.community.zj_2.CommunityZJMainFragment;
import com.ixvevel.qqsd.mainjob.service.ServiceFragment;
import com.ixvevel.qqsd.match.score.ScoreHolder1Fragment;
import com.ixvevel.qqsd.usercenter.UserMainFragmnet;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部标签。
 * 30005 返回的 htab 缓存在 startpageradfile/hometabs（StartNewActivity 保存），按其顺序建标签：
 * url 为 maincommunity / mainscore / mainservice / mainchat（专家） / mainmine 的是对应页面，title 为标签文字；
 * isclick 为 1 的是链接，点击时按其 url 跳转。没有缓存或缓存里没有页面时用默认四个标签。
 */
public class MainTabManager_c {
    /**
     * Link item ids are this offset plus the tab's position in the cached list, so the tab at
     * position 2 gets id 202; page items use the MainNewActivity page keys instead.
     */
    private static final int CLICK_ITEM_ID_START = 200;

    public static List<NavigationBarItem> createNavigationBarItems() {
        List<NavigationBarItem> items = new ArrayList<>();
        List<MainInfoItem.HomeTabs> htab = null;
        try {
            String json = new StringValueSaveHelper("startpageradfile", "hometabs").getValue();
            // An empty or missing value leaves htab null, which falls through to the default tabs.
            if (!TextUtils.isEmpty(json)) {
                htab = JSON.parseArray(json, MainInfoItem.HomeTabs.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set only when a tab produced a real page; link tabs on their own do not count.
        boolean hasPage = false;
        if (htab != null) {
            for (int i = 0; i < htab.size(); i++) {
                MainInfoItem.HomeTabs tab = htab.get(i);
                if (tab.isClick()) {
                    // The whole HomeTabs object is kept as the tag so a click can later read its
                    // url.
                    items.add(new NavigationBarItem(CLICK_ITEM_ID_START + i, tab.title, tab).setClick(true));
                } else {
                    NavigationBarItem item = createPageItem(tab.url, tab.title);
                    if (item != null) {
                        items.add(item);
                        hasPage = true;
                    }
                }
            }
        }
        // Without a page the list is cleared, so cached link items are discarded too, and the
        // defaults use their built-in titles because title is null.
        if (!hasPage) {
            items.clear();
            items.add(createPageItem(AppGoManager.ACTION_MAINCOMMUNITY, null));
            items.add(createPageItem(AppGoManager.ACTION_MAINSCORE, null));
            items.add(createPageItem(AppGoManager.ACTION_MAINSERVICE, null));
            items.add(createPageItem(AppGoManager.ACTION_MAINMINE, null));
        }
        return items;
    }

    /**
     * @param url app 指令，只看 "://" 前的部分
     */
    private static NavigationBarItem createPageItem(String url, String title) {
        if (url == null) return null;
        String order = url.split("://")[0];
        switch (order) {
            case AppGoManager.ACTION_MAINCOMMUNITY:
                return new NavigationBarItem(MainNewActivity.KEY_PAGE_COMMUNITY, titleOr(title, "发现"), new CommunityHolderFragment());
            case AppGoManager.ACTION_MAINSCORE:
                return new NavigationBarItem(MainNewActivity.KEY_PAGE_SCORE, titleOr(title, "比分"), new ScoreHolder1Fragment());
            case AppGoManager.ACTION_MAINSERVICE:
                return new NavigationBarItem(MainNewActivity.KEY_PAGE_SERVICE, titleOr(title, "圈子"), new ServiceFragment());
            // The expert page is not among the four defaults, so it appears only when the cache
            // lists it.
            case "mainchat":
                return new NavigationBarItem(MainNewActivity.KEY_PAGE_CHAT, titleOr(title, "专家"), new CommunityZJMainFragment());
            case AppGoManager.ACTION_MAINMINE:
                return new NavigationBarItem(MainNewActivity.KEY_PAGE_MINE, titleOr(title, "我的"), new UserMainFragmnet());
            default:
                return null;
        }
    }

    /**
     * A null or empty title falls back to the given default label.
     */
    private static String titleOr(String title, String def) {
        return TextUtils.isEmpty(title) ? def : title;
    }
}
