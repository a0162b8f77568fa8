/*
 * Plain stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which the build does not
 * have: the look of the share page (there is no page here).
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	/**
	 * Only SKYBLUE here; ShareSDK also offers CLASSIC.
	 */
	SKYBLUE
}
