/*
 * Small working replacement of the string helper of the outside UI library cn.zero.android.common,
 * which no package registry serves; only the members the app calls.
 */
package cn.zero.android.common.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * @return true when the text is null or has no characters
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * @return true when both are null or both hold the same text
	 */
	public static boolean isEquals(String actual, String expected) {
		return actual == expected || (actual != null && actual.equals(expected));
	}
}
