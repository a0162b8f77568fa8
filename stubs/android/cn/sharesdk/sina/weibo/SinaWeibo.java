/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have: the name of the SinaWeibo
 * platform.
 */
package cn.sharesdk.sina.weibo;

/**
 * Not a Platform here, unlike ShareSDK's SinaWeibo, which extends it.
 */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
