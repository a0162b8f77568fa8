/*
 * Collects camera, gallery and crop results into one pair of callbacks. getCropParams is read
 * again when the result arrives, so it must return the same params whose uri the intent was
 * started with. The picture is always read from params.uri, never from the result Intent.
 */
package com.ixvonor.yzypmj.forfans;

import android.content.Intent;
import android.net.Uri;

import com.peldevan.android.frame.crop.CropHelper;
import com.peldevan.android.frame.crop.CropParams;

import java.io.File;

/**
 * 拍照/相册裁剪界面基类. Subclasses start CropHelper.buildCaptureIntent(getCropParams().uri) with
 * 128 or CropHelper.buildCropFromGalleryIntent(getCropParams()) with 129. A camera picture is
 * cropped next (127) when params.enable is set; a finished picture is handed over as
 * onPhotoCropped(params.uri) and then onPhotoByFileCropped with a copy of its own (null if
 * nothing was written).
 */
public abstract class BasePhotoCropActivity extends BaseActivity {

	public abstract CropParams getCropParams();

	public abstract void onPhotoCropped(Uri uri);

	public abstract void onPhotoByFileCropped(File file);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick ends here without any callback.
		if (resultCode != RESULT_OK) {
			return;
		}
		CropParams params = getCropParams();
		// With cropping enabled, a camera picture goes on to the crop screen. The callbacks then
		// wait for the REQUEST_CROP result.
		if (requestCode == CropHelper.REQUEST_CAMERA && params.enable) {
			startActivityForResult(CropHelper.buildCropFromUriIntent(params), CropHelper.REQUEST_CROP);
		} else if (requestCode == CropHelper.REQUEST_CAMERA || requestCode == CropHelper.REQUEST_CROP
				|| requestCode == CropHelper.REQUEST_GALLERY) {
			// The uri callback comes first, then the file callback.
			onPhotoCropped(params.uri);
			onPhotoByFileCropped(CropHelper.copyCropFile(params.uri));
		}
	}
}
