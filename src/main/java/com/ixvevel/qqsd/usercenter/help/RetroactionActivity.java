/*
 * Lists feedback conversations in a pull-to-refresh list, ten per page, loaded with request
 * "30021". The helptype extra picks the mode. Mode 1 (the default) is the processing list, mode 2
 * is the claim list, and mode 3 is the processing list with an extra right-hand icon. In mode 1
 * the "+反馈认领" button opens another instance of this activity in mode 2 for a result. Returning
 * from any activity started here clears the list and reloads page 1. Tapping a row opens its
 * HelpRoomActivity, and in mode 1 a long press can mark a row as handled through request "30022".
 */
package com.ixvevel.qqsd.usercenter.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.help.dicuss.HelpRoomActivity;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RetroactionActivity extends BaseActivity {
    public TextView tvRight;
    public ImageView ivBack, ivRight;
    public PulltoRefreshAAMListView prlList;
    public retroactionAdapter mReAdapter;
    public List<RetroactionObject> mlist = new ArrayList<>();
    public static final String HELPTYPE = "helptype";
    /**
     * After initialisation this is 1 or 2 and picks the titleName entry, the adapter mode and the
     * request's t value.
     */
    public int type = 1;
    /**
     * Keeps the helptype exactly as received, so mode 3 can still be recognised after it has been
     * turned into 1.
     */
    public int oldtype = -1;
    String[] titleName = new String[]{"反馈处理", "反馈认领"};

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_textview:
                // Only when the activity was opened with helptype 3 and the icon is still shown is
                // the local ims red-point counter reset; the server is told through "30008" unless
                // getUserVInfo reports offline.
                if (oldtype == 1 && ivRight.getVisibility() == View.VISIBLE) {
                    AppSaveData.getUserRedPoint().ims = 0;
                    if (!AppSaveData.getUserVInfo().isOffLine()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("t", "ims");
                        postData("30008", map, true);
                    }
                }
                ivRight.setVisibility(View.GONE);
                Intent mIntent = new Intent(RetroactionActivity.this, RetroactionActivity.class);
                mIntent.putExtra(HELPTYPE, 2);
                // onActivityResult reloads whatever the request code, so returning from the claim
                // list refreshes this list.
                startActivityForResult(mIntent, 100);
                break;
        }
    }

    @Override
    protected void findView() {
        setContentView(R.layout.activity_retroation);
        prlList = (PulltoRefreshAAMListView) findViewById(R.id.prlv_list);
        tvRight = (TextView) findViewById(R.id.right_textview);
        ivBack = (ImageView) findViewById(R.id.back);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        prlList.addHeaderLine();
    }

    @Override
    protected void initilizeViewAndData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            type = mBundle.getInt(HELPTYPE, 1);
        }
        // The icon is shown for mode 3, and also for mode 1 while the ims counter is above zero.
        ivRight.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        oldtype = type;
        // Mode 3 runs as the processing list; for example helptype 3 gives oldtype 3, type 1 and
        // the title "反馈处理".
        if (type == 3) {
            type = 1;
        }else if(type == 1&& AppSaveData.getUserRedPoint().ims > 0){
            ivRight.setVisibility(View.VISIBLE);
        }
        mReAdapter = new retroactionAdapter(this, mlist, type);
        prlList.setAdapter(mReAdapter);
        prlList.setPagerCount(10);
        mEmptyListener = prlList;
        tvRight.setText("+反馈认领");
        // Only the processing list (type 1) offers the claim button.
        tvRight.setVisibility(("1".equals("" + type)) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.title)).setText(titleName[type - 1]);

    }

    @Override
    protected String getTitleName() {
        return null;
    }

    private void prepareData() {
        HashMap<String, String> map = new HashMap<>();
        // The page number comes from the list's own pager, and the page size is the 10 set in
        // initilizeViewAndData.
        map.put("t", "" + type);
        map.put("pageno", "" + prlList.getPager());
        map.put("pagesize", "" + prlList.getPagerCount());
        postData("30021", map, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager is reset to 1 and the list emptied first, so the reload replaces the old rows
        // instead of adding to them.
        mlist.clear();
        prlList.setPager(1);
        prepareData();
    }

    @Override
    protected void setOnListener() {
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        prlList.initAllDatas(mlist, true, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                prepareData();
            }
        });
        prlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header line added in findView counts as a list position, so it is
                // subtracted; with one header, position 1 is mlist index 0.
                int fposition = position - prlList.getHeaderCounts();
                // Tapping the header gives a negative index, so mlist.get throws; the exception is
                // caught and printed, and nothing opens.
                try {
                    Intent mIntent = new Intent(mContext, HelpRoomActivity.class);
                    // The room type is the list mode plus one: processing (1) sends "2" and claim
                    // (2) sends "3".
                    mIntent.putExtra("roomtype", "" + (type + 1));
                    mIntent.putExtra("roomid", mlist.get(fposition).roomid);
                    mIntent.putExtra("roomhandled", mlist.get(fposition).handled);
                    mIntent.putExtra("roomname", mlist.get(fposition).nickname);
                    mIntent.putExtra("roomupdataid", mlist.get(fposition).id);
                    startActivityForResult(mIntent, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Marking a row as handled is only offered on the processing list.
        if ("1".equals("" + type)) {
            prlList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // It is final so the dialog and network callbacks can still read it later.
                    final int fposition = position - prlList.getHeaderCounts();
                    SimpleDialog.create(mContext).setTvTitle("是否标为已处理?").
                            defaultBtnText().setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", mlist.get(fposition).id);
                            map.put("t", "1");
                            NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                                @Override
                                public void onResult(int errno, String error, String result) throws Exception {
                                    // A positive errno counts as success: the local row is marked
                                    // handled and redrawn, which in mode 1 swaps its badge for the
                                    // check icon.
                                    if (errno > 0) {
                                        mlist.get(fposition).handled = "1";
                                        mReAdapter.setNotItems(mlist);
                                    } else {
                                        ToastUtils.makeTextAndShow(error);
                                    }
                                }
                            }, "30022", map, true);
                        }
                    });
                    return true;
                }
            });
        }
    }

    @Override
    protected void getDataSuccess(String aid, String result, String params)throws Exception {
        if ("30021".equals(aid)) {
            prlList.clearDatasIfRefresh();
            // The parsed page is appended to mlist, which is the same list the adapter and the
            // pull list were given.
            List<RetroactionObject> list = JSON.parseArray(result, RetroactionObject.class);
            mlist.addAll(list);
            mReAdapter.setNotItems(mlist);
            prlList.onPullUpDownComplete();
        }
    }

    @Override
    protected void getDataError(String aid, String result, String params)throws Exception {
        // On error, paging stops and the error view is shown; the current rows are still pushed to
        // the adapter first.
        if ("30021".equals(aid)) {
            mReAdapter.setNotItems(mlist);
            prlList.setHasMoreData(false);
            prlList.showError();
            prlList.onPullUpDownComplete();
        }
    }

    @Override
    protected void getDataFinish(String aid, String resultStr)throws Exception {
        // On finish, paging stops in the same way, but the empty view is shown instead of the
        // error view.
        if ("30021".equals(aid)) {
            mReAdapter.setNotItems(mlist);
            prlList.setHasMoreData(false);
            prlList.showEmpty();
            prlList.onPullUpDownComplete();
        }
    }

    @Override
    public int setStatusBarColor() {
        return super.setStatusBarColor();
    }
}
