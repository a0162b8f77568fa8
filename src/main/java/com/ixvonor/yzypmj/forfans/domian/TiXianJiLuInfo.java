/*
 * One withdrawal record: amount, processing state and time, all read-only strings.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 提现记录
 */
public class TiXianJiLuInfo {
	private String value;// 金额
	private String is_deal;// 0待处理,1成功,2失败
	private String ctime;// 时间

	public String getValue() {
		return value;
	}

	public String getIs_deal() {
		return is_deal;
	}

	public String getCtime() {
		return ctime;
	}

}
