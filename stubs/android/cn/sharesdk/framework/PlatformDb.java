/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have: what a platform knows
 * about the user who signed in through it (nothing until one has).
 */
package cn.sharesdk.framework;

public class PlatformDb {
	private final String platformName;
	String userId;
	String userName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPlatformNname() {
		return platformName;
	}
}
