/*
 * Recommended goods item: Recommend's id, image and price, plus the goods name.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 推荐商品(商品详情与支付成功页); 首页推荐 Recommend 再加商品名称
 */
public class GoodTuiJian extends Recommend {
	private String goods_name;// 商品名称

	public String getGoods_name() {
		return goods_name;
	}

}
