package com.ixvevel.qqsd.chat.send.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * -----------发普通帖----------------赛事推荐列表
 */
@NameAnno(name = "发普通帖->赛事推荐列表")
public class NormalRecdListFragment extends IBasePullListViewFragment<NormalRecdItem> {
    public String circleID;
    HashSet<String> checkedSets = new HashSet<>();
    boolean isBasketBall = false;
    boolean isJC = false;
    /**
     * Checked rows plus matches already in the post, recomputed by updateUI; it drives both the
     * hint and the 9-match cap.
     */
    int countSelected = 0;
    /**
     * Must be non-null after init, since updateUI calls size() on it straight away.
     */
    List<String> listFids;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                break;
            case R.id.tv_confirm:

                // Returns an ArrayList of the newly checked NormalRecdItem objects as the result.
                mContext.setResult(Activity.RESULT_OK,AppLauncherUtils.getIntentOfParams(getSelectDataWithoutSelected()));
                mContext.finish();
                break;
        }
    }

    private Object getSelectDataWithoutSelected() {
        // countSelected is only a capacity hint here, and it may overshoot because it also counts
        // the existing fids.
        ArrayList<NormalRecdItem> result = new ArrayList<>(countSelected);

        for (NormalRecdItem item: itemList
             ) {
            // Leaves out matches whose fid is already in the post; isEmpty short-circuits the
            // lookup when there are none.
            if (item.isChecked && (listFids.isEmpty() || !listFids.contains(item.fid))){
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight, R.id.tv_confirm};
    }

    @Override
    protected void initTitleBarListView() {
        circleID = mContext.getIntent().getStringExtra("id1");
        listFids = (List<String>)getSerializableExtra("id2");
        getTitleBar().addBodyView(R.layout.divider_common_20).setLeftText("取消");
        // The "id3" extra must be present, because it is unboxed. Only 2 selects basketball, which
        // also changes the request parameter and the team order.
        isBasketBall = ((int) (Integer) getSerializableExtra("id3")) == 2;
        tvDate = (TextView) findViewByID(R.id.tv_date1);
        // Keeps the date label above the list in step with the first visible row while scrolling.
        listView.getRefreshableView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                NormalRecdListFragment.this.setDate(firstVisibleItem);
            }
        });

        tvOK = (TextView) findViewByID(R.id.tv_confirm);
        tvInfo = (TextView) findViewByID(R.id.tv_info);

        // itemList is only ever cleared and refilled in place, never reassigned, so anything
        // holding this list sees every change.
        itemList = getListData();

        // The whole list arrives in one response, so pull-to-refresh and load-more are turned off.
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();

        updateUI();
    }

    /**
     * 更新已选场数提示和确定按钮的状态
     */
    private void updateUI() {
        //设置确定按钮的状态
        countSelected = getCheckedCount() + listFids.size();
        // Shows "最多选择9场 已选 N 场" with N drawn in red (0xFFDD4A4A).
        tvInfo.setText(ITextStyle.getTexts(
                ITextStyle.createDefaultText(String.format("最多选择%d场 已选 ", 9)),
                ITextStyle.createColorText(String.valueOf(countSelected)).setColor(0xFFDD4A4A),
                ITextStyle.createDefaultText(" 场")

        ));
        // Since existing fids count, confirm can be enabled with nothing newly checked; it then
        // returns an empty list.
        tvOK.setEnabled(countSelected == 0 ? false : true);
    }

    List<NormalRecdItem> allList, itemList;

    TextView tvDate, tvInfo, tvOK;
    @Override
    public void onGetActivityResult(boolean isBack, int requestCode, Intent data) {
        if (!isBack){
            return;
        }

        switch (requestCode){
            // Filter result: "id1" asks for JC-only matches and "id2" holds the chosen league ids.
            // An empty set returns early and leaves the list as it was.
            case 1451:
                this.isJC = data.getBooleanExtra("id1", false);
                HashSet<String> sets = (HashSet<String>)data.getSerializableExtra("id2");
                if (sets.size() == 0){
                    return;
                }
                checkedSets = sets;

                // Rebuilds from allList; with sets {L1} and isJC true, only matches that have an
                // ordernum and lid L1 remain.
                itemList.clear();
                for (NormalRecdItem nri : allList){
                    if (isJC) {//是否点击金彩
                        if (nri.isJinchaiMatch() && sets.contains(nri.lid)) {
                            itemList.add(nri);
                        }
                    } else if (sets.contains(nri.lid)) {//选中赛事 lid
                        itemList.add(nri);
                    }
                }
                // Clears checks on the rows shown, so after filtering the newly selected count
                // drops to zero.
                for (NormalRecdItem t : itemList){
                    t.isChecked = false;
                }
                setDate(0);
                getAdapter().setDatas(this.isJC, isBasketBall);
                updateUI();
                break;
        }
    }

    @Override
    protected void setAPIRequest() {
        // t is 2 for basketball and 1 otherwise.
        NetBuilder.create(mContext).add("t", isBasketBall ? 2: 1).start("20091", this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        List<NormalRecdBean> result = netEntity.getArrayData(NormalRecdBean.class);
        allList = new ArrayList<>();
        for (NormalRecdBean i : result) {
            if ( i.arr.size() == 0) {
                continue;
            }

            // 为每场比赛填入所属日期
            for (NormalRecdItem n : i.arr){
                n.msdate = i.date;
            }
            allList.addAll(i.arr);
        }

        // 不可选 字段校验
        if (!listFids.isEmpty()) {
            // Matches already in the post stay visible but cannot be checked; onItemClickSafely
            // ignores them.
            for (NormalRecdItem item : allList) {
                if (listFids.contains(item.fid)){
                    item.isSelectedAble = false;
                }
            }
        }

        itemList.clear();
        // isJC only becomes true after a filter result, so a first load always shows every match.
        if(!isBasketBall && isJC) {
            for (NormalRecdItem i : allList){
                if (i.isJinchaiMatch()){
                    itemList.add(i);
                }
            }
        }else {
            itemList.addAll(allList);
        }

        if (itemList.isEmpty()) {
            listView.showEmpty();
        }
        // Runs even for an empty list, so the header flags and adapter flags are always reset.
        getAdapter().setDatas(this.isJC, isBasketBall);

        // Does nothing when the list is empty, thanks to the bounds check in setDate.
        setDate(0);

        updateUI();
    }

    @Override
    public NormalRecdAdapter getAdapter() {
        return (NormalRecdAdapter) super.getAdapter();
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<NormalRecdItem> listData) {
        // Also stores the adapter in the inherited field; getAdapter casts it, so this must stay a
        // NormalRecdAdapter.
        return adapter = new NormalRecdAdapter(mContext, listData);
    }

    @Override
    protected void onItemClickSafely(NormalRecdItem item, int position) {
        if (!item.isSelectedAble){
            //不可选
            return;
        }

        // Unchecking is always allowed. A new check is refused once the total reaches 9; with 3
        // already in the post and 6 checked, the next check shows the toast.
        if (!item.isChecked && countSelected >= 9){
            ToastUtils.makeTextAndShow(String.format("最多插入%d场比赛", 9));
            return;
        }
        item.isChecked = !item.isChecked;
        getAdapter().notifyDataSetChanged();

        updateUI();
    }

    /**
     * Counts checks only among the rows shown, so checks on rows removed by a filter are ignored.
     */
    private int getCheckedCount() {
        int i = 0;
        for (NormalRecdItem s : itemList) {
            if (s.isChecked) {
                i++;
            }
        }
        return i;
    }

    public void setDate(int position){
        // Guards against calls before data loads or past the end, for example a scroll event on an
        // empty list.
        if(itemList != null && position < itemList.size()) {
            tvDate.setText(itemList.get(position).msdate);
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_recommend_normal;
    }

}
