/*
 * A star entry: its id, its name and the name's first letter, all read-only strings.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 明星
 */
public class MingXingNameInfo {
	private String s_id;// 明星id
	private String star_name;// 明星名
	private String first_letter;// 首字母

	public String getS_id() {
		return s_id;
	}

	public String getStar_name() {
		return star_name;
	}

	public String getFirst_letter() {
		return first_letter;
	}

}
