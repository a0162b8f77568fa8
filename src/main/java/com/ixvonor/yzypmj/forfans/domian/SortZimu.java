/*
 * Holds a zimu string plus a selection flag that starts false until setSelect changes it.
 */
package com.ixvonor.yzypmj.forfans.domian;

public class SortZimu {
	String zimu;
	boolean isSelect=false;

	public String getZimu() {
		return zimu;
	}

	public void setZimu(String zimu) {
		this.zimu = zimu;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	
}
