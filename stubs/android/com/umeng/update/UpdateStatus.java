/*
 * Plain stand-in for the Umeng update SDK (com.umeng.update), which the build does not have and
 * which could not reach its update service here: the results of a check.
 */
package com.umeng.update;

public class UpdateStatus {
	/** a newer version exists */
	public static final int Yes = 0;
	/** this is the latest version */
	public static final int No = 1;
	/** not checked: only on Wi-Fi was asked and this is not Wi-Fi */
	public static final int NoneWifi = 2;
	/** the check got no answer */
	public static final int Timeout = 3;
}
