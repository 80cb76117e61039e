/*
 * Loads the odds categories for the cached match and builds one GameOddItemFragment page per
 * category, with a horizontal menu of titles kept in step with the pager. request sends "71010"
 * with the fid. On data it stores listMenus and calls initLaterByHand. On an empty result or an
 * error it shows the empty or error view, and the retry listener reissues the request.
 * setFragmentLists fills listTitles, which is the same list MenuAdapter was built with. A menu tap
 * moves the pager, and a page change moves the menu selection and scrolls it.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

public class GameOddMainFragment extends IBaseViewPagerFragment {

    private static final String TAG = "GameOddMainFragment";
    @MyBindView(R.id.llMenuContainer)
    LinearLayout llMenuContainer;
    @MyBindView(R.id.scrollView)
    HorizontalScrollView scrollView;


    /**
     * Null until request succeeds, so setTitleString and setFragmentLists need the response to
     * have arrived first.
     */
    List<GameOddMenuItem> listMenus;
    List<String> listTitles = new ArrayList<>();

    MenuAdapter menuAdapter;

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        menuAdapter = new MenuAdapter(llMenuContainer, listTitles);

        // The callback receives the tapped menu index and uses it as the page index, so menu order
        // must match fragment order.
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
        // scroll the menu so the selected entry is in view
        int v = scrollView.getChildAt(0).getWidth() * mType / listTitles.size();
        LogUitls.print(TAG, (v) + "   ffff");
        scrollView.smoothScrollTo(v, 0);

    }

    @Override
    protected void onInitLaterInitViews() {
        this.getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        request();
    }


    private void request() {
        showLoading();
        NetBuilder.create(mContext)
                .add("fid", GameCacheManager.getInstance().getItem(mContext).getFid())
                .start("71010", new NetCallbackImpl() {


                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        if (entity.isDataEmpty()) {
                            showEmpty();
                        } else {
                            showNone();
                            listMenus = entity.getArrayData(GameOddMenuItem.class);
                            initLaterByHand();
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        showError();
                    }
                });
    }

    @Override
    protected String setTitleString() {
        StringBuilder builder = new StringBuilder();
        // Every name is followed by "|", so names A and B produce "A|B|".
        for (GameOddMenuItem item : listMenus) {
            builder.append(item.name);
            builder.append("|");
        }
        return builder.substring(0);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        int size = listMenus.size();
        Fragment[] fragment = new Fragment[size];
        GameOddItemFragment fragment1 = null;
        for (int i = 0; i < size; i++) {
            // Each page receives its category's cid, and its name is appended to listTitles at the
            // same index so menu and page positions line up.
            fragment1=new GameOddItemFragment();
            fragment1.setCid(listMenus.get(i).cid);
            fragment[i] = fragment1;
            listTitles.add(listMenus.get(i).name);
        }
        return fragment;
    }


    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_container;
    }


}
