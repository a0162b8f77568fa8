/*
 * Adds thousands separators to a decimal number given as text.
 */
package com.peldevan.android.frame.utils;

/**
 * 格式化工具
 */
public class FormatTool {

	/**
	 * 金额每三位插入一个逗号, e.g. "1234567.5" gives "1,234,567.5". Text that is not a number is
	 * returned as it is.
	 */
	public static String getFormatMoney(String num) {
		if (num == null || !num.matches("-?\\d+(\\.\\d+)?")) {
			return num;
		}
		// Commas go only in the integer part, which ends at the first '.' or at the end of the
		// text.
		int end = num.indexOf('.') < 0 ? num.length() : num.indexOf('.');
		int start = num.startsWith("-") ? 1 : 0;
		StringBuilder sb = new StringBuilder(num);
		// Inserting from right to left keeps the lower positions valid. For "1234567.5", end is 7
		// and commas go at 4, then 1. start skips a leading '-', so "-123" gets no comma.
		for (int i = end - 3; i > start; i -= 3) {
			sb.insert(i, ',');
		}
		return sb.toString();
	}
}
