/*
 * Holds one eagerly created, shared BaseItemManager for FBallDetailItem, reachable only through
 * getInstance.
 */
package com.ixvevel.qqsd.match.score.info;

import com.ixvevel.qqsd.match.fball.detail.FBallDetailItem;

public class ScoreItemManager extends BaseItemManager<FBallDetailItem> {
	private static final ScoreItemManager instance = new ScoreItemManager(FBallDetailItem.class);
	public static ScoreItemManager getInstance() {
		return instance;
	}

	private ScoreItemManager(Class<FBallDetailItem> type) {
		super(type);
	}



}
