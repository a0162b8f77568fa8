/*
 * Order-detail goods line. It inherits the after-sales goods fields and adds the order id, spec
 * text and review flag.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 订单商品(订单详情); goods_id, goods_name, goods_picture, goods_price, goods_number, is_aftermarket 在
 * OrderShouHouInfo
 */
public class OrderXiangQingInfo extends OrderShouHouInfo {
	private String order_id;
	private String goods_attr;// 商品规格
	/**
	 * This is the only setter here, so the review flag can be updated on an item already held.
	 */
	private String is_comment;// 1已评价

	public String getOrder_id() {
		return order_id;
	}

	public String getGoods_attr() {
		return goods_attr;
	}

	public String getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}

}
