/*
 * One cart line. Count and price are strings as sent, converted to integers on demand.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 购物车商品
 */
public class CartInfo {
	private String cart_id;// 购物车id
	private String goods_id;// 商品id
	private String goods_name;// 商品名称
	private String goods_img;// 商品图片
	private String goods_price;// 单价(含规格加价)
	private String goods_attr;// 规格
	private String goods_number;// 数量
	private String is_cash;// 0不支持货到付款
	private boolean isSelect = false;

	/**
	 * 数量加减 num
	 */
	public void changeNum(int num) {
		// Parses, adds and stores the result back as text. For example, "2" with -1 becomes "1".
		goods_number = (Integer.valueOf(goods_number) + num) + "";
	}

	/**
	 * 小计: 单价 x 数量
	 */
	public int getAllPrice() {
		// Both strings are parsed as whole numbers. For example, price "15" and number "3" give
		// 45.
		return Integer.valueOf(goods_price) * Integer.valueOf(goods_number);
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getCart_id() {
		return cart_id;
	}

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

	public String getGoods_attr() {
		return goods_attr;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public String getIs_cash() {
		return is_cash;
	}

}
