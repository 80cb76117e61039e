/*
 * Models a discussion room and is serializable, so it can be stored or passed as a whole. parsJson
 * copies scalar fields from a JsonUtil, then walks the roommate array, where each element is
 * itself a member JSON string. The raw string goes into roommate and its parsed UserInfo into
 * user, keyed by id. adminUserInfo is decoded separately with fastjson.
 */
package com.ixvevel.qqsd.model.match.discuss;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoomInfo implements Serializable{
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
	 * Follows the order of the roommate JSON array; unlike user, it keeps duplicate members.
	 */
	public List<String> roommate=new ArrayList<String>();         //参加人员
	/**
	 * Keyed by UserInfo.id; a later member with the same id replaces the earlier one.
	 */
	public HashMap<String, UserInfo> user=new HashMap<String, UserInfo>();
	public AdminUserInfo adminUserInfo = new AdminUserInfo();
	public String starttime="";
	public String masterid="";
	
	public static class AdminUserInfo {
		public String headimg = "";
	}
	
	public static RoomInfo parsJson(JsonUtil json)
	{
		RoomInfo newRoom=new RoomInfo();
		// If any step here throws JSONException, fields already assigned keep their values and the
		// rest keep their initial defaults. The partly filled room is still returned.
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
			// Read only when the key allForbidStatus is present; otherwise the field stays "0".
			if (json.has("allForbidStatus")) {
				newRoom.allForbidSratus = json.getString("allForbidStatus");
				LogUitls.print("fen_allForbidSratus1", newRoom.allForbidSratus);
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
				
				// A separate catch stops a bad adminUserInfo from discarding the rest of the room;
				// on failure the default empty AdminUserInfo stays.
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
