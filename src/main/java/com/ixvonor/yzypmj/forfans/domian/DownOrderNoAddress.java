/*
 * Carries the same order-placing values as DownOrder but without an address. All three are strings
 * left null until set, so callers parse them before comparing amounts.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 下订单参数
 */
public class DownOrderNoAddress {
	String score,// 最多能使用的ForFans币
	delivery_fee,// 配送费
	delivery_price_cash;// 免配送费最低金额

	public String getDelivery_price_cash() {
		return delivery_price_cash;
	}

	public void setDelivery_price_cash(String delivery_price_cash) {
		this.delivery_price_cash = delivery_price_cash;
	}

	public String getDelivery_fee() {
		return delivery_fee;
	}

	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
