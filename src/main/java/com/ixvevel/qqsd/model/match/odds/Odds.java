/*
 * Holds one match's odds values as strings. The full constructor passes w, l and most p values
 * through StringUtil.formatPointNumberWith2, while the setters store values unchanged.
 */
package com.ixvevel.qqsd.model.match.odds;

import com.ixvevel.qqsd.util.ohter.StringUtil;

public class Odds {
	private String fid = "";// 比赛fid
	private String type = "";// 1=胜平负主胜 ；2=胜平负平；3=胜平负客胜；4=让球主胜；5=让球主平；6=让球主负
	private String w = "";// 加码主胜 还有就是大小球（加码大）
	private String p = "";// 加码平 还有就是大小球（盘口）
	private String pshow = "";// 是否加码 0否，1是
	private String l = "";// 加码负 还有就是大小球（加码小）

	
	public Odds() {
	}

	// 胜平负构造奖金赔率
	public Odds(String fid, String type, String w, String p, String pshow,
			String l) {
		this.fid = fid;
		this.type = type;
		// A null p becomes "" so the contains check below cannot throw a NullPointerException.
		if (p == null) {
			p = "";
		}
		this.w = StringUtil.formatPointNumberWith2(w, 2);
		// 如果不含/，就要格式化奖金赔率；
		this.p = p.contains("/") ? p : StringUtil.formatPointNumberWith2(p, 2);
		this.l = StringUtil.formatPointNumberWith2(l, 2);
		this.pshow = pshow;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getW() {
		return w;
	}

	public void setW(String w) {
		this.w = w;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getPshow() {
		return pshow;
	}

	public void setPshow(String pshow) {
		this.pshow = pshow;
	}

	public String getL() {
		return l;
	}

	public void setL(String l) {
		this.l = l;
	}

}
