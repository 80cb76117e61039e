/*
 * Analysis tab with three pages in a view pager and a horizontal title menu above it. The titles
 * and the second and third pages depend on whether the shared cached game is CS, which isCS reads
 * from GameCacheManager on every call. A menu click moves the pager, and selecting a page updates
 * the menu and scrolls it toward that title.
 */
package com.ixvevel.qqsd.match.game.detail.analyse;

import android.support.v4.app.Fragment;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.GameAnalyseBasicFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.CSMapFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.herobp.GameHeroBPFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.cs.CSPlayerFragment;
import com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.DLKPlayerFragment;
import com.ixvevel.qqsd.match.game.detail.odd.MenuAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 电竞详情-分析 tab：基本面、选手、英雄BP（CS 为地图）三页，顶部横向菜单切换
 */
public class GameAnalyseMainFragment extends IBaseViewPagerFragment {

    @MyBindView(R.id.llMenuContainer)
    LinearLayout llMenuContainer;
    @MyBindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    MenuAdapter menuAdapter;
    List<String> listTitles;

    private boolean isCS() {
        // Reads the cached item on every call, so titles and pages follow whatever detail is
        // cached when they are built.
        return GameCacheManager.getInstance().getItem(mContext).isGameCS();
    }

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        // Splits the pipe-separated titles so that menu positions match the page indexes from
        // setFragmentLists.
        listTitles = Arrays.asList(setTitleString().split("\\|"));
        menuAdapter = new MenuAdapter(llMenuContainer, listTitles);
        menuAdapter.setOnCheckChangedClick(new IComCallBacks<Integer>() {
            @Override
            public void call(Integer obj) {
                viewPager.setCurrentItem(obj);
            }
        });
    }

    @Override
    protected void onPagerSelected(int mType) {
        menuAdapter.setSelectPosition(mType);
        // Scrolls by an equal share of the menu content width per page. For example, with content
        // 900 px wide and three titles, page 2 scrolls to 600.
        int v = scrollView.getChildAt(0).getWidth() * mType / listTitles.size();
        scrollView.smoothScrollTo(v, 0);
    }

    @Override
    protected String setTitleString() {
        return isCS() ? "基本面|选手|地图" : "基本面|选手|英雄BP";
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The order must match the titles: basic first, then players, then map for CS or hero BP
        // otherwise.
        return new Fragment[]{
                new GameAnalyseBasicFragment(),
                isCS() ? new CSPlayerFragment() : new DLKPlayerFragment(),
                isCS() ? new CSMapFragment() : new GameHeroBPFragment()
        };
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_container;
    }
}
