/*
 * Home page payload split into four lists: carousel adverts, hot goods, recommended goods and
 * activities. Every field has a getter only, so values arrive through whatever fills the fields
 * directly. Any list left unfilled reads as null.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 首页数据
 */
public class GoodIndexInfo {
	private List<Advert> advert_list;// 轮播广告
	private List<HotGood> hot_list;// 热销
	private List<Recommend> recommend_list;// 推荐
	private List<ForAction> activity_list;// 活动

	public List<Advert> getAdvert_list() {
		return advert_list;
	}

	public List<HotGood> getHot_list() {
		return hot_list;
	}

	public List<Recommend> getRecommend_list() {
		return recommend_list;
	}

	public List<ForAction> getActivity_list() {
		return activity_list;
	}

	/**
	 * 轮播广告: type 为"1"时 be_add_id 是商品id, 否则是活动id
	 */
	public static class Advert {
		private String pic;
		/**
		 * Kept as a string, so the "1" test in the class comment is a string comparison.
		 */
		private String type;
		private String be_add_id;

		public String getPic() {
			return pic;
		}

		public String getType() {
			return type;
		}

		public String getBe_add_id() {
			return be_add_id;
		}
	}

}
