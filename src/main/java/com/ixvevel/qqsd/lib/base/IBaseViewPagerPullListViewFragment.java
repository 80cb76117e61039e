/*
 * Runs one paged, pull-to-refresh list per tab, with one tab per label in setTitleString().
 * initTitleBarView builds each page through createPage, which gives it its own data list, adapter,
 * click mapping and a refresh listener that calls setAPIRequest(index). These are kept in arrays
 * by page index. The first time a page is selected, its list view is told to fetch. Replies reach
 * onSuccess or onError, which read the entity's flag as the page index and feed that page's list
 * view. mType tracks the page on screen and backs the getCur accessors.
 */
package com.ixvevel.qqsd.lib.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.ixvevel.qqsd.common.BaseAdapter;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏 + 标签条 + 每页一个分页列表（页数 = setTitleString() 的标签数）。
 * 页面第一次显示时请求 setAPIRequest(页下标)；请求须把页下标作为 flag 传出（回调里据此分发到对应页）。
 */
public abstract class IBaseViewPagerPullListViewFragment<T> extends IBaseTitleBarFragment {
    protected ViewPager viewPager;
    protected PagerSlidingTabStrip pstTabStrip;
    /**
     * 当前页下标
     */
    protected int mType;
    protected PulltoRefreshAAMListView[] listViews;
    private List<T>[] listDatas;
    /**
     * Per-page fetched marker, set in onPagerSelected; setPagerIfGetData can clear it to force a
     * new load on the next visit.
     */
    private boolean[] isGetDatas;
    private final Class<T> tClass;

    public IBaseViewPagerPullListViewFragment() {
        // Resolved once per instance; onSuccess parses each reply's array into this element type.
        tClass = (Class<T>) GenericTypes.getTypeArgument(this, IBaseViewPagerPullListViewFragment.class, 0);
    }

    @Override
    protected View setBodyView(Context mContext) {
        LinearLayout body = new LinearLayout(mContext);
        body.setOrientation(LinearLayout.VERTICAL);
        pstTabStrip = new PagerSlidingTabStrip(mContext);
        pstTabStrip.setId(R.id.pst_tabstrip);
        body.addView(pstTabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * mContext.getResources().getDisplayMetrics().density)));
        viewPager = new ViewPager(mContext);
        viewPager.setId(R.id.viewPager);
        body.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return body;
    }

    @Override
    protected void initTitleBarView() {
        if (viewPager == null) {
            viewPager = rootView.findViewById(R.id.viewPager);
            pstTabStrip = rootView.findViewById(R.id.pst_tabstrip);
            if (viewPager == null) {
                addBodyToLayout(setBodyView(mContext));
            }
        }
        // The labels fix the page count: "All|Paid|Unpaid" makes three pages, and every per-page
        // array is sized to match.
        final String[] titles = setTitleString().split("\\|");
        int count = titles.length;
        listViews = new PulltoRefreshAAMListView[count];
        listDatas = new List[count];
        isGetDatas = new boolean[count];
        final View[] pages = new View[count];
        for (int i = 0; i < count; i++) {
            pages[i] = createPage(i);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Every page stays alive, so list views and their loaded data survive switching tabs.
        viewPager.setOffscreenPageLimit(count);
        // Opened alone at a page (AppLauncherUtils.startFragmentWithPager), it shows that page
        if (getParentFragment() == null) {
            // Only a top-level page reads KEY_PAGER_INDEX, defaulting to the first page.
            viewPager.setCurrentItem(mContext.getIntent().getIntExtra(AppLauncherUtils.KEY_PAGER_INDEX, 0), false);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPagerSelected(position);
            }
        });
        if (pstTabStrip != null) {
            pstTabStrip.setViewPager(viewPager);
        }
        initViewPagerListView();
        // The listener does not fire for the page shown at setup, so that page's first load is
        // started here, after initViewPagerListView.
        onPagerSelected(viewPager.getCurrentItem());
    }

    private View createPage(final int index) {
        View page;
        PulltoRefreshAAMListView listView;
        int itemLayoutId = setItemLayoutId(index);
        if (itemLayoutId != 0) {
            // Inflated with the pager as parent for its layout params but not attached;
            // instantiateItem adds it later.
            page = LayoutInflater.from(mContext).inflate(itemLayoutId, viewPager, false);
            listView = page.findViewById(R.id.listView);
        } else {
            // Without a page layout, the list view is the whole page.
            page = listView = new PulltoRefreshAAMListView(mContext);
            listView.setNoDivider();
        }
        final List<T> listData = new ArrayList<>();
        listDatas[index] = listData;
        listViews[index] = listView;
        BaseAdapter adapter = setBaseAdapter(mContext, listData, index);
        listView.setAdapter(adapter);
        final PulltoRefreshAAMListView finalListView = listView;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 2 headers, position 2 is data index 0; header taps and positions past the
                // data are ignored.
                int dataIndex = position - finalListView.getHeaderCounts();
                if (dataIndex >= 0 && dataIndex < listData.size()) {
                    onItemClickSafely(listData.get(dataIndex), dataIndex);
                }
            }
        });
        // A pull-down calls setAPIRequest with this page's index, which the request must send back
        // as its flag.
        listView.initAllDatas(listData, false, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                setAPIRequest(index);
            }
        });
        onConfigView(index, page, listView);
        return page;
    }

    private void onPagerSelected(int position) {
        mType = position;
        onPagerSelectedCallback(position);
        // The first selection of each page starts its load; later visits do not, until
        // setPagerIfGetData(index, false) clears the marker.
        if (!isGetDatas[position]) {
            isGetDatas[position] = true;
            listViews[position].doGetData();
        }
    }

    protected abstract void initViewPagerListView();

    protected abstract String setTitleString();

    /**
     * 请求第 mType 页列表（listView.getPager() 页），须把 mType 作为 flag 传出
     */
    protected abstract void setAPIRequest(int mType);

    /**
     * 每页的布局（须含 R.id.listView 的 PulltoRefreshAAMListView），0 为只有列表
     */
    protected int setItemLayoutId(int mType) {
        return 0;
    }

    /**
     * 每页建好后调用，可加列表头等
     */
    protected void onConfigView(int mType, View view, PulltoRefreshAAMListView listView) {
    }

    protected void onPagerSelectedCallback(int mType) {
    }

    protected BaseAdapter setBaseAdapter(Context mContext, List<T> listData, final int mType) {
        return new SuperAdapter<T>(mContext, listData, setAdapterLayoutID(mType)) {
            @Override
            protected void onBind(BaseViewHolder holder, T t, int position) {
                onAdapterBind(holder, t, position, mType);
            }
        };
    }

    public int setAdapterLayoutID(int mType) {
        return 0;
    }

    protected void onAdapterBind(BaseViewHolder holder, T item, int position, int mType) {
    }

    protected void onItemClickSafely(T item, int position) {
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The flag picks the page, e.g. flag 2 feeds listViews[2], so it must be a page index
        // below the label count.
        int index = entity.getFlagAsInteger();
        // An empty data field passes null to the list view; otherwise fastjson parses the array
        // into tClass items.
        listViews[index].setDataFromNetWork(entity.isDataEmpty() ? null : JSON.parseArray(entity.data, tClass));
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        listViews[entity.getFlagAsInteger()].showError();
    }

    /**
     * 设置某页是否已请求过；设为 false 则下次切到该页时重新请求
     */
    public void setPagerIfGetData(int index, boolean isGetData) {
        // index must be below the page count fixed in initTitleBarView.
        isGetDatas[index] = isGetData;
    }

    public void setScrollLoadEnabledFalse() {
        // Needs initTitleBarView to have built listViews first.
        for (PulltoRefreshAAMListView listView : listViews) {
            listView.setScrollLoadEnabled(false);
        }
    }

    public PulltoRefreshAAMListView getCurListView() {
        return listViews[mType];
    }

    public List<T> getCurListData() {
        return listDatas[mType];
    }

    /**
     * 当前页最后一条数据；第 1 页或无数据时为 null（用于按末条分页）
     */
    public T getCurTailItem() {
        List<T> list = listDatas[mType];
        // Returns null on the first pager, so a fresh load starts with no anchor; on later pagers,
        // the last loaded item anchors the next request.
        return list.isEmpty() || listViews[mType].isFirstPager() ? null : list.get(list.size() - 1);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerSlidingTabStrip getPstTabStip() {
        return pstTabStrip;
    }
}
