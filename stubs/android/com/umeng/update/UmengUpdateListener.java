/*
 * Plain stand-in for the Umeng update SDK (com.umeng.update), which the build does not have and
 * which could not reach its update service here: hears the result of a check.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * @param updateStatus one of UpdateStatus
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
