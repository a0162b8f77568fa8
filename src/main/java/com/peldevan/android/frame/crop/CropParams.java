/*
 * Holds the settings CropHelper puts into its crop intents: a 1:1 aspect and a 300 by 300 pixel
 * output by default, plus the target file uri that is built and its folder created in the
 * constructor.
 */
package com.peldevan.android.frame.crop;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 裁剪参数. uri is the file the camera, the gallery picker and the crop write to:
 * forfans/crop/crop_&lt;name&gt;.jpg under the external storage root.
 */
public class CropParams {

	public Uri uri;
	/** 拍照后是否裁剪 */
	public boolean enable;
	public int aspectX = 1;
	public int aspectY = 1;
	public int outputX = 300;
	public int outputY = 300;

	public CropParams() {
		this("cache");
	}

	public CropParams(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), CropHelper.CROP_DIR);
		dir.mkdirs();
		// The no-argument constructor gives crop_cache.jpg, so every such CropParams shares one
		// file.
		uri = Uri.fromFile(new File(dir, "crop_" + name + ".jpg"));
	}
}
