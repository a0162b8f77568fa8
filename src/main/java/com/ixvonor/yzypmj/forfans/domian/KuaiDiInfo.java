/*
 * Logistics query result: a status flag, a delivery state and the tracking records. Each record is
 * an OrderWuNiuInfo with text and time.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 物流查询结果
 */
public class KuaiDiInfo {
	private String status;// 0无结果,1成功
	private String state;// 快递状态
	private List<OrderWuNiuInfo> data;// 物流记录

	public String getStatus() {
		return status;
	}

	public String getState() {
		return state;
	}

	public List<OrderWuNiuInfo> getData() {
		return data;
	}

}
