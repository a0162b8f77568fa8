/*
 * A category used for filtering. isSelect is UI state that starts false and is the only value that
 * can change.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 商品分类(筛选)
 */
public class SortClass {
	private String type_id;// 分类id
	private String type_name;// 分类名
	private boolean isSelect = false;

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
