/*
 * Converts dp to pixels with the system display metrics, so 10 dp at density 2 gives 20 px.
 */
package com.peldevan.android.frame.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 屏幕工具
 */
public class ScreenUtils {

	public static float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				Resources.getSystem().getDisplayMetrics());
	}
}
