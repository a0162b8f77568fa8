/*
 * A sign-up answer whose key comes from the activity's collection list and whose value the user
 * fills in.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 报名时填写的采集信息; 以 {key, value} 提交, 与报名详情里的 KeyValues 同形
 */
public class ActionXXCJ extends KeyValues {

	/**
	 * value 从空字符串开始, 等用户填写
	 */
	public ActionXXCJ(String key) {
		this.key = key;
		this.value = "";
	}

	/**
	 * Called on every edit of the row's text box.
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
