/*
 * Decodes a picture file in two passes: the first reads only its size, the second decodes it
 * scaled down.
 */
package com.peldevan.android.frame.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片工具
 */
public class ImageTools {

	/** Longest side a decoded picture keeps at most, in pixels. */
	private static final int MAX_SIDE = 1024;

	/**
	 * 读取图片文件, downsampled by powers of two so neither side exceeds MAX_SIDE.
	 */
	public static Bitmap getBitmap(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		// Doubles the sample until both sides fit. A 3000 by 2000 picture gives sample 4 and is
		// decoded at 750 by 500.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		// BitmapFactory applies inSampleSize in powers of two, which is why the loop doubles.
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}
}
