/*
 * An order with its totals, consignee, shipment data and line items. It is Serializable, so it can
 * be handed between screens in an Intent. Money amounts and the status are strings, so callers
 * parse them before comparing or summing.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderInfo implements Serializable {
	private String order_id;
	private String order_sn;// 订单号
	/**
	 * This is the only field with a setter, so the status can be changed on an order already held.
	 * It is compared as a string, not a number.
	 */
	private String order_status;// 订单状态0-5
	private String order_price;// 应付金额
	private String order_time;// 下单时间
	private String goods_price;// 商品金额
	private String delivery_price;// 配送费
	private String consignee;// 收货人
	private String mobile;
	private String address;
	/**
	 * Read together with delivery_code and company_name to describe the shipment of this order.
	 */
	private String wl_number;// 快递单号
	private String delivery_code;// 快递公司编码
	private String company_name;// 快递公司
	/**
	 * Each item is an OrderXiangQingInfo, which adds the spec and review state to the after-sales
	 * goods fields.
	 */
	private List<OrderXiangQingInfo> goods_list;// 订单商品

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_price() {
		return order_price;
	}

	public String getOrder_time() {
		return order_time;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getDelivery_price() {
		return delivery_price;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getWl_number() {
		return wl_number;
	}

	public String getDelivery_code() {
		return delivery_code;
	}

	public String getCompany_name() {
		return company_name;
	}

	public List<OrderXiangQingInfo> getGoods_list() {
		return goods_list;
	}

}
