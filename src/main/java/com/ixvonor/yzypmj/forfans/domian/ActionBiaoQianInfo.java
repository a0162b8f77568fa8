/*
 * Holds one activity tag's text with a selection flag that starts false and changes only through
 * setSelect.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 活动标签实体类
 */
public class ActionBiaoQianInfo {
	private String biaoQian;
	private boolean isSelect = false;

	public ActionBiaoQianInfo(String biaoqian) {
		biaoQian = biaoqian;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getBiaoQian() {
		return biaoQian;
	}

	public void setBiaoQian(String biaoQian) {
		this.biaoQian = biaoQian;
	}

}
