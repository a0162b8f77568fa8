/*
 * One value of a goods spec, with the price it adds and a selection flag kept only on the client.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 规格属性值
 */
public class CanshuParam {
	private String goods_attr_id;// 属性值id
	private String attr_value;// 属性值
	private String attr_price;// 属性加价
	/**
	 * Local UI state for the spec picker; not filled from the reply.
	 */
	private boolean isSelect = false;

	public String getGoods_attr_id() {
		return goods_attr_id;
	}

	public void setGoods_attr_id(String goods_attr_id) {
		this.goods_attr_id = goods_attr_id;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}

	public String getAttr_price() {
		return attr_price;
	}

	public void setAttr_price(String attr_price) {
		this.attr_price = attr_price;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
