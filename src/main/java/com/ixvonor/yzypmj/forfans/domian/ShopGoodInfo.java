/*
 * One goods item in a product list: id, name, image, prices, description, sales count and service
 * QQ. Every value is a read-only string, so numeric fields need parsing before use.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 商品列表项
 */
public class ShopGoodInfo {
	private String goods_id;
	private String goods_name;
	private String goods_img;
	private String goods_price;
	private String market_price;
	private String desc;// 描述
	private String sales_volume;// 销量
	private String QQ;// 客服QQ

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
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

	public String getDesc() {
		return desc;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	public String getQQ() {
		return QQ;
	}

}
