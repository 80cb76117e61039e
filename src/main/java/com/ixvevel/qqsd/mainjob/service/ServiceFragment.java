/*
 * Shows a service page with a grid menu and a list of items that open match detail pages, each
 * filled by its own network request. setAPIRequest starts both requests and resets the shared
 * counter. onSuccess routes each reply by its API code into the matching adapter, and the normal
 * content appears only after both replies are counted. Login and logout events reload the data,
 * and page selection refreshes the unread badge, each only once the fragment is initialised.
 */
package com.ixvevel.qqsd.mainjob.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullScrollFragment;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.match.fball.detail.FBallDetailFragment_new;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.view.gridview.DividerGridView;

import org.greenrobot.eventbus.Subscribe;

public class ServiceFragment extends IBasePullScrollFragment implements OnPageCheckedListener {

    @MyBindView(R.id.gridView)
    DividerGridView gridView;

    /**
     * Only ever assigned a ServiceMenuAdapter, which is why the grid setup casts it back to that
     * type.
     */
    SuperAdapter<BaseAppGoItem> adapter;

    @MyBindView(R.id.ll_content)
    LinearLayout layout;
    /**
     * Takes the ll_content LinearLayout as its container; its row clicks go to the detail launcher
     * set up in initScrollView.
     */
    FullListViewAdapter attAdapter;

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setTitleText("服务").setLeftImageResource(R.drawable.ic_com_msg);
        // Seeds the left badge with the stored unread count; onPageChecked refreshes it later.
        getTitleBar().setLeftNum(AppSaveData.getUserRedPoint().getLeftTopShowPoint());
        gridView.setHasDivider(true);
        adapter = new ServiceMenuAdapter(mContext);
        gridView.setAdapter((ServiceMenuAdapter) adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        attAdapter = new TodayAttAdapter(layout);
        attAdapter.setOnItemClickListener(new ISComCallBacks<ServiceAttItem, Integer>() {
            @Override
            public void call(ServiceAttItem t1, Integer t2) {
                // Maps the row's tagid to the detail page's type argument: 1 gives 4, 6 gives 5, 4
                // gives 9, and 5 or 7 give 6. Any other tagid keeps 0, so tagid 4 opens fid with
                // type 9.
                int mType = 0;
                switch (t1.tagid) {
                    case 1:
                        mType = 4;
                        break;
                    case 6:
                        mType = 5;
                        break;
                    case 4:
                        mType = 9;
                        break;
                    case 5:
                        mType = 6;
                        break;
                    case 7:
                        mType = 6;
                        break;
                }
                FBallDetailFragment_new.launch(mContext, t1.fid, mType);
            }
        });
        StatusBarColorUtils.setStatusBarColor(mContext, R.color.statusBarColorDark_b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // The message page opens only when isLoginAndRedict returns true; request code
                // 1001 tags the result.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    startFragmentForRestult(UserMsgFragment.class, 1001);
                }
                break;
        }
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void setAPIRequest() {
        // Both replies come back to onSuccess on this fragment, which tells them apart by
        // entity.api.
        NetBuilder.create(mContext).start("40034", ServiceFragment.this);
        NetBuilder.create(mContext).start("40046", ServiceFragment.this);
        count = 0;

    }

    /**
     * Counts the replies handled in the current load; the content is shown when it reaches 2.
     */
    int count;

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        setEverGetData(true);
        switch (entity.api) {
            case "40046":
                adapter.setDatas(entity.getArrayData(BaseAppGoItem.class));
                count++;
                break;
            case "40034":
                attAdapter.setDatas(entity.getArrayData(ServiceAttItem.class));
                count++;
                break;
        }
        // One 40046 reply and one 40034 reply bring count to 2 and reveal the content.
        if (count == 2) {
            scrollView.showNormal();
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_home_service;
    }

    @Override
    public int[] setClickIDs() {
        // Registers only tvLeft, the one id onClick handles.
        return new int[]{R.id.tvLeft};
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter's full data list, so the grid must show items in that
            // same order.
            BaseAppGoItem item = adapter.getAllData().get(position);
            AppGoManager.launch(mContext, item);
        }
    };

    @Override
    public void onPageChecked() {
        // Refreshes the badge only after initialisation; otherwise selecting the page does
        // nothing.
        if (isInited()) {
            getTitleBar().setLeftNum(AppSaveData.getUserRedPoint().getLeftTopShowPoint());
        }
    }

    @Override
    public void onPageUnChecked() {
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent logoutEvent) {
        // Reloads both requests through startGetMyData, but only if the screen has already been
        // set up.
        if (isInited()) {
            refreshData();
        }
    }


    private void refreshData() {
        startGetMyData();
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent loginEvent) {
        if (isInited()) {
            refreshData();
        }
    }
}
