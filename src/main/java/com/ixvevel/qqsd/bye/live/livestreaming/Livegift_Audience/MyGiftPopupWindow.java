/*
 * Shows a popup grid of the user's props for one live room. The grid can be filled in two ways:
 * initData parses a JSON array string given by the caller, and getdata posts the room id to
 * request "60506" and parses the data that comes back. Either way the parsed list replaces
 * propsList and goes to the adapter. The close icon dismisses the popup.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.BaseStylePopupWindow;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGiftPopupWindow extends BaseStylePopupWindow
{
    List<MyPropObject> propsList = new ArrayList<>();
    GridViewWithHeaderAndFooter gvGiftlist;
    MyPropAdapter propAdapter;
    /**
     * Room id that getdata sends; set once by the constructor.
     */
    String liveid = "";

    public MyGiftPopupWindow(Context context, String liveid)
    {
        super(context);
        view.findViewById(R.id.ic_coress).setOnClickListener(this);
        gvGiftlist = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_giftlist);
        // The adapter starts with no list until initData or getdata supplies one.
        propAdapter = new MyPropAdapter(context, null);
        gvGiftlist.setAdapter(propAdapter);
        this.liveid = liveid;
    }

    @Override
    protected int setView()
    {
        return R.layout.pop_live_mygift;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ic_coress:
                dismiss();
                break;
        }
    }

    public void initData(String Data)
    {
        propsList = JSON.parseArray(Data, MyPropObject.class);
        propAdapter.setData(propsList);
    }

    /**
     * Leaves the shown list unchanged unless the reply's code is above zero.
     */
    public void getdata()
    {
        HashMap<String, String> requestBodyMap = new HashMap<>();
        // String concatenation turns a null liveid into the text "null" instead of failing.
        requestBodyMap.put("id", "" + liveid);
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int code, String message, String data)throws JSONException {
                if (code > 0) {

                    // The reply's data must be a JSON array of MyPropObject entries.
                    propsList = JSON.parseArray(data, MyPropObject.class);
                    propAdapter.setData(propsList);
                }
            }
        }, "60506", requestBodyMap, true);
    }


}
