/*
 * Carries one activity order as strings, so it can be put in an Intent whole as a Serializable
 * extra. The payment screen multiplies number by price as integers to get the amount, so both must
 * hold integer text there. It later sends act_id, price, number, all_price, cost_name and info
 * back when the sign-up is submitted.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

/**
 * 活动订单实体类
 */
public class ActionOrderInfo implements Serializable {
	/**
	 * Every field is null until set; numeric values such as price and number are parsed by
	 * callers, not here.
	 */
	private String act_id, m_id, cost_name, price, number, all_price, ctime, act_picture, act_title, info;// act_id活动id,m_id用户id,cost_name费用名称,price单价,number数量,all_price总金额,ctime时间,
                                                                                                     // act_picture活动图片,
                                                                                                     // act_title活动标题

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getS_u_id() {
		return s_u_id;
	}

	public void setS_u_id(String s_u_id) {
		this.s_u_id = s_u_id;
	}

	private String order_sn, s_u_id;// order_sn流水号

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAll_price() {
		return all_price;
	}

	public void setAll_price(String all_price) {
		this.all_price = all_price;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getAct_picture() {
		return act_picture;
	}

	public void setAct_picture(String act_picture) {
		this.act_picture = act_picture;
	}

	public String getAct_title() {
		return act_title;
	}

	public void setAct_title(String act_title) {
		this.act_title = act_title;
	}

}
