/*
 * One tracking entry of a shipment; it is the data item of KuaiDiInfo.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 物流记录
 */
public class OrderWuNiuInfo {
	private String context;// 内容
	private String time;// 时间

	public String getContext() {
		return context;
	}

	public String getTime() {
		return time;
	}

}
