/*
 * Plain stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare), which the build does not
 * have and which could not reach the share services here. show() logs what would be shared and
 * reports the outcome the way the one-key share does when no callback is set, with a toast: the
 * share cannot be sent from here, so it fails.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class OnekeyShare {
	private String title, titleUrl, text, url, imageUrl, platform;

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Nothing is edited before sending here, silent or not.
	 */
	public void setSilent(boolean silent) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
	}

	/**
	 * Changes nothing here; in ShareSDK it makes sign-in go through the web page rather than the
	 * platform's installed app.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void show(final Context context) {
		Log.i("OnekeyShare", platform + ": " + title + " (" + titleUrl + ") " + text + " " + url + " " + imageUrl);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
