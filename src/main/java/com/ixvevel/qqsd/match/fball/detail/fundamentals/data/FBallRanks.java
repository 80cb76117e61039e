/*
 * Holds one ranking table as AnalyseRankView consumes it: a title, a type that picks the layout,
 * and either a home/away standing pair or a list of Data rows. Sorting puts types 5 and 2 ahead of
 * all the others.
 */
package com.ixvevel.qqsd.match.fball.detail.fundamentals.data;

import java.util.List;

public class FBallRanks implements Comparable<FBallRanks> {
	public String title;

	public int type;

	public HomeAwaystandingItem homestanding,awaystanding;


	public List<Data> data;
	/**
	 * Types 5 and 2 get -1 and every other type 1, so two tables in the same group compare as 0.
	 */
	@Override
	public int compareTo(FBallRanks another) {
		int flag=1;
		// 类型5和2排在前面
		switch (type){
			case 5:
				flag=-1;
			case 2:
				flag=-1;
			default:;
		}
		int anotherFlag=(another.type==5||another.type==2)?-1:1;
		return Integer.compare(flag, anotherFlag);
	}

	/**
	 * One row of a full table, used by types 2 and 5. ranking is shown only in type 5.
	 */
	public static class Data {

		public String name;
		public String standing;
		public String innum;
		public String lostnum;
		public String count;
		public String win;
		public String draw;
		public String lost;
		public String score;
		public String ranking;

		public int isover;

		public String style;
	}

	public static class HomeAwaystandingItem {

		public String standing;//排名
		public String lname;//联赛名
		public String name;//队名
		public String result;//比赛结果
		public String win,draw,lost;//胜平负
		public String count;//比赛
		public String innum;//进球数
		public String lostnum;//丢球数
		public String score;//积分
		/**
		 * Alternative values shown for type 1 when AnalyseRankView's isAllType is false.
		 */
		public String cwin,cdraw,clost,ccount,cscore,cinnum,clostnum,cstanding;

	}
}
