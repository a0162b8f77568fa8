/*
 * Describes one fee option of an activity with a name, a unit price kept as text and a selection
 * flag. DataSupport lets it be stored through LitePal, and Serializable lets it go into a Bundle.
 * Both strings start empty rather than null.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 活动费用参数
 */
public class ActionFeiYongCanSuInfo extends DataSupport implements Serializable {
	private String cost_name = "";// 费用名称
	private String price = "";// 费用单价
	private boolean isSelect = false;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getCost_name() {
		return cost_name;
	}

	public void setCost_name(String cost_name) {
		this.cost_name = cost_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
