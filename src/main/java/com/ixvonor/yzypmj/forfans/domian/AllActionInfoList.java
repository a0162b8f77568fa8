/*
 * Pairs a list of activities with a list of star names so both travel as one object; either list
 * is null until its setter runs.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 活动集合与明星集合
 */
public class AllActionInfoList {
	private List<ActionInfo> activity_list;
	private List<MingXingNameInfo> star_list;

	public List<ActionInfo> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(List<ActionInfo> activity_list) {
		this.activity_list = activity_list;
	}

	public List<MingXingNameInfo> getStar_list() {
		return star_list;
	}

	public void setStar_list(List<MingXingNameInfo> star_list) {
		this.star_list = star_list;
	}

}
