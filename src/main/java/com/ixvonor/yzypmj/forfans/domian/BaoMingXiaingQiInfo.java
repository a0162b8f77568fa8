/*
 * One sign-up record as returned for its details screen: the activity title, the chosen cost item,
 * the count, the total and the collected answers.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 报名详情
 */
public class BaoMingXiaingQiInfo {
	private String head_pic;// 报名人头像
	private String act_title;// 活动标题
	private String number;// 数量
	private String cost_name;// 费用名称
	private String all_price;// 总金额
	/**
	 * The key-value pairs that were sent as ActionXXCJ at sign-up.
	 */
	private List<KeyValues> acq_parameters;// 采集信息

	public String getHead_pic() {
		return head_pic;
	}

	public String getAct_title() {
		return act_title;
	}

	public String getNumber() {
		return number;
	}

	public String getCost_name() {
		return cost_name;
	}

	public String getAll_price() {
		return all_price;
	}

	public List<KeyValues> getAcq_parameters() {
		return acq_parameters;
	}

}
