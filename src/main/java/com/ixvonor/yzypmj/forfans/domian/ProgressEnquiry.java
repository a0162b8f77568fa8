/*
 * After-sales progress: problem images as Picture items, the Process entries in list order, the
 * problem text and the final result.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 售后处理进度
 */
public class ProgressEnquiry {
	private List<Picture> picture;// 问题图片
	private List<Process> process;// 处理记录
	private String problem;// 问题描述
	private String result;// 处理结果

	public List<Picture> getPicture() {
		return picture;
	}

	public List<Process> getProcess() {
		return process;
	}

	public String getProblem() {
		return problem;
	}

	public String getResult() {
		return result;
	}

}
