/*
 * Loads one match's player data, then builds a tabbed pager with one child page per menu entry.
 * onInitLaterInitViews reads the id from GameCacheManager and calls request. On success, request
 * stores the parsed DLKPlayerItem and calls initLaterByHand, which lets the base class call
 * setTitleString and setFragmentLists; both read dlkPlayerItem. A ShapeCornerSelectView shows the
 * same menu names as buttons, and button index and pager index are kept equal in both directions.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem.DLKPlayerItemFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;

import org.json.JSONException;

public class DLKPlayerFragment extends IBaseViewPagerFragment {

    /**
     * Default only; onInitLaterInitViews replaces it with the cached item's fid before the first
     * request.
     */
    String fid = "146";
    /**
     * Holds each menu entry's num, in menu order, as the key that setFragmentLists looks up in the
     * list JSON.
     */
    ArrayList<String> listTitle = new ArrayList<>();
    @MyBindView(R.id.shape_select_view)
    ShapeCornerSelectView shapeSelect;
    String[] strings;

    public DLKPlayerFragment() {

    }


    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        // strings must already be filled by setTitleString; strings[i] and listTitle.get(i) come
        // from the same menu index, so a tapped button's index is the matching pager page.
        shapeSelect.initButtons(strings, new IComCallBacks<Integer>() {
            @Override
            public void call(Integer obj) {
                LogUitls.print("DLKPlayerFragment", "shapeSelect_" + obj);
                getViewPager().setCurrentItem(obj);
            }
        });

    }

    @Override
    protected void onPagerSelected(int mType) {
        LogUitls.print("DLKPlayerFragment", "onPagerSelected_" + mType);
        // Keeps the button row in step when the user swipes the pager instead of tapping.
        shapeSelect.setCurrentIndex(mType);
    }

    @Override
    protected void onInitLaterInitViews() {

        fid = GameCacheManager.getInstance().getItem(mContext).getFid();
        // Retry from the empty or error view repeats the same request with the same fid.
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        request();
    }

    private void request() {
        showLoading();
        NetBuilder.create(mContext).add("fid", fid).start("71013", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                super.onSuccess(netEntity);
                // With empty data the content frame is hidden and only the empty state shows;
                // otherwise the frame is made visible before the pages are built.
                if (netEntity.isDataEmpty()) {
                    showEmpty();
                    findViewByID(R.id.relFrame).setVisibility(View.GONE);
                } else {
                    findViewByID(R.id.relFrame).setVisibility(View.VISIBLE);
                    showNone();
                    dlkPlayerItem = netEntity.getObjectData(DLKPlayerItem.class);
                    // dlkPlayerItem must be set before this call, because the title and fragment
                    // builders read it.
                    initLaterByHand();
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                super.onError(netEntity);
                showError();
            }
        });
    }

    DLKPlayerItem dlkPlayerItem;

    @Override
    protected Fragment[] setFragmentLists() {
        // Relies on setTitleString having filled listTitle first; if it is still empty, pagerNum
        // is zero and an empty array is returned.
        int pagerNum = listTitle.size();
        Fragment[] fragments = new Fragment[pagerNum];
        try {
            JsonUtil jsonUtil = new JsonUtil(dlkPlayerItem.list);
            for (int i = 0; i < pagerNum; i++) {
                // A menu key absent from the list JSON yields "", which the child fragment shows
                // as its empty state.
                String string = jsonUtil.getString(listTitle.get(i), "");
                fragments[i] = new DLKPlayerItemFragment().setData(string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fragments;
    }

    @Override
    protected String setTitleString() {
        String string = "";
        strings = new String[dlkPlayerItem.menu.size()];
        for (int i = 0; i < dlkPlayerItem.menu.size(); i++) {
            // Names are joined with a leading "|" that is cut off at the end; for example, menu
            // names A and B build "|A|B" and return "A|B", and an empty menu returns "".
            string = string + "|" + dlkPlayerItem.menu.get(i).name;
            listTitle.add(dlkPlayerItem.menu.get(i).num);
            strings[i] = dlkPlayerItem.menu.get(i).name;
        }
        return string.isEmpty() ? string : string.substring(1);
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_dlk;
    }

}
