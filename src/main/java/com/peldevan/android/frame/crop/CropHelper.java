/*
 * Builds the intents that take a picture, pick a gallery picture and crop it, or crop an existing
 * file, and handles the files these write. Both crop intents share one set of extras taken from
 * CropParams, so the result is written to params.uri rather than returned in the intent.
 * Afterwards a caller can decode the result with decodeUriAsBitmap, copy it to a new file with
 * copyCropFile, or delete it with clearCachedCropFile.
 */
package com.peldevan.android.frame.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册/裁剪 intents and files. Request codes: camera 128, gallery 129, crop 127.
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;
	public static final int REQUEST_GALLERY = 129;
	/** Folder of the crop files, relative to the external storage root. */
	public static final String CROP_DIR = "forfans/crop";

	/**
	 * 拍照, the picture written to out.
	 */
	public static Intent buildCaptureIntent(Uri out) {
		// EXTRA_OUTPUT makes the camera write the full picture to out instead of returning a
		// thumbnail in the result.
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out);
	}

	/**
	 * 相册选图并裁剪, the result written to params.uri.
	 */
	public static Intent buildCropFromGalleryIntent(CropParams params) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		return putCropExtras(intent, params);
	}

	/**
	 * 裁剪 params.uri in place.
	 */
	public static Intent buildCropFromUriIntent(CropParams params) {
		Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(params.uri,
				"image/*");
		return putCropExtras(intent, params);
	}

	private static Intent putCropExtras(Intent intent, CropParams params) {
		// return-data false together with EXTRA_OUTPUT makes the cropper save an outputX by
		// outputY JPEG with aspect aspectX:aspectY to params.uri instead of putting the bitmap in
		// the result intent.
		return intent.putExtra("crop", "true").putExtra("aspectX", params.aspectX)
				.putExtra("aspectY", params.aspectY).putExtra("outputX", params.outputX)
				.putExtra("outputY", params.outputY).putExtra("scale", true)
				.putExtra("return-data", false).putExtra(MediaStore.EXTRA_OUTPUT, params.uri)
				.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}

	/**
	 * 删除裁剪缓存文件
	 */
	public static boolean clearCachedCropFile(Uri uri) {
		// uri.getPath is read as a file path, so this only works for file uris like those from
		// CropParams. Returns false when uri is null or the delete fails.
		return uri != null && new File(uri.getPath()).delete();
	}

	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// Gives null when the data is not a picture; a uri that cannot be opened also gives
			// null through the IOException branch.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 复制裁剪结果 to a new file of its own beside it, so every crop keeps its picture; null when
	 * there is nothing at uri.
	 */
	public static File copyCropFile(Uri uri) {
		File source = new File(uri.getPath());
		if (!source.exists()) {
			return null;
		}
		try {
			// createTempFile adds a unique part to the name, so copies of the same crop never
			// overwrite each other.
			File copy = File.createTempFile("crop_", ".jpg", source.getParentFile());
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at the end of the file.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			return copy;
		} catch (IOException e) {
			return null;
		}
	}
}
