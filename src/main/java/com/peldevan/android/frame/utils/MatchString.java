/*
 * Checks strings against an email pattern or a mobile number pattern; null never matches.
 */
package com.peldevan.android.frame.utils;

/**
 * 格式校验
 */
public class MatchString {

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * 大陆手机号: 11 digits starting with 1 and a second digit 3-9.
	 */
	public static boolean isMobile(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}
}
