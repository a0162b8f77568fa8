/*
 * Pairs a zimu string with a list of MingXingNameInfo entries. The only constructor sets both, and
 * the setters can replace either one later.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

public class SelectMingXingInfo {
	private String zimu;
	private List<MingXingNameInfo> nameInfos;

	public String getZimu() {
		return zimu;
	}

	public void setZimu(String zimu) {
		this.zimu = zimu;
	}

	public List<MingXingNameInfo> getNameInfos() {
		return nameInfos;
	}

	public void setNameInfos(List<MingXingNameInfo> nameInfos) {
		this.nameInfos = nameInfos;
	}

	/**
	 * Declaring this constructor removes the implicit no-arg one. The list reference is stored as
	 * given, so later changes by the caller show through getNameInfos.
	 */
	public SelectMingXingInfo(String zimu, List<MingXingNameInfo> nameInfos) {
		super();
		this.zimu = zimu;
		this.nameInfos = nameInfos;
	}

}
