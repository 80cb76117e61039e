/*
 * Models a discussion room with the same fields and the same parsJson steps as RoomInfo, minus its
 * logging call, as a separate serializable class. Scalar fields come straight from the JsonUtil.
 * Each roommate element is a member JSON string, stored raw in roommate and parsed into a UserInfo
 * in user, keyed by id. adminUserInfo is decoded on its own with fastjson.
 */
package com.ixvevel.qqsd.model.match.discuss;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.util.json.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoomInfo_new implements Serializable{
	private static final long serialVersionUID = -8096356271142454644L;
	public String id="";      				 //房间id
	public String create="";		 		//用户id
	public String workid="";  				 //工作的id
	public String name="";    				//房间名
	public String discribe="";				//描述
	public String members="";    			 //房间成员
	public String adminuserid="";   			//管理员id
	public String limit="";
	public String isworkTime="1";     		//是否在工作时间
	public String feedbackId="5";    		//意见反馈号码
	public String allForbidSratus="0";     //全体禁言状态 0 未禁言 1 禁言
	public String voiceStatus="0";     //语音播报状态 0 可以播报 1 不能播报
	public String forbidStatus="0";     //是否禁言状态 0 未禁言 1 禁言
	public String closePush="0";
	public int isshowact;        	 //0固定 1是为闹市肆虐 2为本地话费赛是否显示ui按钮
	public String acturl;        	//连接地址 加载到的h5页面的网址
	public String actimg;        	//贴片中显示的图片url
	public String roomnum="";            //当前房间人数
	
	/**
	 * Holds the raw member JSON strings in array order, duplicates included.
	 */
	public List<String> roommate=new ArrayList<String>();         //参加人员
	/**
	 * Keyed by UserInfo.id, so of two members sharing an id only the later one remains here.
	 */
	public HashMap<String, UserInfo> user=new HashMap<String, UserInfo>();
	public AdminUserInfo adminUserInfo = new AdminUserInfo();
	public String starttime="";
	public String masterid="";
	
	public static class AdminUserInfo {
		public String headimg = "";
	}
	
	public static RoomInfo_new parsJson(JsonUtil json)
	{
		RoomInfo_new newRoom=new RoomInfo_new();
		// A JSONException anywhere in this block stops parsing; earlier fields keep their parsed
		// values, later ones their defaults, and the partial room is returned.
		try {
			newRoom.isshowact=json.getInt("isshowact");
			newRoom.acturl=json.getString("acturl");
			newRoom.actimg=json.getString("actimg");
			newRoom.id=json.getString("id");
			newRoom.create=json.getString("create");
			newRoom.workid=json.getString("workid");
			newRoom.name=json.getString("name");
			newRoom.members=json.getString("members");
			newRoom.adminuserid=json.getString("adminuserid");
			newRoom.limit=json.getString("limit");
			newRoom.isworkTime=json.getString("isworkTime");
			newRoom.feedbackId=json.getString("feedbackId");
			newRoom.starttime=json.getString("starttime");
			// A missing allForbidStatus key leaves the "0" default.
			if (json.has("allForbidStatus")) {
				newRoom.allForbidSratus = json.getString("allForbidStatus");
			}
			newRoom.voiceStatus = json.getString("voiceStatus");
			newRoom.forbidStatus = json.getString("forbidStatus");
			newRoom.closePush = json.getString("closePush");
			newRoom.roomnum=json.getString("roomnum");
			newRoom.masterid=json.getString("masterid");
			JSONArray js=json.getJSONArray("roommate");
			for (int i = 0; i < js.length(); i++) {
				newRoom.roommate.add(js.getString(i));
				UserInfo info=UserInfo.parsJson(new JsonUtil(js.getString(i)));
				newRoom.user.put(info.id, info);
			}
				
			if (json.has("adminUserInfo")) {
				String str = json.getString("adminUserInfo");
				
				// Has its own catch, so a malformed adminUserInfo string keeps the empty default
				// instead of aborting the whole parse.
				try {
					newRoom.adminUserInfo = JSON.parseObject(str, AdminUserInfo.class) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return newRoom;
	}

}
