/*
 * A serializable holder for the main configuration, made of public fields. Its int flags are read
 * through boolean helpers that return true only when the value is exactly 1. It also holds nested
 * tab, payment and popup-ad entries.
 */
package com.ixvevel.qqsd.main;

import java.io.Serializable;
import java.util.List;

/**
 * 主体实体
 */
public class MainInfoItem implements Serializable {
	// 是否显示购买(1为显示，其他为不显示)
	public int showbuy;
	public String url;
	public String info;
	public long currenttime;
	public String lastversion, forceversion, forceversionsection, version,
			iscia, iscomment;
	public String isqqshow, isshareshow, iswbshow, iswxshow, suid,
			isshowmoney, mcrypt, paytype;
	public int isrev;// 是否显示收入
	public int isopendns; // 是否开启DNS域名解析，1为开启
	public int isjtest;// 是否开通精准投放
	public int isgeeopen;// 是否开通极验验证平台服务
	public List<HomeTabs> htab;
	public List<PayWebItem> paylist;
	public BaseAppGoItem had;// 头部广告位
	public List<Popad> popad;

	public MainInfoItem() {
	}

	public boolean isShowbuy() {
		return showbuy == 1;
	}

	public boolean isRev() {
		return isrev == 1;
	}

	public boolean isOpenDns() {
		return isopendns == 1;
	}

	public boolean isJtest() {
		return isjtest == 1;
	}

	public boolean isGeeOpen() {
		return isgeeopen == 1;
	}

	/**
	 * 标题实体类
	 */
	public static final class HomeTabs extends BaseAppGoItem {
		public int isclick = 0;// 是否作为点击
		public boolean isClick() {
			return isclick==1;
		}
	}

	public static final class PayWebItem implements Serializable {
		public String name;
		public String type;
		public String img, url;
	}

	public static class Popad extends BaseAppGoItem {
		public int tabid;// 在哪个标题页面显示:从0开始：0代表启动页广告
		public int showtime;// 开屏时间
		public String starttime, endtime;// 开屏显示时间范围

		/**
		 * Returns true only for tabid 0, the launch-page slot according to the field note.
		 */
		public boolean isStartAD() {
			return (tabid == 0);
		}

		// 限制开屏时间
		public int getShowTime() {
			// Values above 10 become 3, and negative values become 3. For example, 5 stays 5, 12
			// becomes 3 and -1 becomes 3, while 0 and 10 are returned unchanged.
			int showtime = this.showtime;
			if (showtime > 10) {
				showtime = 3;
			}
			return (showtime < 0) ? 3 : showtime;
		}
	}
}
