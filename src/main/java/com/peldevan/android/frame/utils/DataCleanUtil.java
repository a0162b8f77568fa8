/*
 * Empties a folder under the external storage root, going down into subfolders.
 */
package com.peldevan.android.frame.utils;

import android.os.Environment;

import java.io.File;

/**
 * 缓存清理: paths are relative to the external storage root, the same root ImageUtil.loadImage
 * writes under.
 */
public class DataCleanUtil {

	/**
	 * 删除目录下的文件 (the folder itself stays)
	 */
	public static void cleanCustomCache(String dirPath) {
		deleteFiles(new File(Environment.getExternalStorageDirectory(), dirPath));
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		// null when the folder does not exist or cannot be read, and then nothing happens.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Subfolders are emptied first because File.delete fails on a directory that still
				// has entries.
				deleteFiles(file);
			}
			file.delete();
		}
	}
}
