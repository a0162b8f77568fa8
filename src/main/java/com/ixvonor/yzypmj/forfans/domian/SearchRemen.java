/*
 * Plain holder for one name string with a getter and setter.
 */
package com.ixvonor.yzypmj.forfans.domian;

public class SearchRemen {
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
