/*
 * Wraps the global Universal Image Loader; the first getImageUtil sets it up with memory and disk
 * caching. setUrlImage shows a url in an ImageView. loadImage downloads a picture, saves it as a
 * JPEG and counts it toward a batch whose size the caller passes as total. The counter and the
 * list of saved files belong to the single instance, so every loadImage call shares them.
 */
package com.peldevan.android.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片加载 (Universal Image Loader). One shared instance; it sets ImageLoader up on first use.
 */
public class ImageUtil {

	private static ImageUtil imageUtil;
	private final ImageLoader imageLoader;
	/** Pictures written by loadImage since the last batch was sent. */
	private final List<File> loadedFiles = new ArrayList<File>();
	/** Pictures of the current batch that have finished, written or failed. */
	private int doneCount = 0;

	private ImageUtil(Context context) {
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is process-wide; it is configured here only if nothing has initialised it
		// yet.
		if (!imageLoader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
			imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
	}

	public static ImageUtil getImageUtil(Context context) {
		if (imageUtil == null) {
			imageUtil = new ImageUtil(context);
		}
		return imageUtil;
	}

	public void setUrlImage(String url, ImageView iv) {
		imageLoader.displayImage(url, iv);
	}

	public void setUrlImage(String url, ImageView iv, ImageLoadingListener listener) {
		imageLoader.displayImage(url, iv, listener);
	}

	/**
	 * 下载图片到 dir (relative to the external storage root). When total pictures have finished,
	 * sends what = what, obj = the List of written files to the handler and starts a new batch.
	 */
	public void loadImage(String url, final String dir, final Handler handler, final int what,
			final int total) {
		imageLoader.loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				File folder = new File(Environment.getExternalStorageDirectory(), dir);
				folder.mkdirs();
				// The time plus the count so far keeps file names apart within a batch when two
				// pictures finish in the same millisecond.
				File file = new File(folder, System.currentTimeMillis() + "_" + doneCount + ".jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					// Saved at JPEG quality 90. If the write fails, the error is logged, the
					// picture still counts as finished, and it is left out of the list.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					loadedFiles.add(file);
				} catch (IOException e) {
					LogUtils.i("图片保存失败 " + e);
				}
				// Called on success and on failure, so the batch still completes when some
				// downloads fail.
				finishOne(handler, what, total);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				finishOne(handler, what, total);
			}
		});
	}

	private void finishOne(Handler handler, int what, int total) {
		doneCount++;
		// With total 3, the third finished picture, written or failed, sends a list of at most 3
		// files. Calls made with different totals at the same time share this one count.
		if (doneCount >= total) {
			// A copy is sent because loadedFiles is cleared right after.
			handler.sendMessage(handler.obtainMessage(what, new ArrayList<File>(loadedFiles)));
			loadedFiles.clear();
			doneCount = 0;
		}
	}
}
