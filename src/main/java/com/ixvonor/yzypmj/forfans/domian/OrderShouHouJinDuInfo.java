/*
 * Holds one row of after-sales progress, linking the request to its order and goods. Every value
 * is a string left null until set. The status is kept as raw text with no meaning assigned here,
 * so any mapping to labels happens in callers.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 售后进度
 */
public class OrderShouHouJinDuInfo {
	private String aft_id;// 售后id
	private String or_id;// 订单id
	private String aft_sn;// 售后流水号
	private String g_name;// 商品名称
	private String goods_attr;// 商品详情
	private String ctime;// 申请时间
	private String status;// 售后状态

	public String getAft_id() {
		return aft_id;
	}

	public void setAft_id(String aft_id) {
		this.aft_id = aft_id;
	}

	public String getOr_id() {
		return or_id;
	}

	public void setOr_id(String or_id) {
		this.or_id = or_id;
	}

	public String getAft_sn() {
		return aft_sn;
	}

	public void setAft_sn(String aft_sn) {
		this.aft_sn = aft_sn;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getGoods_attr() {
		return goods_attr;
	}

	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
