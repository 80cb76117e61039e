/*
 * Shows odds detail for one match and one company picked from a side list, in one of four modes
 * chosen by the intent's type extra: European, Asian, over/under or handicap. Picking a company
 * runs getDatas, which resets the views and posts a list request. getDataSuccess parses the reply,
 * posts a history request built from the three values of the reply's last row, then fills an
 * adapter through addDatas. The history reply is checked by isEmptyData and drawn into the
 * statistics header by setFootData. The fields type, index, fid and listID, set in
 * initilizeViewAndData, are read by every request.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

import com.ixvevel.qqsd.match.fball.detail.odds_1.detail.CompanyAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.model.match.odds.AsiaInfo;
import com.ixvevel.qqsd.model.match.odds.BigSmallInfo;
import com.ixvevel.qqsd.model.match.odds.OddsObject;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 赔率详情
 * 
 */
public class OddsInfoActivity2 extends BaseActivity {

	@Override
	protected String getTitleName() {
		return "比分详情→赔率详情";
	}

	/**
	 * Four title cells of headerViewTitle; only the first three get text, and only for types 2 and
	 * 3.
	 */
	private TextView[] mtvtitle = new TextView[4];

	/**
	 * Bundle keys: E_KEY carries the company names shown in the side list, E_KEY2 the matching
	 * company ids sent as cid.
	 */
	public static final String E_KEY = "1";
	public static final String E_KEY2 = "2";
	// 赔率列表 type
	public static final String TYPE = "type";
	public static final String POSITION = "index";

	public static final String LNAME = "lname";
	public static final String FID = "fid";
	public static final String HANDLINE = "handline";

	/**
	 * Same position in listCompany and listID: the side list shows names by this position while
	 * requests read listID.get(index), so both lists must share length and order.
	 */
	private int index = 0; // 公司列表指定标识
	/**
	 * If extras exist but lack TYPE, Bundle.getInt yields 0, which matches no case in any switch.
	 */
	private int type = 1; // 1:欧赔 2:亚赔 3:大小球 4:让球 默认欧赔
	HorizontalScrollView horizontalScrollView;
	// 联赛ID
	private String lid = "";
	private String lname = "";
	private String handi = "";

	public ArrayList<String> listID;
	public ArrayList<String> listCompany;
	/**
	 * Sent as "fid" in every list and history request.
	 */
	private String fid; // 导入进来

	/**
	 * Created lazily by getDatas on the first fetch of type 1 or 4; the other adapter is created
	 * the same way for types 2 and 3.
	 */
	OddDetailERAdapter oddDetailERAdapter;
	OddDetailOhterAdapter oddDetailOhterAdapter;

	private int colorBlue;
	private int colorRed;
	private int colorGreen;

	/**
	 * Each list is replaced wholesale by the latest matching reply and read by addDatas.
	 */
	private List<OddsObject> europeArrayList;
	private List<AsiaInfo> asiaArrayList;
	private List<BigSmallInfo> bigSmallArrayList;
	private ListView listViewCompany;
	private ListView llContent;
	private ListView llContent2;
	/**
	 * Static, so shared by all instances; read at request time and sent as vsdate for every type
	 * except 4.
	 */
	public static String startTime;
	private TitleLayout top;
	/**
	 * Inflated with no parent and later added as the header of llContent2 only.
	 */
	private View headerViewTitle;
	/**
	 * Statistics block from the layout; getDatas hides it and isEmptyData decides whether it shows
	 * again.
	 */
	private View headerView;
	private View viewDataNull;

	private CompanyAdapter adapterCompany;

	@Override
	public void onClick_Child(View v) {

	}

	@Override
	protected void findView() {
		// Must come before any findViewById, which returns views from this layout.
		setContentView(R.layout.activity_oddsinfo);
		listViewCompany = (ListView) findViewById(R.id.lv_oddsinfo_company);
		headerViewTitle = View.inflate(this, R.layout.view_odd_detail_header,
				null);

		mtvtitle[0] = (TextView) headerViewTitle.findViewById(R.id.title001);
		mtvtitle[1] = (TextView) headerViewTitle.findViewById(R.id.title002);
		mtvtitle[2] = (TextView) headerViewTitle.findViewById(R.id.title003);
		mtvtitle[3] = (TextView) headerViewTitle.findViewById(R.id.title004);
		llContent = (ListView) findViewById(R.id.ll_content);
		llContent2 = (ListView) findViewById(R.id.ll_content2);

		viewDataNull = findViewById(R.id.textViewDataNull);
	}

	@Override
	protected void initilizeViewAndData() {
		// colorBlue is applied only in type 3, to the two draw-rate cells.
		colorBlue = getResources().getColor(R.color._75ACDA); // 蓝色
		colorRed = getResources().getColor(R.color._EC764D);
		colorGreen = getResources().getColor(R.color._5CD07D); // 绿色
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt(TYPE);
			switch (type) {
			case 1:
				// 欧赔
				horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
				horizontalScrollView.setVisibility(View.VISIBLE);
				break;
			case 2:
				// 主赔|客赔
				mtvtitle[0].setText(getResources().getString(
						R.string.odds_shui));
				mtvtitle[1].setText(getResources().getString(R.string.odds_pan));
				mtvtitle[2].setText(getResources().getString(
						R.string.odds_shui));

				break;
			case 3:
				// 大球
				// 小球
				mtvtitle[0]
						.setText(getResources().getString(R.string.odds_da));
				mtvtitle[1].setText(getResources().getString(R.string.odds_pan));
				mtvtitle[2].setText(getResources()
						.getString(R.string.odds_xiao));
				break;
			case 4:
				// 让球
				horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
				horizontalScrollView.setVisibility(View.VISIBLE);

				break;

			default:
				break;
			}

			// Unchecked casts: the caller must put ArrayList<String> under these keys, or a
			// ClassCastException is thrown here.
			listCompany = (ArrayList<String>) extras.get(E_KEY);
			listID = (ArrayList<String>) extras.get(E_KEY2);
			index = extras.getInt(POSITION);

			lname = extras.getString(LNAME);
			fid = extras.getString(FID);
			handi = extras.getString(HANDLINE);
		}
		headerView = findViewById(R.id.ll_top);
		// Three column headings of the statistics block, labelled per type below.
		int[] idstitle = { R.id.tv_title01, R.id.tv_title02, R.id.tv_title03 };
		TextView[] tvtitles = new TextView[3];
		for (int i = 0; i < tvtitles.length; i++) {
			tvtitles[i] = (TextView) headerView.findViewById(idstitle[i]);
		}
		String[] titles = null;
		switch (type) {
		case 1:
			titles = new String[] { "胜", "平", "负" };
			break;
		case 2:
			titles = new String[] { "主赢", "走盘", "客赢" };
			break;
		case 3:
			titles = new String[] { "大球", "小球", "" };
			// Over/under has only two outcomes, so the third heading and both bigsmall groups are
			// hidden.
			tvtitles[2].setVisibility(View.GONE);
			headerView.findViewById(R.id.ll_bigsmall1).setVisibility(View.GONE);
			headerView.findViewById(R.id.ll_bigsmall2).setVisibility(View.GONE);
			break;
		case 4:
			titles = new String[] { "胜", "平", "负" };
			break;
		default:
			break;
		}

		// All three headings get text, including the empty third one for type 3.
		for (int i = 0; i < 3; i++) {
			tvtitles[i].setText(titles[i]);
		}
		TextView tvAllDrawRate = (TextView) headerView
				.findViewById(R.id.tv_alldrawrate);
		TextView tvSameDrawRate = (TextView) headerView
				.findViewById(R.id.tv_samedrawrate);
		if (type == 3) {
			tvAllDrawRate.setTextColor(colorBlue);
			tvSameDrawRate.setTextColor(colorBlue);
		}

		adapterCompany = new CompanyAdapter(mContext, listCompany);
		// Marks the starting company as checked, and setSelection scrolls the list to it.
		adapterCompany.setCheckedId(index);
		listViewCompany.setAdapter(adapterCompany);
		listViewCompany.setSelection(index);
		// First fetch, for the company at the starting index.
		getDatas();
	}

	@Override
	protected void setOnListener() {
		listViewCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping the row already selected does nothing, so no duplicate request is sent.
				if (index == position) {
					return;
				}

				adapterCompany.setCheckedId(position);
				adapterCompany.notifyDataSetChanged();
				// index is updated before getDatas because getDatas reads it to pick the cid.
				index = position;
				getDatas();
			}
		});

	}

	/**
	 * Starts a list fetch for the current type and company: hides the placeholder, header and
	 * active list, clears the adapter, then posts the request whose reply reaches getDataSuccess.
	 */
	private void getDatas() {
		viewDataNull.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);

		switch (type) {
		case 1:
		case 4:
			// The header is added only when the adapter is first created, before setAdapter;
			// adding it on each fetch would stack duplicate headers.
			if (oddDetailERAdapter == null) {
				View header = LayoutInflater.from(this).inflate(
						R.layout.view_odd_detail_header_europe, llContent,
						false);
				llContent.addHeaderView(header);
				oddDetailERAdapter = new OddDetailERAdapter(mContext);
				llContent.setAdapter(oddDetailERAdapter);
			}

			// The list stays hidden until addDatas shows it with the new rows.
			llContent.setVisibility(View.GONE);
			oddDetailERAdapter.clearDatas();
			break;
		default:
			if (oddDetailOhterAdapter == null) {
				llContent2.addHeaderView(headerViewTitle);
				oddDetailOhterAdapter = new OddDetailOhterAdapter(mContext);
				llContent2.setAdapter(oddDetailOhterAdapter);

			}
			llContent2.setVisibility(View.GONE);
			oddDetailOhterAdapter.clearDatas();
			break;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// The dialog is dismissed in getDataSuccess, getDataError or getDataFinish.
		showDialogForLoading();
		map.put("fid", fid);
		map.put("cid", listID.get(index));
		// Example: type 2 sends fid, cid, t=2 and vsdate; type 4 sends fid, cid and handi instead
		// of t and vsdate.
		if (type != 4) {
			map.put("t", "2");
			map.put("vsdate", startTime);
		} else {
			map.put("handi", handi);
		}

		switch (type) {
		case 1:
			// 欧赔
			postData("40018", map, false);
			break;
		case 2:
			// 亚赔
			postData("40020", map, false);
			break;
		case 3:
			// 大小球
			postData("40004", map, false);
			break;
		case 4:
			// 让球
			postData("40039", map, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取各种赔率历史
	 */
	private void getHistoryData(int type, String win, String draw, String lost) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("fid", fid);
		map.put("cid", listID.get(index));
		switch (type) {
		case 1:
			// 欧赔
			map.put("win", win);
			map.put("draw", draw);
			map.put("lost", lost);
			postData("50010", map, false);
			break;
		case 2:
			// 亚赔(让球)
			map.put("up", win);
			map.put("pan", draw);
			map.put("down", lost);
			postData("50012", map, false);
			break;
		case 3:
			// 大小球
			map.put("big", win);
			map.put("handi", draw);
			map.put("small", lost);
			postData("50011", map, false);
			break;
		case 4:
			// 让球
			map.put("handi", handi);
			map.put("win", win);
			map.put("draw", draw);
			map.put("lost", lost);
			postData("40040", map, false);
			break;
		default:
			break;
		}

	}

	/**
	 * Moves the parsed list of the current type into its adapter and shows the matching ListView.
	 */
	private void addDatas() {
		switch (type) {
		case 1:
		case 4:
			llContent.setVisibility(View.VISIBLE);
			oddDetailERAdapter.setDatas(europeArrayList);
			break;
		case 2:
		case 3:
			llContent.setVisibility(View.GONE);
			llContent2.setVisibility(View.VISIBLE);
			// Switches on the field again, which has the same value as the outer switch, to pick
			// the setter.
			switch (this.type) {
			case 2:
				oddDetailOhterAdapter.setDataAsia(asiaArrayList);
				break;
			case 3:
				oddDetailOhterAdapter.setDataBS(bigSmallArrayList);
				break;

			default:
				break;
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void getDataSuccess(String apiID, String data, String status)
			throws Exception {
		// Dismisses the dialog from getDatas; history requests open none.
		hideDialogForLoading();
		if (apiID.equals("40018")) {
			// 欧赔
			europeArrayList = JSON.parseArray(data, OddsObject.class);
			// History is asked for only when the list has rows, using its last row. Example: a
			// 40018 reply with three rows sends row 2's win, draw and lost to 50010.
			if (europeArrayList.size() > 0) {
				OddsObject o = europeArrayList.get(europeArrayList.size() - 1);
				getHistoryData(1, o.win, o.draw, o.lost); // 获取欧赔历史
			}
			// addDatas runs right after the history request is posted; that reply arrives later
			// and fills the header on its own.
			addDatas();
		} else if (apiID.equals("40020")) {
			// 亚赔
			asiaArrayList = JSON.parseArray(data, AsiaInfo.class);
			if (asiaArrayList.size() > 0) {
				AsiaInfo o = asiaArrayList.get(asiaArrayList.size() - 1);
				getHistoryData(2, o.home, o.handi, o.away); // 获取亚盘历史
			}
			addDatas();
		} else if (apiID.equals("40004")) {
			// 大小球
			bigSmallArrayList = JSON.parseArray(data, BigSmallInfo.class);
			if (bigSmallArrayList.size() > 0) {
				BigSmallInfo o = bigSmallArrayList.get(bigSmallArrayList.size() - 1);
				getHistoryData(3, o.big, o.handi, o.small);
			}
			addDatas();
		} else if (apiID.equals("40039")) {

			// 让球
			europeArrayList = JSON.parseArray(data, OddsObject.class);
			LogUitls.print("fen_oddsType", europeArrayList);
			if (europeArrayList.size() > 0) {
				OddsObject o = europeArrayList.get(europeArrayList.size() - 1);
				getHistoryData(4, o.win, o.draw, o.lost); // 获取让球历史
			}
			addDatas();
		} else if (apiID.equals("50010")) {
			//欧赔历史
			if (!isEmptyData(data)) {
				// The reply must be a JSON array with at least two objects: element 0 is drawn as
				// all matches, element 1 as the same league.
				setFootData(1, new JsonUtil(new JSONArray(data).getJSONObject(0).toString()),
						new JsonUtil(new JSONArray(data).getJSONObject(1).toString()));
			}
		} else if (apiID.equals("50012")) {
			//亚盘历史
			if (!isEmptyData(data)) {
				setFootData(2, new JsonUtil(new JSONArray(data).getJSONObject(0).toString()),
						new JsonUtil(new JSONArray(data).getJSONObject(1).toString()));
			}
		} else if (apiID.equals("50011")) {
			//大小球历史
			if (!isEmptyData(data)) {
				setFootData(3, new JsonUtil(new JSONArray(data).getJSONObject(0).toString()),
						new JsonUtil(new JSONArray(data).getJSONObject(1).toString()));
			}
		} else if (apiID.equals("40040")) {
			//让球历史
			if (!isEmptyData(data)) {
				// Handicap history is drawn with type 1, so it reads the European key names.
				setFootData(1, new JsonUtil(new JSONArray(data).getJSONObject(0).toString()),
						new JsonUtil(new JSONArray(data).getJSONObject(1).toString()));
			}
		}
	}

	/**
	 * Counts '-' characters anywhere in the raw text and reads the field type, not the reply.
	 * Example: with type 3, 8 hyphens return true and hide headerView; 7 return false and show it.
	 * Types 1, 2 and 4 need 12.
	 */
	private boolean isEmptyData(String data) {
		char[] chars = data.toCharArray();
		int count = 0;
		for (char c : chars) {
			if (c == '-') {
				count++;
			}
		}
		LogUitls.print("fen_isEmptyData", "type=" + type + "///count=" + count);
		boolean flag = false;
		if ((type == 1 || type == 2 || type == 4) && count >= 12) {
			//欧赔/亚盘
			flag = true;
		} else if (type == 3 && count >= 8) {
			//大小球
			flag = true;
		}
		if (flag) {
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}
		return flag;
	}

	/**
	 * 设定 header数据
	 */
	private void setFootData(int type, JsonUtil allData, JsonUtil sameData) {

		// 所有赛事
		TextView tvAllCount = (TextView) headerView
				.findViewById(R.id.tv_allcount);
		tvAllCount.setText(allData.getString("count")
				+ getResources().getString(R.string.chang));

		// 赢数量
		String all_wincount = "";
		// Types 1 and 2 share the w, d and l count keys but differ in rate keys, wrate/drate/lrate
		// against win/draw/lost; any other type reads big and small.
		if (type == 1) {
			all_wincount = allData.getString("w");
		} else if (type == 2) {
			all_wincount = allData.getString("w");
		} else {
			all_wincount = allData.getString("big");
		}
		TextView tvAllWinCount = (TextView) headerView
				.findViewById(R.id.tv_allwincount);
		tvAllWinCount.setText(all_wincount
				+ getResources().getString(R.string.chang));

		// 赢占比
		String all_winrate = "";
		if (type == 1) {
			all_winrate = allData.getString("wrate");
		} else if (type == 2) {
			all_winrate = allData.getString("win");
		} else {
			all_winrate = allData.getString("bigrate");
		}

		TextView tvAllWinRate = (TextView) headerView
				.findViewById(R.id.tv_allwinrate);
		tvAllWinRate.setText(all_winrate);

		// 平数量
		String all_drawcount = "";
		if (type == 1) {
			all_drawcount = allData.getString("d");
		} else if (type == 2) {
			all_drawcount = allData.getString("d");
		} else {
			all_drawcount = allData.getString("small");
		}

		TextView tvAllDrawCount = (TextView) headerView
				.findViewById(R.id.tv_alldrawcount);
		tvAllDrawCount.setText(all_drawcount
				+ getResources().getString(R.string.chang));

		// 平占比

		String all_drawrate = "";
		if (type == 1) {
			all_drawrate = allData.getString("drate");
		} else if (type == 2) {
			all_drawrate = allData.getString("draw");
		} else {
			all_drawrate = allData.getString("smallrate");
		}
		TextView tvAllDrawRate = (TextView) headerView
				.findViewById(R.id.tv_alldrawrate);

		tvAllDrawRate.setText(all_drawrate);

		// all_drawcount is reused here for the lost count.
		if (type == 1) {
			all_drawcount = allData.getString("l");
		} else if (type == 2) {
			all_drawcount = allData.getString("l");
		} else {
			// With no third outcome the lost cell is hidden, yet its text is still set below to
			// the unit string alone.
			all_drawcount = "";
			headerView.findViewById(R.id.tv_alllostcount).setVisibility(
					View.GONE);
		}
		// 负数量
		TextView tvAllLostCount = (TextView) headerView
				.findViewById(R.id.tv_alllostcount);

		tvAllLostCount.setText(all_drawcount
				+ getResources().getString(R.string.chang));

		// 负占比

		if (type == 1) {
			all_drawrate = allData.getString("lrate");
		} else if (type == 2) {
			all_drawrate = allData.getString("lost");
		} else {
			all_drawrate = "";
			headerView.findViewById(R.id.tv_alllostrate).setVisibility(
					View.GONE);
		}
		TextView tvAlLostRate = (TextView) headerView
				.findViewById(R.id.tv_alllostrate);

		tvAlLostRate.setText(all_drawrate);

		// 同联赛 查询，有数据的情况下
		char[] chars = sameData.toString().toCharArray();
		int count = 0;
		for (char c : chars) {
			if (c == '-') {
				count++;
			}
		}
		// 没有同联赛赛事
		if ((type == 1 || type == 2) && count == 7) {
			headerView.findViewById(R.id.rg_002).setVisibility(View.GONE);
		} else if (type == 3 && count == 5) {
			headerView.findViewById(R.id.rg_002).setVisibility(View.GONE);
		} else {

			headerView.findViewById(R.id.rg_002).setVisibility(View.VISIBLE);

			TextView tvLidName = (TextView) headerView
					.findViewById(R.id.tv_lidname);
			// League name passed in the intent under LNAME.
			tvLidName.setText(lname);

			// 同联赛赛事
			tvAllCount = (TextView) headerView.findViewById(R.id.tv_samecount);
			tvAllCount.setText(sameData.getString("count")
					+ getResources().getString(R.string.chang));

			// 赢数量
			all_wincount = "";
			if (type == 1) {
				all_wincount = sameData.getString("w");
			} else if (type == 2) {
				all_wincount = sameData.getString("w");
			} else {
				all_wincount = sameData.getString("big");
			}

			tvAllWinCount = (TextView) headerView
					.findViewById(R.id.tv_samewincount);
			tvAllWinCount.setText(all_wincount
					+ getResources().getString(R.string.chang));

			// 赢占比
			all_winrate = "";
			if (type == 1) {
				all_winrate = sameData.getString("wrate");
			} else if (type == 2) {
				all_winrate = sameData.getString("win");
			} else {
				all_winrate = sameData.getString("bigrate");
			}

			tvAllWinRate = (TextView) headerView
					.findViewById(R.id.tv_samewinrate);
			tvAllWinRate.setText(all_winrate);

			// 平数量
			all_drawcount = "";
			if (type == 1) {
				all_drawcount = sameData.getString("d");
			} else if (type == 2) {
				all_drawcount = sameData.getString("d");
			} else {
				all_drawcount = sameData.getString("small");
			}

			tvAllDrawCount = (TextView) headerView
					.findViewById(R.id.tv_samedrawcount);
			tvAllDrawCount.setText(all_drawcount
					+ getResources().getString(R.string.chang));

			// 平占比

			all_drawrate = "";
			if (type == 1) {
				all_drawrate = sameData.getString("drate");
			} else if (type == 2) {
				all_drawrate = sameData.getString("draw");
			} else {
				all_drawrate = sameData.getString("smallrate");
			}

			tvAllDrawRate = (TextView) headerView
					.findViewById(R.id.tv_samedrawrate);

			tvAllDrawRate.setText(all_drawrate);

			if (type == 1) {
				all_drawcount = sameData.getString("l");
			} else if (type == 2) {
				all_drawcount = sameData.getString("l");
			} else {
				all_drawcount = "";
				headerView.findViewById(R.id.tv_samelostcount).setVisibility(
						View.GONE);
			}
			// 负数量
			tvAllLostCount = (TextView) headerView
					.findViewById(R.id.tv_samelostcount);

			tvAllLostCount.setText(all_drawcount
					+ getResources().getString(R.string.chang));

			// 负占比

			if (type == 1) {
				all_drawrate = sameData.getString("lrate");
			} else if (type == 2) {
				all_drawrate = sameData.getString("lost");
			} else {
				all_drawrate = "";
				headerView.findViewById(R.id.tv_samelostrate).setVisibility(
						View.GONE);
			}
			tvAlLostRate = (TextView) headerView
					.findViewById(R.id.tv_samelostrate);

			tvAlLostRate.setText(all_drawrate);

		}
	}

	/**
	 * Only dismisses the dialog; the lists and placeholder keep the hidden state getDatas left
	 * them in.
	 */
	@Override
	protected void getDataError(String apiID, String data, String status)
			throws Exception {

		hideDialogForLoading();
	}

	@Override
	protected void getDataFinish(String apiID, String status) throws Exception {
		hideDialogForLoading();
		if ("40024".equals(apiID) || "40004".equals(apiID)
				|| "40020".equals(apiID) || "40018".equals(apiID)
				|| "40039".equals(apiID)) {
			switch (type) {
			case 2:
			case 3:
			case 4:
				llContent2.setVisibility(View.GONE);
				break;
			case 1:

			case 5:
				llContent.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			viewDataNull.setVisibility(View.VISIBLE);
		} else {
			// A string of hyphens only, longer than both thresholds, so isEmptyData returns true
			// and hides headerView.
			isEmptyData("----------------------------");
		}
	}

	@Override
	public int setBackgroundColor() {
		return R.color._00000000;
	}

}
