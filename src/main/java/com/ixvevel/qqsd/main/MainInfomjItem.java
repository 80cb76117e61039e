/*
 * isRev returns true whenever abupdate is not 1, which per the field note means no popup.
 */
package com.ixvevel.qqsd.main;

import java.io.Serializable;

/**
 * 主体实体弹窗信息
 */
public class MainInfomjItem  implements Serializable{
	 public int abupdate;//是否显示弹窗 1为显示，其他为不显示
	public MainInfomjItem() {
	}
	public boolean isRev() {
		return abupdate != 1;
	}
}
