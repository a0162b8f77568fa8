/*
 * Plain stand-in for the Umeng update SDK (com.umeng.update), which the build does not have and
 * which could not reach its update service here: what a check found.
 */
package com.umeng.update;

public class UpdateResponse {
	public final boolean hasUpdate;
	/** the latest versionCode, as text; null when no latest version is set */
	public final String version;

	public UpdateResponse(boolean hasUpdate, String version) {
		this.hasUpdate = hasUpdate;
		this.version = version;
	}
}
