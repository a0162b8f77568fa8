/*
 * One flat row of a goods spec: an attribute id and name paired with one value and its price
 * add-on. All are strings and read-only.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 商品规格(一行一个属性值)
 */
public class GoodPram {
	private String attr_id;// 属性id
	private String attr_name;// 属性名
	private String goods_attr_id;// 属性值id
	private String attr_value;// 属性值
	private String attr_price;// 属性加价

	public String getAttr_id() {
		return attr_id;
	}

	public String getAttr_name() {
		return attr_name;
	}

	public String getGoods_attr_id() {
		return goods_attr_id;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public String getAttr_price() {
		return attr_price;
	}

}
