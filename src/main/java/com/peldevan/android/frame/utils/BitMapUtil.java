/*
 * Forwards to ImageTools.getBitmap, so files are decoded and downsampled the same way.
 */
package com.peldevan.android.frame.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片工具, the same job as ImageTools.
 */
public class BitMapUtil {

	public static Bitmap getBitmap(File file) {
		return ImageTools.getBitmap(file);
	}
}
