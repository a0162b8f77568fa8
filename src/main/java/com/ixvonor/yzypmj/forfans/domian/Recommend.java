/*
 * Home-page recommended goods: id, image and price. It is Serializable, and GoodTuiJian extends it
 * with a goods name.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

/**
 * 首页推荐商品
 */
public class Recommend implements Serializable {
	private String goods_id;
	private String goods_img;
	private String goods_price;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public String getGoods_price() {
		return goods_price;
	}

}
