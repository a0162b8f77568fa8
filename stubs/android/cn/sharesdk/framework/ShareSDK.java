/*
 * Plain stand-in for ShareSDK (cn.sharesdk), which the build does not have and which could not
 * reach the share and sign-in services here: one Platform per name for this process, and
 * setUser, the test's way to give a platform a user who can sign in.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class ShareSDK {
	private static final Map<String, Platform> sPlatforms = new HashMap<String, Platform>();

	/**
	 * Nothing to set up here.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		Platform platform = sPlatforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			sPlatforms.put(name, platform);
		}
		return platform;
	}

	/**
	 * For tests: the user the named platform's next sign-in gives. A null userId takes it away and
	 * signs out whoever had signed in.
	 */
	public static void setUser(String platformName, String userId, String userName) {
		Platform platform = getPlatform(null, platformName);
		platform.givenUserId = userId;
		platform.givenUserName = userName;
		if (userId == null) {
			platform.getDb().userId = null;
			platform.getDb().userName = null;
		}
	}
}
