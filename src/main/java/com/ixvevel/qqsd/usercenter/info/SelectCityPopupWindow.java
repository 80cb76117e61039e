/*
 * Bottom dialog whose two scrolling lists act as picker wheels for province and city. The
 * constructor loads the province and city table from an asset file. setData then builds both
 * display lists, padding each with two blank rows at either end so the first and last real entries
 * can sit in the middle of five rows. Scroll listeners restyle the five rows around the centre.
 * When the province list stops, the city list is rebuilt for the centred province. The OK button
 * reports the two centred names to the listener, and selectUserCity preselects a known pair.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.model.City;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityPopupWindow extends IBaseBottomDialog {

    /**
     * Parsed source data; because of the two leading blanks, index n here matches row n + 2 of
     * mCityDataList.
     */
    List<CityData> mCityList;
    ArrayList<City> mCityDataList = new ArrayList<>();
    ArrayList<City> mChildCtiyDataList = new ArrayList<>();
    private CityAdapter mCityAdapter;
    private CityAdapter mChildCityAdapter;
    ListView lsvListCity;
    ListView lsvListChildCity;
    /**
     * Top visible row of the province list; the centred, selected row is this value plus 2, and
     * childPisiton works the same way for cities.
     */
    int currentFirstPositon;
    int childPisiton;
    IGetCityData listener;

    public SelectCityPopupWindow(Context context) {
        super(context);

        lsvListCity = (ListView) findViewById(R.id.lsv_left);
        lsvListChildCity = (ListView) findViewById(R.id.lsv_right);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        CalcTime calcTime = new CalcTime();
        List<CityData> list = getList(context);
        calcTime.printResult("创建城市数据");
        setData(list);
    }

    private List<CityData> getList(Context mContext) {
        List<CityData> mList = new ArrayList<>();
        InputStream input;

        try {
            // Expects a JSON object with a dict array. Each element holds the province name under
            // "string" and, inside "array", a "string" field parsed as a JSON string array of
            // cities. On any failure the error is printed and the provinces read so far are
            // returned, possibly none.
            input = mContext.getAssets().open("city.txt");
            JSONObject object = new JSONObject(StringUtil.inputStreamToString(input));
            JSONArray arr = object.getJSONArray("dict");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject objTemp = arr.getJSONObject(i);
                CityData cityData = new CityData();
                cityData.provience = objTemp.getString("string");
                cityData.citys = JSON.parseObject(objTemp.getJSONObject("array").getString("string"), String[].class);
                mList.add(cityData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    public void setData(List<CityData> citylist) {

        mCityList = citylist;
        int size = citylist.size();
        // A single blank City with mode 3 is reused for every padding row, so those rows show no
        // text.
        City city = new City("", 3);
        mCityDataList.add(city);
        mCityDataList.add(city);
        for (int i = 0; i < size; i++) {
            City cty = new City(mCityList.get(i).getProvience(), 3);
            mCityDataList.add(cty);
        }
        mCityDataList.add(city);
        mCityDataList.add(city);
        mCityAdapter = new CityAdapter(mContext, mCityDataList);//创建适配器

        mChildCtiyDataList.add(city);
        mChildCtiyDataList.add(city);
        // The city list starts with the first province's cities, which matches the province list
        // resting at its top.
        if (mCityList.size() >= 1) {
            String[] childCitys = mCityList.get(0).getCitysArray();
            for (int i = 0; i < childCitys.length; i++) {
                City childCity = new City(childCitys[i].replace("\"", ""), 3);
                mChildCtiyDataList.add(childCity);
            }
        }
        mChildCtiyDataList.add(city);
        mChildCtiyDataList.add(city);
        mChildCityAdapter = new CityAdapter(mContext, mChildCtiyDataList);//创建适配器

        lsvListCity.setAdapter(mCityAdapter);
        lsvListChildCity.setAdapter(mChildCityAdapter);

        lsvListCity.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the province list settles, the city list is rebuilt for the centred
                // province and scrolled back to its top. While the province list moves, the city
                // list is disabled so no city is picked for a stale province.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    lsvListChildCity.setEnabled(true);
                    initChidCity();
                    lsvListChildCity.setSelection(0);
                } else {
                    lsvListChildCity.setEnabled(false);
                }

                // A touch drag clears focus in the host activity. If the context is not an
                // Activity, the cast throws, and the exception is caught and printed.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    try {
                        View currentFocus = ((Activity) mContext).getCurrentFocus();
                        if (currentFocus != null) {
                            currentFocus.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstPositon = firstVisibleItem;
                // Fewer than five rows means there are only padding rows and no provinces, so
                // there is nothing to highlight.
                if (mCityDataList.size() < 5) {
                    return;
                }

                // Restyles five rows counted from the top visible one. For example, with
                // firstVisibleItem 3, rows 3 and 7 get mode 3, rows 4 and 6 get mode 2, and row 5,
                // the centre, gets mode 1. The trailing blanks keep firstVisibleItem + 4 in range
                // while at least five rows are visible.
                mCityDataList.get(firstVisibleItem).setMode(3);
                mCityDataList.get(firstVisibleItem + 4).setMode(3);

                mCityDataList.get(firstVisibleItem + 1).setMode(2);
                mCityDataList.get(firstVisibleItem + 3).setMode(2);
                mCityDataList.get(firstVisibleItem + 2).setMode(1);
                mCityAdapter.notifyDataSetChanged();
            }

        });

        lsvListChildCity.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Snaps the city list so that the row last reported as its top is exactly
                    // aligned.
                    lsvListChildCity.setSelection(childPisiton);
                }

                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    try {
                        View currentFocus = ((Activity) mContext).getCurrentFocus();
                        if (currentFocus != null) {
                            currentFocus.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                childPisiton = firstVisibleItem;
                if (mChildCtiyDataList.size() < 5) {
                    return;
                }
                mChildCtiyDataList.get(firstVisibleItem).setMode(3);
                mChildCtiyDataList.get(firstVisibleItem + 4).setMode(3);

                mChildCtiyDataList.get(firstVisibleItem + 1).setMode(2);
                mChildCtiyDataList.get(firstVisibleItem + 3).setMode(2);
                mChildCtiyDataList.get(firstVisibleItem + 2).setMode(1);
                mChildCityAdapter.notifyDataSetChanged();
            }

        });
    }

    private void initChidCity() {
        // Aligns the province list on its last top row; that value, used unshifted, indexes
        // mCityList at the centred province.
        lsvListCity.setSelection(currentFirstPositon);
        String[] childCitys = mCityList.get(currentFirstPositon).getCitysArray();

        mChildCtiyDataList.clear();
        City city = new City("", 3);
        mChildCtiyDataList.add(city);
        mChildCtiyDataList.add(city);
        for (int i = 0; i < childCitys.length; i++) {
            City childCity = null;
            // After the rebuild the list sits at its top, so the first city is centred (mode 1)
            // and the second is its neighbour (mode 2).
            if (i == 0) {
                // Double quotes are stripped from each city name.
                childCity = new City(childCitys[i].replace("\"", ""), 1);
            } else if (i == 1) {
                childCity = new City(childCitys[i].replace("\"", ""), 2);
            } else {
                childCity = new City(childCitys[i].replace("\"", ""), 3);
            }
            mChildCtiyDataList.add(childCity);
        }
        mChildCtiyDataList.add(city);
        mChildCtiyDataList.add(city);
        mChildCityAdapter.notifyDataSetChanged();
    }

    private static class CityData {

        public String provience;
        public String[] citys;

        public String[] getCitysArray() {
            return citys;
        }

        public String getProvience() {
            return provience;
        }
    }

    /**
     * Receives the chosen province and city names.
     */
    interface IGetCityData {
        void onGetCityData(String province, String city);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                // Adding 2 turns each list's top row into its centred row, the one shown as
                // selected; for example, top row 0 yields the first province.
                listener.onGetCityData(mCityDataList.get(currentFirstPositon + 2).getContent(), mChildCtiyDataList.get(childPisiton + 2).getContent());
            }
        }
        // OK and cancel both close the dialog, but only OK notifies the listener.
        dismiss();
    }

    public void setOnGetCityDataListener(IGetCityData listener) {
        this.listener = listener;
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_pop_userinfo_city;
    }

    public void selectUserCity(String province, String city) {
        // Does nothing unless both names are given. An unknown province leaves the lists
        // untouched, while an unknown city still leaves the province selected.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return;
        }
        //去找第一个position
        int i = getIndex(mCityDataList, province);
        if (i != -1) {
            // Centres the matched province. For example, a match at row 5 makes row 3 the top, and
            // initChidCity then loads mCityList index 3, which is that same province.
            currentFirstPositon = i - 2;
            //设置第一个的选项
            initChidCity();

            int i2 = getIndex(mChildCtiyDataList, city);
            LogUitls.print("lgdx", "city->" + i + " child->" + i2);
            LogUitls.print("lgdx", mCityDataList);
            if (i2 != -1) {
                //设置第二级的选项
                lsvListChildCity.setSelection(i2 - 2);
            }
        }
    }

    /**
     * Returns the first row whose text equals content, or -1 if none does; content must not be
     * null, and non-empty names never match the blank padding rows.
     */
    private int getIndex(ArrayList<City> list, String content) {
        int i = 0;
        for (City city : list) {
            if (content.equals(city.getContent())) {
                return i;
            }
            i++;
        }
        return -1;
    }

}
