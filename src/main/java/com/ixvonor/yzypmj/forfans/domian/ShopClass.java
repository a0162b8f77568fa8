/*
 * A goods category tab that also carries its own list state: whether it is checked, the page
 * reached and the goods loaded so far. Because of this, paging and loaded items are kept per
 * category.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 商品分类
 */
public class ShopClass {
	private String type_id;// 分类id
	private String type_name;// 分类名
	private boolean isChecked = false;
	/**
	 * Starts at 1, so the first request for a category asks for page 1. Callers advance it with
	 * setP.
	 */
	private int p = 1;// 当前页
	private List<ShopGoodInfo> goodlist;// 该分类的商品

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getP() {
		return p;
	}

	public void setP(int p) {
		this.p = p;
	}

	public List<ShopGoodInfo> getGoodlist() {
		return goodlist;
	}

	public void setGoodlist(List<ShopGoodInfo> goodlist) {
		this.goodlist = goodlist;
	}

}
