/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have: the name of the WechatMoments
 * platform.
 */
package cn.sharesdk.wechat.moments;

/**
 * Not a Platform here, unlike ShareSDK's WechatMoments, which extends it.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
