/*
 * Holds a chat user's id, nickname, avatar and level, filled from a JsonUtil by two static
 * factories.
 */
package com.ixvevel.qqsd.model.match.discuss;

import com.ixvevel.qqsd.util.json.JsonUtil;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = -8613547844498067100L;
	public String id="";
	public String name="";
	public String img="";
	public String level="";
	
	public static UserInfo parsJson(JsonUtil json){
		UserInfo info=new UserInfo();
		info.id=json.getString("userId");
		info.name=json.getString("nickname");
		info.img=json.getString("headimg");
		info.level=json.getString("level");
		return info;
	}
	
	/**
	 * Takes id from the caller instead of the JSON and leaves level as "".
	 */
	public static UserInfo initializeParsJson(JsonUtil json,String id){
		UserInfo info=new UserInfo();
		info.id=id;
		info.name=json.getString("nickname");
		info.img=json.getString("headimg");
		return info;
	}
	
	

}
