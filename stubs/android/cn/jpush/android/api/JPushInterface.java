/*
 * Plain stand-in for the JPush push SDK (cn.jpush), which the build does not have and which could
 * not reach its push service here. It reaches no network: it only records, in this process, whether
 * it was started and the alias last set, so a test can read them back.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean sInit;
	private static String sAlias;

	public static void init(Context context) {
		sInit = true;
	}

	/**
	 * Nothing is logged here either way.
	 */
	public static void setDebugMode(boolean enable) {
	}

	/**
	 * Records the alias this device would be pushed to; the callback, if any, hears 0 (set).
	 */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		sAlias = alias;
		// Answered at once on this thread, always with 0; JPush answers later, once its server
		// replies.
		if (callback != null)
			callback.gotResult(0, alias, null);
	}

	/**
	 * @return whether init has been called (for tests)
	 */
	public static boolean isInit() {
		return sInit;
	}

	/**
	 * @return the alias last set, null when none (for tests)
	 */
	public static String getAlias() {
		return sAlias;
	}
}
