/*
 * One collection field of an activity, saved locally and serializable inside an ActionInfo.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 活动采集信息参数
 */
public class ActionCiJiXinXiInfo extends DataSupport implements Serializable {
	/**
	 * The non-null default means an unfilled key still serializes as text.
	 */
	private String key = "";// 采集项名称

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
