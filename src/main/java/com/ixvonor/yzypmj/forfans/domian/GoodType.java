/*
 * Holds a list of goods classes alongside a list of goods. The two lists are set independently,
 * and either may be null.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 分类params
 */
public class GoodType {
	List<ShopGoodInfo> goods_list;
	List<ShopClass> type_list;

	public List<ShopClass> getType_list() {
		return type_list;
	}

	public void setType_list(List<ShopClass> type_list) {
		this.type_list = type_list;
	}

	public List<ShopGoodInfo> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<ShopGoodInfo> goods_list) {
		this.goods_list = goods_list;
	}

}
