/*
 * Everything the goods detail screen loads in one reply: the goods, its pictures, its spec groups,
 * stock per spec combination and recommendations.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 商品详情页数据
 */
public class GoodAllnfo {
	private GoodInfo goods_info;// 商品信息
	private List<Gallery> gallery_list;// 商品图片
	private List<GoodPram> attr_list;// 规格
	private List<Product> product_list;// 库存(规格组合)
	private List<GoodTuiJian> recommend_list;// 推荐

	public GoodInfo getGoods_info() {
		return goods_info;
	}

	public List<Gallery> getGallery_list() {
		return gallery_list;
	}

	public List<GoodPram> getAttr_list() {
		return attr_list;
	}

	public List<Product> getProduct_list() {
		return product_list;
	}

	public List<GoodTuiJian> getRecommend_list() {
		return recommend_list;
	}

	/**
	 * 商品图片
	 */
	public static class Gallery {
		private String img_url;

		public String getImg_url() {
			return img_url;
		}
	}

	/**
	 * 一个规格组合: goods_attr 是所选 goods_attr_id 按规格顺序用"|"连接, 如"12|30"
	 */
	public static class Product {
		private String product_id;
		/**
		 * Matched against the ids of the selected specs joined in spec order. For example, picking
		 * values 12 and 30 finds the product whose goods_attr is "12|30".
		 */
		private String goods_attr;

		public String getProduct_id() {
			return product_id;
		}

		public String getGoods_attr() {
			return goods_attr;
		}
	}

}
