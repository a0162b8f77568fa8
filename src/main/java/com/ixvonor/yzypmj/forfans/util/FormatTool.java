/*
 * Formatting helpers; money formatting is handed to the framework class of the same name.
 */
package com.ixvonor.yzypmj.forfans.util;

/**
 * 格式化工具
 */
public class FormatTool {

	/**
	 * 金额每三位插入一个逗号, as the framework's FormatTool does.
	 */
	public static String getFormatMoney(String num) {
		return com.peldevan.android.frame.utils.FormatTool.getFormatMoney(num);
	}

	/**
	 * 秒数拆分: [0] seconds, [1] minutes, [2] hours, [3] days.
	 */
	public static long[] secondToTimes(long seconds) {
		// Example: 90061 s gives [1, 1, 1, 1], meaning 1 s, 1 min, 1 h and 1 day. Days do not
		// wrap, and negative input gives negative parts.
		return new long[] { seconds % 60, seconds / 60 % 60, seconds / 3600 % 24, seconds / 86400 };
	}
}
