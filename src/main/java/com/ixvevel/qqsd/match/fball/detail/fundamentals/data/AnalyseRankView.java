/*
 * Builds a vertical stack of ranking tables, one inflated item per FBallRanks passed to setDatas,
 * each with a header row and data rows of up to six weighted TextViews. The table's type picks the
 * column titles, weights and row count, and whether rows come from the home/away standing pair or
 * from the data list. setHomeNameAwayName must run before setDatas whenever type 2 or 5 tables
 * carry rows, because those rows call equals on both names. setAllType redraws the stored list
 * with the other set of type-1 fields, but only after a type-1 table has been rendered.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.data;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AnalyseRankView extends LinearLayout {
	/**
	 * Kept so setAllType can rebuild the same tables without the caller passing them again.
	 */
	List<FBallRanks> listranks;
	private String homeName,awayName;
	int colorGray,colorRed;
	/**
	 * Becomes 1 once any type-1 table has been rendered and then stays 1, because setDatas only
	 * overwrites it while it is not 1.
	 */
	private int ranksType;
	/**
	 * For type-1 tables, true shows the plain standing fields and false shows the c-prefixed ones.
	 */
	private boolean isAllType=true;
	public AnalyseRankView(Context context) {
		super(context);
		init();
	}

	public AnalyseRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Ignored until a type-1 table has been rendered, so calling it before setDatas has no effect.
	 */
	public void setAllType(boolean flag){
		if(ranksType==1){
			isAllType=flag;
			setDatas(listranks);
		}
	}

	private void init() {
		setOrientation(VERTICAL);
		colorGray = getResources().getColor(R.color._333333);
		colorRed = 0xFFE92C42;
	}

	public void setHomeNameAwayName(String home,String ayname){
		this.homeName=home;
		this.awayName=ayname;
	}
	public void setDatas(List<FBallRanks> listranks) {
		this.listranks=listranks;
		// Clears earlier tables so a repeated call, including the one from setAllType, replaces
		// the content instead of appending to it.
		removeAllViews();
		int size = listranks.size();
		for (int k = 0; k < size; k++) {
			FBallRanks ranks = listranks.get(k);
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.item_fball_data_rank, this, false);
			addView(view);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			View view2=view.findViewById(R.id.analyse_001_detail2);
			if(ranks.type==5||ranks.type==2)
				view2.setVisibility(GONE);
			else
				view2.setVisibility(GONE);
			// Only the last table hides its bottom divider.
			if (k == size - 1) {
				view.findViewById(R.id.v_bottomline).setVisibility(View.GONE);
			}
			tvTitle.setText(ranks.title);
			if(ranksType!=1)
			ranksType=ranks.type;
			LinearLayout ll_content = (LinearLayout) view
					.findViewById(R.id.ll_content);
			// 页面数据的开始======
			String[] titles = null;
			// Counts the header row too, so it is always one more than the number of data rows.
			int size2 = 0;// 展示数据的个数
			int[] weights = null;
			int[] id_textViews = new int[] { R.id.text1, R.id.text2, R.id.text3,
					R.id.text4, R.id.text5, R.id.text6 };
			// Types 1, 3 and 4 always show a header plus a home and an away row. Types 2 and 5
			// show one row per data entry. Any other type leaves size2 at 0, so no rows are added
			// and titles is never read.
			switch (ranks.type) {
			case 1:

				titles = new String[] { "排名", "球队", "胜/平/负", "进/失", "积分" };
				weights = new int[] { 41, 193, 181, 124, 41 };
				size2 = 3;
				break;

			case 2:
				titles = new String[] { "排名", "球队", "胜/平/负", "进/失", "积分" };
				weights = new int[] { 41, 193, 181, 124, 41 };
				if (ranks.data == null)
					ranks.data = new ArrayList<>();
				// For example, 4 data entries give size2 = 5: the header at i = 0, then
				// data.get(0) through data.get(3) at i = 1 to 4.
				size2 = ranks.data.size() + 1;
				break;

			case 4:
				titles = new String[] { "排名", "球队","联赛", "胜/平/负", "进/失", "积分" };
				weights = new int[] { 41, 183,102,123,91, 41 };// 联赛102
				size2 = 3;
				break;
			case 3:
				titles = new String[] { "球队", "世界排名", "排名变化", "近5场战绩" };
				weights = new int[] { 146, 157, 159, 117};

				size2 = 3;
				break;
			case 5:
				titles = new String[] { "排名", "球队", "世界排名", "胜/平/负","进失","积分" };
				weights = new int[] { 41, 185, 99, 124,92, 41 };
				if (ranks.data == null)
					ranks.data = new ArrayList<>();
				size2 = ranks.data.size() + 1;
				break;
			default:
				;
				break;
			}

			// Reused for every row: each pass of the loop below rebinds all six cells to the newly
			// inflated row.
			TextView[] tvs = new TextView[id_textViews.length];
			for (int i = 0; i < size2; i++) {
				View view3 = View.inflate(getContext(),
						R.layout.item_fball_data_rank_item_sub, null);
				ll_content.addView(view3);
				for (int j = 0; j < tvs.length; j++) {
					tvs[j] = (TextView) view3.findViewById(id_textViews[j]);
					// Cells past the type's title count are hidden, leaving five visible cells for
					// types 1 and 2 and four for type 3.
					if (j >= titles.length) {
						tvs[j].setVisibility(View.GONE);
					}
					// Except in type 3, the team column is left-aligned and indented by 41 scaled
					// units. Type 3 instead left-aligns its first column, which holds the team
					// name.
					if (j == titles.length - 1 && ranks.type != 3) {

						tvs[1].setGravity(Gravity.LEFT);
						tvs[1].setPadding(DensityUtils.getDimenPx(41), 0, 0, 0);

					}
					if (ranks.type == 3)
						tvs[0].setGravity(Gravity.LEFT);
				}
				Utils.setViewWeight(tvs, weights);
				// Row 0 is the header, drawn in gray at text size 22 after scaling by
				// DensityUtils.
				if (i == 0) {
					for (int j = 0; j < titles.length; j++) {
						tvs[j].setText(titles[j]);
						tvs[j].setTextColor(colorGray);
						int size3 = DensityUtils.getDimenPxForText(22);
						tvs[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, size3);
					}
				} else {
					String[] strs = null;
					switch (ranks.type) {
					case 1:

						if(isAllType){
							strs=new String[5];
							// Row 1 is the home side and row 2 the away side.
							FBallRanks.HomeAwaystandingItem s=	i==1?ranks.homestanding:ranks.awaystanding;
							strs[0] = s.standing;
							strs[1] = s.name;

							strs[2] = s.win + "/" + s.draw + "/" + s.lost;
							strs[3] = s.innum+"/"+ s.lostnum;
							strs[4] = s.score;
						}else{
							strs=new String[5];
							FBallRanks.HomeAwaystandingItem s=	i==1?ranks.homestanding:ranks.awaystanding;
							strs[0] = s.cstanding;
							strs[1] = s.name;
							strs[2] = s.cwin + "/" + s.cdraw + "/" + s.clost;
							strs[3] = s.cinnum+"/"+ s.clostnum;
							strs[4] = s.cscore;
						}


						break;

					case 2:
						FBallRanks.Data data=ranks.data.get(i - 1);
						strs=new String[5];
						strs[0] = data.standing;
						strs[1] = data.name;
						strs[2] =  data.win + "/" + data.draw + "/" + data.lost;
						strs[3] =  data.innum + "/" + data.lostnum;
						strs[4] = data.score;
						// Spaces are removed only from the row's name, so a row is highlighted
						// only when the stored home or away name equals it exactly.
						if(homeName.equals(data.name.replace(" ",""))||awayName.equals(data.name.replace(" ","")))
							tvs[1].setTextColor(colorRed);
						break;
					case 3:

						strs = new String[4];
						FBallRanks.HomeAwaystandingItem s2=	1==i?ranks.homestanding:ranks.awaystanding;
						strs[0] = s2.name;
						strs[1] = s2.standing;// 世界排名
						strs[2] = s2.score;// 排名变化
						strs[3] = s2.result;// 近5场战绩
						tvs[0].setGravity(Gravity.LEFT);

						break;
					case 4:
						strs = new String[6];

						FBallRanks.HomeAwaystandingItem s=	i==1?ranks.homestanding:ranks.awaystanding;
						strs[0] = s.standing;
						strs[1] = s.name;
						strs[2] = s.lname;
						strs[3] = s.win + "/" + s.draw + "/" + s.lost;
						strs[4] = s.innum+"/"+ s.lostnum;
						strs[5] = s.score;

						break;
					case 5:
						strs=new String[6];
						data=ranks.data.get(i - 1);
						strs[0] =  data.standing;
						strs[1] =	data.name;
						strs[2] =  data.ranking;
						strs[3] = data.win + "/"+ data.draw + "/" + data.lost;
						strs[4] = data.innum + "/" + data.lostnum ;
						strs[5] = data.score;


						if(homeName.equals(data.name.replace(" ",""))||awayName.equals(data.name.replace(" ","")))
							tvs[1].setTextColor(colorRed);

						break;
					default:

						break;
					}

					// Each type's strs array has the same length as its titles, so every visible
					// cell gets a value.
					for (int j = 0; j < titles.length; j++) {
						tvs[j].setText(strs[j]);
					}
				}
			}
			// 页面数据的结束
		}
	}
}
