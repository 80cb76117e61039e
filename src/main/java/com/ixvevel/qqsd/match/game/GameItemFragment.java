/*
 * One game's esports match list. It loads matches for gid and the chosen date, shows a date header
 * that opens a picker, and scrolls to a relevant match after each load. A refresh helper is
 * created on the first non-empty load with the list data and adapter, then follows the fragment's
 * resume, pause and destroy. Picking a date rebuilds the date string and refreshes, so the next
 * request carries that date.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.game.detail.GameDetailFragment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 一个游戏的电竞比赛列表（71003），按日期分组；可选日期，进行中的比赛由 GameDataRefreshHelper 轮询刷新
 */
public class GameItemFragment extends IBasePullListViewFragment<GameItem> {

    protected int gameId;
    protected int pageIndex;
    /**
     * 选中的日期 yyyy-MM-dd，空为服务器默认（今天前后）
     */
    protected String date = "";

    GameAdapter gameAdapter;
    GameDataRefreshHelper refreshHelper;
    GameDateSelDialog dateSelDialog;
    TextView tvDate;

    public GameItemFragment setGameId(int gameId) {
        this.gameId = gameId;
        return this;
    }

    public GameItemFragment setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        // Scroll-to-load is off; only refresh and date changes reload the list.
        setScrollLoadEnabledFalse();
        listView.addHeaderView(R.layout.view_game_date_head);
        // tv_game_date is looked up after the header is added, because the view lives in that
        // header layout.
        tvDate = (TextView) findViewByID(R.id.tv_game_date);
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    private void showDateDialog() {
        // The dialog and its callback are built once and reused. gameId is passed only at
        // creation, so a later setGameId does not reach an existing dialog.
        if (dateSelDialog == null) {
            dateSelDialog = new GameDateSelDialog(mContext);
            dateSelDialog.setGameId(gameId);
            dateSelDialog.setOnConfirmClickCallBack(new IComCallBacks<GameDateView.ItemInfo>() {
                @Override
                public void call(GameDateView.ItemInfo info) {
                    // Zero-pads month and day, e.g. 3 and 5 become 03 and 05, giving the
                    // 10-character form that the parsing below expects.
                    date = String.format(Locale.getDefault(), "%d-%02d-%02d", info.year, info.month, info.day);
                    tvDate.setText(date);
                    onRefresh();
                }
            });
        }
        Calendar calendar = Calendar.getInstance();
        // A 10-character date is split into year, month and day by fixed positions. Otherwise the
        // picker opens on today, with Calendar's 0-based month shifted to 1-12.
        if (date.length() == 10) {
            dateSelDialog.setDate(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)),
                    Integer.parseInt(date.substring(8, 10)));
        } else {
            dateSelDialog.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        dateSelDialog.show();
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).add("gid", gameId).add("date", date).start("71003", this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Empty data clears the list and returns before the helper is created or the selection
        // moves.
        if (entity.isDataEmpty()) {
            listView.setDataFromNetWork(null);
            return;
        }
        List<GameItem> list = GameConstant.parseData(entity);
        listView.setDataFromNetWork(list);
        if (refreshHelper == null) {
            // Created only once, holding the live list data and adapter, so later loads reuse the
            // same helper.
            refreshHelper = new GameDataRefreshHelper(mContext, gameId, getListData(), gameAdapter);
        }
        // 定位到第一场进行中的比赛，没有则第一场未开始的
        int index = GameConstant.getRedictGameMatchIndex(getListData());
        // Only a positive index moves the selection; 0 is already the top, and a negative result
        // leaves the list where it is.
        if (index > 0) {
            getListView().getRefreshableView().setSelection(index);
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<GameItem> listData) {
        // The adapter is kept in gameAdapter so that onSuccess can give it to the refresh helper.
        return gameAdapter = new GameAdapter(mContext, listData).setGameId(gameId);
    }

    @Override
    protected void onItemClickSafely(GameItem item, int position) {
        GameDetailFragment.launch(mContext, item.fixtureid);
    }

    /**
     * 回到本页时检查一次数据
     */
    public void checkDo() {
        // Does nothing before initialisation, or before a non-empty load has created the helper.
        if (!isInited()) {
            return;
        }
        if (refreshHelper != null) {
            refreshHelper.checkData();
        }
    }

    /**
     * 退出登录后重新选中并加载
     */
    public void onPageSelect() {
        if (isInited()) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper exists only after a non-empty load, hence the null check in each lifecycle
        // hook.
        if (refreshHelper != null) {
            refreshHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshHelper != null) {
            refreshHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHelper != null) {
            refreshHelper.onDestory();
        }
    }

    @Override
    protected boolean isInitHasTitleBar() {
        // No title bar is set up; the date header serves as the top of the list.
        return false;
    }
}
