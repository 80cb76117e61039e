/*
 * Holds one football match row in the score list: teams, scores, status, events, cards and lottery
 * numbers, filled mostly from JSON. It derives display text from these fields, including the
 * status label, the kickoff line, the lottery-number prefix and the extra-time summary. It also
 * computes the running match minute from halfstarttime and the server clock in AppSaveData.
 * parseEvent passes the raw event string to FBallRBEventItem, which writes its results back into
 * this object.
 */
package com.ixvevel.qqsd.match.score.info;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.DateUtils;
import com.ixvevel.qqsd.match.fball.FBallSockekListener;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.util.date.HdDate;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 比分列表Item
 */
public class ScoreItem implements Cloneable, Serializable {
	public boolean isAwayAnim;
	public boolean isHomeAnim;

	public String hid, aid;
	public String fid;//赛事ID
	//赛事状态
	public int status;
	public String time;
	public String stime;
	public String statetime;
	public long homeinmillis;
	public long awayinmillis;

	// 主队中文名
	public String hname;
	// 客队中文名
	public String aname;
	public String homesxname;
	public String awaysxname;
	// 联赛名称
	public String lname;

	/**联赛ID**/
	public String lid;
	/**联赛主联赛**/
	public String ismain;

	public String ordernum;

	public String vsdate;
	/**主队进球**/
	public int homescore;
	/**客队进球**/
	public int awayscore;
	/**
	 * hscore and ascore feed the score getters and goal checks; homescore and awayscore are
	 * separate fields.
	 */
	public int hscore;
	public int ascore;

	public String recom;
	/**半场比分**/
	public String ahalfscore, hhalfscore;
	public String hstanding;
	public String astanding;// 客队排名
	public String hhkname;
	public String ahkname;
	public int zl;
	public String remark;
	/**加时赛比分**/
	public String extrascore;
	/**加时赛状态**/
	public int extrastatusid;
	public String heventdesc, aeventdesc;
	/**主队事件类型**/
	public int heventtype;
	/**客队事件类型**/
	public int aeventtype;
	public int isanimation;
	public int isvideo;
	public String homeshangting, awayshangting;

	public int iswdls,numadvice,numchat;
	public int numreddang;

	public String event;

	public String sfcordernum;//对阵编号  胜负彩
	public String dcordernum;//对阵编号  单场

	public  String himg;

	public  String aimg;
	public int isjczq;

	public int isjijing;

	public  int ayelcard;
	public  int aredcard;
	public  int hyelcard;
	public  int hredcard;
	public String titleDate;
	public int isfollow;

	public boolean isHasDate;
	public String urladvice;
	/* 半场开赛时间，配合服务器时间计算比赛已进行的分钟数 */
	public  String halfstarttime;


	/**
	 * Status codes 0 to 9 also index STATUS_ARRAYS, so the two must stay in the same order.
	 */
	public static final int STATUS_NO_START = 0, STATUS_ING_FIRST_HALF = 1,
			STATUS_ING_MIDDLE = 2, STATUS_ING_SECOND_HALF = 3,
			STATUS_END = 4, STATUS_CANCEL = 5, STATUS_DATE_DELAY = 6, STATUS_CUT =7,
			STATUS_INTERRUPT =8,STATUS_UNDEFINE=9;// 赛事状态

	public final static int MSG_TYPE_VIDEO = 1,MSG_TYPE_MSG=2, MSG_TYPE_ANIMATION = 3,MSG_TYPE_ADVICE=4;
	public static final String[] STATUS_ARRAYS = { "未开始", "上半场", "中场",
			"下半场", "完场", "取消", "改期", "腰斩","中断","待定" };



	// 比赛过程 插入数据
	public void setHomeEvent(String desc, int type) {
		heventdesc = desc;
		heventtype = type;
	}

	public void setAwayEvent(String desc, int type) {
		aeventdesc = desc;
		aeventtype = type;
	}


	/**
	 * Uses the short name when it is present, otherwise the full team name; getASXName does the
	 * same for the away team.
	 */
	public String getHSXName() {
		if (!TextUtils.isEmpty(homesxname))
			return homesxname;
		return getHname();
	}

	public String getASXName() {
		if (!TextUtils.isEmpty(awaysxname))
			return awaysxname;
		return getAname();
	}

	public void parseEvent() {

		if (!TextUtils.isEmpty(event)) {
			try {
				// The event text must be a JSON array of strings. Any parse or update failure is
				// printed and ignored, leaving the fields unchanged.
				String[] eventArr = JSON.parseObject(event, String[].class);
				LogUitls.print("parseEvent",JSONObject.toJSONString(eventArr));
				FBallSockekListener.FBallRBEventItem fBallRBEventItem = new FBallSockekListener.FBallRBEventItem(eventArr);
				fBallRBEventItem.updateData(this);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}	}
	public String getHname() {
		return hname;
	}

	public String getAname() {
		return aname;
	}

	public String getHomeName() {
		return hname;
	}

	public String getAwayName() {
		return aname;
	}

	@JSONField(serialize = false)
	public ArrayList<Integer> getAllMsgList(){
		ArrayList<Integer> videoList = new ArrayList<>(5);
		if (isanimation != 0)
			videoList.add(MSG_TYPE_ANIMATION);
		return videoList;
	}
	public boolean isHomeHasEvent() {
		return !TextUtils.isEmpty(heventdesc);
	}

	public boolean isAwayHasEvent() {
		return !TextUtils.isEmpty(aeventdesc);
	}

	public String getHomeScore() {
		return Integer.toString(hscore);
	}

	public String getAwayScore() {
		return Integer.toString(ascore);
	}


	@JSONField(serialize = false)
	public String getStatusString() {
		return status2String(status);
	}

	

	@JSONField(serialize = false)
	public String getVSInfo() {
	
		
		// Drops the last three characters, for example "19:30:00" becomes "19:30". If that fails,
		// the time is used unchanged.
		String time = vsdate;
	  	try {
	  		time = time.substring(0, time.length() - 3);
		} catch (Exception e) {

		}
		return time + "\n" + getStatusString();
	}

	/**
	 * 是否关注
	 * 
	 * @return
	 */
	public boolean isFollow() {
		return 1==isfollow;
	}

	public void toggleFollow() {
		// Any non-zero value, not just 1, toggles to 0.
		isfollow = isfollow==0?1:0;
	}


	public boolean isZl() {
		return 1==zl;
	}
	public  void  formatWPLData(){
	}
	public void setHasDate(boolean b) {
		isHasDate = b;
	}
	public void buildTitleDate() {
		// Formats vsdate with the weekday, then shortens the weekday wording.
		titleDate = DateUtils.getDateFormatString(vsdate, "yyyy/MM/dd E");
		titleDate = titleDate.replace("星期", "周");

	}


	private String getSingleMatchInfo(){
		// Splits the number after six characters, for example "123456001" gives "123456期 001";
		// numbers of six characters or fewer give "". get14MatchInfo does the same after five
		// characters.
		if (dcordernum != null && dcordernum.length() > 6) {
			return dcordernum.substring(0, 6) + "期 "
					+ dcordernum.substring(6);
		}
		return "";

	}

	private String get14MatchInfo() {
		if (sfcordernum != null && sfcordernum.length() > 5) {
			return sfcordernum.substring(0, 5) + "期 "
					+ sfcordernum.substring(5);
		}
		return "";
	}

	/** 联赛名称  第104期   **/
	public String getMatchInfo(FilterItem filterItem) {
		// The prefix depends on the filter page, and a space is added only when a prefix was
		// written. With a null filter, or a page not listed, only lname is returned.
		StringBuilder sb = new StringBuilder();
		if (null != filterItem) {
			switch (filterItem.filterPager) {
				case FilterItem.FILTER_TYPE_JINCAI:
					sb.append(ordernum);
					break;
				case FilterItem.FILTER_TYPE_SINGLE:
					sb.append(getSingleMatchInfo());
					break;
				case FilterItem.FILTER_TYPE_14FOOTBALL:
					sb.append(get14MatchInfo());
					break;
			}
			if (sb.length() != 0)
				sb.append(" ");
		}
		sb.append(lname);
		return sb.substring(0);
	}


	/**
	 * 获取赛事当前时间
	 */
	public  String  getMatchCurTime(){
		// The first half runs from minute 1 and shows "45+" past 45. The second half adds 45, so
		// 50 elapsed minutes gives 95, shown as "90+". Any other status gives "".
		if (status == STATUS_ING_FIRST_HALF || status == STATUS_ING_SECOND_HALF){
			int curtime = Math.max(1, getOriginalTime());
			if (status == STATUS_ING_FIRST_HALF){
				if (curtime > 45)
					return "45+";
				return String.valueOf(curtime);
			}
			curtime +=45;
			if (curtime>90)
				return "90+";
			return String.valueOf(curtime);

		}
		return  "";
	}
 
	
	private boolean isNoBallIn(){
		
		return hscore+ascore==0;
	}
	
	private boolean isOneSideBallIn(){
		
		// A zero product with a positive sum means exactly one team has scored, for example 2-0.
		return hscore*ascore==0&&hscore+ascore>0;
	}
	private boolean isBothSideBallIn(){
		
		return hscore*ascore>0;
	}

	public boolean isMatchPlaying(){
		return STATUS_ING_FIRST_HALF==status||STATUS_ING_MIDDLE==status||STATUS_ING_SECOND_HALF==status ;
	}
	public boolean isHasScoreResult(){
		// True for statuses 1 to 4: both halves, half time and full time.
		return status<=STATUS_END&&status>=STATUS_ING_FIRST_HALF;
	}

    public int getCalCurrentTime(){
    	// Elapsed minutes are clamped to 1..45, and the second half adds 45, so a 60-minute
    	// reading gives 90. Half time gives 45, and any other status keeps -1.
    	int time;
    	int cutime =-1;
		switch(status) {
			case STATUS_ING_FIRST_HALF:
			{
				time = getOriginalTime();
				if (time>45)time=45;
				else if (time<1)time=1;
				cutime = time ;
				break;
			}
			case STATUS_ING_MIDDLE:
			{
				cutime = 45;
				break;
			}
			case STATUS_ING_SECOND_HALF:
			{
				time = getOriginalTime();
				if (time>45)time=45;
				else if (time<1)time=1;
				cutime = 45+time;
				break;
			}
		}
		return cutime;
	}

	public int getOriginalTime(){
		// If halfstarttime does not parse, start stays 0 and 0 is returned, so the callers above
		// show the half's first minute.
		long start = 0;
		try {
			final HdDate hdDate = new HdDate(halfstarttime);
			start = hdDate.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (start == 0) {
			return 0;
		}

		// Minutes since the half started, by server time; integer division truncates, so 125 s
		// gives 2.
		return (int)((AppSaveData.getAppConst().getServerTimeMillis()-start) / (60 * 1000));
	}

	/**
	 * 是否未开赛
	 */

	public boolean isMatchNotStart() {
		return status == STATUS_NO_START;
	}

	/***
	 * 是否进行中  不包含 中场 /完场
	 */
	public boolean isMatchPlayingWithTime() {
		return status == ScoreItem.STATUS_ING_FIRST_HALF
				|| status == ScoreItem.STATUS_ING_SECOND_HALF;
	}

	public String getEndMatchExtraInfo(){
		// Needs a non-zero extra status and at least four comma-separated parts. Codes 10/11 show
		// the 120-minute score. Codes 12/13 add penalties, or show penalties alone when either
		// 120-minute value is "-1". Other codes return null.
		if (extrastatusid==0)
			return null;
		String []extraScores = extrascore.split(",");
		if (extraScores.length <4 )
			return null;
		switch (extrastatusid) {
			case 10:
			case 11:
			{
				return "120分钟 " + extraScores[0] + "-" + extraScores[1];
			}
			case 12:
			case 13:
			{
				if ("-1".equals(extraScores[0])||"-1".equals(extraScores[1])){
					return "点球 " + extraScores[2] + "-" + extraScores[3];
				}
				else{
					return "120分钟 " + extraScores[0] + "-" + extraScores[1]+" 点球 " + extraScores[2] + "-" + extraScores[3];
				}
			}

		}
		return  null;
	}
	public boolean isMatchEnd(){
		// True for full time and every later status, such as cancelled or postponed.
		return status >=STATUS_END;
	}
	@Override
	public ScoreItem clone() {
		try {
			// Object.clone copies fields shallowly, so the copy shares strings and other
			// references. On failure this returns null.
			return (ScoreItem) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	public static String status2String(int status){
		// Codes outside 0..9 give "undefine" instead of indexing past the array.
		if (status<0||status>STATUS_UNDEFINE)
			return "undefine";
		return STATUS_ARRAYS[status];
	}


	public boolean isHomeHasShangting() {
		return !TextUtils.isEmpty(homeshangting);
	}

	public boolean isAwayHasShangting() {
		return !TextUtils.isEmpty(awayshangting);
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
}
