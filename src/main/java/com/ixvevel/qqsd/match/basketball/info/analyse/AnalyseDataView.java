/*
 * Shows one block of past basketball results on the analysis screen: head-to-head, or the home or
 * away team's recent games, as chosen by setType. The fragment pushes a list and its totals
 * through setDatas. addDatas turns each HistoryData into a MyViewData, and changeTextColorsText
 * then labels and colours the first ten rows and hands them to the history view. For types 1 and
 * 2, two toggle buttons switch between the full list and a second list. The second list is
 * requested from the fragment on the first tap and arrives later through setDatas with isfirst
 * false. Tapping the history view cycles the kind of result shown.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.basketball.info.analyse.AnalyseItem.HistoryData;
import com.ixvevel.qqsd.match.basketball.info.analyse.AnalyseItem.StatData;

import java.util.ArrayList;
import java.util.List;

public class AnalyseDataView extends RelativeLayout implements
		View.OnClickListener {

	private int type;
	private AnalyseFragment analyseFramment;
	private TextView textViewTeam;
	private TextView viewAll;
	private View viewline;
	private View viewExchange;
	private TextView viewPart;
	private TextView textViewResult;
	private TextView textViewTips;
	private TextView tvNulldata;
	private AnalyseHistoryView historyView;

	/**
	 * Indices 0 to 3 are row backgrounds chosen in changeTextColorsText: win or over, push, loss
	 * or under, and no data. Indices 4 and 5 colour the current team's name and its opponent's in
	 * addDatas.
	 */
	private int[] colors = new int[6];
	/**
	 * listDatas holds the first list and listDatas2 the partial list loaded later.
	 * listDatasCurrent is whichever was drawn last, and it is what addDatas and
	 * changeTextColorsText read.
	 */
	private List<HistoryData> listDatas2;
	private List<HistoryData> listDatas;
	private List<HistoryData> listDatasCurrent;
	List<MyViewData> listMyViewData;
	/**
	 * Cleared on the first tap of the partial button so the fragment request is sent once.
	 * isSecondDownLoadData becomes true only when the reply reaches setDatas.
	 */
	private boolean isFirstRequstAnotherData = true;
	private boolean isSecondDownLoadData = false;
	AnalyseItem.StatData datatotalFirst;
	AnalyseItem.StatData datatotalSecond;
	private String homeName = "";
	private String awayName = "";

	/**
	 * 0, 1 or 2 for win/loss, handicap or over/under. It is shared by both lists and kept when
	 * switching between them.
	 */
	private int currentDataType;

	public boolean isEmpty = false;

	public AnalyseDataView(Context context) {
		super(context);
		init();
	}

	public AnalyseDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AnalyseDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Unlike setViewStatus2, this also shows or hides the history view itself.
	 */
	private void setViewStatus(int state) {
		historyView.setVisibility(state);
		viewAll.setVisibility(state);
		viewline.setVisibility(state);
		viewPart.setVisibility(state);
		textViewTips.setVisibility(state);
	}

	/**
	 * 设置显示的东西
	 * 
	 * @param state
	 */
	private void setViewStatus2(int state) {
		viewAll.setVisibility(state);
		viewline.setVisibility(state);
		viewPart.setVisibility(state);
		textViewTips.setVisibility(state);
	}

	/**
	 * 初始化操作
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_analyse_basket_data_view, this, true);
		historyView = (AnalyseHistoryView) findViewById(R.id.analyseHistoryview);
		viewExchange = findViewById(R.id.llv_frame001);
		tvNulldata = (TextView) findViewById(R.id.tv_nulldata);
		textViewTeam = (TextView) findViewById(R.id.title);
		textViewResult = (TextView) findViewById(R.id.textViewResult);
		textViewTips = (TextView) findViewById(R.id.textViewTips);
		viewAll = (TextView) findViewById(R.id.analyse_001_all);
		viewline = findViewById(R.id._031);
		viewPart = (TextView) findViewById(R.id.analyse_001_ke);

		colors[0] = getResources().getColor(R.color._DD4A4A); // 红色
		colors[1] = getResources().getColor(R.color._18BC4E); // 浅绿色
		colors[2] = getResources().getColor(R.color._3465A6); // 蓝色
		colors[3] = getResources().getColor(R.color._D7D7D7); // 灰色
		colors[4] = getResources().getColor(R.color._965656); // 暗红色
		colors[5] = getResources().getColor(R.color._333333); // 深灰色
		viewAll.setOnClickListener(this);
		viewPart.setOnClickListener(this);
		historyView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.analyse_001_all:
			exchangeButton();
			setDatas(listDatas, true, datatotalFirst);
			break;

		case R.id.analyse_001_ke:
			exchangeButton();
			// The first tap only sends the request, and the list is drawn when the fragment later
			// calls setDatas with isfirst false. Later taps redraw the stored list, or do nothing
			// while the reply is still pending.
			if (isFirstRequstAnotherData) {
				isFirstRequstAnotherData = false;
				// Type 1 asks for the home team's list; any other type asks for the away team's
				// list.
				analyseFramment.getHomeAwayHistoryData(type == 1 ? true : false);
			} else {
				if (isSecondDownLoadData) {
					setDatas(listDatas2, false, datatotalSecond);
				}
			}
			break;

		case R.id.analyseHistoryview:
			// Cycles 0→1→2→0: win/loss, handicap, over/under.
			currentDataType = ++currentDataType % 3;
			changeTextColorsText();
			break;
		}
	}

	/**
	 * 更改按钮
	 */
	private void exchangeButton() {
		// A disabled button marks the selected list, because a disabled view receives no clicks.
		// Each tap therefore swaps which of the two buttons is disabled.
		if (viewAll.isEnabled()) {
			viewAll.setEnabled(false);
			viewPart.setEnabled(true);
		} else {
			viewPart.setEnabled(false);
			viewAll.setEnabled(true);
		}
	}

	/**
	 * 设置类型
	 * 
	 * @param type
	 *            0---交锋 1---主队 2---客队
	 */
	public void setType(int type, AnalyseFragment analyseFramment) {
		this.analyseFramment = analyseFramment;
		this.type = type;
		// Type 0 has no partial list, so its toggle buttons and tips stay hidden.
		setViewStatus2(type == 0 ? View.GONE : View.VISIBLE);
		if (type != 0) {
			textViewTeam.setText(R.string.default_text);
		}
		if (type == 2) {
			viewPart.setText("客场");
		}
		if (type == 0) {
			setViewStatus(View.GONE);
			viewExchange.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置队名
	 */
	public void setTitle(String teamName) {
		textViewTeam.setText(teamName);
	}

	public void setHomeAwayTitle(String homeName, String awayName) {
		this.homeName = homeName;
		this.awayName = awayName;
	}

	public void setTipsText(boolean isfirst) {
		// 设置文字 球队赢率
		StatData s = isfirst ? datatotalFirst : datatotalSecond;
		// Types 0 and 1 use the home name and type 2 the away name. Both are empty strings until
		// setHomeAwayTitle is called.
		String teamName = type == 0 || type == 1 ? homeName : awayName;
		String text = getResources().getString(R.string.analyse_basketball_tips);
		if (s != null) {
			// Without totals, the win and loss counts are shown as dashes.
			text = String.format(text, teamName, s.innum, s.lostnum);
		} else {
			text = String.format(text, teamName, "-", "-");
		}
		textViewTips.setText(text);
	}

	public boolean getisEmpty() {
		/**
		 * 如果是空的 没有数据个数
		 */
		return isEmpty;
	}

	/**
	 * Call setType and setHomeAwayTitle first, because the tips text and the name highlighting
	 * read type, homeName and awayName.
	 */
	public void setDatas(List<HistoryData> datas, boolean isfirst,
			StatData datatotal) {
		// 如果为null，使用空列表
		if (datas == null) {
			datas = new ArrayList<>();
			textViewResult.setText(R.string.default_);
		}

		if (isfirst) {
			// 第一次下载数据
			listDatas = datas;
			datatotalFirst = datatotal;
		} else {
			// 保存数据
			listDatas2 = datas;
			isSecondDownLoadData = true;
			datatotalSecond = datatotal;
			// The all list is selected again, so keep it on screen; the partial tap redraws this list.
			if (viewPart.isEnabled()) {
				return;
			}
		}

		// Only the list that is actually drawn updates isEmpty. After a partial reply, isEmpty
		// describes that list.
		listDatasCurrent = datas;
		int len = datas.size();
		isEmpty = (len == 0 ? true : false);
		tvNulldata.setVisibility(len == 0 ? View.VISIBLE : View.GONE);

		setTipsText(isfirst);

		// An empty first list hides the toggle and the history. An empty second list keeps them
		// visible so the user can still switch back to the full list.
		if (isfirst) {
			setViewStatus(len == 0 ? View.GONE : View.VISIBLE);
		} else {
			//为空也要显示
			setViewStatus(View.VISIBLE);
		}

		// addDatas rebuilds the row objects, so it must run before changeTextColorsText fills in
		// their text and colours.
		addDatas();
		changeTextColorsText();
	}

	/**
	 * 改变字的颜色
	 */
	private void changeTextColorsText() {
		int length = listDatasCurrent.size();
		int lengtText;
		int e, draw, d; // 赢 走 输
		// Becomes true once any counted row has real data; otherwise the summary shows dashes.
		boolean isFullData = false;
		// 17 is the value of Gravity.CENTER, the same as MyViewData's default. Rows with handicap
		// or total data switch to 5.
		int result = 17; // 默认值
		String str = "";
		lengtText = 10;
		e = draw = d = 0;

		// Only the first ten rows are labelled and counted. With 12 games, rows 10 and 11 keep the
		// defaults from addDatas: no text, background 0, centred.
		if (length > lengtText) {
			length = lengtText;
		}
		int colorIndex;
		for (int i = 0; i < length; i++) {
			HistoryData data = listDatasCurrent.get(i);
			switch (currentDataType) {
			case 0:
				str = data.spf_result;
				// Any other spf_result, null included, counts as a loss.
				if ("胜".equals(str)) {
					result = 17;
					colorIndex = 0;
					e++;
				} else {
					result = 17;
					colorIndex = 2;
					d++;
				}
				isFullData = true;
				break;
			case 1:
				// A row without a handicap shows the placeholder text in grey and adds to no
				// counter.
				if (!TextUtils.isEmpty(data.rf_handi)) {
					str = data.rf_handi + " " + data.rf_result;
					isFullData = true;
					result = 5;

					if ("赢".equals(data.rf_result)) {
						colorIndex = 0;
						e++;
					} else if ("走".equals(data.rf_result)) {
						colorIndex = 1;
						draw++;
					} else {
						result = 5;
						colorIndex = 2;
						d++;
					}
					// 红绿蓝
				} else {
					str = "暂无数据";
					colorIndex = 3;
					result = 17;
				}
				break;
			case 2:
				if (TextUtils.isEmpty(data.dx_handi)
						|| data.dx_handi.trim().length() == 0) {
					str = "暂无数据";

					colorIndex = 3;
					result = 17;
				} else {
					str = data.dx_handi + " " + data.dx_result;
					isFullData = true;
					result = 5;
					// The checks run on the joined handicap and result text, in this order. A
					// result that matches none of them is drawn blue but not counted.
					if (str.contains("大")) {
						// 大分
						colorIndex = 0;
						e++;
					} else if (str.contains("小")) {
						// 小分
						colorIndex = 2;
						d++;
					} else if (str.contains("走")) {
						// 走盘
						colorIndex = 1;
						draw++;
					} else {
						result = 5;
						colorIndex = 2;
					}

				}
				break;
			default:
				str = null;
				colorIndex = 2;
				break;
			}

			// addDatas built listMyViewData from the same listDatasCurrent, so it has at least as
			// many entries and index i exists.
			MyViewData myData = listMyViewData.get(i);
			myData.viewStr = str;
			myData.viewGraty = result;
			myData.colorBg = colors[colorIndex];
		}

		int perID;
		switch (currentDataType) {
		case 0:
			perID = R.string.analyse_basketball_tips_wl;
			break;
		case 1:
			perID = R.string.analyse_tips_asia;
			break;
		case 2:
			perID = R.string.analyse_tips_bs;
			break;
		default:
			perID = 0;
			break;
		}
		String formatStr = getResources().getString(perID);
		String formatText = "";
		// Win/loss fills two slots, wins then losses. The other kinds fill three: wins, pushes,
		// losses. For example, 6 wins, 1 push and 3 losses in handicap mode are formatted as 6, 1,
		// 3.
		if (isFullData) {
			if (currentDataType == 0) {
				formatText = String.format(formatStr, e, d);
			} else {
				formatText = String.format(formatStr, e, draw, d);
			}
		} else {
			formatText = String.format(formatStr, "-", "-", "-");
		}

		textViewResult.setText(formatText);
		historyView.setDatas(listMyViewData, currentDataType);
	}

	/**
	 * 添加内容 同时扔到一个缓存区中去
	 */
	public void addDatas() {
		// The same list instance is cleared and refilled on every call.
		if (listMyViewData == null) {
			listMyViewData = new ArrayList<MyViewData>();
		}
		listMyViewData.clear();
		int size = listDatasCurrent.size();
		for (int i = 0; i < size; i++) {
			HistoryData data = listDatasCurrent.get(i);
			MyViewData myData = new MyViewData(data);
			listMyViewData.add(myData);
			myData.fid = data.fid;

			// 当前球队名字用暗红色显示
			String currentName = awayName;
			if (type == 0 || type == 1) {
				currentName = homeName;
			}

			// The current team's name gets colour 4 on whichever side it plays. If neither name
			// matches, both colours stay 0.
			if (currentName.equals(data.aname)) {
				myData.colorLeft = colors[4];
				myData.colorRight = colors[5];
			} else if (currentName.equals(data.hname)) {
				myData.colorLeft = colors[5];
				myData.colorRight = colors[4];
			}
		}
	}

	/**
	 * Row model for the history view: the left side is the away team, the right side is the home
	 * team, and the score is written as away-home.
	 */
	public static final class MyViewData {
		public int colorBg;
		public int viewGraty = Gravity.CENTER;

		public int colorLeft;
		public String viewStr;
		public int colorRight;

		public String fid;
		public String date;

		public String league;
		public String leftName;
		public String rightName;
		public String score;

		public MyViewData(HistoryData data) {
			// Trims vsdate in place on the HistoryData itself. A value longer than 11 characters
			// is cut to its characters 2 to 9, so later passes over the same object leave it
			// unchanged.
			if (data.vsdate.length() > 11) {
				data.vsdate = data.vsdate.substring(2, 10);
			}
			this.date = data.vsdate;
			this.league = data.lname;
			this.leftName = data.aname;
			this.rightName = data.hname;
			this.score = data.ascore + "-" + data.hscore;
		}
	}
}
