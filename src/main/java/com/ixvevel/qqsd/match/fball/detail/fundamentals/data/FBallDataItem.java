package com.ixvevel.qqsd.match.fball.detail.fundamentals.data;

import java.util.List;

/** 基本面-数据 */
public class FBallDataItem {
	public List<String> battle;
	/** 竞彩对战 历史交锋 近期战绩 */
	public List<DetailItem> homedetail, awaydetail, againstdetail;

	public List<FBallRanks> ranks;

	public StatsItem stats;//两队交战统计
	public StatItem homestat, awaystat;
	public AgainststatItem againststat;


	/**
	 * Every statistic is a String, counts and rates included, so parse before doing arithmetic.
	 */
	public static class StatsItem {
		/**
		 count: "场次",
		 win: "主胜数",
		 draw: "平数",
		 lost: "主负数",
		 scorenum: "进球总数",
		 innum: "主队进球",
		 lostnum: "主队失球",
		 avgnum: "场均进球",
		 big: "大球",
		 small: "小球",
		 winrate: "主胜率",
		 drawrate: "平率",
		 lostrate: "主负率",
		 hhomewinrate: "历史主场胜率",
		 oftenscore: "常规比分",
		 oftenscorerate: "常规比分出现率",
		 */
		public String count,win,draw,lost,scorenum,innum,lostnum,avgnum,big,small,oftenscore,winrate,drawrate,lostrate,hhomewinrate,oftenscorerate;
	}

	/**
	 * All counts and rates are Strings and need parsing before any calculation.
	 */
	public static class StatItem {
		/** 场次数 胜数 平数 负数 进球 失球 大球 小球 胜率 平率 负率 */
		public String count, win, draw, lost, innum, lostnum, big, small,
				winrate, drawrate, lostrate;
	}

	public static class AgainststatItem {
		public String small;
		public String win;
		public String lost;
		public String draw;
		public String acontroltime;
		public String ashootnum;
		public String acornernum;
		public String hcontroltime;
		public String hshootnum;
		public String hcornernum;
		public String scorenum;
		public String diffnum;
		public String halfnum;
		public String count;// 场次
	}

	/**
	 * MyViewData needs date and score to be non-null. It also rewrites date in place when it is
	 * longer than 11 characters, so this object changes after conversion.
	 */
	public static class DetailItem {

		public String date;
		public String yhandi;
		public String bspl;
		public String fid;
		public String league;//联赛
		/** 客 */
		public String awayhtscore,away;
		/** 主 */
		public String homehtscore,home;

		public String awayid;//客队id
		public String homeid;//主队id
		public String score;//比分
		/** 欧赔 [win] [draw] [lost] */
		public String win,draw,lost;
		public String result;//"结果"
		/** 亚赔 [handi]盘口 [pl] [bshandi]盘口 [bspl] [yhandi]负让盘口 [ypl] */
		public String handi,pl,bshandi,ypl;

		public String matchid;
		public String backcolor;//背景色
		public String handicapline;
		public String homemoneyline;
		public String awaymoneyline;
		public String handicaplinename;
		public String bs;

	}
}
