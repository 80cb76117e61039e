/*
 * Holds one screening filter, a league string list and an int type; initData resets them to an
 * empty list and 0.
 */
package com.ixvevel.qqsd.match.basketball.screening;

import java.util.ArrayList;

public class UserMatchscreenItem_basket{
	public ArrayList<String> mLeagureList_basket=new ArrayList<String>();
	public int mLeagureType=0;
	public UserMatchscreenItem_basket(){
		
	}

	public UserMatchscreenItem_basket(UserMatchscreenItem_basket mUserMatchscreenItem) {
		// clone gives the copy its own list, so adding or removing leagues in the copy leaves the
		// source list unchanged.
		mLeagureList_basket=(ArrayList<String>) mUserMatchscreenItem.mLeagureList_basket.clone();
		mLeagureType=mUserMatchscreenItem.mLeagureType;
	}

	public void initData() {
		mLeagureList_basket.clear();
		mLeagureType=0;
	}
	
	public void chearData(){
		
	} 
	
	public void initData_basket(){
	};
}
