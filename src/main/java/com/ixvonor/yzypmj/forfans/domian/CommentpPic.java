/*
 * Wraps one comment picture reference as a string, null until set.
 */
package com.ixvonor.yzypmj.forfans.domian;

public class CommentpPic {
	String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
