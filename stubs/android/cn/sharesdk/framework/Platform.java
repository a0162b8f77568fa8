/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have and which could not
 * reach the sign-in services here. A platform has no user unless a test has given it one with
 * ShareSDK.setUser: showUser then signs that user in (onComplete, with getDb() filled); without
 * one it reports an error. Results reach the listener on the main thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	/** action code of showUser */
	public static final int ACTION_USER_INFOR = 8;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;
	/** the user a sign-in would give, set by a test; null: none */
	String givenUserId, givenUserName;

	Platform(String name) {
		this.name = name;
		db = new PlatformDb(name);
	}

	/**
	 * @return whether a user has signed in through this platform
	 */
	public boolean isValid() {
		return db.userId != null;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * There is no platform client to sign in through here, so this changes nothing.
	 */
	public void SSOSetting(boolean disabled) {
	}

	/**
	 * Signs in and reads the user's details.
	 */
	public void showUser(String account) {
		// Posted to the main thread here; ShareSDK calls the listener from a worker thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (givenUserId == null) {
					if (listener != null)
						listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(name + ": no user can sign in here"));
					return;
				}
				db.userId = givenUserId;
				db.userName = givenUserName;
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", givenUserId);
				res.put("nickname", givenUserName);
				if (listener != null)
					listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		});
	}
}
