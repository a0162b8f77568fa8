/*
 * Goods detail record. Extending LitePal's DataSupport makes it a storable model, so the same
 * object that holds a detail reply can be saved locally. Prices, stock and counts are strings, so
 * callers parse them before doing arithmetic.
 */
package com.ixvonor.yzypmj.forfans.domian;

import org.litepal.crud.DataSupport;

/**
 * 商品详情(本地保存为足迹)
 */
public class GoodInfo extends DataSupport {
	private String goods_id;
	private String goods_name;
	private String goods_img;
	private String goods_price;
	private String market_price;// 市场价
	private String ship_day;// 发货天数
	private String sales_volume;// 销量
	private String goods_stock;// 库存
	/**
	 * Holds HTML markup, so it is rendered as a page rather than shown as plain text.
	 */
	private String pic_text_detail;// 图文详情(html)
	private String QQ;// 客服QQ
	/**
	 * This is the only field with a setter, so it alone can change once the record is filled.
	 */
	private String is_attention;// 是否关注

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

	public String getShip_day() {
		return ship_day;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	public String getGoods_stock() {
		return goods_stock;
	}

	public String getPic_text_detail() {
		return pic_text_detail;
	}

	public String getQQ() {
		return QQ;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}

}
