/*
 * Converts between time strings and epoch numbers with SimpleDateFormat and Calendar, both in the
 * device's default time zone.
 */
package com.peldevan.android.frame.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具: "timestamp" values are server seconds, "times" values are milliseconds.
 */
public class DateTool {

	/**
	 * 秒级时间戳转字符串
	 */
	public static String timestampToStrTime(String seconds, String pattern) {
		// Seconds times 1000 gives the milliseconds Date needs. Text that is not a number throws
		// NumberFormatException.
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
	}

	public static String timestampToStrTime(String seconds) {
		return timestampToStrTime(seconds, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 毫秒转字符串
	 */
	public static String timesToStrTime(String millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转秒级时间戳, 0 when the text does not parse.
	 */
	public static long strTimeToTimestamp(String time) {
		try {
			// Dividing by 1000 turns milliseconds into seconds; the pattern has no fraction, so
			// nothing is dropped.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	public static int getYear(long millis) {
		// The default time zone decides the year, so a time near a year boundary can give
		// different years on devices in different zones.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar.get(Calendar.YEAR);
	}
}
