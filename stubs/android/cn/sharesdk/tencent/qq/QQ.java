/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have: the name of the QQ
 * platform.
 */
package cn.sharesdk.tencent.qq;

/**
 * Not a Platform here, unlike ShareSDK's QQ, which extends it.
 */
public class QQ {
	public static final String NAME = "QQ";
}
