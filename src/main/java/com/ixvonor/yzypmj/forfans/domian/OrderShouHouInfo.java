/*
 * One goods line of an order as listed for after-sales. It is Serializable and is the base class
 * of OrderXiangQingInfo, which adds the order id, spec and review flag.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

/**
 * 订单商品(售后列表); 订单详情的商品 OrderXiangQingInfo 在此之上
 */
public class OrderShouHouInfo implements Serializable {
	private String goods_id;
	private String goods_name;
	private String goods_picture;
	private String goods_price;
	private String goods_number;
	/**
	 * A string flag, so it is tested against "0" as text, not as a number.
	 */
	private String is_aftermarket;// 0可申请售后

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_picture() {
		return goods_picture;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getIs_aftermarket() {
		return is_aftermarket;
	}

}
