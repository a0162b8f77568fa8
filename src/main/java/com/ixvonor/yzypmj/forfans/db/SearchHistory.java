/*
 * One saved search word, stored as a local database row.
 */
package com.ixvonor.yzypmj.forfans.db;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史
 */
public class SearchHistory extends DataSupport {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
