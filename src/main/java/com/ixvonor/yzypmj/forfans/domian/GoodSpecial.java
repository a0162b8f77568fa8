/*
 * Wraps the list of special-price goods; the list stays null until set.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 特价params
 */
public class GoodSpecial {
	List<ShopGoodInfo> goods_list;

	public List<ShopGoodInfo> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<ShopGoodInfo> goods_list) {
		this.goods_list = goods_list;
	}

}
