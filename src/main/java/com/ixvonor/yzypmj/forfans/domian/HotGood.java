/*
 * Hot-selling goods on the home page: id, image, selling price and market price. All are strings
 * with getters only.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 首页热销商品
 */
public class HotGood {
	private String goods_id;
	private String goods_img;
	private String goods_price;
	private String market_price;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getMarket_price() {
		return market_price;
	}

}
