/*
 * Holds one discussion-room chat message, where the numeric type string decides which nested
 * content holder applies, from player chat through red packets, gifts, quiz items and mute
 * operations. The three static factories read the same base fields from a JsonUtil. They differ
 * only in how the sender's UserInfo is filled: passed in, built from the same JSON, or left as the
 * empty default. getCopyText turns type into an int and returns content only for copyable types.
 */
package com.ixvevel.qqsd.model.match.discuss;

import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class Message {
	public String id;
	//1:玩家聊天
	//10:红包
	//11:红包详情
	//12:开启红包，谁的红包 谁在什么时间打开了
	//20:礼物 00-浓缩咖啡 01-原谅彳亍 02-咖啡豆 03-军粮 04-蕉皮梅 05-啵啵人儿 06-须眉一把 07-舌尖上的热气 08-给你吃个大西瓜
	//30:问答
	//31:问答问题和答案
	//32:问答问题话费和红包 
	public String type;
	public String content;
	public String addtime="";
	public String showTime="";
	public String userId="";
	public String roomId;
	/**
	 * Starts as an empty UserInfo; parseJson replaces it with its argument, while parseJson2 fills
	 * this instance in place.
	 */
	public UserInfo info=new UserInfo();
	public String discribe="";
	public boolean isshow=false;
	public boolean isfromuser=false;
	public String seq="";
	public boolean isSendAgain=false;
	public String sourcePath;
	public int ImageNumber=0;


	//type 为 10
	public Content10 mcontent10=new Content10();
	public static class Content10{
		public String wish;
		public String redpacketNum;
		public String id;
		public String redpacketMoney;
	}
	//type 为11
	public Content11 mcontent11=new Content11();
	public static class Content11{
		public String userName;
		public String userId;
		public String redpacketMoney;
		public String id;
	}
	//type 为 12
	public Content12 mcontent12=new Content12();
	public static class Content12{
		public String userId;
		public String time;
		public String id;
	}
	//type为20
	public Content20 mcontent20=new Content20();
	public static class Content20{
		public String byUserName;
		public String img;
		public String gift;
		public String num;
		public String id;
		public String byUserId;
	}
	//type为41
	public Content41 mcontent41=new Content41();
	public static class Content41{
		public String userId;
		public String roomId;
		public String opt="0";//操作动作 0-禁言 1-取消禁言
		public String msg="";
	}
	//type为42
	public static class Content42{
		public String userId;
		public String roomId;
		public String opt="0";//操作动作 0-禁言 1-取消禁言
		public String msg="";
		public String liveId="";
		public String roomnum="";
	}
	public boolean isShowGiftAct=false;
	
	
	//类型为31 答案
	public static class Content31{
		public String questionId;//问题id
		public String answerId;//正确的答案id
		public String answer;//正确的答案
		public String userName;//回复此问题的用户名称
	}
	
	//类型为32 话费红包
	public static class Content32{
		public String questionId;//问题id
		public String answerId;//正确的答案id
		public String answer;//正确的答案
		public String userName;//回复此问题的用户名称
		public String redpacketMoney;//红包表示字段
		public String usetime;//红包使用时间
	}
	
	/**
	 * Stores the caller's UserInfo instance itself, so the message and the caller share one object
	 * and later changes through either are seen by both.
	 */
	public static Message parseJson(JsonUtil ja,UserInfo info){
		Message me=new Message();
		me.addtime=ja.getString("addtime");
		 me.type=ja.getString("type");
		 me.userId=ja.getString("userId");
		 me.content=ja.getString("content");
		 me.roomId=ja.getString("roomId");
		 me.id=ja.getString("id");
		 me.info=info;
		return me;
	}
	
	/**
	 * Fills the default info from the message JSON's level, nickname and headimg keys and sets its
	 * id to the parsed userId, so no separate user record is needed.
	 */
	public static Message parseJson2(JsonUtil json,String discribe){
		Message me=new Message();
		me.addtime=json.getString("addtime");
		 me.type=json.getString("type");
		 me.userId=json.getString("userId");
		 me.content=json.getString("content");
		 me.roomId=json.getString("roomId");
		 me.id=json.getString("id");
		 me.info.level=json.getString("level");
		 me.info.name=json.getString("nickname");
		 me.info.img=json.getString("headimg");
		 me.info.id=me.userId;
		 me.id=json.getString("id");
		 me.discribe=discribe;
		return me;
	}
	
	/**
	 * Leaves info as the empty default UserInfo and discribe as "".
	 */
	public static Message parseJson3(JsonUtil json){
		Message me=new Message();
		me.addtime=json.getString("addtime");
		 me.type=json.getString("type");
		 me.userId=json.getString("userId");
		 me.content=json.getString("content");
		 me.roomId=json.getString("roomId");
		 me.id=json.getString("id");
		return me;
	}
	
	/**
	 * 判断当前消息是否可以复制，可以则返回消息内容，否则返回null
	 */
	public String getCopyText() {
		String copyText = null;
		
		// Types are compared as ints rather than strings, so type "12" matches the entry 12 below.
		int which = StringUtil.string2Int(this.type);
		/*
		 * 目前可以复制的消息类型有：
		 * 1：玩家聊天
		 * 11：红包详情
		 * 12：开启红包，谁的红包 谁在什么时间打开了
		 * 41：禁言
		 * 42：公开禁言
		 * 
		 */
		int[] savesWhich = {1, 11, 12, 41, 42};
		for (int i = 0; i < savesWhich.length; i++) {
			if (savesWhich[i] == which) {
				copyText = this.content;
				break;
			}
		}
		
		return copyText;
	}
}
