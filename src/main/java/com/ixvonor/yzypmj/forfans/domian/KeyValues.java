/*
 * A sign-up field pair. Its fields are package-private, so same-package code may set them.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 报名采集信息(采集项名称 key, 填写内容 value)
 */
public class KeyValues {
	String key;// 采集项名称
	String value;// 填写内容

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
