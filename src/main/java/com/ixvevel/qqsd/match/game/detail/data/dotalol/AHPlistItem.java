/*
 * Holds one player's stats for a single match as strings, plus skill and item image lists.
 * enableNotNull swaps null lists for empty ones so callers can read their sizes. getLOLoDOTA picks
 * the stat columns for one of two game modes, and getkda joins kills, deaths and assists.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AHPlistItem implements Serializable{
	/* @playername:职业选手名称 */
	public String playername;
	/* @position:职业位置 */
	public String position;
	public String grade;
	/* @k:击杀 */
	public String k;
	public String d;
	public String a;
	public String kda;
	public String economy;
	public String output;
	public List<String> spell;
	/**
	 * The capacity of 4 is only a sizing hint; the list starts empty.
	 */
	public List<String> fitout = new ArrayList<String>(4);
	public String playerlogo;
	public String herologo;
	/* for dota @justrepair:正补 @backrepair:反补 */
	public String justrepair;
	public String backrepair;
	/* for lol @bear:承受伤害 */
	public String bear;
	/* for lol @knife:补刀 @inserteye:插眼视 @realeye:真眼 */
	/** 补刀 */
	public String knife;
	/** 插眼视 */
	public String inserteye;
	/** 真眼 */
	public String realeye;

	/**
	 * DLPlayerAdapter calls this before reading spell and fitout sizes.
	 */
	public void enableNotNull() {
		if (spell == null) {
			spell = new ArrayList<String>();
		}
		if (fitout == null) {
			fitout = new ArrayList<String>();
		}
	}

	/**
	 * Returns 3 values when isdota is true and 5 otherwise. This order must match the label arrays
	 * in DLPlayerAdapter, which index both in parallel.
	 */
	public String[] getLOLoDOTA(boolean isdota) {

		return isdota ? new String[] {
				economy,
				justrepair + "/" + backrepair,
				output}
		: new String[] {
				economy, knife, output, bear,
				inserteye + "/" + realeye };
	}

	public String getkda() {
		return StringUtil.stringNotNull_(k) + "/" + StringUtil.stringNotNull_(d) + "/"
				+ StringUtil.stringNotNull_(a);
	}
}
