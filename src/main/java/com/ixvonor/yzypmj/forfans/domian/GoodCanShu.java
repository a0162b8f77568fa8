/*
 * Holds one spec attribute of a goods item, every value it can take and the one picked. Every
 * field has a setter, so callers build and change the group rather than only reading it.
 */
package com.ixvonor.yzypmj.forfans.domian;

import java.util.List;

/**
 * 商品规格分组
 */
public class GoodCanShu {
	private String attr_id;// 属性id
	private String attr_name;// 属性名
	private List<CanshuParam> allParams;// 该属性的所有值
	/**
	 * Null until a setter stores a pick, and it is not checked against allParams.
	 */
	private CanshuParam chooseParam;// 选中的值

	public String getAttr_id() {
		return attr_id;
	}

	public void setAttr_id(String attr_id) {
		this.attr_id = attr_id;
	}

	public String getAttr_name() {
		return attr_name;
	}

	public void setAttr_name(String attr_name) {
		this.attr_name = attr_name;
	}

	public List<CanshuParam> getAllParams() {
		return allParams;
	}

	public void setAllParams(List<CanshuParam> allParams) {
		this.allParams = allParams;
	}

	public CanshuParam getChooseParam() {
		return chooseParam;
	}

	public void setChooseParam(CanshuParam chooseParam) {
		this.chooseParam = chooseParam;
	}

}
