/*
 * Writes info-level log lines under one fixed tag, logging a null message as the text null.
 */
package com.peldevan.android.frame.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

	private static final String TAG = "forfans";

	public static void i(String msg) {
		Log.i(TAG, msg == null ? "null" : msg);
	}
}
