/*
 * Plain stand-in for the Umeng update SDK (com.umeng.update), which the build does not have and
 * which could not reach its update service here. It reaches no network: the latest version is the
 * versionCode in the system property forfans.latest_version_code (none set: no update), compared
 * with the app's own versionCode. The result reaches the listener on the main thread, and a newer
 * version shows a notice when auto popup is on.
 */
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** system property holding the latest versionCode */
	public static final String LATEST_VERSION_PROPERTY = "forfans.latest_version_code";
	private static boolean sOnlyWifi = true;
	private static boolean sAutoPopup = true;
	private static UmengUpdateListener sListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		sOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		sAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/**
	 * Checks for a newer version; returns at once, the result follows on the main thread.
	 */
	public static void update(final Context context) {
		if (context == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				check(context);
			}
		});
	}

	/**
	 * Shows that a newer version exists (there is nothing to download here).
	 */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing() || updateInfo == null)
			return;
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("最新版本：" + updateInfo.version)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Timeout never comes from this check; Umeng's own agent gives UpdateStatus.Timeout when its
	 * update server does not answer.
	 */
	private static void check(Context context) {
		int status;
		UpdateResponse response;
		if (sOnlyWifi && !onWifi(context)) {
			status = UpdateStatus.NoneWifi;
			response = new UpdateResponse(false, null);
		} else {
			String latest = System.getProperty(LATEST_VERSION_PROPERTY);
			int latestCode = -1, ownCode;
			try {
				if (latest != null)
					latestCode = Integer.parseInt(latest.trim());
			} catch (NumberFormatException e) {
				latest = null;
			}
			try {
				ownCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				ownCode = Integer.MAX_VALUE;
			}
			boolean hasUpdate = latest != null && latestCode > ownCode;
			status = hasUpdate ? UpdateStatus.Yes : UpdateStatus.No;
			response = new UpdateResponse(hasUpdate, latest == null ? null : String.valueOf(latestCode));
		}
		if (sListener != null)
			sListener.onUpdateReturned(status, response);
		if (sAutoPopup && status == UpdateStatus.Yes)
			showUpdateDialog(context, response);
	}

	private static boolean onWifi(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
