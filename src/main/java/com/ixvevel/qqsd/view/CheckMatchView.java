/*
 * Shows the betting options of one match from a list of items and lets the user pick outcomes,
 * then reports the picks and a combined odds range to an Onlisten. The list-based setdata binds an
 * item: it resets selection state, tags each option view with the list position, shows the
 * playType tabs in rgMenu and fills either the three-option rows (ll001) or the two-option row
 * (ll002). Clicks on group A, group B or the tvs012/tvs022 pair clear the other groups, write into
 * the item's selIndex and go through notifySelectChange, which calls the listener and then
 * calcDatas over the whole list. For two-option play types the labels come from transDatas,
 * fetched from "point/trans/" when the slot is empty. The odds-based setdata overload draws a
 * read-only view and never touches listDatas.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostHeadItem.Fixtures.OddsarrItem;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem.ArrItem;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem.ArrItem.TransData;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class CheckMatchView extends LinearLayout
{
	private static final String TAG = "CheckMatchView";
	TextView tv001, tvRqWDL;
	View v001, v002;
	LinearLayout ll001, ll0011, ll0012, ll002;
	TextView checkBoxWin, checkBoxDraw, checkBoxLose;
	TextView checkBoxRWin, checkBoxRDraw, checkBoxRLose;
	TextView tvs011, tvs012;
	TextView tvs021, tvs022;
	TextView tvtip;
	/**
	 * Tab buttons of rgMenu; indices 0, 1 and 2 hold rb_statmenu000, 001 and 002, cast to TextView
	 * when their labels are set.
	 */
	View[] views = new View[3];
	RadioGroup rgMenu;

	/**
	 * -1 means no group, 0 group A (checkBoxWin/Draw/Lose), 1 group B (the R views), 2 the
	 * tvs012/tvs022 pair; click handlers read it to clear the group picked before, so only one
	 * group holds picks.
	 */
	private int currentSelectGroup = -1;
	/**
	 * Each counter must equal the number of selected views in its group; clearAGroup/clearBGroup
	 * zero them, countChecked recounts them and the click handlers move them by one.
	 */
	private int aGroupCheckCount = 0; // A组选中数量（胜平负）
	private int bGroupCheckCount = 0; // B组选中数量（让球胜平负/让分）
	/**
	 * Set from ishowtab in the list-based setdata and to false in the odds-based one; every click
	 * handler returns at once while it is false.
	 */
	private boolean isEditable = true;
	/**
	 * True lets groups A and B each hold up to two picks, false only one.
	 */
	private boolean isABGroupDoubleSelect = true;

	/**
	 * Cache of converted display data indexed by playType 0..3; setdata points it at the bound
	 * item's own array, so fetched data stays with that item.
	 */
	RecdItem.ArrItem.TransData[] transDatas = new TransData[4];

	Context mcontext;
	List<RecdItem.ArrItem> listDatas;
	boolean isBasketBall;
	Onlisten onlisten;

	public CheckMatchView(Context context)
	{
		super(context);
		mcontext = context;
		init();
	}

	public CheckMatchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mcontext = context;
		init();
	}

	public void init()
	{
		// Inflating with this as root attaches the layout's children to this view, so the
		// findViewById calls below resolve inside it.
		LayoutInflater.from(mcontext).inflate(R.layout.view_checkmatch, this);
		tv001 = (TextView) findViewById(R.id.tv001);
		tvRqWDL = (TextView) findViewById(R.id.tv_rqwdl);
		v001 = findViewById(R.id.v001);
		v002 = findViewById(R.id.v002);

		ll001 = (LinearLayout) findViewById(R.id.ll_001);
		ll0011 = (LinearLayout) findViewById(R.id.ll_0011);
		ll0012 = (LinearLayout) findViewById(R.id.ll_0012);
		ll002 = (LinearLayout) findViewById(R.id.ll_002);

		checkBoxWin = (TextView) findViewById(R.id.rb_001);
		checkBoxDraw = (TextView) findViewById(R.id.rb_002);
		checkBoxLose = (TextView) findViewById(R.id.rb_003);

		checkBoxRWin = (TextView) findViewById(R.id.rb_0021);
		checkBoxRDraw = (TextView) findViewById(R.id.rb_0022);
		checkBoxRLose = (TextView) findViewById(R.id.rb_0023);

		tvs011 = (TextView) findViewById(R.id.tvs011);
		tvs012 = (TextView) findViewById(R.id.tvs012);

		tvs021 = (TextView) findViewById(R.id.tvs021);
		tvs022 = (TextView) findViewById(R.id.tvs022);

		tvtip = (TextView) findViewById(R.id.tvtips);

		rgMenu = (RadioGroup) findViewById(R.id.rg_statmenu);

		views[0] = findViewById(R.id.rb_statmenu000);
		views[1] = findViewById(R.id.rb_statmenu001);
		views[2] = findViewById(R.id.rb_statmenu002);

		// Tabs start hidden; initRadioButton shows only those the bound item supports.
		for (int i = 0; i < views.length; i++)
		{
			views[i].setVisibility(GONE);
		}

		setGroupClickListener();
	}

	/**
	 * Switching to single mode trims A and B to one pick each, keeping the first selected in the
	 * order win, draw, lose; switching to double mode keeps the current picks.
	 */
	public void setABGroupSelectMode(boolean sigOrDouble)
	{
		isABGroupDoubleSelect = sigOrDouble;

		if (!sigOrDouble)
		{
			if (aGroupCheckCount > 1)
			{
				// States are read before clearAGroup wipes them.
				boolean winSelected = checkBoxWin.isSelected();
				boolean drawSelected = checkBoxDraw.isSelected();
				boolean loseSelected = checkBoxLose.isSelected();

				clearAGroup();
				if (winSelected)
				{
					setTextViewCheckedAB(checkBoxWin, true);
					aGroupCheckCount = 1;
				} else if (drawSelected)
				{
					setTextViewCheckedAB(checkBoxDraw, true);
					aGroupCheckCount = 1;
				} else if (loseSelected)
				{
					setTextViewCheckedAB(checkBoxLose, true);
					aGroupCheckCount = 1;
				}
			}
			if (bGroupCheckCount > 1)
			{
				boolean rWinSelected = checkBoxRWin.isSelected();
				boolean rDrawSelected = checkBoxRDraw.isSelected();
				boolean rLoseSelected = checkBoxRLose.isSelected();

				clearBGroup();
				if (rWinSelected)
				{
					setTextViewCheckedAB(checkBoxRWin, true);
					bGroupCheckCount = 1;
				} else if (rDrawSelected)
				{
					setTextViewCheckedAB(checkBoxRDraw, true);
					bGroupCheckCount = 1;
				} else if (rLoseSelected)
				{
					setTextViewCheckedAB(checkBoxRLose, true);
					bGroupCheckCount = 1;
				}
			}
		}
	}

	public boolean isABGroupDoubleSelect()
	{
		return isABGroupDoubleSelect;
	}

	/**
	 * Chooses which tabs appear and, when the item has no playType (-1), a default one. A
	 * supported plain-result market on football forces playType 0 even if it had a value; every
	 * later check fills playType only while it is still -1, so 0 wins over 1, then 2, then 3.
	 */
	private void initRadioButton(ArrItem dataItem)
	{
		if (dataItem.type == 1)
		{
			if (dataItem.isbdSPFMatch() && !isBasketBall)
			{
				views[0].setVisibility(VISIBLE);
				dataItem.playType = 0;
			}
		} else
		{
			if (dataItem.isSPFMatch() && !isBasketBall)
			{
				views[0].setVisibility(VISIBLE);
				dataItem.playType = 0;
			}
		}
		// Items of type 1 are tested with the bd market checks, all others with the regular ones.
		if (dataItem.type == 1)
		{
			if (dataItem.isbdSpfOrRangQiuMatch())
			{
				views[0].setVisibility(VISIBLE);
				if (dataItem.playType == -1)
				{
					dataItem.playType = 1;
				}
			}
		} else
		{
			if (dataItem.isRangMatch())
			{
				views[0].setVisibility(VISIBLE);
				if (dataItem.playType == -1)
				{
					dataItem.playType = 1;
				}
			}
		}
		// For basketball the handicap market shows tab 1 and defaults to playType 1.
		if (dataItem.isRangMatch() && isBasketBall)
		{
			views[1].setVisibility(VISIBLE);
			if (dataItem.playType == -1)
			{
				dataItem.playType = 1;
			}
		}

		if (dataItem.isAsianMatch() && !isBasketBall)
		{
			views[1].setVisibility(VISIBLE);
			if (dataItem.playType == -1)
			{
				dataItem.playType = 2;
			}
		}
		if (dataItem.isBigSmallMatch())
		{
			views[2].setVisibility(VISIBLE);
			if (dataItem.playType == -1)
			{
				dataItem.playType = 3;
			}
		}

		// Maps playType 0..3 to a tab id. Football: 0 and 1 to tab 000, 2 to 001, 3 to 002;
		// basketball: 0 to 000, 1 and 2 to 001, 3 to 002. Example: football playType 2 checks
		// rb_statmenu001.
		int[] typearrayBFootBall = { R.id.rb_statmenu000, R.id.rb_statmenu000, R.id.rb_statmenu001,
				R.id.rb_statmenu002 };
		int[] typearrayBasketBall = { R.id.rb_statmenu000, R.id.rb_statmenu001, R.id.rb_statmenu001,
				R.id.rb_statmenu002 };

		// setdata attached onMenuchangeListener before this runs, so if check() changes the
		// checked tab, that listener replaces selIndex with all-false and clears every group.
		if (dataItem.playType != -1)
		{
			int[] typearray = isBasketBall ? typearrayBasketBall : typearrayBFootBall;
			rgMenu.check(typearray[dataItem.playType]);
		}
	}

	/**
	 * Fills football options for the item's playType: 0 and 1 both show ll001, where the plain and
	 * handicap rows each hide when the item lacks that market; 2 and 3 show ll002 through
	 * setshowdata.
	 */
	public void setPlayWaysInfo(ArrItem dataItem)
	{
		tvRqWDL.setText(null);
		// Pixel size used for the odds part of each option label.
		int timecolor = Tools.getDimen750Px(22);
		if (dataItem.playType > 1)
		{
			ll001.setVisibility(GONE);
			ll002.setVisibility(VISIBLE);
		} else
		{
			ll001.setVisibility(VISIBLE);
			ll002.setVisibility(GONE);
		}
		switch (dataItem.playType)
		{
		case 0:// 胜平负
		case 1:// 让球胜平负
			// Type 1 reads bdspf, others spf; indices 0, 1 and 2 go to win, draw and lose.
			if (dataItem.type == 1)
			{
				if (dataItem.isbdSPFMatch())
				{
					tv001.setVisibility(VISIBLE);
					ll0011.setVisibility(VISIBLE);
					setTextViewDifferentSize(checkBoxWin, "胜", dataItem.bdspf[0], timecolor);
					setTextViewDifferentSize(checkBoxDraw, "平", dataItem.bdspf[1], timecolor);
					setTextViewDifferentSize(checkBoxLose, "负", dataItem.bdspf[2], timecolor);
				} else
				{
					tv001.setVisibility(GONE);
					ll0011.setVisibility(GONE);
				}
			} else
			{
				if (dataItem.isSPFMatch())
				{
					tv001.setVisibility(VISIBLE);
					ll0011.setVisibility(VISIBLE);
					setTextViewDifferentSize(checkBoxWin, "胜", dataItem.spf[0], timecolor);
					setTextViewDifferentSize(checkBoxDraw, "平", dataItem.spf[1], timecolor);
					setTextViewDifferentSize(checkBoxLose, "负", dataItem.spf[2], timecolor);
				} else
				{
					tv001.setVisibility(GONE);
					ll0011.setVisibility(GONE);
				}
			}
			if (dataItem.type == 1)
			{
				if (dataItem.isbdRSPFMatch())
				{
					tvRqWDL.setVisibility(VISIBLE);
					ll0012.setVisibility(VISIBLE);
					// The handicap line shown above group B comes from rqspf[3] through
					// getPanKouShow.
					tvRqWDL.setText(MainjobUtils.getPanKouShow(dataItem.rqspf[3]));
					setTextViewDifferentSize(checkBoxRWin, "胜", dataItem.bdrqspf[0], timecolor);
					setTextViewDifferentSize(checkBoxRDraw, "平", dataItem.bdrqspf[1], timecolor);
					setTextViewDifferentSize(checkBoxRLose, "负", dataItem.bdrqspf[2], timecolor);
				} else
				{
					tvRqWDL.setVisibility(GONE);
					ll0012.setVisibility(GONE);
				}
			} else
			{
				if (dataItem.isRangMatch())
				{
					tvRqWDL.setVisibility(VISIBLE);
					ll0012.setVisibility(VISIBLE);
					tvRqWDL.setText(MainjobUtils.getPanKouShow(dataItem.rqspf[3]));
					setTextViewDifferentSize(checkBoxRWin, "胜", dataItem.rqspf[0], timecolor);
					setTextViewDifferentSize(checkBoxRDraw, "平", dataItem.rqspf[1], timecolor);
					setTextViewDifferentSize(checkBoxRLose, "负", dataItem.rqspf[2], timecolor);
				} else
				{
					tvRqWDL.setVisibility(GONE);
					ll0012.setVisibility(GONE);
				}
			}
			// The tip line belongs only to the two-option row.
			tvtip.setVisibility(GONE);
			break;

		case 2:// 让球
		case 3:// 大小分
			setshowdata(dataItem);
			break;

		}
	}

	// 给文字设置不同的大小
	private void setTextViewDifferentSize(TextView view, String s, String ss, int timecolor)
	{
		CharSequence text = ITextStyle.createDefaultText(s);
		CharSequence scTtimetext = ITextStyle.createSizeText(ss).setPxSize(timecolor);
		ITextStyle.setTextStyle(view, text, scTtimetext);
	}

	/**
	 * Order matters: listDatas, isBasketBall, transDatas and type must be set before the tabs and
	 * handlers read them, and the menu listener is attached before initRadioButton so its tab
	 * check drives the reset. resetCheckStatus clears picks left by any earlier binding of this
	 * view.
	 */
	public void setdata(boolean isbasketball, List<ArrItem> listdatas, int position, boolean ishowtab)
	{
		this.listDatas = listdatas;
		this.isBasketBall = isbasketball;
		ArrItem dataItem = listDatas.get(position);
		this.transDatas = dataItem.transDatas;
		// Copied so isdanc can decide which rate method calcDatas uses.
		this.type = dataItem.type;
		
		// The RadioGroup tag carries the position so onMenuchangeListener can find the item.
		rgMenu.setTag(position);
		rgMenu.setOnCheckedChangeListener(onMenuchangeListener);
		this.isEditable = ishowtab;

		setTextViewEnable(ishowtab);
		resetCheckStatus();
		setViewTags(position);
		// Read-only mode restores the saved picks into the views and hides the tab bar; editable
		// mode shows the tabs and picks a default playType.
		if (!ishowtab)
		{
			hideAllViews();
			setNonEditableState(dataItem);
			rgMenu.setVisibility(GONE);
		} else
		{
			hideAllViews();
			initRadioButton(dataItem);
		}
		// Runs last, so labels and odds match the playType settled by the step above.
		setPlayWayTextAndData(dataItem);
	}

	/**
	 * tag_second holds the list position the click handlers read; tag_first holds 0..5 for the A
	 * and B views and 0 or 2 for the tvs views.
	 */
	private void setViewTags(int position)
	{
		checkBoxWin.setTag(R.id.tag_second, position);
		checkBoxDraw.setTag(R.id.tag_second, position);
		checkBoxLose.setTag(R.id.tag_second, position);
		checkBoxWin.setTag(R.id.tag_first, 0);
		checkBoxDraw.setTag(R.id.tag_first, 1);
		checkBoxLose.setTag(R.id.tag_first, 2);

		checkBoxRWin.setTag(R.id.tag_second, position);
		checkBoxRDraw.setTag(R.id.tag_second, position);
		checkBoxRLose.setTag(R.id.tag_second, position);
		checkBoxRWin.setTag(R.id.tag_first, 3);
		checkBoxRDraw.setTag(R.id.tag_first, 4);
		checkBoxRLose.setTag(R.id.tag_first, 5);

		tvs011.setTag(R.id.tag_second, position);
		tvs012.setTag(R.id.tag_second, position);
		tvs021.setTag(R.id.tag_second, position);
		tvs022.setTag(R.id.tag_second, position);
		tvs011.setTag(R.id.tag_first, 0);
		tvs012.setTag(R.id.tag_first, 0);
		tvs021.setTag(R.id.tag_first, 2);
		tvs022.setTag(R.id.tag_first, 2);
	}

	private void hideAllViews()
	{
		for (int i = 0; i < views.length; i++)
		{
			views[i].setVisibility(GONE);
		}
	}

	// ======================== 显示控制逻辑 ========================

	private void setNonEditableState(ArrItem dataItem)
	{
		if (dataItem.playType > 1)
		{
			ll001.setVisibility(GONE);
			ll002.setVisibility(VISIBLE);
		} else
		{
			ll001.setVisibility(VISIBLE);
			ll002.setVisibility(GONE);
			tvtip.setVisibility(GONE);
		}

		switch (dataItem.playType)
		{
		case 0:
			setTextViewCheckedAB(checkBoxWin, dataItem.selIndex[0]);
			setTextViewCheckedAB(checkBoxDraw, dataItem.selIndex[1]);
			setTextViewCheckedAB(checkBoxLose, dataItem.selIndex[2]);
			aGroupCheckCount = countChecked(checkBoxWin, checkBoxDraw, checkBoxLose);
			currentSelectGroup = 0;
			break;
		case 1:
			if(isBasketBall)
			{
				setTextViewChecked(tvs012, dataItem.selIndex[0]);
				setTextViewChecked(tvs022, !dataItem.selIndex[0]);
				currentSelectGroup = 2;
				// Only cached data is shown here; no request is made in read-only mode.
				if (transDatas[dataItem.playType] != null)
					showtrandata(dataItem.playType, transDatas[dataItem.playType]);
			}else
			{
				setTextViewCheckedAB(checkBoxRWin, dataItem.selIndex[0]);
				setTextViewCheckedAB(checkBoxRDraw, dataItem.selIndex[1]);
				setTextViewCheckedAB(checkBoxRLose, dataItem.selIndex[2]);
				bGroupCheckCount = countChecked(checkBoxRWin, checkBoxRDraw, checkBoxRLose);
				currentSelectGroup = 1;
			}
			break;
		case 2:
		case 3:
			setTextViewChecked(tvs012, dataItem.selIndex[0]);
			setTextViewChecked(tvs022, !dataItem.selIndex[0]);
			currentSelectGroup = 2;
			if (transDatas[dataItem.playType] != null)
				showtrandata(dataItem.playType, transDatas[dataItem.playType]);
			break;
		}
	}

	/**
	 * Sets tab labels for the sport, then fills the options. Basketball hides tab 0 here even if
	 * initRadioButton showed it.
	 */
	private void setPlayWayTextAndData(ArrItem dataItem)
	{
		if (isBasketBall)
		{
			views[0].setVisibility(GONE);
			((TextView) views[1]).setText("让分胜负");
			((TextView) views[2]).setText("总分");
			setPlayWaysInfoBasketBall(dataItem);
		} else
		{
			((TextView) views[0]).setText("胜平负");
			((TextView) views[1]).setText("让球");
			((TextView) views[2]).setText("总进球");
			setPlayWaysInfo(dataItem);
		}
	}

	/**
	 * Covers only the views that have click listeners; tvs011 and tvs021 are not touched.
	 */
	private void setTextViewEnable(boolean enabled)
	{
		checkBoxWin.setEnabled(enabled);
		checkBoxDraw.setEnabled(enabled);
		checkBoxLose.setEnabled(enabled);
		checkBoxRWin.setEnabled(enabled);
		checkBoxRDraw.setEnabled(enabled);
		checkBoxRLose.setEnabled(enabled);
		tvs012.setEnabled(enabled);
		tvs022.setEnabled(enabled);

		checkBoxWin.setClickable(enabled);
		checkBoxDraw.setClickable(enabled);
		checkBoxLose.setClickable(enabled);
		checkBoxRWin.setClickable(enabled);
		checkBoxRDraw.setClickable(enabled);
		checkBoxRLose.setClickable(enabled);
		tvs012.setClickable(enabled);
		tvs022.setClickable(enabled);

		Log.d(TAG, "TextView启用状态：" + enabled);
	}

	/**
	 * Style for the two-option pair; the selected flag is the state countChecked and the handlers
	 * read, the drawable only shows it.
	 */
	private void setTextViewChecked(TextView tv, boolean isChecked)
	{
		if (isChecked)
		{
			tv.setSelected(true);
			tv.setBackgroundResource(R.drawable.bg_cmv_004);
			tv.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
		} else
		{
			tv.setSelected(false);
			tv.setBackgroundResource(R.drawable.bg_cmv_005);
			tv.setTextColor(mcontext.getResources().getColor(R.color._2B2D2E));
		}
	}

	/**
	 * Style for groups A and B; like setTextViewChecked, the view's selected flag holds the pick.
	 */
	private void setTextViewCheckedAB(TextView tv, boolean isChecked)
	{
		if (isChecked)
		{
			tv.setSelected(true);
			tv.setBackgroundColor(mcontext.getResources().getColor(R.color._DC4A4A));
			tv.setTextColor(mcontext.getResources().getColor(R.color._FFFFFF));
		} else
		{
			tv.setSelected(false);
			tv.setBackgroundColor(mcontext.getResources().getColor(R.color._FFFFFF));
			tv.setTextColor(mcontext.getResources().getColor(R.color._2B2D2E));
		}
	}

	/**
	 * Counts views whose selected flag is set; with win and lose selected it returns 2.
	 */
	private int countChecked(TextView... tvs)
	{
		int count = 0;
		for (TextView tv : tvs)
		{
			if (tv.isSelected())
				count++;
		}
		return count;
	}

	/**
	 * Zeroes the counters and clears every group's views, leaving no group active.
	 */
	private void resetCheckStatus()
	{
		currentSelectGroup = -1;
		aGroupCheckCount = 0;
		bGroupCheckCount = 0;
		clearCheck();
	}

	// ======================== 选中逻辑 ========================

	private void setGroupClickListener()
	{
		// Every A click moves the item to playType 0. In double mode a third pick is refused: with
		// win and draw selected, clicking lose hits the count 2 limit and returns with nothing
		// changed. In single mode a new pick replaces the old one.
		View.OnClickListener listenerA = v -> {
			if (!isEditable)
			{
				Log.d(TAG, "A组点击：不可编辑，返回");
				return;
			}

			TextView tv = (TextView) v;
			int position = (int) v.getTag(R.id.tag_second);
			ArrItem dataItem = listDatas.get(position);

			Log.d(TAG, "A组点击：当前选中数量=" + aGroupCheckCount + ", 控件原始状态=" + tv.isSelected() + ", 选择模式="
					+ (isABGroupDoubleSelect ? "单双选" : "纯单选"));

			// Picks in another group are dropped so only one group is active.
			if (currentSelectGroup == 1)
				clearBGroup();
			if (currentSelectGroup == 2)
				clearCGroup();
			currentSelectGroup = 0;
			dataItem.playType = 0;
			int[] forbasketball = { R.id.rb_statmenu000, R.id.rb_statmenu000, R.id.rb_statmenu001,
					R.id.rb_statmenu002 };
			int[] forballball = { R.id.rb_statmenu000, R.id.rb_statmenu001, R.id.rb_statmenu001, R.id.rb_statmenu002 };
			// Same mapping as initRadioButton. If this switches tabs, the menu listener clears
			// every pick first, so this click then starts from an empty group.
			rgMenu.check((isBasketBall ? forballball : forbasketball)[dataItem.playType]);

			// A click toggles the view's state.
			boolean willBeChecked = !tv.isSelected();
			int doubleLimit = isABGroupDoubleSelect ? 2 : 1;

			if (willBeChecked)
			{
				if (aGroupCheckCount >= doubleLimit)
				{
					if (!isABGroupDoubleSelect && aGroupCheckCount >= doubleLimit - 1)
					{
						clearAGroup();
					} else
					{
						Log.d(TAG, "A组已选" + doubleLimit + "个，无法继续选中");
						return;
					}
				}
				aGroupCheckCount++;
			} else
			{
				aGroupCheckCount--;
			}

			// In single mode the group is cleared and only this view kept, so the count is set to
			// 1.
			if (!isABGroupDoubleSelect && willBeChecked)
			{
				clearAGroup();
				setTextViewCheckedAB(tv, true);
				aGroupCheckCount = 1;
			} else
			{
				setTextViewCheckedAB(tv, willBeChecked);
			}

			// selIndex indices 0..2 are rewritten from the A views after every click.
			UI2Var(dataItem.selIndex);
			notifySelectChange(dataItem);

			Log.d(TAG, "A组最终状态：win=" + checkBoxWin.isSelected() + ", draw=" + checkBoxDraw.isSelected() + ", lose="
					+ checkBoxLose.isSelected() + ", 选中数=" + aGroupCheckCount + ", playType=" + dataItem.playType);
		};

		// Same rules as the A handler applied to the R views, moving the item to playType 1 and
		// writing selIndex through UI2Varr.
		View.OnClickListener listenerB = v -> {
			if (!isEditable)
			{
				Log.d(TAG, "B组点击：不可编辑，返回");
				return;
			}

			TextView tv = (TextView) v;
			int position = (int) v.getTag(R.id.tag_second);
			ArrItem dataItem = listDatas.get(position);

			Log.d(TAG, "B组点击：当前选中数量=" + bGroupCheckCount + ", 控件原始状态=" + tv.isSelected() + ", 选择模式="
					+ (isABGroupDoubleSelect ? "单双选" : "纯单选"));

			if (currentSelectGroup == 0)
				clearAGroup();
			if (currentSelectGroup == 2)
				clearCGroup();
			currentSelectGroup = 1;
			dataItem.playType = 1;
			int[] forbasketball = { R.id.rb_statmenu000, R.id.rb_statmenu000, R.id.rb_statmenu001,
					R.id.rb_statmenu002 };
			int[] forballball = { R.id.rb_statmenu000, R.id.rb_statmenu001, R.id.rb_statmenu001, R.id.rb_statmenu002 };
			rgMenu.check((isBasketBall ? forballball : forbasketball)[dataItem.playType]);
			boolean willBeChecked = !tv.isSelected();
			int doubleLimit = isABGroupDoubleSelect ? 2 : 1;

			if (willBeChecked)
			{
				if (bGroupCheckCount >= doubleLimit)
				{
					if (!isABGroupDoubleSelect && bGroupCheckCount >= doubleLimit - 1)
					{
						clearBGroup();
					} else
					{
						Log.d(TAG, "B组已选" + doubleLimit + "个，无法继续选中");
						return;
					}
				}
				bGroupCheckCount++;
			} else
			{
				bGroupCheckCount--;
			}

			if (!isABGroupDoubleSelect && willBeChecked)
			{
				clearBGroup();
				setTextViewCheckedAB(tv, true);
				bGroupCheckCount = 1;
			} else
			{
				setTextViewCheckedAB(tv, willBeChecked);
			}

			UI2Varr(dataItem.selIndex);
			notifySelectChange(dataItem);

			Log.d(TAG, "B组最终状态：RWin=" + checkBoxRWin.isSelected() + ", RDraw=" + checkBoxRDraw.isSelected()
					+ ", RLose=" + checkBoxRLose.isSelected() + ", 选中数=" + bGroupCheckCount + ", playType="
					+ dataItem.playType);
		};

		// Exactly one of tvs012/tvs022 ends up selected; tvs012 sets selIndex[0], tvs022 sets
		// selIndex[2], index 1 is left as it was and playType keeps the value chosen by the tab.
		View.OnClickListener tvslistener = v -> {
			if (!isEditable)
				return;

			TextView tv = (TextView) v;
			int position = (int) v.getTag(R.id.tag_second);
			ArrItem dataItem = listDatas.get(position);

			if (currentSelectGroup == 0)
				clearAGroup();
			if (currentSelectGroup == 1)
				clearBGroup();
			currentSelectGroup = 2;

			if (tv == tvs012)
			{
				setTextViewChecked(tvs012, true);
				setTextViewChecked(tvs022, false);
				dataItem.selIndex[0] = true;
				dataItem.selIndex[2] = false;
			} else
			{
				setTextViewChecked(tvs012, false);
				setTextViewChecked(tvs022, true);
				dataItem.selIndex[0] = false;
				dataItem.selIndex[2] = true;
			}
			notifySelectChange(dataItem);
		};

		checkBoxWin.setOnClickListener(listenerA);
		checkBoxDraw.setOnClickListener(listenerA);
		checkBoxLose.setOnClickListener(listenerA);
		checkBoxRWin.setOnClickListener(listenerB);
		checkBoxRDraw.setOnClickListener(listenerB);
		checkBoxRLose.setOnClickListener(listenerB);
		tvs012.setOnClickListener(tvslistener);
		tvs022.setOnClickListener(tvslistener);
	}

	// ======================== 选项清空统一方法 ========================

	private void clearAGroup()
	{
		setTextViewCheckedAB(checkBoxWin, false);
		setTextViewCheckedAB(checkBoxDraw, false);
		setTextViewCheckedAB(checkBoxLose, false);
		aGroupCheckCount = 0;
	}

	private void clearBGroup()
	{
		setTextViewCheckedAB(checkBoxRWin, false);
		setTextViewCheckedAB(checkBoxRDraw, false);
		setTextViewCheckedAB(checkBoxRLose, false);
		bGroupCheckCount = 0;
	}

	/**
	 * No counter here because the pair never holds more than one pick.
	 */
	private void clearCGroup()
	{
		setTextViewChecked(tvs012, false);
		setTextViewChecked(tvs022, false);
	}

	/**
	 * The listener gets the item's picks first, then calcDatas recomputes totals over the whole
	 * list.
	 */
	private void notifySelectChange(ArrItem dataItem)
	{
		if (onlisten != null)
		{
			onlisten.getClickListener(dataItem.selIndex, dataItem.playType);
		}
		calcDatas();
	}

	// ======================== 玩法菜单切换监听 ========================

	private RadioGroup.OnCheckedChangeListener onMenuchangeListener = new RadioGroup.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			int posi = (int) group.getTag();
			ArrItem dataItem = listDatas.get(posi);
			dataItem.selIndex = new boolean[] { false, false, false };
			clearCheck();
			resetCheckStatus();

			switch (checkedId)
			{
			case R.id.rb_statmenu000:
				dataItem.playType = 0;
				break;
			case R.id.rb_statmenu001:
				dataItem.playType = isBasketBall ? 1 : 2;
				break;
			case R.id.rb_statmenu002:
				dataItem.playType = 3;
				break;
			}

			if (!isBasketBall)
				setPlayWaysInfo(dataItem);
			else
				setPlayWaysInfoBasketBall(dataItem);

			calcDatas();
		}
	};

	/**
	 * Product of pick counts over all counted items, recomputed by calcDatas.
	 */
	int zongcount = 1;
	/**
	 * Copied from the bound item in setdata; isdanc is true only for football with type 1.
	 */
	int type = 0;
	private boolean isdanc()
	{
		return !isBasketBall&&1==type;
	}
	/**
	 * Multiplies the min and max rates of every item that has a playType and at least one pick,
	 * and multiplies their pick counts into zongcount; the rate method depends on sport and
	 * isdanc. Example: rates 1.5/2.0 with 2 picks and 1.8/1.8 with 1 pick give 2.7/3.6, zongcount
	 * 2, reported as 0.7 and 1.6. With no picks, 1, 1 and a count of 1 are reported.
	 */
	public void calcDatas()
	{
		float maxRate = 1, minRate = 1;
		boolean hasChecked = false;
		int allchecked = 0;
		zongcount = 1;
		for (int i = 0; i < listDatas.size(); i++)
		{
			ArrItem dataItem = listDatas.get(i);
			if (dataItem.playType == -1)
				continue;
			int checkedcount = dataItem.getSelIndexCount();
			float minMatch = 1, maxMatch = 1;
			if (checkedcount == 0)
			{
				continue;
			}
			allchecked++;
			if (isBasketBall)
			{
				dataItem.calcMinMaxRateOfBasketBall();
			} else
			{
				if(isdanc())
				{
					dataItem.calcMinMaxRateOfdanc();
				}else
				{

					dataItem.calcMinMaxRate();
				}
			}
			minMatch = dataItem.minRate;
			maxMatch = dataItem.maxRate;
			hasChecked = true;
			minRate *= minMatch;
			maxRate *= maxMatch;
			zongcount *= checkedcount;
		}

		if (hasChecked)
		{
			minRate -= zongcount;
			maxRate -= zongcount;
		}

		if (onlisten != null)
		{
			// The fourth argument is true only when every item in the list has a pick.
			onlisten.calcDatas(hasChecked, minRate, maxRate, allchecked == listDatas.size(), zongcount);
		}
	}

	/**
	 * Clears the views of all three groups and the A and B counters, and marks no group active.
	 */
	public void clearCheck()
	{
		clearAGroup();
		clearBGroup();
		clearCGroup();
		currentSelectGroup = -1;
	}

	/**
	 * Copies group A into varr indices 0..2; varr needs at least three slots.
	 */
	public void UI2Var(boolean[] varr)
	{
		varr[0] = checkBoxWin.isSelected();
		varr[1] = checkBoxDraw.isSelected();
		varr[2] = checkBoxLose.isSelected();
	}

	/**
	 * Copies group B into varr indices 0..2.
	 */
	public void UI2Varr(boolean[] varr)
	{
		varr[0] = checkBoxRWin.isSelected();
		varr[1] = checkBoxRDraw.isSelected();
		varr[2] = checkBoxRLose.isSelected();
	}

	/**
	 * Selects one view of the pair; neither selIndex nor currentSelectGroup changes.
	 */
	public void setllvselect(boolean doorxiao)
	{
		setTextViewChecked(tvs012, doorxiao);
		setTextViewChecked(tvs022, !doorxiao);
	}

	public void setonBttonlisten(Onlisten onlister)
	{
		this.onlisten = onlister;
	}

	/**
	 * getClickListener fires after each click, calcDatas after each recompute, gettrandata when
	 * fetched display data arrives.
	 */
	public interface Onlisten
	{
		void getClickListener(boolean[] selindex, int playtype);

		// ishasch 是否有选择项
		void calcDatas(boolean ishasch, float minrate, float macrate, boolean isallcnk, int zongcount);

		void gettrandata(TransData transdata, int playtype);
	}

	/**
	 * Read-only view from odds arrays; mytype must be 0..4. Football keeps mytype as is,
	 * basketball maps it through {0,2,2,0,3}: basketball mytype 4 gives 3 and the two-option row.
	 * Cases 1 and 4 fill the three-option rows, 2 and 3 the two-option row, anything else only
	 * hides the tabs. isEditable is false, so handlers return before reading listDatas.
	 */
	public void setdata(boolean isbasketball, OddsarrItem oddsarr, List<String[]> spfoddsarr, int select, int mytype)
	{
		this.isBasketBall = isbasketball;
		this.isEditable = false;

		setTextViewEnable(false);
		hideAllViews();

		int foot[] = { 0, 1, 2, 3, 4 };// 足球
		int basketball[] = { 0, 2, 2, 0, 3 };// 篮球
		int playtype = isbasketball ? basketball[mytype] : foot[mytype];

		switch (playtype)
		{
		case 1:
			ll001.setVisibility(VISIBLE);
			ll002.setVisibility(GONE);
			setSPFOddsData(spfoddsarr, playtype, select);
			tvtip.setVisibility(GONE);
			rgMenu.setVisibility(GONE);
			break;
		case 2:
		case 3:
			setBigSmallOddsData(oddsarr, select);
			rgMenu.setVisibility(GONE);
			break;
		case 4:
			ll001.setVisibility(VISIBLE);
			ll002.setVisibility(GONE);
			setSPFOddsData(spfoddsarr, playtype, select);
			tvtip.setVisibility(GONE);
			rgMenu.setVisibility(GONE);
			break;
		default:
			rgMenu.setVisibility(GONE);
			break;
		}

	}

	/**
	 * Each row is {label, win, draw, lose}: row 0 fills tv001 and group A, row 1 the handicap line
	 * and group B, and without row 1 the B row is hidden. select 3 marks win, 1 draw, 0 lose, any
	 * other value marks nothing; mytype 4 with a second row marks group B, otherwise group A.
	 */
	private void setSPFOddsData(List<String[]> spfoddsarr, int mytype, int select)
	{
		if (spfoddsarr.size() > 0)
		{
			tv001.setText(spfoddsarr.get(0)[0]);
			checkBoxWin.setText(spfoddsarr.get(0)[1]);
			checkBoxDraw.setText(spfoddsarr.get(0)[2]);
			checkBoxLose.setText(spfoddsarr.get(0)[3]);

		}

		if (spfoddsarr.size() > 1)
		{
			tvRqWDL.setText(MainjobUtils.getPanKouShow(spfoddsarr.get(1)[0]));
			checkBoxRWin.setText(spfoddsarr.get(1)[1]);
			checkBoxRDraw.setText(spfoddsarr.get(1)[2]);
			checkBoxRLose.setText(spfoddsarr.get(1)[3]);
		} else
		{
			ll0012.setVisibility(GONE);
			tvRqWDL.setVisibility(GONE);
		}

		if (mytype == 4 && spfoddsarr.size() > 1)
		{
			setTextViewCheckedAB(checkBoxRWin, select == 3);
			setTextViewCheckedAB(checkBoxRDraw, select == 1);
			setTextViewCheckedAB(checkBoxRLose, select == 0);
			currentSelectGroup = 1;
		} else
		{
			setTextViewCheckedAB(checkBoxWin, select == 3);
			setTextViewCheckedAB(checkBoxDraw, select == 1);
			setTextViewCheckedAB(checkBoxLose, select == 0);
			currentSelectGroup = 0;
		}
	}

	/**
	 * Basketball puts away values on the top row and home below, football the reverse. select
	 * below -1 leaves both unselected; 0 or 1 selects tvs012; any other value, including -1,
	 * selects tvs022.
	 */
	private void setBigSmallOddsData(OddsarrItem odarr, int select)
	{
		tvtip.setVisibility(VISIBLE);
		tvtip.setText(odarr.tips);
		ll001.setVisibility(GONE);
		ll002.setVisibility(VISIBLE);
		tvs011.setText(isBasketBall ? odarr.away[0] : odarr.home[0]);
		tvs012.setText(isBasketBall ? odarr.away[1] : odarr.home[1]);
		tvs021.setText(isBasketBall ? odarr.home[0] : odarr.away[0]);
		tvs022.setText(isBasketBall ? odarr.home[1] : odarr.away[1]);
		if (select < -1)
		{
			setTextViewChecked(tvs012, false);
			setTextViewChecked(tvs022, false);
			currentSelectGroup = -1;
		} else
		{
			boolean isDoor = (select == 0 || select == 1);
			setTextViewChecked(tvs012, isDoor);
			setTextViewChecked(tvs022, !isDoor);
			currentSelectGroup = 2;
		}
	}

	// 设置篮球玩法显示
	private void setPlayWaysInfoBasketBall(ArrItem dataItem)
	{
		tvRqWDL.setText(null);
		if (dataItem.playType != 0)
		{
			ll001.setVisibility(GONE);
			ll002.setVisibility(VISIBLE);
		} else
		{
			ll001.setVisibility(VISIBLE);
			ll002.setVisibility(GONE);
		}
		switch (dataItem.playType)
		{
		case 1:
		case 2:
			setshowdata(dataItem);
			break;
		case 3:// 大小分
			setshowdata(dataItem);
			break;
		case 4:
			setshowdata(dataItem);
			break;
		}
	}
	
	/**
	 * Builds the request string and type code for the play type. Handicap: basketball
	 * "rqspf[1],rqspf[0]|rqspf[2]", football adds draw after rqspf[3]. Asian {x,y,z} gives
	 * "y,x|z"; both use code 2. Over/under uses bigsmall the same way, with code 3 for football
	 * and 4 for basketball. Other playTypes send an empty string and their own value as code.
	 */
	public void setshowdata(ArrItem dataItem)
	{
		int zshitype = dataItem.playType;
		String strtype = "";
		switch (dataItem.playType)
		{
		case 1:// 让球胜平负
			zshitype = 2;
			strtype = isBasketBall ? dataItem.rqspf[1] + "," + dataItem.rqspf[0] + "|" + dataItem.rqspf[2]
					: dataItem.rqspf[3] + "," + dataItem.rqspf[0] + "|" + dataItem.rqspf[1] + "|" + dataItem.rqspf[2];
			break;
		case 2:// 亚盘
			strtype = dataItem.asian[1] + "," + dataItem.asian[0] + "|" + dataItem.asian[2];
			break;
		case 3:// 大小分
			if(isBasketBall)
			{
				zshitype = 4;
			}
			strtype = dataItem.bigsmall[1] + "," + dataItem.bigsmall[0] + "|" + dataItem.bigsmall[2];
			break;
		}

		// A cached result is shown at once; only an empty slot triggers a request.
		if (transDatas[dataItem.playType] == null)
		{
			gettrandata(dataItem, strtype, zshitype);
		} else
		{
			showtrandata(zshitype, transDatas[dataItem.playType]);
		}
	}

	/**
	 * Code 2 on basketball puts away values on top and home below; every other case puts home on
	 * top. The tip line hides only when tips equals the empty string.
	 */
	private void showtrandata(int type, RecdItem.ArrItem.TransData showdata)
	{
		boolean keyXSOrZg = type == 2 && isBasketBall;// 篮球让分XS与足球主客XS属性不同
		tvs011.setText(keyXSOrZg?showdata.away[0]:showdata.home[0]);
		tvs012.setText(keyXSOrZg?showdata.away[1]:showdata.home[1]);
		tvs021.setText(keyXSOrZg?showdata.home[0]:showdata.away[0]);
		tvs022.setText(keyXSOrZg?showdata.home[1]:showdata.away[1]);
		tvtip.setVisibility("".equals(showdata.tips) ? View.GONE : View.VISIBLE);
		tvtip.setText(showdata.tips);
	}

	// 得到转换数据
	private void gettrandata(final ArrItem dataItem, String strtype, final int type)
	{
		final int reqPlayType = dataItem.playType;
		final RecdItem.ArrItem.TransData[] reqCache = transDatas;
		NetBuilder.create(mcontext).add("matchtype", isBasketBall ? "2" : "1").add("type", type)
				.add("hname", dataItem.hname).add("aname", dataItem.aname).add("str", strtype).asNewApi()
				.start("point/trans/", new NetCallbackImpl()
				{
					@Override
					public void onSuccess(NetEntity res) throws Exception
					{
						RecdItem.ArrItem.TransData mtrandata = JSON.parseObject(res.data, RecdItem.ArrItem.TransData.class);
						// The result is cached under the playType the item had when the request
						// was made.
						reqCache[reqPlayType] = mtrandata;

						// The result is drawn only if this view still shows the same item's cache
						// and the item has not changed play type meanwhile.
						if (reqCache == transDatas && dataItem.playType == reqPlayType)
						{
							showtrandata(type, mtrandata);
						}
						// The listener gets every result, tagged with the play type it was
						// requested for, even when it is not drawn.
						if (onlisten != null)
						{
							onlisten.gettrandata(mtrandata, reqPlayType);
						}
					}
				});
	}

	/**
	 * Selects the tab for playtype 0..3 with the same mapping as initRadioButton; if this changes
	 * the checked tab, the menu listener clears the item's picks.
	 */
	public void rgMenu(int playtype)
	{
		int[] forbasketball = { R.id.rb_statmenu000, R.id.rb_statmenu000, R.id.rb_statmenu001, R.id.rb_statmenu002 };
		int[] forballball = { R.id.rb_statmenu000, R.id.rb_statmenu001, R.id.rb_statmenu001, R.id.rb_statmenu002 };
		rgMenu.check((isBasketBall ? forballball : forbasketball)[playtype]);
	}

	/**
	 * Returning false never intercepts, so touches reach the option views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return false;
	}
}
