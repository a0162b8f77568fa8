/*
 * Common API reply: flag and message, plus number, order_id or act_id for the calls that return
 * them. Any field a reply leaves out stays null.
 */
package com.ixvonor.yzypmj.forfans.http;

/**
 * 接口结果: flag ("success" / "error") and message, plus the extras some calls return.
 */
public class ResultMessage {

	private String flag;
	private String message;
	/** 签到积分 */
	private String number;
	private String order_id;
	private String act_id;

	public String getFlag() {
		return flag;
	}

	public String getMessage() {
		return message;
	}

	public String getNumber() {
		return number;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getAct_id() {
		return act_id;
	}
}
