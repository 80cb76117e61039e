/*
 * A plain holder of four update fields, all strings, with no logic.
 */
package com.ixvevel.qqsd.main;

public class UpdateItem {
	
	public  String version,content,isforce,url;
	public UpdateItem() {
	}

}
