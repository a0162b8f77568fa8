/*
 * An order eligible for after-sales: id, number, time and its goods. Each goods line is an
 * OrderShouHouInfo whose is_aftermarket flag tells whether that line can still be claimed.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 可申请售后的订单
 */
public class OrderShouHouListInfo {
	private String order_id;
	private String order_sn;// 订单号
	private String order_time;// 下单时间
	private List<OrderShouHouInfo> order_goods_list;// 订单商品

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_time() {
		return order_time;
	}

	public List<OrderShouHouInfo> getOrder_goods_list() {
		return order_goods_list;
	}

}
