package com.ixvevel.qqsd.chat.send.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

/**
 * Pull-list picker for at most one live item, loaded with request "60521". The current choice is
 * read from intent extra "id1" and marked again when the list arrives. Each tap toggles the
 * selection and at once sets it as the activity result. The activity is not finished here, so the
 * latest result stands when the user leaves.
 */
public class SendliveFragment extends IBasePullListViewFragment<LiveItem> {
    LiveItem selectItem;

    public static void launch(Context mContext, int requestcode, LiveItem selectivedata){
        AppLauncherUtils.startFragmentForRestult(mContext, SendliveFragment.class,requestcode, selectivedata);
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("LIVE直播");
        // May be null when nothing was chosen before; onSuccess only marks an item when it is not.
        selectItem = (LiveItem)mContext.getIntent().getSerializableExtra("id1");
        getTitleBar().setBottomLineVisiable(false);
        getListView().setDividerBigHeight();
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).start("60521",this);
    }

    @Override
    protected void onItemClickSafely(LiveItem item, int position) {
        if(listData.get(position).isSelect){//如果选择过的话，点击设置为false；
            listData.get(position).isSelect=false;
            selectItem = null;
        }else{//如果没选择的话，然后把其它的全部设置为flase，这个设置为true；
            for (int i = 0; i < listData.size(); i++) {
                listData.get(i).isSelect=false;
            }
            listData.get(position).isSelect=true;
            selectItem =  listData.get(position);
        }
        // Redraws every row so the old and new selection icons both update.
        adapter.notifyDataSetChanged();

        LogUitls.print("FragmentContainerActivity", JSON.toJSONString(selectItem));

        // When the tap cleared the selection, the extra carries null, so the caller can tell the
        // live was removed.
        Intent intent=new Intent();
        intent.putExtra("id1",selectItem);
        mContext.setResult(Activity.RESULT_OK,intent);
    }


    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        List<LiveItem> item = JSON.parseArray(netEntity.data, LiveItem.class);
        if(selectItem!=null){
            int i = 0;
            for(LiveItem itemdata:item){
                // Matches by id rather than by object, because the parsed list holds new instances
                // that are not the ones passed in.
                if(itemdata.id.equals(selectItem.id)){
                    item.get(i).isSelect = true;
                }
                i++;
            }
        }
        listView.setDataFromNetWork(item);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LiveItem> listData) {
        return new SendliveAdpter(mContext,listData);
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
