/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have: the name of the Wechat
 * platform.
 */
package cn.sharesdk.wechat.friends;

/**
 * Not a Platform here, unlike ShareSDK's Wechat, which extends it.
 */
public class Wechat {
	public static final String NAME = "Wechat";
}
