/*
 * Holds one picture reference as a string, null until set.
 */
package com.ixvonor.yzypmj.forfans.domian;

/**
 * 图片实体类
 */
public class Picture {
	String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
