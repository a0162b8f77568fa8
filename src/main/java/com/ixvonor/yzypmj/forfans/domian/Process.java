/*
 * One after-sales processing entry: when it happened, what was done and who handled it. All are
 * read-only strings.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 售后处理记录
 */
public class Process {
	private String ctime;// 时间
	private String content;// 内容
	private String attn;// 处理人

	public String getCtime() {
		return ctime;
	}

	public String getContent() {
		return content;
	}

	public String getAttn() {
		return attn;
	}

}
